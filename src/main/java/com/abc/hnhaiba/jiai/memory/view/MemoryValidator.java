/*
 * Stateless helpers that turn raw counts, timestamps and strings into display text or yes/no
 * checks. Each method works only from its arguments, and the time-based ones read the system clock
 * on every call, so no call order matters.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryValidator {
    /**
     * Both gates must pass: fewer than 20 sends, and at least 60 seconds since lastTime.
     */
    private static boolean canSendGreeting(long lastTime, int count) {
        if (count >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 60 * 1000;
    }

    public static long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Rounds partial minutes up: 61 seconds gives (61 + 59) / 60 = 2.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private int calculateDiscountPrice(int price, int discount) {
        // The clamped discount is the percent of the price kept: 250 at 80 gives 250 * 80 / 100 =
        // 200.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return price * safeDiscount / 100;
    }

    private String formatVoiceDuration(int seconds) {
        // Hours show only when non-zero: 3725 gives "1:02:05", and 65 gives "01:05".
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int remainSeconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    public String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1500 gives "1.5k"; from 10000 up, the "w" suffix divides by 10000, so 12345 gives
            // "1.2w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String formatCommentCount(int count) {
        // Unlike formatFansCount, a non-positive count shows "0" instead of "".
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

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed name must be 1 to 16 ASCII letters, digits or underscores, because matches
        // tests the whole string.
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // Formats with the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    private static boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) return false;
        // Recall is allowed up to and including two minutes after sending.
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000;
    }

    public int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        // A zero or inverted span counts as full progress, which also avoids dividing by zero.
        if (nextLevelExp <= currentLevelExp) return 100;
        // Exp 150 between thresholds 100 and 200 gives 50 * 100 / 100 = 50, clamped to 0..100.
        return (int) Math.max(0, Math.min(100, (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp)));
    }

    protected String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return ((int) meters) + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    public static String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected long calculateGiftTotal(int giftNum, int singlePrice) {
        // Negative counts become 0 and prices below 1 become 1, so 3 gifts at price 0 total 3.
        return (long) Math.max(giftNum, 0) * Math.max(singlePrice, 1);
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Before the month's boundary day the month's own sign is used, otherwise the next one,
        // and month % 12 wraps December to index 0: January 25 gives signs[1].
        return signs[day < boundary[index] ? index % 12 : (month % 12)];
    }

    public static boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    protected int calculateVipLeftDays(long expireTime) {
        long diffMillis = expireTime - System.currentTimeMillis();
        if (diffMillis <= 0) return 0;
        // Rounds the remaining days up, so 1 ms left still gives 1.
        return (int) ((diffMillis + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the four-tag limit.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) sb.append(" | ");
            sb.append(tag.trim());
            added++;
            if (added >= 4) break;
        }
        return sb.toString();
    }

    private boolean canLoadMore(int currentCount, int total) {
        return total > 0 && currentCount < total;
    }

    private int getImageGridSpan(int imageCount) {
        // 2 or 4 images use two columns, and any larger count uses three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
