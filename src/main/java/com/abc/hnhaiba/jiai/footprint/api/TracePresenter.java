package com.abc.hnhaiba.jiai.footprint.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The type Trace presenter.
 */
public class TracePresenter {

    /**
     * The price is in hundredths: 1999 gives "19.99" and 2000 gives "20". 2050 stays "20.50"
     * because only a whole ".00" is removed.
     */
    private static String formatPriceText(long price) {
        String yuan = String.format(Locale.US, "%.2f", price / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * Is member expired boolean.
     *
     * @param expireTime the expire time
     * @return the boolean
     */
    public boolean isMemberExpired(long expireTime) {
        // Non-positive times count as expired; a time equal to now does not.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static int updatePraiseCount(int currentCount, boolean isPraised) {
        // isPraised is the new state; unpraising floors at zero.
        return isPraised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    protected String formatDistance(double distance) {
        // Below 1000 the meters are truncated, so 999.9 gives "999m"; 1234 gives "1.2km".
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // A tag is '#' followed by ASCII letters, digits or underscores, so "#a #b_1!" yields "a"
        // and "b_1". Duplicates are kept in order of appearance.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Gets average per month.
     *
     * @param total         the total
     * @param intimacyMonth the intimacy month
     * @return the average per month
     */
    public String getAveragePerMonth(int total, int intimacyMonth) {
        if (intimacyMonth <= 0) return "0";
        float avg = total / (float) intimacyMonth;
        return String.format(Locale.US, "%.1f", avg);
    }

    private static String formatCommentCount(int commentCount) {
        // Unlike the visitor count, zero shows "0" rather than an empty string.
        if (commentCount <= 0) return "0";
        if (commentCount < 1000) return String.valueOf(commentCount);
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    /**
     * Can send greeting boolean.
     *
     * @param lastFollowTime the last follow time
     * @param followCount    the follow count
     * @return the boolean
     */
    public static boolean canSendGreeting(long lastFollowTime, int followCount) {
        // Twenty or more blocks sending outright. Otherwise at least one minute must have passed
        // since lastFollowTime.
        if (followCount >= 20) return false;
        long now = System.currentTimeMillis();
        return now - lastFollowTime >= 60000;
    }

    private static int getInfoCompleteness(String nickname, String signature, String avatar, int albumPhotoNum) {
        int score = 0;
        // Nickname is worth 30 here, so all three fields plus six photos reach exactly 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(albumPhotoNum, 6) * 5;
        return Math.min(score, 100);
    }

    private boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 86400000L;
    }

    /**
     * Gets constellation.
     *
     * @param month the month
     * @param day   the day
     * @return the constellation
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // boundary[m-1] is the first day of the next sign in month m. January 19 gives Capricorn
        // and January 20 gives Aquarius. December 22 yields index 12, which the modulo wraps to
        // Capricorn. The day itself is not range-checked.
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = day < boundary[month - 1] ? month - 1 : month;
        return names[idx % 12];
    }

    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return diff / 60000 + " min ago";
        if (diff < 86400000) return diff / 3600000 + " h ago";
        // Anything a day or older shows "yyyy-MM-dd" in the default locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Format last active time string.
     *
     * @param lastOnlineTime the last online time
     * @return the string
     */
    public String formatLastActiveTime(long lastOnlineTime) {
        // Minutes are floored: under 10 reads as online, 90 gives "Active 1 h ago", and a day or
        // more gives "Offline". A future time makes the value negative and also reads as online.
        long diffMin = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (diffMin < 10) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    private boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches either the "sys_" prefix or the exact id "10001".
        return conversationId.startsWith("sys_") || "10001".equals(conversationId);
    }

    /**
     * Gets online status text.
     *
     * @param lastActiveTime the last active time
     * @return the online status text
     */
    public String getOnlineStatusText(long lastActiveTime) {
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMin < 10) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    /**
     * Check mobile number boolean.
     *
     * @param mobile the mobile
     * @return the boolean
     */
    public boolean checkMobileNumber(String mobile) {
        // matches() needs the whole string: eleven digits, a leading 1, then 3–9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Calculate age int.
     *
     * @param birthdayTime the birthday time
     * @return the int
     */
    public static int calculateAge(long birthdayTime) {
        if (birthdayTime <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // One year is taken off while this year's month and day are still before the birthday's. A
        // future birthday clamps to 0.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * Gets member expire text.
     *
     * @param expireTime the expire time
     * @return the member expire text
     */
    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";

        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Calculate grid columns int.
     *
     * @param picCount the pic count
     * @return the int
     */
    protected int calculateGridColumns(int picCount) {
        // Zero or negative counts give 1 column. 2 and 4 use two columns so the grid comes out
        // square; all other counts use three.
        if (picCount <= 1) return 1;
        if (picCount == 2 || picCount == 4) return 2;
        return 3;
    }

    /**
     * Is voice duration valid boolean.
     *
     * @param duration the duration
     * @return the boolean
     */
    protected boolean isVoiceDurationValid(long duration) {
        // Accepts 1 to 30 seconds in milliseconds, inclusive.
        return duration >= 1000 && duration <= 30000;
    }
}
