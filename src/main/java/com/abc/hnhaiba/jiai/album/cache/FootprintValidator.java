/*
 * Checks membership, content, nickname and timing rules, and formats counts and prices for
 * display. No fields are declared and no method calls another. Time checks read
 * System.currentTimeMillis on each call. The count formatters share one scale (plain below 1000,
 * one-decimal "k" below 10000, "w" above) but differ in what non-positive input gives.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintValidator {

    /**
     * The recall window is three minutes, boundary included. A non-positive send time is never
     * recallable.
     */
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        return now - sendTime <= 3 * 60 * 1000;
    }

    /**
     * Shows "Expire: " plus a "yyyy.MM.dd" date in the default time zone. Non-positive times give
     * "".
     */
    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    /**
     * The percent is clamped to 0..100, then integer division truncates. 999 at 85% gives 84915 /
     * 100 = 849.
     */
    private int calculateDiscountPrice(int originPrice, int discountPercent) {
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * discountPercent / 100;
    }

    /**
     * A non-positive expiry counts as expired, as does any time before now.
     */
    public static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Blank text needs at least one attachment. Otherwise the trimmed text may be up to 500 chars,
     * the same rule as checkPostContent.
     */
    private boolean isMomentContentValid(String content, int attachmentCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return attachmentCount > 0;
        return text.length() <= 500;
    }

    public boolean checkPostContent(String postContent, int imageCount) {
        String text = postContent == null ? "" : postContent.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 500;
    }

    /**
     * Newlines become spaces. Text over 18 chars is cut to 18 plus "...".
     */
    public String getLastMessageDigest(String messageText) {
        if (messageText == null) return "";
        String clean = messageText.replace("\n", " ").trim();
        if (clean.length() > 18) return clean.substring(0, 18) + "...";
        return clean;
    }

    /**
     * Rounds up to started minutes, so 61 s bills 2 minutes. The long cast happens before
     * multiplying.
     */
    private static long calculateCallCost(int durationSec, int coinPerMin) {
        if (durationSec <= 0 || coinPerMin <= 0) return 0;
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * coinPerMin;
    }

    /**
     * True for IDs starting with "official_" or equal to "10001". Null or empty IDs give false.
     */
    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("official_") || "10001".equals(conversationId);
    }

    private static int computeLikeCountAfterToggle(int oldCount, boolean selected) {
        if (selected) return oldCount + 1;
        return Math.max(0, oldCount - 1);
    }

    /**
     * Under 10 minutes counts as "Online". 125 minutes gives "Active 2 h ago", and a day or more
     * gives "Offline".
     */
    public static String getOnlineStatusText(long lastOnlineTime) {
        long now = System.currentTimeMillis();
        long minutes = (now - lastOnlineTime) / (60 * 1000);
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * 1999 cents gives "19.99", 2000 gives "20.00" trimmed to "20", and 150 keeps "1.50".
     */
    private String formatPriceText(long priceCent) {
        double price = priceCent / 100.0;
        String text = String.format(Locale.US, "%.2f", price);
        if (text.endsWith(".00")) return text.substring(0, text.length() - 3);
        return text;
    }

    /**
     * Non-positive counts give "". 1234 gives "1.2k" and 25000 gives "2.5w".
     */
    protected String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * The trimmed nickname must be 1 to 16 ASCII letters, digits or underscores.
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String text = nickname.trim();
        if (text.length() < 1 || text.length() > 16) return false;
        return text.matches("[A-Za-z0-9_]+");
    }

    public String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    public int updatePraiseCount(int oldCount, boolean isLiked) {
        return isLiked ? oldCount + 1 : Math.max(0, oldCount - 1);
    }

    /**
     * Unlike the other count formatters here, a non-positive count gives "0" rather than "".
     */
    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * Allowed only under 20 sends today and at least 30 seconds after lastSendTime.
     */
    protected boolean canSendGreeting(long lastSendTime, int sendCountToday) {
        if (sendCountToday >= 20) return false;
        long now = System.currentTimeMillis();
        return now - lastSendTime >= 30 * 1000;
    }

    /**
     * Accepts 1 to 60 seconds, both ends included.
     */
    public static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 60 * 1000;
    }

    /**
     * One or fewer images span 1, 2 or 4 images span 2, and any other count spans 3.
     */
    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
