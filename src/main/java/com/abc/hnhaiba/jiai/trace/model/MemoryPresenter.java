/*
 * Stateless display and rule helpers for chat and profile screens: price, gender and count text,
 * time-divider and recall windows, call cost, VIP reminder, phone checks and masking, profile
 * completion, greeting cooldown and grid layout. No fields are shared; results depend on the
 * arguments and, for several methods, the current time. Calls can come in any order.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.util.Locale;

/**
 * 约会记忆展示层：
 * - 性别/金额/字数等展示格式化
 * - 业务规则判定（时间窗口、冷却、校验）
 * - 聊天消息类型标签
 * - 资料完整度计算
 */
public class MemoryPresenter {

    /** 分 → 元文案，无小数时省略 .00 */
    private static String formatPriceText(long cent) {
        String formatted = String.format(Locale.US, "%.2f", cent / 100.0);
        // 1500 cents gives "15"; 1550 gives "15.50".
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /** 会话消息类型 → 前缀文案 */
    private static String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** 性别编码转英文文案 */
    public String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /** 消息间隔 > 10 分钟返回 true（控制时间水印）*/
    private static boolean needShowMessageTime(long prevTimestamp, long currentTimestamp) {
        if (prevTimestamp <= 0L) {
            return true;
        }
        // A prev of 0 or less always shows the time; messages exactly 10 minutes apart return
        // false.
        return Math.abs(currentTimestamp - prevTimestamp) > 10 * 60 * 1000L;
    }

    /** VIP 等级数字 → 展示名 */
    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /** 月均值计算：返回字符串 */
    protected String calculateMonthlyAverage(int total, int monthCount) {
        if (monthCount <= 0) return "0";
        return String.format(Locale.US, "%.1f", total / (float) monthCount);
    }

    /** 通话金额计算（秒 + 每分钟单价）*/
    protected long calculateCallCost(int seconds, int perMinRate) {
        if (seconds <= 0 || perMinRate <= 0) return 0;
        // Seconds round up to whole minutes: 61 s at rate 5 is 2 minutes, cost 10.
        long minutes = (seconds + 59) / 60;
        return minutes * perMinRate;
    }

    /** VIP 到期前一周内弹弹窗提醒 */
    protected boolean needShowVipDialog(long expireAt) {
        long diff = expireAt - System.currentTimeMillis();
        // True only within the last seven days before expiry; an already expired time gives false.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    /** 点赞数简写展示 */
    protected String formatLikeCount(int rawCount) {
        // Zero and negatives give "" here, while formatFansCount gives "0".
        if (rawCount <= 0) return "";
        if (rawCount < 1000) return String.valueOf(rawCount);
        if (rawCount < 10000) return String.format(Locale.US, "%.1fk", rawCount / 1000f);
        return String.format(Locale.US, "%.1fw", rawCount / 10000f);
    }

    /** 粉丝数简写展示 */
    public String formatFansCount(int rawCount) {
        if (rawCount <= 0) return "0";
        if (rawCount < 1000) return String.valueOf(rawCount);
        if (rawCount < 10000) return String.format(Locale.US, "%.1fk", rawCount / 1000f);
        return String.format(Locale.US, "%.1fw", rawCount / 10000f);
    }

    /** 中国大陆手机号快速校验 */
    protected boolean isValidPhone(String phone) {
        // matches needs the whole string to be 11 digits: a leading 1, then 3 to 9, then nine
        // more.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 等级进度百分比 */
    private static int calculateExpPercent(long exp, long curLevelExp, long nextLevelExp) {
        if (nextLevelExp <= curLevelExp) return 100;
        long progress = (exp - curLevelExp) * 100L / (nextLevelExp - curLevelExp);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    /** 撤回时间窗口：2分钟以内可撤回 */
    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // A send time in the future gives a negative gap and also counts as recallable.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /** 聊天时间水印判断：10分钟间隔 */
    private boolean shouldShowTimeDivider(long prev, long now) {
        if (prev <= 0L) return true;
        return Math.abs(now - prev) > 10 * 60 * 1000L;
    }

    /** 资料完整度评分：头像30+昵称20+签名20+图片每张5（上限100）*/
    protected int calculateProfileCompletion(String avatar, String nickname, String sign, int imageCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        // Images add 5 each up to six, so the top is 30 + 20 + 20 + 30 = 100; a negative
        // imageCount subtracts.
        score += Math.min(imageCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 手机号脱敏：138****1234 */
    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // "13812341234" gives "138****1234"; input shorter than 7 chars, or null, is returned
        // unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 点赞数切换算术 */
    private int computeLikeCountAfterToggle(int beforeLike, boolean liked) {
        // Unliking never takes the count below 0.
        return liked ? beforeLike + 1 : Math.max(0, beforeLike - 1);
    }

    /** 打招呼冷却判定：5次以内 + 10秒冷却 */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetSteps) {
        // Five or more uses block greeting whatever the time.
        if (greetSteps >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }

    /** 图片数 → 网格列数：≤1张→1列，2或4张→2列，其余→3列 */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // 3 images give 3 columns, as do 5 or more.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /** 语音时长合法性：2~30秒 */
    private static boolean isVoiceDurationValid(long durationMs) {
        // Both ends are inclusive: 2000 and 30000 ms pass.
        return durationMs >= 2 * 1000L && durationMs <= 30 * 1000L;
    }

}
