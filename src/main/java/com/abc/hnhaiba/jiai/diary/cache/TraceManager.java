package com.abc.hnhaiba.jiai.diary.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户业务、缓存相关。
 * 主要用于计算资料完整度、话题解析、聊天对象 ID、折扣、距离和验证码校验。
 */
public class TraceManager {

    /**
     * 计算用户信息完整度
     * @param nickname 用户名称
     * @param bio 简介
     * @param avatarUrl 头像
     * @param tagCount 标签数量
     * @return 完整度
     */
    public static int getInfoCompleteness(String nickname, String bio, String avatarUrl, int tagCount) {
        // Weights are nickname 30, bio 20, avatar 20 and 5 per tag up to 6 tags; nickname, avatar
        // and 2 tags give 60.
        int score = 0;
        // The nickname is not trimmed, so whitespace alone still scores; bio and avatar must be
        // non-blank.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        // 标签
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 解析话题标签（#tag）
     * @param content 内容
     * @return 话题标签
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore form a tag; duplicates are kept in order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 私聊 ID
     * @param uid1 用户 ID 1
     * @param uid2 用户 ID 2
     * @return 私聊 ID
     */
    protected String getPrivateChatId(String uid1, String uid2) {
        // Joined with "_", so for the same pair this differs from the ":" form in TraceController.
        if (uid1 == null || uid2 == null) return "";
        // 按字典序排列
        return uid1.compareTo(uid2) < 0 ? uid1 + "_" + uid2 : uid2 + "_" + uid1;
    }

    /**
     * 折扣计算
     * @param price 价格
     * @param discount 折扣 0-100
     * @return 折扣后价格
     */
    public int calculateDiscountPrice(int price, int discount) {
        int validDiscount = Math.max(0, Math.min(100, discount));
        // Integer division truncates: 1999 at 80 gives 1599.
        return price * validDiscount / 100;
    }

    /**
     * 格式化距离
     * @param meters 距离（米）
     * @return 格式化后的距离
     */
    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        // Below 1 km the meters are truncated: 999.9 gives "999m", 1234 gives "1.2km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * 验证验证码
     * @param code 验证码
     * @return 是否合法
     */
    private boolean isValidVerifyCode(String code) {
        // Exactly 6 characters here; checkSmsCode requires 4.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 徽章 1-99+
     * @param count 徽章数量
     * @return 徽章
     */
    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // 100 and above show "99+"; 0 or less returns "" so no badge shows.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * 礼物计数
     * @param countStr 计数
     * @return 礼物计数
     */
    protected int parseGiftCount(String countStr) {
        if (countStr == null || countStr.trim().isEmpty()) return 0;
        try {
            // A leading sign is accepted, so "-3" gives -3; unparseable or out-of-range input
            // gives 0.
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 消息预览摘要
     * @param msgType 消息类型
     * @return 消息预览文本
     */
    private String resolveMessageDigest(int msgType) {
        // Codes outside 1-5 get no digest.
        switch (msgType) {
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
     * 用户等级徽章文本
     * @param vipLevel VIP 等级
     * @return VIP 等级徽章
     */
    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 消息撤回检测（2分钟内）
     * @param msgTimeMs 消息时间（毫秒）
     * @return 是否可以撤回
     */
    private static boolean canRecallMessage(long msgTimeMs) {
        if (msgTimeMs <= 0) return false;
        // The limit is inclusive, and a future msgTimeMs also passes.
        return System.currentTimeMillis() - msgTimeMs <= 120000; // 2分钟
    }

    /**
     * 验证验证码
     * @param code 验证码
     * @return 是否合法
     */
    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 月均礼物
     * @param total 礼物总数
     * @param months 月数
     * @return 月均礼物
     */
    public static String getAveragePerMonth(int total, int months) {
        // Returns before dividing so months of 0 never reach the division.
        if (months <= 0) return "0";
        // Float division: 10 over 3 months gives "3.3".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * 拼接身高体重
     * @param height 身高
     * @param weight 体重（公斤）
     * @return 拼接后的身高体重
     */
    private static String buildBodyInfo(int height, int weight) {
        // Gives "170cm | 60kg"; the separator appears only when both are positive, and both
        // missing gives "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 等级解析
     * @param levelStr 等级字符串
     * @return 等级（数字）
     */
    private static int parseUserLevel(String levelStr) {
        // Missing or invalid levels default to 1, unlike TracePresenter.parseUserLevel which uses
        // 0.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 年龄计算
     * @param birthdayMs 生日（毫秒）
     * @return 年龄
     */
    private int calculateAge(long birthdayMs) {
        if (birthdayMs <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // 当前日期小于生日，则年龄减1
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 判断 VIP 是否已过期
     * @param expireMs VIP 结束时间（毫秒）
     * @return 是否已过期
     */
    public static boolean isVipExpired(long expireMs) {
        // Non-positive counts as expired; expireMs equal to now is not yet expired.
        return expireMs <= 0 || expireMs < System.currentTimeMillis();
    }

    /**
     * 格式化魅力值
     * @param wealth 魅力值
     * @return 格式化后的魅力值字符串
     */
    private String formatCharmValue(long wealth) {
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
        }
    }

    /**
     * 会员到期日期
     * @param vipEnd 会员结束时间
     * @return 会员到期时间,格式化后的日期
     */
    protected String formatVipExpireDate(long vipEnd) {
        if (vipEnd <= 0) return "";
        // Formatted in the default time zone.
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipEnd));
    }

    /**
     * 分页参数
     * @param page 页码
     * @param pageSize 每页条数
     * @return 是否可以加载分页
     */
    private boolean canLoadMore(int page, int pageSize) {
        // True only once page reaches pageSize; a non-positive pageSize always gives false.
        return pageSize > 0 && page >= pageSize;
    }
}
