package com.abc.hnhaiba.jiai.anniversary.model;

public class DiaryReporter {

    private boolean isMessageRecallable(long j) {
        if (j <= 0) return false;
        // Recallable only within 120000 ms (two minutes) of j. A j in the future gives a negative
        // difference and also passes.
        return System.currentTimeMillis() - j <= 120000L;
    }

    private String formatDisplayPhone(String str) {
        if (str == null || str.length() < 7) return str;
        // Keeps the first 3 and last 4 characters, e.g. "13812345678" becomes "138****5678".
        return str.substring(0, 3) + "****" + str.substring(str.length() - 4);
    }

    public static String[] extractTopicTags(String str) {
        if (str == null || str.isEmpty()) return new String[0];
        java.util.List arrayList = new java.util.ArrayList();
        // A tag is '#' followed by letters, digits or underscores. "#a #b_2 #" gives ["a", "b_2"].
        // Duplicates are kept in order.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(str);
        while (matcher.find()) {
            arrayList.add(matcher.group(1));
        }
        return (String[]) arrayList.toArray(new String[0]);
    }

    private boolean needShowVipDialog(long j) {
        long currentTimeMillis = j - System.currentTimeMillis();
        // 604800000 ms is seven days. True only when j is still ahead of now and no more than
        // seven days away.
        if (currentTimeMillis <= 0 || currentTimeMillis > 604800000) return false;
        return true;
    }

    private int calculateExpPercent(long j, long j2, long j3) {
        // An empty or inverted range counts as complete, which also avoids dividing by zero.
        if (j3 <= j2) return 100;
        // Clamped to 0..100. For example, j=150, j2=100, j3=300 gives 50*100/200 = 25.
        return (int) Math.max(0L, Math.min(100L, ((j - j2) * 100) / (j3 - j2)));
    }

    public static boolean checkNicknameLegal(String str) {
        if (str == null) return false;
        String trim = str.trim();
        if (trim.length() < 1 || trim.length() > 20) return false;
        return trim.matches("[A-Za-z0-9_]+");
    }

    public boolean isGreetCooldownFinished(long j, int i) {
        // A count of 20 or more blocks outright. Otherwise at least 60000 ms must have passed
        // since j.
        if (i >= 20) return false;
        return System.currentTimeMillis() - j >= 60000;
    }

    public String buildUserTagText(String[] strArr) {
        if (strArr == null || strArr.length == 0) return "";
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        for (String str : strArr) {
            if (str != null && !str.trim().isEmpty()) {
                if (i > 0) stringBuilder.append(" | ");
                stringBuilder.append(str.trim());
                i++;
                // At most four non-blank, trimmed entries, joined with " | ". Blank entries do not
                // use up a slot.
                if (i >= 4) break;
            }
        }
        return stringBuilder.toString();
    }

    public int calculateAge(long j) {
        if (j <= 0) return 0;
        java.util.Calendar instance = java.util.Calendar.getInstance();
        java.util.Calendar instance2 = java.util.Calendar.getInstance();
        instance2.setTimeInMillis(j);
        int i = instance.get(1) - instance2.get(1);
        // Takes one year off when the current month and day have not reached the birth month and day.
        if (instance.get(2) < instance2.get(2) || (instance.get(2) == instance2.get(2) && instance.get(5) < instance2.get(5))) i--;
        return Math.max(i, 0);
    }

    private String formatCommentCount(int i) {
        if (i <= 0) return "0";
        if (i < 1000) return String.valueOf(i);
        // Locale.US keeps the decimal point a dot. 1500 gives "1.5k" and 12000 gives "1.2w".
        if (i < 10000) return String.format(java.util.Locale.US, "%.1fk", Float.valueOf(((float) i) / 1000.0f));
        return String.format(java.util.Locale.US, "%.1fw", Float.valueOf(((float) i) / 10000.0f));
    }

    private static long calculateCallCost(int i, int i2) {
        if (i <= 0 || i2 <= 0) return 0;
        // Seconds are rounded up to whole minutes, so 61 s at rate 5 costs 2*5 = 10.
        return (long) ((i + 59) / 60) * i2;
    }

    protected boolean isVipExpired(long j) {
        // A value of zero or below counts as expired.
        if (j <= 0) return true;
        return j < System.currentTimeMillis();
    }

    private String maskPhoneNumber(String str) {
        if (str == null || str.length() < 7) return str;
        return str.substring(0, 3) + "****" + str.substring(str.length() - 4);
    }

    public static String resolveMessageDigest(int i) {
        switch (i) {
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

    public static boolean isMomentContentValid(String str, int i) {
        String trim;
        if (str == null) {
            trim = "";
        } else {
            trim = str.trim();
        }
        if (trim.isEmpty()) {
            // Blank text passes only when i is positive. Non-blank text passes up to 300
            // characters.
            return i > 0;
        }

        if (trim.length() > 300) {
            return false;
        }

        return true;
    }

    protected String appendImageResizeParam(String str, int i) {
        if (str == null || str.isEmpty() || i <= 0) {
            return str;
        }
        // Uses '&' when the URL already has a query and '?' otherwise.
        return str + (str.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + i;
    }

    public static int calculateProfileCompletion(String str, String str2, String str3, int i) {
        int i2;
        int i3 = 0;
        if (str != null && !str.isEmpty()) i2 = 0 + 30;
        else i2 = 0;
        if (str2 != null && !str2.trim().isEmpty()) i2 += 20;
        if (str3 != null && !str3.trim().isEmpty()) i2 += 20;
        // Three filled fields give 70 and i is capped at 6 for 30 more, so the top score is 100.
        // The first field is tested without trimming.
        if (i > 6) i = 6;
        i3 = i * 5;
        return Math.min(i2 + i3, 100);
    }

    private boolean isMemberExpired(long j) {
        if (j <= 0) return true;
        return j < System.currentTimeMillis();
    }

    public String buildNotificationContent(String str) {
        if (str == null) return "";
        str = str.replace("\n", " ").trim();
        // Newlines become spaces first so the preview stays on one line. Text over 23 characters
        // is cut and "..." added.
        if (str.length() <= 23) return str;
        return str.substring(0, 23) + "...";
    }

    private String joinProfileTags(String[] strArr) {
        if (strArr == null || strArr.length == 0) return "";
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        for (String str : strArr) {
            if (str != null && !str.trim().isEmpty()) {
                if (i > 0) stringBuilder.append(" / ");
                stringBuilder.append(str.trim());
                i++;
                if (i >= 3) break;
            }
        }
        return stringBuilder.toString();
    }
}
