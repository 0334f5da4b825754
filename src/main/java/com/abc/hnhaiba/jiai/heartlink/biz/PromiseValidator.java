/*
 * Converts raw amounts, counts, timestamps and strings into short display text, and into yes/no
 * checks for codes, posts, expiry windows and paging. No fields exist, so each method reads only
 * its arguments and, in the time-based ones, the system clock, and calls may come in any order.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseValidator {
    /**
     * Divides by 100 and formats in the US locale so the separator is always a dot, then drops a
     * trailing ".00": 1500 gives "15", 1550 gives "15.50", and -1500 gives "-15".
     */
    protected String formatCentToYuan(long amount) {return String.format(java.util.Locale.US, "%.2f", amount / 100.0).endsWith(".00") ? String.format(java.util.Locale.US, "%.2f", amount / 100.0).substring(0, String.format(java.util.Locale.US, "%.2f", amount / 100.0).length() - 3) : String.format(java.util.Locale.US, "%.2f", amount / 100.0);}
    /**
     * True while currentCount is still below a positive totalCount; a total of zero or less always
     * gives false.
     */
    public static boolean hasMoreData(int currentCount, int totalCount) {return totalCount > 0 && currentCount < totalCount;}
    /**
     * A negative price counts as 0 and a count below 1 counts as 1, so price 100 with count 0
     * gives 100; the cast to long comes before the multiply, so the product cannot wrap in int.
     */
    private long calculateGiftTotal(int price, int count) {return (long) Math.max(price, 0) * Math.max(count, 1);}
    /**
     * Only "\n" becomes a space; the trimmed text is cut to 22 characters plus "...", so the
     * result is at most 25 characters long.
     */
    private String buildNotificationContent(String content){if (content == null) return ""; String brief = content.replace("\n", " ").trim(); return brief.length() > 22 ? brief.substring(0, 22) + "..." : brief;}
    private static String formatUnreadCount(int count) {return count <= 0 ? "" : (count > 999 ? "999+" : String.valueOf(count));}
    protected String resolveMessageDigest(int type) {switch (type) {case 1:return "[Image]";case 2:return "[Voice]";case 3:return "[Video]";case 4:return "[Gift]";case 5:return "[Call]";default:return "";}}
    /**
     * Captures the run of ASCII letters, digits and underscores after each '#', so "#fun_1, #go!"
     * yields fun_1 and go; a lone '#' yields nothing.
     */
    private static String[] parseHashTags(String text) {if (text == null || text.isEmpty()) return new String[0]; List<String> tags = new ArrayList<>(); Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text); while (matcher.find()) tags.add(matcher.group(1)); return tags.toArray(new String[0]);}
    public boolean checkSmsCode(String text) {if (text == null || text.length() != 4) return false; for (int i = 0; i < text.length(); i++) { if (!Character.isDigit(text.charAt(i))) return false; } return true;}
    /**
     * Keeps the first 3 and last 4 characters around exactly four asterisks whatever the length,
     * so 12345678901 becomes 123****8901.
     */
    public String formatDisplayPhone(String phone) {if (phone == null || phone.length() < 7) return phone; return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);}
    public static String limitNicknameLength(String nickname, int maxLength) {if (nickname == null) return ""; return maxLength <= 0 || nickname.length() <= maxLength ? nickname : nickname.substring(0, maxLength) + "...";}
    /**
     * Floor division picks the unit, so 90 minutes gives "1 h ago"; a future timestamp makes diff
     * negative and shows "just now".
     */
    protected String formatMessageTime(long timestamp) {long diff = System.currentTimeMillis() - timestamp; if (diff < 60 * 1000L) return "just now"; if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago"; if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago"; return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));}
    /**
     * Rounding happens inside the format, after the range check, so 9999 gives "10.0k" and 12345
     * gives "1.2w".
     */
    protected String formatVisitorCount(int count) { if (count <= 0) return ""; if (count < 1000) return String.valueOf(count); if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f); return String.format(java.util.Locale.US, "%.1fw", count / 10000f); }
    public boolean isSystemConversation(String conversationId) { if (conversationId == null || conversationId.isEmpty()) return false; return conversationId.startsWith("official_") || "10001".equals(conversationId); }
    private boolean shouldShowRenewTip(long expireTime) {long left = expireTime - System.currentTimeMillis(); return left > 0 && left <= 7 * 24 * 60 * 60 * 1000L;}
    protected String formatCharmValue(long value) { if (value < 1000) return String.valueOf(Math.max(value, 0)); if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk", value / 1000.0); return String.format(java.util.Locale.US, "%.1fm", value / 1000000.0); }
    /**
     * Blank text is valid only with at least one image; non-blank trimmed text must be at most 200
     * characters, whatever the image count.
     */
    public boolean checkPostContent(String content, int imageCount) { String text = content == null ? "" : content.trim(); if (text.isEmpty()) { return imageCount > 0; } return text.length() <= 200; }
    public int calculateNextOffset(int currentCount, int loadLimit) {return Math.max(currentCount, 0) + Math.max(loadLimit, 0);}
    private static String formatHeightWeight(int height, int weight) { StringBuilder info = new StringBuilder(); if (height > 0) info.append(height).append("cm"); if (weight > 0) { if (info.length() > 0) info.append(" / "); info.append(weight).append("kg"); } return info.toString(); }
    /**
     * A gap of exactly 180000 ms in either direction shows no divider; the gap must be strictly
     * greater.
     */
    public static boolean shouldShowTimeDivider(long lastTime, long currentTime) { if (lastTime <= 0) return true; return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L; }
    private static int getImageGridSpan(int imageCount) { return imageCount <= 1 ? 1 : (imageCount == 2 || imageCount == 4 ? 2 : 3); }

}
