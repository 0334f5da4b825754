/*
 * Formatting and validation helpers for chat lists, profiles, VIP status and gift payment, with no
 * fields and no shared state. Each method works only from its arguments; the time-based ones also
 * read the current clock, and the date formatters use the default locale and time zone. Some
 * members repeat those in the sibling classes with other limits, such as a 24-character preview, a
 * 5-minute online window and " / " between height and weight.
 */
package com.abc.hnhaiba.jiai.trace.view;

public class CoupleManager {
    private String trimMessagePreview(String content) {
        if (content == null) return "";
        // Only "\n" becomes a space before trimming; longer text is cut to 24 characters plus
        // "...", so a preview can reach 27 characters.
        String normalized = content.replace("\n", " ").trim();
        return normalized.length() <= 24 ? normalized : normalized.substring(0, 24) + "...";
    }
    private String formatLastActiveTime(long lastActiveTime) {
        long diff = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        // The online window here is 5 minutes, not 10 as in the controller.
        if (diff < 5) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 24 * 60) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String clean = nickname.trim();
        // Length is checked after trimming, so leading and trailing spaces do not count; the
        // content must be 1 to 12 ASCII letters, digits or underscores.
        if (clean.length() < 1 || clean.length() > 12) return false;
        return clean.matches("[A-Za-z0-9_]+");
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // A tag is the run of letters, digits and underscores after "#", with no need to start a
        // word: "#fun #a_b x#y" gives fun, a_b, y. Repeats are kept in order.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private int getNextPageOffset(int offset, int pageSize) {
        // Negative inputs clamp to 0: offset 20 with page size 10 gives 30, offset -5 with page
        // size 10 gives 10.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    private static String formatDistance(double distanceM) {
        if (distanceM < 0) return "";
        // Below 1000 the metres are truncated, so 999.9 gives "999m"; from 1000 up it shows
        // kilometres to one decimal, so 1540 gives "1.5km".
        if (distanceM < 1000) return ((int) distanceM) + "m";
        return String.format(java.util.Locale.US, "%.1fkm", distanceM / 1000);
    }

    public String formatVipExpireDate(long timestamp) {
        if (timestamp <= 0) return "";
        // A new SimpleDateFormat on each call, in the default time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Expire: " + sdf.format(new java.util.Date(timestamp));
    }

    public String resolveMessageDigest(int digestType) {
        switch (digestType) {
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

    private static String formatConversationTime(long timestamp) {
        // A timestamp in the future gives a negative diff and so "just now"; from one day old on,
        // the plain date is shown.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }
    public static long getMinuteCharge(int minutes, int pricePerMinute) {
        if (minutes <= 0 || pricePerMinute <= 0) return 0;
        // Each minute costs pricePerMinute; the product is taken in long.
        return (long) minutes * pricePerMinute;
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Prefix "system_" or the exact id "10000".
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            // The separator here is " / ": (170, 60) gives "170cm / 60kg".
            if (builder.length() > 0) builder.append(" / ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public static String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    public static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A non-positive maxLen turns truncation off; otherwise the cut text gains "...".
        return maxLen > 0 && nickname.length() > maxLen ? nickname.substring(0, maxLen) + "..." : nickname;
    }

    private boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired; an expiry equal to now still counts as active
        // because the test is strict.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 add the number: 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    protected long getGiftCoinCost(int count, int giftPrice) {
        return (long) Math.max(count, 0) * Math.max(giftPrice, 1);
    }

    public static boolean canAffordGift(long coinBalance, int count, int giftPrice) {
        // Unlike getGiftCoinCost, count and price are not clamped here; the long cast keeps the
        // product from overflowing int.
        return coinBalance >= (long) count * giftPrice;
    }

    protected int calculateNextOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }
}
