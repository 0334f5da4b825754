/*
 * Stateless helpers for a feed screen. They validate phone numbers and post text, and turn counts,
 * cent amounts, VIP levels and expiry times into display strings. They also compute paging
 * offsets, progress percentages and affordability checks. The class holds no fields and no method
 * calls another, so each can be used alone and in any order. The time-based checks read
 * System.currentTimeMillis on every call, so their results change as the clock advances.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 足迹相关校验与格式化工具类 FootprintValidator
 */
public class FootprintValidator {

    // 手机号校验
    private boolean checkMobileNumber(String phone) {
        // Accepts exactly 11 digits that start with 1 and have a second digit from 3 to 9; matches
        // must cover the whole string, so "13812345678" passes and "+8613812345678" fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // 格式化访客数
    private String formatVisitorCount(int count) {
        // Non-positive counts show nothing. Example: 1500 gives "1.5k" and 25000 gives "2.5w";
        // Locale.US keeps the decimal separator a dot.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = count / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    // 下一页偏移量
    private static int getNextPageOffset(int currentSize, int pageSize) {
        // Negative inputs are clamped to 0, so (20, 10) gives 30 and (-5, 10) gives 10.
        return Math.max(currentSize, 0) + Math.max(pageSize, 0);
    }

    // 贴子内容校验
    private static boolean checkPostContent(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        // Blank or null text is valid only when at least one image is attached; once text is
        // present, only the 140-character limit on the trimmed text applies.
        if (safeContent.isEmpty()) return imageCount > 0;
        return safeContent.length() <= 140;
    }

    // 消息允许撤回判断
    protected boolean canRecallMessage(long msgTime) {
        // Non-positive times are rejected; otherwise the message can be recalled for up to three
        // minutes after msgTime, in epoch milliseconds.
        if (msgTime <= 0) return false;
        return System.currentTimeMillis() - msgTime <= 3 * 60 * 1000;
    }

    // VIP套餐价格计算
    private int getVipPackagePrice(int originPrice, int discountPercent) {
        // The discount is clamped to 0–100 and integer division truncates: 999 at 80 gives 799.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * percent / 100;
    }

    // 话题标签提取
    public String[] parseHashTags(String content) {
        // Returns the run of ASCII letters, digits or underscores after each '#', in order with
        // duplicates kept: "hi #a_b #c!" gives ["a_b", "c"].
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 分页偏移
    public int calculateNextOffset(int offset, int limit) {
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    // 未读消息数格式化
    private String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Counts above 99 collapse to "99+", while buildBadgeLabel caps at "999+".
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    // 红点数字标签显示
    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    // VIP徽章文字
    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels 3 and up append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    // VIP到期时间字符串
    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // Uses the default locale and time zone, so the same instant can print a different day on
        // another device.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireTime));
    }

    // 会员是否过期
    protected boolean isMemberExpired(long vipExpireTime) {
        // A zero or negative expiry counts as expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    // 会话列表最后一条消息
    protected String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming so the digest stays on one line; longer text
        // keeps its first 18 characters plus "...".
        String text = content.replace("\n", " ").trim();
        int maxLength = 18;
        if (text.length() <= maxLength) return text;
        return text.substring(0, maxLength) + "...";
    }

    // 余额分转元
    public String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        // Only an exact ".00" is stripped: 2000 gives "20", 2050 stays "20.50" and 1999 gives
        // "19.99".
        if (text.endsWith(".00")) return text.substring(0, text.length() - 3);
        return text;
    }

    // 等级进度百分比
    private int getLevelProgress(long value, long minValue, long maxValue) {
        // An empty or inverted range reports 100. Example: value 150 in the range 100–300 gives
        // 50*100/200 = 25; values outside the range clamp to 0 or 100.
        if (maxValue <= minValue) return 100;
        long progress = (value - minValue) * 100 / (maxValue - minValue);
        return (int) Math.max(0, Math.min(100, progress));
    }


    // 图片网格列数
    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two or four images use two columns, so four form a 2×2 grid; every count above one other
        // than these uses three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }


    // 礼物余额足够判断
    public static boolean canAffordGift(long balance, int unitPrice, int count) {
        // unitPrice is widened to long before multiplying, so a large price times count cannot
        // overflow int.
        return balance >= (long) unitPrice * count;
    }

    // 分页是否还有更多数据
    public boolean hasMoreData(int currentCount, int totalCount) {
        // A zero or negative total always means there are no more pages.
        return totalCount > 0 && currentCount < totalCount;
    }

    // 余额足够判断
    public boolean isBalanceEnough(long balance, int unitPrice, int count) {
        return balance >= (long) unitPrice * count;
    }

}
