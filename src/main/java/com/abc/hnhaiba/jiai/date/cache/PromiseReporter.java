/*
 * Validates and formats user-facing values such as phone numbers, nicknames, counts, money,
 * activity status and level progress. Every method works only on its arguments, the system clock
 * and fixed Locale.US number formatting. They need no setup and no order of calls.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.util.Locale;

public class PromiseReporter {

    public static boolean checkMobileNumber(String phone) {
        // String.matches tests the whole string, so only 11 digits starting with 1 and then a
        // digit from 3 to 9 pass; null short-circuits to false.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String formatWealthValue(long value) {
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000D);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000D);
    }

    /**
     * Null, empty or non-positive-width input is returned unchanged. Otherwise a resize parameter
     * with the width is appended, joined by "&" when the URL already has a query and by "?" when
     * it does not.
     */
    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Keeps the first three and last four characters around four asterisks, so "13812345678"
     * becomes "138****5678"; null and strings under seven characters are returned as is.
     */
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Matches the "official_" prefix or the exact id "10001", after rejecting null and empty ids.
     */
    protected boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    private boolean canRecallMessage(long sendTimeMillis) {
        if (sendTimeMillis <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sendTimeMillis <= 2L * 60L * 1000L;
    }

    /**
     * After trimming, requires 2 to 12 characters, each an ASCII letter, digit or underscore.
     */
    protected boolean checkNicknameLegal(String name) {
        if (name == null) {
            return false;
        }
        String nickname = name.trim();
        return nickname.length() >= 2 && nickname.length() <= 12 && nickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * Empty for non-positive counts and exact below 1000. Below 10000 it shows thousands with "k",
     * above that units of ten thousand with "w": 1234 gives "1.2k" and 25000 gives "2.5w".
     */
    protected String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * Looser than checkNicknameLegal: 1 to 16 trimmed characters from the same set.
     */
    public boolean isValidNickname(String name) {
        if (name == null) {
            return false;
        }
        String nickname = name.trim();
        return nickname.length() >= 1 && nickname.length() <= 16 && nickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * A whole amount drops its ".00", so 2000 cents gives "20" while 2050 gives "20.50".
     */
    public String formatCentToYuan(long cents) {
        String result = String.format(Locale.US, "%.2f", cents / 100D);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    public static String getOnlineStatusText(long lastActiveTimeMs) {
        // Age is cut to whole minutes: under 3 reads "Online", under 60 shows minutes, under a day
        // shows whole hours (150 minutes is "Active 2 h ago"), and a day or more is "Offline". A
        // future time gives negative minutes and so also reads "Online".
        long diff = System.currentTimeMillis() - lastActiveTimeMs;
        long minutes = diff / (60L * 1000L);
        if (minutes < 3L) {
            return "Online";
        }
        if (minutes < 60L) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24L * 60L) {
            return "Active " + (minutes / 60L) + " h ago";
        }
        return "Offline";
    }

    protected int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        // Spaces are trimmed before parsing, so " 5 " gives 5; blank or non-numeric text gives 0.
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so 10 over 3 months gives "3.3"; zero or negative
        // months give "0" rather than dividing by zero.
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    protected long getGiftCoinCost(int unitPrice, int count) {
        // Negative prices count as 0 and counts below 1 as 1; the long cast keeps the product from
        // overflowing int.
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    protected String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static int calculateExpPercent(long currentExp, long levelMinExp, long nextLevelExp) {
        // An empty or inverted level range is treated as complete.
        if (nextLevelExp <= levelMinExp) {
            return 100;
        }
        // Gives progress within the level band, e.g. 150 between 100 and 300 gives 50 * 100 / 200
        // = 25. Clamping to 0..100 keeps experience outside the band from yielding an out-of-range
        // percent.
        long percent = ((currentExp - levelMinExp) * 100L) / (nextLevelExp - levelMinExp);
        return (int) Math.max(0L, Math.min(100L, percent));
    }

    /**
     * Columns by image count: 1 for one or none, 2 for exactly two or four, and 3 for everything
     * else.
     */
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
