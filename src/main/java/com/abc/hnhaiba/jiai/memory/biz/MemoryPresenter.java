/*
 * Applies display and validation rules for counts, tags, durations, zodiac signs, VIP badges and
 * post content. There are no fields and no calls between methods, so each result depends only on
 * its arguments, except the membership and greeting checks, which also read the system clock.
 * Counts shorten to "k" from 1000 and to "w" from 10000, with one decimal place.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Memory 模块展示规则处理。
 * <p>
 * 负责展示文本、数量格式和计数规则处理。
 */
public class MemoryPresenter {

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Captures ASCII word characters after '#' and returns each tag without the '#'.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped without using a slot, and at most three trimmed
            // tags are joined; {"a", " ", "b", "c", "d"} gives "a / b / c".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    protected String formatCallDuration(int duration) {
        // Negative durations clamp to "00:00"; 3661 gives "1:01:01".
        int safeDuration = Math.max(duration, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    // 根据月、日计算星座。
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each entry is the first day of the next sign in that month; 15 March is below 21 and
        // stays at index 2 (Pisces), while 21 March moves to index 3 (Aries).
        int[] dates = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < dates[month - 1] ? month - 1 : month;
        // On or after 22 December the index is 12, and the modulo wraps it back to Capricorn.
        return signs[index % 12];
    }

    // 会员是否过期，未设置有效期也视为过期。
    private boolean isMemberExpired(long expireTime) {
        // A non-positive expiry time counts as expired, as does any time already past.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static int updatePraiseCount(int count, boolean isSelecting){
            if(isSelecting) return count+1;
            // Decrementing is floored at 0; incrementing has no cap.
            return Math.max(0,count-1);
    }

    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            // Trimming first lets " 42 " parse; any non-numeric or out-of-int-range text gives 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Float division with one decimal, so 1500 gives "1.5k".
            return String.format(Locale.US, "%.1fk", count / 1000F);
        }
        // Values of 10000 and above are divided by 10000, so 25000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    public boolean checkMobileNumber(String s) {
        // The whole string must be 11 digits, starting with 1 and then a digit from 3 to 9.
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    // 等级进度展示，计算当前等级已完成百分比。
    public static int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        // Experience of 150 between 100 and 300 gives 25, clamped to 0..100.
        long progress = (exp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public static String getAveragePerMonth(int totalCount, int monthCount) {
        if (monthCount <= 0) return "0";
        // Float division keeps the fraction, so 10 over 4 months gives "2.5".
        float average = totalCount / (float) monthCount;
        return String.format(Locale.US, "%.1f", average);
    }

    public static long getGiftCoinCost(int count, int coinPrice) {
        int safeCount = Math.max(count, 0);
        // The price is raised to at least 1 and the count to at least 0, and long multiplication
        // avoids overflow; (3, 0) costs 3.
        int safePrice = Math.max(coinPrice, 1);
        return (long) safeCount * safePrice;
    }

    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, so 5 gives "SVIP5".
        return "SVIP" + vipLevel;
    }

    protected boolean checkPostContent(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        // A post with no text is valid only with at least one image; otherwise the trimmed text
        // must be at most 140 characters, whatever the image count.
        if (safeContent.isEmpty()) return imageCount > 0;
        return safeContent.length() <= 140;
    }

    public long calculateGiftTotal(int count, int coinPrice) {
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(coinPrice, 1);
        return (long) safeCount * safePrice;
    }

    // 招呼冷却判断，每日次数用尽或冷却未结束时返回 false。
    protected boolean isGreetCooldownFinished(long lastActionTime, int dailyAttempts) {
        // Five or more attempts block regardless of time; otherwise at least 10000 ms must have
        // passed since lastActionTime.
        if (dailyAttempts >= 5) return false;
        long cooldownMs = 10 * 1000;
        return (System.currentTimeMillis() - lastActionTime) >= cooldownMs;
    }

    private String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Counts above 999 collapse to "999+", and non-positive counts show nothing.
        return count > 999 ? "999+" : String.valueOf(count);
    }

    private int computeLikeCountAfterToggle(int currentCount, boolean selected) {
        if (selected) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    private String calculateMonthlyAverage(int totalCount, int monthCount) {
        if (monthCount <= 0) return "0";
        // 7 over 2 months gives "3.5"; a month count of zero or less gives "0".
        float average = totalCount / (float) monthCount;
        return String.format(Locale.US, "%.1f", average);
    }

    public String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000F);
        }
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }
}
