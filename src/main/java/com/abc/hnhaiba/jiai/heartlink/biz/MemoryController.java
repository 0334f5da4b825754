package com.abc.hnhaiba.jiai.heartlink.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 动态/好友数据处理工具类，提供消息时间格式化、身高/体重拼接、
 * 手机号脱敏、星座计算、会员天数、资料完善度等通用数据转换与展示逻辑。
 */
public class MemoryController {
    /**
     * 根据消息类型返回会话列表中的摘要文案。
     * @param type 消息类型（1 图片、2 语音、3 视频、4 礼物、5 通话）
     * @return 摘要文案，其他类型返回空字符串
     */
    public static String resolveMessageDigest(int type) {
        if (type == 1) return "[Image]";
        if (type == 2) return "[Voice]";
        if (type == 3) return "[Video]";
        if (type == 4) return "[Gift]";
        if (type == 5) return "[Call]";
        // Types outside 1–5 give "".
        return "";
    }

    /**
     * 判断会员是否在 7 天内到期。
     * @param endTimestamp 会员到期时间戳（毫秒）
     * @return true 表示需要展示续费提示
     */
    protected boolean shouldShowRenewTip(long endTimestamp) {
        long remaining = endTimestamp - System.currentTimeMillis();
        // The window is (0, 7 days]; the constant is 604,800,000 ms.
        return remaining > 0 && remaining <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 将消息时间戳转为用户友好的相对时间文案。
     * 规则：< 1 分钟 → just now，< 1 小时 → xx min ago，< 1 天 → xx h ago，其余 → MM/dd HH:mm。
     * @param timestamp 消息时间戳（毫秒）
     * @return 格式化后的时间文案
     */
    protected String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // The int constants peak at 86,400,000, below Integer.MAX_VALUE, and widen to long when
        // compared with diff.
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            // Integer division floors: 150 s → "2 min ago"; a future timestamp gives a negative
            // diff and "just now".
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // A new formatter per call, since SimpleDateFormat keeps mutable state; default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 隐藏手机号中间部分，保留前 3 位和后 4 位。
     * @param phone 原始手机号
     * @return 脱敏后的手机号，null 或不足 7 位时原样返回
     */
    public String maskPhoneNumber(String phone) {
        // Below 7 characters the kept 3 + 4 would overlap, so the input is returned unchanged,
        // null included.
        if (phone == null || phone.length() < 7) return phone;
        // Always four asterisks whatever the hidden length; e.g. "13812345678" → "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 校验是否为 1 开头、第二位 3-9 的 11 位手机号。
     * @param phone 手机号
     * @return true 表示格式合法
     */
    protected boolean checkMobileNumber(String phone) {
        // matches() needs the whole string, and \d is ASCII-only by default: exactly 11 ASCII
        // digits starting 13–19.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 生成分享链接：链接为空返回空字符串，邀请码为空返回原链接，否则拼接 inviteCode 参数。
     * @param shareLink 原始分享链接
     * @param referralCode 用户邀请码
     * @return 拼接后的分享链接
     */
    public static String buildShareLink(String shareLink, String referralCode) {
        if (shareLink == null || shareLink.isEmpty()) return "";
        if (referralCode == null || referralCode.isEmpty()) return shareLink;
        // An existing query gets "&"; e.g. ("share", "ab") → "share?inviteCode=ab".
        String separator = shareLink.contains("?") ? "&" : "?";
        return shareLink + separator + "inviteCode=" + referralCode;
    }

    /**
     * 格式化评论数展示文案，0 条隐藏，不足 1k 直接显示数字，不足 1w 显示 x.xk，其余显示 x.xw。
     * @param count 评论数量
     * @return 格式化后的评论数文案
     */
    protected String formatCommentCount(int count) {
        // Zero and negatives give "" so the count is hidden, unlike the like formatters that show
        // "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 将身高和体重拼接为展示文本，两者都有时用 | 连接。
     * @param height 身高（cm），0 表示不展示
     * @param weight 体重（kg），0 表示不展示
     * @return 格式化后的身高体重文本，如"167cm | 55kg"
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // " | " only when a height precedes, e.g. (167, 55) → "167cm | 55kg", (0, 55) →
            // "55kg".
            if (builder.length() > 0) builder.append(" | ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 判断消息是否还在 2 分钟撤回时效内（120000ms）。
     * @param messageTimestamp 消息发送时间戳（毫秒）
     * @return true 表示仍可撤回
     */
    private boolean isMessageRecallable(long messageTimestamp) {
        if (messageTimestamp <= 0) return false;
        // Inclusive at 120,000 ms; a future send time gives a negative interval and passes.
        return System.currentTimeMillis() - messageTimestamp <= 120 * 1000;
    }

    /**
     * 根据月/日计算星座名称。
     * 每月边界日：1月20/2月19/3月21/4月20/5月21/6月22/7月23/8月23/9月23/10月24/11月23/12月22，
     * 日期小于当月边界日时取上一个星座。
     * @param month 出生月份
     * @param day 出生日
     * @return 星座名称，月份非法时返回空字符串
     */
    private static String resolveZodiacSign(int month, int day) {
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // The month is checked before it is used as an index.
        if (month < 1 || month > 12) return "";
        // e.g. Aug 23 → 23 ≥ 23 → index 8, Virgo; Dec 25 → index 12, wrapped to 0, Capricorn.
        int index = day < endDays[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    /**
     * 根据点赞后状态和原始点赞数，计算最新点赞数。
     * @param originalNumber 原始点赞数
     * @param isNowLike 点赞后状态
     * @return 最新点赞数
     */
    private int updatePraiseCount(int originalNumber, boolean isNowLike) {
        if (isNowLike) {
            return originalNumber + 1;
        }
        // Un-liking clamps at 0.
        return Math.max(0, originalNumber - 1);
    }

    /**
     * 格式化魅力值显示：小于 1k 直接显示数字，千为单位 k，百万为单位 m。
     * @param charm 原始魅力值
     * @return 格式化后的展示文案
     */
    public static String formatCharmValue(long charm) {
        if (charm < 1000) {
            // Negative values show "0"; e.g. 1500 → "1.5k".
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    /**
     * 根据会员到期时间戳计算剩余天数（向上取整）。
     * @param expireTimestamp 会员到期时间戳（毫秒）
     * @return 剩余天数，已过期返回 0
     */
    private static int getVipRemainDays(long expireTimestamp) {
        long remaining = expireTimestamp - System.currentTimeMillis();
        // The rest rounds up to whole days: 1 ms → 1, 25 h → 2.
        if (remaining <= 0) return 0;
        // 向上取整：不足一天算一天
        return (int) ((remaining + 86400000L - 1) / 86400000L);
    }

    /**
     * 根据会员到期时间戳计算剩余天数（向上取整）。
     * @param expireTimestamp 会员到期时间戳（毫秒）
     * @return 剩余天数，已过期返回 0
     */
    protected int calculateVipLeftDays(long expireTimestamp) {
        long remaining = expireTimestamp - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Same rounding as getVipRemainDays.
        return (int) ((remaining + 86400000L - 1) / 86400000L);
    }

    /**
     * 将原始性别码（M / F / 其他）转为展示文案。
     * @param rawSex 原始性别码
     * @return Male / Female / Unknown
     */
    public String resolveSexLabel(String rawSex) {
        if ("M".equalsIgnoreCase(rawSex)) return "Male";
        if ("F".equalsIgnoreCase(rawSex)) return "Female";
        return "Unknown";
    }

    /**
     * 格式化粉丝数展示：0及以下不显示，不足1k显示原数字，1k-1w显示x.xk，≥1w显示x.xw。
     * @param fansCount 粉丝数量
     * @return 格式化后的展示文案
     */
    public String formatFansCount(int fansCount) {
        // Zero and negatives are hidden as "".
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * 按折扣百分比计算折后价格。
     * @param originPrice 原价
     * @param discountPercent 折扣百分比，限制在 0-100 之间（如 80 表示 8 折）
     * @return 折后价格
     */
    private int calculateDiscountPrice(int originPrice, int discountPercent) {
        // The percent is clamped to 0–100 first, and multiplying before dividing leaves the floor
        // for last: 99 at 80 → 7920 / 100 = 79; 150 acts as 100.
        return originPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * 根据资料项计算完善度百分比（最多 100）。
     * 昵称 30%，头像、简介各 20%，照片每张 5%（最多按 6 张计算）。
     * @param nickname  用户昵称
     * @param avatarUrl 用户头像地址
     * @param intro     用户个人简介
     * @param photoCount 已上传照片数量
     * @return 资料完善度百分比
     */
    private int getInfoCompleteness(String nickname, String avatarUrl, String intro, int photoCount) {
        int percent = 0;
        // The nickname counts when non-empty, even if it is whitespace; the weights 30 + 20 + 20 +
        // 6×5 reach exactly 100.
        if (nickname != null && !nickname.isEmpty()) percent += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) percent += 20;
        if (intro != null && !intro.trim().isEmpty()) percent += 20;
        // Photos beyond 6 add nothing; e.g. nickname and 2 photos → 40.
        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }

    /**
     * 生成消息预览：换行替换为空格并去除首尾空白，超过 22 个字符时截断并追加省略号。
     * @param content 原始消息内容
     * @return 预览文案，null 返回空字符串
     */
    public static String trimMessagePreview(String content) {
        if (content == null) return "";
        // Only "\n" becomes a space; trim then strips leading and trailing whitespace.
        String preview = content.replace("\n", " ").trim();
        // Cut at 22 characters plus "...", so a long preview is 25 characters.
        if (preview.length() > 22) return preview.substring(0, 22) + "...";
        return preview;
    }

    /**
     * 计算下一页的偏移量。
     * @param page     当前偏移量（已加载条数）
     * @param pageSize 每页条数
     * @return 计算后的偏移量
     */
    public int getNextPageOffset(int page, int pageSize) {
        // Negative inputs clamp to 0; e.g. (40, 20) → 60.
        return Math.max(page, 0) + Math.max(pageSize, 0);
    }
}
