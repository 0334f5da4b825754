/*
 * Turns raw numbers, ids and timestamps into display text, order-independent chat keys and yes/no
 * checks for membership, messages and image grids. The class keeps no fields, so each method
 * computes only from its arguments, except those that read System.currentTimeMillis and change
 * their result as the clock moves. No method calls another, and no call order is needed.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.util.Locale;

public class MemoryValidator {

    public boolean isMemberExpired(long expireDate) {

        // A non-positive date counts as expired, while a date equal to the current millisecond is
        // still valid.
        return expireDate <= 0 || expireDate < System.currentTimeMillis();
    }

    private static int calculateVipLeftDays(long vipExpireDate) {
        // 剩余天数 = (到期时间 - 当前时间)小于0归零，按1天毫秒数（1000*60*60*24）向上取整
        long remain = vipExpireDate - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Rounds up to whole days: 1 ms left gives 1, exactly 86400000 gives 1, and 86400001 gives
        // 2.
        return (int) ((remain + 86400000 -1) / 86400000);
    }


    protected String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Locale.US keeps the decimal point a dot; 1234 gives "1.2k", and 9999 rounds to "10.0k".
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        // Counts from 10000 upward are divided by 10000, so 15000 gives "1.5w".
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    public static String buildConversationKey(String fromId, String toId) {
        if (fromId == null || toId == null) return "";
        // Lexicographic ordering makes the key the same whichever id comes first: ("b","a") and
        // ("a","b") both give "a:b"; note that "10" sorts before "9".
        return fromId.compareTo(toId) < 0
                ? fromId + ":" + toId
                : toId + ":" + fromId;
    }

    public String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative diff and also reads "just now".
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / 60 / 1000) + " min ago";
        // Integer division floors, so 90 minutes shows "1 h ago".
        if (diff < 24 * 60 * 60 * 1000) return (diff / 60 / 60 / 1000) + " h ago";
        // Anything older than a day falls back to a date in the default locale and time zone, with
        // a new formatter built on each call.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int maxTag = 3;
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not use up the three-tag limit: {"a","
            // ","b","c","d"} gives "a / b / c".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= maxTag) break;
        }
        return sb.toString();
    }

    // 根据月、日计算星座
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellation = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] starEndDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // A day at or past the table value moves to the next sign: month 1 day 25 moves the index
        // to 1, Aquarius, and month 12 day 25 moves it to 12, which the modulo wraps to Capricorn;
        // day itself is not range-checked.
        if (day >= starEndDay[index]) index = month;
        return constellation[index % 12];
    }

    private static String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal tolerates a null gender, which ends as
        // "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public static boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // True only for a "official_" prefix or the exact id "8888".
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    private int calculateNextOffset(int curOffset, int pageSize) {
        // Negative inputs are clamped to zero first, so (-5, 20) gives 20.
        return Math.max(curOffset, 0) + Math.max(pageSize, 0);
    }

    private String getMemberExpireText(long expireDate) {
        if (expireDate <= 0) return "";
        return "Expire: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(expireDate));
    }

    public boolean shouldShowTimeDivider(long prevTime, long curTime) {
        if (prevTime <= 0) return true;
        // The order of the two times does not matter; a gap of exactly 180000 ms gives false, and
        // a non-positive prevTime marks the first message.
        return Math.abs(curTime - prevTime) > 3 * 60 * 1000;
    }

    public String formatCentToYuan(long cent) {
        String yuan = String.format(java.util.Locale.US, "%.2f", cent / 100.0);
        // Whole amounts drop ".00": 2000 gives "20", 1999 gives "19.99", and -500 gives "-5".
        if (yuan.endsWith(".00")) return yuan.substring(0, yuan.length() - 3);
        return yuan;
    }

    public static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            // Trims first; non-numeric or out-of-int-range text falls to 0, while negative numbers
            // parse as negative.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int getIntimacyLevel(int intimacy) {
        int[] intimacyLevel = {10, 98, 296, 520, 1314};
        int resultStep = 0;
        for (int i = 0; i < 5; i++) {
            // Counts thresholds met in order and stops at the first one missed, giving 0 to 5; 300
            // meets 10, 98 and 296, so the level is 3.
            if (intimacy >= intimacyLevel[i]) {
                resultStep += 1;
            } else {
                break;
            }
        }
        return resultStep;
    }

    protected int getImageGridSpan(int imgCount) {
        if (imgCount <= 1) return 1;
        // Two or four images use two columns, other counts above one use three, and zero or fewer
        // use one.
        if (imgCount == 2 || imgCount == 4) return 2;
        return 3;
    }

    private static boolean checkRecordDuration(long recordDuration) {
        // Both bounds are inclusive, so 2000 and 30000 pass while 1999 fails.
        return recordDuration >= 2000 && recordDuration <= 30000;
    }

    public static String formatCharmValue(long value) {
        if (value < 1000L) {
            // Negative values show as "0".
            return String.valueOf(Math.max(value, 0L));
        } else if (value < 1000000L) {
            // 2500 gives "2.5k", and 999999 rounds to "1000.0k" rather than switching to "m".
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }

    protected int calculateGridColumns(int imgCount) {
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 3;
    }

    private static String getPrivateChatId(String selfId, String targetId) {
        if (selfId == null || targetId == null) return "";
        // Same ordering rule as buildConversationKey, but joined with "-" instead of ":".
        return selfId.compareTo(targetId) < 0
                ? selfId + "-" + targetId
                : targetId + "-" + selfId;
    }
}
