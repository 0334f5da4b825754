/*
 * Prepares profile and chat display values. It shortens counts and charm into k, w or m labels,
 * turns cents into yuan, and turns experience into a 0 to 100 progress value. It also maps gender
 * codes to words and times to relative activity text. Input checks for nicknames, phone numbers
 * and integers return false or 0 on bad input. No method uses fields or another method; the
 * time-based ones depend on the clock at the moment of the call.
 */
package com.abc.hnhaiba.jiai.habit.api;

public class PromisePresenter {
    private static String getPraiseText(int totalCount) { if (totalCount <= 0) { return ""; } if (totalCount < 1000) { return String.valueOf(totalCount); } if (totalCount < 10000) { return String.format(java.util.Locale.US, "%.1fk", totalCount / 1000.0f); } return String.format(java.util.Locale.US, "%.1fw", totalCount / 10000.0f); }
    /**
     * Two decimals with a bare ".00" dropped: 99 cents gives "0.99" and 200 gives "2".
     */
    public static String formatCentToYuan(long cent) { double yuan = cent / 100.0; String value = String.format(java.util.Locale.US, "%.2f", yuan); if (value.endsWith(".00")) { return value.substring(0, value.length() - 3); } return value; }
    /**
     * Gives progress within the current level: exp 150 between thresholds 100 and 300 gives 50 *
     * 100 / 200 = 25. A next threshold at or below the current one reports 100, which also
     * prevents division by zero. Results are clamped to 0..100.
     */
    public int getLevelProgress(long exp, long levelExp, long nextLevelExp) { if (nextLevelExp <= levelExp) { return 100; } long progress = (exp - levelExp) * 100 / (nextLevelExp - levelExp); return (int) Math.max(0, Math.min(100, progress)); }
    /**
     * Matches M or F case-insensitively; null or anything else gives "Unknown".
     */
    public String getGenderText(String gender) { if ("M".equalsIgnoreCase(gender)) { return "Male"; } if ("F".equalsIgnoreCase(gender)) { return "Female"; } return "Unknown"; }
    public static String resolveSexLabel(String gender) { if ("M".equalsIgnoreCase(gender)) { return "Male"; } if ("F".equalsIgnoreCase(gender)) { return "Female"; } return "Unknown"; }
    /**
     * Same computation as getLevelProgress.
     */
    public static int calculateExpPercent(long exp, long levelExp, long nextLevelExp) { if (nextLevelExp <= levelExp) { return 100; } long percent = (exp - levelExp) * 100 / (nextLevelExp - levelExp); return (int) Math.max(0, Math.min(100, percent)); }
    private static int parseSafeInt(String input) { if (input == null || input.trim().isEmpty()) { return 0; } try { return Integer.parseInt(input.trim()); } catch (NumberFormatException e) { return 0; } }
    /**
     * After trimming, the name must be 1 to 20 characters of ASCII letters, digits or underscores,
     * so inner spaces fail.
     */
    private static boolean checkNicknameLegal(String nickname) { if (nickname == null) { return false; } String text = nickname.trim(); return text.length() >= 1 && text.length() <= 20 && text.matches("[A-Za-z0-9_]+"); }
    /**
     * Negative counts become 0 and unit prices below 1 become 1, so a zero price still costs 1 per
     * gift. The multiplication is done in long.
     */
    public static long calculateGiftTotal(int giftCount, int unitPrice) { return (long) Math.max(giftCount, 0) * Math.max(unitPrice, 1); }
    /**
     * Started minutes are billed in full: 121 seconds is 3 minutes.
     */
    private long getMinuteCharge(int seconds, int coinPerMinute) { if (seconds <= 0 || coinPerMinute <= 0) { return 0; } int minutes = (seconds + 59) / 60; return (long) minutes * coinPerMinute; }
    /**
     * Under ten minutes counts as Online, under an hour shows minutes, and under a day shows whole
     * hours; anything older is Offline. A lastActiveTime of 0 therefore gives "Offline".
     */
    protected String formatLastActiveTime(long lastActiveTime) { long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000; if (diffMinutes < 10) { return "Online"; } if (diffMinutes < 60) { return "Active " + diffMinutes + " min ago"; } if (diffMinutes < 24 * 60) { return "Active " + (diffMinutes / 60) + " h ago"; } return "Offline"; }
    protected String formatVipExpireDate(long expireTime) { if (expireTime <= 0) { return ""; } return "Expire: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime)); }
    /**
     * Allows at most 20 greetings, each at least 30 seconds after lastTime.
     */
    protected boolean canSendGreeting(long lastTime, int count) { if (count >= 20) { return false; } return System.currentTimeMillis() - lastTime >= 30 * 1000L; }
    private String buildShareLink(String shareUrl, String inviteCode) { if (shareUrl == null || shareUrl.isEmpty()) { return ""; } if (inviteCode == null || inviteCode.isEmpty()) { return shareUrl; } String connector = shareUrl.contains("?") ? "&" : "?"; return shareUrl + connector + "inviteCode=" + inviteCode; }
    public static boolean isValidPhone(String phone) { return phone != null && phone.matches("1[3-9]\\d{9}"); }
    /**
     * Negative inputs count as 0: offset -5 with page size 20 gives 20.
     */
    public static int getNextPageOffset(int currentOffset, int pageSize) { return Math.max(currentOffset, 0) + Math.max(pageSize, 0); }
    private String formatCommentCount(int commentCount) { if (commentCount <= 0) { return ""; } if (commentCount < 1000) { return String.valueOf(commentCount); } if (commentCount < 10000) { return String.format(java.util.Locale.US, "%.1fk", commentCount / 1000.0f); } return String.format(java.util.Locale.US, "%.1fw", commentCount / 10000.0f); }
    /**
     * Negative charm prints as "0". From 1000 it uses one decimal with k, and from a million with
     * m: 2500000 gives "2.5m".
     */
    protected String formatCharmValue(long charm) { if (charm < 1000) { return String.valueOf(Math.max(charm, 0)); } if (charm < 1000000) { return String.format(java.util.Locale.US, "%.1fk", charm / 1000.0); } return String.format(java.util.Locale.US, "%.1fm", charm / 1000000.0); }
    /**
     * Cuts to maxLength characters and appends "...", so the result is maxLength + 3 long. A
     * non-positive maxLength disables cutting.
     */
    public static String limitNicknameLength(String nickname, int maxLength) { if (nickname == null) { return ""; } if (maxLength <= 0 || nickname.length() <= maxLength) { return nickname; } return nickname.substring(0, maxLength) + "..."; }
    /**
     * Relative text within a day, then a yyyy-MM-dd date in the default time zone.
     */
    protected String getChatTimeLabel(long timestamp) { long diff = System.currentTimeMillis() - timestamp; if (diff < 60 * 1000L) { return "just now"; } if (diff < 60 * 60 * 1000L) { return (diff / (60 * 1000L)) + " min ago"; } if (diff < 24 * 60 * 60 * 1000L) { return (diff / (60 * 60 * 1000L)) + " h ago"; } return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp)); }
}
