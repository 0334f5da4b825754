package com.abc.hnhaiba.jiai.travel.util;

import java.util.Calendar;
import java.util.Locale;

public class FootprintParser {

    /**
     * Negative values show "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    public static String formatWealthValue(long j) {
        if (j < 1000) {
            return String.valueOf(Math.max(j, 0));
        }
        if (j < 1000000) {
            return String.format(Locale.US, "%.1fk", new Object[]{Double.valueOf(((double) j) / 1000.0d)});
        }
        return String.format(Locale.US, "%.1fm", new Object[]{Double.valueOf(((double) j) / 1000000.0d)});
    }

    private static boolean shouldShowTimeDivider(long j, long j2) {
        if (j <= 0) {
            return true;
        }
        // The divider threshold is 10 minutes, twice the 5 minutes used by needShowMessageTime.
        return Math.abs(j2 - j) > 600000;
    }

    protected String buildConversationKey(String str, String str2) {
        if (!(str == null || str2 == null)) {
            if (str.compareTo(str2) < 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(str);
                sb.append("_");
                sb.append(str2);
                return sb.toString();
            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append(str2);
            sb2.append("_");
            sb2.append(str);
            return sb2.toString();
        }
        return "";
    }

    private static boolean isGreetCooldownFinished(long j, int i) {
        // Once the count reaches 5, this returns false however much time has passed.
        if (i >= 5) {
            return false;
        }
        return System.currentTimeMillis() - j >= 60000;
    }

    private static int getAgeFromBirthday(long j) {
        if (j <= 0) {
            return 0;
        }
        Calendar instance = Calendar.getInstance();
        Calendar instance2 = Calendar.getInstance();
        instance2.setTimeInMillis(j);
        // Calendar field 1 is YEAR, field 2 is MONTH and field 5 is DAY_OF_MONTH. One year is taken
        // off when this year's month and day have not yet reached the birth day.
        int i = instance.get(1) - instance2.get(1);
        if (instance.get(2) < instance2.get(2)
                || (instance.get(2) == instance2.get(2)
                && instance.get(5) < instance2.get(5))) {
            i--;
        }
        // A birthday in the future would give a negative age, so it is clamped to 0.
        return Math.max(i, 0);
    }

    public static String resolveZodiacSign(int i, int i2) {
        int i3;
        if (i < 1 || i > 12) {
            return "";
        }
        String[] strArr = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // day of each month on which the next sign begins
        int[] iArr = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int i4 = i - 1;
        if (i2 < iArr[i4]) {
            i3 = i4;
        } else {
            i3 = i;
        }
        return strArr[i3 % 12];
    }

    private static String ellipsizeNickname(String str, int i) {
        if (str == null) {
            return "";
        }
        if (i <= 0) {
            return str;
        }
        // A non-positive limit keeps the whole name. Otherwise the result can be up to 3
        // characters longer than the limit: ("abcdef", 3) gives "abc...".
        if (str.length() <= i) {
            return str;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(str.substring(0, i));
        sb.append("...");
        return sb.toString();
    }

    private static String formatDistance(double d) {
        if (d < 0.0d) {
            return "";
        }
        if (d < 1000.0d) {
            StringBuilder sb = new StringBuilder();
            // Below 1000 the value is truncated, not rounded: 999.9 gives "999m". 1500 gives
            // "1.5km".
            sb.append((int) d);
            sb.append("m");
            return sb.toString();
        }
        return String.format(Locale.US, "%.1fkm", new Object[]{Double.valueOf(d / 1000.0d)});
    }

    public boolean isValidNickname(String str) {
        if (str == null) {
            return false;
        }
        // Length and characters are checked on the trimmed text. Allowed are 1..12 ASCII letters,
        // digits or underscores.
        String trim = str.trim();
        if (trim.length() < 1 || trim.length() > 12 || !trim.matches("[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }

    private static String calculateMonthlyAverage(int i, int i2) {
        if (i2 <= 0) {
            return "0";
        }
        // A zero or negative divisor gives "0" rather than dividing. 7 over 2 gives "3.5".
        return String.format(Locale.US, "%.1f", new Object[]{Float.valueOf(((float) i) / ((float) i2))});
    }

    public static String formatCentToYuan(long j) {
        String format = String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(((double) j) / 100.0d)});
        return format.endsWith(".00") ? format.substring(0, format.length() - 3) : format;
    }

    public static String appendImageResizeParam(String str, int i) {
        if (str == null || str.isEmpty() || i <= 0) {
            return str;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(str.contains("?") ? "&" : "?");
        // "a.jpg" with 200 gives "a.jpg?imageView2/2/w/200".
        sb.append("imageView2/2/w/");
        sb.append(i);
        return sb.toString();
    }

    private boolean shouldShowRenewTip(long j) {
        long currentTimeMillis = j - System.currentTimeMillis();
        // The window is 259200000 ms, which is 3 days. It is true only while the time is still
        // ahead and at most 3 days away.
        return currentTimeMillis > 0 && currentTimeMillis <= 259200000;
    }

    private static long getGiftCoinCost(int i, int i2) {
        // The count is at least 1 and the price at least 0. Multiplying as long keeps 100000 ×
        // 100000 from overflowing int.
        return ((long) Math.max(i, 0)) * ((long) Math.max(i2, 1));
    }

    public String buildNotificationContent(String str) {
        if (str == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the preview stays on one line. The longest
        // result is 19 characters plus "...", which is 22.
        String trim = str.replace("\n", " ").trim();
        if (trim.length() > 19) {
            StringBuilder sb = new StringBuilder();
            sb.append(trim.substring(0, 19));
            sb.append("...");
            trim = sb.toString();
        }
        return trim;
    }

    private String getConstellation(int i, int i2) {
        int i3;
        if (i < 1 || i > 12) {
            return "";
        }
        String[] strArr = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // day of each month on which the next sign begins
        int[] iArr = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int i4 = i - 1;
        if (i2 < iArr[i4]) {
            i3 = i4;
        } else {
            i3 = i;
        }
        return strArr[i3 % 12];
    }

    private boolean needShowMessageTime(long j, long j2) {
        if (j <= 0) {
            return true;
        }
        return Math.abs(j2 - j) > 300000;
    }

    private String resolveSexLabel(String str) {
        if ("M".equalsIgnoreCase(str)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(str)) {
            return "Female";
        }
        return "Unknown";
    }

    private boolean checkRecordDuration(long j) {
        return j >= 2000 && j <= 15000;
    }

    private boolean hasMoreData(int i, int i2) {
        // A non-positive second value always gives false.
        return i2 > 0 && i >= i2;
    }
}
