/*
 * Turns raw counts, money in cents, durations, distances and birthdays into short display strings,
 * and answers small yes/no checks such as whether a cooldown or recall window has passed. Every
 * method works alone on its arguments: none calls another and the class keeps no fields, so calls
 * can come in any order. Results of the greeting and recall checks depend on the device clock read
 * at call time.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DiaryManager {

    /**
     * 动态点赞数格式化（避免负数）
     */
    private String formatLikeCount(int likeCount) {
        // Zero or negative counts give an empty string so nothing is shown; below 1000 the number
        // is printed as is, below 10000 it is shown in thousands with one decimal (1500 → "1.5k"),
        // and above that in units of ten thousand with a "w" suffix (25000 → "2.5w").
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(java.util.Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", likeCount / 10000f);
    }

    /** 动态列表点赞与评论按钮点击后的数字更新（乐观更新） */
    protected int updatePraiseCount(int current, boolean isPraised) {
        // Un-praising is clamped so the count never goes negative: current 0 with isPraised false
        // stays 0.
        return isPraised ? current + 1 : Math.max(0, current - 1);
    }

    private String getUnreadBadgeText(int count){
        //消息提醒
        if (count <= 0) {
            return "";
        }
        // Large counts are capped for the badge, so 150 shows "99+".
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public String formatPriceText(long price){
        //价格格式
        String priceText = String.format(Locale.US, "%.2f", price / 100.0);
        if (priceText.endsWith(".00")) {
            priceText = priceText.substring(0, priceText.length() - 3);
        }
        return priceText;
    }
    public String buildBodyInfo(int height, int weight) {
        //身材信息
        StringBuilder builder = new StringBuilder();
        // Non-positive values are left out and the comma goes in only when both parts exist: (170,
        // 0) → "170cm", (170, 60) → "170cm, 60kg".
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // The min works out to 10, so after 10 greetings this is false; otherwise at least 60
        // seconds must have passed since lastGreetTime.
        if (greetCount >= Math.min(10, Integer.MAX_VALUE)) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= TimeUnit.SECONDS.toMillis(60);
    }

    public static String getAveragePerMonth(int total, int month) {
        // A non-positive month returns "0" instead of dividing by zero; otherwise one decimal,
        // e.g. 7 over 2 → "3.5".
        if (month <= 0) return "0";
        float avg = (float) total / month;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected String formatVoiceDuration(int seconds) {
        // Negative input is treated as 0, and hours appear only from one hour up: 3725 →
        // "1:02:05", 125 → "02:05".
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    protected String formatCharmValue(long charm) {
        // Negative values print as "0"; 1500 → "1.5k", 2500000 → "2.5m".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(java.util.Locale.US, "%.1fk", charm / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", charm / 1000000.0);
    }

    public String formatDistance(double meters) {
        //距离展示
        if (meters < 0) return "";
        // Distances under a kilometre are cut to whole metres (999.9 → "999m"); from 1000 on they
        // use km with one decimal (1500 → "1.5km"); negatives give an empty string.
        if (meters < 1000) return (int) meters + "m";
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000);
    }

    protected String joinProfileTags(String[] tags) {
        // Null or blank tags are skipped, the rest are trimmed, and only appended tags count
        // toward the limit of four.
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(t.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /** 计算下一页 offset */
    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs clamp to 0, so the next offset is offset plus page size: (20, 10) → 30,
        // (-5, 10) → 10.
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        int loaded = safeOffset + safePageSize;
        return loaded; // pageSize = 加载数量
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // A day before the month's cutoff keeps the sign at index month-1, otherwise it moves to
        // index month; index 12 wraps to 0. March 20 → Pisces, March 21 → Aries, December 22 →
        // Capricorn. The day itself is not range-checked.
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < cutoffs[month - 1] ? month - 1 : month;
        return names[index % names.length];
    }

    protected String formatVisitorCount(int count) {
        // Unlike the like-count formatter, zero or less shows "0" rather than an empty string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 会员剩余天数，不足一天按一天计 */
    protected int getVipRemainDays(long expireAt) {
        long remain = expireAt - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Rounds the remaining time up to whole days: 1 ms left → 1, exactly one day → 1, one day
        // plus 1 ms → 2.
        long dayMills = 24L * 60 * 60 * 1000;
        return (int) ((remain + dayMills - 1) / dayMills);
    }

    private static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Uses "&" when the URL already has a query string, else "?"; the code is appended as
        // given.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    private static long getGiftCoinCost(int price, int count) {
        // Price clamps to at least 0 and count to at least 1, and the product is taken in long:
        // (100, 0) → 100.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /** 发送后两分钟内可撤回 */
    private static boolean canRecallMessage(long sendTime) {
        // A non-positive send time is never recallable; the two-minute window includes exactly
        // 120000 ms.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    public static int parseUserLevel(String raw) {
        // Blank or non-numeric input falls back to level 1; zero and negative numbers are returned
        // as parsed.
        if (raw == null || raw.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private boolean checkRecordDuration(long durationMs) {
        // Accepts recordings from 2000 to 15000 ms, both ends included.
        return durationMs >= 2000 && durationMs <= 15000;
    }
}
