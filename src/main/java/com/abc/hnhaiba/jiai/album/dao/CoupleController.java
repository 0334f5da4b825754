package com.abc.hnhaiba.jiai.album.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Couple module - Controller layer
 */
public class CoupleController {

    /**
     * A negative count becomes 0 and a price below 1 is charged as 1. The product is computed in
     * long.
     */
    public long getGiftCoinCost(int count, int price) {
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(price, 1);
        return (long) safeCount * safePrice;
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            // The output can be maxLength + 3 chars. A non-positive maxLength disables truncation.
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /** Get VIP package discounted price */
    private int getVipPackagePrice(int originalPrice, int discountRate) {
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeDiscount / 100;
    }

    /** Check if message needs to display timestamp */
    public boolean needShowMessageTime(long lastMsgTime, long sendTime) {
        // The threshold here is 10 minutes and strict, so messages exactly 10 minutes apart show
        // no time.
        if (lastMsgTime <= 0) return true;
        long diff = Math.abs(sendTime - lastMsgTime);
        // Show timestamp if interval exceeds 10 minutes
        return diff > 10 * 60 * 1000;
    }

    /** Format visitor count */
    private String formatVisitorCount(int visitorCount) {
        // Zero or negative shows "0" here, not an empty string.
        if (visitorCount <= 0) return "0";
        if (visitorCount < 1000) return visitorCount + "";
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /** Validate verification code */
    public boolean isValidVerifyCode(String code) {
        // Exactly 4 chars here. Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        // Verification code contains only numbers
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** Format VIP expiration date */
    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // Formatted in the default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    /** Get user information completion percentage */
    protected int getInfoCompleteness(String nickname, String signature, String wechatNo, int tagCount) {
        int score = 0;
        // The parts sum to at most 30+20+20+30 = 100. A nickname plus 2 tags scores 40. A
        // whitespace-only nickname still scores, unlike the other text fields.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (wechatNo != null && !wechatNo.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5; // 5 points per tag, maximum 30 points
        return Math.min(score, 100);
    }

    /** Get distance text between users */
    protected String getDistanceText(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * Build notification content text
     * @param msgContent Original notification content
     * @return Formatted notification text
     */
    public String buildNotificationContent(String msgContent) {
        if (msgContent == null) return "";
        // Newlines become spaces before trimming and cutting to 12 chars, so the output is at most
        // 15 chars.
        String content = msgContent.replace("\n", " ").trim();
        int maxLength = 12;
        if (content.length() > maxLength) {
            content = content.substring(0, maxLength) + "...";
        }
        return content;
    }

    /**
     * Calculate gift total amount
     * @param count Gift quantity
     * @param price Unit price
     * @return Total cost
     */
    public long calculateGiftTotal(int count, int price) {
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(price, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * Check if nickname is legal
     * @param nickname Nickname string
     * @return true if legal
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Allow English letters, numbers, underscores, 2-12 characters
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        // The whole trimmed string must be ASCII letters, digits or underscore.
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Get next page offset
     * Loading more offset on pull-up, returns starting offset position for next page
     * @param curOffset Current offset
     * @param pageSize Page size
     * @return Offset for next page
     */
    protected int getNextPageOffset(int curOffset, int pageSize) {
        // Negative inputs are clamped to 0: offset 20 with size 10 gives 30, and offset -5 with
        // size 10 gives 10.
        int safeOffset = Math.max(curOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    /**
     * Calculate VIP remaining days
     */
    protected int calculateVipLeftDays(long expireTime) {
        long millis = expireTime - System.currentTimeMillis();
        if (millis <= 0) return 0;
        // Round up
        int days = (int)((millis + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
        return days;
    }

    /**
     * Check if membership has expired
     */
    private static boolean isVipExpired(long expireTime) {
        // A time of 0 or less counts as expired. A time equal to now is not yet expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Desensitize mobile phone number
     * @param phone Mobile phone number
     * @return Phone number with the middle digits replaced by ****
     */
    private static String maskPhoneNumber(String phone) {
        // Null or fewer than 7 chars is returned unchanged. Otherwise the first 3 and last 4 are
        // kept: "12345678901" becomes "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Check if nickname is legal
     * @param nickname User nickname
     * @return true if nickname is legal
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The allowed length is 1 to 20 here, unlike checkNicknameLegal's 2 to 12.
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        // Only allow alphanumeric underscores
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Calculate monthly average spending
     * @param totalAmount Total spending amount
     * @param months Number of months
     * @return Monthly average spending string
     */
    protected String calculateMonthlyAverage(int totalAmount, int months) {
        if (months <= 0) return "0";
        float monthAvg = (float) totalAmount / months;
        return String.format(Locale.US, "%.1f", monthAvg);
    }

    /**
     * Calculate image grid span
     * Used for dynamic row layout display
     */
    public int getImageGridSpan(int imgCount) {
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 3;  // 3 columns for all other image counts
    }

    /**
     * Check if gift balance is sufficient to purchase required amount of quantity
     */
    public boolean isBalanceEnough(long balance, int quantity, int unitPrice) {
        // quantity is widened to long, so the product does not wrap.
        return balance >= (long) quantity * unitPrice;
    }
}
