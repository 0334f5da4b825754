/*
 * Profile, chat, VIP and post helpers. They cover completion scores, count and distance text,
 * gender and message labels, phone and code checks, intimacy levels, discounts, progress, age,
 * post limits and grid columns. The class has no fields and its methods do not call one another,
 * so each can be used alone. The time-based methods read the system clock or Calendar.getInstance
 * per call, so they follow the device clock and the default time zone.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.util.Calendar;
import java.util.Locale;

public class FootprintReporter {
    protected int calculateProfileCompletion(String nickname, String avatar, String desc, int photoCount) {
        int score = 0;
        // The weights 30, 20, 20 and 5 per photo up to 6 reach exactly 100. The nickname is not
        // trimmed, so spaces alone score.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (desc != null && !desc.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1500 gives "1.5k" and 25000 gives "2.5w", while 9999 rounds up to "10.0k".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String getGenderText(String gender) {
        // equalsIgnoreCase returns false for null, so null and any unmatched value give Unknown.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    protected boolean isValidPhone(String phone) {
        // Requires exactly eleven digits, a leading 1 and a second digit from 3 to 9. matches
        // tests the whole string.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static int getIntimacyLevel(int intimacy) {
        // The level counts thresholds reached in a row, from 0 to 5: 87 gives 1 and 88 gives 2.
        int[] thresholds = {10, 88, 277, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    protected String getMessageTypeLabel(int type) {
        switch (type) {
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

    public int getVipPackagePrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // The discount is a percentage clamped to 0..100, and integer division truncates: a price
        // of 199 at 85 gives 169.
        return originalPrice * safeDiscount / 100;
    }

    public static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2 * 1000L && durationMs <= 60 * 1000L;
    }

    public boolean canAffordGift(long balance, int giftPrice, int quantity) {
        // Widening to long before multiplying keeps large price-times-quantity values from
        // wrapping.
        return balance >= (long) giftPrice * quantity;
    }

    private String getPraiseText(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Day of each month on which the next sign begins
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // January 19 gives index 0, Capricorn, and January 20 gives Aquarius. December 22 gives
        // 12, which the modulo wraps to Capricorn.
        int index = day < cutoffDays[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    public boolean shouldShowTimeDivider(long previousMessageTime, long currentMessageTime) {
        if (previousMessageTime <= 0L) {
            return true;
        }
        // The gap must exceed 3 minutes in either direction.
        return Math.abs(currentMessageTime - previousMessageTime) > 3 * 60 * 1000L;
    }

    protected boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit also accepts digits from non-ASCII scripts.
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected int getLevelProgress(long current, long mid, long max) {
        if (max <= mid) {
            return 100;
        }
        // Clamped to 0..100: current 150, mid 100 and max 300 give 25, and a current below mid
        // gives 0.
        return (int) Math.max(0L, Math.min(100L, (current - mid) * 100L / (max - mid)));
    }

    private int calculateAge(long birthday) {
        if (birthday <= 0L) {
            return 0;
        }
        // Both dates use the default time zone of Calendar.getInstance.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is subtracted while today's month and day are still before the birth month and day.
        // A birthday of 0 or less gives 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Truncated to whole meters below 1000; at and above 1000, 1500 gives "1.5km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000D);
    }

    private static int calculateVipLeftDays(long vipEndTime) {
        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0L) {
            return 0;
        }
        // Rounds up to whole days, so 1 ms left counts as 1 day.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1L) / (24 * 60 * 60 * 1000L));
    }

    private static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // Blank text is allowed only with at least one image. Otherwise the trimmed text may
            // have up to 140 characters.
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private static boolean canLoadMore(int currentCount, int totalCount) {
        // True only when totalCount is positive and currentCount is still below it.
        return totalCount > 0 && currentCount < totalCount;
    }
}
