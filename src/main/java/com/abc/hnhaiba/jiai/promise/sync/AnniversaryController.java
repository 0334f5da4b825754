/*
 * Turns raw profile, chat, call, distance and count values into display text or yes/no checks.
 * Each method depends only on its arguments, plus the clock in isVipExpired. The class has no
 * fields, so calls share no state and need no order. Decimal output uses Locale.US, so the
 * separator is always a dot.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.util.Locale;

public class AnniversaryController {
    /**
     * Score is 30 for nickname, 20 each for signature and city, plus 5 per cover up to six. Three
     * fields and 4 covers give 70 + 20 = 90. Only the nickname is not trimmed, so a
     * whitespace-only nickname still scores.
     */
    public static int calculateProfileCompletion(String nickname, String signature, String city, int pickCover) {
        // A negative pickCover is not raised to zero, so it subtracts 5 per unit from the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (city != null && !city.trim().isEmpty()) score += 20;
        int pick = Math.min(pickCover, 6);
        score += pick * 5;
        return Math.min(score, 100);
    }

    /**
     * cost is in hundredths: 1999 gives "19.99" and 500 gives "5.00", then "5". 150 stays "1.50",
     * because only a ".00" ending is cut.
     */
    private static String formatPriceText(long cost) {
        double rmbValueNeedPay = cost * 1.0 / 100;
        String priceText = String.format(Locale.US, "%.2f", rmbValueNeedPay);
        if (priceText.endsWith(".00")) {
            priceText = priceText.substring(0, priceText.length() - 3);
        }
        return priceText;
    }

    private boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String formatVoiceDuration(int second) {
        // Negative input becomes 0 and prints "00:00". timeMinute holds whole hours: 3725 prints
        // "1:02:05", while 125 prints "02:05".
        int totalSecond = Math.max(second, 0);
        int timeMinute = totalSecond / 3600;
        int m = (totalSecond % 3600) / 60;
        int s = totalSecond % 60;

        if (timeMinute > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", timeMinute, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    private static String getUnreadBadgeText(int dealCount) {
        if (dealCount <= 0) {
            return "";
        }
        if (dealCount > 99) {
            return "99+";
        }
        return String.valueOf(dealCount);
    }

    private static String getGenderText(String value) {
        // Calling equalsIgnoreCase on the literal lets null reach "Unknown" without an exception.
        boolean same = "M".equalsIgnoreCase(value);
        if (same) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(value)) {
            return "Female";
        }
        return "Unknown";
    }

    private static int resolveClosenessLevel(int score) {
        // level counts the thresholds reached, stopping at the first one missed. A score of 300
        // passes 10, 73 and 261 but not 520, giving 3; a score of 1314 or more gives 5.
        int[] days = {10, 73, 261, 520, 1314};
        int level = 0;

        for (int i = 0; i < days.length; i++) {
            if (score < days[i]) {
                return level;
            }
            level++;
        }
        return level;
    }

    protected boolean needShowMessageTime(long lastMsgTime, long time) {
        // A non-positive lastMsgTime means there is no earlier message, so the time shows.
        // Math.abs makes the argument order irrelevant, and a gap of exactly 600000 ms gives
        // false.
        if (lastMsgTime <= 0) {
            return true;
        }
        long diff = time - lastMsgTime;
        // 10分钟
        return Math.abs(diff) > 10 * 60 * 1000;
    }

    private String formatDistance(double distanceMeters) {
        // Below 1000 the meters are truncated, so 999.9 gives "999m". From 1000 up the value is
        // shown in kilometers with one decimal, so 1500 gives "1.5km".
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);


    }

    private long calculateCallCost(int callTime, int costPerMin) {
        if (callTime <= 0 || costPerMin <= 0) {
            return 0;
        }
        // Adding 59 rounds partial minutes up, so 61 seconds bills 2 minutes. The long cast keeps
        // the product from overflowing int.
        int minutes = (callTime + 59) / 60;
        return (long) minutes * costPerMin;
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {
                "Capricorn",
                "Aquarius",
                "Pisces",
                "Aries",
                "Taurus",
                "Gemini",
                "Cancer",
                "Leo",
                "Virgo",
                "Libra",
                "Scorpio",
                "Sagittarius"

        };
        // endDays[month - 1] is the first day of the sign that starts in that month. For December
        // 25, 25 >= 22 gives index 12, which % 12 wraps to Capricorn; March 10 gives index 2,
        // Pisces.
        int index = day >= endDays[month - 1] ? month : month - 1;
        return signs[index % 12];
    }

    public boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired; an expiry equal to now does not.
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    private String formatHeightWeight(int height, int weight) {
        StringBuilder parts = new StringBuilder();
        if (height > 0) {
            parts.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when height was written, so (0, 70) gives "70kg" and (0,
            // 0) gives an empty string.
            if (parts.length() > 0) {
                parts.append(", ");
            }
            parts.append(weight).append("kg");
        }
        return parts.toString();
    }

    public static int parseUserLevel(String rawLevel) {
        // Null, blank or unparsable input falls back to 1, but a parsed 0 or negative value is
        // returned as is.
        if (rawLevel == null || rawLevel.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    public String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        // Float rounding can reach the next text: 9999 prints "10.0k", and 25000 prints "2.5w".
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String limitNicknameLength(String nickName, int limit) {
        if (nickName == null) {
            return "";
        }
        // A non-positive limit turns truncation off. substring counts UTF-16 chars, so a cut may
        // split a surrogate pair.
        if (limit <= 0 || nickName.length() <= limit) {
            return nickName;
        }
        return nickName.substring(0, limit) + "...";
    }

    private boolean checkRecordDuration(long duration) {
        return duration >= 2 * 1000L && duration <= 60 * 1000;
    }

    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images get two columns, so four images form a 2 x 2 grid. Any other count
        // above one gets three.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private static boolean hasMoreData(int pageNum, int pageSize) {
        // (20, 20) is true and (12, 20) is false; a non-positive pageSize always gives false.
        return pageSize > 0 && pageNum >= pageSize;
    }

    public boolean canAffordGift(long balance, int costPerGift, int count) {
        return balance >= (long) costPerGift * count;
    }
}
