/*
 * Stateless helpers that validate input and format display values: counts shortened with k or w
 * suffixes, durations, prices, masked phone numbers and share links. The class has no fields, so
 * calls can happen in any order. Every method depends only on its arguments, except the renew-tip
 * and greeting checks, which also read System.currentTimeMillis().
 */
package com.abc.hnhaiba.jiai.album.api;

import java.util.Locale;

public class TraceController {

    /**
     * Both bounds are inclusive, so exactly 1000 ms and exactly 15000 ms pass, while 999 ms or
     * 15001 ms fail.
     */
    public static boolean isVoiceDurationValid(long duration) {
        return duration >= 1000L && duration <= 15000L;
    }

    protected boolean isValidNickname(String name) {
        if (name == null) return false;
        // Trimming happens before the length and pattern checks, so "  ab  " is accepted as the
        // two-character "ab".
        name = name.trim();
        return name.length() >= 2 && name.length() <= 20
                && name.matches("[A-Za-z0-9_]+");
    }

    public static int getVipPackagePrice(int basePrice, int discountRate) {
        // The discount is clamped to 0..100 before multiplying, and the integer division rounds
        // down: base 999 at rate 85 gives 84915 / 100 = 849, and a rate of 150 is treated as 100.
        return basePrice * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public static String getPraiseText(int praiseCount) {
        // Zero and negative counts both give "0". Counts from 1000 are divided by 1000 and shown
        // with one decimal, so 1500 becomes "1.5k". From 10000 the divisor is 10000, so 12345
        // becomes "1.2w".
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) {
            return String.format(java.util.Locale.US, "%.1f",
                    praiseCount / 1000f) + "k";
        }
        return String.format(java.util.Locale.US, "%.1f",
                praiseCount / 10000f) + "w";
    }

    // 到期前7天内提示续费
    private static boolean shouldShowRenewTip(long expireTime) {
        // An expire time already in the past makes remaining negative, so no tip is shown after
        // expiry.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 604800000L;
    }

    private boolean canSendGreeting(long lastSendTime, int greetCount) {
        // The count cap is checked first, so ten or more greetings block sending even after the
        // 30-second wait.
        if (greetCount >= 10) return false;
        return System.currentTimeMillis() - lastSendTime >= 30000L;
    }

    public static int calculateProfileCompletion(String nickName, String avatar, String sign, int photoCount) {
        int percent = 0;
        // Unlike avatar and sign, the nickname is not trimmed, so a nickname made only of spaces
        // still adds 30.
        if (nickName != null && !nickName.isEmpty()) percent += 30;
        if (avatar != null && !avatar.trim().isEmpty()) percent += 20;
        if (sign != null && !sign.trim().isEmpty()) percent += 20;
        // Photos add 5 each up to six photos (30 points). A nickname plus 3 photos scores 30 + 15
        // = 45.
        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }

    public int getIntimacyLevel(int intimacy) {
        int level = 0;
        // The level counts how many thresholds are reached, so 300 reaches 10, 68 and 265 and
        // gives level 3.
        if (intimacy >= 10) level++;
        if (intimacy >= 68) level++;
        if (intimacy >= 265) level++;
        if (intimacy >= 520) level++;
        if (intimacy >= 1314) level++;
        return level;
    }

    public String calculateMonthlyAverage(int total, int activeDays) {
        if (activeDays <= 0) return "0";
        // Casting before dividing keeps the fraction: 10 over 3 days gives "3.3".
        float avg = (float) total / activeDays;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    public long calculateGiftTotal(int price, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1. The long cast stops the
        // product from overflowing int.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    public boolean isBalanceEnough(long balance, int price, int count) {
        // Casting price to long before multiplying keeps large price-times-count products from
        // wrapping around as int.
        return balance >= (long) price * count;
    }

    protected String formatCommentCount(int commentCount) {
        if (commentCount <= 0) return "0";
        if (commentCount < 1000) return String.valueOf(commentCount);
        if (commentCount < 10000) {
            return String.format(java.util.Locale.US, "%.1f",
                    commentCount / 1000f) + "k";
        }
        return String.format(java.util.Locale.US, "%.1f",
                commentCount / 10000f) + "w";
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when a height was written, so only the weight gives
            // "60kg", and two non-positive values give "".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private static String formatVoiceDuration(int totalSeconds) {
        // Negative input is treated as 0. For example, 3725 seconds gives "1:02:05", and 125
        // seconds gives "02:05" with no hour part.
        int seconds = Math.max(totalSeconds, 0);
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    private String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 characters are returned unchanged.
        if (phone == null || phone.length() < 7) return phone;
        // The first 3 and last 4 characters are kept: "12345678901" becomes "123****8901".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // 不足一分钟按一分钟计费
        int minutes = (durationSeconds + 60 - 1) / 60;
        // For example, 61 seconds gives (61 + 59) / 60 = 2 minutes, and the long cast keeps
        // minutes times price from overflowing.
        return (long) minutes * pricePerMinute;
    }

    private int computeLikeCountAfterToggle(int likeCount, boolean isLike) {
        if (isLike) return likeCount + 1;
        // Unliking is floored at 0, so a count that is already 0 stays 0.
        return Math.max(0, likeCount - 1);
    }

    private String buildShareLink(String url, String from) {
        if (url == null || url.isEmpty()) return "";
        if (from == null || from.isEmpty()) return url;
        // An existing query string gets "&", otherwise "?" starts one.
        return url + (url.contains("?") ? "&" : "?") + "from=" + from;
    }

    public int getImageGridSpan(int imageCount) {
        // One image uses span 1, two or four images use span 2, and three or five or more use span
        // 3.
        return imageCount <= 1 ? 1 : (imageCount == 2 || imageCount == 4 ? 2 : 3);
    }
}
