/*
 * Display helpers for paging offsets, chat ids, level lookups, count and price text, share links
 * and time labels. No state is held and no method calls another, so call order does not matter.
 * The time-based checks use the system clock at the moment of the call.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelPresenter {

    public int getNextPageOffset(int current, int pageSize) {
        // Negative values are treated as zero before adding, so 40 and 20 give 60.
        return Math.max(current, 0) + Math.max(pageSize, 0);
    }

    /**
     * Builds the same id for both participants regardless of argument order.
     */
    public static String getPrivateChatId(String user1, String user2) {
        if (user1 == null || user2 == null) return "";
        // Ordering by compareTo puts the smaller string first, so ("b", "a") and ("a", "b") both
        // give "a_b". If either argument is null the result is "".
        return user1.compareTo(user2) < 0 ? user1 + "_" + user2 : user2 + "_" + user1;
    }

    public int getIntimacyLevel(int intimacyValue) {
        // The level is the number of thresholds reached before the first miss. For example, 300
        // reaches 10, 85 and 259, giving level 3; results range from 0 to 5.
        int[] levelThresholds = {10, 85, 259, 520, 1314};
        int level = 0;
        for (int threshold : levelThresholds) {
            if (intimacyValue < threshold) break;
            level++;
        }
        return Math.min(level, levelThresholds.length);
    }

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Case-sensitive prefix test, or an exact match on a single id.
        return conversationId.startsWith("sys_") || "10001".equals(conversationId);
    }

    private String formatCommentCount(int count) {
        // Zero or less shows "0" here, whereas formatFansCount and formatLikeCount return an empty
        // string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String formatPriceText(long priceCents) {
        String result = String.format(Locale.US, "%.2f", priceCents / 100.0);
        // 1999 cents gives "19.99". Only an exact ".00" tail is removed, so 2000 gives "20".
        return result.endsWith(".00") ? result.substring(0, result.length() - 3) : result;
    }

    protected String formatCentToYuan(long cents) {
        String result = String.format(Locale.US, "%.2f", cents / 100.0);
        return result.endsWith(".00") ? result.substring(0, result.length() - 3) : result;
    }

    private static boolean checkSmsCode(String code) {
        // Requires exactly six characters. Character.isDigit also accepts non-ASCII digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        // A non-positive previous time always shows the divider; otherwise only gaps over 5
        // minutes do.
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000L;
    }

    protected String formatFansCount(int fansCount) {
        // Empty for zero or less; 2500 gives "2.5k" and 25000 gives "2.5w".
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    public String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String trimMessagePreview(String content) {
        if (content == null) return "";
        String stripped = content.replace("\n", " ").trim();
        // Cuts at 16 characters and then adds "...".
        return stripped.length() > 16 ? stripped.substring(0, 16) + "..." : stripped;
    }

    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        // Without an invite code the base URL is returned unchanged. With one, '&' is used when a
        // query string already exists.
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Each tier divides with truncation, so 150 seconds gives "2 min ago". From 24 hours on,
        // the month, day and time are shown instead. A future timestamp gives a negative diff and
        // so falls in "just now".
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private boolean isVipExpired(long vipExpireTime) {
        // Non-positive times count as expired, along with past ones.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels 3 and above get a numbered name such as "SVIP3".
        return "SVIP" + level;
    }

    private static int calculateNextOffset(int current, int pageSize) {
        return Math.max(current, 0) + Math.max(pageSize, 0);
    }

    private static boolean isBalanceEnough(long beanBalance, int giftPrice, int count) {
        // The long cast keeps the cost product from overflowing int.
        return beanBalance >= (long) giftPrice * count;
    }

    /**
     * True when the membership expires within the next 24 hours.
     */
    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // An already-expired time gives a negative diff, so no tip is shown.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    private String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // Chooses '&' when a '?' is already present, keeping existing query parameters. A null or
        // empty URL, or a non-positive width, returns the URL as given.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }
}
