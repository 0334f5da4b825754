/*
 * Stateless helpers that turn raw values such as timestamps, counts, URLs and profile fields into
 * display text, scores or yes/no answers. The class has no fields, so methods share nothing and
 * can be called in any order. The count formatters follow one scheme: plain digits below 1000,
 * then one decimal with a "k" or "w" suffix. They use Locale.US so the decimal mark is always a
 * dot. Methods that depend on time read System.currentTimeMillis or a fresh Calendar on each call,
 * so their results follow the device clock and default time zone.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 纪念日相关的格式化与校验工具类，无 Android 依赖，便于单元测试与复用
 */
public class AnniversaryReporter {
    /**
     * 计算vip剩余天数（不足一天按一天计）
     *
     * @param vipExpireTime vip过期时间戳（毫秒）
     * @return 剩余天数，已过期返回 0
     */
    protected int calculateVipLeftDays(long vipExpireTime) {
        // A positive difference means time is still left. A past or equal expiry goes to the zero
        // branch below.
        long leftMillis = vipExpireTime - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing rounds up. 1 ms left gives 1 day, exactly
        // 86,400,000 ms gives 1, and one day plus 1 ms gives 2. The long literal keeps the sum
        // from overflowing int.
        return (int) ((leftMillis + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * 构建通知栏消息摘要（最多30字）
     *
     * @param content 消息内容
     * @return 截断后的消息摘要
     */
    public String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line content previews on one line. The
        // 30-character cut counts UTF-16 units, and the "..." comes after the cut, so a long
        // result is 33 characters.
        String preview = content.replace("\n", " ").trim();
        if (preview.length() > 30) {
            preview = preview.substring(0, 30) + "...";
        }
        return preview;
    }

    /**
     * 格式化动态点赞数
     *
     * @param praiseCount 点赞数
     * @return 格式化后的文本（0显示"0"，<1000直接显示，>=1000显示"1.2k"，>=10000显示"1.2w"）
     */
    public String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        } else if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10000) {
            // Float division keeps the fraction for one-decimal formatting. 1234 gives 1.234,
            // which prints as "1.2k".
            float k = praiseCount / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        } else {
            // 15000 / 10000f gives 1.5, which prints as "1.5w".
            float w = praiseCount / 10000f;
            return String.format(Locale.US, "%.1fw", w);
        }
    }

    /**
     * 格式化动态发布时间
     *
     * @param publishTime 发布时间戳（毫秒）
     * @return 格式化后的文本（跨年显示日期，当天显示时间，昨天显示昨天，其他显示日期）
     */
    public static String formatMomentPublishTime(long publishTime) {
        // Both calendars use the default time zone, so "same year" and "same day" follow the
        // device's local calendar, not UTC.
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publish.getTime());
        }

        // Day-of-year is compared only after the years have matched, so the difference is a plain
        // day count within one year. A later time in the same year gives a negative value and
        // falls to the "MM-dd" branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publish.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publish.getTime());
        }
    }

    /**
     * 根据亲密值计算亲密等级
     *
     * @param intimacy 亲密值
     * @return 亲密等级（0~5）
     */
    public static int getIntimacyLevel(int intimacy) {
        // Thresholds must stay in ascending order. The loop counts the ones reached and stops at
        // the first one that is missed.
        int[] thresholds = {10, 60, 212, 520, 1314};
        int level = 0;
        // For 100 the loop passes 10 and 60, fails 212 and returns 2. Any value of 1314 or more
        // returns 5.
        for (int i = 0; i < 5 && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 格式化评论数显示（0显示空串）
     */
    public String formatCommentCount(int count) {
        // Unlike getPraiseText, zero or a negative count gives an empty string, so the caller can
        // hide the label.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = count / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * 格式化对话时间显示
     */
    public String formatConversationTime(long timestamp) {
        // A timestamp in the future gives a negative diff and falls into "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            // Integer division truncates. 119 seconds gives "1 min ago", and 90 minutes below
            // gives "1 h ago".
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 构建图片 URL 缩放参数
     * OSS 图片处理：在原 URL 后追加 ?x-oss-process=image/resize,w_XXX
     *
     * @param url 原始图片 URL
     * @param width 目标宽度
     * @return 带缩放参数的 URL
     */
    private String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // If the URL already has a query, the parameter is joined with "&", otherwise with "?".
        // For example "a.jpg?v=1" with width 200 becomes
        // "a.jpg?v=1&x-oss-process=image/resize,w_200".
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 格式化身高体重信息
     *
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 格式化后的文本（如 "170cm / 65kg"）
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part appears only when it is positive, and the separator is added only when both
        // appear. Height 0 and weight 65 give "65kg", and both zero give "".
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
     * 判断打招呼冷却时间是否结束（少于 20 次且距上次至少 30 秒）
     *
     * @param lastSendTime 上次发送时间
     * @param sendCount    已发送次数
     * @return 是否可以发送打招呼
     */
    private static boolean isGreetCooldownFinished(long lastSendTime, int sendCount) {
        // The count limit is checked before the clock. At 20 sends the answer is false no matter
        // how long ago the last send was.
        if (sendCount >= 20) {
            return false;
        }
        long now = System.currentTimeMillis();
        // A lastSendTime of 0 makes the gap huge, so a first greeting passes.
        return now - lastSendTime >= 30 * 1000;
    }

    /**
     * 计算用户资料完整度评分：头像 30 分，签名 20 分，标签 20 分，照片每张 5 分（最多计 6 张）
     *
     * @return 完整度评分，最高 100 分
     */
    private int calculateProfileCompletion(String avatar, String signature, String tags, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (tags != null && !tags.trim().isEmpty()) {
            score += 20;
        }
        // Photos are capped at 6. With an avatar, a blank signature and 4 photos the score is 30 +
        // 20 = 50. A negative photoCount lowers the score.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 获取礼物总价
     *
     * @param coinPerGift 每个礼物的价格
     * @param giftCount 礼物数量（至少按 1 个计）
     * @return 礼物总价
     */
    private long calculateGiftTotal(int coinPerGift, int giftCount) {
        // The cast to long comes before the multiply, so large prices times large counts don't
        // overflow int. A negative price counts as 0, and a count of 0 or less counts as 1: 100
        // coins with count 0 gives 100.
        return (long) Math.max(coinPerGift, 0) * Math.max(giftCount, 1);
    }

    /**
     * 格式化魅力值显示
     *
     * @param wealthY 魅力值
     * @return 格式化后的文本（<1000直接显示（负数显示"0"），<1000000显示"1.2k"，其他显示"1.2m"）
     */
    private String formatWealthValue(long wealthY) {
        if (wealthY < 1000) {
            // Math.max turns any negative value into "0".
            return String.valueOf(Math.max(wealthY, 0));
        }
        if (wealthY < 1000000) {
            return String.format(Locale.US, "%.1fk", wealthY / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealthY / 1000000.0);
    }

    /**
     * 判断是否需要展示会员续费提示（剩余时间不超过一天）
     * @return 处理结果
     */
    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long leftMillis = vipExpireTime - System.currentTimeMillis();
        // True only when expiry is strictly in the future and no more than 24 h away. An expired
        // VIP gives false.
        return leftMillis > 0 && leftMillis <= 24 * 60 * 60 * 1000L;
    }

    /**
     * 为图片 URL 追加缩放参数（OSS 图片处理）
     * 格式：原 URL + "?x-oss-process=image/resize,w_XXX"
     * 如 URL 已有参数则使用 & 连接
     *
     * @param imageUrl 原始图片 URL
     * @param width 目标宽度（像素）
     * @return 带缩放参数的 URL
     */
    private static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 根据月日返回星座名称
     *
     * @param month 月（1-12）
     * @param day 日（1-31）
     * @return 星座文字名
     */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        final String[] ZODIAC_SIGNS = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        final int[] ZODIAC_CUTOFFS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index;
        // Before the month's cutoff day the sign belongs to that month's own slot, otherwise to
        // the next slot. March 25 has cutoff 21, so the index is 3, "Aries". December 25 has
        // cutoff 22, so 12 % 12 wraps to 0, "Capricorn". The day itself is not range-checked.
        if (day < ZODIAC_CUTOFFS[month - 1]) {
            index = month - 1;
        } else {
            index = month % 12;
        }
        return ZODIAC_SIGNS[index];
    }

    /**
     * 安全解析字符串为整数，空值或非法值返回 0
     *
     * @param value 待解析的字符串
     * @return 解析后的整数值，解析失败返回 0
     */
    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            // The trim lets " 42 " parse. Signs such as "+5" or "-5" parse too. A value past the
            // int range throws NumberFormatException and so returns 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * 解析礼物数量字符串，空值或非法值返回 0
     */
    private int parseGiftCount(String giftNumStr) {
        if (giftNumStr == null || giftNumStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(giftNumStr.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * 校验昵称长度和格式
     *
     * @param nickname 参数
     * @return 处理结果
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // 长度 1-20 字符
        if (trimmed.length() < 1 || trimmed.length() > 20) {
            return false;
        }
        // 不能含特殊字符（仅允许字母、数字、下划线）
        if (!trimmed.matches("[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }

    /**
     * 从动态内容中提取话题名称
     * 使用正则匹配 #topicName 格式
     *
     * @param content 动态内容
     * @return 话题名称数组
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 leaves out the "#". "#a hi #b_2 #a" gives ["a", "b_2", "a"]: duplicates are kept
        // in order, and a tag stops at the first character outside [A-Za-z0-9_].
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
