/*
 * Turns raw counts, timestamps, prices and ids into display text or small numbers for profile,
 * chat, gift and feed screens. The class has no fields, so its methods can be called in any order.
 * Several read the clock through System.currentTimeMillis or Calendar.getInstance, so their output
 * depends on when they run and on the default time zone and locale. Count formatting follows one
 * pattern: the exact number below 1000, then one decimal with a k, w or m suffix.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryValidator {
    private boolean needShowMessageTime(long lastTime, long currentTime) {
        // A non-positive lastTime means there is no earlier message, so the time is shown.
        // Otherwise the gap must exceed five minutes in either direction, so a gap of exactly
        // 300000 ms gives false.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 300000L;
    }

    public int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding one day less a millisecond before the integer division rounds up to whole days: 1
        // ms left gives 1, exactly 86400000 gives 1, and 86400001 gives 2.
        return (int) ((diff + 86399999L) / 86400000L);
    }

    public long getGiftCoinCost(int unitPrice, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1. The long cast happens
        // before the multiply, so large products do not wrap. Price 200 with count 0 gives 200.
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    public String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // The US locale keeps a dot as the decimal mark, and rounding can reach the next unit:
            // 9999 gives 10.0k.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String getPraiseText(int count) {
        if (count <= 0) return ""; // 0时显示空
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String formatCharmValue(long value) {
        // Negative values land in the first branch and show as 0. From one million the value is
        // divided by a million, so 2500000 gives 2.5m.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private static String formatPriceText(long priceCent) {
        // Converts cents to two decimals, then drops a trailing .00 so whole amounts show bare:
        // 1500 gives 15, while 1550 gives 15.50.
        String value = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    public static String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            // The separator is written only after a height, so a weight on its own has no leading
            // slash.
            if (builder.length() > 0) builder.append(" / ");
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    private static String appendInviteCode(String webUrl, String inviteCode) {
        if (webUrl == null || webUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return webUrl;
        }
        // Uses & when the URL already has a query string and ? otherwise, so /share?x=1 with code
        // ab gives /share?x=1&code=ab.
        String split = webUrl.contains("?") ? "&" : "?";
        return webUrl + split + "code=" + inviteCode;
    }

    private String formatConversationTime(long messageTime) {
        // Differences are truncated, so 119 seconds gives 1 min ago. A future messageTime gives a
        // negative difference and shows just now.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60_000L) return "just now";
        if (diff < 60L * 60L * 1000L) return (diff / 60_000L) + " min ago";
        if (diff < 24L * 60L * 60L * 1000L) return (diff / 3600_000L) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    public String formatLastActiveTime(long lastActiveTime) {
        // Minutes are truncated. Anything under five minutes, future timestamps included, reads
        // Online, and a day or more reads Offline rather than a date.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        if (diffMinutes < 5L) {
            return "Online";
        }
        if (diffMinutes < 60L) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24L * 60L) {
            return "Active " + (diffMinutes / 60L) + " h ago";
        }
        return "Offline";
    }

    public static int calculateNextOffset(int currentOffset, int limit) {
        // Each input is clamped to zero before adding, so offset -5 with limit 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    private static String formatMomentPublishTime(long publishTime) {
        Calendar nowCal = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // A different calendar year gives the full date, even for the previous evening across the
        // year change. Within a year the DAY_OF_YEAR difference decides: 0 gives the clock time, 1
        // gives yesterday, and any other value, future days included, gives month and day.
        if (nowCal.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }

        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    /**
     * Uses the same year and day-of-year rules as formatMomentPublishTime.
     */
    protected String getPostTimeText(long postTime) {
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, so 3 gives SVIP3.
        return "SVIP" + vipLevel;
    }

    private static boolean isSystemConversation(String peerUid) {
        // True for ids with the sys_ prefix or exactly 8888. Null and empty ids give false.
        return peerUid != null && !peerUid.isEmpty() && (peerUid.startsWith("sys_") || "8888".equals(peerUid));
    }

    protected int updatePraiseCount(int currentCount, boolean isLiked) {
        // Unliking stops at zero, while liking adds one with no upper limit.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    protected int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up to whole days in the same way as getVipRemainDays.
        return (int) ((diff + 86399999L) / 86400000L);
    }

    private static long calculateCallCost(int minutes, int pricePerMinute) {
        // 不满1分钟按1分钟计费
        if (minutes <= 0 || pricePerMinute <= 0) return 0;
        // Divides by 60 and rounds up, so 61 gives 2 units, each billed at pricePerMinute. The
        // long cast comes before the multiply.
        int actualMinutes = (minutes + 59) / 60;
        return (long) actualMinutes * pricePerMinute;
    }

    private static int calculateGridColumns(int imageCount) {
        // One image gets one column, two or four get two columns, and every other count gets
        // three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
