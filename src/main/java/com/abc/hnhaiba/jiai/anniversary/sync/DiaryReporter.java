/*
 * Stateless formatting and arithmetic helpers for prices, levels, ages, counts, badges, zodiac
 * signs and profile text. Each method reads only its arguments and, for time-based ones, the
 * system clock and default calendar. No method calls another and no state is shared, so call order
 * does not matter.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.util.Calendar;
import java.util.Locale;

public class DiaryReporter {

    private static int parseSafeInt(String value) {
        // Null, blank, non-numeric and out-of-int-range text all return 0, so a return of 0 cannot
        // be told apart from a real "0". Surrounding spaces are trimmed, so " 42 " gives 42.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String formatCharmValue(long heartValue) {
        // Below 1000 the raw value prints, with negatives shown as "0". For example, 1500 prints
        // "1.5k" and 2500000 prints "2.5m".
        if (heartValue < 1000) return String.valueOf(Math.max(heartValue, 0));
        if (heartValue < 1000000) {
            double k = heartValue / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = heartValue / 1000000.0;
        return String.format(Locale.US, "%.1fm", m);
    }

    public static boolean isMemberExpired(long expireAt) {
        if (expireAt <= 0) return true;
        return expireAt < System.currentTimeMillis();
    }

    public int calculateDiscountPrice(int originalPriceFen, int discountPercent) {
        // The percent is clamped to 0–100 and is the share actually paid. For example, 1999 fen at
        // 80 gives 1999*80/100 = 1599, because integer division truncates.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPriceFen * safeDiscount / 100;
    }

    protected int getLevelProgress(long currentExp, long levelUpExp, long nextLevelUpExp) {
        // Returns the percent through the current level band. With levelUp 100, next 300 and
        // current 250, progress is 150*100/200 = 75. An empty or inverted band returns 100, and
        // results are clamped to 0–100.
        if (nextLevelUpExp <= levelUpExp) return 100;
        long progress = (currentExp - levelUpExp) * 100 / (nextLevelUpExp - levelUpExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Age drops by one while today's month and day are before the birthday's month and day. Birthdays
     * in the future give 0.
     */
    private static int getAgeFromBirthday(long birthday) {
        // A zero or negative timestamp gives 0. Both calendars use the default time zone.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    private static String formatCommentCount(int count) {
        // Unlike buildBadgeLabel, zero and negative counts show "0" rather than an empty string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    private static int resolveClosenessLevel(int value) {
        // The second and third thresholds differ from the other closeness tables, so for example
        // 221 reaches level 3 here.
        int[] thresholds = new int[]{10, 96, 221, 520, 1314};
        int level = 0;
        for (int r = 0; r < thresholds.length; r++) {
            if (value >= thresholds[r]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private long calculateCallCost(int seconds, int pricePerMin) {
        if (seconds <= 0 || pricePerMin <= 0) return 0;
        // Partial minutes round up: 1 s bills as 1 minute and 60 s also bills as 1.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMin;
    }

    public static int calculateExpPercent(long currentExp, long levelUpExp, long nextLevelUpExp) {
        if (nextLevelUpExp <= levelUpExp) return 100;
        // Same band arithmetic as getLevelProgress. For example, 50 exp into a 200-exp band gives
        // 25.
        long progress = (currentExp - levelUpExp) * 100 / (nextLevelUpExp - levelUpExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static String formatCentToYuan(long cent) {
        // Formats to two decimals, then drops a trailing ".00". So 1500 gives "15", while 1550
        // stays "15.50".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private String resolveVipBadge(int vipType) {
        if (vipType <= 0) return "";
        if (vipType == 1) return "VIP";
        if (vipType == 2) return "SVIP";
        // Types above 2 append their number, so 3 gives "SVIP3".
        return "SVIP" + vipType;
    }

    private static String formatVoiceDuration(int seconds) {
        int s = Math.max(seconds, 0);
        int h = s / 3600, m = (s % 3600) / 60, sec = s % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, sec);
        return String.format(Locale.US, "%02d:%02d", m, sec);
    }

    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when a height was already written. For example, 170 and
            // 0 give "170cm", and 0 and 60 give "60kg".
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // boundary[i] is the first day of the following sign in month i+1. For example, March 21
        // moves the index to 3 (Aries), while March 20 stays at 2 (Pisces). December 22 gives
        // index 12, which wraps to Capricorn. The day itself is not range-checked.
        int[] boundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= boundary[index]) index = month;
        return signs[index % 12];
    }

    public static boolean canAffordGift(long walletFen, int priceFen, int count) {
        // The long cast happens before multiplying, so a large price times count does not wrap in
        // int.
        return walletFen >= (long) priceFen * count;
    }

    private boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 1 s to 30 s.
        return durationMs >= 1000 && durationMs <= 30000;
    }
}
