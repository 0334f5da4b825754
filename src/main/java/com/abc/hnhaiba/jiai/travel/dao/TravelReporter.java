/*
 * Computes call cost, body info, activity status, thumbnail URLs, remaining membership days, age,
 * counts and gift totals. There are no fields, so each method depends only on its arguments. The
 * time-based methods also read the system clock and default calendar. calculateCallCost,
 * calculateGiftTotal and isBalanceEnough multiply coin amounts in long, and the count formatters
 * print one-decimal suffixed strings with Locale.US.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelReporter {
    /**
     * Every started minute is billed, so 61 seconds rounds up to 2 minutes. A non-positive time or
     * price costs 0.
     */
    public static long calculateCallCost(int callTimeSeconds, int priceCoinPerMin) {
        if (callTimeSeconds <= 0 || priceCoinPerMin <= 0) {
            return 0;
        }
        int callMinute = (callTimeSeconds + 59) / 60;
        return (long) callMinute * priceCoinPerMin;
    }

    /**
     * 170 and 60 give "170cm, 60kg". The separator is added only when a height was written, so
     * weight alone gives "60kg", and two non-positive values give an empty string.
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            if (info.length() > 0) {
                info.append(", ");
            }
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    /**
     * Truncated minutes decide the label: 4 gives "Online", 90 gives "Active 1 h ago", and 1440 or
     * more gives "Offline". A future time makes the minute count negative, so it reads "Online".
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minute = diff / (60 * 1000);

        if (minute < 5) {
            return "Online";
        } else if (minute < 60) {
            return "Active " + minute + " min ago";
        } else if (minute < 24 * 60) {
            return "Active " + (minute / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    private static String getPrivateChatId(String myId, String otherId) {
        if (myId == null || otherId == null) {
            return "";
        }
        if (myId.compareTo(otherId) < 0) {
            return myId + ":" + otherId;
        } else {
            return otherId + ":" + myId;
        }
    }

    public static String buildThumbnailUrlPlaceholderGuard() {
        return "";
    }

    /**
     * Appends "imageView2/2/w/<width>", using "&" if the URL already contains "?" and "?"
     * otherwise. A null or empty URL, or a non-positive width, returns the input unchanged, null
     * included.
     */
    protected String buildThumbnailUrl(String originUrl, int targetWidth) {
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) {
            return originUrl;
        }
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + targetWidth;
    }

    /**
     * Partial days round up, because one day minus 1 ms is added before dividing. So 1 ms left
     * counts as 1 day, and 25 hours left counts as 2.
     */
    protected int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public int calculateProfileCompletion(String nickName, String sign, String avatar, int liveTagCount) {
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(liveTagCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * In the default time zone, a different year gives a full date and today gives the clock time.
     * The previous day-of-year gives "yesterday", and anything else gives month-day.
     */
    protected String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    /**
     * The clamped percent is the share of the price that is kept. Integer division truncates, so
     * 199 at 85 gives 16915 / 100 = 169.
     */
    private static int calculateDiscountPrice(int originPrice, int discountPercent) {
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * percent / 100;
    }

    public String getPraiseText(int praiseCount) {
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

    public static int calculateAge(long birthTime) {
        if (birthTime <= 0) {
            return 0;
        }
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTime);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // One year comes off while today's month and day have not reached the birth month and day; a
        // future birth time clamps to 0.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Calendar.MONTH is zero-based on both sides, so the comparison still holds. Someone born in
     * March and checked in January is one year younger than the year difference.
     */
    protected int getAgeFromBirthday(long birthTime) {
        if (birthTime <= 0) {
            return 0;
        }
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTime);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Negatives print "0". 1500 gives "1.5k", and 2500000 gives "2.5m".
     */
    private String formatCharmValue(long rawValue) {
        if (rawValue < 1000) {
            return String.valueOf(Math.max(rawValue, 0));
        }
        if (rawValue < 1000 * 1000) {
            double value = rawValue / 1000.0;
            return String.format(Locale.US, "%.1fk", value);
        }
        double value = rawValue / 1000000.0;
        return String.format(Locale.US, "%.1fm", value);
    }

    /**
     * A negative price counts as 0 and a quantity below 1 counts as 1, so the total is never
     * negative. The long cast keeps the product from wrapping.
     */
    private long calculateGiftTotal(int giftPrice, int giftNum) {
        return (long) Math.max(giftPrice, 0) * Math.max(giftNum, 1);
    }

    /**
     * 10 over 4 gives "2.5". Non-positive month counts give "0".
     */
    private static String getAveragePerMonth(int totalCount, int activeMonthCount) {
        if (activeMonthCount <= 0) {
            return "0";
        }
        float shfd = (float) totalCount / (float) activeMonthCount;
        return String.format(Locale.US, "%.1f", shfd);
    }

    public boolean isBalanceEnough(long balanceCoin, int costCoin, int giftNum) {
        return balanceCoin >= (long) costCoin * giftNum;
    }

    public static String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * One or fewer images give span 1, two or four give span 2, and three or five or more give
     * span 3.
     */
    public static int getImageGridSpan(int moreImgCount) {
        if (moreImgCount <= 1) {
            return 1;
        } else if (moreImgCount == 2 || moreImgCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Blank or unparsable text, including values outside int range, gives level 0.
     */
    private static int parseUserLevel(String userLevel) {
        if (userLevel == null || userLevel.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(userLevel.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
