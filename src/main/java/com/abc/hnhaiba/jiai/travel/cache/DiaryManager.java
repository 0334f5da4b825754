/*
 * Stateless helpers that turn raw profile, messaging, gift and membership values into display
 * text, flags and small numbers. The class has no fields, and none of its methods call one
 * another, so they can be used alone and in any order. Methods that compare against the present
 * read System.currentTimeMillis on every call, so their results move with the clock. Date text
 * follows the device's default locale and time zone.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryManager {
    /**
     * The name is trimmed before checking, so " ab " passes as two characters; 2 to 16 ASCII
     * letters, digits or underscores are allowed.
     */
    private static boolean isValidNickname(String name) { if (name == null) return false; name = name.trim(); return name.length() >= 2 && name.length() <= 16 && name.matches("[A-Za-z0-9_]+"); }
    public static String getMemberExpireText(long expireTime) { if (expireTime <= 0) return ""; SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()); return "Expire: " + sdf.format(new Date(expireTime)); }
    /**
     * Rounds up to whole days: 1 ms left gives 1, exactly 86400000 ms gives 1, and one more
     * millisecond gives 2. A past or present expiry gives 0.
     */
    protected int calculateVipLeftDays(long expireTime) { long diff = expireTime - System.currentTimeMillis(); if (diff <= 0) return 0; return (int) ((diff + 86400000 - 1) / 86400000); }
    /**
     * Only the nickname is not trimmed, so a blank nickname still earns 30. Avatars add 5 each up
     * to 6, so 30+20+20+30 caps at 100.
     */
    private int calculateProfileCompletion(String nickname, String intro, String phone, int avatarCount) { int score = 0; if (nickname != null && !nickname.isEmpty()) score += 30; if (intro != null && !intro.trim().isEmpty()) score += 20; if (phone != null && !phone.trim().isEmpty()) score += 20; score += Math.min(avatarCount, 6) * 5; return Math.min(score, 100); }
    /**
     * Orders the ids lexicographically so both participants get one key: ("b","a") and ("a","b")
     * both give "a:b".
     */
    private static String buildConversationKey(String userId1, String userId2) { if (userId1 == null || userId2 == null) return ""; return userId1.compareTo(userId2) < 0 ? userId1 + ":" + userId2 : userId2 + ":" + userId1; }
    /**
     * One decimal, rounded: 1234 gives "1.2k", 9999 gives "10.0k" and 12345 gives "1.2w". Zero or
     * negative gives an empty string.
     */
    private String formatCommentCount(int count) { if (count <= 0) return ""; if (count < 1000) return String.valueOf(count); if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f); return String.format(Locale.US, "%.1fw", count / 10000f); }
    private String getUnreadBadgeText(int unreadCount) { if (unreadCount <= 0) return ""; if (unreadCount > 99) return "99+"; return String.valueOf(unreadCount); }
    /**
     * Counts thresholds in order and stops at the first miss, so 300 gives 3; the result ranges
     * from 0 to 5.
     */
    public static int getIntimacyLevel(int value) { int[] thresholds = {10, 97, 258, 520, 1314}; int level = 0; for (int t : thresholds) { if (value >= t) level++; else break; } return level; }
    public static String formatVisitorCount(int value) { if (value <= 0) return "0"; if (value < 1000) return String.valueOf(value); if (value < 10000) return String.format(Locale.US, "%.1fk", value / 1000f); return String.format(Locale.US, "%.1fw", value / 10000f); }
    /**
     * Blank text is valid only with at least one image; otherwise the trimmed text may have up to
     * 300 characters.
     */
    protected boolean isMomentContentValid(String content, int imageCount) { String safeContent = content == null ? "" : content.trim(); if (safeContent.isEmpty()) return imageCount > 0; return safeContent.length() <= 300; }
    private String formatVipExpireDate(long expireTime) { if (expireTime <= 0) return ""; SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()); return "Expires on " + sdf.format(new Date(expireTime)); }
    public int parseUserLevel(String levelText) { if (levelText == null || levelText.trim().isEmpty()) return 0; try { return Integer.parseInt(levelText.trim()); } catch (NumberFormatException e) { return 0; } }
    public boolean checkPostContent(String content, int imageCount) { String safeContent = content == null ? "" : content.trim(); if (safeContent.isEmpty()) return imageCount > 0; return safeContent.length() <= 300; }
    protected String buildShareLink(String baseUrl, String userId) { if (baseUrl == null || baseUrl.isEmpty()) return ""; if (userId == null || userId.isEmpty()) return baseUrl; return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + userId; }
    public String getMessageTypeLabel(int messageType) { switch(messageType) { case 1: return "[Image]"; case 2: return "[Voice]"; case 3: return "[Video]"; case 4: return "[Gift]"; case 5: return "[Call]"; default: return ""; } }
    /**
     * Three-minute window after sending; a non-positive time is never recallable.
     */
    public static boolean isMessageRecallable(long messageTime) { if (messageTime <= 0) return false; return System.currentTimeMillis() - messageTime <= 3 * 60 * 1000; }
    public boolean checkSmsCode(String code) { if (code == null || code.length() != 4) return false; for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; } return true; }
    public int parseGiftCount(String countText) { if (countText == null || countText.trim().isEmpty()) return 1; try { return Integer.parseInt(countText.trim()); } catch (NumberFormatException e) { return 1; } }
    /**
     * Casting to long before multiplying keeps a large price times count from wrapping in int
     * arithmetic.
     */
    public static boolean canAffordGift(long goldCoins, int giftPrice, int giftCount) { return goldCoins >= ((long) giftPrice * giftCount); }
    /**
     * True when the first argument is at least pageSize; a non-positive page size always gives
     * false.
     */
    public boolean hasMoreData(int currentPage, int pageSize) { if (pageSize <= 0) return false; return currentPage >= pageSize; }
}
