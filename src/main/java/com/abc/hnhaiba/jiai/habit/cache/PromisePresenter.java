/*
 * Helpers for list and profile screens: time-window checks against the system clock, like and
 * offset counters, money and distance text, phone format checks and paging decisions. Nothing is
 * stored between calls and no method calls another, so each can be used on its own. Money arrives
 * in cents, charged durations in seconds, and time arguments are epoch milliseconds compared with
 * System.currentTimeMillis() or placed in the default calendar.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PromisePresenter {

    /**
     * True when the end time lies within the next seven days.
     */
    protected boolean needShowVipDialog(long endTime) {
        long now = System.currentTimeMillis();
        long diff = endTime - now;
        // 7 * 24 * 60 * 60 * 1000 is 604800000, which still fits in an int. The window excludes
        // end times already passed and includes one exactly seven days ahead.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000;
    }

    public static String formatVisitorCount(int pageView) {
        if (pageView <= 0) {
            return "";
        }
        else if (pageView < 1000) {
            return String.valueOf(pageView);
        }
        else if (pageView < 10000) {
            return String.format(Locale.US, "%.1fk", pageView / 1000F);
        }
        else {
            return String.format(Locale.US, "%.1fw", pageView / 10000F);
        }
    }

    private static boolean checkMobileNumber(String phone) {
        // matches needs the whole string to fit: 11 digits, a leading 1, then a digit from 3 to 9.
        // So 13812345678 passes, while 12812345678 or a number with a + prefix fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static int calculateNextOffset(int currentOffset, int limit) {
        // Negative inputs are treated as zero, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    private static int updatePraiseCount(int currentCount, boolean isPraise) {
        // Unliking never drops below zero; liking adds one with no upper limit.
        if (isPraise) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    private static boolean isVipExpired(long vipEndTime) {
        // Non-positive end times count as expired, and an end time equal to the current
        // millisecond is still active.
        return vipEndTime <= 0 || vipEndTime < System.currentTimeMillis();
    }

    public boolean isMemberExpired(long vipEndTime) {
        return vipEndTime <= 0 || vipEndTime < System.currentTimeMillis();
    }

    /**
     * Charges per started minute.
     */
    private static long getMinuteCharge(int duration, int price) {
        if (duration <= 0 || price <= 0) {
            return 0L;
        }

        // Adding 59 before integer division rounds up, so 61 s at price 10 is (61 + 59) / 60 = 2
        // minutes and costs 20. The long cast comes after the division and widens only the
        // multiplication.
        return (long) ((duration + 59) / 60) * price;
    }

    private static String formatCentToYuan(long money) {
        // Dividing by 100.0 keeps the cents: 1550 gives 15.50, and 1500 gives 15.00, which the
        // check below trims to 15.
        String amount = String.format(Locale.US, "%.2f", money / 100.0);

        if (amount.endsWith(".00")) {
            return amount.substring(0, amount.length() - 3);
        }
        return amount;
    }

    public int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }

        try {
            // The trimmed text is parsed, so a sign is allowed, and non-numeric text gives level
            // 0.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "";
        }
        else if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        else if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        else {
            return String.format(Locale.US, "%.1fw", fansCount / 10000f);
        }
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Here the official ids are the sys_ prefix or the exact id 8888.
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }

        if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        } else {
            return "SVIP" + vipLevel;
        }
    }

    public static int computeLikeCountAfterToggle(int praiseCount, boolean isPraise) {
        if (isPraise) {
            return praiseCount + 1;
        } else {
            return Math.max(0, praiseCount - 1);
        }
    }

    public static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar pubTime = Calendar.getInstance();
        pubTime.setTimeInMillis(publishTime);

        // Different year: show the full date
        if (now.get(Calendar.YEAR) != pubTime.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(pubTime.getTime());
        }

        // Within the same year, the day-of-year difference picks the label: 0 shows the time and 1
        // shows yesterday. Any other value, including a negative one for a later date, shows
        // MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - pubTime.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(pubTime.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return dateFormat.format(pubTime.getTime());
        }
    }

    private static String buildShareLink(String shareBaseUrl, String code) {
        if (shareBaseUrl == null || shareBaseUrl.isEmpty()) {
            return "";
        }

        if (code != null && !code.isEmpty()) {
            String separator = shareBaseUrl.contains("?") ? "&" : "?";
            return shareBaseUrl + separator + "code=" + code;
        }

        return shareBaseUrl;
    }

    private static String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        else if (distance < 1000) {
            // The cast truncates, so 850.7 gives 850m; from 1000 on the value is shown in km with
            // one decimal, so 1530 gives 1.5km.
            return (int) distance + "m";
        }
        else {
            return String.format(Locale.US, "%.1fkm", distance / 1000);
        }
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        // Minutes are floored, so 4 min 59 s is still Online and 130 min reads Active 2 h ago. A
        // future time gives negative minutes and also reads Online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 60 * 24) {
            return "Active " + minutes / 60 + " h ago";
        } else {
            return "Offline";
        }
    }

    private boolean canAffordGift(long balance, int price, int count) {
        // Widening the price to long before multiplying keeps a large price times count from
        // wrapping in int arithmetic.
        return balance >= (long) price * count;
    }

    /**
     * A full page suggests that more items may follow.
     */
    public boolean canLoadMore(int loadedCount, int pageSize) {
        // A page size of zero or less never allows more loading.
        return pageSize > 0 && loadedCount >= pageSize;
    }

}
