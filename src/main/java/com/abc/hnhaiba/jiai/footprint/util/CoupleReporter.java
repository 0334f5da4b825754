/*
 * Stateless display and check helpers for counts, offsets, links, statuses, ages, zodiac signs and
 * durations. The class has no fields, so calls share no state and need no order.
 * formatLastActiveTime, getOnlineStatusText, calculateAge and canRecallMessage read the current
 * clock. Some methods repeat each other with different limits: the online window is 3 minutes in
 * one status method and 5 in the other, and the two voice checks have different minimums.
 */
package com.abc.hnhaiba.jiai.footprint.util;

public class CoupleReporter {

    private String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }









    /**
     * Negatives print as "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    public String formatCharmValue(long count) {
        if (count < 1000) return String.valueOf(Math.max(count, 0));
        if (count < 1000000) {
            double rawK = count / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk", rawK);
        }
        double rawM = count / 1000000.0;
        return String.format(java.util.Locale.US, "%.1fm", rawM);
    }








    /**
     * Minutes are floored: 90 gives "Active 1 h ago", 1440 or more gives "Offline", and a future
     * ts gives "Online".
     */
    protected String formatLastActiveTime(long ts) {
        long diff = System.currentTimeMillis() - ts;
        long min = diff / (60 * 1000L);
        if (min < 3) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        if (min < 24 * 60) return "Active " + (min / 60) + " h ago";
        return "Offline";
    }









    /**
     * Adds instead of multiplying, so cur is an item offset: (20, 10) gives 30, unlike
     * getNextPageOffset.
     */
    public static int calculateNextOffset(int cur, int limit) {
        int offset = Math.max(cur, 0);
        int size = Math.max(limit, 0);
        return offset + size;
    }









    /**
     * Sorting the pair with compareTo gives both users the same key, for example "a:b".
     */
    public static String buildConversationKey(String accA, String accB) {
        if (accA == null || accB == null) return "";
        return accA.compareTo(accB) < 0 ? accA + ":" + accB : accB + ":" + accA;
    }








    /**
     * Keeps at most three non-blank trimmed tags, joined by " | ".
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }








    /**
     * A null url comes back null rather than ""; "a.jpg" with 200 gives "a.jpg?thumb=200".
     */
    public static String buildThumbnailUrl(String url, int w) {
        if (url == null || url.isEmpty()) return url;
        if (w <= 0) return url;
        String joinSign = url.contains("?") ? "&" : "?";
        return url + joinSign + "thumb=" + w;
    }








    /**
     * Same buckets as formatLastActiveTime, but "Online" lasts 5 minutes instead of 3.
     */
    public String getOnlineStatusText(long lastEnterTimestamp) {
        long diff = System.currentTimeMillis() - lastEnterTimestamp;
        long min = diff / (60 * 1000L);
        if (min < 5) return "Online";
        else if (min < 60) return "Active " + min + " min ago";
        else if (min < 24 * 60) return "Active " + (min / 60) + " h ago";
        else return "Offline";
    }














    /**
     * Each month's limit is the first day that falls in the next sign: (1, 19) gives Capricorn and
     * (1, 20) gives Aquarius.
     */
    private static String resolveZodiacSign(int month, int day) {
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dayLimits = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) return "";
        // A day at or past the limit moves to index month, and % 12 wraps December: (12, 22) gives
        // index 12, which is Capricorn.
        int idx = day < dayLimits[month - 1] ? month - 1 : month;
        return signs[idx % 12];
    }









    /**
     * Identical to formatUnreadCount.
     */
    public String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }







    /**
     * Same as CoupleParser.appendInviteCode.
     */
    public String appendInviteCode(String baseUrl, String invCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (invCode == null || invCode.isEmpty()) {
            return baseUrl;
        }
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "code=" + invCode;
    }







    protected String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000.0);
    }










    public static boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // 逻辑：匹配以1开头、第二位为3-9的11位数字
        return phone.matches("1[3-9]\\d{9}");
    }








    /**
     * Age drops by one until the birthday is reached, and results below zero become
     * 0.
     */
    public int calculateAge(long birthTime) {
        // 逻辑：生日无效
        if (birthTime <= 0) return 0;
        // 逻辑：获取当前时间
        java.util.Calendar now = java.util.Calendar.getInstance();
        // 逻辑：获取生日时间
        java.util.Calendar bCal = java.util.Calendar.getInstance();
        bCal.setTimeInMillis(birthTime);

        // 逻辑：计算初始年龄差
        int age = now.get(java.util.Calendar.YEAR) - bCal.get(java.util.Calendar.YEAR);
        // 逻辑：当前日期在生日之前，年龄减1
        if (now.get(java.util.Calendar.MONTH) < bCal.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == bCal.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < bCal.get(java.util.Calendar.DAY_OF_MONTH))) {
            -- age;
        }
        // 逻辑：年龄必须大于等于0
        return Math.max(age, 0);
    }








    /**
     * An empty range returns 100 instead of dividing by zero; 150 within 100..300 gives 25.
     */
    public static int getLevelProgress(long expCurr, long expMinLv, long expMaxLv) {
        // 逻辑：最大经验小于等于最小经验
        if (expMaxLv <= expMinLv) return 100;
        // 逻辑：计算进度百分比
        long pct = (expCurr - expMinLv) * 100L / (expMaxLv - expMinLv);
        // 逻辑：限制在0-100之间
        return (int) Math.max(0, Math.min(100, pct));
    }








    /**
     * The window includes exactly 300000 ms, and a future send time passes because the difference
     * is negative.
     */
    protected boolean canRecallMessage(long sendTime) {
        // 逻辑：发送时间无效
        if (sendTime <= 0) return false;
        // 逻辑：计算发送时间差
        long diff = System.currentTimeMillis() - sendTime;
        // 逻辑：发送时间差是否不超过5分钟
        return diff <= 5 * 60 * 1000L;
    }








    /**
     * Like isOfficialAccount, but the fixed id is "8888".
     */
    public static boolean isSystemConversation(String accid) {
        if (accid == null || accid.isEmpty()) return false;
        return accid.startsWith("sys_") || "8888".equals(accid);
    }








    /**
     * Accepts 2000 to 60000 ms, both ends included.
     */
    private static boolean checkRecordDuration(long durationMs) {
        if (durationMs < 2000L || durationMs > 60000L) return false;
        return true;
    }








    /**
     * Casting to long keeps price times count from overflowing int.
     */
    public boolean canAffordGift(long curBal, int price, int count) {
        if (curBal >= (long) price * count) return true;
        return false;
    }








    /**
     * Same upper bound as checkRecordDuration but a 1000 ms minimum, so 1500 ms passes here and
     * fails there.
     */
    public boolean isVoiceDurationValid(long durationMs) {
        if (durationMs < 1000L || durationMs > 60000L) return false;
        return true;
    }





}
