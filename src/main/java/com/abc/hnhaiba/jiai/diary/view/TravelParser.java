/*
 * Turns raw chat and feed data into display text and simple decisions: relative and calendar time
 * labels, distances, like counts, badges, notification previews and hashtags. It also validates
 * content and gift counts, and computes paging offsets, charges, ages and image-grid widths. The
 * class has no fields and no method calls another, so calls need no order. Time-based results read
 * the system clock and the default locale and time zone, so one timestamp can render differently
 * across devices and moments.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelParser {

    /**
     * Negative inputs count as 0: (20, 10) gives 30, (-5, 10) gives 10.
     */
    private static int calculateNextOffset(int currentOffset, int limit) {
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    /**
     * The count floors at 1 and the price at 0, the reverse of getGiftCoinCost, so (50, 0) totals
     * 50.
     */
    private long calculateGiftTotal(int giftPrice, int giftCount) {
        int safePrice = Math.max(giftPrice, 0);
        int safeCount = Math.max(giftCount, 1);
        return (long) safePrice * safeCount;
    }

    /**
     * Results are floored, so 90 s gives "1 min ago" and 3 h 59 min gives "3 h ago". A future
     * timestamp makes diff negative and reads "just now"; a day or older switches to an absolute
     * date.
     */
    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            // 超过1天
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * 格式化距离
     */
    private static String formatDistance(double meters) {
        // Metres are truncated rather than rounded, so 999.9 gives "999m". From 1000 on, one
        // decimal of km is shown in US format: 1234 gives "1.2km".
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        } else {
            double km = meters / 1000;
            return String.format(Locale.US, "%.1fkm", km);
        }
    }

    /**
     * Returns the captured names after each '#' in text order, duplicates included.
     */
    public static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * 构建通知文本
     */
    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        // Line breaks become spaces so the preview stays on one line. Text longer than 19
        // characters keeps its first 19 plus "...", 22 characters in all.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 19) {
            return clean.substring(0, 19) + "...";
        }
        return clean;
    }

    /**
     * Compares calendar fields, not elapsed time. A different year gives a full date, so 31
     * December seen on 1 January is not "yesterday". Within the year, the same day shows the clock
     * time and the day before shows "yesterday". Anything else shows month-day, including future
     * days, whose difference is negative.
     */
    public static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        // 判断时间标签
        String timeLabel;
        int nowYear = now.get(Calendar.YEAR);
        int postYear = postCal.get(Calendar.YEAR);

        if (nowYear != postYear) {
            // 非今年
            timeLabel = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(postCal.getTime());
        } else {
            int nowDay = now.get(Calendar.DAY_OF_YEAR);
            int postDay = postCal.get(Calendar.DAY_OF_YEAR);
            int diffDays = nowDay - postDay;

            if (diffDays == 0) {
                timeLabel = new SimpleDateFormat("HH:mm", Locale.getDefault())
                        .format(postCal.getTime());
            } else if (diffDays == 1) {
                timeLabel = "yesterday";
            } else {
                timeLabel = new SimpleDateFormat("MM-dd", Locale.getDefault())
                        .format(postCal.getTime());
            }
        }

        return timeLabel;
    }

    /**
     * True only inside the last 24 hours before expiry: 2 h left shows the dialog, while past
     * expiry or 2 days left does not.
     */
    private boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        long remindBefore = 24 * 60 * 60 * 1000L;
        return diff > 0 && diff <= remindBefore;
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    /**
     * 验证动态内容有效性
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        // Whitespace-only text counts as empty and then needs at least one image. Non-empty text
        // is limited to 200 trimmed characters whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // 无文字时需要有图片
            return imageCount > 0;
        }
        return trimmed.length() <= 200;
    }

    /**
     * Blank or non-numeric input falls back to 1, but a parsed value is returned as is, so "0"
     * gives 0 and "-3" gives -3.
     */
    public int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Sorting the pair makes the key independent of argument order: ("b", "a") gives "a-b".
     */
    private static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        if (userA.compareTo(userB) < 0) {
            return userA + "-" + userB;
        }
        return userB + "-" + userA;
    }

    /**
     * Zero and negatives hide the badge, and counts above 99 collapse.
     */
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * The token is appended unencoded as inviteCode. A missing token returns the base URL alone.
     */
    protected String buildShareLink(String baseUrl, String token) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (token == null || token.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + token;
    }

    /**
     * Takes a year off until this year's birth month and day are reached. Timestamps of 0 or
     * earlier, and future dates, give 0.
     */
    public int getAgeFromBirthday(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthdayCal = Calendar.getInstance();
        birthdayCal.setTimeInMillis(birthdayTimestamp);

        int age = now.get(Calendar.YEAR) - birthdayCal.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthdayCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthdayCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthdayCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Shows thousands with one decimal below 10 000 (1500 gives "1.5k") and units of ten thousand
     * above (25 000 gives "2.5w"). Rounding makes 9999 read "10.0k".
     */
    public static String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public long getMinuteCharge(int seconds, int callCoinPerMinute) {
        if (seconds <= 0 || callCoinPerMinute <= 0) return 0;
        long price = callCoinPerMinute;
        // Started minutes round up, so 125 s bills as 3. The long price makes the multiply run in
        // long arithmetic.
        return ((seconds + 59) / 60) * price;
    }

    private String getAveragePerMonth(int totalValue, int months) {
        if (months <= 0) return "0";
        // Float division keeps the fraction: (10, 4) gives "2.5".
        float avg = (float) totalValue / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * A single image or none gets one column; 2 or 4 images get two, so four form a 2×2 square;
     * any other count gets three.
     */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static int getImageGridSpan(int imageCount) {
        // Same column rule as calculateGridColumns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
