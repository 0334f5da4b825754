/*
 * Static and instance helpers that turn raw values from a chat and profile UI into display text
 * and yes/no checks: message type labels, activity status, thumbnail and share URLs, prices,
 * counts and conversation ids. The class has no fields, so no call depends on another or on call
 * order. Each result comes from the arguments alone, except the time-based checks, which also read
 * System.currentTimeMillis(). Several members repeat logic found in the other classes of this
 * package, with small differences in thresholds, separators and empty-case results.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.util.Locale;

public class CoupleController {
    /**
     * True only when expiry is still ahead and at most three days away; an expiry already passed
     * returns false.
     */
    protected boolean needShowVipDialog(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= 3 * 24 * 60 * 60 * 1000L;
    }
    public String getMessageTypeLabel(int type) {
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
     * The size goes on as a query parameter, using "&" when the URL already has a query and "?"
     * otherwise. Null, empty or a non-positive size returns the input unchanged.
     */
    protected String buildThumbnailUrl(String originalUrl, int size) {
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "thumb=" + size;
    }

    public String getOnlineStatusText(long lastActiveTime) {
        // Whole minutes since last activity, truncated: 125 minutes gives "Active 2 h ago". A time
        // in the future gives a negative diff and so "Online".
        long diff = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diff < 10) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 24 * 60) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }
    /**
     * Either part is skipped when not positive; the ", " separator appears only when both are
     * present: (170, 60) gives "170cm, 60kg", (0, 60) gives "60kg".
     */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }
    /**
     * The discount is a percentage clamped to 0..100 and the result truncates: 199 at 85 gives
     * 16915 / 100 = 169.
     */
    private static int getVipPackagePrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }
    public static boolean isValidVerifyCode(String code) {
        // Exactly four characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    protected boolean isValidPhone(String phone) {
        // matches() requires the whole string to fit: 11 digits, starting with 1, second digit 3
        // to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
    /**
     * Cents to a two-decimal string: 1990 gives "19.90", while 2000 gives "20.00" and then drops
     * ".00" to "20".
     */
    private String formatPriceText(long priceCent) {
        double yuan = priceCent / 100.0;
        String text = String.format(java.util.Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) return text.substring(0, text.length() - 3);
        return text;
    }
    /**
     * Thousands get "k" and ten-thousands get "w", one decimal: 1500 gives "1.5k", 12345 gives
     * "1.2w", and 9999 rounds to "10.0k".
     */
    private static String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    /**
     * A negative count becomes 0 and a price below 1 becomes 1; the long cast comes before the
     * multiply, so the product is taken in long.
     */
    private static long getGiftCoinCost(int count, int price) {
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }
    public static String appendInviteCode(String shareUrl, String inviteCode) {
        // An empty or null URL gives "", not null; a missing code leaves the URL as it is.
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String sep = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + sep + "code=" + inviteCode;
    }
    /**
     * Only blank or non-numeric input falls back to 1; "0" or "-2" come back as parsed.
     */
    private static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
    public String buildConversationKey(String selfId, String targetId) {
        if (selfId == null || targetId == null) return "";
        // Orders the two ids lexicographically so both sides get the same key: ("b", "a") and
        // ("a", "b") both give "a-b".
        return selfId.compareTo(targetId) < 0 ? selfId + "-" + targetId : targetId + "-" + selfId;
    }
    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Prefix "official_" or the exact id "8888".
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }
    private static boolean isGreetCooldownFinished(long lastGreetTime, int currentCount) {
        // At 20 greetings the cooldown never finishes; below that it needs at least 10 seconds
        // since the last greeting.
        if (currentCount >= 20) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 10 * 1000L;
    }
    private static String formatVisitorCount(int count) {
        // Same scale as the praise text, but a non-positive count gives "" instead of "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }
    private String formatLastActiveTime(long lastActiveTime) {
        long diff = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diff < 10) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 24 * 60) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    private String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }
    /**
     * Same ordering as buildConversationKey but joined with "_", so the two methods give different
     * strings for the same pair.
     */
    private static String getPrivateChatId(String selfId, String targetId) {
        if (selfId == null || targetId == null) return "";
        return selfId.compareTo(targetId) < 0 ? selfId + "_" + targetId : targetId + "_" + selfId;
    }
}
