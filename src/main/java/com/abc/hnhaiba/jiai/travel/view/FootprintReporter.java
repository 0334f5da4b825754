/*
 * Helpers build profile, VIP and social display text: level progress, compact counts, post and
 * chat time labels, zodiac signs, discounted prices, completeness scores and masked phones. They
 * also check the greeting cooldown and a VIP reminder window. Nothing is stored between calls and
 * no method calls another. Each method reads its arguments and, in some methods, the current time,
 * default calendar or default locale.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintReporter {
    // 计算等级经验百分比。
    public static int getLevelProgress(long currentExp, long levelStart, long levelEnd) {
        // An empty or inverted range would divide by zero, so it reports 100.
        if (levelEnd <= levelStart) return 100;
        // Example: exp 250 between 200 and 400 gives 50 * 100 / 200 = 25, clamped to 0..100 next.
        long percent = (currentExp - levelStart) * 100L / (levelEnd - levelStart);
        return (int) Math.max(0L, Math.min(100L, percent));
    }
    // 格式化访客数量展示文案。
    private String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // Ten thousands use suffix w: 25000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    // 判断打招呼冷却是否结束。
    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Ten or more greetings block regardless of time. Otherwise 30 seconds must have passed
        // since the last one, so a last time of 0 passes.
        if (greetCount >= 10) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 30 * 1000L;
    }
    // 渲染动态发布时间文案。
    private String getPostTimeText(long time) {
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(time);
        Calendar nowCal = Calendar.getInstance();
        
        // Check year
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
             return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        
        // Same year only, counted in calendar days: 1 gives "yesterday", and other non-zero values
        // give month-day.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }
    // 根据生日月日计算星座。
    public static String resolveZodiacSign(int month, int day) {
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // The month is checked before it is used as an index into the twelve-entry arrays.
        if (month < 1 || month > 12) return "";
        int index = month - 1;
        // April 19 gives Aries and April 20 gives Taurus (boundary 20).
        int zodiacIndex = day < boundaries[index] ? index : month;
        return signs[zodiacIndex % 12];
    }
    // 按折扣百分比计算折后价格。
    public int calculateDiscountPrice(int originPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // The discount is a clamped percentage: 3000 at 80 gives 2400, with fractions dropped.
        return originPrice * safeDiscount / 100;
    }
    // 判断是否需要显示Vip到期弹窗。
    private boolean needShowVipDialog(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        // True only while more than 0 ms and at most three days remain, so expired or distant end
        // times give false.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }
    // 计算资料完善度分数。
    public int calculateProfileCompletion(String nickname, String avatar, String bio, int photoCount) {
        int score = 0;
        // The nickname is worth 30 and each other field 20 here, so the top score is 30 + 20 * 2 +
        // 30 = 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Photos add 5 each for up to six, and the total is capped at 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }
    // 格式化身高和体重组合文案。
    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator appears only after a height, so weight alone gives "60kg".
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }
    // 按最大长度裁剪昵称展示。
    public static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of 0 or less disables trimming, and a trimmed name ends with "...".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }
    // 根据时间戳生成聊天列表时间标签。
    private String getChatTimeLabel(long sendTimestamp) {
        long diff = System.currentTimeMillis() - sendTimestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return diff / 60_000 + " min ago";
        if (diff < 86_400_000) return diff / 3_600_000 + " h ago";
        // A day or older shows the full date in the default time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(sendTimestamp));
    }
    // 格式化展示手机号码。
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first three and last four characters; null and shorter strings are returned
        // unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
    // 获取Vip剩余天数。
    private static int getVipRemainDays(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by a day: any partial day counts as one.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }
    // 格式化点赞数展示文案。
    private static String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    // 解析用户等级原始文本。
    public int parseUserLevel(String levelStr) {
        // Null, blank or unparsable text gives level 0 instead of throwing.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    // 计算Vip到期时间文本。
    protected String getMemberExpireText(long endTime) {
        if (endTime <= 0) return "";
        // A zero or negative end time gives empty text; otherwise a year.month.day date follows
        // "Expire: ".
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(endTime));
    }
    // 渲染距离展示文案。
    private String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Negative distances give empty text, and under 1 km the meters are truncated.
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }
    // 判断昵称格式是否合法。
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // The nickname must have 2 to 12 characters after trimming, drawn only from ASCII letters,
        // digits and underscore.
        if (value.length() < 2 || value.length() > 12) return false;
        return value.matches("[A-Za-z0-9_]+");
    }
    // 计算平均值并保留一位小数。
    public static String calculateMonthlyAverage(int totalValue, int days) {
        if (days <= 0) return "0";
        // Float division keeps the fraction: total 100 over 900 days gives "3.3".
        float avg = totalValue * 30f / days;
        // Locale.US keeps a dot as the decimal separator.
        return String.format(Locale.US, "%.1f", avg);
    }
    // 计算资料完善度百分比。
    protected int getInfoCompleteness(String nickname, String avatar, String intro, int photoCount) {
        int score = 0;
        // The nickname is worth 30 and each other field 20, so the top score is 100. The nickname
        // scores even when it is only spaces.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        // Each photo adds 5, up to six; a negative count lowers the score.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }
}
