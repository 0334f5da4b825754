/*
 * Formats chat, moment, distance, fan, body and VIP values for display, and checks post content,
 * message spacing and gift balance. No fields are kept, so the methods are independent and can be
 * called in any order. calculateVipLeftDays, formatMomentPublishTime and formatMessageTime read
 * the system clock. Their date patterns follow the default locale and time zone, so their output
 * depends on when and where they run.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryController {
    private String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static String formatDistance(double distance) {
        if (distance < 0) return "";
        // Below 1000 the value is truncated to whole metres. From 1000 up it is shown in
        // kilometres with one decimal, so 1234 gives "1.2km".
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    private String formatFansCount(int num) {
        if (num <= 0) return "0";
        if (num < 1000) return String.valueOf(num);
        if (num < 10000) return String.format(Locale.US, "%.1fk", num / 1000.0f);
        // From 10000 up, the unit is ten-thousands, written "w". For example, 12345 gives "1.2w",
        // while 1500 gives "1.5k".
        return String.format(Locale.US, "%.1fw", num / 10000.0f);
    }

    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    private static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static int calculateVipLeftDays(long vipEndTime) {
        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds up, so any part of a day counts as a
        // full day. 1 ms left gives 1, and 86400001 ms gives 2.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    public String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // This line is only reached when both dates fall in the same calendar year, so day-of-year
        // values compare directly. Today shows the time and the previous day shows "yesterday".
        // Anything else, including later days, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part is added only when it is positive, and the separator only when both parts are
        // present, so (170, 0) gives "170cm".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private String getDistanceText(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    public static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        // The text is trimmed before it is measured, and here the limit is 140 characters.
        return text.length() <= 140;
    }

    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L; // 超过3分钟显示时间
    }

    private static String formatVoiceDuration(int seconds) {
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    private static String buildNotificationContent(String raw) {
        if (raw == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. Text longer
        // than 24 characters is cut to 24 plus "...", at most 27 in all.
        String single = raw.replace("\n", " ").trim();
        return single.length() > 24 ? single.substring(0, 24) + "..." : single;
    }

    public static boolean shouldShowTimeDivider(long lastShowTime, long currentTime) {
        if (lastShowTime <= 0) return true;
        return Math.abs(currentTime - lastShowTime) > 3 * 60 * 1000L;
    }

    public static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int boundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22}[month - 1];
        // A day before the month's boundary keeps that month's sign. From the boundary on, the
        // sign at month % 12 is used, so December 22 wraps to Capricorn.
        int index = day < boundary ? month - 1 : (month % 12);
        return names[index];
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Counts above 999 collapse to "999+", and zero or less hides the badge.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * 格式化消息时间
     */
    protected String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // A timestamp in the future gives a negative diff and so also shows "just now".
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            // Integer division floors, so 90 minutes shows "1 h ago". From 24 hours on, the
            // absolute date is shown instead.
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return format.format(new Date(timestamp));
        }
    }

    /**
     * 计算图片网格列数
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public boolean isBalanceEnough(long balance, int giftPrice, int count) {
        // The price is widened to long before multiplying, so price * count does not wrap in int
        // arithmetic.
        return balance >= (long) giftPrice * count;
    }
}
