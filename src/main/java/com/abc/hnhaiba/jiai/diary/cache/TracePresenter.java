package com.abc.hnhaiba.jiai.diary.cache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 页面展示相关的工具方法。
 * 主要用于计算列表项、标签拼接、状态摘要和页面提示所需的聚合展示结果。
 */
public class TracePresenter {

    /**
     * 构建缩略图 URL
     * @param sourceUrl 原始 URL
     * @param width 缩略图尺寸
     * @return 缩略图 URL
     */
    private String buildThumbnailUrl(String sourceUrl, int width) {
        if (sourceUrl == null || sourceUrl.isEmpty() || width <= 0) return sourceUrl;
        // "&" is chosen when a query exists; null, empty or non-positive width returns the URL
        // unchanged.
        String separator = sourceUrl.contains("?") ? "&" : "?";
        return sourceUrl + separator + "thumb=" + width;
    }

    /**
     * 手机号显示格式
     * @param mobile 手机号
     * @return 手机号显示格式
     */
    private static String formatDisplayPhone(String mobile) {
        // Null and values shorter than 7 characters come back unchanged.
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * 构建用户标签文本
     * @param tags 标签
     * @return 用户标签文本
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder text = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not count toward the limit of 5.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    text.append(", ");
                }
                text.append(tag.trim());
                count++;
                if (count >= 5) break; // 最多显示5个
            }
        }
        return text.toString();
    }

    /**
     * 消息预览摘要
     * @param messageType 消息类型
     * @return 消息预览摘要
     */
    protected String resolveMessageDigest(int messageType) {
        // Codes outside 1-5 get no digest.
        switch (messageType) {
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
     * 根据生日计算年龄
     * @param milliseconds 生日（毫秒）
     * @return 年龄
     */
    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(birthday);

        int age = calendar1.get(Calendar.YEAR) - calendar2.get(Calendar.YEAR);
        // 当前日期早于生日，则年龄减1
        if (calendar1.get(Calendar.MONTH) < calendar2.get(Calendar.MONTH)
                || (calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DAY_OF_MONTH) < calendar2.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 计算是否可以撤回
     * @param milliseconds 发送时间（毫秒）
     * @return 是否可以撤回
     */
    protected boolean isMessageRecallable(long sendTime) {
        // The limit is inclusive, and a future time also passes.
        if (sendTime <= 0) return false;
        // 2分钟内
        return System.currentTimeMillis() - sendTime <= 120000;
    }

    /**
     * 时间显示
     * @param seconds 通话时长（秒）
     * @return 格式化后的时间显示
     */
    private static String formatCallDuration(int seconds) {
        // Negative durations show "00:00"; 3725 gives "1:02:05", 65 gives "01:05", and hours are
        // not zero-padded.
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * 解析话题标签
     * @param tagText 标签文本
     * @return 解析后的话题标签
     */
    private static String[] parseHashTags(String tagText) {
        if (tagText == null || tagText.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        // Only ASCII letters, digits and underscore form a tag; duplicates are kept in order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(tagText);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * 构建通知文本
     *
     * @param text 通知文本
     * @return 通知文本
     */
    public String buildNotificationContent(String text) {
        if (text == null) return "";
        // Line breaks become spaces before trimming; beyond 30 characters it keeps 30 plus "...".
        String clean = text.replace("\n", " ").trim();
        return clean.length() > 30 ? clean.substring(0, 30) + "..." : clean;
    }

    /**
     * 格式化财富值显示
     * @param wealth 财富值
     * @return 财富值显示
     */
    protected String formatWealthValue(long wealth) {
        if (wealth < 1000) {
            // < 1千，显示实际值
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            // < 1 million，显示 X.X k
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        } else {
            // ≥ 1 million，显示 X.X m
            return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
        }
    }

    /**
     * 礼物总价计算
     * @param count 礼物数量
     * @param price 礼物价格(分)
     * @return 礼物总价(分)
     */
    public static long calculateGiftTotal(int count, int price) {
        // Widened to long before multiplying; count floors at 0 and price at 1.
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    /**
     * 判断会员是否已过期
     * @param vipEnd 会员到期时间
     * @return 是否已过期
     */
    public static boolean isMemberExpired(long vipEnd) {
        // Non-positive counts as expired; vipEnd equal to now is not yet expired.
        return vipEnd <= 0 || vipEnd < System.currentTimeMillis();
    }

    /**
     * 剩余天数计算
     * @param vipEnd VIP结束时间戳（毫秒）
     * @return 剩余天数计算结果
     */
    public static int calculateVipLeftDays(long vipEnd) {
        long left = vipEnd - System.currentTimeMillis();
        // Expired gives 0; partial days round up, so 1 ms left is 1 day.
        if (left <= 0) return 0;
        // 向上取整
        return (int) ((left + 86400000 - 1) / 86400000);
    }

    /**
     * 构建身高体重文本
     * @param height 身高
     * @param weight 体重
     * @return 身高体重文本
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            if (info.length() > 0) {
                // The separator appears only when both height and weight are positive.
                info.append(" | ");
            }
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    /**
     * 金额格式化（分转元）
     * @param fen 金额（分）
     * @return 格式化后的金额
     */
    public String formatCentToYuan(long fen) {
        // Locale.US keeps a dot as separator; 2000 gives "20", 1990 gives "19.90".
        String result = String.format(Locale.US, "%.2f", fen / 100.0);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * 礼物计数
     *
     * @param value 礼物计数
     * @return 礼物计数
     */
    public int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 手机号验证
     * @param mobile 手机号
     * @return true 格式正确，false 格式错误
     */
    private static boolean checkMobileNumber(String mobile) {
        // matches needs the whole string: 11 digits, a leading 1, then 3-9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 截断消息预览
     * @param content 消息内容
     * @return 消息预览文本
     */
    private String trimMessagePreview(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Beyond 16 characters it keeps 16 plus "...".
        return clean.length() > 16 ? clean.substring(0, 16) + "..." : clean;
    }

    /**
     * 等级解析
     * @param value 等级
     * @return 等级
     */
    protected int parseUserLevel(String value) {
        // Missing or invalid levels default to 0, unlike TraceManager which uses 1.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 校验录制时长
     * @param durationMs 录制时长（毫秒）
     * @return 录制时长是否在1-30秒范围内
     */
    private static boolean checkRecordDuration(long durationMs) {
        // Both ends inclusive: 1-30 seconds, narrower than the 60-second checks elsewhere.
        return durationMs >= 1000 && durationMs <= 30000;
    }
}
