/*
 * Checks SMS codes, greeting limits and message-time dividers, and formats counts, zodiac signs,
 * membership dates, money and body info for display. It also builds an order-independent key for a
 * pair of users. The only call between methods is shouldShowTimeDivider forwarding to
 * needShowMessageTime; no method reads a field, and the methods that use the clock read
 * System.currentTimeMillis() on each call.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceController {
    /**
     * The code must be exactly six characters, each accepted by Character.isDigit.
     */
    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Caps the count at "99+" and hides non-positive counts.
     */
    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Sending needs fewer than 20 sent today and at least 10 seconds since lastSendTime.
     */
    protected boolean canSendGreeting(long lastSendTime, int sentCountToday) {
        if (sentCountToday >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000;
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // First day of the following sign within each month
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the boundary day the month's own index is used, otherwise the next one. Month 3,
        // day 25 reaches 21, giving index 3, "Aries"; month 12, day 25 gives 12, which % 12 wraps
        // to "Capricorn". The day itself is not range-checked.
        int index = (day < boundaries[month - 1]) ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * Newlines become spaces, then text over 27 characters is cut to 27 plus "...".
     */
    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String plain = content.replace("\n", " ").trim();
        if (plain.length() > 27) {
            return plain.substring(0, 27) + "...";
        }
        return plain;
    }

    /**
     * Both this and buildThumbnailUrl append "thumb=" with "&" or "?", depending on whether a
     * query already exists. Null, empty or non-positive width returns the url unchanged.
     */
    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + width;
    }

    private String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + width;
    }

    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Blank, non-numeric or out-of-range text gives 0.
     */
    private int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Non-positive times give an empty string. Otherwise the date uses the default locale and time
     * zone.
     */
    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + formatter.format(new Date(expireTime));
    }

    public boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        return needShowMessageTime(lastTime, currentTime);
    }

    /**
     * A non-positive lastTime always shows the time. Otherwise the gap, in either direction, must
     * exceed 5 minutes.
     */
    private boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    /**
     * Works like buildNotificationContent but cuts at 13 characters instead of 27.
     */
    public static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String plain = content.replace("\n", " ").trim();
        if (plain.length() > 13) {
            return plain.substring(0, 13) + "...";
        }
        return plain;
    }

    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + formatter.format(new Date(expireTime));
    }

    /**
     * Each part appears only when positive, and the parts are joined by " | ", so (170, 60) gives
     * "170cm | 60kg".
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 1500 gives "1.5k" and 15000 gives "1.5w".
     */
    private static String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * The level is the number of ascending thresholds reached before the first miss, so 226 gives
     * 3.
     */
    private static int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 91, 226, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Rounds the remaining time up to whole days, so 1 ms left counts as 1 and a past expiry gives
     * 0.
     */
    private int calculateVipLeftDays(long expireTime) {
        long diffMillis = expireTime - System.currentTimeMillis();
        if (diffMillis <= 0) {
            return 0;
        }
        long dayMillis = 24L * 60L * 60L * 1000L;
        return (int) ((diffMillis + dayMillis - 1) / dayMillis);
    }

    /**
     * Whole amounts drop ".00" but other decimals stay: 1200 gives "12", 1250 gives "12.50" and
     * 12345 gives "123.45".
     */
    protected String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * compareTo orders the ids lexicographically, so ("b", "a") and ("a", "b") both give "a:b". A
     * null in either id gives an empty string.
     */
    private String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        // Order-independent key for a pair of users
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + ":" + uid2;
        }
        return uid2 + ":" + uid1;
    }
}
