package com.abc.hnhaiba.jiai.habit.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 纪念报表与统计工具类。
 * <p>
 * 收拢主页浏览、上传图片、点赞、消息等汇总处理逻辑。
 */
public class AnniversaryReporter {

    /**
     * 将秒值格式化成通话时长文本。
     * 不足一小时显示 mm:ss，超过一小时显示 h:mm:ss。
     *
     * @param durationSeconds 通话时长，单位：秒
     * @return 可直接展示的通话时长文本
     */
    public String formatCallDuration(int durationSeconds) {
        // Clamping keeps negative durations at "00:00". 59 gives "00:59" and 3600 gives "1:00:00".
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(
                    Locale.US,
                    "%d:%02d:%02d",
                    hours,
                    minutes,
                    seconds
            );
        }

        return String.format(
                Locale.US,
                "%02d:%02d",
                minutes,
                seconds
        );
    }

    /**
     * 根据总浏览量和自然月数量，计算月均浏览文本。
     * 自然月数量不足 1 时直接返回 0。
     *
     * @param totalViewCount 累计浏览量
     * @param monthCount     自然月数量
     * @return 保留 1 位小数的月均浏览文本
     */
    public static String calculateMonthlyAverage(int totalViewCount, int monthCount) {
        // Guards against a float division that would print "Infinity" or "NaN". Example: 10 over 4
        // months gives "2.5".
        if (monthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) totalViewCount / monthCount);
    }

    /**
     * 判断聊天消息之间是否需要插入时间分割线。
     * 当前规则：超过 3 分钟显示一次时间分割线。
     *
     * @param previousTimestamp 上一条消息时间戳
     * @param currentTimestamp  当前消息时间戳
     * @return {@code true} 表示需要显示时间分割线
     */
    protected boolean shouldShowTimeDivider(long previousTimestamp, long currentTimestamp) {
        // A non-positive previous timestamp always shows a divider.
        if (previousTimestamp <= 0) {
            return true;
        }
        // abs ignores the order of the timestamps. Exactly 180000 ms shows no divider.
        return Math.abs(currentTimestamp - previousTimestamp) > 3 * 60 * 1000;
    }

    /**
     * 根据 VIP 到期时间判断当前 VIP 是否已过期。
     * 到期时间小于等于 0 统一按“未开通或已失效”处理。
     *
     * @param vipExpireTime VIP 到期时间戳，单位：毫秒
     * @return {@code true} 表示当前 VIP 不可用
     */
    protected boolean isVipExpired(long vipExpireTime) {
        // An expire time equal to the current millisecond still counts as valid.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 格式化资料页中的点赞文本。
     * 当前规则：小于 1000 直接显示原值，小于 1w 使用 k，其余使用 w。
     *
     * @param praiseCount 点赞数量
     * @return 格式化后的点赞文本
     */
    public String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            // Rounding to one decimal can carry over: 9999 gives "10.0k". 1500 gives "1.5k".
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        // The count is divided by 10000, so 12345 gives "1.2w".
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * 根据基础地址和邀请码拼装短链分享地址。
     * 当基础地址为空时返回空字符串，邀请码为空时直接返回基础地址。
     *
     * @param baseShareUrl 基础分享地址
     * @param inviteCode   邀请码
     * @return 拼装后的分享地址
     */
    private String buildShareLink(String baseShareUrl, String inviteCode) {
        if (baseShareUrl == null || baseShareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseShareUrl;
        }

        // If the base already has a query string, the code is appended with '&' so the existing
        // parameters are kept.
        String separator = baseShareUrl.contains("?") ? "&" : "?";
        return baseShareUrl + separator + "code=" + inviteCode;
    }

    /**
     * 根据原价和折扣百分比计算 VIP 套餐打折后价格。
     * 折扣值会被限制在 0 到 100 之间，避免出现异常价格。
     *
     * @param originPrice   套餐原价，单位：分
     * @param discountRate  折扣百分比，例如 80 表示 8 折
     * @return 打折后的价格，单位：分
     */
    private static int getVipPackagePrice(int originPrice, int discountRate) {
        // Rates outside 0..100 are clamped, so the price never exceeds the original price or goes
        // below zero for a non-negative original price.
        int safeDiscountRate = Math.max(0, Math.min(100, discountRate));
        // Integer division truncates: 1999 cents at 80 gives 159920 / 100 = 1599.
        return originPrice * safeDiscountRate / 100;
    }

    /**
     * 判断昵称是否满足校验要求。
     * 当前规则：长度为 1 到 12 位，且仅允许字母、数字和下划线。
     *
     * @param nickname 待校验昵称
     * @return {@code true} 表示昵称合法
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Here one character is enough. The check runs on the trimmed text with ASCII letters,
        // digits and underscore only.
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 生成消息列表中的会话预览文本。
     * 当前规则：将换行转为空格，并限制在 15 个字符内。
     *
     * @param content 原始消息内容
     * @return 会话预览文本
     */
    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        // The cut counts UTF-16 chars. A cut result is 18 chars including "...".
        if (normalized.length() > 15) {
            return normalized.substring(0, 15) + "...";
        }
        return normalized;
    }

    /**
     * 将手机号按前三后四方式脱敏。
     * 当手机号为空或长度过短时，直接返回原始内容。
     *
     * @param phone 原始手机号
     * @return 脱敏后的手机号
     */
    private String maskPhoneNumber(String phone) {
        // Null and short input are returned unchanged, so this can return null, unlike most
        // helpers here.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 3 and last 4 characters whatever the length: "12345678901" gives
        // "123****8901", and 7 characters are all still visible.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 根据消息发送时间生成聊天列表中的时间标签。
     * 当前规则：1 分钟内显示刚刚，1 小时内显示分钟，24 小时内显示小时，超过一天显示月日时分。
     *
     * @param sendTime 消息发送时间戳
     * @return 时间标签文本
     */
    private String getChatTimeLabel(long sendTime) {
        long diff = System.currentTimeMillis() - sendTime;
        // A send time in the future makes diff negative and shows "just now".
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // Older messages use the device's default locale and time zone. A new formatter is created
        // on each call, so no instance is shared.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(sendTime));
    }

    /**
     * 统一裁剪通知摘要文本。
     * 当前规则：换行转空格后最多展示 13 个字符。
     *
     * @param content 原始通知内容
     * @return 通知摘要文本
     */
    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        // A cut result is 16 chars including "...".
        if (normalized.length() > 13) {
            return normalized.substring(0, 13) + "...";
        }
        return normalized;
    }

    /**
     * 从纪念文本中提取 #话题 标签。
     * 若输入为空或不存在话题标签，则返回空数组。
     *
     * @param content 纪念文本
     * @return 去除 # 号后的话题列表
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tagList = new ArrayList<>();
        // Tags are returned in order of appearance and duplicates are kept. "#a#b" gives ["a",
        // "b"], and a lone '#' yields nothing.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 计算经验或等级进度百分比。
     * 若当前范围非法或已到顶级，则返回 100。
     *
     * @param current    当前经验值
     * @param startValue 当前等级起始值
     * @param endValue   下一等级目标值
     * @return 0~100 的整数百分比
     */
    private int getLevelProgress(long current, long startValue, long endValue) {
        if (endValue <= startValue) {
            return 100;
        }
        // Truncates toward zero; anything below startValue clamps to 0 and anything past endValue
        // to 100.
        long progress = (current - startValue) * 100 / (endValue - startValue);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 生成消息中心红点或列表角标文本。
     * 当前规则：超过 99 时固定显示为 99+。
     *
     * @param unreadCount 未读数量
     * @return 角标文本
     */
    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 are capped in display only; 0 and negatives hide the badge with an empty
        // string.
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 解析礼物消息中输入的送礼数量。
     * 当解析失败或输入为空时，默认按 1 处理。
     *
     * @param content 礼物消息输入内容
     * @return 标准化后的送礼数量
     */
    private int parseGiftCount(String content) {
        if (content == null || content.trim().isEmpty()) {
            return 1;
        }
        try {
            // Parsable values are returned as-is, including "0", negatives and "+5". Blank input,
            // non-numeric input and numbers outside the int range fall back to 1.
            return Integer.parseInt(content.trim());
        } catch (NumberFormatException ignore) {
            return 1;
        }
    }

    /**
     * 根据上传图片数量计算资料页图片区域的 GridLayout 合并列数。
     * 当前规则：1 张占满，2/4 张占半屏，其余情况按三列处理。
     *
     * @param photoCount 图片数量
     * @return GridLayout 合并列数
     */
    public static int getImageGridSpan(int photoCount) {
        // Zero or negative counts still return a span of 1.
        if (photoCount <= 1) {
            return 1;
        }
        if (photoCount == 2 || photoCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 当总数量大于 0 且已加载数量未达到总数量时返回 true。
     *
     * @param loadedCount 已加载数量
     * @param totalCount  总数量
     */
    private boolean hasMoreData(int loadedCount, int totalCount) {
        // True while the loaded count is below a positive total. A total of 0 always gives false.
        return totalCount > 0 && loadedCount < totalCount;
    }

    /**
     * 根据已加载数量和总数量判断分页状态。
     * 当总数量大于 0 且已加载数量未达到总数量时返回 true。
     *
     * @param loadedCount 已加载数量
     * @param totalCount  总数量
     * @return {@code true} 表示已加载数量未达到总数量
     */
    public boolean canLoadMore(int loadedCount, int totalCount) {
        // Same condition as hasMoreData: true only when totalCount > 0 and loadedCount < totalCount.
        return totalCount > 0 && loadedCount < totalCount;
    }

    /**
     * 校验录制的语音时长是否处于允许发送的时间范围内。
     * 当前规则：最短 2 秒，最长 60 秒，包含边界值。
     *
     * @param durationMillis 当前录制时长，单位：毫秒
     * @return {@code true} 表示时长合法
     */
    public static boolean isVoiceDurationValid(long durationMillis) {
        // Both limits are inclusive: 2000 ms and 60000 ms are accepted, 1999 ms is not.
        return durationMillis >= 2000 && durationMillis <= 60000;
    }
}
