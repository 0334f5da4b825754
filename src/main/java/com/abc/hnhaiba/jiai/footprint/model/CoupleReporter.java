/*
 * Stateless helpers for profile, chat, membership and gift screens: number abbreviations, badge
 * text, price and cost arithmetic, text truncation and zodiac lookup. No fields are kept, and no
 * method calls another. Clock-based checks read the system time when called. Date text uses the
 * default locale and time zone, while number text uses Locale.US.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleReporter {
    /**
     * Below 1000 the value prints as it is, with negatives clamped to 0. Below a million it is
     * divided by 1000 with "k", and above that by a million with "m", so 1500 gives "1.5k" and
     * 2,300,000 gives "2.3m".
     */
    private String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    private String getPrivateChatId(String myUid, String targetUid) {
        if (myUid == null || targetUid == null) {
            return "";
        }
        // Sorting lexicographically makes both sides agree, so "b" and "a" give "a_b". The ids are
        // joined with an underscore.
        return myUid.compareTo(targetUid) < 0 ? myUid + "_" + targetUid : targetUid + "_" + myUid;
    }

    /**
     * Counts above 99 collapse to "99+", and zero or less gives no badge text.
     */
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Scales the total to a 30-day month, so 90 over 60 days gives 90*30/60 = "45.0". The cast
     * applies before the multiply, so the arithmetic runs in float. Non-positive days give "0".
     */
    public static String calculateMonthlyAverage(int totalGift, int cpDays) {
        if (cpDays <= 0) {
            return "0";
        }
        float avg = (float) totalGift * 30 / cpDays;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Cuts the name to maxLength characters and adds "...". A non-positive limit turns the cut
     * off, and null gives an empty string.
     */
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Gives the position through the level band, clamped to 0..100: 150 exp in a band from 100 to
     * 300 gives 50*100/200 = 25. A band of zero or negative width returns 100 instead of dividing
     * by zero.
     */
    private int calculateExpPercent(long nowExp, long levelMinExp, long nextLevelExp) {
        if (nextLevelExp <= levelMinExp) {
            return 100;
        }
        long current = nowExp - levelMinExp;
        long total = nextLevelExp - levelMinExp;
        return (int) Math.max(0, Math.min(100, current * 100 / total));
    }

    /**
     * Formats in year.month.day form using the default time zone and locale. A non-positive expiry
     * gives no text.
     */
    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] astrologyList = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        // Each cutoff is the first day of that month that belongs to the next sign. March 20 is
        // before 21 and stays Pisces, while March 21 becomes Aries, and month % 12 wraps December
        // 22 onward to Capricorn.
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Days before the month's cutoff still belong to the previous sign.
        return astrologyList[day < cutoffDays[index] ? index % 12 : month % 12];
    }

    /**
     * Newlines become spaces before trimming. Text longer than 20 characters keeps its first 20
     * plus "...".
     */
    protected String buildNotificationContent(String msgContent) {
        if (msgContent == null) {
            return "";
        }
        String clean = msgContent.replace("\n", " ").trim();
        if (clean.length() > 20) {
            return clean.substring(0, 20) + "...";
        }
        return clean;
    }

    /**
     * Matches "M" or "F" regardless of case. Null and any other code give "Unknown".
     */
    private static String resolveSexLabel(String sexCode) {
        if ("M".equalsIgnoreCase(sexCode)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sexCode)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Below 1000 the value is truncated to whole metres, so 999.9 gives "999m". From 1000 up it is
     * shown in kilometres to one decimal, so 1250 gives "1.3km". Negative values give "".
     */
    protected String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        double km = distance / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * Requires exactly six characters that all pass Character.isDigit, which also counts non-ASCII
     * digits.
     */
    private static boolean checkSmsCode(String code) {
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
     * The price is clamped to at least 0 and the count to at least 1, so a count of 0 still
     * charges one unit.
     */
    private long getGiftCoinCost(int unitCoin, int sendCount) {
        int price = Math.max(unitCoin, 0);
        int count = Math.max(sendCount, 1);
        return (long) price * count;
    }

    /**
     * A non-positive expiry counts as expired.
     */
    protected boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Converts cents to two-decimal text and drops a ".00" tail, so 1500 gives "15" and 1550 gives
     * "15.50".
     */
    protected String formatPriceText(long priceCent) {
        String amount = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (amount.endsWith(".00")) {
            return amount.substring(0, amount.length() - 3);
        }
        return amount;
    }

    private static String getAveragePerMonth(int total, int cpDay) {
        if (cpDay <= 0) {
            return "0";
        }
        float avg = (float) total * 30 / cpDay;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * The rate is clamped to 0..100 percent, and integer division drops the fraction, so 999 at 85
     * gives 84915/100 = 849.
     */
    public static int getVipPackagePrice(int basePrice, int discountRate) {
        return basePrice * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    /**
     * Negative inputs count as 0, so index 20 with page size 10 gives 30.
     */
    public int getNextPageOffset(int currentIndex, int pageSize) {
        return Math.max(currentIndex, 0) + Math.max(pageSize, 0);
    }

    public static boolean canLoadMore(int curListSize, int pageNum) {
        return pageNum > 0 && curListSize >= pageNum;
    }

    /**
     * Two or four images use two columns. Any other count above one uses three, and one, zero or a
     * negative count uses one.
     */
    private static int getImageGridSpan(int imgCount) {
        if (imgCount <= 1) {
            return 1;
        }
        if (imgCount == 2 || imgCount == 4) {
            return 2;
        }
        return 3;
    }
}
