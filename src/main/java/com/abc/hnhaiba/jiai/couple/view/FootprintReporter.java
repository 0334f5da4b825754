/*
 * Holds stateless helpers that turn raw profile, gift, VIP and paging values into labels, scores
 * and checks. These include message-type tags, profile completion, level and closeness progress,
 * monthly averages, masked phones, hashtags, discount prices and badge text. The class has no
 * fields and its methods do not call each other, so each result depends only on its arguments. The
 * exceptions are the current clock in getVipRemainDays and the default locale and time zone in
 * getMemberExpireText.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 足迹页面数据上报
 */
public class FootprintReporter {


    /**
     * 消息类型文本映射
     */
    private String getMessageTypeLabel(int msgType) {
        // Only codes 1 to 5 get a bracketed tag; every other code yields an empty string.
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
     * 计算用户资料完善度百分比（满30分头像 + 20分昵称 + 20分简介 + 每张照片5分，最多30分）
     */
    private int calculateProfileCompletion(String avatar, String nickName, String intro, int photoCount) {
        int score = 0;
        // The avatar only needs to be non-empty, while nickname and intro must contain
        // non-whitespace. Example: avatar, nickname and 3 photos give 30 + 20 + 15 = 65.
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickName != null && !nickName.trim().isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        // Photos are capped at 6, which is 30 points. The highest reachable total is 100, so the
        // 100 cap below does not bind for non-negative counts.
        score += Math.min(photoCount, 6) * 5; // 照片最多30分
        return Math.min(score, 100);
    }

    /**
     * 计算等级进度百分比
     */
    public static int getLevelProgress(long current, long curMin, long nextMin) {
        // An empty or inverted range reports full progress. Multiplying before dividing keeps
        // integer precision: current 150 in the range 100 to 300 gives 50 * 100 / 200 = 25, and
        // the result is clamped to 0..100.
        if (nextMin <= curMin) return 100;
        return (int) Math.max(0, Math.min(100, (current - curMin) * 100 / (nextMin - curMin)));
    }

    /**
     * 计算月均消耗
     */
    private static String calculateMonthlyAverage(int totalAmount, int months) {
        if (months <= 0) return "0";
        // Float division keeps the fraction: 100 over 3 months gives "33.3". Non-positive months
        // return "0" instead of dividing.
        float avg = (float) totalAmount / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 检查VIP到期时间，判断是否还有剩余天数
     */
    protected int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division: 1 ms remaining still counts as 1 day, and 2.5 days count as 3.
        return (int) ((diff + 86_400_000L - 1) / 86_400_000L);
    }

    /**
     * 昵称截断显示
     * @param nickname 原始昵称
     * @param maxLen 最大显示长度，小于等于0不截断
     */
    public String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or less disables truncation. A cut result is maxLen + 3 characters long
        // because "..." is appended.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /**
     * 校验用户ID是否为官方账号
     */
    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Matches either the "official_" prefix or the exact id "10000".
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    /**
     * 解析说说内容中的话题标签，提取所有 #xxx 话题
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> topics = new java.util.ArrayList<>();
        // Only ASCII letters, digits and underscore form a tag: "#abc-def" yields "abc", and "#"
        // followed by Chinese text yields nothing. Repeated tags are kept in order of appearance.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            topics.add(m.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /**
     * 手机号脱敏：显示前三位和后四位，中间用****
     */
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 3 and last 4 characters; inputs shorter than 7, and null, are returned
        // as they are.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 亲密度等级划分 0-5级
     */
    public static int resolveClosenessLevel(int score) {
        int[] levels = {10, 97, 281, 520, 1314};
        int lv = 0;
        // The thresholds ascend, so the loop counts reached thresholds and stops at the first
        // unmet one. A score of 300 meets 10, 97 and 281, giving level 3, and 1314 or more gives
        // 5.
        for (int thr : levels) {
            if (score >= thr) lv++;
            else break;
        }
        return lv;
    }

    /**
     * 根据性别字符串返回性别展示文本
     */
    protected String resolveSexLabel(String sex) {
        // Comparison ignores case, and null falls through to "Unknown" because
        // equalsIgnoreCase(null) is false.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * 计算礼物总花费（联系金豆）
     */
    protected long getGiftCoinCost(int beanPrice, int quantity) {
        int price = Math.max(beanPrice, 0);
        // A quantity below 1 is raised to 1, so price 50 with quantity 0 still costs 50. A
        // negative price costs 0, and the long cast keeps the product from overflowing int.
        int num = Math.max(quantity, 1);
        return (long) price * num;
    }

    /**
     * 格式化身高体重显示，有值则拼接，无值则跳过
     * @param height 身高厘米
     * @param weight 体重千克
     */
    public String formatHeightWeight(int height, int weight) {
        // Each part appears only when positive, and the separator only when both do: "170cm,
        // 60kg", "60kg", or an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 会员到期时间格式化：格式 yyyy/MM/dd
     */
    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // The date is rendered in the default time zone, so the same instant can show a different
        // day on another device.
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 折扣价格计算：折扣百分比 0-100, 100表示原价
     */
    public static int calculateDiscountPrice(int originPrice, int discountPercent) {
        // The percent is clamped to 0..100 and multiplied before dividing, so the result
        // truncates: price 199 at 85 gives 16915 / 100 = 169.
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * discountPercent / 100;
    }

    /**
     * 构建用户标签展示字符串，取前5个标签用 | 分隔
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of five. Kept tags
            // are trimmed.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * 构建未读数文本，超过两位数显示 99+
     */
    public String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Counts above 99 collapse to "99+", and non-positive counts give an empty string.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * 格式化显示距离，>=1000米时转换为公里
     * @param meters 原始距离（米）
     */
    private String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            // Sub-kilometre values are truncated to whole metres: 450.7 gives "450m", and 1550
            // gives "1.6km".
            return (int) meters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * 礼物价格与联系金豆的兑换校验
     */
    public static boolean canAffordGift(long beanBalance, int giftPrice, int quantity) {
        // The product is taken in long to avoid int overflow. Unlike getGiftCoinCost, price and
        // quantity are not clamped here.
        return beanBalance >= (long) giftPrice * quantity;
    }

    /**
     * 分页是否还有更多数据：返回数据量等于页大小时认为还有更多
     */
    protected boolean hasMoreData(int dataSize, int pageSize) {
        // A page at least as large as the page size implies more may follow. A non-positive page
        // size always reports no more data.
        return pageSize > 0 && dataSize >= pageSize;
    }
}
