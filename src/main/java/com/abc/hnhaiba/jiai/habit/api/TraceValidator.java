/*
 * Display formatting and simple checks for social features: praise and charm counts, masked phone
 * numbers, VIP names and prices, experience bars, closeness levels, greeting limits and link
 * parameters. No fields exist and no method calls another, so each call stands alone. Only the
 * greeting check and the expiry text read the clock, time zone or locale.
 */
package com.abc.hnhaiba.jiai.habit.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceValidator {

    /**
     * 格式化点赞数
     */
    public static String getPraiseText(int praiseCount) {
        // Unlike the presenter's version, zero and negatives show "0" rather than an empty string.
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * 判断余额是否足够（单价 × 数量）
     */
    public static boolean isBalanceEnough(long amountCent, int unitPrice, int count) {
        // The cast to long comes before the multiply, so unit price times count cannot overflow
        // int.
        long cost = (long) unitPrice * count;
        return amountCent >= cost;
    }

    /**
     * 判断是否可以打招呼（次数未达20且距上次至少60秒）
     */
    private static boolean canSendGreeting(long lastSendTime, int todayCount) {
        // Both rules must hold: fewer than 20 sends today, and at least 60000 ms since the last
        // send. A last time of 0 always passes the interval.
        if (todayCount >= 20) return false;
        long now = System.currentTimeMillis();
        return (now - lastSendTime) >= 60 * 1000;
    }

    /**
     * 根据亲密度计算亲密等级（0~5）
     */
    protected int resolveClosenessLevel(int closeness) {
        int[] thresholds = {10, 74, 280, 520, 1314};
        int level = 0;
        // Thresholds are ascending, and the loop stops at the first one not reached. Closeness 300
        // passes 10, 74 and 280 but not 520, giving level 3. Anything at 1314 or above gives the
        // maximum of 5.
        for (int i = 0; i < 5 && closeness >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 安全解析整数（失败返回1）
     */
    public int parseSafeInt(String value) {
        // Blank or unparsable input falls back to 1, not 0.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 隐藏手机号中间部分，保留前3位和后4位
     */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // "13812345678" becomes "138****5678". Input shorter than 7 characters, including null, is
        // returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 追加邀请码参数
     */
    private static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String splitChar = url.contains("?") ? "&" : "?";
        return url + splitChar + "inviteCode=" + inviteCode;
    }

    /**
     * 提取文本中 # xxx 标签列表
     */
    private String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算打赏总金额（单价 × 数量）
     */
    public static long calculateGiftTotal(int singlePrice, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1, so (50, 0) gives 50.
        return (long) Math.max(singlePrice, 0) * Math.max(count, 1);
    }

    /**
     * 字符串数组转逗号分隔标签（最多5个）
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank and null entries are skipped, and joining stops after five kept tags.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(", ");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    /**
     * 计算VIP套餐价格（按折扣百分比）
     */
    private int getVipPackagePrice(int basePrice, int discountPercent) {
        int discount = Math.max(0, Math.min(100, discountPercent));
        return basePrice * discount / 100;
    }

    /**
     * 计算经验条百分比（0~100）
     */
    protected int calculateExpPercent(long currentExp, long currLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currLevelExp) return 100;
        long exp = (currentExp - currLevelExp) * 100 / (nextLevelExp - currLevelExp);
        return (int) Math.max(0, Math.min(100, exp));
    }

    /**
     * 获取VIP等级名称
     */
    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels from 3 up append the number, e.g. 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * 构建图片缩略链接（追加缩略尺寸参数）
     */
    protected String appendImageResizeParam(String url, int maxWidth) {
        if (url == null || url.isEmpty() || maxWidth <= 0) return url;
        String splitChar = url.contains("?") ? "&" : "?";
        return url + splitChar + "imageView2/2/w/" + maxWidth;
    }

    /**
     * 校验手机号格式
     */
    private boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 判断是否为官方账号（sys_ 前缀或 10000）
     */
    private boolean isOfficialAccount(String senderId) {
        if (senderId == null || senderId.isEmpty()) return false;
        return senderId.startsWith("sys_") || "10000".equals(senderId);
    }

    /**
     * 格式化点赞数显示
     */
    protected String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 格式化会员到期时间
     */
    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    /**
     * 格式化魅力值显示
     */
    private static String formatCharmValue(long charm) {
        // Negative values show "0" through Math.max. 1500 gives "1.5k" and 2500000 gives "2.5m",
        // using double division.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    /**
     * 格式化距离文本
     */
    private String getDistanceText(double distance) {
        if (distance < 0) return "";
        // The value prints as metres truncated by the int cast, so 850.7 gives "850m". From 1000
        // up it shows kilometres with one decimal, e.g. "1.2km".
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }
}
