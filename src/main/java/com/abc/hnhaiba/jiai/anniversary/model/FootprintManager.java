package com.abc.hnhaiba.jiai.anniversary.model;

public class FootprintManager {

    public static int updatePraiseCount(int i, boolean z) {
        if (z) return i + 1;
        // Decrementing never goes below 0. Incrementing has no upper bound.
        return Math.max(0, i - 1);
    }

    public static int parseGiftCount(String str) {
        // Blank or non-numeric input yields 1, not 0.
        if (str == null || str.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static boolean checkNicknameLegal(String str) {
        if (str == null) return false;
        str = str.trim();
        if (str.length() < 2 || str.length() > 12) return false;
        return str.matches("[A-Za-z0-9_]+");
    }

    public boolean isSystemConversation(String str) {
        if (str == null || str.isEmpty()) return false;
        // Matches the "sys_" prefix or exactly "10001".
        return str.startsWith("sys_") || "10001".equals(str);
    }

    private String getPostTimeText(long j) {
        java.util.Calendar instance = java.util.Calendar.getInstance();
        java.util.Calendar instance2 = java.util.Calendar.getInstance();
        instance2.setTimeInMillis(j);
        // A different calendar year shows the full date. This also means the day-of-year
        // difference below is only taken within one year.
        if (instance.get(1) != instance2.get(1)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(instance2.getTime());
        }
        int i = instance.get(6) - instance2.get(6);
        // 0 means today. A negative difference, from a future j, falls through to "MM-dd".
        if (i == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(instance2.getTime());
        if (i == 1) return "yesterday";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(instance2.getTime());
    }

    protected boolean checkSmsCode(String str) {
        // Requires exactly four characters, each a digit.
        if (str == null || str.length() != 4) return false;
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) return false;
        }
        return true;
    }

    protected String formatVoiceDuration(int i) {
        i = Math.max(i, 0);
        int i2 = i / 3600;
        int i3 = (i % 3600) / 60;
        i %= 60;
        if (i2 > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i));
        }
        return String.format(java.util.Locale.US, "%02d:%02d", Integer.valueOf(i3), Integer.valueOf(i));
    }

    public int calculateNextOffset(int i, int i2) {
        // Negative inputs count as 0.
        return Math.max(i, 0) + Math.max(i2, 0);
    }

    public int calculateVipLeftDays(long j) {
        long currentTimeMillis = j - System.currentTimeMillis();
        if (currentTimeMillis <= 0) return 0;
        // Rounds remaining time up to whole days. 1 ms gives 1, 86400000 gives 1 and 86400001
        // gives 2.
        return (int) (((currentTimeMillis + 86400000) - 1) / 86400000);
    }

    public String ellipsizeNickname(String str, int i) {
        if (str == null) return "";
        if (i <= 0 || str.length() <= i) return str;
        return str.substring(0, i) + "...";
    }

    protected String formatConversationTime(long j) {
        long currentTimeMillis = System.currentTimeMillis() - j;
        // A j in the future gives a negative difference and shows "just now". 90 minutes gives "1
        // h ago".
        if (currentTimeMillis < 60000) return "just now";
        if (currentTimeMillis < 3600000) return (currentTimeMillis / 60000) + " min ago";
        if (currentTimeMillis < 86400000) return (currentTimeMillis / 3600000) + " h ago";
        // Beyond 24 hours, uses the default locale and time zone.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(j));
    }

    public String resolveSexLabel(String str) {
        // Case-insensitive. null gives "Unknown".
        if ("M".equalsIgnoreCase(str)) return "Male";
        if ("F".equalsIgnoreCase(str)) return "Female";
        return "Unknown";
    }

    private String formatWealthValue(long j) {
        if (j < 1000) return String.valueOf(Math.max(j, 0));
        if (j < 1000000) return String.format(java.util.Locale.US, "%.1fk", Double.valueOf(((double) j) / 1000.0d));
        return String.format(java.util.Locale.US, "%.1fm", Double.valueOf(((double) j) / 1000000.0d));
    }

    public static String appendInviteCode(String str, String str2) {
        if (str == null || str.isEmpty()) return "";
        if (str2 == null || str2.isEmpty()) return str;
        // An empty base gives "" rather than a bare query.
        return str + (str.contains("?") ? "&" : "?") + "code=" + str2;
    }

    protected String buildUserTagText(String[] strArr) {
        if (strArr == null || strArr.length == 0) return "";
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        for (String str : strArr) {
            if (str != null && !str.trim().isEmpty()) {
                if (i > 0) stringBuilder.append(", ");
                stringBuilder.append(str.trim());
                i++;
                if (i >= 5) break;
            }
        }
        return stringBuilder.toString();
    }

    private int resolveClosenessLevel(int i) {
        int[] iArr = new int[]{10, 90, 245, 520, 1314};
        int i2 = 0;
        while (i2 < iArr.length) {
            // Returns how many thresholds i has reached: 9 gives 0, 10 gives 1, and 1314 or more
            // gives 5.
            if (i < iArr[i2]) return i2;
            i2++;
        }
        return i2;
    }

    private boolean isOfficialAccount(String str) {
        if (str == null || str.isEmpty()) return false;
        // Matches the "sys_" prefix or exactly "10000".
        return str.startsWith("sys_") || "10000".equals(str);
    }

    private String buildBadgeLabel(int i) {
        if (i <= 0) return "";
        if (i > 999) return "999+";
        return String.valueOf(i);
    }

    public String formatVisitorCount(int i) {
        if (i <= 0) return "0";
        if (i < 1000) return String.valueOf(i);
        if (i < 10000) return String.format(java.util.Locale.US, "%.1fk", Float.valueOf(((float) i) / 1000.0f));
        return String.format(java.util.Locale.US, "%.1fw", Float.valueOf(((float) i) / 10000.0f));
    }

    public boolean isVoiceDurationValid(long j) {
        // Accepts 1000..15000 ms inclusive.
        if (j < 1000 || j > 15000) return false;
        return true;
    }
}
