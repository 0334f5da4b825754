/*
 * Turns timestamps, distances, call lengths, levels and profile fields into display text. It also
 * checks nicknames, phone numbers, VIP expiry and official accounts. There is no state and no
 * method calls another. The calendar-based formatters read the current time and the default time
 * zone on each call. getPostTimeText and formatMomentPublishTime share one algorithm, as do
 * resolveVipBadge and getVipLevelName.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleValidator {
    /**
     * Compares calendar fields, not elapsed hours, so a post at 23:50 read at 00:10 is
     * "yesterday". Dec 31 read on Jan 1 falls in another year and shows the full date. A later day
     * in the same year gives a negative offset and shows MM-dd.
     */
    private String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        int offset = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (offset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }

        if (offset == 1) {
            return "yesterday";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Float division is printed to one decimal, so (10, 4) gives "2.5".
     */
    public static String getAveragePerMonth(int totalCount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }

        return String.format(Locale.US, "%.1f", (float) totalCount / monthCount);
    }

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }

        if (vipLevel == 1) {
            return "VIP";
        }

        if (vipLevel == 2) {
            return "SVIP";
        }

        return "SVIP" + vipLevel;
    }

    /**
     * points[i] is the day in month i + 1 from which names[i + 1] applies. March 25 reaches 21,
     * giving index 3, Aries; January 10 stays at index 0, Capricorn.
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        int[] points = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius",
        };

        // Before the month's boundary day the sign of the previous month still applies
        int index = day < points[month - 1] ? month - 1 : month;
        // December from the 22nd gives index 12, which % 12 wraps to Capricorn.
        return names[index % 12];
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }

        String value = nickname.trim();
        return value.length() >= 1 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    protected boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * An expiry of zero or less counts as expired, as does any time already passed.
     */
    private static boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Beyond a day, only the full date is shown, with no time of day.
     */
    private static String formatConversationTime(long timestamp) {
        long offset = System.currentTimeMillis() - timestamp;

        if (offset < 60 * 1000) {
            return "just now";
        }

        if (offset < 60 * 60 * 1000) {
            return offset / (60 * 1000) + " min ago";
        }

        if (offset < 24 * 60 * 60 * 1000) {
            return offset / (60 * 60 * 1000) + " h ago";
        }

        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Fields come from the default time zone. A timestamp of 0 or less gives 0.
     */
    public int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) {
            return 0;
        }

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The birthday is compared by month and day, so the age is one less until that day is
        // reached. Future births give 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return Math.max(age, 0);
    }

    /**
     * Below 1000, metres are truncated, so 999.9 gives "999m". Above that, km are shown to one
     * decimal, so 1234 gives "1.2km".
     */
    public static String getDistanceText(double distanceInMeters) {
        if (distanceInMeters < 0) {
            return "";
        }

        if (distanceInMeters < 1000) {
            return (int) distanceInMeters + "m";
        }

        return String.format(Locale.US, "%.1fkm", distanceInMeters / 1000);
    }

    /**
     * Joined by ", " only when both parts are positive, so (170, 60) gives "170cm, 60kg".
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();

        if (height > 0) {
            builder.append(height).append("cm");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }

        return builder.toString();
    }

    /**
     * Sorting the pair keeps the key independent of argument order.
     */
    private String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }

        return userA.compareTo(userB) < 0 ? userA + "_" + userB : userB + "_" + userA;
    }

    /**
     * Negatives count as 0. Hours appear only when non-zero and are not padded, so 3725 gives
     * "1:02:05" and 65 gives "01:05".
     */
    public static String formatCallDuration(int seconds) {
        int safeDuration = Math.max(seconds, 0);
        int hour = safeDuration / 3600;
        int minute = (safeDuration % 3600) / 60;
        int second = safeDuration % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }

        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * The prefix check is case-sensitive.
     */
    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }

        return userId.startsWith("official_") || "10000".equals(userId);
    }

    /**
     * Each #word yields the word without the #, in order of appearance, with duplicates kept.
     */
    public static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * Matching ignores case. Null or any other value falls through to "Unknown", because
     * equalsIgnoreCase on the literal returns false for null.
     */
    public static String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }

        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }

        return "Unknown";
    }

    protected String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }

        int offset = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (offset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }

        if (offset == 1) {
            return "yesterday";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }

        if (vipLevel == 1) {
            return "VIP";
        }

        if (vipLevel == 2) {
            return "SVIP";
        }

        return "SVIP" + vipLevel;
    }

    /**
     * (150, 100, 300) gives 25. A zero or negative span gives 100.
     */
    private static int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }

        long progress = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 0 or 1 image uses one column, 2 or 4 use two, and all other counts use three.
     */
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }

        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }

        return 3;
    }
}
