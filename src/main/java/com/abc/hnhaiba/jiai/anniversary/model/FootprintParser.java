package com.abc.hnhaiba.jiai.anniversary.model;

public class FootprintParser {

    protected boolean isSystemConversation(String str) {
        if (str == null || str.isEmpty()) return false;
        // Matches the "system_" prefix or exactly "10000".
        return str.startsWith("system_") || "10000".equals(str);
    }

    protected boolean isVipExpired(long j) {
        if (j <= 0) return true;
        return j < System.currentTimeMillis();
    }

    public static String getConstellation(int i, int i2) {
        if (i < 1 || i > 12) return "";
        String[] strArr = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Day of each month on which the next sign begins
        int[] iArr = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the cutoff moves back one sign. The modulo wraps i=12 and i=0 to Capricorn.
        if (i2 < iArr[i - 1]) i--;
        return strArr[i % 12];
    }

    protected String trimMessagePreview(String str) {
        if (str == null) return "";
        str = str.replace("\n", " ").trim();
        if (str.length() <= 25) return str;
        return str.substring(0, 25) + "...";
    }

    private static long getMinuteCharge(int i, int i2) {
        if (i <= 0 || i2 <= 0) return 0L;
        return (long) ((i + 59) / 60) * i2;
    }

    public String formatVisitorCount(int i) {
        // Zero or below gives "" here rather than "0".
        if (i <= 0) return "";
        if (i < 1000) return String.valueOf(i);
        if (i < 10000) return String.format(java.util.Locale.US, "%.1fk", Float.valueOf(((float) i) / 1000.0f));
        return String.format(java.util.Locale.US, "%.1fw", Float.valueOf(((float) i) / 10000.0f));
    }

    private int computeLikeCountAfterToggle(int i, boolean z) {
        if (z) return i + 1;
        return Math.max(0, i - 1);
    }

    protected String formatWealthValue(long j) {
        if (j < 1000) return String.valueOf(Math.max(j, 0));
        if (j < 1000000) return String.format(java.util.Locale.US, "%.1fk", Double.valueOf(((double) j) / 1000.0d));
        return String.format(java.util.Locale.US, "%.1fm", Double.valueOf(((double) j) / 1000000.0d));
    }

    protected String getPrivateChatId(String str, String str2) {
        if (str == null || str2 == null) return "";
        // Putting the smaller ID first gives one key for both orders: ("b","a") and ("a","b") both
        // give "a-b". The comparison is lexicographic, so "10" sorts before "9".
        if (str.compareTo(str2) < 0) {
            return str + "-" + str2;
        }
        return str2 + "-" + str;
    }

    private static String formatDistance(double d) {
        if (d < 0.0d) return "";
        if (d < 1000.0d) return ((int) d) + "m";
        return String.format(java.util.Locale.US, "%.1fkm", Double.valueOf(d / 1000.0d));
    }

    private String getLastMessageDigest(String str) {
        if (str == null) return "";
        str = str.replace("\n", " ").trim();
        if (str.length() <= 14) return str;
        return str.substring(0, 14) + "...";
    }

    private static int getLevelProgress(long j, long j2, long j3) {
        if (j3 <= j2) return 100;
        // Clamped to 0..100. For example, j=150, j2=100, j3=300 gives 25.
        return (int) Math.max(0L, Math.min(100L, ((j - j2) * 100) / (j3 - j2)));
    }

    public int parseSafeInt(String str) {
        // Blank or non-numeric input yields 1.
        if (str == null || str.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static int calculateProfileCompletion(String str, String str2, String str3, int i) {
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

    protected String getMemberExpireText(long j) {
        if (j <= 0) return "";
        // Formatted in the default locale and time zone. Zero or below gives "".
        return "Expires on " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(j));
    }

    private static boolean checkPostContent(String str, int i) {
        String trim;
        if (str == null) {
            trim = "";
        } else {
            trim = str.trim();
        }
        if (trim.isEmpty()) {
            return i > 0;
        }

        // This check allows 200 characters. Blank text passes only when i is positive.
        if (trim.length() > 200) {
            return false;
        }

        return true;
    }

    public static int getIntimacyLevel(int i) {
        int[] iArr = new int[]{10, 79, 246, 520, 1314};
        int i2 = 0;
        while (i2 < iArr.length) {
            // Thresholds are 10, 79, 246, 520 and 1314, so 79 gives level 2 and 1314 or more gives
            // 5.
            if (i < iArr[i2]) return i2;
            i2++;
        }
        return i2;
    }

    private long calculateCallCost(int i, int i2) {
        if (i <= 0 || i2 <= 0) return 0L;
        return (long) ((i + 59) / 60) * i2;
    }

    private boolean canAffordGift(long j, int i, int i2) {
        // Both ints are widened before multiplying, so 3 * 1000000000 becomes 3000000000 instead
        // of wrapping.
        return j >= ((long) i) * ((long) i2);
    }

    public int getImageGridSpan(int i) {
        if (i <= 1) return 1;
        // 0 or 1 item gives 1 column, 2 or 4 give 2, and every other count gives 3.
        if (i == 2 || i == 4) return 2;
        return 3;
    }
}
