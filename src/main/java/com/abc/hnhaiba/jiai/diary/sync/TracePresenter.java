/*
 * Display helpers for moments, comments and profile screens: counts abbreviated with "k" or "w",
 * durations and publish times, tag joining, VIP badges and windows, grid column choice, and a few
 * content and paging checks. Each method works only from its arguments and, for time checks, the
 * current clock and default calendar; there is no shared state. The counter formatters differ in
 * what they show for zero or less: "0" for comments, visitors and likes, and an empty string for
 * praise.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TracePresenter {
    public String ellipsizeNickname(String nickName, int maxLength) {
        if (nickName == null) {
            return "";
        }
        // Cuts to maxLength characters plus "...", so ("abcdefg", 5) gives "abcde..."; a limit of
        // 0 or less returns the name unchanged.
        if (maxLength <= 0 || nickName.length() <= maxLength) {
            return nickName;
        }
        return nickName.substring(0, maxLength) + "...";
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        // Null is treated as empty. Empty text is valid only with at least one image, and
        // non-empty text is valid up to 200 trimmed characters whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    public String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // For example, 2300 gives "2.3k" and 56000 gives "5.6w", always with a dot because of
            // Locale.US.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 判断 member expired 条件
     */
    protected boolean isMemberExpired(long memberExpireTime) {
        // Non-positive times are treated as expired, as is any time already passed.
        return memberExpireTime <= 0L || memberExpireTime < System.currentTimeMillis();
    }

    public String formatVoiceDuration(int durationSeconds) {
        // Negative input shows "00:00", and hours appear only from 3600 seconds, so 3661 gives
        // "1:01:01".
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private String resolveVipBadge(int isVip) {
        if (isVip <= 0) {
            return "";
        }
        if (isVip == 1) {
            return "VIP";
        }
        if (isVip == 2) {
            return "SVIP";
        }
        // Values above 2 keep the number, so 5 gives "SVIP5".
        return "SVIP" + isVip;
    }

    private boolean needShowVipDialog(long vipEndDate) {
        long remaining = vipEndDate - System.currentTimeMillis();
        // True only when the end is in the future and at most 3 days (259,200,000 ms) away.
        return remaining > 0 && remaining <= 3 * 24 * 60 * 60 * 1000L;
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative parts count as 0 before summing, so (-1, 20) gives 20.
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    public static int calculateDiscountPrice(int originalCoin, int salePercent) {
        // Clamps the rate to 0..100 and rounds down, so 50 at 33 gives 1650 / 100 = 16.
        int safeSalePercent = Math.max(0, Math.min(100, salePercent));
        return originalCoin * safeSalePercent / 100;
    }

    private static String formatMomentPublishTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearSdf.format(target.getTime());
        }
        // The day-of-year difference decides between today, yesterday and an older month-day; it
        // is only comparable because the year check above has already matched.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat todaySdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return todaySdf.format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(target.getTime());
    }

    public static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and not counted, and joining stops after five kept
            // tags, separated by a comma and a space.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // The gap must exceed five minutes (300,000 ms) in either direction; a missing previous
        // time always shows the label.
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000L;
    }

    public String formatLikeCount(int count) {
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

    private String getPraiseText(int praiseCount) {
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

    public String resolveMessageDigest(int contentType) {
        switch (contentType) {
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
     * 计算 image grid columns 相关结果
     */
    public static int calculateGridColumns(int imageCount) {
        // Counts of 1 or less use a single column, 2 and 4 use two, and every other count uses
        // three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 判断 can load more 条件
     */
    private boolean canLoadMore(int loadedCount, int totalCount) {
        // True only while loadedCount is below a positive totalCount. A totalCount of 0 or less
        // always gives false.
        return totalCount > 0 && loadedCount < totalCount;
    }

    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private boolean isVoiceDurationValid(long durationMillis) {
        // Accepts 1 to 60 seconds inclusive, given in milliseconds, so 999 and 60,001 both fail.
        return durationMillis >= 1000 && durationMillis <= 60 * 1000L;
    }
}
