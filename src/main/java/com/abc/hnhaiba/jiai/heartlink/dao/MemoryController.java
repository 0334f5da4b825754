/*
 * Display formatting and simple rules for prices, badges, nicknames, chat dividers and zodiac
 * signs. The class has no fields, and no method calls another, so each result depends only on the
 * arguments and, for the cooldown, divider and expiry checks, on the current clock. Some methods
 * apply the same rule as one another, such as getConstellation and resolveZodiacSign.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.util.Locale;

public class MemoryController {

    private static int calculateDiscountPrice(int originalPrice, int discount) {
        // The discount is clamped to 0..100; 199 at 50 gives 9950 / 100 = 99.
        discount = Math.max(0, Math.min(100, discount));
        return originalPrice * discount / 100;
    }

    private static String getPraiseText(int count) {
        // A non-positive count gives an empty string; 1200 gives "1.2k", and 15000 gives "1.5w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 计算送礼总价（单价 * 数量，数量至少为 1）
     */
    public long calculateGiftTotal(int price, int number) {
        // Casting to long before multiplying keeps large totals out of int range limits; a price
        // below 0 counts as 0 and a number below 1 counts as 1, so 500 with 0 gives 500.
        return (long) Math.max(price, 0) * Math.max(number, 1);
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutoff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // For month 3 day 21 the cutoff is 21, so index becomes 3 and the sign is "Aries"; month
        // 12 at or past its cutoff wraps to index 0.
        if (day >= cutoff[index]) index = month;
        return signs[index % 12];
    }

    public int getVipPackagePrice(int originalPrice, int discount) {
        discount = Math.max(0, Math.min(100, discount));
        return originalPrice * discount / 100;
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int currentGreetCount) {
        // At 5 or more greetings the result is false; otherwise at least 30 seconds must have
        // passed since the last one.
        if (currentGreetCount >= 5) return false;
        long now = System.currentTimeMillis();
        return (now - lastGreetTime) >= 30 * 1000;
    }

    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches the case-sensitive "sys_" prefix or the exact id "8888".
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    // 与上一条消息间隔超过 3 分钟时显示时间分隔
    protected boolean shouldShowTimeDivider(long prevTimestamp, long currentTimestamp) {
        // A non-positive previous time always shows the divider; abs makes the order of the two
        // timestamps irrelevant, and a gap of exactly 3 minutes shows none.
        if (prevTimestamp <= 0) return true;
        return Math.abs(currentTimestamp - prevTimestamp) > 3 * 60 * 1000;
    }

    // 昵称：去除首尾空格后 1~12 位字母、数字或下划线
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // matches needs the whole trimmed text to fit, so an inner space, a symbol or a non-ASCII
        // letter fails, and length is measured after trimming.
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutoff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Same cutoffs and wrap-around as getConstellation.
        if (day >= cutoff[index]) index = month;
        return signs[index % 12];
    }

    private static String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public static String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000_000.0);
    }

    public String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    //  1=VIP, 2=SVIP, 3=SVIP3, 依次类推
    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels from 3 up append the number, so 4 gives "SVIP4".
        return "SVIP" + vipLevel;
    }

    // 金额（分）转文本，整数金额不显示小数（如：10.00 → 10）
    public String formatPriceText(long priceCents) {
        String text = String.format(Locale.US, "%.2f", priceCents / 100.0);
        // 1000 cents formats as "10.00" and becomes "10", 1050 stays "10.50", and -500 gives "-5".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public static boolean isMemberExpired(long memberExpiredAt) {
        // A non-positive expiry counts as expired, as does any time before now.
        return memberExpiredAt <= 0 || memberExpiredAt < System.currentTimeMillis();
    }

    public String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Counts above 99 show "99+".
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    // 将距离（米）格式化为文本
    private static String formatDistance(double distanceM) {
        if (distanceM < 0) return "";
        if (distanceM < 1000) {
            // Metres are truncated, so 999.9 gives "999m"; 1500 gives "1.5km".
            return (int) distanceM + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceM / 1000.0);
    }

    public String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // Float division rounded to one decimal: 10 over 3 gives "3.3".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    private static boolean canLoadMore(int loadedCount, int pageSize) {
        // True only for a full page with a positive pageSize.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
