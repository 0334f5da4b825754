/*
 * Formats values for display (wealth, distance, nickname previews, cents, notification text) and
 * runs small checks such as nickname rules, greeting limits and paging. The class has no fields,
 * and its methods never call each other, so calls need no order. Some checks read
 * System.currentTimeMillis, so their answers change as time passes. Number formats pin Locale.US
 * so decimals keep a ".".
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.util.Calendar;
import java.util.Locale;

public class FootprintParser {

    public static String formatWealthValue(long value) {
        // A negative value is lifted to "0". 1500 gives "1.5k", and 2500000 gives "2.5m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", new Object[]{Double.valueOf(((double) value) / 1000.0d)});
        }
        return String.format(Locale.US, "%.1fm", new Object[]{Double.valueOf(((double) value) / 1000000.0d)});
    }

    private static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // A divider shows for the first message, and otherwise when the times are more than 600000
        // ms (ten minutes) apart.
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 600000;
    }

    protected String buildConversationKey(String userA, String userB) {
        if (!(userA == null || userB == null)) {
            // Lexicographic ordering makes the key the same whichever user is passed first:
            // ("b","a") and ("a","b") both give "a_b".
            if (userA.compareTo(userB) < 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(userA);
                sb.append("_");
                sb.append(userB);
                return sb.toString();
            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append(userB);
            sb2.append("_");
            sb2.append(userA);
            return sb2.toString();
        }
        return "";
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Five greetings block further greetings whatever the time. Below that, at least 60000 ms
        // must have passed; a lastGreetTime of 0 makes the gap huge, so a first greeting passes.
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60000;
    }

    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Calendar field 1 is YEAR, field 2 is MONTH and field 5 is DAY_OF_MONTH. One year is taken
        // off when this year's month and day have not yet reached the birth day.
        int age = now.get(1) - birth.get(1);
        if (now.get(2) < birth.get(2)
                || (now.get(2) == birth.get(2)
                && now.get(5) < birth.get(5))) {
            age--;
        }
        // A birthday in the future gives a negative year gap, which is clamped to 0.
        return Math.max(age, 0);
    }

    public static String resolveZodiacSign(int month, int day) {
        int signIndex;
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // day of each month on which the next sign begins
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int monthIndex = month - 1;
        if (day < cutoffDays[monthIndex]) {
            signIndex = monthIndex;
        } else {
            signIndex = month;
        }
        // December days from the 22nd give index 12, and the modulo wraps that to "Capricorn".
        return signs[signIndex % 12];
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0) {
            return nickname;
        }
        // ("abcdef", 4) gives "abcd...". A non-positive maxLength turns the cut off.
        if (nickname.length() <= maxLength) {
            return nickname;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(nickname.substring(0, maxLength));
        sb.append("...");
        return sb.toString();
    }

    private static String formatDistance(double meters) {
        if (meters < 0.0d) {
            return "";
        }
        // Metres are truncated, not rounded, so 999.9 gives "999m". From 1000 on, 1500 gives
        // "1.5km". A negative distance gives "".
        if (meters < 1000.0d) {
            StringBuilder sb = new StringBuilder();
            sb.append((int) meters);
            sb.append("m");
            return sb.toString();
        }
        return String.format(Locale.US, "%.1fkm", new Object[]{Double.valueOf(meters / 1000.0d)});
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // After trimming, the name must be 1 to 12 characters, each an ASCII letter, digit or
        // underscore, so inner spaces fail.
        if (trimmed.length() < 1 || trimmed.length() > 12 || !trimmed.matches("[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }

    private static String calculateMonthlyAverage(int total, int months) {
        // A non-positive month count returns "0" instead of dividing. Otherwise 10 over 3 months
        // gives "3.3".
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", new Object[]{Float.valueOf(((float) total) / ((float) months))});
    }

    public static String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(((double) cent) / 100.0d)});
        // 1999 gives "19.99", and 500 gives "5".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public static String appendImageResizeParam(String url, int width) {
        // Null, empty or a non-positive width returns the URL unchanged. Otherwise the resize
        // segment is added after "?" or "&".
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        sb.append(url.contains("?") ? "&" : "?");
        sb.append("imageView2/2/w/");
        sb.append(width);
        return sb.toString();
    }

    private boolean shouldShowRenewTip(long j) {
        long currentTimeMillis = j - System.currentTimeMillis();
        // The tip shows only while expiry is still ahead and at most 259200000 ms (three days)
        // away. A past expiry gives a negative gap and no tip.
        return currentTimeMillis > 0 && currentTimeMillis <= 259200000;
    }

    private static long getGiftCoinCost(int giftPrice, int giftCount) {
        // A count below 1 is charged as one, and a negative price as zero. Both are widened to
        // long first, so large products do not wrap around an int.
        return ((long) Math.max(giftPrice, 0)) * ((long) Math.max(giftCount, 1));
    }

    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text reads as one line. Longer
        // text is cut to 19 characters plus "...", at most 22 in all.
        String preview = content.replace("\n", " ").trim();
        if (preview.length() > 19) {
            StringBuilder sb = new StringBuilder();
            sb.append(preview.substring(0, 19));
            sb.append("...");
            preview = sb.toString();
        }
        return preview;
    }

    private String getConstellation(int month, int day) {
        int signIndex;
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // day of each month on which the next sign begins
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int monthIndex = month - 1;
        if (day < cutoffDays[monthIndex]) {
            signIndex = monthIndex;
        } else {
            signIndex = month;
        }
        return signs[signIndex % 12];
    }

    private boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 300000;
    }

    private String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal lets a null sex fall through to "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    private boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2000 && durationMs <= 15000;
    }

    private boolean hasMoreData(int loadedCount, int pageSize) {
        // A full page means more rows may follow. A short page, or a non-positive page size, ends
        // paging.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
