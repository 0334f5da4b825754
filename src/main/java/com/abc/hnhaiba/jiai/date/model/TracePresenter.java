/*
 * Static and instance helpers that build chat and profile display text: relative conversation
 * times, time-divider decisions, call cost, zodiac signs, closeness and VIP levels, message
 * digests, notification and preview snippets, abbreviated counts, body and distance text, and
 * checks for phone numbers, greeting cooldown, paging and voice length. The class keeps no state
 * and its methods do not call each other, so each result depends only on its arguments and, for
 * the time checks, the current clock. Date text uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TracePresenter {

    /**
     * 格式化对话时间，1 分钟内显示 just now，其后按分钟前、小时前展示，超过 1 天再显示日期时间。
     *
     * @param timestamp 时间戳
     * @return 对话时间文案
     */
    private static String formatConversationTime(long timestamp) {
        // A future timestamp gives a negative diff and shows "just now"; 150 minutes gives "2 h
        // ago" because the division rounds down.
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

    protected boolean needShowMessageTime(long prevTime, long currentTime) {
        // A prevTime of 0 or less is read as "no earlier message", so the first message always
        // shows its time.
        if (prevTime <= 0) {
            return true;
        }
        // Math.abs makes the check ignore argument order; the gap must be strictly over 600,000
        // ms, so exactly 10 minutes shows no time.
        return Math.abs(currentTime - prevTime) > 10 * 60 * 1000;
    }

    /**
     * 计算通话费用，按通话分钟数向上取整，乘以单价。
     *
     * @param durationSeconds 通话时长（秒）
     * @param pricePerMin     每分钟单价
     * @return 费用
     */
    private static long calculateCallCost(int durationSeconds, int pricePerMin) {
        if (durationSeconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // Adding 59 before dividing rounds up to whole minutes: 60 s is 1 minute, 61 s is 2, so 61
        // s at price 5 costs 10.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMin;
    }
    /**
     * 计算两条消息之间是否需要插入时间分割线，间隔超过 10 分钟才展示时间。
     *
     * @param prevTime    上一条消息时间
     * @param currentTime 当前消息时间
     * @return 是否展示时间
     */
    public boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        if (prevTime <= 0) {
            return true;
        }
        // Same rule as needShowMessageTime: a missing previous time shows the divider, and only a
        // gap strictly over 10 minutes does otherwise.
        return Math.abs(currentTime - prevTime) > 10 * 60 * 1000;
    }

    /**
     * 根据出生月日反推星座名称，用于展示用户星座资料。
     *
     * @param month 月份
     * @param day   日期
     * @return 星座名称
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Each month's entry is the first day of the next sign: January 19 stays on index 0
        // (Capricorn), January 20 moves to 1 (Aquarius); December 22 gives 12, which the modulo
        // wraps back to Capricorn. The day itself is not range-checked.
        int index = day < boundaryDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * 根据亲密度分值映射亲密等级（0~5）。
     *
     * @param closenessValue 亲密度分值
     * @return 亲密等级
     */
    public static int resolveClosenessLevel(int closenessValue) {
        int[] thresholds = new int[]{10, 53, 281, 520, 1314};
        int level = 0;
        // The thresholds ascend, so the loop can stop at the first one not reached; 60 passes 10
        // and 53 but not 281, giving level 2, and 1314 or more gives 5.
        for (int threshold : thresholds) {
            if (closenessValue < threshold) {
                break;
            }
            level++;
        }
        return level;
    }

    /**
     * 将消息类型转换为会话列表副标题中的占位提示。
     *
     * @param contentType 消息类型
     * @return 摘要文案
     */
    public String resolveMessageDigest(int contentType) {
        // Plain text and any unlisted type map to an empty string.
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
     * 将换行替换为空格后截取前 12 个字符作为通知内容。
     *
     * @param content 原始内容
     * @return 通知内容
     */
    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced before trimming; the cut counts UTF-16 chars, so a 13-char string
        // keeps 12 and gains "...".
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 12) {
            return cleaned.substring(0, 12) + "...";
        }
        return cleaned;
    }

    private static String formatCommentCount(int commentCount) {
        // Unlike the other count formatters, zero or negative comments give an empty string so no
        // number is shown.
        if (commentCount <= 0) {
            return "";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000.0F);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000.0F);
    }

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels from 3 upward append the number, e.g. 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 打招呼次数未满 10 次且距上次打招呼已满 30 秒时冷却结束。
     *
     * @param lastGreetAt 上次打招呼时间
     * @param greetCount  已打招呼次数
     * @return 是否冷却结束
     */
    private static boolean isGreetCooldownFinished(long lastGreetAt, int greetCount) {
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetAt >= 30 * 1000;
    }

    public static String getPraiseText(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000.0f);
    }

    private String formatWealthValue(long coins) {
        if (coins < 1000) {
            // Negative coins are shown as "0"; 1,500,000 gives "1.5m" and 2500 gives "2.5k".
            return String.valueOf(Math.max(coins, 0));
        }
        if (coins < 1000000) {
            return String.format(Locale.US, "%.1fk", coins / 1000.0d);
        }
        return String.format(Locale.US, "%.1fm", coins / 1000000.0d);
    }

    public String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when a height was written, so (170, 60) gives "170cm |
            // 60kg" and (0, 60) gives "60kg".
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    protected String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // The cast truncates, so 999.9 m shows "999m"; 1500 m becomes "1.5km".
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    public static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000.0F);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000.0F);
    }

    public String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String cleaned = content.replace("\n", " ").trim();
        // Same cleaning as buildNotificationContent, but keeps 21 chars before adding "...".
        if (cleaned.length() > 21) {
            return cleaned.substring(0, 21) + "...";
        }
        return cleaned;
    }

    private boolean hasMoreData(int loadedCount, int totalCount) {
        // Returns true only while loadedCount is below a positive total. A total of 0 or less always
        // gives false.
        return totalCount > 0 && loadedCount < totalCount;
    }

    /**
     * 语音时长需在 2 秒到 30 秒之间。
     *
     * @param durationMillis 语音时长毫秒数
     * @return 是否合法
     */
    private boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive: 2,000 ms and 30,000 ms pass, 1,999 ms fails.
        return durationMillis >= 2 * 1000 && durationMillis <= 30 * 1000;
    }
}
