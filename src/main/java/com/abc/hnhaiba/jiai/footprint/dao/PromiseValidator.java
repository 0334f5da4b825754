/*
 * Independent helpers for chat and profile screens: message-type labels, a stable two-party chat
 * id, URL query suffixes for image resizing, an intimacy level from fixed thresholds, phone checks
 * and masking, online-status text and grid sizing. No fields are shared and no method depends on
 * another being called first. The methods that use the current time return different answers as
 * the clock advances.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseValidator {
    /**
     * Type codes 1 to 5 map to bracketed labels. Any other code, including 0, gives an empty
     * string.
     */
    protected String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Same rule as the other nickname checks, but the cap is 12 trimmed characters.
     */
    private boolean checkNicknameLegal(String nickName) {
        if (nickName == null) return false;
        String trimmed = nickName.trim();
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Orders the ids lexicographically so both users derive the same id: ("b", "a") and ("a", "b")
     * both give "a-b". Equal ids fall to the else branch.
     */
    private String getPrivateChatId(String myUid, String targetUid) {
        if (myUid == null || targetUid == null) return "";
        return myUid.compareTo(targetUid) < 0 ? myUid + "-" + targetUid : targetUid + "-" + myUid;
    }

    /**
     * (170, 60) gives "170cm, 60kg" and (0, 60) gives "60kg". Non-positive values are omitted, so
     * both zero gives "".
     */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private long calculateGiftTotal(int giftTimes, int giftPrice) {
        int safeTimes = Math.max(giftTimes, 0);
        int safePrice = Math.max(giftPrice, 1);
        return safeTimes * (long) safePrice;
    }

    private boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 120_000;
    }

    public static boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // matches() must cover the whole string: 11 digits starting with 1, and a second digit
        // from 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Adds the resize path with "&" if the URL already has a query, otherwise "?": "a.jpg" at
     * width 200 becomes "a.jpg?imageView2/2/w/200". Null, empty or non-positive width returns the
     * input unchanged.
     */
    public static String buildThumbnailUrl(String imageUrl, int thumbnailWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || thumbnailWidth <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + thumbnailWidth;
    }

    /**
     * Produces exactly the same output as buildThumbnailUrl.
     */
    private String appendImageResizeParam(String imageUrl, int imageWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || imageWidth <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + imageWidth;
    }

    /**
     * Counts thresholds reached in ascending order and stops at the first miss, so 60 gives level
     * 2 (reaches 10 and 59, misses 228). The result ranges from 0 to 5.
     */
    public int getIntimacyLevel(int intimacy) {
        int[] levelLimit = {10, 59, 228, 520, 1314};
        int level = 0;
        for (int value : levelLimit) {
            if (intimacy >= value) level++;
            else break;
        }
        return level;
    }

    /**
     * Skips blank tags, trims, joins with " | " and keeps at most three.
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    /**
     * Keeps the first three and last four characters: "13812345678" becomes "138****5678". At
     * length 7 the two parts share no characters, so "1234567" becomes "123****4567". Null or
     * shorter input is returned as is.
     */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String getAveragePerMonth(int countTotal, int monthCount) {
        if (monthCount <= 0) return "0";
        float avg = countTotal / (float) monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    public static boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 120_000;
    }

    public static boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Under 10 minutes counts as online, 125 minutes gives "Active 2 h ago", and a day or more
     * gives "Offline". A future time yields negative minutes and shows "Online".
     */
    protected String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / 60000L;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> topics = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /**
     * The first message, or a gap of more than three minutes in either direction, shows a
     * timestamp.
     */
    public boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - lastMessageTime) > 3 * 60 * 1000;
    }

    public static boolean isVoiceDurationValid(long durationMillis) {
        // This check accepts 1 to 15 seconds inclusive, a lower minimum than PromiseReporter's.
        return durationMillis >= 1_000 && durationMillis <= 15_000;
    }

    /**
     * Zero or one image uses one column, two or four use two columns, and any other count uses
     * three.
     */
    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
