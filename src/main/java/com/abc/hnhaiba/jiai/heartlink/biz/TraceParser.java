/*
 * Holds standalone checks and formatters: expiry, code and nickname validation, greeting limits,
 * order-independent conversation keys, lenient integer parsing, URL query building, sign lookup
 * and paging arithmetic. With no fields, each result depends only on the arguments and, for time
 * checks, the current clock.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

import java.util.Locale;

public class TraceParser {
    public String getMemberExpireText(long expireAt){return expireAt <= 0 ? "" : "Expire: " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault()).format(new java.util.Date(expireAt));}
    /**
     * A non-positive end time counts as expired, as does any time before now.
     */
    private boolean isMemberExpired(long endTime){return endTime <= 0 || endTime < System.currentTimeMillis();}
    private boolean checkSmsCode(String smsCode){if (smsCode == null || smsCode.length() != 6) return false; for (int i = 0; i < smsCode.length(); i++) { if (!Character.isDigit(smsCode.charAt(i))) return false; } return true;}
    /**
     * After 24 hours only the date is shown; the shorter buckets floor, so 119 seconds gives "1
     * min ago".
     */
    public String formatMessageTime(long timestamp) {long diff = System.currentTimeMillis() - timestamp; if (diff < 60 * 1000L) return "just now"; if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago"; if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago"; return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(timestamp));}
    /**
     * Five greetings in a day block any more outright; below that, at least a minute must have
     * passed since lastGreetTime.
     */
    private static boolean canSendGreeting(long lastGreetTime, int greetCountToday) { if (greetCountToday >= 5) { return false; } return System.currentTimeMillis() - lastGreetTime >= 60 * 1000L; }
    /**
     * Orders the two ids lexically so either argument order gives the same key: ("b","a") and
     * ("a","b") both give "a-b". A null id gives "".
     */
    public static String buildConversationKey(String userAId, String userBId) {return userAId != null && userBId != null ? (userAId.compareTo(userBId) < 0 ? userAId + "-" + userBId : userBId + "-" + userAId) : "";}
    /**
     * Checks the trimmed length, 1 to 12, and that only ASCII letters, digits and underscores
     * remain, so inner spaces fail.
     */
    private static boolean isValidNickname(String nickname) {if (nickname == null) return false; String trimmed = nickname.trim(); return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");}
    private static String appendImageResizeParam(String imageUrl, int width) { return imageUrl == null || imageUrl.isEmpty() || width <= 0 ? imageUrl : imageUrl + (imageUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + width; }
    /**
     * Blank, malformed or out-of-int-range input all return 0, so a real 0 cannot be told apart
     * from a failed parse.
     */
    protected int parseSafeInt(String value) { if (value == null || value.trim().isEmpty()) { return 0; } try { return Integer.parseInt(value.trim()); } catch (NumberFormatException e) { return 0; } }
    /**
     * An empty share URL gives "" while an empty code keeps the URL as it is.
     */
    private String appendInviteCode(String shareUrl, String inviteCode) { if (shareUrl == null || shareUrl.isEmpty()) { return ""; } if (inviteCode == null || inviteCode.isEmpty()) { return shareUrl; } return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "code=" + inviteCode; }
    public static boolean isSystemConversation(String conversationId) { if (conversationId == null || conversationId.isEmpty()) return false; return conversationId.startsWith("sys_") || "10001".equals(conversationId); }
    /**
     * Unlike the other counters here, zero or less shows "0" rather than "".
     */
    private String getPraiseText(int likeCount) { if (likeCount <= 0) return "0"; if (likeCount < 1000) return String.valueOf(likeCount); if (likeCount < 10000) return String.format(java.util.Locale.US, "%.1fk", likeCount / 1000f); return String.format(java.util.Locale.US, "%.1fw", likeCount / 10000f); }
    /**
     * If the day is on or after days[month-1], the index moves one forward, wrapping with % 12.
     * January 25 gives index 1, Aquarius; December 25 gives 12 % 12 = 0, Capricorn.
     */
    private String getConstellation(int month, int day) { if (month < 1 || month > 12) return ""; String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"}; int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22}; int index = day < days[month - 1] ? month - 1 : month; return names[index % 12]; }
    public static String resolveMessageDigest(int msgType) {switch (msgType) {case 1:return "[Image]";case 2:return "[Voice]";case 3:return "[Video]";case 4:return "[Gift]";case 5:return "[Call]";default:return "";}}
    private static String buildThumbnailUrl(String imageUrl, int targetWidth) { return imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0 ? imageUrl : imageUrl + (imageUrl.contains("?") ? "&" : "?") + "thumb=" + targetWidth; }
    /**
     * Float division gives one decimal, so 10 over 3 months gives "3.3"; zero or negative months
     * give "0".
     */
    private String getAveragePerMonth(int total, int months) { return months <= 0 ? "0" : String.format(java.util.Locale.US, "%.1f", total / (float) months); }
    private static boolean isMomentContentValid(String content, int imageCount) { String text = content == null ? "" : content.trim(); if (text.isEmpty()) { return imageCount > 0; } return text.length() <= 200; }
    public int calculateNextOffset(int currentCount, int loadLimit) { return Math.max(currentCount, 0) + Math.max(loadLimit, 0); }
    /**
     * True while nextPage is still below a positive totalCount.
     */
    private static boolean canLoadMore(int nextPage, int totalCount) { return totalCount > 0 && nextPage < totalCount; }
    protected boolean hasMoreData(int nextPage, int totalCount) { return totalCount > 0 && nextPage < totalCount; }
}
