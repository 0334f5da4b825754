/*
 * Stateless helpers that turn raw profile, chat and billing values into clamped numbers or short
 * display strings. Each method reads only its arguments, plus the system clock for the time-based
 * ones, and none calls another, so no call order matters. Most map out-of-range input to a neutral
 * result such as 1, 0, an empty string or "Unknown" instead of throwing.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.util.Locale;

/**
 * 状态与校验助手
 * 收口在线状态、校验规则和阈值判断。
 */
public class TraceValidator {
    public int getVipPackagePrice(int originPrice, int discountRate) {
        // The rate is clamped to 0..100 percent, so 150 acts as 100 and -5 as 0; integer division
        // then truncates, e.g. price 999 at rate 85 gives 84915 / 100 = 849.
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originPrice * safeRate / 100;
    }

    protected int parseUserLevel(String level) {
        // Null, blank and non-numeric text all fall back to level 1, and surrounding spaces are
        // trimmed, so " 3 " parses as 3.
        if (level == null || level.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected int resolveClosenessLevel(int score) {
        // Thresholds must stay ascending because the loop stops at the first one not reached; a
        // score of 250 passes 10, 79 and 247, stops at 520 and gives level 3, and anything below
        // 10 stays 0.
        int[] thresholds = {10, 79, 247, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String maskPhoneNumber(String phone) {
        // Null and strings shorter than seven characters come back unchanged; longer ones keep the
        // first three and last four characters, so "13812345678" becomes "138****5678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces so the preview stays on one line; text over 19 characters is cut
        // to 19 and gets "..." appended, giving at most 22 characters.
        String text = content.replace("\n", " ").trim();
        int maxLength = 19;
        if (text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }

    public static String getGenderText(String gender) {
        // The literal is the receiver, so null is accepted; matching ignores case, and anything
        // other than M or F yields "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public static int getLevelProgress(long currentPoints, long currentLevelPoints, long nextLevelPoints) {
        // A zero or inverted span returns 100 to avoid dividing by zero; otherwise the covered
        // share is clamped to 0..100, e.g. 150 points between 100 and 300 gives 50 * 100 / 200 =
        // 25.
        if (nextLevelPoints <= currentLevelPoints) {
            return 100;
        }
        long progress = (currentPoints - currentLevelPoints) * 100L / (nextLevelPoints - currentLevelPoints);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        // Elapsed time is truncated to whole minutes: under 3 reads as online, under 60 as
        // minutes, under 1440 as whole hours (150 minutes gives "Active 2 h ago"), and a day or
        // more as offline; a future timestamp gives a negative count and reads as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        if (minutes < 3L) {
            return "Online";
        }
        if (minutes < 60L) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60L) {
            return "Active " + (minutes / 60L) + " h ago";
        }
        return "Offline";
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int sentCount) {
        long limit = 20L;
        // A sender at 20 greetings is refused whatever the time; below that, at least ten seconds
        // must have passed since the last greeting.
        if (sentCount >= limit) {
            return false;
        }
        long cooldownMillis = 10L * 1000L;
        return System.currentTimeMillis() - lastGreetTime >= cooldownMillis;
    }

    private int getVipRemainDays(long expireTime) {
        long remainMillis = expireTime - System.currentTimeMillis();
        if (remainMillis <= 0) {
            return 0;
        }
        long oneDayMillis = 24L * 60 * 60 * 1000;
        // Adding one day minus a millisecond before dividing rounds any partial day up, so 25
        // hours left gives 2 and an expiry at or before now gives 0.
        return (int) ((remainMillis + oneDayMillis - 1) / oneDayMillis);
    }

    protected String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "";
        }
        // Counts up to 9999 show thousands with one decimal ("1.5k" for 1500); from 10000 they
        // show ten-thousands with a "w" suffix ("1.2w" for 12000). Locale.US keeps the decimal
        // point a dot.
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    public static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Non-positive parts are omitted and the comma appears only when both are present, so
        // (170, 0) gives "170cm" and (0, 0) an empty string.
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

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        final String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        final int[] edgeDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Each edgeDays entry is the first day of that month belonging to the next sign; earlier
        // days keep index month - 1. The modulo wraps late December, so December 25 gives index 12
        // and Capricorn, while January 15 stays at index 0.
        int index = day < edgeDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    public long getMinuteCharge(int durationSeconds, int minutePrice) {
        if (durationSeconds <= 0 || minutePrice <= 0) {
            return 0L;
        }
        // Any started minute is billed in full: 61 seconds bills 2 minutes, and a non-positive
        // duration or price charges nothing.
        long chargeMinutes = (durationSeconds + 59) / 60;
        return chargeMinutes * minutePrice;
    }

    public static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000d) {
            // Distances under a kilometre are truncated to whole metres (999.9 gives "999m");
            // larger ones show kilometres to one decimal, and negative input yields an empty
            // string.
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    public String formatWealthValue(long value) {
        if (value < 1000L) {
            // Negative values print as "0"; from 1000 the value shows in thousands and from one
            // million in millions, one decimal each, e.g. 2500000 gives "2.5m".
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000L * 1000L) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    private String formatPriceText(long fen) {
        // The amount is in hundredths; after formatting to two decimals a trailing ".00" is
        // dropped, so 1200 gives "12" while 1250 stays "12.50".
        String yuan = String.format(Locale.US, "%.2f", fen / 100d);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        final String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        final int[] splitDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Same sign table and cut-off days as getConstellation, so both give the same sign for a
        // date; March 21 reaches the cut-off 21 and moves to index 3, Aries.
        int index = day < splitDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    public static boolean canLoadMore(int loadedCount, int totalCount) {
        // Loading continues only while a positive total exceeds the loaded count; a total of zero
        // or less stops it.
        return totalCount > 0 && loadedCount < totalCount;
    }
}
