/*
 * Checks, keys and formats profile, chat, gift and call values for conversations between two
 * users. Each method uses only its arguments, plus the clock for the recall check and the default
 * locale and time zone for the expiry date. No fields are kept, so calls need no order. Several
 * counters share one formatting scheme with "k" and "w" suffixes, but formatLikeCount returns an
 * empty string for zero where the others return "0".
 */
package com.abc.hnhaiba.jiai.couple.dao;

public class AnniversaryManager {

    protected boolean isValidNickname(String nickName) {
        if (nickName == null) return false;
        String name = nickName.trim();
        // Length is checked after trimming, 2 to 12 inclusive. matches needs the whole trimmed
        // name to be ASCII letters, digits or underscores, so "ab c" fails.
        return name.length() >= 2 && name.length() <= 12
                && name.matches("[A-Za-z0-9_]+");
    }

    private String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    public static String buildConversationKey(String userAId, String userBId) {
        if (userAId == null || userBId == null) return "";
        // Ids are put in lexicographic order, so both users get the same key: ("b","a") and
        // ("a","b") both give "a-b".
        if (userAId.compareTo(userBId) < 0) {
            return userAId + "-" + userBId;
        }
        return userBId + "-" + userAId;
    }

    protected boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // A "system_" prefix or one exact fixed id marks the conversation.
        return userId.startsWith("system_") || "8888".equals(userId);
    }

    protected String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Returns the text after each '#' made of ASCII letters, digits or underscores, in order,
        // duplicates included.
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    public int calculateProfileCompletion(String nickname, String signature,
                                          String avatarUrl, int photoCount) {
        int percentage = 0;
        if (nickname != null && !nickname.isEmpty()) percentage += 30;
        if (signature != null && !signature.trim().isEmpty()) percentage += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) percentage += 20;
        // 5 points per photo, counting at most six photos.
        percentage += Math.min(photoCount, 6) * 5;
        return Math.min(percentage, 100);
    }

    private static String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    public String formatLikeCount(int likeCount) {
        // Zero and negatives give an empty string; 1500 gives "1.5k".
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(java.util.Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", likeCount / 10000f);
    }

    private static String formatVipExpireDate(long expireDate) {
        if (expireDate <= 0) return "";
        // A new formatter is built on each call; the date follows the default locale and time zone
        // and is prefixed "Expires on ".
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Expires on " + format.format(new java.util.Date(expireDate));
    }

    private boolean isBalanceEnough(long currentBalance, int itemPrice, int count) {
        // The price is widened to long before multiplying, so large totals do not wrap as int; a
        // balance equal to the cost is enough.
        return currentBalance >= (long) itemPrice * count;
    }

    protected String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    protected boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // The time divider shows for a non-positive last time or a gap over five minutes in either
        // direction.
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    private static boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 60000;
    }

    public static String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // Two-minute window, 120000 ms inclusive.
        return System.currentTimeMillis() - sendTime <= 120000;
    }

    protected int resolveClosenessLevel(int score) {
        int[] scores = {10, 74, 273, 520, 1314};
        int level = 0;
        for (int i = 0; i < scores.length; i++) {
            // Every threshold is tested, so the level is how many thresholds are at or below the
            // score: 300 passes 10, 74 and 273 and gives 3.
            if (score >= scores[i]) level++;
        }
        return level;
    }

    private int calculateDiscountPrice(int price, int discount) {
        int normalized = Math.max(0, Math.min(100, discount));
        // Clamped to 0..100 as the percentage kept; 200 at 50 gives 100.
        return price * normalized / 100;
    }

    private static int calculateGridColumns(int count) {
        // Grid column counts: 1 for none or one, 2 for two or four, 3 otherwise.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    protected int updatePraiseCount(int count, boolean liked) {
        return liked ? count + 1 : Math.max(0, count - 1);
    }

    // Charges every started minute
    public static long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 before dividing counts a started minute as whole: 1 s to 60 s cost one minute,
        // and 61 s cost two.
        return (long) ((seconds + 59) / 60) * pricePerMinute;
    }

}
