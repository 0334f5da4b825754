package com.abc.hnhaiba.jiai.habit.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Local calculations, formatting helpers, and lightweight business rules.
 */
public class CoupleManager {

    /**
     * Resolves the VIP badge text for a level.
     */
    private String resolveVipBadge(int vipLevel) {
        // Levels 0 and below get no badge; levels above 2 carry the number, so 3 becomes "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Checks whether the membership expires within the next day.
     */
    public static boolean shouldShowRenewTip(long vipExpireTime) {
        // Only a future expiry inside the next 24 hours shows the tip. An expiry already past
        // gives a negative remainder and returns false.
        long remaining = vipExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 24 * 60 * 60 * 1000L;
    }

    /**
     * Appends an image resize parameter to the url.
     */
    public String appendImageResizeParam(String url, int width) {
        // Null, empty or non-positive width returns the input unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Joins with "&" when a query already exists, so "a.jpg?x=1" with 200 becomes
        // "a.jpg?x=1&thumb=200".
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    /**
     * Calculates call cost, billing each started minute.
     */
    private long calculateCallCost(int callDurationSeconds, int coinPerMinute) {
        if (callDurationSeconds <= 0 || coinPerMinute <= 0) return 0;
        // Rounds up to whole minutes: 61 seconds bills 2 minutes. The multiply runs in long, after
        // the int division.
        return (long) ((callDurationSeconds + 59) / 60) * coinPerMinute;
    }

    /**
     * Resolves the sex label.
     */
    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Builds a thumbnail url.
     */
    private static String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    /**
     * Checks whether the membership has expired.
     */
    public boolean isMemberExpired(long expireTime) {
        // Non-positive times count as expired; an expiry equal to now is still active.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Checks whether the nickname is legal.
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Checked after trimming, so surrounding spaces pass. The whole trimmed text must be 1 to
        // 16 ASCII letters, digits or underscores.
        return trimmed.length() >= 1
                && trimmed.length() <= 16
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Gets gender text.
     */
    protected String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Gets the VIP package price after a percentage discount.
     */
    protected int getVipPackagePrice(int originalPrice, int discount) {
        // Discount is clamped to 0..100 and integer division truncates: 999 at 85 gives 849.
        return originalPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    /**
     * Formats the conversation time for display.
     */
    public static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative diff and shows "just now".
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        // A new formatter on each call, since SimpleDateFormat instances are not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Parses an int, returning 0 for empty or invalid input.
     */
    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            // Out-of-range text such as "3000000000" also throws and yields 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Checks the six-digit verification code format locally.
     */
    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts digits from other Unicode scripts.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Formats visitor count into an easy-to-read string.
     */
    protected String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Locale.US keeps the dot as decimal separator: 1500 gives "1.5k", 25000 gives "2.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Formats unread count into an easy-to-read string.
     */
    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Resolves the zodiac sign for a month and day.
     */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] zodiacArray = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] splitDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // A day on or after the split moves to the next sign. December 22 gives index 12, and the
        // modulo wraps it to Capricorn.
        if (day >= splitDay[index]) {
            index = month;
        }
        return zodiacArray[index % 12];
    }

    /**
     * Checks whether a message sent at the given time can still be recalled.
     */
    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // Window is three minutes inclusive. A send time in the future gives a negative difference
        // and still passes.
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
    }

    /**
     * Calculates the discounted price.
     */
    private int calculateDiscountPrice(int price, int discountPercent) {
        return price * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * Formats display phone for UI rendering.
     */
    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first 3 and last 4 characters: "13812345678" becomes "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Formats cent to yuan into an easy-to-read string.
     */
    protected String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        // Locale.US guarantees the ".00" suffix. 1000 gives "10", while 1050 keeps "10.50".
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }
}
