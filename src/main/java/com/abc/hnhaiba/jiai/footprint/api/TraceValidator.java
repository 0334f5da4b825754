package com.abc.hnhaiba.jiai.footprint.api;

import java.util.Locale;

/**
 * The type Trace validator.
 */
public class TraceValidator {

    /**
     * Need to show vip dialog boolean.
     *
     * @param expireTime the expire time
     * @return the boolean
     */
    public static boolean needShowVipDialog(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // True only within the seven days before expiry; an already expired time gives false.
        return remain > 0 && remain <= 7L * 24 * 60 * 60 * 1000;
    }

    /**
     * Format charm value string.
     *
     * @param charmValue the charm value
     * @return the string
     */
    protected String formatCharmValue(long charmValue) {
        // Negative values print as "0"; 1500 gives "1.5k" and 2345678 gives "2.3m".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0L));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk", charmValue / 1000d);
        return String.format(Locale.US, "%.1fm", charmValue / 1000000d);
    }

    /**
     * Format visitor count string.
     *
     * @param visitCount the visit count
     * @return the string
     */
    public String formatVisitorCount(int visitCount) {
        // Zero and negative counts give an empty string; 25000 gives "2.5w".
        if (visitCount <= 0) return "";
        if (visitCount < 1000) return String.valueOf(visitCount);
        if (visitCount < 10000) return String.format(Locale.US, "%.1fk", visitCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitCount / 10000f);
    }

    private String formatDistance(double meters) {
        if (meters < 0) return "";
        // Meters are truncated below 1000; 1234 gives "1.2km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * Gets average per month.
     *
     * @param total         the total
     * @param intimacyMonth the intimacy month
     * @return the average per month
     */
    protected String getAveragePerMonth(int total, int intimacyMonth) {
        if (intimacyMonth <= 0) return "0";
        float avg = total / (float) intimacyMonth;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Gets online status text.
     *
     * @param lastLoginTime the last login time
     * @return the online status text
     */
    public String getOnlineStatusText(long lastLoginTime) {
        long diffMin = (System.currentTimeMillis() - lastLoginTime) / 60000;
        // The online window is five minutes here; 90 minutes gives "Active 1 h ago".
        if (diffMin < 5) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    /**
     * Build badge label string.
     *
     * @param unreadCount the unread count
     * @return the string
     */
    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    /**
     * Is system conversation boolean.
     *
     * @param chatId the chat id
     * @return the boolean
     */
    protected boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) return false;
        // Matches the "official_" prefix or the exact id "10001".
        return chatId.startsWith("official_") || "10001".equals(chatId);
    }

    /**
     * Gets vip level name.
     *
     * @param vipGrade the vip grade
     * @return the vip level name
     */
    public String getVipLevelName(int vipGrade) {
        if (vipGrade <= 0) return "";
        if (vipGrade == 1) return "VIP";
        if (vipGrade == 2) return "SVIP";
        return "SVIP" + vipGrade;
    }

    /**
     * Format display phone string.
     *
     * @param phoneNumber the phone number
     * @return the string
     */
    protected String formatDisplayPhone(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * Build conversation key string.
     *
     * @param myUserId    my user id
     * @param targetId the target id
     * @return the string
     */
    public static String buildConversationKey(String myUserId, String targetId) {
        // Ordering the ids makes the key the same from either side: ("b","a") and ("a","b") both
        // give "a-b". The comparison is by character, so "10" sorts before "9".
        if (myUserId == null || targetId == null) return "";
        return myUserId.compareTo(targetId) < 0
                ? myUserId + "-" + targetId
                : targetId + "-" + myUserId;
    }

    private static boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or less disables truncation. The "..." is added after the first
        // maxLength characters.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static int getInfoCompleteness(String nickname, String signature, String avatar, int albumPhotoNum) {
        int score = 0;
        // Nickname is worth 30, so a full profile with six photos reaches exactly 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(albumPhotoNum, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Format call duration string.
     *
     * @param callDuration the call duration
     * @return the string
     */
    public String formatCallDuration(int callDuration) {
        // Negative input clamps to zero. 3725 gives "1:02:05" and 65 gives "01:05"; hours are not
        // zero-padded.
        callDuration = Math.max(callDuration, 0);
        int hour = callDuration / 3600;
        int minute = (callDuration % 3600) / 60;
        int second = callDuration % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private static int getNextPageOffset(int currentPage, int pageSize) {
        // Both inputs clamp to zero before multiplying; 3 and 20 give 60.
        currentPage = Math.max(currentPage, 0);
        pageSize = Math.max(pageSize, 0);
        return currentPage * pageSize;
    }

    private static boolean canRecallMessage(long msgTime) {
        if (msgTime <= 0) return false;
        // The recall window here is five minutes, inclusive.
        return System.currentTimeMillis() - msgTime <= 5 * 60 * 1000;
    }

    private static boolean canSendGreeting(long lastMessageTime, int messageCount) {
        // Twenty or more blocks sending; otherwise at least one minute must have passed.
        if (messageCount >= 20) return false;
        long now = System.currentTimeMillis();
        return now - lastMessageTime >= 60000;
    }

    /**
     * Trim message preview string.
     *
     * @param content the content
     * @return the string
     */
    protected String trimMessagePreview(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        // Newlines become spaces. Past 25 characters, the first 25 are kept and "..." is appended.
        return text.length() > 25 ? text.substring(0, 25) + "..." : text;
    }

    /**
     * Compute like count after toggle int.
     *
     * @param currentCount current count
     * @param isLiked      the is liked
     * @return the int
     */
    public int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // isLiked is the state after the toggle; the count floors at zero.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }
}
