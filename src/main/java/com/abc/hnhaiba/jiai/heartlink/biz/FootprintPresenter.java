package com.abc.hnhaiba.jiai.heartlink.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 心链基础数据处理层
 * 统一处理年龄、会员、亲密度、点赞数、通话费用等基础数据格式化
 */
public class FootprintPresenter {

    // ==================== 年龄计算 ====================

    /**
     * 根据生日时间戳计算周岁，精确到天级别。
     * @param birthTimestamp 生日时间戳（毫秒），0 或负数表示返回0
     * @return 年龄（周岁）
     */
    private static int calculateAge(long birthTimestamp) {
        // A zero or negative timestamp means no birthday and yields 0 without touching the
        // calendar.
        if (birthTimestamp <= 0) return 0;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);
        // The year difference comes first, then one year off while this year's birthday is still
        // ahead; e.g. born on 19 July 1990, on 30 May 2020 gives 30 - 1 = 29.
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // 未满生日当天则减一
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth time later than now gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    // ==================== 会员状态 ====================

    /**
     * 根据会员到期时间戳计算剩余天数（向上取整，不足一天返回1）。
     * @param expireTimestamp 会员到期时间戳（毫秒）
     * @return 剩余天数，已过期返回 0
     */
    private static int calculateVipLeftDays(long expireTimestamp) {
        long remaining = expireTimestamp - System.currentTimeMillis();
        // An expired membership, or one ending exactly now, gives 0; otherwise the rest rounds up
        // to whole days: 1 ms → 1, 86,400,000 ms → 1, 86,400,001 ms → 2.
        if (remaining <= 0) return 0;
        // 向上取整：不足一天算一天
        return (int) ((remaining + 86400000L - 1) / 86400000L);
    }

    /**
     * 获取会员到期时间展示文案。
     * @param expireTimestamp 会员到期时间戳（毫秒），0 或负数表示未开通
     * @return 格式化的到期时间文案，未开通返回空字符串
     */
    private String getMemberExpireText(long expireTimestamp) {
        if (expireTimestamp <= 0) return "";
        // A new formatter is built per call because SimpleDateFormat keeps mutable state; the date
        // follows the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTimestamp));
    }

    // ==================== 资料格式化 ====================

    /**
     * 将身高和体重拼接为展示文本，两者都有时用逗号连接。
     * @param height 身高（cm），0 表示不展示
     * @param weight 体重（kg），0 表示不展示
     * @return 格式化后的身高体重文本
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is written only when a height is already present, e.g. (170, 60) →
            // "170cm, 60kg", (0, 60) → "60kg", (0, 0) → "".
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    // ==================== 输入校验 ====================

    /**
     * 校验验证码是否为 4 位纯数字。
     * @param verifyCode 用户输入的验证码文本
     * @return true 表示验证码合法
     */
    public static boolean isValidVerifyCode(String verifyCode) {
        // Null and any length other than 4 are rejected before the per-character check.
        if (verifyCode == null || verifyCode.length() != 4) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII decimal digits, such as full-width ones.
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // ==================== 费用计算 ====================

    /**
     * 按分钟向上取整计算本次通话费用。
     * @param durationSeconds 通话时长（秒）
     * @param minuteCoin 每分钟所需金币
     * @return 总花费金币数，参数为 0 或负数时返回 0
     */
    public static long calculateCallCost(int durationSeconds, int minuteCoin) {
        // A zero or negative duration or price yields 0, never a negative charge.
        if (durationSeconds <= 0 || minuteCoin <= 0) return 0;
        // Ceiling division by 60: 1 s and 60 s both bill 1 minute, 61 s bills 2.
        long totalMinutes = (durationSeconds + 59) / 60;
        // The product is computed in long, so minutes times price does not wrap at the int limit.
        return totalMinutes * minuteCoin;
    }

    // ==================== 资料完善度 ====================

    /**
     * 根据目前资料项计算完备度百分比（最多 100）。
     * 昵称 30%，头像、简介各 20%，照片每张 5%（最多按 6 张计算）。
     * @param nickname  用户昵称
     * @param avatarUrl 用户头像地址
     * @param intro     用户个人简介
     * @param photoCount 已上传照片数量
     * @return 资料完善度百分比，最大 100
     */
    private int calculateProfileCompletion(String nickname, String avatarUrl,
                                            String intro, int photoCount) {
        int percent = 0;
        // The nickname counts when non-empty, even if it is only whitespace; avatar and intro must
        // be non-blank after trim.
        if (nickname != null && !nickname.isEmpty()) percent += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) percent += 20;
        if (intro != null && !intro.trim().isEmpty()) percent += 20;
        // 照片最多按 6 张计算，每张增加 5%
        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }

