/*
 * Checks phone numbers, membership and VIP expiry windows, greeting limits and message-time gaps,
 * and formats money, times, body stats and masked phone numbers. Nothing is shared between
 * methods; each computes from its arguments, and those that read System.currentTimeMillis change
 * result with the clock. Some pairs compute the same result under different names and visibility,
 * such as isMemberExpired and isVipExpired, or formatDisplayPhone and maskPhoneNumber.
 */
package com.abc.hnhaiba.jiai.travel.dao;

/**
 * 独立业务工具类：处理会员校验、手机号规则、时间与金额格式化等
 */
public class PromiseController {

    // 1. 校验中国大陆手机号（11位数字，1开头，第二位为3-9）
    public static boolean isValidPhone(String phone) {
        // String.matches needs the whole string to match, so "13812345678" passes while
        // surrounding spaces or a "+86" prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // 2. 判断会员是否已过期
    private static boolean isMemberExpired(long expireDate) {
        return expireDate <= 0 || expireDate < System.currentTimeMillis();
    }

    // 3. 判断会员是否即将过期（3天内）
    private static boolean shouldShowRenewTip(long expireDate) {
        long remain = expireDate - System.currentTimeMillis();
        // True only while the expiry lies ahead by at most 259200000 ms (three days); an already
        // expired date gives false.
        return remain > 0 && remain <= 3L * 24 * 3600 * 1000;
    }

    // 4. 判断 VIP 是否已过期
    protected boolean isVipExpired(long expireDate) {
        return expireDate <= 0 || expireDate < System.currentTimeMillis();
    }

    // 5.礼物总价计算（数量至少按1计）
    public long calculateGiftTotal(int giftPrice, int giftCount) {
        // The long cast comes before the multiply, so price times count cannot overflow int; price
        // is floored at 0 and a count of 0 or less bills as 1, so (100, 0) gives 100.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    // 6.判断是否需要弹出续费会员弹窗（3天内到期）
    public boolean needShowVipDialog(long expireDate) {
        long remain = expireDate - System.currentTimeMillis();
        return remain > 0 && remain <= 3L * 24 * 3600 * 1000;
    }

    // 7.根据亲密度计算亲密等级
    protected int resolveClosenessLevel(int intimacy) {
        int[] intimacyLevel = {10, 76, 209, 520, 1314};
        int step = 0;
        // The loop ends at the first unmet threshold; 80 meets 10 and 76, giving level 2.
        for (int i = 0; i < intimacyLevel.length && intimacy >= intimacyLevel[i]; i++) {
            step++;
        }
        return step;
    }

    // 8.生成带来源参数的分享链接
    public String buildShareLink(String baseLink, String codeId) {
        if (baseLink == null || baseLink.isEmpty()) return "";
        if (codeId == null || codeId.isEmpty()) return baseLink;
        // Uses "&" when a query already exists: "a/b?x=1" with "7" gives "a/b?x=1&from=7", and
        // "a/b" gives "a/b?from=7".
        return baseLink + (baseLink.contains("?") ? "&" : "?") + "from=" + codeId;
    }

    // 9.判断是否可以打招呼（次数未满10次且距上次至少10秒）
    private static boolean canSendGreeting(long lastSendTime, int sendCount) {
        if (sendCount >= 10) return false;
        // A lastSendTime of 0 makes the gap huge, so a first greeting is allowed while the count
        // is under 10.
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000;
    }

    // 10.判断是否显示消息时间（间隔超过5分钟）
    private boolean needShowMessageTime(long prevTime, long curTime) {
        if (prevTime <= 0) return true;
        // 300000 ms is five minutes, and the check is strict, so messages exactly five minutes
        // apart show no time.
        return Math.abs(curTime - prevTime) > 300000L;
    }

    // 11.消息时间格式化
    private String formatMessageTime(long timeMs) {
        long offset = System.currentTimeMillis() - timeMs;
        if (offset < 60 * 1000) return "just now";
        if (offset < 60 * 60 * 1000) return (offset / 60 / 1000) + " min ago";
        if (offset < 24 * 60 * 60 * 1000) return (offset / 60 / 60 / 1000) + " h ago";
        // Beyond a day the text carries month, day and time but no year.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timeMs));
    }

    // 12.判断是否为官方账号
    public static boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("official_") || "8888".equals(accountId);
    }

    //13.将分单位的金额转换为元单位（整数时去掉 .00）
    public static String formatCentToYuan(long cent) {
        String yuan = String.format(java.util.Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) return yuan.substring(0, yuan.length() - 3);
        return yuan;
    }

    // 14.拼接身高体重文案（" / " 分隔）
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when a height was written, so (0, 60) gives "60kg" and
            // (170, 60) gives "170cm / 60kg".
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    // 15.手机号中间四位打码
    protected String formatDisplayPhone(String mobile) {
        if (mobile != null && mobile.length() >= 7) {
            // Keeps the first 3 and last 4 characters: "13812345678" becomes "138****5678"; at
            // exactly 7 characters every original character is kept around the stars, and shorter
            // or null input comes back unchanged.
            return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
        }
        return mobile;
    }

    // 16.手机号中间四位打码
    private static String maskPhoneNumber(String mobile) {
        if (mobile != null && mobile.length() >= 7) {
            return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
        }
        return mobile;
    }

    // 17.点赞/取消点赞后更新点赞数
    private int updatePraiseCount(int curCount, boolean needPraise) {
        if (needPraise) {
            return curCount + 1;
        } else {
            // Unliking never drops the count below 0.
            return Math.max(0, curCount - 1);
        }
    }

    //18.格式化会话时间
    private static String formatConversationTime(long timeMs) {
        long offset = System.currentTimeMillis() - timeMs;
        if (offset < 60 * 1000) return "just now";
        if (offset < 60 * 60 * 1000) return (offset / 60 / 1000) + " min ago";
        // Dividing by 60, then 1000, then 60 gives the same whole hours as the other formatters.
        if (offset < 24 * 60 * 60 * 1000) return (offset / 60 / 1000 / 60) + " h ago";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timeMs));
    }

    // 19.拼接身高体重文案（", " 分隔）
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // Same layout as buildBodyInfo, with ", " as the separator.
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    // 20.校验手机号
    public boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

}
