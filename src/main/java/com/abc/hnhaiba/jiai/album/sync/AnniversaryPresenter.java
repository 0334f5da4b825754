/*
 * Turns raw numbers, timestamps, ids and URLs into short display strings for a chat and social UI:
 * compact counts, relative and calendar times, star signs, VIP badges, distances and prices. The
 * class has no fields, so every method works only from its arguments, and the time-based ones also
 * read the system clock or default time zone through Calendar. No method calls another, so they
 * can be used in any order. Date patterns use the default locale, while numeric formats force
 * Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 展示层格式化工具：数值、时间与文案。
 */
public class AnniversaryPresenter {

    /**
     * Values below 1000, negatives included, print as whole numbers, with negatives clamped to 0.
     * Larger values get one decimal and a "k" or "m" suffix, so 1500 gives "1.5k" and 2_300_000
     * gives "2.3m".
     */
    public static String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000_000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000_000.0);
    }

    public static String getChatTimeLabel(long timestamp) {
        // A timestamp in the future gives a negative diff and therefore "just now". Older than a
        // day, the message switches to an absolute month/day and time.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * The top suffix is "w" for units of ten thousand rather than "m": 12345 gives "1.2w". Zero
     * and negatives give an empty string, so the caller can hide the label.
     */
    private static String formatVisitorCount(int count) {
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

    /**
     * Each month holds two signs, and split holds the first day of the second one. For example,
     * month 3 with day 21 reaches split[2] = 21, moves index to 3 and gives Aries. Day itself is
     * not range-checked.
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] list = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] split = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // 到达当月分界日后进入下一个星座
        if (day >= split[index]) {
            index = month;
        }
        // The modulo wraps December's late days, where index becomes 12, back to Capricorn at 0.
        return list[index % 12];
    }

    /**
     * Counts are capped at "999+", and zero or below yields an empty badge.
     */
    public static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 999 ? "999+" : String.valueOf(count);
    }

    /**
     * Comparison is by calendar year, then day-of-year. A post from 31 Dec viewed on 1 Jan
     * therefore shows a full date, not "yesterday". A later-dated post in the same year gets a
     * negative dayDiff and falls through to month-day.
     */
    private static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Anything under 3 minutes, including a future time, counts as online. After a full day the
     * text no longer shows a duration and just says offline.
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60L * 1000L);
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Levels 1 and 2 have fixed names, and higher levels append the number, so 3 gives "SVIP3".
     */
    public String resolveVipBadge(int vipLevel) {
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

    private String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(vipExpireTime));
    }

    /**
     * The resize parameter joins with "&" when the URL already has a query and with "?" otherwise.
     * For example, "a.jpg" with width 200 gives "a.jpg?imageView2/2/w/200". Null, empty or
     * non-positive widths return the input unchanged.
     */
    public String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    private static String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) {
            return "";
        }
        if (distanceMeter < 1000) {
            return ((int) distanceMeter) + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000.0);
    }

    /**
     * A conversation is a system one if its id has the prefix or equals the single reserved id.
     */
    public static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    /**
     * Two decimals are printed, then a trailing ".00" is dropped. So 1500 gives "15" but 1550
     * stays "15.50".
     */
    private String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private String formatCommentCount(int count) {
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

    private static String getMessageTypeLabel(int msgType) {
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
     * Discount is a percentage clamped to 0..100, and the division truncates. For example, price
     * 199 at 80 gives 15920 / 100 = 159.
     */
    public int getVipPackagePrice(int price, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return price * safeDiscount / 100;
    }

    protected String buildShareLink(String shareUrl, String inviterUid) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviterUid == null || inviterUid.isEmpty()) {
            return shareUrl;
        }
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviterUid;
    }

    /**
     * For example, 61 seconds at 10 coins gives (61 + 59) / 60 = 2 minutes, which is 20 coins. A
     * non-positive duration or rate costs nothing.
     */
    private static long getMinuteCharge(int callDuration, int minuteCoins) {
        if (callDuration <= 0 || minuteCoins <= 0) {
            return 0;
        }
        // 不足一分钟按一分钟计费
        long minutes = (callDuration + 59) / 60;
        return minutes * minuteCoins;
    }

    public static boolean canAffordGift(long currentCoins, int giftCoins, int count) {
        // giftCoins is widened to long before multiplying, so a large price times a large count
        // cannot overflow int. For example, 1000 coins against 300 × 3 = 900 gives true.
        return currentCoins >= (long) giftCoins * count;
    }
}
