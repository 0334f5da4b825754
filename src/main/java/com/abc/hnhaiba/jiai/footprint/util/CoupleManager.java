/*
 * Helpers for share links, profile display, VIP status and discounts, level progress, zodiac
 * signs, chat ids, message recall, nickname and SMS code checks, topic tags and image grids. There
 * are no fields. Each method reads only its arguments and, for the VIP and recall checks, the
 * current clock, so the calls need no particular order.
 */
package com.abc.hnhaiba.jiai.footprint.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleManager {


    /**
     * 拼接分享链接
     */
    public String buildShareLink(String baseUrl, String param) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (param == null || param.isEmpty()) return baseUrl;
        // Appends from= with & when the base already has a query string, else with ?.
        String join = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + join + "from=" + param;
    }
    /**
     * 格式化身高 + 体重
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();

        if (height > 0) {
            sb.append(height).append("cm");
        }

        if (weight > 0) {
            // The separator here is " | ", so (170, 60) gives "170cm | 60kg"; non-positive parts
            // are left out.
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }

        return sb.toString();
    }
    /**
     * 格式化会员到期时间
     */
    public static String formatVipExpireDate(long endTime) {
        // Zero or negative end times give an empty string; otherwise "Expire: " is followed by the
        // date in the default time zone and locale.
        if (endTime <= 0) return "";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(endTime));
    }
    // 计算礼物总价
    private long getGiftCoinCost(int count, int price) {
        // Count is floored at 0 and price at 1, then multiplied in long; count -2 costs 0, and
        // count 3 with price 0 costs 3.
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }
    // 短信验证码校验（4位数字）
    public static boolean checkSmsCode(String code) {
        // The code must be exactly four characters, each a digit by Character.isDigit, which also
        // accepts non-ASCII digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    // VIP徽章文案
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels 3 and up append the number, so 3 gives "SVIP3"; 0 or less gives no badge.
        return "SVIP" + vipLevel;
    }
    // 经验百分比
    private int calculateExpPercent(long current, long min, long max) {
        // An empty or inverted range counts as full. Otherwise the truncated share of the range is
        // clamped to 0..100; current 150 in the range 100..300 gives 50 * 100 / 200 = 25.
        if (max <= min) return 100;
        return (int) Math.max(0L, Math.min(100L, (current - min) * 100 / (max - min)));
    }
    /**
     * 业务规则：公历星座划分
     * @param month 月份 1-12
     * @param day 日期 1-31
     * @return 星座名称
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] zodiacSigns = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Uses the same boundary table as resolveZodiacSign: days before endDays[month-1] keep
        // index month-1, later days move up one, and % 12 wraps late December to Capricorn.
        int index = day < endDays[month - 1] ? month - 1 : month;
        return zodiacSigns[index % 12];
    }
    /**
     * 获取唯一私聊ID
     * 规则：两个ID按字典序排列，较小的在前，用冒号连接
     */
    protected String getPrivateChatId(String myId, String targetId) {
        if (myId == null || targetId == null) return "";
        // Sorting the ids makes the result order-independent. The colon separator differs from the
        // hyphen in AnniversaryPresenter, so ids built by the two methods don't match.
        return myId.compareTo(targetId) < 0
                ? myId + ":" + targetId
                : targetId + ":" + myId;
    }
    /**
     * VIP：校验是否已过期
     */
    public boolean isVipExpired(long vipEndTime) {
        return vipEndTime <= 0 || vipEndTime < System.currentTimeMillis();
    }
    /**
     * VIP：计算VIP折扣后价格
     * 业务逻辑：原始价格*折扣比例(0-100，100为无折扣)，结果取整
     * @param originalPrice 原价（如1000）
     * @param discount 折扣（0-100，如80、75、90）
     * @return 打折后的价格
     */
    protected int calculateDiscountPrice(int originalPrice, int discount) {
        // The discount is clamped to 0..100, then integer division truncates: 999 at 75 gives
        // 74925 / 100 = 749.
        return originalPrice * Math.max(0, Math.min(100, discount)) / 100;
    }
    /**
     * 判断消息是否可撤回（2分钟内）
     */
    public boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        long now = System.currentTimeMillis();
        return now - messageTime <= 2 * 60 * 1000;
    }
    /**
     * 会员/VIP到期提醒：弹窗规则
     * 业务逻辑：距离到期时间不足7天才弹窗
     */
    private static boolean needShowVipDialog(long vipEndTime) {
        long now = System.currentTimeMillis();
        long diff = vipEndTime - now;
        // The long literal keeps the millisecond product in long. The dialog shows only while
        // expiry is in the future and at most seven days away; an expired membership returns
        // false.
        long sevenDays = 7 * 24 * 60 * 60 * 1000L;
        return diff > 0 && diff <= sevenDays;
    }
    /**
     * 计算等级进度百分比（0-100）
     */
    public int getLevelProgress(long current, long min, long max) {
        if (max <= min) return 100;
        // Same formula as calculateExpPercent: current below min gives 0, and above max gives 100.
        long progress = (current - min) * 100 / (max - min);
        return (int) Math.max(0, Math.min(100, progress));
    }
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trim = nickname.trim();
        // The trimmed nickname may be 1 to 20 characters, so a single character passes here.
        return trim.length() >= 1 && trim.length() <= 20 && trim.matches("[A-Za-z0-9_]+");
    }
    /**
     * 朋友圈：提取内容中所有话题标签（#开头）
     * 业务逻辑：解析正文中的 #标签，生成标签数组，用于话题展示
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    private int parseGiftCount(String countStr) {
        try {
            if (countStr == null || countStr.trim().isEmpty()) return 0;
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    /**
     * 计算个人资料完整度
     * 业务逻辑：按已填字段和数量计算（满分100，自动上限）
     */
    private static int getInfoCompleteness(String nickName, String phone, String avatar, int count) {
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (phone != null && !phone.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // The three fields give 70 and the count adds up to 30, so the maximum reachable is 100.
        score += Math.min(count, 6)*5;
        return Math.min(score, 100);
    }
    /**
     * 朋友圈：获取图片宫格跨度
     * 1张占满一行，2张、4张两列，其他三列
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            // Same column rule as calculateGridColumns in CoupleController: one for 1 or fewer,
            // two for 2 or 4, otherwise three.
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }
    /**
     * 朋友圈：判断是否需要加载更多
     */
    protected boolean hasMoreData(int currentSize, int totalCount) {
        return totalCount > 0 && currentSize < totalCount;
    }
}
