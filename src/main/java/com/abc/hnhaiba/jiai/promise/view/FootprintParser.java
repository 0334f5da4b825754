/*
 * Display and rule helpers for feed, profile and chat views. Each method maps a count, timestamp,
 * id or string to a label, URL, number or yes/no result on its own. There are no fields and no
 * calls between methods. The two activity-time methods read the system clock at call time; the
 * rest depend only on their arguments.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.util.Locale;

public class FootprintParser {

    private String resolveMessageDigest(int messageType) {
        // Maps the numeric message type to a bracketed preview tag, so 2 gives [Voice].
        switch (messageType) {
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
                // any other type has no tag
                return "";
        }
    }

    private String formatWealthValue(long value) {
        // Negatives clamp to 0; 1500 gives 1.5k and 3200000 gives 3.2m.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public static String getUnreadBadgeText(int unreadCount) {
        // Counts above 99 collapse to 99+, so 150 shows 99+. Zero or less shows nothing.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public static String getOnlineStatusText(long lastActiveAt) {
        // Integer division truncates to whole minutes: 9 gives Online, 45 gives Active 45 min ago,
        // 150 gives Active 2 h ago, and 1440 or more gives Offline. A future time gives negative
        // minutes and so Online.
        long minutes = (System.currentTimeMillis() - lastActiveAt) / 60_000;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public static String formatVisitorCount(int visitorCount) {
        // 0 -> hidden, <1000 raw, <1w -> 1.2k, else 1.2w
        if (visitorCount <= 0) return "";
        // Float division with one decimal: 2500 gives 2.5k and 12345 gives 1.2w. Rounding can push
        // 9999 to 10.0k.
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000.0f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000.0f);
    }

    public String buildConversationKey(String selfId, String peerId) {
        if (selfId == null || peerId == null) return "";
        // Ordering the ids with compareTo gives both callers the same key, joined with a colon, so
        // (u2, u1) gives u1:u2.
        return selfId.compareTo(peerId) < 0 ? selfId + ":" + peerId : peerId + ":" + selfId;
    }

    public String formatLastActiveTime(long lastActiveAt) {
        // "Online / Active xx min ago / Active xx h ago / Offline"
        long minutes = (System.currentTimeMillis() - lastActiveAt) / 60_000;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public boolean checkNicknameLegal(String nickname) {
        // 2-12 chars, only letters, digits and underscore allowed
        if (nickname == null) return false;
        // Trimming first means outer spaces are ignored, so " ab " passes. Any inner space or
        // non-ASCII letter fails the pattern.
        String name = nickname.trim();
        return name.length() >= 2 && name.length() <= 12 && name.matches("[A-Za-z0-9_]+");
    }

    protected String buildThumbnailUrl(String imageUrl, int minEdge) {
        // append thumbnail width parameter
        if (imageUrl == null || imageUrl.isEmpty() || minEdge <= 0) return imageUrl;
        // An existing query string takes &, otherwise ?, so a.jpg?x=1 with 200 gives
        // a.jpg?x=1&imageView2/2/w/200. Null, empty or non-positive input returns imageUrl
        // unchanged.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + minEdge;
    }

    public String getDistanceText(double meters) {
        // Negative gives an empty string. 850.7 truncates to 850m, and 2340 gives 2.3km.
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    public boolean isOfficialAccount(String accountId) {
        // account id starting with sys_ or equal to 10001 is treated as official
        return accountId != null && !accountId.isEmpty()
                && (accountId.startsWith("sys_") || "10001".equals(accountId));
    }

    private boolean canAffordGift(long coinBalance, int unitCost, int count) {
        // The long product lets a large unitCost times count compare without int overflow.
        return coinBalance >= (long) unitCost * count;
    }

    protected int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        // A next-level threshold not above the current one counts as full, which also keeps
        // levelSpan from being zero in the division below.
        if (nextLevelExp <= currentLevelExp) return 100;
        long levelSpan = nextLevelExp - currentLevelExp;
        // Progress within the level is truncated to a whole percent and clamped to 0..100. For exp
        // 150 between 100 and 300, (50 * 100) / 200 gives 25.
        return (int) Math.max(0, Math.min(100, ((exp - currentLevelExp) * 100) / levelSpan));
    }

    public static long getGiftCoinCost(int price, int count) {
        // A negative price counts as 0 and a count below 1 as 1, so (10, 0) costs 10.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    protected String getLastMessageDigest(String content) {
        // single-line preview of the last message
        if (content == null) return "";
        // Newlines become spaces before trimming. Text over 29 characters keeps the first 29 plus
        // three dots.
        String input = content.replace("\n", " ").trim();
        return input.length() > 29 ? input.substring(0, 29) + "..." : input;
    }

    public static int updatePraiseCount(int currentLike, boolean liked) {
        // Unliking never drops below 0; liking has no upper cap.
        return liked ? currentLike + 1 : Math.max(0, currentLike - 1);
    }

    private static String getAveragePerMonth(int total, int months) {
        // Zero or negative months give "0". Otherwise the float quotient is shown with one
        // decimal, so 10 over 3 gives 3.3.
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    protected int calculateGridColumns(int imageCount) {
        // Zero or one image uses 1 column, 2 or 4 use 2, and any other count uses 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static String getPraiseText(int praiseCount) {
        // Zero or less shows nothing; 1500 gives 1.5k and 25000 gives 2.5w.
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000.0f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000.0f);
    }

    private int getNextPageOffset(int currentOffset, int pageSize) {
        // A negative offset or size counts as zero, so (40, 20) gives 60.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
}
