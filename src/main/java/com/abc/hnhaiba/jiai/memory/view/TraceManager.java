/*
 * Formats membership, wealth, profile and count values for display and validates short inputs such
 * as codes and recording lengths. The class has no fields, so every method depends only on its
 * arguments and, where time matters, the system clock, default time zone and default locale.
 * Several rules round toward a friendlier figure, such as ceiling remaining days or clamping
 * prices and counts, before formatting.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceManager {
    /**
     * Requires exactly four characters, each a Character.isDigit digit.
     */
    private boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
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
     * True only when the expiry is still ahead and at most three days away.
     */
    private boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Picks the query separator by whether the base already contains '?'; an empty or null code
     * returns the base unchanged.
     */
    protected String buildShareLink(String baseLink, String inviteCode) {
        if (baseLink == null || baseLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseLink;
        }
        return baseLink + (baseLink.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    /**
     * A day before the month's edge maps to index month - 1, otherwise to index month; index 12
     * wraps to 0 through the modulo.
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] edges = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int index = day < edges[month - 1] ? (month - 1) : month;
        return names[index % 12];
    }

    /**
     * Parts are comma-separated, and each appears only when positive.
     */
    protected String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * Floors elapsed time to minutes; under 5 minutes shows "Online", then minutes under an hour
     * and floored hours under a day.
     */
    private String formatLastActiveTime(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        if (diffMinutes < 5) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Negative values print as "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    private static String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    /**
     * Empty for zero or negative counts, and capped at "99+".
     */
    private static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Non-positive counts show "0" here rather than an empty string.
     */
    protected String formatCommentCount(int count) {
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
     * Rounds any partial day up: 1 ms left counts as 1 day and 25 hours as 2; expired or zero
     * remaining time gives 0.
     */
    public int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * Same cut-off lookup as getConstellation, wrapping index 12 to 0.
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] cutOffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int index = day < cutOffDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * A negative price is treated as 0 and the count is at least 1, so (50, 0) totals 50; the long
     * cast keeps the product from overflowing int.
     */
    private long calculateGiftTotal(int pricePerGift, int giftCount) {
        return (long) Math.max(pricePerGift, 0) * Math.max(giftCount, 1);
    }

    /**
     * Counts how many thresholds the score reaches, giving 0 to 5; a score of 300 passes the first
     * three, so the level is 3.
     */
    public static int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 91, 257, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            }
        }
        return level;
    }

    /**
     * Joins the positive parts with " | "; both non-positive gives an empty string.
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            if (info.length() > 0) {
                info.append(" | ");
            }
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    /**
     * Same four-digit rule as checkSmsCode.
     */
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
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
     * Formats minor units with two decimals and strips ".00": 2000 gives "20" and 2050 gives
     * "20.50".
     */
    public static String formatPriceText(long fen) {
        String yuan = String.format(Locale.US, "%.2f", fen / 100.0d);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * A non-positive expiry yields an empty string; otherwise the date is formatted in the default
     * time zone.
     */
    public static String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    /**
     * Clamps the discount to 0–100, and integer division truncates the result.
     */
    public static int getVipPackagePrice(int originPrice, int discount) {
        return originPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    /**
     * Keeps the first three and last four characters around four asterisks; null or shorter input
     * is returned unchanged.
     */
    private String formatDisplayPhone(String mobileNo) {
        if (mobileNo != null && mobileNo.length() >= 7) {
            return mobileNo.substring(0, 3) + "****" + mobileNo.substring(mobileNo.length() - 4);
        }
        return mobileNo;
    }

    /**
     * Allows 2 to 15 seconds, inclusive.
     */
    private boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 2000 && durationMillis <= 15_000;
    }
}
