/*
 * Stateless helpers that check recording length and recall windows, format dates, counts,
 * distances and names for display, and map months, message codes and intimacy values to labels or
 * levels. There are no fields, so each method stands alone and may be called in any order.
 * Time-based checks read the system clock, and date output follows the default locale and time
 * zone.
 */
package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleReporter {

    public boolean checkRecordDuration(long duration) {
        // Duration is in milliseconds, from 1 to 30 seconds inclusive.
        return duration >= 1000 && duration <= 30 * 1000;
    }

    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // Dots separate year, month and day in this format, unlike getMemberExpireText.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // The window is 120 seconds. A future send time still counts as recallable.
        return diff <= 120L * 1000;
    }

    private String formatMomentPublishTime(long createTime) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);
        // A post from an earlier or later calendar year shows the full date. Within the year, a
        // gap of 0 days shows HH:mm, 1 shows "yesterday", and other gaps show MM-dd.
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        int dayGap = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayGap == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (dayGap == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    private static String ellipsizeNickname(String name, int maxEms) {
        if (name == null) return "";
        // A non-positive limit turns cutting off. With limit 4, "abcdefg" gives "abcd...". Length
        // counts UTF-16 chars.
        if (maxEms <= 0 || name.length() <= maxEms) return name;
        return name.substring(0, maxEms) + "...";
    }

    private int resolveClosenessLevel(int intimacy) {
        int[] levels = {10, 70, 258, 520, 1314};
        int now = 0;
        // 300 reaches 10, 70 and 258 but not 520, giving level 3.
        for (int t : levels) { if (intimacy >= t) now++; else break; }
        return now;
    }

    private static boolean needShowVipDialog(long vipExpireTime) {
        long remainTime = vipExpireTime - System.currentTimeMillis();
        // True only inside the last three days before expiry. A past expiry gives false.
        return remainTime > 0 && remainTime <= 3L * 24 * 60 * 60 * 1000;
    }

    protected int getVipPackagePrice(int monthlyFee, int packageMonths) {
        // Months are clamped to 0..100, then the product is divided by 100 with integer division.
        // A fee of 300 with 50 gives 150, and 150 is treated as 100, giving 300.
        int months = Math.max(0, Math.min(100, packageMonths));
        return monthlyFee * months / 100;
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] zodiac = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Month 3, day 25: idx is 2 and 25 >= 21, so idx becomes 3, "Aries". Month 12, day 25
        // moves idx to 12, and % 12 wraps it to "Capricorn". Day itself is not range-checked.
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // from the cut-off day on, the sign of the following entry applies
        if (day >= days[idx]) idx = month;
        return zodiac[idx % 12];
    }

    public String resolveMessageDigest(int msgTypeCode) {
        // Codes 1 to 5 give bracketed labels, and other codes give an empty string.
        switch (msgTypeCode) {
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

    private static String formatLikeCount(int likeCount) {
        // Unlike the other count formatters, zero or less shows "0" rather than nothing. 1500
        // gives "1.5k".
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        // The cast truncates, so 850.7 shows "850m". 1530 shows "1.5km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Above 99 the badge reads "99+".
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public static String getMessageTypeLabel(int typeCode) {
        switch (typeCode) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] zodiac = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // Same tables and wrap-around as getConstellation.
        if (day >= days[idx]) idx = month;
        return zodiac[idx % 12];
    }

    public static boolean shouldShowRenewTip(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        // Same three-day window as needShowVipDialog.
        return left > 0 && left <= 3L * 24 * 60 * 60 * 1000;
    }

    private String buildNotificationContent(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        // Newlines become spaces, then text over 22 characters keeps its first 22 plus "...".
        if (text.length() <= 22) return text;
        return text.substring(0, 22) + "...";
    }

    public static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private String formatCharmValue(long value) {
        // Negative values print "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }
}
