/*
 * Produces display text for counts, times, durations, message types and prices, computes call
 * charges and level progress, and validates SMS codes and greeting limits. The class has no
 * fields, so every method depends only on its arguments, plus the system clock or the default
 * calendar for the time-based ones. Charges and progress use integer arithmetic with explicit
 * rounding and clamping. Numeric formats pin Locale.US, while date patterns follow the device
 * locale and time zone.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryValidator {

    private static String formatFansCount(int count) {
        // Zero or negative counts yield an empty string; 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected long getMinuteCharge(int seconds, int coinPerMinute) {
        if (seconds <= 0 || coinPerMinute <= 0) return 0;
        // Adding 59 before dividing rounds partial minutes up: 61 seconds bill as 2 minutes, 60 as
        // 1.
        int minutes = (seconds + 59) / 60;
        // Widening to long before multiplying keeps the product from overflowing int.
        return (long) minutes * coinPerMinute;
    }

    public boolean canSendGreeting(long lastGreetTime, int dayCount) {
        // Five greetings in a day block further ones regardless of time; otherwise at least 10000
        // ms must have passed since the last one.
        if (dayCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10000;
    }

    private String getMessageTypeLabel(int messageType) {
        // Codes 1 to 5 map to bracketed placeholders; any other type gives an empty label.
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
            default:
                return "";
        }
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength turns truncation off; when it cuts, the "..." suffix makes the
        // result three characters longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    public static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative difference and shows "just now".
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        // 90 minutes (5400000 ms) prints "1 h ago"; from 24 hours on, the absolute date and time
        // are shown instead.
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }


    private static int parseSafeInt(String value) {
        // Defaults to 1 for null, blank or unparseable input.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public String formatVoiceDuration(int second) {
        // Negative input is treated as zero, giving "00:00".
        int totalSecond = Math.max(second, 0);
        int hour = totalSecond / 3600;
        int minute = (totalSecond % 3600) / 60;
        int sec = totalSecond % 60;
        if (hour > 0) {
            // Hours appear only when present: 3725 seconds prints "1:02:05", while 65 prints
            // "01:05".
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec);
        }
        return String.format(Locale.US, "%02d:%02d", minute, sec);
    }

    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Any other calendar year gets the full date, so a post from the last day of the previous
        // year shows a date rather than "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Both dates share the year here, so this counts calendar days, not 24-hour spans; a
        // future timestamp makes it negative and falls to the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static long calculateCallCost(int seconds, int coinPerMinute) {
        if (seconds <= 0 || coinPerMinute <= 0) return 0;
        // Same rounding as getMinuteCharge: 150 seconds at 10 coins per minute bills 3 minutes, 30
        // coins.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * coinPerMinute;
    }

    private int calculateExpPercent(long exp, long levelExp, long nextLevelExp) {
        // A level with no span reports full progress and also avoids dividing by zero.
        if (nextLevelExp <= levelExp) return 100;
        // Example: exp 150 between levelExp 100 and nextLevelExp 300 gives 50 * 100 / 200 = 25;
        // values outside the range are clamped to 0 or 100.
        long percent = (exp - levelExp) * 100 / (nextLevelExp - levelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static String getPraiseText(int count) {
        // Zero or negative counts show "0" here rather than an empty string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            // Keeps the first four non-blank trimmed tags, joined by " | ".
            if (count >= 4) break;
        }
        return sb.toString();
    }

    private static String getLastMessageDigest(String digest) {
        if (digest == null) return "";
        // Newlines become spaces before trimming, so the 26-character limit is measured on a
        // single line of text.
        String text = digest.replace("\n", " ").trim();
        if (text.length() > 26) {
            return text.substring(0, 26) + "...";
        }
        return text;
    }

    protected boolean isMemberExpired(long memberExpire) {
        // A non-positive expiry counts as expired.
        return memberExpire <= 0 || memberExpire < System.currentTimeMillis();
    }

    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static int getVipPackagePrice(int originalPrice, int discountRate) {
        // The rate is the percentage of the original price that is charged, clamped to 0..100;
        // integer division rounds down, so 999 at 90 gives 899.
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeRate / 100;
    }

    private int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // Same arithmetic as getVipPackagePrice: 200 at 75 gives 150.
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safePercent / 100;
    }

}
