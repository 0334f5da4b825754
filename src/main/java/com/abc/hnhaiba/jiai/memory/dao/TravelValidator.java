/*
 * Helpers for profile and chat screens: gender and zodiac labels, time dividers, prices, nickname
 * and SMS-code checks, URL parameters, tag joining and message labels. Every method reads only its
 * arguments, plus the clock for the time-based ones, and none keeps state. Nickname rules,
 * greeting limits and intimacy thresholds here are their own values, so each caller gets the rule
 * of the class it calls.
 */
package com.abc.hnhaiba.jiai.memory.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelValidator {

    //性别转换：M   F
    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    //是否显示时间分隔线：无上条时间或间隔超过5分钟
    public boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // With no earlier time (0 or below) the divider always shows; otherwise Math.abs ignores
        // order, and a gap of exactly 5 minutes shows none.
        if (lastTime <= 0) {
            return true;
        }
        long diff = Math.abs(currentTime - lastTime);
        return diff > 5 * 60 * 1000L;
    }

    //vip价格 = 原价 * 百分比
    private static int calculateDiscountPrice(int originPrice, int discount) {
        // Clamping the discount to 0..100 keeps a non-negative price between 0 and the original,
        // e.g. 999 at 85 gives 849.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    //根据月份和日期计算星座
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[]    thresholds = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names      = {"Capricorn", "Aquarius", "Pisces", "Aries",
                               "Taurus", "Gemini", "Cancer", "Leo",
                               "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // A day before the month's threshold keeps the earlier sign, e.g. month 1 day 19 gives
        // Capricorn and day 20 gives index 1, Aquarius; index 12 wraps to 0.
        int index = (day < thresholds[month - 1]) ? month - 1 : month;
        return names[index % 12];
    }

    //会员到期时间文本
    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // A non-positive expiry gives empty text; otherwise yyyy-MM-dd in the default zone.
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    //格式化点赞数量
    protected String formatLikeCount(int likeCount) {
        // Zero and negatives give "0", below 1000 prints as is, then one decimal with k or w.
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    // 校验昵称是否合法
    public boolean checkNicknameLegal(String name) {
        if (name == null) return false;
        String type = name.trim();
        // 1 to 16 chars after trimming, limited to ASCII letters, digits and underscore.
        if (type.length() < 1 || type.length() > 16) return false;
        return type.matches("[A-Za-z0-9_]+");
    }

    //分享链接动态携带邀请码
    private String appendInviteCode(String shareUrl, String inviteUid) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteUid == null || inviteUid.isEmpty()) return shareUrl;
        // "&" is used when a query already exists; the id goes in the "from" parameter.
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "from=" + inviteUid;
    }

    //VIP折扣价：百分比
    protected int getVipPackagePrice(int originPrice, int vipDiscount) {
        int safeDiscount = Math.max(0, Math.min(100, vipDiscount));
        return originPrice * safeDiscount / 100;
    }

    //打招呼冷却：间隔60秒   每天最多10次
    public boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {

        // The daily limit of 10 is checked first, then a gap of at least 60 seconds; a last time
        // of 0 always passes the gap.
        if (todayGreetCount >= 10) {
            return false;
        }

        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000L;
    }


    //检查昵称是否合法：去空白 字符长度为2-12 正则判断只能包含 A-Za-z0-9_
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String text = nickname.trim();
        // Stricter length than checkNicknameLegal: 2 to 12 chars after trimming.
        if (text.length() < 2 || text.length() > 12) {
            return false;
        }
        // 仅允许字母 数字 下划线
        return text.matches("[A-Za-z0-9_]+");
    }

    //计算月平均值
    public static String calculateMonthlyAverage(int totalCoin, int monthCount) {
        if (monthCount <= 0) return "0";
        // A non-positive month count returns "0"; otherwise one decimal, e.g. 100 over 3 gives
        // "33.3".
        return String.format(Locale.US, "%.1f", (float) totalCoin / monthCount);
    }

    private static String getAveragePerMonth(int totalCoin, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) totalCoin / monthCount);
    }

    //点赞自增，取消自减（不低于0）
    public int updatePraiseCount(int likeCount, boolean like) {
        if (like) {
            // A like adds one with no upper bound, while an unlike floors at 0, so 0 stays 0.
            return likeCount + 1;
        }
        return Math.max(0, likeCount - 1);
    }

    //图片缩放
    public String appendImageResizeParam(String imageUrl, int width) {
        // Null, empty or a non-positive width returns the URL unchanged; otherwise the width
        // parameter is added after '?' or '&'.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    //tag用","分割最多3个
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String item : tags) {
            // Null and blank tags are skipped without counting, so at most 3 trimmed tags are
            // joined with ", ".
            if (item == null || item.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(item.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    //校验sms   四个字符全是数字
    public static boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            // Exactly 4 chars, each passing Character.isDigit, which also accepts non-ASCII
            // digits.
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    //获取亲密度等级当等级积分满足时
    private int getIntimacyLevel(int score) {
        int[] thresholds = {10, 88, 252, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // Counts the thresholds reached, 0 to 5; e.g. 300 reaches 10, 88 and 252, giving 3.
            if (score >= thresholds[i]) level++;
        }
        return level;
    }

    // 昵称省略：超过 maxLen 截取 maxLen + ...
    private static String ellipsizeNickname(String name, int maxLen) {
        if (name == null) return "";
        // A non-positive maxLen turns off cutting; otherwise e.g. ("abcdef", 4) gives "abcd...",
        // up to maxLen + 3 chars.
        if (maxLen <= 0 || name.length() <= maxLen) return name;
        return name.substring(0, maxLen) + "...";
    }

    //消息类型转换:图像，语音，视频，礼物，呼叫
    protected String getMessageTypeLabel(int messageType) {
        // Codes 1 to 5 map to bracketed labels, and any other code gives an empty string.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }
}
