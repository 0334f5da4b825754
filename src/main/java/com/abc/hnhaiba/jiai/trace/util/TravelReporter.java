package com.abc.hnhaiba.jiai.trace.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 行程上报相关的格式化与校验工具。
 */
public class TravelReporter {

    /** Whether the uid belongs to an official system account. */
    protected boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        // Matches either the "sys_" prefix or the exact uid "8888".
        return uid.startsWith("sys_") || "8888".equals(uid);
    }

    private static String formatPriceText(long fen) {
        String yuanText = String.format(Locale.US, "%.2f", fen / 100.0);
        if (yuanText.endsWith(".00")) {
            return yuanText.substring(0, yuanText.length() - 3);
        }
        return yuanText;
    }

    /**
     * The remaining VIP days, rounded up; 0 once expired.
     */
    public static int getVipRemainDays(long expireTime) {
        long leftMillis = expireTime - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }

        // Ceiling division: 1 ms left counts as 1 day, exactly 2 days as 2, and 2 days plus 1 ms
        // as 3.
        return (int) ((leftMillis + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /** VIP discount price with the discount clamped to 0~100 and integer division. */
    protected int calculateDiscountPrice(int basePrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return basePrice * safePercent / 100;
    }

    /** Unread badge text capped at 99+; empty when the count is zero or less. */
    public String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // 99 shows as is, and 100 already shows "99+".
        return count > 99 ? "99+" : String.valueOf(count);
    }

    private String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The cast truncates, so 999.9 gives "999m". 1234 gives "1.2km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /** Returns the intimacy level from 0 to 5 for the given closeness value. */
    public int getIntimacyLevel(int closenessValue) {
        // These thresholds differ from TravelPresenter.resolveClosenessLevel. A value of 90 is
        // level 2 here but level 1 there.
        int[] levelValues = new int[]{10, 83, 285, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelValues.length && closenessValue >= levelValues[i]; i++) {
            level++;
        }
        return level;
    }

    protected String calculateMonthlyAverage(int received, int month) {
        if (month <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", received / (float) month);
    }

    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private String formatMomentPublishTime(long publishTime) {
        Calendar today = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // The year is compared first, so the day-of-year difference below only compares days
        // within the same year.
        if (today.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat =
                    new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(publishCal.getTime());
        }

        // A future time within the same year gives a negative difference and falls through to
        // MM-dd.
        int dayOfYearDiff = today.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(publishCal.getTime());
        }
        if (dayOfYearDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return monthDayFormat.format(publishCal.getTime());
    }

    /** New like count after liking or unliking; never drops below zero. */
    protected int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        }
        // Unliking stops at zero, while liking has no upper cap.
        return Math.max(0, currentCount - 1);
    }

    /** Display name of the VIP level; empty when there is no VIP. */
    public static String getVipLevelName(int vipLevel) {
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

    /**
     * Relative conversation time within a day, otherwise the date.
     */
    private static String formatConversationTime(long timestamp) {
        // Same thresholds as TravelPresenter.formatMessageTime, but older times show yyyy-MM-dd.
        long deltaMillis = System.currentTimeMillis() - timestamp;
        if (deltaMillis < 60 * 1000L) {
            return "just now";
        }
        if (deltaMillis < 60 * 60 * 1000L) {
            return (deltaMillis / (60 * 1000L)) + " min ago";
        }
        if (deltaMillis < 24 * 60 * 60 * 1000L) {
            return (deltaMillis / (60 * 60 * 1000L)) + " h ago";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * Append the thumbnail size; the url is returned unchanged if it is empty or the size is not positive.
     */
    public String buildThumbnailUrl(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        // "a.jpg?v=1" with size 200 becomes "a.jpg?v=1&thumb=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + size;
    }

    /**
     * Empty content is valid only with pictures; otherwise the content may have at most 140 characters.
     */
    protected boolean isMomentContentValid(String content, int pictureCount) {
        // Null and whitespace-only content both count as empty.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return pictureCount > 0;
        }
        return trimmed.length() <= 140;
    }

    /** VIP package price with the discount clamped to 0~100. */
    protected int getVipPackagePrice(int basePrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return basePrice * safePercent / 100;
    }

    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String preview = content.replace("\n", " ").trim();
        // Limit is 24 characters, so 30 characters become 24 plus "...".
        if (preview.length() > 24) {
            preview = preview.substring(0, 24) + "...";
        }
        return preview;
    }

    /** A message can be recalled within 2 minutes after sending. */
    private static boolean canRecallMessage(long sendTime) {
        // A non-positive send time is never recallable. Exactly 2 minutes is still allowed.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * True when the total is positive and the loaded count is still below it.
     */
    public static boolean hasMoreData(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    /** Whether the balance covers unit price times count. */
    protected boolean canAffordGift(long balance, int unitPrice, int count) {
        // The long cast comes before multiplying, so 100000 * 50000 = 5,000,000,000 does not wrap
        // in int.
        return balance >= (long) unitPrice * count;
    }
}
