/*
 * Stateless formatters and checks for profile display, charges, sharing and content limits, each
 * computing its result only from its arguments or the current clock. No method shares state or
 * calls another, so call order does not matter. Parsing helpers here fall back to 0 on blank or
 * bad input.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.util.Locale;

public class FootprintReporter {
    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) { return ""; }
        if (maxLength <= 0 || nickname.length() <= maxLength) { return nickname; }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Negative input gives ""; under 1000 the meters are truncated (999.9 gives "999m"), and from
     * there kilometers use one decimal, e.g. 1500 gives "1.5km".
     */
    public static String formatDistance(double distanceMeter) {
        if (distanceMeter < 0) { return ""; }
        if (distanceMeter < 1000) { return (int) distanceMeter + "m"; }
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000.0);
    }

    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) { return ""; }
        if (unreadCount > 99) { return "99+"; }
        return String.valueOf(unreadCount);
    }

    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) { return ""; }
        if (maxLength <= 0 || nickname.length() <= maxLength) { return nickname; }
        return nickname.substring(0, maxLength) + "...";
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) { sb.append(height).append("cm"); }
        if (weight > 0) {
            // Either measure may be absent; ", " is added only when both are positive.
            if (sb.length() > 0) { sb.append(", "); }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Negative values show as 0; 2500 gives "2.5k" and 1,200,000 gives "1.2m", while 999,999
     * rounds up to "1000.0k".
     */
    private static String formatCharmValue(long charm) {
        long v = Math.max(charm, 0);
        if (v < 1000) { return String.valueOf(v); }
        if (v < 1000000) { return String.format(Locale.US, "%.1fk", v / 1000.0); }
        return String.format(Locale.US, "%.1fm", v / 1000000.0);
    }

    /**
     * Blank or unparsable input gives 0 after trimming surrounding spaces.
     */
    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) { return 0; }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    public static long calculateCallCost(int seconds, int pricePerMin) {
        if (seconds <= 0 || pricePerMin <= 0) { return 0L; }
        // Seconds are rounded up to whole minutes, so 61 s at 5 per minute costs 10.
        long total = (seconds + 59) / 60;
        return total * pricePerMin;
    }

    private boolean isSystemConversation(String targetId) {
        if (targetId == null || targetId.isEmpty()) { return false; }
        // Conversations whose id starts with "official_" or equals "8888" count as system ones.
        return targetId.startsWith("official_") || "8888".equals(targetId);
    }

    public static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) { return "Male"; }
        if ("F".equalsIgnoreCase(gender)) { return "Female"; }
        return "Unknown";
    }

    public static long getGiftCoinCost(int price, int count) {
        return (long) Math.max(price, 0) * (long) Math.max(count, 1);
    }

    public long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * (long) Math.max(count, 1);
    }

    private boolean checkPostContent(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) { return imageCount > 0; }
        return content.length() <= 200;
    }

    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) { return ""; }
        if (vipLevel == 1) { return "VIP"; }
        if (vipLevel == 2) { return "SVIP"; }
        return "SVIP" + vipLevel;
    }

    public static String buildShareLink(String baseUrl, String fromUserId) {
        if (baseUrl == null || baseUrl.isEmpty()) { return ""; }
        if (fromUserId == null || fromUserId.isEmpty()) { return baseUrl; }
        // Chooses "&" when the base already has a query string, so "a?x=1" with user 7 gives
        // "a?x=1&from=7"; an empty user id returns the base unchanged.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + fromUserId;
    }

    private boolean needShowVipDialog(long expireAt) {
        long left = expireAt - System.currentTimeMillis();
        // True only in the last 24 hours before expiry, not after it.
        return left > 0 && left <= 24L * 60 * 60 * 1000;
    }

    /**
     * Text-free posts need an image; otherwise trimmed text up to 500 chars.
     */
    public static boolean isMomentContentValid(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) { return imageCount > 0; }
        return content.length() <= 500;
    }

    /**
     * Nickname adds 30 if non-empty, avatar and intro 20 each if non-blank, and 5 per photo up to
     * six, so the maximum is exactly 100; a nickname with 2 photos scores 40.
     */
    private static int calculateProfileCompletion(String nickname, String avatar, String intro, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) { score += 30; }
        if (avatar != null && !avatar.trim().isEmpty()) { score += 20; }
        if (intro != null && !intro.trim().isEmpty()) { score += 20; }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public int parseUserLevel(String rawLevel) {
        if (rawLevel == null || rawLevel.trim().isEmpty()) { return 0; }
        try {
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Both factors are widened to long before multiplying, so the comparison uses the full
     * product.
     */
    public static boolean isBalanceEnough(long currentBalance, int price, int count) {
        return currentBalance >= (long) price * (long) count;
    }
}
