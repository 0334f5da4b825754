/*
 * Stateless profile and account helpers: nickname shortening and checks, per-minute call cost,
 * count and price text, phone masking and checks, renewal windows, zodiac signs, body info text,
 * verify codes, greeting limits and photo grid columns. No fields are kept, so each method works
 * only from its arguments and, for the time checks, the current clock. Several methods repeat
 * rules found in TraceController and PromiseValidator.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.util.Locale;

public class TraceManager {
    /**
     * A maxLength of zero or below turns the limit off, and null becomes "". Otherwise text longer
     * than the limit keeps maxLength characters plus "...".
     */
    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Trims first, so surrounding spaces are allowed but not counted. The trimmed text must be 2
     * to 20 ASCII letters, digits or underscores, so "ab" passes and "a b" fails.
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        if (value.length() < 2 || value.length() > 20) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Bills each started minute, rounding seconds up: 61 seconds at 50 per minute is 2 × 50 = 100,
     * in the rate's unit. Zero or a negative value for either argument gives 0.
     */
    public static long calculateCallCost(int seconds, int ratePerMinuteCents) {
        if (seconds <= 0 || ratePerMinuteCents <= 0) {
            return 0L;
        }
        long minutes = (seconds + 59) / 60;
        return minutes * ratePerMinuteCents;
    }

    /**
     * Uses the k and w steps of TraceController.formatCommentCount, but zero or negative gives ""
     * instead of "0".
     */
    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000F);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000F);
    }

    /**
     * Applies the same whole-string rule as checkMobileNumber: eleven digits, starting with "1"
     * and then 3 to 9.
     */
    private static boolean isValidPhone(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * True only while expiry lies in the future and at most three days away.
     */
    private boolean shouldShowRenewTip(long expireAt) {
        long diff = expireAt - System.currentTimeMillis();
        return diff > 0 && diff <= 3L * 24L * 60L * 60L * 1000L;
    }

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * Uses the same cutoff table and wrap-around as TraceController.getConstellation.
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int index = month - 1;
        if (day >= days[index]) {
            index = month;
        }
        return names[index % 12];
    }

    /**
     * Formats cents to two decimals and drops a trailing ".00", as in
     * TraceController.formatPriceText.
     */
    private String formatPriceText(long cents) {
        String text = String.format(Locale.US, "%.2f", cents / 100.0D);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * Returns a one-decimal float average, or "0" when activeMonths is zero or negative.
     */
    protected String getAveragePerMonth(int totalCount, int activeMonths) {
        if (activeMonths <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f",
                (float) totalCount / activeMonths);
    }

    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Only positive parts appear, and " / " is added only when both are present: (170, 60) gives
     * "170cm / 60kg", (0, 60) gives "60kg", and both zero give "".
     */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Needs exactly six characters, each passing Character.isDigit, which accepts any Unicode
     * digit, not only ASCII.
     */
    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Ten or more greetings today blocks sending; otherwise at least 30 seconds must have passed
     * since the last one.
     */
    private boolean canSendGreeting(long lastGreetAt, int todayGreetCount) {
        if (todayGreetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetAt >= 30 * 1000L;
    }

    protected boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Follows the same rules as formatHeightWeight, but the separator is " | ".
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Follows the same steps as PromiseValidator.formatWealthValue: plain below 1000, negatives as
     * "0", then "k" and "m" with one decimal.
     */
    public static String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000D);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000D);
    }

    /**
     * Zero or one photo gives one column, and two or four give two columns. Any other count, such
     * as 3 or 5, gives three.
     */
    private static int calculateGridColumns(int photoCount) {
        if (photoCount <= 1) {
            return 1;
        }
        if (photoCount == 2 || photoCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Accepts 2 to 15 seconds, both ends included.
     */
    private static boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2000L && durationMs <= 15000L;
    }
}
