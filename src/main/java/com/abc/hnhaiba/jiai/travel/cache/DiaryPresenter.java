/*
 * Stateless helpers that format and check chat, profile, post, membership and purchase values. The
 * class has no fields, and its methods do not call one another. Time-based methods measure against
 * System.currentTimeMillis at call time. Dates use SimpleDateFormat and Calendar in the default
 * locale and time zone, so output varies by device settings.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryPresenter {
    /**
     * Buckets the age of the time: 150000 ms gives "2 min ago" and 7200000 gives "2 h ago". A day
     * or more switches to month-day and clock time. A future time makes diff negative and so gives
     * "just now".
     */
    private static String formatConversationTime(long time) { long diff = System.currentTimeMillis() - time; if (diff < 60000) return "just now"; if (diff < 3600000) return (diff / 60000) + " min ago"; if (diff < 86400000) return (diff / 3600000) + " h ago"; return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time)); }
    /**
     * Allows a greeting only while fewer than 5 have gone out today and at least 60 s have passed
     * since the last one.
     */
    protected boolean canSendGreeting(long lastSendTime, int dailyCount) { if (dailyCount >= 5) return false; return System.currentTimeMillis() - lastSendTime >= 60 * 1000; }
    /**
     * A negative price counts as 0 and a count below 1 counts as 1, so (50, 0) gives 50; the long
     * cast keeps the product from overflowing int.
     */
    public long calculateGiftTotal(int unitPrice, int count) { return (long) Math.max(unitPrice, 0) * Math.max(count, 1); }
    private static String formatHeightWeight(int height, int weight) { StringBuilder sb = new StringBuilder(); if (height > 0) sb.append(height).append("cm"); if (weight > 0) { if (sb.length() > 0) sb.append(" | "); sb.append(weight).append("kg"); } return sb.toString(); }
    /**
     * Works in whole minutes: under 3 is "Online", 45 gives "Active 45 min ago", and 150 gives
     * "Active 2 h ago" after integer division. From 1440 minutes on, the text is "Offline".
     */
    public static String getOnlineStatusText(long lastActiveTime) { long diff = (System.currentTimeMillis() - lastActiveTime) / 60000; if (diff < 3) return "Online"; if (diff < 60) return "Active " + diff + " min ago"; if (diff < 1440) return "Active " + diff / 60 + " h ago"; return "Offline"; }
    private static String formatUnreadCount(int unreadCount) { if (unreadCount <= 0) return ""; if (unreadCount > 99) return "99+"; return String.valueOf(unreadCount); }
    /**
     * Collects each run of ASCII letters, digits or underscores after a '#', in order and with
     * duplicates kept: "#a #b_1 #" gives ["a","b_1"].
     */
    private String[] extractTopicTags(String content) { if (content == null || content.isEmpty()) return new String[0]; List<String> tags = new ArrayList<>(); Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content); while (matcher.find()) { tags.add(matcher.group(1)); } return tags.toArray(new String[0]); }
    private boolean isMessageRecallable(long messageTime) { if (messageTime <= 0) return false; return System.currentTimeMillis() - messageTime <= 5 * 60 * 1000; }
    /**
     * True only when expiry is strictly in the future and at most 24 hours away.
     */
    public static boolean shouldShowRenewTip(long expireTime) { long diff = expireTime - System.currentTimeMillis(); return diff > 0 && diff <= 24 * 60 * 60 * 1000; }
    private static int getIntimacyLevel(int value) { int[] thresholds = {10, 50, 226, 520, 1314}; int level = 0; for (int t : thresholds) { if (value >= t) level++; else break; } return level; }
    /**
     * Blank or unparsable text falls back to 1, not 0.
     */
    public int parseSafeInt(String value) { if (value == null || value.trim().isEmpty()) return 1; try { return Integer.parseInt(value.trim()); } catch (NumberFormatException e) { return 1; } }
    /**
     * A divider appears when there is no earlier time, or when the gap exceeds 10 minutes in
     * either direction.
     */
    private boolean shouldShowTimeDivider(long preTime, long curTime) { if (preTime <= 0) return true; return Math.abs(curTime - preTime) > 10 * 60 * 1000; }
    public static int parseUserLevel(String levelText) { if (levelText == null || levelText.trim().isEmpty()) return 0; try { return Integer.parseInt(levelText.trim()); } catch (NumberFormatException e) { return 0; } }
    protected String formatCommentCount(int count) { if (count <= 0) return ""; if (count < 1000) return String.valueOf(count); if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f); return String.format(Locale.US, "%.1fw", count / 10000f); }
    /**
     * The discount is a percent clamped to 0..100, and the result truncates: 199 at 85 gives 16915
     * / 100 = 169.
     */
    public static int getVipPackagePrice(int originPrice, int discount) { int safeDiscount = Math.max(0, Math.min(100, discount)); return originPrice * safeDiscount / 100; }
    /**
     * Newlines become spaces before trimming; text longer than 12 characters keeps the first 12
     * plus "...".
     */
    public String trimMessagePreview(String content) { if (content == null) return ""; String preview = content.replace("\n", " ").trim(); if (preview.length() > 12) return preview.substring(0, 12) + "..."; return preview; }
    /**
     * Uses the same buckets as getOnlineStatusText, except "Online" lasts 10 minutes.
     */
    public static String formatLastActiveTime(long lastActiveTime) { long diff = (System.currentTimeMillis() - lastActiveTime) / 60000; if (diff < 10) return "Online"; if (diff < 60) return "Active " + diff + " min ago"; if (diff < 1440) return "Active " + diff / 60 + " h ago"; return "Offline"; }
    public static String formatVisitorCount(int count) { if (count <= 0) return ""; if (count < 1000) return String.valueOf(count); if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f); return String.format(Locale.US, "%.1fw", count / 10000f); }
    /**
     * Compares the calendar year first, then the day of year. A post from the last day of the
     * previous year takes the year branch and shows a full date, not "yesterday".
     */
    private String getPostTimeText(long time) { Calendar now = Calendar.getInstance(); Calendar post = Calendar.getInstance(); post.setTimeInMillis(time); if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime()); int diffDay = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR); if (diffDay == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime()); if (diffDay == 1) return "yesterday"; return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime()); }
    private boolean hasMoreData(int dataCount, int pageSize) { if (pageSize <= 0) return false; return dataCount >= pageSize; }
}
