/*
 * Helpers for profile, VIP, greeting and message values: online status and VIP time checks, age
 * and star sign, count, distance and nickname text, profile completeness scores, verification code
 * checks and invite URLs. The class has no fields, and no method calls another. The time-based
 * methods read System.currentTimeMillis or a default-zone Calendar on every call, so their results
 * change with the clock and the device time zone.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.util.Calendar;
import java.util.Locale;

/**
 * 个人足迹辅助类
 */
public class DiaryValidator {

    private static String getOnlineStatusText(long onlineTime) {
        // Counts whole elapsed minutes, truncated. Under 3 is Online; under 60 shows minutes;
        // under 1440 shows whole hours, so 150 min gives "Active 2 h ago"; anything longer is
        // Offline. An onlineTime in the future gives negative minutes and reads as Online.
        long minutes = (System.currentTimeMillis() - onlineTime) / (60 * 1000L);
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Below 1000 the number is shown as it is. From 1000 to 9999 it is shown with the suffix k and
     * one decimal, so 2345 gives "2.3k". From 10 000 up the divisor is 10 000 with suffix w, so
     * 123 456 gives "12.3w".
     */
    protected String formatVisitorCount(int num) {
        if (num <= 0) {
            return "0";
        }
        if (num < 1000) {
            return String.valueOf(num);
        }
        if (num < 10 * 1000) {
            float k = num / 1000.0f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = num / 10000.0f;
        return String.format(Locale.US, "%.1fw", w);
    }

    public static boolean needShowVipDialog(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long timeLeft = vipExpireTime - now;
        // 剩余时间 > 0 且 <= 24小时
        return timeLeft > 0 && timeLeft <= 24 * 60 * 60 * 1000L;
    }

    public static int getVipPackagePrice(int originPrice, int discountRate) {
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        // discountRate is the percent of the price that is kept, clamped to 0–100: 200 at 75 gives
        // 150. The integer division truncates.
        return originPrice * safeDiscount / 100;
    }

    public boolean canSendGreeting(long lastGreetTime, int todayGreetCount) {
        // Allows at most 5 greetings a day and one per minute. The count is checked first, so the
        // cap holds even after a long wait.
        if (todayGreetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000L;
    }

    public static int calculateProfileCompletion(String nickname, String signature,
                                                 String coverUrl, int photoCount) {
        int score = 0;
        // The nickname is not trimmed, so a spaces-only nickname still earns 30, while a
        // spaces-only signature or cover earns nothing.
        score += (nickname != null && !nickname.isEmpty()) ? 30 : 0;
        score += (signature != null && !signature.trim().isEmpty()) ? 20 : 0;
        score += (coverUrl != null && !coverUrl.trim().isEmpty()) ? 20 : 0;
        // Each photo adds 5 points, up to six photos. A negative photoCount lowers the score.
        score += Math.min(photoCount, 6) * 5;
        // The highest possible score is 70 + 6*5 = 100, so the cap of 100 is never exceeded here.
        return Math.min(score, 100);
    }

    private int calculateVipLeftDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        final long dayMillis = 24 * 60 * 60 * 1000L;
        // Rounds up to whole days: 1 ms left counts as 1 day, exactly 48 h as 2, and 48 h plus 1
        // ms as 3.
        return (int) ((left + dayMillis - 1) / dayMillis);
    }

    private static int calculateAge(long birthday) {
        // A non-positive timestamp is treated as unknown and gives 0.
        if (birthday <= 0) return 0;

        // Both calendars use the default time zone, so the calendar date of the birthday depends
        // on the device zone.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // The age is one less when this year's month and day have not yet reached the birth
        // month and day.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        // A birthday in the future gives a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";

        // Each entry is the first day in that month of the next sign. Both arrays start at
        // January.
        int[] constellationDates = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};

        int index = month - 1;
        // 达到分割日即进入下一个星座
        if (day >= constellationDates[index]) {
            // month % 12 moves to the next sign and wraps December to Capricorn: 12/22 gives index
            // 0, 1/20 gives Aquarius, and 1/19 stays Capricorn. day is not range-checked, so any
            // value at or above the cutoff picks the next sign.
            index = month % 12;
        }
        return names[index];
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // A truncated name gets "..." after maxLength characters. A non-positive maxLength returns
        // the name unchanged.
        return nickname.substring(0, maxLength) + "...";
    }

    public static boolean canRecallMessage(long messageSendTime) {
        if (messageSendTime <= 0) {
            return false;
        }
        // Recall is allowed up to and including 120 000 ms after sending. A send time in the
        // future gives a negative gap, which also passes.
        return System.currentTimeMillis() - messageSendTime <= 2 * 60 * 1000L;
    }

    private long calculateGiftTotal(int unitPrice, int giftCount) {
        int safePrice = Math.max(unitPrice, 0);
        // A count below 1 is billed as 1, and a negative price as 0.
        int safeCount = Math.max(giftCount, 1);
        return (long) safePrice * safeCount;
    }

    public String formatCommentCount(int count) {
        // Zero and negative counts give an empty string. Counts from 1000 to 9999 use k, and
        // counts from 10 000 up use w, each with one decimal.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            // Under 1 km the metres are truncated, not rounded: 999.9 gives "999m". From 1000 up
            // the value is shown in km with one decimal: 1549 gives "1.5km".
            return (int) meters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", meters / 1000);
        }
    }

    public static String getMessageTypeLabel(int messageType) {
        switch (messageType) {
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
            case 0:
            default:
                return "";
        }
    }

    protected String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Adds & when the URL already has a query, and ? otherwise.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    public static boolean checkSmsCode(String code) {
        // Needs exactly six characters, each a digit by Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static int getInfoCompleteness(String nickname, String signature,
                                           String coverUrl, int photoCount) {
        int score = 0;
        score += (nickname != null && !nickname.isEmpty()) ? 30 : 0;
        score += (signature != null && !signature.trim().isEmpty()) ? 20 : 0;
        score += (coverUrl != null && !coverUrl.trim().isEmpty()) ? 20 : 0;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private boolean hasMoreData(int currentCount, int total) {
        // A total of 0 or less means there is no more data, whatever currentCount is.
        return total > 0 && currentCount < total;
    }

    private static boolean isBalanceEnough(long coinBalance, int priceCoin, int count) {
        // The long cast keeps priceCoin × count from overflowing int.
        return coinBalance >= ((long) priceCoin * count);
    }
}
