/*
 * Stateless helpers that check user input and turn counts, timestamps and durations into display
 * text, such as nicknames, six-digit codes, membership time left, relative post times and voice
 * lengths. The class has no fields, so its methods share no state and can be called in any order.
 * Several methods compare an epoch-millisecond argument with System.currentTimeMillis(), so their
 * results depend on when they are called. Number formats use Locale.US so the decimal separator is
 * always a dot, while date patterns follow the default locale.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 交友应用校验与展示格式化工具
 */
public class TravelValidator {

    /**
     * Newlines become spaces before trimming, so a multi-line message shows on one line. Text
     * longer than 13 characters is cut to 13 plus "...", so a 20-character message becomes 16
     * characters.
     */
    public String buildNotificationContent(String msg) {
        if (msg == null) return "";
        String clean = msg.replace("\n", " ").trim();
        return clean.length() > 13 ? clean.substring(0, 13) + "..." : clean;
    }

    /**
     * Uses float division with one decimal place, so 10 visitors over 3 months gives "3.3". Zero
     * or negative months return "0" instead of dividing by zero.
     */
    public static String calculateMonthlyAverage(int totalVisitors, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) totalVisitors / (float) months);
    }

    public static int getVipRemainDays(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds the time left up to whole days: 1 ms left counts as 1 day, exactly 24 h counts as
        // 1, and 24 h plus 1 ms counts as 2.
        return (int) ((diff + 24L * 60L * 60L * 1000L - 1) / (24L * 60L * 60L * 1000L));
    }

    public int getNextPageOffset(int currentSize, int pageSize) {
        // Negative arguments count as 0, so (-5, 20) gives 20.
        return Math.max(currentSize, 0) + Math.max(pageSize, 0);
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed value, so leading and trailing spaces are ignored, but
        // inner spaces still fail the pattern below.
        if (trimmed.length() < 1 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private static String resolveZodiacSign(int month, int day) {
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        if (month < 1 || month > 12) return "";
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // Before the month's boundary day the sign that starts in the previous month is kept
        // (index month-1); on or after it the next sign is used, and month % 12 wraps December to
        // Capricorn. For example, March 25 meets boundary 21 and gives index 3, Aries, and
        // December 25 gives index 0. The day itself is not range-checked.
        int signIndex = (day < boundary[idx]) ? month - 1 : month % 12;
        return signs[signIndex];
    }

    private boolean needShowVipDialog(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most three days away; an end time
        // already passed gives false.
        return diff > 0 && diff <= 3 * 24L * 60L * 60L * 1000L;
    }

    private static boolean isValidNickname(String nick) {
        if (nick == null) return false;
        String trimmed = nick.trim();
        // Accepts 2 to 16 trimmed characters made only of ASCII letters, digits or underscores.
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            char ch = code.charAt(i);
            // Character.isDigit accepts any Unicode decimal digit, not just 0-9.
            if (!Character.isDigit(ch)) return false;
        }
        return true;
    }

    public static boolean isVipExpired(long endTime) {
        // A non-positive end time is treated as no membership and counts as expired.
        if (endTime <= 0) return true;
        return endTime < System.currentTimeMillis();
    }

    public static String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 characters are returned unchanged. Otherwise the first 3
        // and last 4 characters are kept, so "13812345678" becomes "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Past a year change the full date is shown. Within the same year the day-of-year
        // difference picks time only (today), "yesterday", or month-day. A later timestamp in the
        // same year gives a negative difference and falls to the MM-dd branch.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    protected long calculateGiftTotal(int count, int price) {
        // Count is clamped to at least 0 and price to at least 1, and the product is taken in
        // long, so 3 gifts at price 0 cost 3.
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each '#' followed by letters, digits or underscores yields the text after '#': "hi #a_1
        // #b!" gives ["a_1", "b"]. Repeated tags are kept in order.
        Pattern p = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int getIntimacyLevel(int score) {
        // The level counts how many thresholds are reached, from 0 to 5; a score of 300 reaches
        // 10, 57 and 257, giving level 3.
        int thresholds[] = {10, 57, 257, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
        }
        return level;
    }

    protected String getGenderText(String gender) {
        // Matching ignores case; null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // A message can be recalled up to three minutes after sending, inclusive; a non-positive
        // send time never can.
        return (System.currentTimeMillis() - sendTime) <= 3 * 60 * 1000L;
    }

    private static boolean needShowMessageTime(long previous, long current) {
        if (previous <= 0) return true;
        // A time label is shown for the first message (previous ≤ 0) or when the gap in either
        // direction is over 10 minutes.
        return Math.abs(current - previous) > 10 * 60 * 1000L;
    }

    public boolean checkRecordDuration(long durationMs) {
        // Both limits are inclusive: 2000 ms and 60000 ms pass, 1999 ms fails.
        return durationMs >= 2000 && durationMs <= 60000;
    }

    private String formatVoiceDuration(int seconds) {
        // Negative seconds count as zero, and hours appear only when non-zero: 3725 gives
        // "1:02:05" and 125 gives "02:05".
        int sec = Math.max(seconds, 0);
        int hour = sec / 3600;
        int min = (sec % 3600) / 60;
        int s = sec % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, min, s);
        return String.format(Locale.US, "%02d:%02d", min, s);
    }
}