    // ==================== 动态提示 ====================

    /**
     * 判断会员是否在 1 天内到期，用于展示续费提示。
     * @param expireTimestamp 会员到期时间戳（毫秒）
     * @return true 表示 1 天内到期，需展示续费提示
     */
    public boolean shouldShowRenewTip(long expireTimestamp) {
        long remaining = expireTimestamp - System.currentTimeMillis();
        // True only inside (0, 24 h]; a membership that has ended, or ends exactly now, gives
        // false.
        return remaining > 0 && remaining <= 86400000L;
    }

    // ==================== 点赞数格式化 ====================

    /**
     * 格式化点赞数展示：0及以下显示0，不足1k显示原数字，1k-1w显示x.xk，≥1w显示x.xw。
     * @param likeCount 原始点赞数
     * @return 格式化后的展示文案
     */
    public static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        // Locale.US keeps "." as the decimal separator; e.g. 1234 → "1.2k", 15678 → "1.6w".
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    // ==================== 未读数格式化 ====================

    /**
     * 格式化未读数展示文案，0 表示不展示，超过 99 显示 99+。
     * @param unreadCount 未读数量
     * @return 未读数展示文案，无法展示时返回空字符串
     */
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // 100 and above collapse to "99+"; zero and negatives give "" so the badge can be hidden.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    // ==================== 消息撤回时效 ====================

    /**
     * 判断消息是否还在 3 分钟撤回时效内。
     * @param messageTimestamp 消息发送时间戳（毫秒）
     * @return true 表示仍可撤回
     */
    protected boolean isMessageRecallable(long messageTimestamp) {
        if (messageTimestamp <= 0) return false;
        // A send time later than the clock gives a negative interval, which still passes.
        long interval = System.currentTimeMillis() - messageTimestamp;
        // The 3-minute limit is inclusive: exactly 180,000 ms is still recallable.
        return interval <= 3 * 60 * 1000L;
    }

    // ==================== 图片裁剪 ====================

    /**
     * 为图片链接统一拼接 OSS 宽度裁剪参数。
     * @param imageUrl 原始图片 URL
     * @param targetWidth 目标显示宽度（用于拼接 w 参数）
     * @return 拼接裁剪参数后的图片 URL，非法输入时返回原 URL
     */
    protected String appendImageResizeParam(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        // An existing query string gets "&", otherwise "?" starts one; e.g. ("a.jpg", 300) →
        // "a.jpg?x-oss-process=image/resize,w_300".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + targetWidth;
    }

    // ==================== 通话费用 ====================

    /**
     * 按分钟向上取整计算通话费用。
     * @param durationSeconds 通话时长（秒）
     * @param minuteCoin 每分钟所需金币
     * @return 总花费金币数，参数为 0 或负数时返回 0
     */
    protected long getMinuteCharge(int durationSeconds, int minuteCoin) {
        // 不足一分钟按一分钟计（与 calculateCallCost 一致）
        if (durationSeconds <= 0 || minuteCoin <= 0) return 0;
        // Same rounding as calculateCallCost: 59 s bills 1 minute, 120 s bills 2, 121 s bills 3.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * minuteCoin;
    }

