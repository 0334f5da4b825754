/*
 * Stateless helpers for posts, chat messages, VIP state and profile data. They validate mobile
 * numbers and post text, and decide when to show message times or allow recall. They also format
 * distances, averages, post times and ages, and work out intimacy levels, call charges, gift
 * counts and paging. Methods share no state and do not call one another. Time-based results depend
 * on the system clock and the default time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AnniversaryParser {

    public static boolean checkMobileNumber(String mobile) {
        if (mobile == null) return false;
        // The whole string must be 11 digits: a leading 1, then a digit from 3 to 9, then nine
        // more.
        String regex = "1[3-9]\\d{9}";
        return mobile.matches(regex);
    }

    /**
     * Trimmed text may be up to 500 characters. Blank or null text passes only when at least one
     * photo is attached.
     */
    private static boolean checkPostContent(String content, int photoSize) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) return photoSize > 0;
        return safeContent.length() <= 500;
    }

    /**
     * A timestamp is shown for the first message or when the gap exceeds ten minutes in either
     * direction.
     */
    private boolean needShowMessageTime(long lastMsgTime, long newMsgTime) {
        if (lastMsgTime <= 0) return true;
        return Math.abs(newMsgTime - lastMsgTime) > 10 * 60 * 1000L;
    }

    /**
     * An unset time is never recallable. Otherwise recall is allowed up to and including two
     * minutes after sending.
     */
    private static boolean isMessageRecallable(long msgTime) {
        if (msgTime <= 0) return false;
        long diff = System.currentTimeMillis() - msgTime;
        return diff <= 2 * 60 * 1000;
    }

    /**
     * Adds a "thumb" width parameter after "?", or after "&" when a query exists. A null or empty
     * URL or a non-positive width is returned as given.
     */
    private String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + width;
    }

    /**
     * Truncates below 1000 to whole metres and shows kilometres with one decimal from 1000 up.
     */
    private static String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000);
        }
    }

    /**
     * The loop counts thresholds reached and stops at the first one missed. For example, 100
     * reaches 10 and 76 but not 264, giving level 2; 1314 or more gives 5.
     */
    public int getIntimacyLevel(int intimacyValue) {
        int[] levelThresholds = {10, 76, 264, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacyValue >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Praising adds one; withdrawing subtracts one but never goes below 0.
     */
    private int updatePraiseCount(int curCount, boolean isPraise) {
        if (isPraise) {
            return curCount + 1;
        } else {
            return Math.max(0, curCount - 1);
        }
    }

    /**
     * Trimmed text may be up to 200 characters. Blank or null text is valid only with at least one
     * image.
     */
    public static boolean isMomentContentValid(String content, int imageUrlSize) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) return imageUrlSize > 0;
        return safeContent.length() <= 200;
    }

    private String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000);
        }
    }

    /**
     * Rounds up to whole minutes before pricing, e.g. 125 seconds at 8 per minute gives 3 × 8 =
     * 24. Non-positive seconds or price give 0.
     */
    public static long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * True only while expiry is still ahead and within a day, e.g. 23 hours left gives true, 25
     * hours gives false.
     */
    private boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L; // 到期前1天
    }

    /**
     * The total is divided directly by the month count, e.g. 7 over 2 gives "3.5". Non-positive
     * months give "0".
     */
    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // 保留一位小数
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * True only when expiry is still ahead and at most 24 hours away.
     */
    public static boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L; // 到期前1天
    }

    public static String getPostTimeText(long sendTime) {
        Calendar nowCal = Calendar.getInstance();
        Calendar sendCal = Calendar.getInstance();
        sendCal.setTimeInMillis(sendTime);
        // 判断是否同一年
        if (nowCal.get(Calendar.YEAR) != sendCal.get(Calendar.YEAR)) {
            // 更早年：显示 yyyy-MM-dd
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(sendCal.getTime());
        }
        // 同年
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - sendCal.get(Calendar.DAY_OF_YEAR);
        // Because the comparison uses days of the year, not elapsed time, 23:50 the day before
        // seen at 00:10 gives "yesterday" although only 20 minutes passed.
        if (dayDiff == 0) {
            // 当天：显示 HH:mm
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(sendCal.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "yesterday";
        } else {
            // 更早：显示 MM-dd
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(sendCal.getTime());
        }
    }

    /**
     * A non-positive birthday gives 0, and a computed age is never returned below 0; fields are
     * read in the default time zone.
     */
    private static int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar currentTime = Calendar.getInstance();
        Calendar birthTime = Calendar.getInstance();
        birthTime.setTimeInMillis(birthday);
        int age = currentTime.get(Calendar.YEAR) - birthTime.get(Calendar.YEAR);
        // Subtract a year when the birth month and day have not been reached yet.
        int monthDiff = currentTime.get(Calendar.MONTH) - birthTime.get(Calendar.MONTH);
        if (monthDiff < 0 || (monthDiff == 0
                && currentTime.get(Calendar.DAY_OF_MONTH) < birthTime.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Blank or non-numeric input falls back to 1, e.g. " 3 " gives 3 and "abc" gives 1. Zero or
     * negative numbers are returned as parsed, e.g. "-2" gives -2.
     */
    public static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static boolean canLoadMore(int currentSize, int limit) {
        // More data is assumed only when a full page came back; a non-positive limit always gives
        // false.
        return limit > 0 && currentSize >= limit;
    }

    public static boolean isVoiceDurationValid(long duration) {
        // Both bounds are inclusive, so 2 to 30 seconds is accepted.
        return duration >= 2000 && duration <= 30000;
    }

    /**
     * One image or none uses one column. Two or four images use two columns, and every other count
     * uses three.
     */
    protected int getImageGridSpan(int imageUrlCount) {
        if (imageUrlCount <= 1) {
            return 1;
        } else if (imageUrlCount == 2 || imageUrlCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }
}
