/*
 * Parsing, validation and display-text helpers for nicknames, hashtags, tag lists, relative times,
 * distances, counts, offsets and remaining days. The methods hold no fields and don't call one
 * another. Time-based ones read the current clock on each call.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelParser {
    /**
     * After trimming, the name must be 1 to 16 ASCII letters, digits or underscores, so "a b"
     * fails on the space.
     */
    private static boolean isValidNickname(String nickname) { if (nickname == null) return false; String value = nickname.trim(); return value.length() >= 1 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+"); }
    /**
     * Collects each word after a "#", without the "#": "#a_b hi #c" gives ["a_b","c"]. A "#"
     * followed by any other symbol yields nothing.
     */
    protected String[] parseHashTags(String source) { if (source == null || source.isEmpty()) return new String[0]; List<String> list = new ArrayList<>(); Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(source); while (matcher.find()) list.add(matcher.group(1)); return list.toArray(new String[0]); }
    /**
     * Unliking never takes the count below zero.
     */
    private static int updatePraiseCount(int current, boolean liked) { return liked ? current + 1 : Math.max(0, current - 1); }
    /**
     * Shows a time for the first message, or when the gap exceeds 300000 ms, which is five
     * minutes.
     */
    private boolean needShowMessageTime(long previousTime, long currentTime) { if (previousTime <= 0) return true; return Math.abs(currentTime - previousTime) > 300000; }
    /**
     * Uses a ten-minute gap, inclusive of neither endpoint, in either direction.
     */
    public static boolean shouldShowTimeDivider(long prevTime, long curTime) { if (prevTime <= 0) return true; return Math.abs(curTime - prevTime) > 10 * 60 * 1000L; }
    /**
     * Follows the same character rule as isValidNickname but requires 2 to 12 characters.
     */
    private boolean checkNicknameLegal(String nickname) { if (nickname == null) return false; String value = nickname.trim(); return value.length() >= 2 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+"); }
    /**
     * Skips null or blank tags, trims the rest and stops after four, joined by ", ": {" a", "",
     * "b"} gives "a, b".
     */
    protected String buildUserTagText(String[] tags) { if (tags == null || tags.length == 0) return ""; StringBuilder sb = new StringBuilder(); int count = 0; for (String tag : tags) { if (tag == null || tag.trim().isEmpty()) continue; if (count > 0) sb.append(", "); sb.append(tag.trim()); count++; if (count >= 4) break; } return sb.toString(); }
    /**
     * Under 3 minutes reads "Online", 150 minutes gives "Active 2 h ago", and a full day or more
     * gives "Offline".
     */
    private static String formatLastActiveTime(long lastActiveTime) { long diff = System.currentTimeMillis() - lastActiveTime; long minutes = diff / 60000; if (minutes < 3) return "Online"; if (minutes < 60) return "Active " + minutes + " min ago"; if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago"; return "Offline"; }
    /**
     * Newlines become spaces before trimming; text longer than 12 characters keeps its first 12
     * plus "...".
     */
    private static String buildNotificationContent(String content) { if (content == null) return ""; String text = content.replace("\n", " ").trim(); if (text.length() > 12) return text.substring(0, 12) + "..."; return text; }
    /**
     * Keeps the same skip, trim and four-tag rules as buildUserTagText, with " / " as the
     * separator.
     */
    protected String joinProfileTags(String[] tags) { if (tags == null || tags.length == 0) return ""; StringBuilder sb = new StringBuilder(); int count = 0; for (String tag : tags) { if (tag == null || tag.trim().isEmpty()) continue; if (count > 0) sb.append(" / "); sb.append(tag.trim()); count++; if (count >= 4) break; } return sb.toString(); }
    /**
     * Ids starting with "sys_" or equal to "10000" count as official.
     */
    private boolean isOfficialAccount(String userId) { if (userId == null || userId.isEmpty()) return false; return userId.startsWith("sys_") || "10000".equals(userId); }
    /**
     * Rounds leftover time up to whole days: 25 hours left gives 2, and an expiry at or before now
     * gives 0.
     */
    private int calculateVipLeftDays(long expireTime) { long diff = expireTime - System.currentTimeMillis(); if (diff <= 0) return 0; long day = 24L * 60L * 60L * 1000L; return (int) ((diff + day - 1) / day); }
    private int calculateProfileCompletion(String nickname, String signature, String avatar, int imageCount) { int score = 0; if (nickname != null && !nickname.isEmpty()) score += 30; if (signature != null && !signature.trim().isEmpty()) score += 20; if (avatar != null && !avatar.trim().isEmpty()) score += 20; score += Math.min(imageCount, 6) * 5; return Math.min(score, 100); }
    /**
     * The arithmetic is done in long before clamping to 0–100.
     */
    private static int getLevelProgress(long current, long levelStart, long nextLevelExp) { if (nextLevelExp <= levelStart) return 100; long progress = current - levelStart; long range = nextLevelExp - levelStart; return (int) Math.max(0, Math.min(100, progress * 100 / range)); }
    public static int getVipRemainDays(long expireTime) { long diff = expireTime - System.currentTimeMillis(); if (diff <= 0) return 0; long day = 24L * 60L * 60L * 1000L; return (int) ((diff + day - 1) / day); }
    public static String buildConversationKey(String userA, String userB) { if (userA == null || userB == null) return ""; if (userA.compareTo(userB) < 0) return userA + "-" + userB; return userB + "-" + userA; }
    /**
     * A negative offset or count is treated as 0.
     */
    private int calculateNextOffset(int currentOffset, int loadCount) { return Math.max(currentOffset, 0) + Math.max(loadCount, 0); }
    /**
     * Below 1000 the meters are truncated, so 999.9 gives "999m"; 1540 gives "1.5km", and a
     * negative distance gives "".
     */
    private static String formatDistance(double meter) { if (meter < 0) return ""; if (meter < 1000) return (int) meter + "m"; return String.format(Locale.US, "%.1fkm", meter / 1000.0); }
    /**
     * A negative price counts as 0 and a count below 1 counts as 1. Casting to long before
     * multiplying keeps large totals from wrapping in int.
     */
    protected long calculateGiftTotal(int price, int count) { return (long) Math.max(price, 0) * Math.max(count, 1); }
    /**
     * One item or fewer gives one column, 2 or 4 items give two, and every other count gives
     * three.
     */
    private static int calculateGridColumns(int count) { if (count <= 1) return 1; if (count == 2 || count == 4) return 2; return 3; }
}
