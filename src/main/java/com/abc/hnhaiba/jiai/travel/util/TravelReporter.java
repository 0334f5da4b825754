/*
 * Builds chat and profile display strings: message-type tags, time and online labels, conversation
 * keys, counts, distances, prices and link query parameters. The class keeps no fields, and its
 * methods do not call one another. Each result depends only on the arguments and, for time-based
 * labels and checks, on the current clock.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelReporter {

    /**
     * Codes 1 to 5 map to bracketed labels; any other code gives an empty string.
     */
    private String getMessageTypeLabel(int type) {
        switch (type) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    private static String resolveMessageDigest(int type) {
        switch (type) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * Gives relative labels up to a day; older times show "MM/dd HH:mm" in the default zone, and a
     * future time reads "just now".
     */
    public String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 60 * 60_000L) {
            return (diff / 60_000L) + " min ago";
        }
        if (diff < 24 * 60 * 60_000L) {
            return (diff / (60 * 60_000L)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * Orders the two ids lexicographically so both sides get one key: ("b","a") and ("a","b") both
     * give "a-b". Either id null gives "".
     */
    public String buildConversationKey(String accId, String toAccId) {
        if (accId == null || toAccId == null) {
            return "";
        }
        return accId.compareTo(toAccId) < 0 ? accId + "-" + toAccId : toAccId + "-" + accId;
    }

    /**
     * Adds one on a like and removes one otherwise, never going below zero.
     */
    public int computeLikeCountAfterToggle(int prevLikeCount, boolean nextIsSucc) {
        return nextIsSucc ? prevLikeCount + 1 : Math.max(0, prevLikeCount - 1);
    }

    /**
     * 检查是否需要展示 VIP 到期弹窗
     */
    protected boolean needShowVipDialog(long vipExpireTime) {
        // True only in the 7 days before expiry; an already expired time gives false.
        long remaining = vipExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 7 * 86400000L;
    }

    /**
     * Caps at "999+"; zero or negative shows nothing.
     */
    private static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private String calculateMonthlyAverage(int count, int memberDays) {
        if (memberDays <= 0) {
            return "0";
        }
        // Count per 30-day month to one decimal, so 10 over 120 gives "2.5". Zero or negative
        // days give "0".
        return String.format(Locale.US, "%.1f", Float.valueOf(count * 30f / memberDays));
    }

    /**
     * Below 1000 the meters are truncated, so 999.9 gives "999m" and 1500 gives "1.5km"; a
     * negative distance gives "".
     */
    private String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * Zero shows as an empty string; 1500 gives "1.5k" and 25000 gives "2.5w".
     */
    private String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * Only a whole amount loses its decimals: 2000 gives "20", 1950 keeps "19.50", and 1999 gives
     * "19.99".
     */
    protected String formatPriceText(long priceCents) {
        String priceText = String.format(Locale.US, "%.2f", priceCents / 100.0);
        if (priceText.endsWith(".00")) {
            return priceText.substring(0, priceText.length() - 3);
        }
        return priceText;
    }

    /**
     * Online for under 10 minutes, hours floored up to a day, then "Offline".
     */
    public String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / 60000;
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Each tag runs from '#' to the first character outside ASCII letters, digits and underscore,
     * in order with duplicates kept.
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * A null or empty URL, or a non-positive width, returns the input as is, null included.
     * Otherwise the resize suffix joins with "&" or "?", as the URL already has a query or not.
     */
    public static String buildThumbnailUrl(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + targetWidth;
    }

    /**
     * Two minutes inclusive; non-positive times never qualify.
     */
    private static boolean isMessageRecallable(long createTime) {
        if (createTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - createTime <= 2 * 60_000L;
    }

    /**
     * An empty base gives "", and a missing code leaves the base unchanged.
     */
    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    public static String buildShareLink(String baseUrl, String accId) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (accId == null || accId.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + accId;
    }

    /**
     * 170 and 60 give "170cm | 60kg"; a non-positive value is left out along with its separator,
     * and both missing give "".
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder result = new StringBuilder();
        if (height > 0) {
            result.append(height).append("cm");
        }
        if (weight > 0) {
            if (result.length() > 0) {
                result.append(" | ");
            }
            result.append(weight).append("kg");
        }
        return result.toString();
    }

    /**
     * Newlines become spaces before trimming; then text over 16 characters keeps the first 16 plus
     * "...".
     */
    protected String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        String clean = lastMessage.replace("\n", " ").trim();
        return clean.length() > 16 ? clean.substring(0, 16) + "..." : clean;
    }

    /**
     * The nickname counts if non-empty, the avatar and intro only if not blank; photos add 5 each
     * up to six, and the total caps at 100.
     */
    public int getInfoCompleteness(String nickname, String avatarUrl, String selfIntro, int photoCount) {
        int score = 0;

        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (selfIntro != null && !selfIntro.trim().isEmpty()) {
            score += 20;
        }

        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }
}