    // ==================== 价格展示 ====================

    /**
     * 将以分为单位的金额格式化为元，保留两位小数，整数金额去掉 .00。
     * @param cent 金额（分）
     * @return 格式化后的价格文案
     */
    public String formatPriceText(long cent) {
        double yuan = cent / 100.0;
        // Locale.US guarantees a "." separator, which the ".00" check below depends on.
        String text = String.format(Locale.US, "%.2f", yuan);
        // Whole amounts drop the fraction: 1200 → "12", while 1250 stays "12.50" and 1234 →
        // "12.34".
        if (text.endsWith(".00")) return text.substring(0, text.length() - 3);
        return text;
    }

    /**
     * 根据点赞后状态和点赞数返回最新点赞数。
     * @param likeNumber 当前点赞数
     * @param isLike 点赞后状态，true 表示已点赞（+1），false 表示取消点赞（-1）
     * @return 最新点赞数，取消点赞不会低于 0
     */
    private int computeLikeCountAfterToggle(int likeNumber, boolean isLike) {
        if (isLike) return likeNumber + 1;
        // Un-liking never goes below 0; liking has no upper clamp.
        return Math.max(0, likeNumber - 1);
    }

    // ==================== 点赞数格式化 ====================

    /**
     * 格式化点赞数展示文案，允许 0 显示数字保底。
     * @param number 点赞数
     * @return 格式化后的展示文案
     */
    private String getPraiseText(int number) {
        // 点赞数为0及以下显示0，不足1k显示原数字，1k-1w显示x.xk，1w以上显示x.xw
        if (number <= 0) return "0";
        if (number < 1000) return String.valueOf(number);
        if (number < 10000) return String.format(Locale.US, "%.1fk", number / 1000f);
        return String.format(Locale.US, "%.1fw", number / 10000f);
    }

    // ==================== 亲密度等级 ====================

    /**
     * 将原始亲密度分值转换为亲密度等级（0-5 级）。
     * @param intimacyValue 亲密度分值（>= 0）
     * @return 亲密度等级编号，超过最高阈值后封顶为 5
     */
    public int resolveClosenessLevel(int intimacyValue) {
        int[] IntimacyLevel = {10, 71, 238, 520, 1314};
        int level = 0;
        // The thresholds ascend, so the count reached equals the level; e.g. 300 passes 10, 71 and
        // 238 for level 3, and anything below 10 gives 0.
        for (int i = 0; i < IntimacyLevel.length; i++) {
            if (intimacyValue >= IntimacyLevel[i]) {
                level++;
            }
        }
        return level;
    }

    /**
     * 根据亲密度得分计算亲密度等级（0-5 级）。
     * 得分阈值：10→Lv.1, 99→Lv.2, 288→Lv.3, 520→Lv.4, 1314→Lv.5。
     * @param score 亲密度总分
     * @return 亲密度等级编号
     */
    public int getIntimacyLevel(int score) {
        int[] levels = {10, 99, 288, 520, 1314};
        int result = 0;
        // Same counting with its own table; e.g. 100 passes 10 and 99 for level 2.
        for (int i = 0; i < levels.length; i++) {
            if (score >= levels[i]) result++;
        }
        return result;
    }

    // ==================== 昵称处理 ====================

    /**
     * 限制昵称最大长度，超过时截断并追加省略号。
     * @param nickname 原始昵称
     * @param maxLength 最大长度，0 或负数表示不限制
     * @return 处理后的昵称
     */
    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // When cut, the result is maxLength characters plus "...", so it is three characters
        // longer than the limit.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 判断会话 ID 是否为系统会话（以 system_ 开头或为 8888 号）。
     * @param conversationId 会话 ID
     * @return true 表示系统会话
     */
    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // The prefix check is case-sensitive, and "8888" must match the whole ID.
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

}
