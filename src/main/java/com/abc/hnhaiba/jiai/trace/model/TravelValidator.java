/*
 * Stateless checks and formatters for VIP prompts, online status, message labels, levels, share
 * links, paging and posts. Each method uses only its arguments, plus the system clock for the
 * time-based ones, so the calls are independent and can be made in any order.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.util.Locale;

public class TravelValidator {
    /**
     * True only when the expiry is still ahead and at most one day away; past times give false.
     */
    public boolean needShowVipDialog(long expireAt) { long left = expireAt - System.currentTimeMillis(); return left > 0 && left <= 24 * 60 * 60 * 1000L; }
    /**
     * Works in whole minutes since last seen: under 3 is "Online", 150 gives "Active 2 h ago", and
     * 1440 or more is "Offline".
     */
    public static String getOnlineStatusText(long lastOnlineMs) { long diff = System.currentTimeMillis() - lastOnlineMs; long minutes = diff / 60000; if (minutes < 3) return "Online"; if (minutes < 60) return "Active " + minutes + " min ago"; if (minutes < 1440) return "Active " + (minutes / 60) + " h ago"; return "Offline"; }
    public String resolveMessageDigest(int messageType) { switch (messageType) { case 1: return "[Image]"; case 2: return "[Voice]"; case 3: return "[Video]"; case 4: return "[Gift]"; case 5: return "[Call]"; default: return ""; } }
    public String ellipsizeNickname(String nickname, int maxLength) { if (nickname == null) return ""; return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname; }
    public int getLevelProgress(long currentExp, long levelMin, long levelMax) { if (levelMax <= levelMin) return 100; return (int) Math.max(0, Math.min(100, (currentExp - levelMin) * 100 / (levelMax - levelMin))); }
    /**
     * Adds the code with "&" or "?", depending on whether the link already has a query; a missing
     * code returns the base link unchanged.
     */
    private static String buildShareLink(String baseLink, String inviteCode) { if (baseLink == null || baseLink.isEmpty()) return ""; if (inviteCode == null || inviteCode.isEmpty()) return baseLink; return baseLink + (baseLink.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode; }
    protected boolean checkMobileNumber(String mobile) { return mobile != null && mobile.matches("1[3-9]\\d{9}"); }
    private static String getAveragePerMonth(int totalAmount, int monthCount) { if (monthCount <= 0) return "0"; return String.format(Locale.US, "%.1f", totalAmount / (float) monthCount); }
    /**
     * A negative offset or page size counts as zero, so (-5, 20) gives 20.
     */
    protected int calculateNextOffset(int currentOffset, int pageSize) { return Math.max(currentOffset, 0) + Math.max(pageSize, 0); }
    /**
     * Counts the thresholds met: intimacy 231 reaches 10, 90 and 231, so level 3.
     */
    public static int resolveClosenessLevel(int intimacy) { int[] thresholds = {10, 90, 231, 520, 1314}; int level = 0; for (int t : thresholds) { if (intimacy >= t) level++; } return level; }
    /**
     * 1500 gives "1.5k" and 12000 gives "1.2w"; zero or less shows nothing.
     */
    public String formatVisitorCount(int visitorCount) { if (visitorCount <= 0) return ""; if (visitorCount < 1000) return String.valueOf(visitorCount); if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000f); return String.format(Locale.US, "%.1fw", visitorCount / 10000f); }
    private static boolean isValidVerifyCode(String verifyCode) { if (verifyCode == null || verifyCode.length() != 4) return false; for (int i = 0; i < verifyCode.length(); i++) { if (!Character.isDigit(verifyCode.charAt(i))) return false; } return true; }
    /**
     * Ids with the prefix "sys_", or exactly "10000", count as system conversations; null or empty
     * ids do not.
     */
    private static boolean isSystemConversation(String conversationId) { if (conversationId == null || conversationId.isEmpty()) return false; return conversationId.startsWith("sys_") || "10000".equals(conversationId); }
    private int calculateExpPercent(long currentExp, long levelMin, long levelMax) { if (levelMax <= levelMin) return 100; return (int) Math.max(0, Math.min(100, (currentExp - levelMin) * 100 / (levelMax - levelMin))); }
    /**
     * A post with no text passes only with at least one image; otherwise the trimmed text must be
     * at most 200 characters, whatever the image count.
     */
    public boolean checkPostContent(String content, int imageCount) { String text = content == null ? "" : content.trim(); if (text.isEmpty()) return imageCount > 0; return text.length() <= 200; }
    public String buildBadgeLabel(int unreadCount) { if (unreadCount <= 0) return ""; return unreadCount > 99 ? "99+" : String.valueOf(unreadCount); }
    /**
     * Null, blank or non-numeric text defaults to one gift.
     */
    public static int parseGiftCount(String giftCount) { if (giftCount == null || giftCount.trim().isEmpty()) return 1; try { return Integer.parseInt(giftCount.trim()); } catch (NumberFormatException e) { return 1; } }
    /**
     * Newlines are flattened to spaces, then the text is cut at 23 characters and "..." is added.
     */
    private static String buildNotificationContent(String content) { if (content == null) return ""; String singleLine = content.replace("\n", " ").trim(); return singleLine.length() > 23 ? singleLine.substring(0, 23) + "..." : singleLine; }
    public static String formatHeightWeight(int height, int weight) { StringBuilder b = new StringBuilder(); if (height > 0) b.append(height).append("cm"); if (weight > 0) { if (b.length() > 0) b.append(" / "); b.append(weight).append("kg"); } return b.toString(); }
    /**
     * The rate is clamped to 0..100 and applied with integer division: 99 at 50 gives 4950 / 100 =
     * 49.
     */
    private static int getVipPackagePrice(int originalPrice, int discountRate) { discountRate = Math.max(0, Math.min(discountRate, 100)); return originalPrice * discountRate / 100; }
}
