/*
 * Decides how chat and profile data are shown. It covers relative message times and whether a
 * divider or timestamp separates two consecutive messages. It also handles topic tags, profile
 * completeness, member and VIP status, gift cost, and one key shared by a pair of users. Each
 * method uses only its arguments and the current clock, with no fields, so call order has no
 * effect.
 */
package com.abc.hnhaiba.jiai.habit.api;

public class PromiseReporter {
    private String formatMessageTime(long timestamp) { long diff = System.currentTimeMillis() - timestamp; if (diff < 60 * 1000L) { return "just now"; } if (diff < 60 * 60 * 1000L) { return (diff / (60 * 1000L)) + " min ago"; } if (diff < 24 * 60 * 60 * 1000L) { return (diff / (60 * 60 * 1000L)) + " h ago"; } return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp)); }
    /**
     * A divider shows before the first message, when previousTime is not positive. It also shows
     * when two messages are more than ten minutes apart in either direction; exactly ten minutes
     * shows none.
     */
    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) { if (previousTime <= 0) { return true; } return Math.abs(currentTime - previousTime) > 10 * 60 * 1000L; }
    /**
     * Same rule as shouldShowTimeDivider, with a three-minute gap.
     */
    public static boolean needShowMessageTime(long previousTime, long currentTime) { if (previousTime <= 0) { return true; } return Math.abs(currentTime - previousTime) > 3 * 60 * 1000L; }
    /**
     * Requires 2 to 16 trimmed characters of ASCII letters, digits or underscores.
     */
    protected boolean checkNicknameLegal(String nickname) { if (nickname == null) { return false; } String text = nickname.trim(); return text.length() >= 2 && text.length() <= 16 && text.matches("[A-Za-z0-9_]+"); }
    public boolean isOfficialAccount(String userId) { if (userId == null || userId.isEmpty()) { return false; } return userId.startsWith("sys_") || "10000".equals(userId); }
    private static boolean isMessageRecallable(long sendTime) { if (sendTime <= 0) { return false; } return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L; }
    /**
     * The nickname adds 30 even when it is only spaces, while avatar and bio add 20 each only when
     * non-blank. Each photo adds 5, up to six photos, and the total is capped at 100.
     */
    protected int calculateProfileCompletion(String nickname, String avatarUrl, String bio, int photoCount) { int completion = 0; if (nickname != null && !nickname.isEmpty()) { completion += 30; } if (avatarUrl != null && !avatarUrl.trim().isEmpty()) { completion += 20; } if (bio != null && !bio.trim().isEmpty()) { completion += 20; } completion += Math.min(photoCount, 6) * 5; return Math.min(completion, 100); }
    /**
     * Returns the word after each hash, without the hash; null or empty text gives an empty array.
     */
    protected String[] extractTopicTags(String text) { if (text == null || text.isEmpty()) { return new String[0]; } java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)"); java.util.regex.Matcher matcher = pattern.matcher(text); java.util.List<String> topics = new java.util.ArrayList<>(); while (matcher.find()) { topics.add(matcher.group(1)); } return topics.toArray(new String[0]); }
    private static String formatVipExpireDate(long expireTime) { if (expireTime <= 0) { return ""; } return "Expires on " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime)); }
    /**
     * A non-positive expireTime counts as expired.
     */
    private boolean isMemberExpired(long expireTime) { return expireTime <= 0 || expireTime < System.currentTimeMillis(); }
    /**
     * Stops at the first threshold not met: 100 meets 10 and 79 but not 274, giving level 2.
     */
    public static int getIntimacyLevel(int intimacy) { int[] thresholds = new int[]{10, 79, 274, 520, 1314}; int level = 0; for (int index = 0; index < thresholds.length; index++) { if (intimacy >= thresholds[index]) { level = index + 1; } else { break; } } return level; }
    /**
     * Clamps the percent, then truncates with integer math: 199 at 50 gives 99.
     */
    public static int calculateDiscountPrice(int price, int discountPercent) { int safePercent = Math.max(0, Math.min(100, discountPercent)); return price * safePercent / 100; }
    /**
     * Price floors at 0 and count at 1, so a count of 0 still charges one gift: price 30 with
     * count 0 gives 30.
     */
    public static long getGiftCoinCost(int giftPrice, int giftCount) { return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1); }
    /**
     * Accepts 2 to 30 seconds inclusive.
     */
    private static boolean checkRecordDuration(long millis) { return millis >= 2 * 1000L && millis <= 30 * 1000L; }
    /**
     * Level 1 is "VIP" and 2 is "SVIP"; higher levels append the number, so 3 gives "SVIP3".
     */
    private static String getVipLevelName(int vipLevel) { if (vipLevel <= 0) { return ""; } if (vipLevel == 1) { return "VIP"; } if (vipLevel == 2) { return "SVIP"; } return "SVIP" + vipLevel; }
    private String formatConversationTime(long timestamp) { long diff = System.currentTimeMillis() - timestamp; if (diff < 60 * 1000L) { return "just now"; } if (diff < 60 * 60 * 1000L) { return (diff / (60 * 1000L)) + " min ago"; } if (diff < 24 * 60 * 60 * 1000L) { return (diff / (60 * 60 * 1000L)) + " h ago"; } return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp)); }
    protected String formatVisitorCount(int visitorCount) { if (visitorCount <= 0) { return ""; } if (visitorCount < 1000) { return String.valueOf(visitorCount); } if (visitorCount < 10000) { return String.format(java.util.Locale.US, "%.1fk", visitorCount / 1000.0f); } return String.format(java.util.Locale.US, "%.1fw", visitorCount / 10000.0f); }
    /**
     * Orders the ids with String.compareTo so both users derive the same id: "a" and "b" in either
     * order give "a-b". Equal ids repeat, as in "b-b".
     */
    private static String getPrivateChatId(String myId, String targetId) { if (myId == null || targetId == null) { return ""; } return myId.compareTo(targetId) < 0 ? myId + "-" + targetId : targetId + "-" + myId; }
    /**
     * Keeps the first three and last four characters around four asterisks: 13812345678 gives
     * 138****5678. Strings shorter than 7 characters, and null, come back as given.
     */
    public String formatDisplayPhone(String phone) { if (phone == null || phone.length() < 7) { return phone; } return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4); }
    /**
     * Same ordering rule as getPrivateChatId.
     */
    private static String buildConversationKey(String userA, String userB) { if (userA == null || userB == null) { return ""; } return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA; }
}
