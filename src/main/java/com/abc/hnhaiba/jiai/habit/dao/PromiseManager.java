package com.abc.hnhaiba.jiai.habit.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通用辅助方法集合。
 */
public class PromiseManager {

    /**
     * 通话时长格式化
     * 将通话秒数转换为 "时:分:秒" 或 "分:秒" 格式。
     * @param duration 通话总秒数
     * @return 格式化文本
     */
    private String formatCallDuration(int duration) {
        int total = Math.max(duration, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * 手机号脱敏
     * 保留前三位与后四位，中间以 "****" 代替。
     * @param phone 手机号
     * @return 脱敏后的文本
     */
    private static String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 are returned as given. "13812345678" gives
        // "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 计算等级进度百分比
     * 返回等级经验进度条长度。
     * @param currentExp 等级经验
     * @param minExp 当前等级起始经验
     * @param maxExp 下级所需阈值经验
     * @return 百分数字
     */
    public int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        // An empty or inverted range counts as complete.
        if (maxExp <= minExp) return 100;
        long span = maxExp - minExp;
        // Multiplying before dividing keeps precision: 150 in 100..300 gives 25. Values outside
        // the range are clamped to 0-100.
        long percent = (currentExp - minExp) * 100 / span;
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 会员到期文字样式
     * 显示会员到期日期。
     * @param timestamp 服务到期时间戳
     * @return 文字说明
     */
    private String formatVipExpireDate(long timestamp) {
        if (timestamp <= 0) return "";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + fmt.format(new Date(timestamp));
    }

    /**
     * VIP 角标映射
     * 返回 vip 等级对应的展示名称。
     * @param vipLevel 会员等级
     * @return 展示名称
     */
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 按分钟计费
     * 不足一分钟按一分钟计算。
     * @param secondsCount 通话秒数
     * @param coinPerMin 每分钟金币数
     * @return 应扣金币总数
     */
    public long getMinuteCharge(int secondsCount, int coinPerMin) {
        if (secondsCount <= 0 || coinPerMin <= 0) return 0;
        // Any started minute is billed in full: 61 s gives 2 minutes and 60 s gives 1. The long
        // cast keeps the product from overflowing int.
        int min = (secondsCount + 59) / 60;
        return (long) min * coinPerMin;
    }

    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 消息类型摘要
     * 根据消息类型返回会话列表中的摘要文本。
     * @param msgType 消息类型
     * @return 摘要文本
     */
    protected String resolveMessageDigest(int msgType) {
        // Any code not listed, including 0, gives an empty digest.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 安全解析整数
     * 为空或无法解析时返回 1。
     * @param text 数字文本
     * @return 解析结果
     */
    public int parseSafeInt(String text) {
        // Blank or unparsable text gives 1, not 0. Values beyond int range also fall back to 1.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 发帖内容校验
     * 无文字时至少需要一张图片，有文字时不超过 200 字。
     * @param text 帖子文本
     * @param imageCount 图片数量
     * @return 合规返回 true
     */
    public boolean checkPostContent(String text, int imageCount) {
        // Null counts as empty. Text length is measured after trimming.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 200;
    }

    /**
     * 星座映射
     * 根据月份和日期计算星座。
     * @param month 生日月份
     * @param day 生日日期
     * @return 星座名称
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // 各月的星座分界日，达到分界日后进入下一个星座
        int[] lastDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int signIndex = month - 1;
        if (day >= lastDay[signIndex]) {
            // On or after the cut-off day the next sign applies; December wraps to index 0, so Dec
            // 22 gives Capricorn.
            signIndex = month % 12;
        }
        return signs[signIndex];
    }

    /**
     * 私聊会话 ID 拼接
     * 按字典序拼接两个用户 ID，保证双方得到相同的会话 ID。
     * @param selfId 自己 ID
     * @param otherId 对方 ID
     * @return 会话 ID
     */
    private static String getPrivateChatId(String selfId, String otherId) {
        if (selfId == null || otherId == null) return "";
        // Order-independent: both argument orders give the smaller ID first, joined by "_".
        return selfId.compareTo(otherId) < 0
                ? selfId + "_" + otherId
                : otherId + "_" + selfId;
    }

    /**
     * 分页偏移量
     * 计算下一页请求的起始偏移量。
     * @param totalShown 已加载的数量
     * @param expectCount 每页数量
     * @return 下一页起始偏移量
     */
    public int getNextPageOffset(int totalShown, int expectCount) {
        // Negative inputs count as 0.
        return Math.max(totalShown, 0) + Math.max(expectCount, 0);
    }

    /**
     * 分页偏移量
     * 计算下一页请求的起始偏移量。
     * @param currentOffset 当前偏移量
     * @param pageSize 每页数量
     * @return 下一页起始偏移量
     */
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 分转元文本
     * 整数金额时去掉 ".00"。
     * @param cent 以分为单位的金额
     * @return 以元为单位的文本
     */
    public String formatCentToYuan(long cent) {
        // 12345 gives "123.45" and 500 gives "5". Only ".00" is stripped, so 150 gives "1.50".
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * 折扣价格计算
     * 原价乘以折扣比例得到会员套餐价格。
     * @param basePrice 原价
     * @param discountPercent 折扣比例 (0-100)
     * @return 折后价格
     */
    private int getVipPackagePrice(int basePrice, int discountPercent) {
        int rate = Math.max(0, Math.min(100, discountPercent));
        // The rate is clamped to 0-100, and the result truncates, e.g. 999 at 85 gives 849.
        return basePrice * rate / 100;
    }

    /**
     * 图片九宫格列数
     * 1 张单列，2 张或 4 张两列，其余三列。
     * @param imageCount 图片数量
     * @return 列数
     */
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Four images form a 2x2 grid. Three, and five or more, use three columns.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 语音时长校验
     * 时长需在 1s-30s 之间。
     * @param durationMs 语音毫秒值
     * @return 符合要求返回 true
     */
    private boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 1000 ms and 30000 ms pass.
        return durationMs >= 1000 && durationMs <= 30 * 1000L;
    }

    /**
     * 礼物金币花费
     * 数量不小于 0，单价不小于 1。
     * @param giftCount 礼物数量
     * @param coinPerGift 单个礼物金币数
     * @return 总花费
     */
    protected long getGiftCoinCost(int giftCount, int coinPerGift) {
        int qty = Math.max(giftCount, 0);
        // The unit price is floored at 1, so a zero price still costs one coin per gift.
        // Multiplying as long avoids int overflow.
        return (long) qty * Math.max(coinPerGift, 1);
    }

    /**
     * 邀请码参数拼接
     * 将邀请码拼接进推广链接。
     * @param url 原始链接
     * @param inviteCode 邀请码
     * @return 带有邀请码参数的链接
     */
    public String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // The code is appended as given, using "&" if the URL already has a query.
        return url + (url.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }
}
