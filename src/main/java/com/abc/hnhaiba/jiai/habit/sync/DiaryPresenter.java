/*
 * Stateless helpers that compute prices, paging values and a profile score, decide whether a
 * greeting or voice clip is allowed, and format times, counts, distances and body data. No state
 * is held, so each method depends only on its arguments and, for the time-based ones, on the clock
 * read during the call. The two relative-time formatters differ only after a day has passed: one
 * shows year-month-day, the other month-day with time. The publish-time formatter compares
 * calendar fields in the default time zone rather than elapsed milliseconds.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryPresenter {

    /**
     * 按折扣百分比计算价格。
     */
    private int calculateDiscountPrice(int originPrice, int discountRate) {
        // The rate is a percentage clamped to 0..100, and integer division truncates: 199 at 80
        // gives 159.
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originPrice * safeRate / 100;
    }

    /**
     * 判断是否官方消息。
     */
    protected boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        // Both checks are exact and case-sensitive, and the prefix and id differ from
        // DiaryController's version.
        return chatId.startsWith("official_") || "10000".equals(chatId);
    }

    /**
     * 计算会员剩余天数。
     */
    private static int getVipRemainDays(long endTime) {
        long delta = endTime - System.currentTimeMillis();
        if (delta <= 0) {
            return 0;
        }
        // Adding one day minus one millisecond before dividing rounds up to whole days. So 1 ms
        // left gives 1, exactly 86,400,000 ms gives 1, and one millisecond more gives 2.
        return (int) ((delta + 86399999L) / 86400000L);
    }

    /**
     * 动态发表时间格式化。
     */
    public static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        // A different calendar year always prints the full date, so 31 December seen on 1 January
        // gets a full date, not "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return full.format(target.getTime());
        }

        // Within one year the day-of-year difference decides. A future time in the same year gives
        // a negative difference and falls through to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sameDay = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sameDay.format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }

        SimpleDateFormat week = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return week.format(target.getTime());
    }

    /**
     * 计算下一页偏移量。
     */
    protected int calculateNextOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        return safeOffset + Math.max(pageSize, 0);
    }

    /**
     * 将通话时长格式化为 mm:ss 或 h:mm:ss。
     */
    protected String formatCallDuration(int seconds) {
        int total = Math.max(seconds, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 将点赞数转换为展示文本。
     */
    private String formatLikeCount(int count) {
        if (count <= 0) {
            // Unlike the DiaryController version, zero or negative gives an empty string rather
            // than "0".
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            float value = count / 1000f;
            return String.format(Locale.US, "%.1fk", value);
        }
        float value = count / 10000f;
        return String.format(Locale.US, "%.1fw", value);
    }

    /**
     * 格式化身高体重文本（信息展示）。
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                // The separator is ", " here, while buildBodyInfo uses " / "; it is added only
                // when a height was written.
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 计算资料完善度（%）。
     */
    protected int calculateProfileCompletion(String nickname, String headImg, String signature, int photoCount) {
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores 30, while the
        // avatar and signature need non-blank text.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (headImg != null && !headImg.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }

        // Each photo adds 5, counted up to six photos, so the parts total at most 100. For
        // example, a nickname, an avatar and two photos give 30 + 20 + 10 = 60.
        int photoScore = Math.min(photoCount, 6) * 5;
        score += photoScore;
        return Math.min(score, 100);
    }

    /**
     * 判断是否可以发送招呼。
     * 规则：
     * 1. 距上次发送至少 60 秒
     * 2. 每日上限 20 次
     */
    public static boolean canSendGreeting(long lastSendTime, int todayCount) {
        // The daily cap is checked first. A last send time of 0 gives a huge delta and passes the
        // 60-second check.
        if (todayCount >= 20) {
            return false;
        }
        long delta = System.currentTimeMillis() - lastSendTime;
        return delta >= 60 * 1000L;
    }

    /**
     * 解析 #tag 片段。
     */
    private static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // This uses the same tag rule as extractTopicTags: ASCII letters, digits or underscore
        // after "#", with duplicates kept in order.
        String expression = "#([A-Za-z0-9_]+)";
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 动态翻页 offset 计算。
     */
    private static int getNextPageOffset(int current, int limit) {
        // Negatives clamp to zero before adding, giving the same result as calculateNextOffset.
        return Math.max(current, 0) + Math.max(limit, 0);
    }

    /**
     * 格式化身高体重文本（以 / 分隔）。
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 根据消息时间计算列表摘要文案。
     */
    private static String formatMessageTime(long millis) {
        long delta = System.currentTimeMillis() - millis;
        // A future time gives a negative delta and reads "just now".
        if (delta < 60 * 1000L) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000L) {
            return (delta / (60 * 1000L)) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000L) {
            return (delta / (60 * 60 * 1000L)) + " h ago";
        }
        // Past a day this shows year-month-day without a time, unlike getChatTimeLabel's month-day
        // and time.
        SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return full.format(new Date(millis));
    }

    /**
     * 格式化最近聊天时间（刚刚/分钟前/小时前/日期）。
     */
    public String getChatTimeLabel(long millis) {
        long delta = System.currentTimeMillis() - millis;

        if (delta < 60 * 1000L) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000L) {
            return (delta / (60 * 1000L)) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000L) {
            return (delta / (60 * 60 * 1000L)) + " h ago";
        }

        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(millis));
    }

    /**
     * 判断会员是否过期。
     */
    private static boolean isMemberExpired(long endTimestamp) {
        if (endTimestamp <= 0) {
            return true;
        }
        // An end time equal to the current millisecond is not yet expired.
        return endTimestamp < System.currentTimeMillis();
    }

    /**
     * 格式化距离展示。
     */
    public static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return ((int) meters) + "m";
        }
        // Meters below 1000 are truncated, so 999.9 gives "999m"; 1530 gives "1.5km".
        double km = meters / 1000f;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * 根据图片数量计算网格列数。
     */
    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two and four images get two columns, one or fewer get one, and every other count gets
        // three.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 判断是否可继续拉取。
     */
    protected boolean canLoadMore(int loaded, int total) {
        // An unknown or zero total never loads more: 20 of 45 gives true, 45 of 45 gives false.
        return total > 0 && loaded < total;
    }

    /**
     * 校验语音消息时长。
     */
    public boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive, so 2000 ms and 60000 ms pass and 1999 ms fails.
        return durationMs >= 2000 && durationMs <= 60000;
    }
}
