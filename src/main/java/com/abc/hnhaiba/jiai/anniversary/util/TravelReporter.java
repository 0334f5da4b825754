/*
 * Validates user input such as codes, mobile numbers and post text, and formats chat, profile,
 * gift and distance values for display. The class has no fields, so its methods share no state and
 * can be called in any order. The recall, message-time and expiry checks compare against the
 * system clock at call time; the other methods depend only on their arguments. Missing or invalid
 * input mostly gives false, an empty string, Unknown or zero, with no exception.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelReporter {

    /**
     * 消息可撤回时间窗口：3 分钟
     */
    private boolean isMessageRecallable(long msgSendTime) {
        // A missing or non-positive send time can never be recalled.
        if (msgSendTime <= 0) {
            return false;
        }
        // The window is inclusive and lasts 180000 ms. A send time in the future also passes,
        // because the difference is negative.
        return (System.currentTimeMillis() - msgSendTime) <= 3 * 60 * 1000L;
    }

    protected String resolveSexLabel(String sex) {
        // The match ignores case, so m and f map too. Null or any other value gives Unknown.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 格式化为人类友好消息时间
     */
    public static String formatMessageTime(long timestamp) {
        // Sorts by elapsed time: under a minute gives just now, then whole minutes (125 s gives 2
        // min ago), then whole hours up to a day. A timestamp in the future gives a negative
        // difference and so shows just now.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) {
            return "just now";
        } else if (diff < 3_600_000L) {
            return (diff / 60_000L) + " min ago";
        } else if (diff < 86_400_000L) {
            return (diff / 3_600_000L) + " h ago";
        }
        // Anything a day old or older shows month-day and a 24-hour clock, using the device's
        // default locale and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 4 位短信验证码校验
     */
    public boolean checkSmsCode(String smsCode) {
        // The code must have exactly four characters, each a digit by Character.isDigit. That
        // check also accepts digits from non-Latin scripts.
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Zero or negative months return "0" without dividing. Otherwise the average has one decimal,
     * e.g. 10 gifts over 3 months gives 3.3.
     */
    private static String calculateMonthlyAverage(int totalGifts, int months) {
        if (months <= 0) {
            return "0";
        }
        float avg = (float) totalGifts / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // Cuts to maxLength characters plus three dots. A non-positive maxLength keeps the whole
        // name, and null gives an empty string.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * A non-positive expiry is treated as expired, as is any time strictly before now.
     */
    private static boolean isVipExpired(long expireTimeMs) {
        return expireTimeMs <= 0 || expireTimeMs < System.currentTimeMillis();
    }

    /**
     * Each month has a cut-off day. Earlier days take the sign at index month - 1; the cut-off day
     * and later take the next sign, and % 12 wraps December back to Capricorn. E.g. March 25 gives
     * 25 ≥ 21, so index 3, Aries; December 22 gives index 12 % 12 = 0, Capricorn. Only the month
     * is range-checked.
     */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = day < days[month - 1] ? month - 1 : month;
        return signs[idx % 12];
    }

    /**
     * Separates the two parts with a pipe when both are positive: (170, 60) gives 170cm | 60kg.
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * A negative price becomes 0 and the quantity is at least 1. Widening to long before
     * multiplying keeps large products from wrapping.
     */
    private long getGiftCoinCost(int giftPrice, int giftNum) {
        int safePrice = Math.max(giftPrice, 0);
        int safeNum = Math.max(giftNum, 1);
        return (long) safePrice * safeNum;
    }

    /**
     * Hours show only when nonzero: 75 gives 01:15 and 3725 gives 1:02:05. Negative input shows
     * 00:00.
     */
    private String formatCallDuration(int callTimeSeconds) {
        int seconds = Math.max(callTimeSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    private static String getLastMessageDigest(String lastMsg) {
        if (lastMsg == null) {
            return "";
        }
        // Newlines become spaces for a one-line preview, capped at 14 characters plus three dots.
        String sanitized = lastMsg.replace("\n", " ").trim();
        if (sanitized.length() > 14) {
            return sanitized.substring(0, 14) + "...";
        }
        return sanitized;
    }

    protected boolean checkMobileNumber(String mobile) {
        // Requires exactly eleven digits, a 1 followed by 3 to 9. String.matches needs the whole
        // string to match, so spaces or extra characters fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Under 1000 shows whole metres, truncated (999.9 gives 999m). From 1000 on it shows
     * kilometres with one decimal (1240 gives 1.2km). A negative distance gives an empty string.
     */
    public static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private boolean isMemberExpired(long expireTimeMs) {
        return expireTimeMs <= 0 || expireTimeMs < System.currentTimeMillis();
    }

    public static boolean isValidVerifyCode(String verifyCode) {
        // The code must have exactly six characters, each a digit.
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 发帖内容校验：可无文字但必须有图，文字最多 140 字。
     */
    public boolean checkPostContent(String content, int imagesCount) {
        // Null counts as empty text, and so does whitespace-only text, so both need at least one
        // image.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imagesCount > 0;
        }
        return trimmed.length() <= 140;
    }

    private static int parseSafeInt(String numStr) {
        // Surrounding spaces are trimmed before parsing, so " 42 " gives 42. Null, blank,
        // non-numeric or out-of-range text gives 0.
        if (numStr == null || numStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 判断金币是否足够支付礼物
     */
    public static boolean isBalanceEnough(long balance, int giftPrice, int giftNum) {
        // Multiplies as long so that a large price times quantity doesn't wrap. Unlike
        // getGiftCoinCost, no clamping is applied to negative inputs here.
        return balance >= (long) giftPrice * giftNum;
    }


    public boolean canAffordGift(long balance, int giftPrice, int giftNum) {
        // Runs the same comparison as isBalanceEnough, as an instance method.
        return balance >= (long) giftPrice * giftNum;
    }
}
