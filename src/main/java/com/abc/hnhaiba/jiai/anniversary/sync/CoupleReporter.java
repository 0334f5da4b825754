/*
 * Stateless validation and formatting helpers: monthly averages, VIP names, gift and per-minute
 * coin totals, age, post-time and last-active labels, height and weight text, message digests,
 * compact counts, distance, nickname truncation and legality, SMS-code and zodiac checks,
 * image-resize URLs, voice duration and symmetric chat ids. No fields are shared, so every method
 * works only from its arguments, the system clock and the default locale and time zone.
 * getAveragePerMonth and calculateMonthlyAverage compute the same result, as do getAgeFromBirthday
 * and calculateAge.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 核心工具类：业务数据验证与格式化输出
 */
public class CoupleReporter {

    // 月度均值
    private String getAveragePerMonth(int total, int months) {
        // Zero or negative months give "0". Otherwise the value is float division with one
        // decimal: 10 over 4 gives "2.5".
        if (months <= 0) return "0";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    // VIP 等级展示
    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // 1 gives "VIP", 2 gives "SVIP", higher levels append the number.
        return "SVIP" + vipLevel;
    }

    // 礼物总价计算
    public static long calculateGiftTotal(int giftCount, int coinPriceOfEach) {
        // A negative count becomes 0 and a price below 1 becomes 1. The product is formed in long.
        return (long) Math.max(giftCount, 0) * Math.max(coinPriceOfEach, 1);
    }

    // 年龄计算
    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Year difference in the default time zone, minus one before this year's birthday.
        // Non-positive input gives 0.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year comes off while the birth month and day are still ahead. Future dates clamp to 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    // 动态发布时间
    private String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(timestamp);
        // A different calendar year always shows the full date, so Dec 31 viewed on Jan 1 shows
        // "yyyy-MM-dd" rather than "yesterday".
        if (now.get(Calendar.YEAR) != t.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(t.getTime());
        }
        // Day-of-year difference within one year: 0 gives the time, 1 gives "yesterday", and
        // anything else, including a future day with a negative difference, gives month-day.
        int days = now.get(Calendar.DAY_OF_YEAR) - t.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(t.getTime());
        }
        if (days == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(t.getTime());
    }

    // 身高体重展示
    protected String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm");
        if (weightKg > 0) {
            // Same rules as CoupleManager.formatHeightWeight, but with a " / " separator.
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    // 会话摘要
    public String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) return "";
        // Newlines become spaces before trimming, so a multi-line message shows on one line.
        // Content over 16 characters is cut to 16 plus "...".
        String content = lastMessage.replace("\n", " ").trim();
        if (content.length() > 16) return content.substring(0, 16) + "...";
        return content;
    }

    // 年龄判定
    protected int calculateAge(long birthDate) {
        // Same computation as getAgeFromBirthday, as an instance method: a birthday later this
        // year subtracts one, and a future date clamps to 0.
        if (birthDate <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    // 月度收益
    private static String calculateMonthlyAverage(int income, int months) {
        if (months <= 0) return "0";
        // Output is identical to getAveragePerMonth: 7 over 2 gives "3.5".
        return String.format(Locale.US, "%.1f", (float) income / months);
    }

    // 按分钟计费（不足一分钟按一分钟计）
    private static long getMinuteCharge(int totalSeconds, int perMinuteCoin) {
        if (totalSeconds <= 0 || perMinuteCoin <= 0) return 0;
        // Adding 59 makes any partial minute count as a full one: 120 seconds bills 2 minutes and
        // 121 bills 3.
        long minute = (totalSeconds + 59) / 60;
        return minute * perMinuteCoin;
    }

    // 评论数量展示
    private String formatCommentCount(int commentCount) {
        if (commentCount <= 0) return "0";
        if (commentCount < 1000) return String.valueOf(commentCount);
        // 1500 gives "1.5k" and 12000 gives "1.2w". Non-positive counts give "0".
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    // 距离展示
    public static String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) return "";
        // Meters are truncated below 1 km. Above that the value shows in km with one decimal.
        if (distanceMeter < 1000) return ((int) distanceMeter) + "m";
        return String.format(java.util.Locale.US, "%.1fkm", distanceMeter / 1000);
    }

    // 昵称截断展示
    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength disables truncation.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    // 验证码格式
    public boolean checkSmsCode(String code) {
        // The code must be exactly six characters. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 聊天室标识
    protected String getPrivateChatId(String currentUserId, String targetUserId) {
        // Sorting the ids gives both users the same room id whatever the argument order.
        if (currentUserId == null || targetUserId == null) return "";
        return currentUserId.compareTo(targetUserId) < 0
                ? (currentUserId + "-" + targetUserId)
                : (targetUserId + "-" + currentUserId);
    }

    // 在线状态文案
    public String formatLastActiveTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Whole minutes, truncated. Under 3 minutes, including future timestamps, shows "Online".
        // Example: 150 minutes gives "Active 2 h ago", and a day or more gives "Offline".
        long diffMin = diff / (60 * 1000);
        if (diffMin < 3) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    // 图片裁剪参数追加
    private static String appendImageResizeParam(String originUrl, int targetWidth) {
        // Null, empty or non-positive width returns the URL unchanged. Otherwise the parameter
        // joins with "&" if a query already exists, else "?": "a.jpg" with 200 gives
        // "a.jpg?imageView2/2/w/200".
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) return originUrl;
        StringBuilder result = new StringBuilder(originUrl);
        String separator = originUrl.contains("?") ? "&" : "?";
        result.append(separator).append("imageView2/2/w/").append(targetWidth);
        return result.toString();
    }

    // 昵称合规性校验
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming (2 to 20), and only ASCII letters, digits and
        // underscores may remain.
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    // 星座计算
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Same cutoff table as the other zodiac helpers: a day before the month's boundary keeps
        // index month-1, and December 22 or later wraps to Capricorn.
        int signIndex = day < boundary[month - 1] ? month - 1 : month;
        if (signIndex >= names.length) signIndex = 0;
        return names[signIndex];
    }

    // 语音时长展示
    private String formatVoiceDuration(int totalSeconds) {
        // Negative input clamps to 0. Hours appear only when nonzero: 59 gives "00:59" and 3600
        // gives "1:00:00".
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, seconds);
    }
}
