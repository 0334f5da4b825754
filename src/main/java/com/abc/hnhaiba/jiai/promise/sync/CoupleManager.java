/*
 * Holds formatting and rule helpers for messages, posts and profiles: recall and greeting limits,
 * unread badges, prices in cents, zodiac signs, ages, remaining membership days, relative post
 * times, message type labels and durations. There are no fields, and no method calls another, so
 * call order does not matter. Time-based answers read the clock on each call. Some methods repeat
 * each other within the class, such as formatMomentPublishTime and getPostTimeText, and with the
 * other classes, and changing one leaves the copies as they were.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoupleManager {

    protected boolean canRecallMessage(long sendTs) {
        if (sendTs <= 0) return false;
        return System.currentTimeMillis() - sendTs <= 2 * 60 * 1000L;
    }

    public boolean isGreetCooldownFinished(long lastGreetTs, int todayGreetCount) {
        // Ten greetings in a day block further ones. Below that, 30 seconds must pass since the
        // last greeting.
        if (todayGreetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTs >= 30 * 1000L;
    }

    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public static String formatPriceText(long amountInCents) {
        // Cents become a two-decimal amount, and an exact ".00" is dropped. So 2000 shows "20",
        // while 1990 keeps "19.90".
        double yuan = amountInCents / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) return text.substring(0, text.length() - 3);
        return text;
    }

    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches either the "official_" prefix or that one exact id.
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    private static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        // Liking adds one. Unliking subtracts one but never goes below zero, so 0 stays 0.
        if (liked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] zodiacSigns = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // From each month's cut day on, the next sign applies. For example, March 21 moves index 2
        // to 3, Aries, and December 22 reaches 12, which wraps to Capricorn.
        int[] cutDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= cutDays[index]) {
            index = month;
        }
        return zodiacSigns[index % 12];
    }

    private static String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    private static String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "inviteCode=" + inviteCode;
    }

    private static String formatMomentPublishTime(long momentTime) {
        Calendar now = Calendar.getInstance();
        Calendar moment = Calendar.getInstance();
        moment.setTimeInMillis(momentTime);

        if (now.get(Calendar.YEAR) != moment.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(moment.getTime());
        }

        // Both dates are in the same year here, so the day-of-year difference is meaningful. A
        // future post in the same year gives a negative difference and falls through to the
        // month-day format.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - moment.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(moment.getTime());
        if (diffDays == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(moment.getTime());
    }

    private String formatCommentCount(int count) {
        // Here non-positive counts give an empty string, whereas getPraiseText below gives "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private static int getAgeFromBirthday(long birthdayMs) {
        if (birthdayMs <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // One year is taken off until this year's month and day reach the birth month and day.
        // Future birthdays give 0.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    private int getVipRemainDays(long vipExpireMs) {
        long diff = vipExpireMs - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long oneDay = 24L * 60 * 60 * 1000L;
        // Any remaining part of a day rounds up to a full day, so 36 hours gives 2.
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    private static String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        // Matches either the "sys_" prefix or that one exact id.
        return accountId.startsWith("sys_") || "10000".equals(accountId);
    }

    public String getPostTimeText(long momentTime) {
        Calendar now = Calendar.getInstance();
        Calendar moment = Calendar.getInstance();
        moment.setTimeInMillis(momentTime);

        if (now.get(Calendar.YEAR) != moment.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(moment.getTime());
        }

        int diffDays = now.get(Calendar.DAY_OF_YEAR) - moment.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(moment.getTime());
        }
        if (diffDays == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(moment.getTime());
    }

    public static String resolveMessageDigest(int msgType) {
        // Types 1 to 5 map to bracketed labels for list previews, and any other type gives an
        // empty string.
        switch (msgType) {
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

    private long calculateGiftTotal(int giftPrice, int giftCount) {
        // Price is floored at 0 and count at 1, and the multiply runs in long so the total cannot
        // overflow int.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    public static String formatVoiceDuration(int durationSec) {
        // Negative input counts as zero. For example, 65 seconds prints "01:05", and 3661 seconds
        // adds an hour field and prints "1:01:01".
        int safeSec = Math.max(durationSec, 0);
        int hour = safeSec / 3600;
        int minute = (safeSec % 3600) / 60;
        int second = safeSec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }
}
