package com.abc.hnhaiba.jiai.anniversary.cache;

import java.util.Locale;

/**
 * 本地算法与格式化逻辑控制器
 * 负责会员判断、亲密等级换算、距离/数量/时间人性化显示等
 */
public class PromiseController {

    /**
     * 给分享链接拼接邀请码
     * @param shareUrl 原始分享链接
     * @param inviteCode 用户邀请码
     * @return 可直接分享的链接
     */
    public String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // Joins with "&" when a query string already exists: "x?a=1" becomes "x?a=1&code=AB", and
        // "x" becomes "x?code=AB".
        String connect = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + connect + "code=" + inviteCode;
    }

    /**
     * 判断 VIP 是否已过期，无到期时间视为过期
     * @param vipExpireTime VIP 到期时间戳（毫秒）
     * @return true=已过期；false=仍在有效期
     */
    public static boolean isVipExpired(long vipExpireTime) {
        // Zero or negative means no expiry was set, which counts as expired. An expiry exactly
        // equal to now still counts as valid.
        if (vipExpireTime <= 0) return true;
        long now = System.currentTimeMillis();
        return vipExpireTime < now;
    }

    /**
     * 格式化魅力值显示，超过千显示k，超过百万显示m
     * 例如 1234 -> "1.2k"
     * @param charm 原始魅力值
     * @return 可显示在页面上的字符串
     */
    protected String formatCharmValue(long charm) {
        // Negative values display as "0".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        // Example: 1234 becomes "1.2k" and 2500000 becomes "2.5m". Locale.US keeps "." as the
        // decimal point.
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    /**
     * 访客人数显示，超过千显示k，超过万显示w
     * @param visitorCount 访客人数
     * @return 可显示在控件里的文本，无内容返回 ""
     */
    public static String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        // From 10000 up, "w" counts units of ten thousand: 1234 becomes "1.2k" and 12345 becomes
        // "1.2w".
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * 校验动态内容合法性（文字最多140字，无文字时需带图片）
     * @param content 动态文字内容
     * @param imageCount 动态附带图片数量
     * @return true=内容合法；false=内容非法
     */
    protected boolean isMomentContentValid(String content, int imageCount) {
        // Whitespace-only text counts as empty and then needs at least one image. The 140 limit
        // applies to the trimmed text.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }

        return text.length() <= 140;
    }

    /**
     * 首页卡片在线状态显示文案，分4级：在线、X分钟前、X小时前、离线
     * @param lastActiveTime 用户最后一次活跃时间戳（毫秒）
     * @return UI 可直接显示的在线状态文案
     */
    public static String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        long min = diff / (60 * 1000);
        // Under 3 minutes reads as "Online"; otherwise the steps match the other status texts.
        if (min < 3) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        long hour = min / 60;
        if (hour < 24) return "Active " + hour + " h ago";
        return "Offline";
    }

    /**
     * 根据亲密度数值，获取亲密等级
     * @param curValue 当前亲密度数值
     * @return 亲密等级数值 0-5
     */
    public int resolveClosenessLevel(int curValue) {
        // Thresholds must stay ascending. Example: 100 passes 10 and 83, giving level 2.
        int[] thresholds = {10, 83, 206, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (curValue >= threshold) level++;
            else break;
        }
        return level;
    }

    /**
     * 角标数字文本，超过999显示"999+"
     * @param unreadCount 数量
     * @return 角标文本，为0时返回 ""
     */
    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Every count from 1000 up shows as "999+".
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * 根据生日月、日计算星座
     * @param month 用户设置的生日月份
     * @param day 用户生日日
     * @return 用户星座文案，月份非法返回 ""
     */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] ends = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each month's entry is the day the next sign begins, and ends[m % 12] is the sign that
        // starts in month m, so December maps to index 0.
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Example: Jan 10 is before the 20th, so month wraps to 12 and ends[0] gives Capricorn.
        // Mar 25 stays 3 and gives Aries.
        if (day < endDays[month - 1]) month = month - 1 < 1 ? 12 : month - 1;
        return ends[month % 12];
    }

    /**
     * 计算月平均值，保留一位小数
     * @param total 总数
     * @param months 月数
     * @return 平均值文本，月数不合法返回 "0"
     */
    private String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * 按百分比折扣计算折后价格，折扣限制在0-100
     * @param price 原价
     * @param discount 折扣百分比
     * @return 折后价格
     */
    public static int calculateDiscountPrice(int price, int discount) {
        // Multiplying before dividing keeps precision. The result rounds down: 199 at 80 gives
        // 159.
        return price * Math.max(0, Math.min(100, discount)) / 100;
    }

    /**
     * 距离显示：不足1000米显示米，否则显示公里（保留一位小数）
     * @param distanceMeters 距离（米）
     * @return 距离文本，负数返回 ""
     */
    public String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Meters are truncated: 999.9 becomes "999m" and 1500 becomes "1.5km".
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * 计算资料完成度（0-100）
     * @param avatar 头像URL
     * @param signature 个人签名
     * @param birthday 生日
     * @param photoCount 照片数量
     * @return 完成度百分比
     */
    private int calculateProfileCompletion(String avatar, String signature, String birthday, int photoCount) {
        int score = 0;
        // Weights are 30 + 20 + 20 plus up to 30 for photos, so a full profile reaches exactly
        // 100.
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (birthday != null && !birthday.trim().isEmpty()) score += 20;

        // Only the first six photos count, at 5 points each.
        score += Math.min(photoCount, 6) * 5; // 照片
        return Math.min(score, 100);
    }

    /**
     * 计算通话费用：按分钟向上取整计费
     * @param callSeconds 通话秒数
     * @param pricePerMinute 每分钟费用
     * @return 通话费用
     */
    public static long getMinuteCharge(int callSeconds, int pricePerMinute) {
        if(callSeconds > 0 && pricePerMinute > 0) {
            // Adding 60 - 1 rounds up to whole minutes: 61 s is charged as 2 minutes.
            return (long) (( callSeconds + 60  - 1 ) / 60) * pricePerMinute;
        }
        return 0;
    }

    /**
     * 粉丝数显示，超过千显示k，超过万显示w
     * @param fansCount 粉丝数
     * @return 可显示在控件里的文本，无内容返回 ""
     */
    public static String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * 校验手机号格式（国内11位手机号）
     * @param phone 待校验手机号
     * @return true=格式合法；false=格式非法
     */
    protected boolean isValidPhone(String phone) {
        if (phone == null) return false;

        String pattern = "1[3-9]\\d{9}";
        return phone.matches(pattern);
    }

    /**
     * 点赞数显示，超过千显示k，超过万显示w
     * @param praiseCount 点赞数
     * @return 可显示在控件里的文本，无内容返回 ""
     */
    public static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * 评论数显示，超过千显示k，超过万显示w
     * @param commentCount 评论数
     * @return 可显示在控件里的文本，无内容返回 ""
     */
    public static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) return "";
        if (commentCount < 1000) return String.valueOf(commentCount);
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    /**
     * 消息预览：换行替换为空格，超过23字截取并拼接"..."
     * @param text 原始消息
     * @return 预览文本
     */
    public String trimMessagePreview(String text) {
        if (text == null) return "";
        String clean = text.replace("\n", " ").trim();
        // Newlines become spaces first so the preview stays on one line. Text longer than 23
        // characters becomes its first 23 plus "...".
        return clean.length() > 23 ? clean.substring(0, 23) + "..." : clean;
    }

    /**
     * 判断已加载数量是否未达到总数
     * @param currentLoadedCount 已展示数量
     * @param totalCount 总数量
     * @return true=总数大于0且已加载数量未达到总数
     */
    private boolean hasMoreData(int currentLoadedCount, int totalCount) {
        // True only when total is positive and the loaded count is still below it. A total of 0
        // always gives false.
        return totalCount > 0 && currentLoadedCount < totalCount;
    }

}
