/*
 * Stateless helpers for a chat and social feed: hashtag extraction, coin and call cost arithmetic,
 * input checks, count and time labels, conversation keys, thumbnail URLs and paging offsets. The
 * class has no fields and no method calls another, so each result depends only on its arguments.
 * Several methods also read System.currentTimeMillis, so their answers change with the clock at
 * the moment of the call.
 */
package com.abc.hnhaiba.jiai.habit.dao;

import java.util.List;

public class TravelReporter {

    /**
     * Returns the word after each '#' without the '#', in order and with duplicates kept: "a #x_1
     * b #x_1" gives ["x_1", "x_1"]. A '#' followed by a space or a non-ASCII letter adds nothing.
     * Null or empty text gives an empty array, not null.
     */
    protected String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * A negative quantity counts as 0 and a unit price below 1 counts as 1, so 3 items at price 0
     * cost 3. The cast to long happens before the multiplication, so the product cannot wrap
     * around as an int.
     */
    private long calculateGiftTotal(int quantity, int unitPrice) {
        return (long) Math.max(quantity, 0) * Math.max(unitPrice, 1);
    }

    /**
     * Character.isDigit also accepts non-ASCII digits, so any six characters it reports as digits
     * pass.
     */
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public long calculateCallCost(int durationSeconds, int coinPerMinute) {
        if (durationSeconds <= 0 || coinPerMinute <= 0) return 0;
        // Starts a new billed minute on the first second past each full minute: 60 s gives 1
        // minute and 61 s gives (61 + 59) / 60 = 2.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * coinPerMinute;
    }

    /**
     * Blank text is accepted only if at least one image is attached. Non-blank text must be at
     * most 200 characters after trimming, whatever the image count.
     */
    protected boolean isMomentContentValid(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 200;
    }

    private static String calculateMonthlyAverage(int totalMinutes, int activeDays) {
        if (activeDays <= 0) return "0";
        // Scales to a 30-day figure: 90 minutes over 6 active days gives 90 * 30 / 6 = "450.0".
        // Locale.US keeps '.' as the decimal mark.
        return String.format(java.util.Locale.US, "%.1f", (float) totalMinutes * 30 / activeDays);
    }

    private static boolean needShowVipDialog(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // True only in the final 24 hours before expiry. An expiry that has already passed gives
        // false.
        return remain > 0 && remain <= 24 * 60 * 60 * 1000L;
    }

    public int calculateExpPercent(long currentExp, long levelExp, long nextLevelExp) {
        if (nextLevelExp <= levelExp) return 100;
        // With levelExp 100, nextLevelExp 200 and currentExp 150, this gives 50 * 100 / 100 = 50.
        // The clamp that follows turns experience below the level into 0 and experience past the
        // next level into 100.
        long percent = (currentExp - levelExp) * 100 / (nextLevelExp - levelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Orders the two ids so that ("b", "a") and ("a", "b") both give "a-b". compareTo sorts by
        // character codes, so "10" comes before "9".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "-" + userId2;
        }
        return userId2 + "-" + userId1;
    }

    public static String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        // A URL that already has a query gets "&thumb=200", any other URL gets "?thumb=200". Null,
        // empty or a width of 0 or less returns the input unchanged.
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "thumb=" + width;
    }

    private static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        // Whole minutes elapsed, rounded down. A future timestamp gives a negative count and shows
        // "Online". 125 minutes gives "Active 2 h ago", and 24 hours or more gives "Offline".
        long min = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (min < 3) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        if (min < 24 * 60) return "Active " + (min / 60) + " h ago";
        return "Offline";
    }

    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming. Text longer than 12 characters keeps its first
        // 12 and gains "...", so the result has at most 15 characters.
        String text = content.replace("\n", " ").trim();
        return text.length() > 12 ? text.substring(0, 12) + "..." : text;
    }

    /**
     * 1500 gives "1.5k" and 25000 gives "2.5w". Rounding happens in the format, so 9999 gives
     * "10.0k".
     */
    private String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(java.util.Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", fansCount / 10000f);
    }

    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // The length is measured after trimming and must be 2 to 16. Every character must be an
        // ASCII letter, digit or underscore, so inner spaces fail.
        return value.length() >= 2 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0: offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Gives "170cm / 60kg". A part that is 0 or less is left out, and if both are left out the
     * result is "".
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private static boolean canLoadMore(int loadedCount, int totalCount) {
        if (totalCount <= 0) return false;
        return loadedCount < totalCount;
    }

    /**
     * One item or fewer gives 1 column, 2 or 4 items give 2 columns, and 3 or 5 and more give 3
     * columns.
     */
    public int calculateGridColumns(int itemCount) {
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }
}
