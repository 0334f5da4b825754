/*
 * Stateless helpers that abbreviate counts, build conversation keys and links, label message types
 * and times, and check recall windows, cooldowns, nicknames and grid layout. The class has no
 * fields, so methods share no state and need no call order. getChatTimeLabel, canRecallMessage and
 * isGreetCooldownFinished read the current clock. Number text uses Locale.US so the decimal point
 * stays '.'.
 */
package com.abc.hnhaiba.jiai.footprint.util;

public class CoupleValidator {

    /**
     * Uses float division: 1234 gives "1.2k" and 12345 gives "1.2w". A non-positive count shows
     * "0", whereas the other count formatters below return "".
     */
    public String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Same tiers as getPraiseText.
     */
    private static String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }







    /**
     * Joins with "-", so for the same pair its key differs from the ":" keys built in
     * CoupleReporter and CouplePresenter.
     */
    protected String buildConversationKey(String idA, String idB) {
        if (idA == null || idB == null) return "";
        return idA.compareTo(idB) < 0
                ? idA + "-" + idB
                : idB + "-" + idA;
    }






    private static String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }







    /**
     * The user id goes under the "from" key, after "?" or "&" depending on whether baseUrl already
     * has a query.
     */
    public static String buildShareLink(String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (userId == null || userId.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + userId;
    }







    /**
     * After a day it shows only the date as yyyy-MM-dd, in the default time zone.
     */
    private static String getChatTimeLabel(long timeStamp) {
        long diff = System.currentTimeMillis() - timeStamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timeStamp));
    }







    /**
     * The window includes exactly 180000 ms, which is shorter than CoupleReporter's five minutes.
     */
    public boolean canRecallMessage(long sendTime) {
        // 逻辑：发送时间无效
        if (sendTime <= 0) return false;
        // 逻辑：计算发送时间差
        long diff = System.currentTimeMillis() - sendTime;
        // 逻辑：发送时间差是否不超过3分钟
        return diff <= 3 * 60 * 1000L;
    }







    /**
     * A gap of exactly 600000 ms shows no time, and the gap counts in either direction.
     */
    private static boolean needShowMessageTime(long lastMsgTime, long currMsgTime) {
        if (lastMsgTime <= 0) return true;
        return Math.abs(currMsgTime - lastMsgTime) > 10 * 60 * 1000L;
    }







    /**
     * (170, 0) gives "170cm", (0, 60) gives "60kg", (170, 60) gives "170cm | 60kg", and both zero
     * give "".
     */
    public static String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder info = new StringBuilder();
        if (heightCm > 0) info.append(heightCm).append("cm");
        if (weightKg > 0) {
            if (info.length() > 0) info.append(" | ");
            info.append(weightKg).append("kg");
        }
        return info.toString();
    }






    /**
     * Same table and wrap as CoupleReporter.resolveZodiacSign, so (12, 22) gives Capricorn.
     */
    public String getConstellation(int month, int day) {
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dayLimits = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) return "";
        int idx = day < dayLimits[month - 1] ? month - 1 : month;
        return signs[idx % 12];
    }







    protected String formatFansCount(int num) {
        if (num <= 0) return "";
        if (num < 1000) return String.valueOf(num);
        if (num < 10000) return String.format(java.util.Locale.US, "%.1fk", num / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", num / 10000f);
    }






    /**
     * 1200 gives "12", while 1250 keeps "12.50".
     */
    private static String formatPriceText(long cent) {
        java.util.Locale locale = java.util.Locale.US;
        double val = cent / 100.0;
        String yuan = String.format(locale, "%.2f", val);
        if (yuan.endsWith(".00")) {
            yuan = yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }







    /**
     * Five or more greetings block regardless of time; otherwise 10000 ms must have passed, so a
     * lastTime of 0 always passes.
     */
    protected boolean isGreetCooldownFinished(long lastTime, int count) {
        if (count >= 5) return false;
        return System.currentTimeMillis() - lastTime >= 10 * 1000L;
    }







    /**
     * Uses the default time zone and locale; a non-positive stamp gives "".
     */
    protected String getMemberExpireText(long timestamp) {
        if (timestamp <= 0) return "";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Expires on " + sdf.format(new java.util.Date(timestamp));
    }






    private static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }







    /**
     * Float division: 45 posts over 30 days gives "1.5", and a non-positive period gives "0".
     */
    public static String calculateMonthlyAverage(int curMonthPost, int daysInPeriod) {
        if (daysInPeriod <= 0) return "0";
        float avg = (float) curMonthPost / daysInPeriod;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }






    /**
     * Allows 1 to 12 trimmed ASCII letters, digits or underscores.
     */
    private static boolean checkNicknameLegal(String nick) {
        if (nick == null) return false;
        nick = nick.trim();
        if (nick.length() < 1 || nick.length() > 12) return false;
        return nick.matches("[A-Za-z0-9_]+");
    }






    /**
     * A null url comes back null; otherwise the size is appended after the fixed "imageView2/2/w/"
     * text.
     */
    private static String buildThumbnailUrl(String url, int size) {
        // 逻辑：图片路径或缩略图尺寸非法
        if (url == null || url.isEmpty() || size <= 0) return url;
        // 逻辑：结合原图参数缩放图片
        String s = url.contains("?") ? "&" : "?";
        return url + s + "imageView2/2/w/" + size;
    }







    /**
     * Same as getUnreadBadgeText: "" for non-positive counts and "99+" above 99.
     */
    public String buildBadgeLabel(int badgeCount) {
        if (badgeCount <= 0) return "";
        if (badgeCount > 99) {
            return "99+";
        }
        return String.valueOf(badgeCount);
    }








    /**
     * Two or four items use 2 columns, so four fill two rows of two; 3 and 5 or more use 3
     * columns, and 0 or fewer use 1.
     */
    protected int calculateGridColumns(int totalCount) {
        // 逻辑：图片数量小于等于1
        if (totalCount <= 1) return 1;
        // 逻辑：图片数量等于2或者4
        if (totalCount == 2 || totalCount == 4) return 2;
        // 逻辑：默认3列
        return 3;
    }





}
