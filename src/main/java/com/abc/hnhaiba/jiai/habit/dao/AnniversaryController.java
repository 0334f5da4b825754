/*
 * Computes display text and simple checks from expiry times, birthdays, call and gift prices,
 * URLs, counts, distances and amounts of money. The class has no fields, and no method calls
 * another. Each result comes from the arguments alone, or from them plus the current clock or
 * calendar, so no call order is needed.
 */
package com.abc.hnhaiba.jiai.habit.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryController {

    /**
     * Returns true only while the expiry is still ahead and at most 24 hours away. An expired or
     * zero timestamp gives a non-positive difference and returns false.
     */
    public static boolean shouldShowRenewTip(long memberExpire) {
        long diff = memberExpire - System.currentTimeMillis();
        long oneDay = 24L * 60L * 60L * 1000L;

        return diff > 0 && diff <= oneDay;
    }

    private long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }

        // Any started minute is rounded up: 61 s gives 2 minutes and 120 s gives 2. At a price of
        // 30, that costs 60. The long cast keeps the product out of int range limits.
        int minute = (seconds + 59) / 60;
        return (long) minute * pricePerMinute;
    }


    /**
     * Takes the difference in calendar years, then subtracts one if this year's month and day have
     * not reached the birthday yet. For example, born in month 6 on day 15 and checked 24 years
     * later in month 6 on day 14, the result is 23.
     */
    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }

        Calendar now = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);

        if (now.get(Calendar.MONTH) < b.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == b.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        // A birthday in the future gives a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * Adds the code under the "from" key, using "&" if the URL already holds a "?" and "?"
     * otherwise.
     */
    protected String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;

        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    public String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 99 collapse to "99+", so the badge never shows more than three characters.
        return count > 99 ? "99+" : String.valueOf(count);
    }
    private String buildThumbnailUrl(String url, int sizePx) {
        // A null or empty URL, or a non-positive size, returns the input unchanged, which may be
        // null.
        if (url == null || url.isEmpty() || sizePx <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + sizePx;
    }

    private int calculateVipLeftDays(long vipExpire) {
        long diff = vipExpire - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long dayMillis = 24L * 60L * 60L * 1000L;
        // Adds dayMillis - 1 before integer division so any part of a day counts as a whole day:
        // one hour left gives 1, exactly 24 h gives 1, and 24 h plus 1 ms gives 2.
        return (int) ((diff + dayMillis - 1) / dayMillis);
    }


    public static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0) return nickname;
        if (nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    protected String trimMessagePreview(String raw) {
        if (raw == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line. Past 21
        // characters, it keeps the first 21 and adds "...".
        String s = raw.replace("\n", " ").trim();
        if (s.length() > 21) {
            return s.substring(0, 21) + "...";
        }
        return s;
    }

    private boolean isSystemConversation(String peerId) {
        if (peerId == null || peerId.isEmpty()) return false;

        // A peer counts as a system conversation when its id has the "sys_" prefix or equals the
        // one fixed id.
        return peerId.startsWith("sys_") || "8888".equals(peerId);
    }

    /**
     * Zero or a negative count gives an empty string here. 1500 gives "1.5k" and 12000 gives
     * "1.2w".
     */
    protected String formatCommentCount(int commentCount) {
        if (commentCount <= 0){
            return "";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }
    /**
     * A negative price counts as 0 and a quantity below 1 counts as 1, so the cost is never
     * negative: price 50 with quantity 0 costs 50.
     */
    public static long getGiftCoinCost(int unitPrice, int quantity) {
        long price = Math.max(unitPrice, 0);
        int qty = Math.max(quantity, 1);
        return price * qty;
    }

    private static String formatWealthValue(long value) {
        if (value < 1000) {
            // 小数值直接显示为数字本身，不包含 K/M 方法
            return String.valueOf(Math.max(value, 0));
        }

        if (value < 1000000) {
            // 大于等于 1000 小于 1000000，统一显示为 x.xk
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }

        // 大于等于 1000000，统一显示为 x.xm
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        // Minutes are truncated. Under 3 reads "Online", 90 minutes reads "Active 1 h ago", and a
        // full day or more reads "Offline". A future time gives negative minutes and reads
        // "Online".
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);

        if (diffMin < 3) {
            return "Online";
        }

        if (diffMin < 60) {
            return "Active " + diffMin + " min ago";
        }

        if (diffMin < 24 * 60) {
            return "Active " + (diffMin / 60) + " h ago";
        }

        return "Offline";
    }


    public static String formatVipExpireDate(long memberExpire) {
        if (memberExpire <= 0) {
            return "";
        }

        // The date is rendered in the JVM default locale and time zone, so the same timestamp can
        // show a different day on different devices.
        return "Expire: " + new SimpleDateFormat(
                "yyyy/MM/dd",
                Locale.getDefault()
        ).format(new Date(memberExpire));
    }

    // 距离：1000米以内米，以上保留一位小数[km]
    public static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }

        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }

        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    // 金额：保留两位小数，全为 0 则省略小数
    public String formatPriceText(long cent) {
        // 1999 gives "19.99" and 1000 gives "10".
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);

        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }

        return text;
    }

    /**
     * Each array slot holds the sign that a month starts in. From the month's boundary day on, the
     * next slot is used. Month 3, day 25: index 2, and 25 >= 21, so index 3 gives "Aries". The day
     * is not range-checked.
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] dayBoundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // on or after the boundary day the next sign applies
        if (day >= dayBoundaries[index]) {
            index = month;
        }
        // The modulo wraps December's late days back to slot 0: month 12, day 25 gives index 12,
        // and 12 % 12 gives "Capricorn".
        return constellations[index % 12];
    }

    public static boolean checkSmsCode(String code) {
        // Needs exactly six characters that each pass Character.isDigit, which also accepts
        // Unicode digits outside ASCII 0-9.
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

    private boolean isBalanceEnough(long balance, int price, int count) {
        // Casting to long before multiplying keeps a large price times count from wrapping in int.
        return balance >= ((long) price * count);
    }
}
