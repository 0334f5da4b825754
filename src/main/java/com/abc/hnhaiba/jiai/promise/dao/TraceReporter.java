/*
 * Parses, checks and formats profile, chat, gift and VIP values for display. The class has no
 * fields, so its methods share no state and need no call order, and none calls another. Two pairs
 * of methods hold the same logic under different names: the zodiac lookups and the grid-column
 * counts. Each time-based method reads the clock on every call.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 用户资料与会话相关的格式化与校验工具
 */
public class TraceReporter {

    /**
     * 解析用户等级字符串
     */
    public static int parseUserLevel(String levelStr) {
        // Null, blank or non-numeric input, and values outside int range, all give 0. Surrounding
        // spaces are trimmed, so " 12 " gives 12.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 验证短信验证码
     */
    public boolean isValidVerifyCode(String verifyCode) {
        // Needs exactly four characters, each a digit by Character.isDigit, which also counts
        // non-ASCII digits.
        if (verifyCode == null || verifyCode.length() != 4) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 根据出生日期计算年龄
     */
    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);
        // Takes a year off when this year's birthday is still ahead by month and day; a future
        // birth date is clamped to 0.
        if (now.get(Calendar.MONTH) < calendar.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < calendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 格式化通话用时
     */
    protected String formatCallDuration(int durationInSeconds) {
        // Negative input is treated as zero. Example: 3725 gives "1:02:05", and 125 gives "02:05".
        int safeValue = Math.max(durationInSeconds, 0);
        int hours = safeValue / 3600;
        int minutes = (safeValue % 3600) / 60;
        int seconds = safeValue % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 生成邀请好友分享链接
     */
    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    /**
     * 用户星座计算
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        final String[] zodiacs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        final int[] dayBoundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Each month's boundary is the first day of the next sign: Jan 19 gives index 0
        // (Capricorn) and Jan 20 gives Aquarius. Dec 22 gives index 12, which the modulo wraps
        // back to Capricorn.
        int index = day < dayBoundaries[month - 1] ? month - 1 : month;
        return zodiacs[index % 12];
    }

    /**
     * 查询 VIP 是否过期
     */
    private boolean isVipExpired(long expiryTimestamp) {
        return expiryTimestamp <= 0 || expiryTimestamp < System.currentTimeMillis();
    }

    /**
     * 判断消息是否允许撤回
     */
    private boolean canRecallMessage(long messageTimestamp) {
        if (messageTimestamp <= 0) return false;
        // Inclusive five-minute window; future timestamps pass because the difference is negative.
        return System.currentTimeMillis() - messageTimestamp <= 5 * 60 * 1000;
    }

    /**
     * 根据月日获取星座名称
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        final String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        final int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Same lookup as resolveZodiacSign: March 21 reaches boundary 21 and gives index 3, Aries.
        int idx = day < boundaries[month - 1] ? month - 1 : month;
        return names[idx % 12];
    }

    /**
     * 判断是否展示 VIP 续费提醒
     */
    public static boolean shouldShowRenewTip(long expiryTimestamp) {
        long diff = expiryTimestamp - System.currentTimeMillis();
        // Only a future expiry within one day (86,400,000 ms) qualifies.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    /**
     * 截取用于会话列表的消息预览
     */
    public static String trimMessagePreview(String message) {
        if (message == null) return "";
        String clean = message.replace("\n", " ").trim();
        // Only "\n" is replaced; trimmed text longer than 31 characters keeps 31 plus "...".
        return clean.length() > 31 ? clean.substring(0, 31) + "..." : clean;
    }

    /**
     * VIP 是否需要弹出到期提醒
     */
    public boolean needShowVipDialog(long expiryTimestamp) {
        long diff = expiryTimestamp - System.currentTimeMillis();
        // Three-day window of 259,200,000 ms, inclusive, with expiry still in the future.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000;
    }

    /**
     * 拼接身高与体重
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder heightWeightBuilder = new StringBuilder();
        if (height > 0) {
            heightWeightBuilder.append(height).append("cm");
        }
        if (weight > 0) {
            // Adds the separator only when a height was written: (175, 60) gives "175cm / 60kg",
            // (0, 60) gives "60kg" and (0, 0) gives an empty string.
            if (heightWeightBuilder.length() > 0) heightWeightBuilder.append(" / ");
            heightWeightBuilder.append(weight).append("kg");
        }
        return heightWeightBuilder.toString();
    }

    /**
     * 生成私聊会话唯一标识
     */
    private String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Orders the pair lexicographically so both users get one id: ("bob", "amy") and ("amy",
        // "bob") both give "amy-bob".
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    /**
     * 将以分为单位的金额格式化为元，整数金额省略小数部分
     */
    private static String formatCentToYuan(long cent) {
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        // 12345 gives "123.45", while 500 gives "5.00", which is trimmed to "5"; Locale.US keeps
        // the suffix check on a dot.
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    /**
     * 格式化会话时间
     */
    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 60 * 60_000) return (diff / 60_000) + " min ago";
        // Under a day shows whole hours, e.g. 90 minutes gives "1 h ago"; anything older gives a
        // yyyy-MM-dd date.
        if (diff < 24 * 60 * 60_000) return (diff / 3600_000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 计算动态图片宫格列数
     */
    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // One image gets one column, two or four get a two-column grid, and three or five and up
        // get three columns.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 获取动态图片宫格跨度
     */
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 校验语音消息时长
     */
    private boolean isVoiceDurationValid(long durationMillis) {
        // Inclusive range of 1 to 15 seconds.
        return durationMillis >= 1 * 1000 && durationMillis <= 15 * 1000;
    }

    /**
     * 礼物赠送扣费校验
     */
    protected boolean canAffordGift(long coinBalance, int unitPrice, int quantity) {
        // Casting to long before multiplying keeps a large price times quantity from wrapping in
        // int arithmetic.
        return coinBalance >= (long) unitPrice * quantity;
    }
}
