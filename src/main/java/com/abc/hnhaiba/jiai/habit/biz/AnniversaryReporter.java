/*
 * Turns raw profile, chat, distance and balance values into short display strings and yes/no
 * checks. The class has no fields, so calls share no state and need no order; only the
 * online-status and expiry helpers depend on the clock or the default locale. Decimal output uses
 * Locale.US so the separator is always a dot.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.util.Locale;

public class AnniversaryReporter {

    /**
     * Values from 1000 to 9999 become thousands with one decimal and a k, e.g. 1234 gives 1.2k;
     * from 10000 up the value is divided by 10000 and tagged w, e.g. 12345 gives 1.2w.
     */
    public String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "0";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000.0f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000.0f);
    }

    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Exactly 2 or 4 images span 2; 3 and any count of 5 or more fall through to 3.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped before counting, so they neither use up the five slots nor
            // leave empty separators.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            // at most five tags are shown
            if (count >= 5) break;
        }
        return sb.toString();
    }

    public static int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        // An empty or inverted range returns 100, which also keeps the divisor non-zero. Example:
        // 150 in 100..300 gives 50*100/200 = 25, then clamped to 0..100.
        if (maxExp <= minExp) return 100;
        return (int) Math.max(0, Math.min(100, (currentExp - minExp) * 100 / (maxExp - minExp)));
    }

    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        // Text over 17 characters keeps its first 17 plus an ellipsis, so results are at most 20
        // characters.
        return text.length() > 17 ? text.substring(0, 17) + "..." : text;
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public static String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    private static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Meters are truncated, so 999.9 shows as 999m; from 1000 up, 1500 gives 1.5km.
        if (distanceMeters < 1000) return ((int) distanceMeters) + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    public static String formatDistance(double distanceMeters) {
        return getDistanceText(distanceMeters);
    }

    public static String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            case 0:
            default: return "";
        }
    }

    public String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            case 0:
            default: return "";
        }
    }

    private String getOnlineStatusText(long lastActiveTime) {
        // Minutes are floored by integer division, so 150 minutes gives Active 2 h ago; a future
        // time gives negative minutes and reads Online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // The separator appears only when both parts are positive, so (170, 0) gives 170cm.
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + format.format(new java.util.Date(expireTime));
    }

    private static int getInfoCompleteness(String nickname, String avatarUrl,
                                           String signature, int tagCount) {
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) percent += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) percent += 20;
        if (signature != null && !signature.trim().isEmpty()) percent += 20;
        // Weights of 30, 20 and 20 plus 5 per tag up to six tags sum to exactly 100; a nickname
        // and 3 tags give 45.
        percent += Math.min(tagCount, 6) * 5;
        return Math.min(percent, 100);
    }

    private static String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    private static String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) return "";
        String text = lastMessage.replace("\n", " ").trim();
        return text.length() > 25 ? text.substring(0, 25) + "..." : text;
    }

    public static String trimMessagePreview(String lastMessage) {
        if (lastMessage == null) return "";
        String text = lastMessage.replace("\n", " ").trim();
        return text.length() > 22 ? text.substring(0, 22) + "..." : text;
    }

    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public boolean canAffordGift(long coins, int gift, int count) {
        // Widening to long before multiplying keeps a large price times quantity from wrapping the
        // way an int product would.
        return coins >= (long) gift * count;
    }
}
