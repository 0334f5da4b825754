/*
 * Stateless helpers for chat lists and payments: relative time labels, safe parsing, paging
 * offsets, code and conversation checks, message digests, price and cost text, and tag joining. No
 * fields are kept. getChatTimeLabel and isMemberExpired read the current clock and the others
 * depend only on their arguments.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.util.Locale;

public class MemoryManager {

    /**
     * Truncated units: 150 seconds gives "2 min ago". A future timestamp gives "just now", and
     * from one day on a date in the default zone is shown.
     */
    public static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) return "just now";
        if (diff < 3600_000L) return (diff / 60_000L) + " min ago";
        if (diff < 86400_000L) return (diff / 3600_000L) + " h ago";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * Null, blank, non-numeric or out-of-range input gives 0; surrounding whitespace is trimmed
     * first.
     */
    private int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Negative inputs are clamped to 0: an offset of -5 with a page size of 20 gives 20.
     */
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Needs exactly six characters, each of which Character.isDigit accepts; that includes Unicode
     * digits, not only ASCII 0 to 9.
     */
    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * Newlines become spaces before trimming, and text longer than 12 characters is cut to 12 plus
     * "...". A "\r" is not replaced.
     */
    private static String getLastMessageDigest(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        if (text.length() > 12) return text.substring(0, 12) + "...";
        return text;
    }

    protected String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    /**
     * Only an exact ".00" is stripped, so 1210 stays "12.10".
     */
    private String formatPriceText(long cent) {
        // cent is in hundredths: 1250 gives "12.50" and 1200 gives "12".
        String text = String.format(java.util.Locale.US, "%.2f", cent / 100.0);
        if (text.endsWith(".00")) return text.substring(0, text.length() - 3);
        return text;
    }

    private static String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    /**
     * Skips null and blank tags, trims the rest, and joins at most four with ", ".
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * A count below 1 is charged as one gift and a negative price as 0: price 50 with count 0
     * costs 50.
     */
    public long getGiftCoinCost(int giftPrice, int giftCount) {
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * Unlike the 10-minute rule elsewhere, a gap of more than 3 minutes shows the time here.
     */
    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 3 * 60_000L;
    }

    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength means no limit; a cut name gains "..." beyond maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * A conversation is a system one if its id starts with "system_" or is exactly "8888".
     */
    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    /**
     * Same layout as voice durations: the hours field appears only from 3600 seconds.
     */
    public String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600, m = (safeSeconds % 3600) / 60, s = safeSeconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    private static boolean canAffordGift(long b, int p, int c) {
        // (long) p makes c widen too, so the product cannot overflow int.
        return b >= (long) p * c;
    }

    /**
     * 1 to 30 seconds inclusive, given in milliseconds.
     */
    private static boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 30_000;
    }

    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
