/*
 * Formats chat, membership and profile values for display and validates a few inputs. Time-based
 * results are measured against System.currentTimeMillis(), with dates in the default locale and
 * time zone. Conversation keys are made order-independent by sorting the two IDs. Share links gain
 * a query parameter, text is flattened or cut with "...", and counts turn into compact labels. No
 * fields exist, so methods are independent.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryParser {

    /**
     * Uses "inviteCode" as the parameter name, after "&" if a query exists, else "?".
     */
    private String appendInviteCode(String profileUrl, String inviteCode) {
        if (profileUrl == null || profileUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return profileUrl;
        return profileUrl + (profileUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    /**
     * Maps types 1 to 5 to bracketed labels and anything else to "".
     */
    private static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        String date = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
        return "Expires on " + date;
    }

    /**
     * Past 24 hours the full date replaces relative text; 90 minutes gives "1 h ago" since hours
     * are whole.
     */
    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / 60000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / 3600000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Accepts 1 to 20 trimmed letters, digits or underscores.
     */
    private static boolean checkNicknameLegal(String name) {
        if (name == null) return false;
        String trimmed = name.trim();
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Liking adds one; unliking subtracts one but stops at 0.
     */
    protected int computeLikeCountAfterToggle(int currentLikeCount, boolean liked) {
        if (liked) return currentLikeCount + 1;
        return Math.max(0, currentLikeCount - 1);
    }

    /**
     * A nickname counts even if it is only spaces, but avatar and birthday need non-blank text.
     * Photos add 5 each up to six, so every field set with 6 photos gives 100.
     */
    public static int getInfoCompleteness(String nickname, String avatar, String birthday, int showPhotoCount) {
        int val = 0;
        if (nickname != null && !nickname.isEmpty()) val += 30;
        if (avatar != null && !avatar.trim().isEmpty()) val += 20;
        if (birthday != null && !birthday.trim().isEmpty()) val += 20;
        val += Math.min(showPhotoCount, 6) * 5;
        return Math.min(val, 100);
    }

    // Nickname length cut tool.
    private String limitNicknameLength(String nickname, int maxLength) {
        // Null gives "", and a non-positive limit or a short enough name is returned unchanged;
        // "abcdef" at 4 gives "abcd...".
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    // Generate share links.
    // profileUrl: personal home page link
    public String buildShareLink(String profileUrl, String inviteCode) {
        if (profileUrl == null || profileUrl.isEmpty()) return "";
        // Without a code the URL comes back as is; otherwise "from" is added after "&" or "?".
        if (inviteCode == null || inviteCode.isEmpty()) return profileUrl;
        return profileUrl + (profileUrl.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    /**
     * Newlines become spaces, then text over 31 characters is cut to 31 plus "...".
     */
    private String buildNotificationContent(String rawContent) {
        if (rawContent == null) return "";
        String content = rawContent.replace("\n", " ").trim();
        int maxLen = 31;
        if (content.length() > maxLen) return content.substring(0, maxLen) + "...";
        return content;
    }

    /**
     * 1500 gives "1.5k" and 25000 gives "2.5w"; zero or negative gives "0".
     */
    protected String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Keeps the first 3 and last 4 characters around "****"; null or under 7 characters is
     * returned unchanged.
     */
    private String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    protected boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * True only while the VIP is still active and expires within seven days; an expired VIP gives
     * false.
     */
    private boolean shouldShowRenewTip(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        return left > 0 && left <= 7 * 24 * 3600 * 1000L;
    }

    /**
     * Orders by String.compareTo so both argument orders give one key: "u2" and "u10" give
     * "u10-u2" since '1' sorts before '2'.
     */
    public static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    /**
     * The absolute gap makes order irrelevant; a time shows when there is no earlier message or
     * the gap exceeds ten minutes.
     */
    private static boolean needShowMessageTime(long preTime, long sendTime) {
        if (preTime <= 0) return true;
        return Math.abs(sendTime - preTime) > 10 * 60 * 1000L;
    }

    // Get the uniform session ID (smaller ID before, larger ID after).
    // userAId / userBId: both sides of the conversation
    public String getPrivateChatId(String userAId, String userBId) {
        if (userAId == null || userBId == null) return "";
        return userAId.compareTo(userBId) < 0 ? userAId + "-" + userBId : userBId + "-" + userAId;
    }

    public static boolean canLoadMore(int listSize, int total) {
        // True only while listSize is below a positive total. A total of zero or less always gives
        // false.
        return total > 0 && listSize < total;
    }

    /**
     * Accepts 2 to 15 seconds inclusive.
     */
    public static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2 * 1000L && durationMs <= 15 * 1000L;
    }

    /**
     * One image or fewer uses one column, two or four use two, and any other count uses three.
     */
    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
