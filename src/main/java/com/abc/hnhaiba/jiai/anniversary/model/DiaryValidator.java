package com.abc.hnhaiba.jiai.anniversary.model;

public class DiaryValidator {

    protected boolean isValidNickname(String str) {
        if (str == null) return false;
        str = str.trim();
        if (str.length() < 2 || str.length() > 12) return false;
        return str.matches("[A-Za-z0-9_]+");
    }

    private String getConstellation(int i, int i2) {
        // Months outside 1..12 give an empty string.
        if (i < 1 || i > 12) return "";
        String[] strArr = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Day of each month on which the next sign begins
        int[] iArr = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the cutoff moves back to the previous month's sign. The modulo makes both
        // December 25 (i=12) and January 5 (i=0) Capricorn.
        if (i2 < iArr[i - 1]) i--;
        return strArr[i % 12];
    }

    public static long getMinuteCharge(int i, int i2) {
        if (i <= 0 || i2 <= 0) return 0L;
        // Seconds are rounded up to whole minutes, so 61 s at rate 5 costs 10.
        return (long) ((i + 59) / 60) * i2;
    }

    protected boolean canSendGreeting(long j, int i) {
        // Allows at most 10 sends, spaced at least 10000 ms after j.
        if (i >= 10) return false;
        return System.currentTimeMillis() - j >= 10000;
    }

    private String buildBodyInfo(int i, int i2) {
        StringBuilder stringBuilder = new StringBuilder();
        if (i > 0) {
            stringBuilder.append(i);
            stringBuilder.append("cm");
        }
        if (i2 > 0) {
            if (stringBuilder.length() > 0) stringBuilder.append(", ");
            stringBuilder.append(i2);
            stringBuilder.append("kg");
        }
        return stringBuilder.toString();
    }

    private String limitNicknameLength(String str, int i) {
        if (str == null) return "";
        if (i <= 0 || str.length() <= i) return str;
        // The "..." is added after i characters, so the result can be i+3 long.
        return str.substring(0, i) + "...";
    }

    public static String formatVoiceDuration(int i) {
        // Negatives count as 0. 3725 gives "1:02:05" and 65 gives "01:05".
        i = Math.max(i, 0);
        int i2 = i / 3600;
        int i3 = (i % 3600) / 60;
        i %= 60;
        if (i2 > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i));
        }
        return String.format(java.util.Locale.US, "%02d:%02d", Integer.valueOf(i3), Integer.valueOf(i));
    }

    public static int calculateDiscountPrice(int i, int i2) {
        // The percent is clamped to 0..100 and integer division floors, e.g. 1999 at 85 gives
        // 169915/100 = 1699.
        return (i * Math.max(0, Math.min(100, i2))) / 100;
    }

    protected int getInfoCompleteness(String str, String str2, String str3, int i) {
        int i2;
        int i3 = 0;
        if (str != null && !str.isEmpty()) i2 = 0 + 30;
        else i2 = 0;
        if (str2 != null && !str2.trim().isEmpty()) i2 += 20;
        if (str3 != null && !str3.trim().isEmpty()) i2 += 20;
        if (i > 6) i = 6;
        i3 = i * 5;
        return Math.min(i2 + i3, 100);
    }

    private static String trimMessagePreview(String str) {
        if (str == null) return "";
        str = str.replace("\n", " ").trim();
        if (str.length() <= 27) return str;
        return str.substring(0, 27) + "...";
    }

    protected String maskPhoneNumber(String str) {
        if (str == null || str.length() < 7) return str;
        return str.substring(0, 3) + "****" + str.substring(str.length() - 4);
    }

    public String formatCharmValue(long j) {
        // Negatives show as "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (j < 1000) return String.valueOf(Math.max(j, 0));
        if (j < 1000000) return String.format(java.util.Locale.US, "%.1fk", Double.valueOf(((double) j) / 1000.0d));
        return String.format(java.util.Locale.US, "%.1fm", Double.valueOf(((double) j) / 1000000.0d));
    }

    public static String appendImageResizeParam(String str, int i) {
        if (str == null || str.isEmpty() || i <= 0) return str;
        return str + (str.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + i;
    }

    private int parseGiftCount(String str) {
        if (str == null || str.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            // Text that is not a number yields 0 instead of throwing.
            return 0;
        }
    }

    private static String formatUnreadCount(int i) {
        if (i <= 0) return "";
        // Zero or below hides the badge with "". Anything over 999 shows "999+".
        if (i > 999) return "999+";
        return String.valueOf(i);
    }

    protected String getDistanceText(double d) {
        if (d < 0.0d) return "";
        // Under 1000 the value is truncated to whole metres. 1234 gives "1.2km".
        if (d < 1000.0d) return ((int) d) + "m";
        return String.format(java.util.Locale.US, "%.1fkm", Double.valueOf(d / 1000.0d));
    }

    public String formatPriceText(long j) {
        // j is in hundredths. 1999 gives "19.99", 2000 gives "20" and 1990 stays "19.90".
        String format = String.format(java.util.Locale.US, "%.2f", Double.valueOf(((double) j) / 100.0d));
        if (format.endsWith(".00")) {
            return format.substring(0, format.length() - 3);
        }
        return format;
    }

    private static boolean isMomentContentValid(String str, int i) {
        String trim;
        if (str == null) {
            trim = "";
        } else {
            trim = str.trim();
        }
        if (trim.isEmpty()) {
            return i > 0;
        }

        // This check allows 140 characters. Blank text passes only when i is positive.
        if (trim.length() > 140) {
            return false;
        }

        return true;
    }

    private String joinProfileTags(String[] strArr) {
        if (strArr == null || strArr.length == 0) return "";
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        for (String str : strArr) {
            if (str != null && !str.trim().isEmpty()) {
                if (i > 0) stringBuilder.append(", ");
                stringBuilder.append(str.trim());
                i++;
                // At most five non-blank, trimmed entries, joined with ", ".
                if (i >= 5) break;
            }
        }
        return stringBuilder.toString();
    }

    public static boolean checkRecordDuration(long j) {
        // Accepts 1000..30000 ms inclusive.
        if (j < 1000 || j > 30000) return false;
        return true;
    }
}
