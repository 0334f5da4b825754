/*
 * Stateless helpers that score profile completeness, build chat time labels and decide message
 * recall and timestamp visibility. They also parse levels and topic tags and format counts,
 * wealth, prices, membership days and masked phone numbers. No fields are held, so calls are
 * independent. The time-based methods compare against System.currentTimeMillis, and the date
 * formats use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.habit.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryValidator {

    public static int getInfoCompleteness(String nickname, String avatarUrl, String bio, int specialtyCount) {
        int score = 0;
        // The reachable maximum is 30 + 20 * 2 + 6 * 5 = 100, since specialties are capped at six.
        // The nickname is not trimmed.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // 每个特长项+5分
        score += Math.min(specialtyCount, 6) * 5;
        return Math.min(score, 100);
    }

    private String formatVisitorCount(int visitCount) {
        // Zero or negative counts give an empty string; 1500 gives "1.5k".
        if (visitCount <= 0) return "";
        if (visitCount < 1000) return String.valueOf(visitCount);
        if (visitCount < 10000) return String.format(Locale.US, "%.1fk", visitCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitCount / 10000f);
    }

    public static boolean canRecallMessage(long sendTimeMs) {
        // A message can be recalled up to and including 2 minutes after sending. A non-positive
        // send time never can, while a future send time gives a negative difference and so true.
        if (sendTimeMs <= 0) return false;
        return System.currentTimeMillis() - sendTimeMs <= 2 * 60 * 1000;
    }

    public String getChatTimeLabel(long msgTimeMs) {
        // Older than a day shows a year-month-day date in the default locale.
        long diffMs = System.currentTimeMillis() - msgTimeMs;
        if (diffMs < 60 * 1000) return "just now";
        if (diffMs < 60 * 60 * 1000) return diffMs / (60 * 1000) + " min ago";
        if (diffMs < 24 * 60 * 60 * 1000) return diffMs / (60 * 60 * 1000) + " h ago";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(msgTimeMs));
    }

    protected int parseUserLevel(String levelText) {
        // Missing or unparsable text gives 0.
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> topics = new ArrayList<>();
        // Only the ASCII word characters after "#" are captured, in order and with duplicates
        // kept: "#a #b_2 #a #" gives ["a","b_2","a"]. The pattern is compiled on each call.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    protected boolean isMemberExpired(long memberExpireMs) {
        // A non-positive expiry counts as expired, and an expiry equal to now does not.
        if (memberExpireMs <= 0) return true;
        return memberExpireMs < System.currentTimeMillis();
    }

    public static String formatMessageTime(long msgTimeMs) {
        long diffMs = System.currentTimeMillis() - msgTimeMs;
        if (diffMs < 60 * 1000) return "just now";
        if (diffMs < 60 * 60 * 1000) return diffMs / (60 * 1000) + " min ago";
        if (diffMs < 24 * 60 * 60 * 1000) return diffMs / (60 * 60 * 1000) + " h ago";
        // After a day the label drops the year and shows month, day and time.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(msgTimeMs));
    }

    private static boolean needShowMessageTime(long prevMsgTimeMs, long msgTimeMs) {
        // With no earlier message (zero or negative) the time is always shown. abs makes the order
        // of the two times irrelevant, and the gap must be strictly over 5 minutes.
        if (prevMsgTimeMs <= 0) return true;
        return Math.abs(prevMsgTimeMs - msgTimeMs) > 5 * 60 * 1000;
    }

    public static String formatWealthValue(long wealthValue) {
        // Negative values show "0". 1500 gives "1.5k", 999999 rounds to "1000.0k" and 2500000
        // gives "2.5m".
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1000000) return String.format(Locale.US, "%.1fk", wealthValue / 1000d);
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000d);
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int index = month - 1;
        // Reaching the month's start day moves to the next sign; December 25 gives index 12, which
        // % 12 wraps to Capricorn.
        if (day >= startDays[index]) index = month;
        return signs[index % 12];
    }

    public boolean isVoiceDurationValid(long ms) {
        return ms >= 1000 && ms <= 15000;
    }

    private String getGenderText(String gender) {
        // The match ignores case, and null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    protected boolean isBalanceEnough(long userCoin, int giftPrice, int count) {
        // The price is widened to long before multiplying, so a large count can't overflow.
        return userCoin >= (long) giftPrice * count;
    }

    public int getVipPackagePrice(int originPrice, int discount) {
        // The discount is clamped to 0..100 and used as the percentage paid; 1999 at 80 gives 1599
        // after integer division.
        int rate = Math.max(0, Math.min(100, discount));
        return originPrice * rate / 100;
    }

    protected int calculateVipLeftDays(long memberExpireMs) {
        long remainMs = memberExpireMs - System.currentTimeMillis();
        if (remainMs <= 0) return 0;
        // Remaining time is rounded up to whole days, so 1 ms left counts as 1 day.
        return (int) ((remainMs + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        // A level span of zero or less returns 100. Otherwise the integer percentage is clamped to
        // 0..100, so 150 in 100..300 gives 25.
        return (int) Math.max(0, Math.min(100, (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp)));
    }

    private String buildUserTagText(String[] specialtyTags) {
        if (specialtyTags == null || specialtyTags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : specialtyTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Up to five non-blank, trimmed tags are joined with ", ".
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    private String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 characters come back as they are. Longer values keep the
        // first 3 and last 4 characters around "****".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // Counts above 99 are capped as "99+", and zero or negative counts give an empty string.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }
}
