package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintManager {
    /**
     * Elapsed time is floored, so 150000 ms shows "2 min ago". A future timestamp gives a negative
     * difference and also shows "just now".
     */
    public String formatConversationTime(long j) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - j < 60000) {
            return "just now";
        }
        long j2 = currentTimeMillis - j;
        if (j2 < 3600000) {
            return (j2 / 60000) + " min ago";
        } else if (j2 < 86400000) {
            return (j2 / 3600000) + " h ago";
        } else {
            // Past 24 hours the relative form stops, and the absolute date is shown in the device
            // locale.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(j));
        }
    }

    /**
     * A null or empty URL gives "" rather than null. An empty code returns the URL unchanged.
     */
    private static String appendInviteCode(String str, String str2) {
        if (str == null || str.isEmpty()) {
            return "";
        }
        if (str2 == null || str2.isEmpty()) {
            return str;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        // Uses "&" when a query string already exists, so "a?x=1" becomes "a?x=1&from=...".
        sb.append(str.contains("?") ? "&" : "?");
        sb.append("from=");
        sb.append(str2);
        return sb.toString();
    }

    /**
     * The key does not depend on argument order: ("b","a") and ("a","b") both give "a_b". If
     * either side is null the result is "".
     */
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

    /**
     * A non-positive first time always shows a stamp. Otherwise a stamp shows only when the gap is
     * more than 5 minutes, in either direction.
     */
    public static boolean needShowMessageTime(long j, long j2) {
        return j <= 0 || Math.abs(j2 - j) > 300000;
    }

    /**
     * The day is not checked against the month's length. A month outside 1..12 gives "".
     */
    public static String getConstellation(int i, int i2) {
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
            // A day on or after the cutoff moves to the next sign. For example, month 1 day 25
            // gives index 1, "Aquarius".
            i3 = i;
        }
        // The modulo wraps month 12 past its cutoff back to index 0. Month 12 day 25 gives
        // "Capricorn".
        return strArr[i3 % 12];
    }

    private String formatHeightWeight(int i, int i2) {
        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out, so (0, 0) gives "" and (170, 0) gives "170cm".
        if (i > 0) {
            sb.append(i);
            sb.append("cm");
        }
        if (i2 > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(i2);
            sb.append("kg");
        }
        return sb.toString();
    }

    protected String formatVoiceDuration(int i) {
        // Negative input is clamped and shows "00:00". 3725 gives "1:02:05" and 125 gives "02:05".
        int max = Math.max(i, 0);
        int i2 = max / 3600;
        int i3 = (max % 3600) / 60;
        int i4 = max % 60;
        if (i2 > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", new Object[]{Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4)});
        }
        return String.format(Locale.US, "%02d:%02d", new Object[]{Integer.valueOf(i3), Integer.valueOf(i4)});
    }

    protected String getUnreadBadgeText(int i) {
        if (i <= 0) {
            return "";
        }
        // Counts above 99 collapse to "99+". Zero or less gives "", which hides the badge.
        if (i > 99) {
            return "99+";
        }
        return String.valueOf(i);
    }

    private boolean checkMobileNumber(String str) {
        // matches() needs the whole string: 11 digits, starting with 1 and then 3-9.
        return str != null && str.matches("1[3-9]\\d{9}");
    }

    public String getMemberExpireText(long j) {
        if (j <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(j));
    }

    protected String buildThumbnailUrl(String str, int i) {
        if (str == null || str.isEmpty() || i <= 0) {
            // Null, empty or a non-positive size returns the input itself, including null.
            return str;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(str.contains("?") ? "&" : "?");
        sb.append("thumb=");
        sb.append(i);
        return sb.toString();
    }

    private static boolean isValidPhone(String str) {
        return str != null && str.matches("1[3-9]\\d{9}");
    }

    private static String formatCommentCount(int i) {
        if (i <= 0) {
            return "0";
        }
        if (i < 1000) {
            return String.valueOf(i);
        }
        if (i < 10000) {
            // One decimal, so 1234 gives "1.2k". Values from 10000 up are divided by 10000 and use
            // the "w" suffix, so 12345 gives "1.2w".
            return String.format(Locale.US, "%.1fk", new Object[]{Float.valueOf(((float) i) / 1000.0f)});
        }
        return String.format(Locale.US, "%.1fw", new Object[]{Float.valueOf(((float) i) / 10000.0f)});
    }

    private static String formatCallDuration(int i) {
        int max = Math.max(i, 0);
        int i2 = max / 3600;
        int i3 = (max % 3600) / 60;
        int i4 = max % 60;
        if (i2 > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", new Object[]{Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4)});
        }
        return String.format(Locale.US, "%02d:%02d", new Object[]{Integer.valueOf(i3), Integer.valueOf(i4)});
    }

    /**
     * Null, blank or non-numeric input falls back to 1. " 3 " is trimmed and gives 3. Negative
     * numbers pass through unchanged.
     */
    public static int parseUserLevel(String str) {
        if (str == null || str.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException unused) {
            return 1;
        }
    }

    private int calculateDiscountPrice(int i, int i2) {
        // The percent is clamped to 0..100, and integer division truncates: 250 at 85 gives 212.
        return (i * Math.max(0, Math.min(100, i2))) / 100;
    }

    public String getVipLevelName(int i) {
        if (i <= 0) {
            return "";
        }
        if (i == 1) {
            return "VIP";
        }
        if (i == 2) {
            return "SVIP";
        }
        // Levels 3 and up append the number, so 3 gives "SVIP3".
        StringBuilder sb = new StringBuilder();
        sb.append("SVIP");
        sb.append(i);
        return sb.toString();
    }

    private String formatPriceText(long j) {
        String format = String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(((double) j) / 100.0d)});
        // Whole amounts drop ".00": 2000 gives "20", 1999 gives "19.99". 1950 keeps "19.50".
        return format.endsWith(".00") ? format.substring(0, format.length() - 3) : format;
    }

    /**
     * Bounds are inclusive, in milliseconds.
     */
    public static boolean isVoiceDurationValid(long j) {
        return j >= 2000 && j <= 15000;
    }

    protected int calculateGridColumns(int i) {
        if (i <= 1) {
            return 1;
        }
        // Two or four items use 2 columns, so four form a 2x2 grid. Three and five or more use 3
        // columns.
        if (i == 2 || i == 4) {
            return 2;
        }
        return 3;
    }
}
