/*
 * Stateless helpers for chat and profile screens covering money and price conversion, closeness
 * levels, greeting and recall windows, call charges, online status, durations, counts and profile
 * completion scores. The methods share no state, and the time-based ones compare against the
 * system clock on each call. They use clamping and ceiling rules with limits of their own, such as
 * a ten-greeting daily cap and a two-minute recall window.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.util.Calendar;
import java.util.Locale;

/**
 * Formatting and calculation helpers for chat and profile display.
 */
public class TraceController {

    public String formatCentToYuan(long centAmount) {
        // Cents are formatted with two decimals in Locale.US and a trailing ".00" is dropped, so
        // 1250 gives "12.50" and 1200 gives "12".
        String yuan = String.format(Locale.US, "%.2f", centAmount / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    protected int calculateDiscountPrice(int standardPrice, int rebatePercent) {
        // The percentage is clamped to 0..100 before use, so 150 charges full price and -10
        // charges 0. Integer division truncates the result.
        rebatePercent = Math.max(0, Math.min(100, rebatePercent));
        return standardPrice * rebatePercent / 100;
    }

    private int getVipPackagePrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    public static int resolveClosenessLevel(int intimacyScore) {
        // Thresholds must stay ascending because counting stops at the first one not reached. A
        // score of 300 meets 10, 98 and 287 and gives level 3, so levels run from 0 to 5.
        int[] thresholds = {10, 98, 287, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public boolean isGreetCooldownFinished(long lastManualGreetTime, int todayGreetCount) {
        // Ten greetings in a day block any more. Below that, 30 seconds since the last greeting
        // are needed.
        if (todayGreetCount >= 10) {
            return false;
        }
        long intervalMillis = 30 * 1000L;
        long now = System.currentTimeMillis();
        return now - lastManualGreetTime >= intervalMillis;
    }

    private String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public String getLastMessageDigest(String rawContent) {
        if (rawContent == null) return "";
        String text = rawContent.replace("\n", " ").trim();
        // Newlines turn into spaces, and trimmed text longer than 28 characters is cut to 28 plus
        // "...".
        if (text.length() > 28) return text.substring(0, 28) + "...";
        return text;
    }

    private boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0L || vipExpireTime < System.currentTimeMillis();
    }

    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0L) {
            return false;
        }
        // Recall is allowed up to and including two minutes after sending.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    public static long getMinuteCharge(int callDurationSecond, int coinPerMinute) {
        if (callDurationSecond <= 0 || coinPerMinute <= 0) {
            return 0;
        }
        // Adding 59 rounds partial minutes up, so 61 seconds bill as 2 minutes.
        int minuteCount = (callDurationSecond + 59) / 60;
        return (long) minuteCount * coinPerMinute;
    }

    private static String getOnlineStatusText(long lastOnlineTime) {
        // Whole minutes since last online are used: under 3 shows "Online", 125 gives "Active 2 h
        // ago", and a full day or more gives "Offline". A future time gives a negative count and
        // so "Online".
        long diffMinute = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (diffMinute < 3) return "Online";
        if (diffMinute < 60) return "Active " + diffMinute + " min ago";
        if (diffMinute < 24 * 60) return "Active " + diffMinute / 60 + " h ago";
        return "Offline";
    }

    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0L) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The year difference is reduced by one while the birth month and day are still ahead this
        // year, and floored at 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String limitNicknameLength(String nickname, int max) {
        if (nickname == null) return "";
        // A non-positive max returns the nickname unchanged. Otherwise the result can be up to max
        // plus three characters long.
        if (max <= 0 || nickname.length() <= max) return nickname;
        return nickname.substring(0, max) + "...";
    }

    private static String formatVoiceDuration(int second) {
        // Negative input counts as 0. 3725 seconds gives "1:02:05" and 125 gives "02:05".
        second = Math.max(second, 0);
        int hour = second / 3600;
        int minute = (second % 3600) / 60;
        int sec = second % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec);
        }
        return String.format(Locale.US, "%02d:%02d", minute, sec);
    }

    public static String formatDisplayPhone(String phone) {
        // Inputs under 7 characters, and null, are returned as they are.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String formatCommentCount(int commentCount) {
        if (commentCount <= 0) return "";
        if (commentCount < 1000) return String.valueOf(commentCount);
        // Float division with one decimal is used, so 2500 gives "2.5k" and 12000 gives "1.2w".
        // Zero or less gives an empty string.
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    private int calculateProfileCompletion(String avatar, String nickname, String address, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (address != null && !address.trim().isEmpty()) score += 20;
        // Photos add 5 each up to six, so the best total is 30+20+20+30 = 100, and the final min
        // keeps the score at most 100.
        int photoScore = Math.min(photoCount, 6) * 5;
        score += photoScore;
        return Math.min(score, 100);
    }

    public static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static String calculateMonthlyAverage(int totalCount, int registerMonths) {
        if (registerMonths <= 0) return "0";
        // Casting totalCount to float makes the division floating point, so 7 over 2 gives "3.5".
        return String.format(Locale.US, "%.1f", (float) totalCount / registerMonths);
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        String trimContent = content == null ? "" : content.trim();
        // Blank text is valid only with at least one image. Non-blank text must be at most 500
        // characters after trimming, whatever the image count.
        if (trimContent.isEmpty()) {
            return imageCount > 0;
        }
        return trimContent.length() <= 500;
    }
}
