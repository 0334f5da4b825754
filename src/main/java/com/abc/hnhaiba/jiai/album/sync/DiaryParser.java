/*
 * Stateless helpers that turn raw values into display text and yes/no decisions: notification
 * text, hashtags, counts in k/w units, phone masking and checks, closeness levels, completeness
 * scores, time-gap checks and image URL parameters. No fields exist, so each result depends only
 * on the arguments. The time-based checks also read System.currentTimeMillis, so their results
 * change with the clock.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryParser {
    // 通知内容：换行替换为空格，超过31字截断并追加省略号
    public String buildNotificationContent(String messageContent) {
        if (messageContent == null) {
            return "";
        }
        // Only \n is replaced, so a \r stays in the text; trimming happens after the replacement,
        // so edge newlines disappear as well.
        String result = messageContent.replace("\n", " ").trim();
        // Length is counted in UTF-16 chars. A 40-char message keeps its first 31 chars and gains
        // "...", giving 34; exactly 31 chars comes back unchanged.
        if (result.length() > 31) {
            result = result.substring(0, 31) + "...";
        }
        return result;
    }

    // 判断是否需要展示会员到期弹窗（7 天内）
    private static boolean needShowVipDialog(long vipExpireTime) {
        long now = System.currentTimeMillis();
        // A past expiry gives a negative leftTime and is rejected. An expiry exactly 604800000 ms
        // away still counts.
        long leftTime = vipExpireTime - now;
        long sevenDays = 7 * 24 * 60 * 60 * 1000L;
        return leftTime > 0 && leftTime <= sevenDays;
    }

    /**
     * Each run of ASCII letters, digits or underscores after a '#' is collected in order,
     * duplicates kept. "hi #a_1 #b #a_1" gives [a_1, b, a_1], while "# x" and "#中" give nothing.
     * Empty input gives an empty array, never null.
     */
    protected String[] parseHashTags(String postContent) {
        if (postContent == null || postContent.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(postContent);

        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    // 粉丝数格式化（0→空，<1000→原数值，<1万→1位小数k，≥1万→1位小数w）
    public String formatFansCount(int count) {
        // Non-positive counts give an empty string. Example: 1500 → "1.5k" and 25000 → "2.5w".
        // Locale.US keeps a dot as the decimal mark.
        if (count <= 0) return "";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000F);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000F);
        }
    }

    /**
     * Uses the same bands as formatFansCount, but zero or less gives "0" instead of "".
     */
    protected String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000F);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000F);
        }
    }

    // 手机号脱敏（隐藏中间部分）
    private static String maskPhoneNumber(String phone) {
        // 1. 边界校验：空值/长度不足直接返回（避免error）
        if (phone == null || phone.length() < 7) {
            // Null input and inputs shorter than 7 chars are returned as given. At length 7 the
            // head and tail cover every char: "1234567" → "123****4567".
            return phone;
        }
        // 2. 脱敏核心：保留前3位 + **** + 保留后4位
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "****" + suffix;
    }

    private boolean canRecallMessage(long messageTime) {
        // Timestamps of zero or less are never recallable. The bound is inclusive, so a message
        // exactly three minutes old can still be recalled.
        if (messageTime <= 0) return false;
        // 计算消息已存在时长（毫秒）
        long delta = System.currentTimeMillis() - messageTime;
        // 3分钟 = 180000毫秒，超过则不可撤回
        return delta <= 3 * 60 * 1000;
    }

    // 礼物数量解析（空/非法值默认1）
    public static int parseGiftCount(String countStr) {
        // Null, blank, non-numeric and out-of-int-range text all give 1. "0" and "-3" are returned
        // as parsed.
        if (countStr == null || countStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // 访客数格式化（0→空，<1000→原数值，<1万→1位小数k，≥1万→1位小数w）
    private static String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000F);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000F);
        }
    }

    /**
     * Negative inputs are clamped to 0 before adding, so (-5, 20) gives 20.
     */
    private static int calculateNextOffset(int prevOffset, int pageSize) {
        // 入参容错：避免负数偏移
        int safePrevOffset = Math.max(prevOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        // 累加计算下一页偏移量
        return safePrevOffset + safePageSize;
    }

    private int resolveClosenessLevel(int closeness) {
        // 亲密度分值分层标准
        final int[] closennessThresholds = {10, 71, 290, 520, 1314};
        int level = 0;
        // 遍历阈值，统计满足条件的数量（即亲密度等级）
        for (int i = 0; i < closennessThresholds.length; i++) {
            // The level is the number of ascending thresholds reached, from 0 to 5. A closeness of
            // 300 passes 10, 71 and 290 but not 520, so the level is 3.
            if (closeness >= closennessThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private boolean isGreetCooldownFinished(long lastGreetTime, int greetTimes) {
        // 规则1：次数上限校验（最多5次），达到上限直接返回未结束
        if (greetTimes >= 5) {
            return false;
        }
        // 计算已过间隔（当前时间 - 上次打招呼时间）
        long nowTime = System.currentTimeMillis();
        // Below 5 greets, the cooldown is 10 s from lastGreetTime. For example, a last greet 12000
        // ms ago returns true.
        long waitTime = nowTime - lastGreetTime;
        long waitInterval =  10* 1000L;
        return waitTime >= waitInterval;
    }

    // 点赞数格式化（0→0，<1000→原数值，<1万→1位小数k，≥1万→1位小数w）
    private String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000F);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000F);
        }
    }

    /**
     * Checking months first avoids float division by zero, which would format as Infinity or NaN.
     */
    protected String getAveragePerMonth(int totalEvents, int months) {
        if (months <= 0) {
            return "0";
        }
        // 计算均值并格式化保留1位小数（如10/3 → "3.3"）
        float avg = (float) totalEvents / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    // 性别解析：M-Male，F-Female，默认Unknown
    public String resolveSexLabel(String gender) {
        // Calling equalsIgnoreCase on the literal accepts null, so null, "" and any other value
        // give "Unknown"; "m" still matches.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    /**
     * The score is 30 + 20 + 20 plus 5 per follow, capped at 6 follows. Sex is not trimmed, so " "
     * scores. Example: sex "M", blank qrcode, an avatar and 2 follows → 60. A negative followCount
     * lowers the total.
     */
    public static int getInfoCompleteness(String sex, String qrcode, String avatar, int followCount) {
        int progress = 0;
        // 1. 性别存在（30分）
        if (sex != null && !sex.isEmpty()) {
            progress += 30;
        }
        // 2. 二维码存在（20分）
        if (qrcode != null && !qrcode.trim().isEmpty()) {
            progress += 20;
        }
        // 3. 头像存在（20分）
        if (avatar != null && !avatar.trim().isEmpty()) {
            progress += 20;
        }
        // 4. 关注数（上限6个，每个5分，共30分）
        int safeFollowCount = Math.min(followCount, 6); // 超过6个按6个算
        progress += safeFollowCount * 5;
        // 总分不超过100
        return Math.min(progress, 100);
    }

    protected boolean needShowMessageTime(long prevSendTime, long currentSendTime) {
        // The gap must be strictly greater than 180000 ms; messages exactly three minutes apart
        // return false.
        if (prevSendTime <= 0) {
            return true;
        }
        // 计算时间差（取绝对值，避免时间错乱）
        long timeDelta = Math.abs(currentSendTime - prevSendTime);
        // 3分钟的毫秒数（180秒 × 1000）
        long threeMinuteMs = 3 * 60 * 1000;
        // 超过3分钟则返回true，否则false
        return timeDelta > threeMinuteMs;
    }

    /**
     * "a.jpg" with 200 becomes "a.jpg?x-oss-process=image/resize,w_200", and "a.jpg?v=2" gets "&"
     * instead.
     */
    protected String appendImageResizeParam(String originalUrl, int targetWidth) {
        // 边界校验：原始URL为空或目标宽度非法，直接返回原链接
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        // 判断原始URL是否已有参数（避免参数拼接错误）
        String separator = originalUrl.contains("?") ? "&" : "?";
        // 拼接OSS缩放参数，格式：x-oss-process=image/resize,w_{targetWidth}
        return originalUrl + separator + "x-oss-process=image/resize,w_" + targetWidth;
    }

    public boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // String.matches requires a whole-string match, so only 11 digits starting with 1 and then
        // 3–9 pass. "13812345678" passes; "+8613812345678" does not.
        return phone.matches("1[3-9]\\d{9}");
    }

    protected boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 1000 and 30000 ms pass, while 999 ms fails.
        return durationMs >= 1000 && durationMs <= 30000;
    }

}
