/*
 * Stateless helpers for VIP names and expiry, follower counts, conversation keys, age, hashtags,
 * message recall, level progress, image URLs and profile text. There is no state between calls.
 * The recall and VIP-dialog checks compare against System.currentTimeMillis(), and the age check
 * uses the default Calendar. Null or empty input gives "", false, an empty array or the input
 * unchanged, depending on the method.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MemoryParser {

    /**
     * Matches a "sys_" prefix or the single id "8888". Null or empty ids return false.
     */
    private boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    /**
     * 0 or less gives "", and 1 and 2 have fixed names. Higher values append the number, so 4
     * gives "SVIP4".
     */
    public String getVipLevelName(int vipType) {
        if (vipType <= 0) return "";
        if (vipType == 1) return "VIP";
        if (vipType == 2) return "SVIP";
        return "SVIP" + vipType;
    }

    public static String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    /**
     * Shows exact values under 1000, one-decimal "k" below 10000, and one-decimal "w" from 10000
     * up. For example, 9999 rounds to "10.0k".
     */
    public static String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Sorts the ids so that both sides share one ':'-joined key. If either id is null, the result
     * is empty.
     */
    private String buildConversationKey(String myId, String peerId) {
        if (myId == null || peerId == null) return "";
        return myId.compareTo(peerId) < 0 ? myId + ":" + peerId : peerId + ":" + myId;
    }

    /**
     * A zero or negative timestamp returns 0 instead of an age.
     */
    private static int getAgeFromBirthday(long birthdayMs) {
        if (birthdayMs <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Drops a year while today's month and day have not reached the birth month and day; a
        // future birthday clamps to 0.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * Collects each '#' run of ASCII letters, digits and underscores, in order with repeats. For
     * example, "#x #y #x" gives ["x", "y", "x"].
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * A positive timestamp up to five minutes old can be recalled, and so can a future one, since
     * the difference is then negative.
     */
    public boolean canRecallMessage(long msgTime) {
        if (msgTime <= 0) return false;
        return System.currentTimeMillis() - msgTime <= 5 * 60 * 1000L;
    }

    /**
     * Keeps the first three and last four characters around "****". Null or inputs shorter than 7
     * characters return unchanged.
     */
    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Places exp between the two level bounds as a floored percent clamped to 0 through 100. For
     * example, exp 150 between 100 and 300 gives 50 × 100 / 200 = 25. A next bound at or below the
     * minimum returns 100 before any division happens.
     */
    public static int calculateExpPercent(long exp, long minLevelExp, long nextLevelExp) {
        if (nextLevelExp <= minLevelExp) return 100;
        long percent = (exp - minLevelExp) * 100 / (nextLevelExp - minLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Adds "thumb=" with '&' or '?' depending on whether the URL already has a query. Invalid
     * input returns unchanged.
     */
    private static String appendImageResizeParam(String url, int targetWidth) {
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + targetWidth;
    }

    /**
     * Matching ignores case, so "m" is "Male". Null or any other value gives "Unknown".
     */
    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * For example, "a.jpg" at width 120 becomes "a.jpg?imageView2/2/w/120". A null or empty URL,
     * or a width of 0 or less, returns the input unchanged.
     */
    public String buildThumbnailUrl(String originalUrl, int targetWidth) {
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "imageView2/2/w/" + targetWidth;
    }

    /**
     * True only when the expiry lies within the next 24 hours.
     */
    protected boolean needShowVipDialog(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        return leftTime > 0 && leftTime <= 24 * 60 * 60 * 1000L;
    }

    /**
     * Returns the '#' words in order of appearance, each without its '#'. Null or empty content
     * gives an empty array.
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)").matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * Praising adds 1, and removing a praise stops at 0.
     */
    private int updatePraiseCount(int praiseCount, boolean currentPraise) {
        if (currentPraise) return praiseCount + 1;
        return Math.max(0, praiseCount - 1);
    }

    /**
     * Longer names are cut to maxLength and then get "...", so the result has maxLength + 3
     * characters. A maxLength of 0 or less leaves the name whole.
     */
    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Only positive values are shown, with ", " only between two present parts. For example, (170,
     * 0) gives "170cm", (170, 60) gives "170cm, 60kg" and (0, 0) gives "".
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * A negative count gives 0, and a price below 1 is charged as 1. The multiplication runs in
     * long.
     */
    private static long getGiftCoinCost(int count, int coinPrice) {
        return (long) Math.max(count, 0) * Math.max(coinPrice, 1);
    }

    /**
     * Accepts durations from 2000 to 30000 ms inclusive.
     */
    private static boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 2000L && durationMillis <= 30000L;
    }

}
