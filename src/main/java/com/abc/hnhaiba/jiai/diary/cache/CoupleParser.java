/*
 * Formats and checks values for gifts, membership time, counts, levels and messages: balance
 * checks, remaining VIP days, expiry flags, compact k/m/w counts, level progress percentages,
 * zodiac signs and grid column counts. No fields exist, so the methods are independent. Those
 * measuring remaining time read the system clock, and date formatting uses the default time zone
 * and locale.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleParser {

    protected boolean isBalanceEnough(long balance, int unitPrice, int giftCount) {
        // The long cast before multiplying keeps a large price times count from overflowing int.
        return balance >= (long) unitPrice * giftCount;
    }

    public boolean needShowMessageTime(long previousTimestamp, long currentTimestamp) {
        // A non-positive previous stamp means no earlier message, so the time always shows.
        if (previousTimestamp <= 0) {
            return true;
        }
        // abs makes the order of the two stamps irrelevant, and a gap of exactly five minutes does
        // not show the time.
        return Math.abs(currentTimestamp - previousTimestamp) > 5 * 60 * 1000L;
    }

    protected String getAveragePerMonth(int score, int homeCount) {
        if (homeCount <= 0) {
            return "0";
        }
        // Example: 7 over 2 gives "3.5".
        return String.format(Locale.US, "%.1f", (float) score / homeCount);
    }

    private int getVipRemainDays(long memberEndTime) {
        long remain = memberEndTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Rounds up to whole days: 1 ms left gives 1, exactly one day gives 1, and one day plus 1
        // ms gives 2.
        return (int) ((remain + 86399999L) / 86400000L);
    }

    public static String formatCharmValue(long value) {
        if (value < 1000) {
            // Negatives show as "0".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            // 999999 rounds to "1000.0k" rather than switching to m.
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    public static int resolveClosenessLevel(int progress) {
        int[] levelsPro = {10, 82, 299, 520, 1314};
        int level = 0;
        // Counts the thresholds reached, 0 to 5. 80 gives 1 here but 2 in
        // CoupleManager.getIntimacyLevel.
        for (int levelPro : levelsPro) {
            if (progress >= levelPro) {
                level++;
            }
        }
        return level;
    }

    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    public int parseGiftCount(String giftCount) {
        // Blank or non-numeric text falls back to 1, but "0" or negative numbers pass through
        // unchanged.
        if (giftCount == null || giftCount.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(giftCount.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    public String formatVipExpireDate(long memberEndTime) {
        if (memberEndTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(memberEndTime));
    }

    private static int parseSafeInt(String number) {
        if (number == null || number.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(number.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    private String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The cast truncates, so 999.9 gives "999m", and 1000 gives "1.0km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    private String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // first day of the next sign within each month
        int[] boundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Same month and cut-day mapping as CoupleManager.resolveZodiacSign: month 12 from day 22
        // on wraps to index 0.
        int idx = (day < boundary[month - 1]) ? month - 1 : month;
        return constellations[idx % 12];
    }

    protected int calculateVipLeftDays(long memberEndTime) {
        long remain = memberEndTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Ceiling division into days, as in getVipRemainDays.
        return (int) ((remain + 86399999L) / 86400000L);
    }

    public static boolean isMemberExpired(long memberEndTime) {
        // Non-positive end times count as expired, and an end time equal to now is not yet
        // expired.
        return memberEndTime <= 0 || memberEndTime < System.currentTimeMillis();
    }

    protected int getLevelProgress(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        // Example: 150 between 100 and 200 gives 50. Values outside the range clamp to 0 or 100,
        // and an empty or reversed range gives 100.
        long percent = (currentExp - levelStartExp) * 100 / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images use two columns, one or fewer use one, and anything else uses three.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private static String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        // Level 3 and up gives "SVIP" plus the number, such as "SVIP3".
        return "SVIP" + level;
    }

    private boolean shouldShowRenewTip(long memberEndTime) {
        long now = System.currentTimeMillis();
        long remain = memberEndTime - now;
        // The window here is three days.
        return remain > 0 && remain <= 3 * 24 * 60 * 60 * 1000L;
    }

    private String getPraiseText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
}
