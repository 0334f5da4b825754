/*
 * Builds display text and small derived numbers: prices, relative times, distances, progress
 * percentages, remaining VIP days, gift and call costs, zodiac signs and parsed levels. The
 * methods are independent helpers that share no fields and do not call one another; those that
 * deal with elapsed time read System.currentTimeMillis() on each call. Decimal output uses
 * Locale.US, while date patterns follow the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** 校验与格式化 */
public class PromisePresenter {

    public static String formatPriceText(long priceCent) {
        // Cents become units with two decimals, and an exact ".00" is dropped, so 999 gives "9.99"
        // and 1000 gives "10".
        String text = String.format(Locale.US, "%.2f", priceCent / 100d);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    protected String buildThumbnailUrl(String imageUrl, int targetWidth) {
        // Null, empty URLs and non-positive widths are returned unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        // "&" is used when a query already exists: "a.jpg" with 300 gives "a.jpg?thumb=300", while
        // "a.jpg?x=1" gives "a.jpg?x=1&thumb=300".
        String joiner = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + joiner + "thumb=" + targetWidth;
    }

    private static String getChatTimeLabel(long messageTime) {
        long now = System.currentTimeMillis();
        long offset = now - messageTime;
        // Units are truncated, so 150 minutes gives "2 h ago"; a future time makes the offset
        // negative and also lands in "just now".
        if (offset < 60 * 1000) {
            return "just now";
        }
        if (offset < 60 * 60 * 1000) {
            return offset / (60 * 1000) + " min ago";
        }
        if (offset < 24 * 60 * 60 * 1000) {
            return offset / (60 * 60 * 1000) + " h ago";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(messageTime));
    }

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    public static int calculateExpPercent(long currentExp, long levelStart, long levelEnd) {
        // An empty or inverted range reports 100 instead of dividing by zero or less.
        if (levelEnd <= levelStart) {
            return 100;
        }
        // Progress is a whole percent clamped to 0..100: 350 within 200..500 gives 150 * 100 / 300
        // = 50.
        long percent = (currentExp - levelStart) * 100 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

    // 计算距离展示文案
    public String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        // Under 1000 the value is truncated to whole meters, so 850.7 gives "850m"; above that,
        // 2340 gives "2.3km".
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000d);
    }

    private static String formatVoiceDuration(int duration) {
        // Negative input counts as 0; the hour field appears only when nonzero, so 3725 gives
        // "1:02:05".
        int safeDuration = Math.max(duration, 0);
        int hour = safeDuration / 3600;
        int minute = (safeDuration % 3600) / 60;
        int second = safeDuration % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    // 计算VIP剩余天数
    protected int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms rounds up, so 1 ms left counts as 1 day and 25 hours as 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    protected long getGiftCoinCost(int giftCount, int giftPrice) {
        // The count is clamped to at least 0 and the price to at least 1; the long cast comes
        // before the multiply, so the product is computed in 64 bits.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    private String formatCentToYuan(long amountCent) {
        String text = String.format(Locale.US, "%.2f", amountCent / 100d);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    private static String formatMomentPublishTime(long publishTime) {
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        // A different calendar year shows the full date; within the year the DAY_OF_YEAR
        // difference decides: 0 shows the time, 1 shows "yesterday", and any other value, future
        // days included, shows month-day.
        if (current.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        // Minutes since last activity, truncated: under 5 is "Online", 90 gives "Active 1 h ago",
        // and a day or more is "Offline"; a future time gives negative minutes and also shows
        // "Online".
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 5) {
            return "Online";
        }
        if (diff < 60) {
            return "Active " + diff + " min ago";
        }
        if (diff < 24 * 60) {
            return "Active " + (diff / 60) + " h ago";
        }
        return "Offline";
    }

    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        // Age is computed in the default time zone, and a future birthday clamps to 0.
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // One year is subtracted until this year's month and day reach the birth month and day. A
        // future birthday clamps to 0.
        if (now.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        final String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        final int[] startDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Month 12, day 25 reaches the start day 22, so the index is 12, and 12 % 12 wraps to
        // Capricorn.
        int index = day < startDay[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        // 1500 gives "1.5k" and 25000 gives "2.5w"; zero or less gives an empty string.
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    public static String resolveMessageDigest(int messageType) {
        switch (messageType) {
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
            // Codes other than 1 to 5 return an empty string.
            default:
                return "";
        }
    }

    public int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            // Parsing runs on the trimmed text and allows a sign, so "12" gives 12 and "-3" gives
            // -3; non-numeric text and values beyond int range fall to 0.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String getGenderText(String gender) {
        // equalsIgnoreCase handles null, so null maps to "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    protected long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds partial minutes up: 61 seconds at 5 per minute costs 10.
        long durationMinutes = (seconds + 59) / 60;
        return durationMinutes * pricePerMinute;
    }

    public static int getVipPackagePrice(int basePrice, int discountPercent) {
        // The percent is clamped to 0..100 and the remainder is truncated, so 199 at 85 gives 169.
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return basePrice * safePercent / 100;
    }

}
