/*
 * Stateless helpers for membership, messaging, gifting and profile display: remaining days,
 * relative times, compact numbers, progress percentages, phone checks and masking, distance text,
 * a two-user chat key and image grid sizing. There are no fields, so calls are independent. The
 * time-based methods read the system clock and the default time zone on each call.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelParser {
    public static int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Rounds up to whole days: 1 ms left gives 1, and 24 h plus 1 ms gives 2.
        return (int) ((diff + 86399999L) / (24L * 60L * 60L * 1000L));
    }

    /**
     * Future times read "just now". After 24 hours the label becomes a full year-month-day date.
     */
    public static String formatMessageTime(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;

        if (diff < 60L * 1000L) {
            return "just now";
        }

        if (diff < 60L * 60L * 1000L) {
            return (diff / (60L * 1000L)) + " min ago";
        }

        if (diff < 24L * 60L * 60L * 1000L) {
            return (diff / (60L * 60L * 1000L)) + " h ago";
        }

        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(timeMillis));
    }

    /**
     * Negatives show as "0", and 1500 gives "1.5k".
     */
    public String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000d);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000d);
    }

    private static long getGiftCoinCost(int giftCount, int coinPrice) {
        return (long) Math.max(giftCount, 0) * Math.max(coinPrice, 1);
    }

    /**
     * Uses float division and one decimal, so 10 and 4 give "2.5". No login months give "0".
     */
    protected String calculateMonthlyAverage(int totalMonths, int loginMonths) {
        if (loginMonths <= 0) {
            return "0";
        }

        float avg = totalMonths / (float) loginMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Once 10 greetings are reached no more are allowed; below that, 30 seconds must pass
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30L * 1000L;
    }

    private boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Null, blank or non-numeric text falls back to a count of 1.
     */
    private static int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 1;
        }

        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * An empty or inverted range gives 100. Otherwise the result is clamped to 0–100, so 150
     * within 100–200 gives 50.
     */
    public int getLevelProgress(long currentExp, long levelMin, long levelMax) {
        if (levelMax <= levelMin) {
            return 100;
        }
        long ratio = (currentExp - levelMin) * 100L / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, ratio));
    }

    private boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        return accountId.startsWith("sys_") || "10000".equals(accountId);
    }

    /**
     * Keeps the first three and last four characters around a fixed "****", so "12345678901" gives
     * "123****8901". Input shorter than seven characters, or null, is returned as is.
     */
    private static String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    private static String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000d);
        }
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000d);
    }

    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    /**
     * Under 1000, the value is truncated to whole meters, so 999.9 gives "999m". From 1000 up it
     * shows kilometers to one decimal, so 1530 gives "1.5km". Negatives give an empty string.
     */
    public String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }

        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }

        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000d);
    }

    /**
     * Orders the ids by String.compareTo so both argument orders give the same key: ("u2", "u1")
     * and ("u1", "u2") both give "u1_u2".
     */
    public String getPrivateChatId(String uidA, String uidB) {
        if (uidA == null || uidB == null) {
            return "";
        }

        return uidA.compareTo(uidB) < 0 ? uidA + "_" + uidB : uidB + "_" + uidA;
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Counts of 2 and 4 use two columns, 1 or less uses one, and every other count uses three.
     */
    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }

        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }

        return 3;
    }

    /**
     * Accepts 2 to 60 seconds, inclusive.
     */
    public static boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 2000 && durationMillis <= 60000;
    }

    /**
     * The cast to long applies before the multiplication, so the product is 64-bit.
     */
    public boolean canAffordGift(long userCoin, int giftCount, int coinPrice) {
        return userCoin >= (long) giftCount * coinPrice;
    }

    public boolean canLoadMore(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }
}
