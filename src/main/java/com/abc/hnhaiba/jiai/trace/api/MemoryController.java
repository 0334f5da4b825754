/*
 * Helpers that turn raw VIP, profile, chat and post values into display text or yes/no checks. The
 * class has no fields, so each method works only from its arguments, and calls can come in any
 * order. Methods that compare with the present read System.currentTimeMillis on every call, so the
 * same input can give a different answer later.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryController {

    /**
     * 获取VIP剩余天数，已过期返回0。
     */
    public static int getVipRemainDays(long expireTime) {
        long diffMs = expireTime - System.currentTimeMillis();
        if (diffMs <= 0) {
            return 0;
        }
        // Adding one day minus a millisecond before dividing rounds up: 1 ms left gives 1 day,
        // exactly 86,400,000 ms gives 1, and 86,400,001 ms gives 2.
        return (int) ((diffMs + 86_399_999) / 86_400_000L);
    }

    /**
     * 校验手机号是否为 1 开头、第二位 3-9 的 11 位数字。
     */
    private static boolean isValidPhone(String mobile) {
        // String.matches needs the whole string to fit the pattern, so spaces, a +86 prefix or a
        // twelfth digit all fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 构建身高体重文案，如"172cm | 60kg"。
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                // The separator goes in only after a height, so (0, 60) gives "60kg" with no
                // leading bar.
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 分页加载好友或关注列表时计算下一次请求offset。
     */
    private int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 格式化VIP到期文案，未开通时返回空字符串。
     */
    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // The date uses the device's default locale and time zone, so the shown day can differ
        // between zones.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireTime));
    }

    /**
     * 发帖前校验正文和配图至少存在一项，同时限制正文最多 300 字符。
     */
    public static boolean checkPostContent(String content, int imageCount) {
        // Null and blank text count alike, and the post is then valid only with at least one
        // image.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 300;
    }

    /**
     * 按yyyy/MM/dd格式化VIP到期日。
     */
    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireTime));
    }

    /**
     * 将语音秒数格式化为 mm:ss，超过一小时为 h:mm:ss。
     */
    private String formatVoiceDuration(int durationSec) {
        int safeDuration = Math.max(durationSec, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 判断动态发布内容是否合法：正文为空时需有配图，否则正文不超过 140 字符。
     *
     * @param text       帖子正文内容
     * @param imageCount 配图数量
     * @return 内容合法返回 true
     */
    public boolean isMomentContentValid(String text, int imageCount) {
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 140;
    }

    /**
     * 聊天消息列表渲染时判断是否需要展示时间分割线。
     */
    protected boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A previous time of 0 or below marks the first message, which always gets a divider.
        if (previousTime <= 0) {
            return true;
        }
        long diffMs = Math.abs(currentTime - previousTime);
        // Math.abs makes the order of the two times irrelevant, and a gap of exactly 600,000 ms
        // shows no divider.
        return diffMs > 10 * 60_000;
    }

    /**
     * 计算当前是否处于允许撤回消息的时间窗口内。
     */
    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The window is inclusive, so a message sent exactly 300,000 ms ago can still be recalled.
        return System.currentTimeMillis() - sendTime <= 5 * 60_000L;
    }

    /**
     * 解析正文中的 #话题 标签。
     */
    private String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 drops the '#', and a match stops at the first character outside ASCII letters,
        // digits and underscore, so "#hi_1 #x-y" yields "hi_1" and "x"; repeated tags are kept.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 基于当前经验与当前/下一等级所需经验，计算经验进度百分比。
     */
    protected int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // For example, 150 exp between levels at 100 and 300 gives 50 * 100 / 200 = 25. Values
        // outside 0..100 are clamped on the next line, and the guard above keeps the divisor
        // positive.
        long percent = (currentExp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 根据月日判断星座标识，供个人中心和资料页统一展示。
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Each boundary is the first day of the next sign in that month. March 25 is past 21,
        // giving index 3, Aries. December 25 gives 12, which % 12 wraps to Capricorn.
        int index = day < boundaries[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    /**
     * 判断VIP是否进入续费提醒窗口，用于个人中心提示用户续费。
     */
    public static boolean shouldShowRenewTip(long expireTime) {
        long diffMs = expireTime - System.currentTimeMillis();
        return diffMs > 0 && diffMs <= 7L * 24 * 60 * 60 * 1000;
    }

    /**
     * 格式化访客数量展示文案，不大于0时返回"0"。
     */
    protected String formatVisitorCount(int total) {
        if (total <= 0) {
            return "0";
        }
        if (total < 1000) {
            return String.valueOf(total);
        }
        if (total < 10000) {
            // Locale.US keeps the decimal point a dot: 1234 gives "1.2k" and 12345 gives "1.2w".
            return String.format(Locale.US, "%.1fk", (float) total / 1000);
        }
        return String.format(Locale.US, "%.1fw", (float) total / 10000);
    }

    /**
     * 将原价乘以折扣百分比计算实际售价。
     */
    public int calculateDiscountPrice(int originPrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        // Discounts outside 0..100 are clamped first, and integer division drops fractions, so 199
        // at 80 gives 159.
        return originPrice * safePercent / 100;
    }

    /**
     * 根据当前 offset 与每页条数计算下一页 offset。
     */
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 根据双方亲密度分数计算当前亲密等级，用于聊天页等级标签展示。
     */
    private int getIntimacyLevel(int score) {
        int[] thresholds = {10, 54, 217, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            // Counting stops at the first threshold not reached. Score 300 passes 10, 54 and 217
            // but not 520, so the level is 3; the highest level is 5.
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 判断分页数据是否未加载完全。
     */
    public static boolean hasMoreData(int loadedCount, int total) {
        // True only when total is positive and loadedCount is still below it, so total 0 always
        // returns false.
        return total > 0 && loadedCount < total;
    }
}
