/*
 * Stateless checks and formatters for profile, chat, call, level and count values. The class has
 * no fields, and each method stands alone. Time windows are measured from System.currentTimeMillis
 * when called. Counts and values are abbreviated with Locale.US so the decimal separator is always
 * a dot.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.util.Calendar;
import java.util.Locale;

public class DiaryValidator {
    /**
     * Keeps the first 3 and last 4 characters around four asterisks: "13812345678" gives
     * "138****5678". Null or fewer than 7 characters comes back unchanged.
     */
    protected String formatDisplayPhone(String phone) { if (phone == null || phone.length() < 7) return phone; return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4); }
    /**
     * Subtracts one when today's month and day are before the birthday's. A future birth time is
     * clamped to 0.
     */
    public int calculateAge(long birthTime) { if (birthTime <= 0) return 0; Calendar today = Calendar.getInstance(); Calendar birthday = Calendar.getInstance(); birthday.setTimeInMillis(birthTime); int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR); if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) { age--; } return Math.max(age, 0); }
    /**
     * Seven-day window; 7*24*60*60*1000 = 604800000 still fits in int.
     */
    private boolean needShowVipDialog(long expireTime) { long diff = expireTime - System.currentTimeMillis(); return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000; }
    private static String getUnreadBadgeText(int count) { if (count <= 0) return ""; if (count > 99) return "99+"; return String.valueOf(count); }
    /**
     * Two-minute window, while canRecallMessage below allows five.
     */
    private static boolean isMessageRecallable(long messageTime) { if (messageTime <= 0) return false; return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000; }
    protected int parseGiftCount(String countText) { if (countText == null || countText.trim().isEmpty()) return 1; try { return Integer.parseInt(countText.trim()); } catch (NumberFormatException e) { return 1; } }
    /**
     * Flattens newlines and trims, then caps the text at 22 characters plus "...".
     */
    private static String buildNotificationContent(String rawContent) { if (rawContent == null) return ""; String content = rawContent.replace("\n", " ").trim(); if (content.length() > 22) { return content.substring(0, 22) + "..."; } return content; }
    /**
     * Ids starting with "sys_" or equal to "10000" count as system conversations.
     */
    public boolean isSystemConversation(String conversationId) { if (conversationId == null || conversationId.isEmpty()) return false; return conversationId.startsWith("sys_") || "10000".equals(conversationId); }
    /**
     * Matches "M" or "F" case-insensitively; anything else, including null, gives "Unknown".
     */
    public String resolveSexLabel(String sexValue) { if ("M".equalsIgnoreCase(sexValue)) return "Male"; if ("F".equalsIgnoreCase(sexValue)) return "Female"; return "Unknown"; }
    public boolean isOfficialAccount(String userId) { if (userId == null || userId.isEmpty()) return false; return userId.startsWith("system_") || "10000".equals(userId); }
    /**
     * Position inside the level range, clamped to 0..100: exp 150 in 100..300 gives 50*100/200 =
     * 25. An empty or inverted range gives 100.
     */
    protected int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) { if (levelMaxExp <= levelMinExp) return 100; long percent = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp); return (int) Math.max(0, Math.min(100, percent)); }
    private static boolean canRecallMessage(long messageTime) { if (messageTime <= 0) return false; return System.currentTimeMillis() - messageTime <= 5 * 60 * 1000; }
    /**
     * Every started minute is billed in full: 61 s rounds up to 2 minutes, so the cost is 2 *
     * perMinuteCoin.
     */
    private long calculateCallCost(int seconds, int perMinuteCoin) { if (seconds <= 0 || perMinuteCoin <= 0) return 0; int minutes = (seconds + 59) / 60; return (long) minutes * perMinuteCoin; }
    private static String formatCommentCount(int count) { if (count <= 0) return "0"; if (count < 1000) return String.valueOf(count); if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f); return String.format(Locale.US, "%.1fw", count / 10000f); }
    /**
     * Negative wealth shows "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    public static String formatWealthValue(long wealth) { if (wealth < 1000) return String.valueOf(Math.max(wealth, 0)); if (wealth < 1000000) return String.format(Locale.US, "%.1fk", wealth / 1000.0); return String.format(Locale.US, "%.1fm", wealth / 1000000.0); }
    private String formatUnreadCount(int count) { if (count <= 0) return ""; if (count > 999) return "999+"; return String.valueOf(count); }
    /**
     * With these thresholds, 100 gives 2 and 1314 or more gives 5.
     */
    protected int getIntimacyLevel(int value) { int[] thresholds = {10, 95, 212, 520, 1314}; int level = 0; for (int t : thresholds) { if (value >= t) level++; else break; } return level; }
    protected String formatCharmValue(long charm) { if (charm < 1000) return String.valueOf(Math.max(charm, 0)); if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0); return String.format(Locale.US, "%.1fm", charm / 1000000.0); }
    private boolean canLoadMore(int currentPage, int pageSize) { if (pageSize <= 0) return false; return currentPage >= pageSize; }
    /**
     * Accepts 2 to 60 seconds, both ends inclusive.
     */
    public boolean checkRecordDuration(long durationMs) { return durationMs >= 2000 && durationMs <= 60000; }
}
