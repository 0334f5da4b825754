/*
 * Computes ages, zodiac signs, remaining VIP days, per-minute charges and paging offsets, and
 * formats dates, counts, phone numbers and tag lists for display. It also checks nicknames, post
 * bodies and voice durations. No fields are declared, so the methods share no state and can run in
 * any order. The time-based ones read the clock and the default time zone on each call.
 */
package com.abc.hnhaiba.jiai.diary.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryValidator {
    private int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // Takes a year off when the birthday hasn't come yet this year.
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) age--;
        // Born 10 June 2000 and checked on 1 March 2024 gives 24, cut to 23. A birthday in the
        // future would go negative and is clamped to 0.
        return Math.max(age, 0);
    }

    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    public String getMemberExpireText(long expireAt) {
        // An expiry of zero or less gives an empty string; otherwise the date is printed as
        // year.month.day in the default time zone.
        if (expireAt <= 0) return "";
        String date = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireAt));
        return "Valid until " + date;
    }

    public static boolean isMomentContentValid(String text, int picCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) return picCount > 0;
        return content.length() <= 140;
    }

    public static int computeLikeCountAfterToggle(int count, boolean liked) {
        if (liked) return count + 1;
        // Liking adds 1; unliking never takes the count below 0.
        return Math.max(0, count - 1);
    }

    protected boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) return false;
        // Matches either the "official_" prefix or the exact id "8888".
        return uid.startsWith("official_") || "8888".equals(uid);
    }

    protected int calculateNextOffset(int offset, int pageSize) {
        // Negative inputs count as 0: offset -5 with page size 20 gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String name = nickname.trim();
        // The trimmed length must be 2 to 16, using ASCII letters, digits and underscore only, so
        // inner spaces fail.
        return name.length() >= 2 && name.length() <= 16 && name.matches("[A-Za-z0-9_]+");
    }

    private long getMinuteCharge(int minutes, int permin) {
        if (minutes <= 0 || permin <= 0) return 0;
        // Each minute costs permin: 61 minutes makes 61 units of permin, taken in long.
        return (long) minutes * permin;
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] split = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // Before the cut-off day the sign is the one indexed by month - 1; from that day on it is
        // the next one. Mod 12 wraps December: 25 Dec gives index 12, hence Capricorn, and 25 Mar
        // gives index 3, Aries.
        int name = day < split[idx] ? idx : month;
        return names[name % 12];
    }

    public int getVipRemainDays(long expireAt) {
        long remain = expireAt - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Rounds up to whole days: 1 ms left gives 1 and 86_400_001 ms gives 2, while a past
        // expiry gives 0.
        return (int) ((remain + 86_399_999) / 86_400_000);
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] split = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        int name = day < split[idx] ? idx : month;
        return names[name % 12];
    }

    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) result.append(" / ");
            result.append(tag.trim());
            count++;
            // At most three non-blank trimmed tags are kept, joined by " / ".
            if (count >= 3) break;
        }
        return result.toString();
    }

    public static String formatDisplayPhone(String number) {
        if (number == null || number.length() < 7) return number;
        // "13812345678" gives "138****5678"; null or short input is returned as is.
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    public static String resolveSexLabel(String sex) {
        // equalsIgnoreCase also accepts "m" and "f"; null and anything else give "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private boolean checkPostContent(String text, int picCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) return picCount > 0;
        // Blank text needs a picture; otherwise up to 500 trimmed chars pass.
        return content.length() <= 500;
    }

    private static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public static String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar publishDate = Calendar.getInstance();
        publishDate.setTimeInMillis(time);
        // The year check comes before the day delta, so a post from the previous year shows a full
        // date even one day later.
        if (now.get(Calendar.YEAR) != publishDate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishDate.getTime());
        }
        int dayDelta = now.get(Calendar.DAY_OF_YEAR) - publishDate.get(Calendar.DAY_OF_YEAR);
        if (dayDelta == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishDate.getTime());
        if (dayDelta == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishDate.getTime());
    }

    private String formatFansCount(int count) {
        // Zero or less gives "0"; 2500 gives "2.5k" and 12000 gives "1.2w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public boolean isVoiceDurationValid(long ms) {
        // Both bounds are inclusive: 1 to 60 seconds.
        return ms >= 1_000 && ms <= 60_000;
    }
}
