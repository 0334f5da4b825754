/*
 * Validation and display helpers for a chat and social UI: greeting limits, unread badges, masked
 * phone numbers, verification codes, post length, gender and level labels, chat time labels and
 * conversation keys. The class holds no fields and none of its methods call another, so they can
 * be called in any order. Methods that read the clock or the default locale and time zone give
 * results that depend on when and where they run.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryValidator {

    /**
     * Refused once 10 greetings have been counted. Below that, at least 30 s must have passed
     * since the last one, so a lastGreetMillis of 0 always passes the time check.
     */
    public boolean canSendGreeting(long lastGreetMillis, int greetCount) {
        if (greetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetMillis >= 30L * 1000L;
    }

    /**
     * 1..999 shows the number, anything above shows "999+", and zero or negative hides the badge
     * with an empty string.
     */
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * The percent is clamped to 0..100 and is the share paid: 200 at 80 gives 160.
     */
    protected int calculateDiscountPrice(int basePrice, int discountPercent) {
        return basePrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * Keeps the first three and last four characters and puts four asterisks between them,
     * whatever the length: "13812345678" gives "138****5678". Null and strings shorter than 7 are
     * returned as they are.
     */
    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private boolean isVipExpired(long vipExpireTimestamp) {
        return vipExpireTimestamp <= 0 || vipExpireTimestamp < System.currentTimeMillis();
    }

    /**
     * Cuts at 27 characters plus "...", so a preview is at most 30 characters long.
     */
    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        return text.length() > 27 ? text.substring(0, 27) + "..." : text;
    }

    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * Requires exactly four characters that Character.isDigit accepts. That check also accepts
     * non-ASCII Unicode digits.
     */
    private boolean isValidVerifyCode(String verifyCode) {
        if (verifyCode == null || verifyCode.length() != 4) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Same bands as an unread count up to 999, then "k" and "w" units: 4560 gives "4.6k".
     */
    public String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Blank text is valid only with an image. Otherwise the trimmed text may be at most 140
     * characters long.
     */
    protected boolean checkPostContent(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 140;
    }

    /**
     * Matching ignores case, and null or any other value gives "Unknown".
     */
    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1. The long multiplication avoids
     * int overflow.
     */
    protected long getGiftCoinCost(int priceCoins, int giftCount) {
        return (long) Math.max(priceCoins, 0) * Math.max(giftCount, 1);
    }

    /**
     * The date is rendered in the default time zone. Zero or a negative time gives an empty
     * string.
     */
    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 140;
    }

    /**
     * Levels from 3 up append the number: 3 gives "SVIP3".
     */
    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Under one minute gives "just now", under an hour whole minutes, under a day whole hours, and
     * older a month-day time. Example: 90 s gives "1 min ago". A future time makes diff negative
     * and gives "just now".
     */
    public static String getChatTimeLabel(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60L * 1000L) return "just now";
        if (diff < 60L * 60L * 1000L) return diff / (60L * 1000L) + " min ago";
        if (diff < 24L * 60L * 60L * 1000L) return diff / (60L * 60L * 1000L) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    // The smaller id goes first so both sides get the same key.
    public static String buildConversationKey(String userId1, String userId2) {
        // If either id is null the key is empty. The order uses String.compareTo, which is
        // lexicographic, so "10" sorts before "9".
        if (userId1 == null || userId2 == null) return "";
        return userId1.compareTo(userId2) < 0 ? userId1 + "-" + userId2 : userId2 + "-" + userId1;
    }

    private int calculateAge(long birthdayTime) {
        if (birthdayTime <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The age drops by one before the birthday's month and day and is floored at 0.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * Null, blank or unparseable text gives level 1. Surrounding spaces are trimmed, and zero or
     * negative numbers are returned as parsed.
     */
    private static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * Zero or one image uses one column, exactly two or four use two, and every other count uses
     * three.
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
