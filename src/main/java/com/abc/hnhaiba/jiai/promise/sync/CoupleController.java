/*
 * Builds relative time labels, number and price texts, and validation results for chat and
 * membership screens, along with greeting, recall and expiry rules. The class has no fields and no
 * method depends on another. Time checks use the current system clock at the moment of the call,
 * so labels change on their own as time passes. Several checks repeat rules from the other classes
 * with different limits, for example a 5-greeting daily cap and a 30-second cooldown.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleController {

    public static String getChatTimeLabel(long timeMs) {
        long diff = System.currentTimeMillis() - timeMs;
        // Times less than a minute old, including future times whose difference is negative, show
        // "just now". For example, 150000 ms shows "2 min ago", and anything a day or older shows
        // month, day and time.
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeMs));
    }

    private static String formatWealthValue(long value) {
        // Negative values fall into the first branch and are clamped to "0". Then 1500 gives
        // "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000d);
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    public static boolean shouldShowRenewTip(long vipExpireMs) {
        long remain = vipExpireMs - System.currentTimeMillis();
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000L;
    }

    public static String formatConversationTime(long timeMs) {
        long diff = System.currentTimeMillis() - timeMs;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMs));
    }

    public boolean shouldShowTimeDivider(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - lastMessageTime) > 10 * 60 * 1000L;
    }

    public boolean isValidVerifyCode(String code) {
        // Requires exactly six characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static boolean canRecallMessage(long sendTimeMs) {
        if (sendTimeMs <= 0) return false;
        // A send time of zero or less cannot be recalled. Otherwise recall is allowed up to 2
        // minutes after sending.
        return System.currentTimeMillis() - sendTimeMs <= 2 * 60 * 1000L;
    }

    private boolean isMemberExpired(long vipExpireMs) {
        // A non-positive expiry counts as never having been a member and is treated as expired.
        return vipExpireMs <= 0 || vipExpireMs < System.currentTimeMillis();
    }

    private static String formatVipExpireDate(long vipExpireMs) {
        if (vipExpireMs <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireMs));
    }

    private static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000L;
    }

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    public static int getInfoCompleteness(String nickname, String bio, String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected String trimMessagePreview(String raw) {
        if (raw == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line. It is
        // then cut to 30 characters plus "...".
        String cleaned = raw.replace("\n", " ").trim();
        if (cleaned.length() > 30) return cleaned.substring(0, 30) + "...";
        return cleaned;
    }

    public int calculateDiscountPrice(int originalPrice, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeRate / 100;
    }

    protected String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private boolean isValidPhone(String phone) {
        // Accepts 11 digits: a leading 1, then a digit from 3 to 9, then nine more digits.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetToday) {
        if (greetToday >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L;
    }

    private static String getGenderText(String genderCode) {
        if ("M".equalsIgnoreCase(genderCode)) return "Male";
        if ("F".equalsIgnoreCase(genderCode)) return "Female";
        return "Unknown";
    }

    public static boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Returns 1 for zero or one image, 2 for exactly two or four images, and 3 for all other
        // counts, so 5 gives 3.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
