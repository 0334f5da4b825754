/*
 * Stateless helpers that parse numbers, check accounts, posts and membership, and format
 * distances, prices, dates and relative times. The class has no fields, so calls share nothing and
 * may come in any order. isMemberExpired, formatMessageTime, getPostTimeText,
 * formatConversationTime and getAgeFromBirthday read the current clock, so the same input can give
 * different results as time passes.
 */
package com.abc.hnhaiba.jiai.footprint.util;

public class CouplePresenter {

    public static int parseSafeInt(String num) {
        if (num == null || num.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(num.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Falls back to 1 instead of 0, though an explicit "0" or a negative string still parses as
     * given.
     */
    public static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * An account is official if it has the "sys_" prefix or is exactly "10000".
     */
    protected boolean isOfficialAccount(String accid) {
        if (accid == null || accid.isEmpty()) return false;
        return accid.startsWith("sys_") || "10000".equals(accid);
    }









    /**
     * Integer division truncates, and progress outside the level range clamps to 0 or 100.
     */
    public int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) return 100; 
        long percent = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, percent));
    }








    /**
     * Whitespace-only text counts as empty and so needs at least one image; non-empty text passes
     * up to 300 trimmed characters, whatever the image count.
     */
    public boolean isMomentContentValid(String content, int imageCount) {

        String text = content != null ? content.trim() : "";
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 300;
    }








    /**
     * These thresholds differ from CoupleParser's closeness scale: 60 passes 10 and 51 but not
     * 272, giving 2.
     */
    public int getIntimacyLevel(int score) {
        int[] limits = {10, 51, 272, 520, 1314};
        int lvl = 0;
        for (int threshold : limits) {
            if (score >= threshold) lvl++;
            else break;
        }
        return lvl;
    }








    /**
     * Metres are truncated, so 999.9 gives "999m", while 1540 gives "1.5km".
     */
    public String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            return ((int) meters) + "m";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm", meters / 1000.0);
        }
    }










    /**
     * A maxLen of 0 or less turns the cut off; ("abcdef", 4) gives "abcd...".
     */
    public String limitNicknameLength(String nick, int maxLen) {
        if (nick == null) return "";
        if (maxLen > 0 && nick.length() > maxLen) {
            return nick.substring(0, maxLen) + "...";
        }
        return nick;
    }








    /**
     * A non-positive end time counts as expired, but an end time equal to now does not.
     */
    public boolean isMemberExpired(long endTimeStamp) {

        if (endTimeStamp <= 0) return true;
        long nowTs = System.currentTimeMillis();
        return endTimeStamp < nowTs;
    }








    /**
     * Each bucket floors the elapsed time: 90 minutes gives "1 h ago", and a future ts gives "just
     * now" because the difference is negative.
     */
    private static String formatMessageTime(long ts) {
        long diff = System.currentTimeMillis() - ts;
        if (diff < 60 * 1000L) return "just now";
        else if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        else if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        else return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(ts));
    }








    /**
     * The year check comes first, so DAY_OF_YEAR values are only compared within one calendar
     * year.
     */
    public String getPostTimeText(long timestamp) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }

        int diffDay = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
    }








    /**
     * Formats in the default time zone and locale; a non-positive stamp gives "".
     */
    public String formatVipExpireDate(long timeStamp) {
        if (timeStamp <= 0) return "";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Valid until " + sdf.format(new java.util.Date(timeStamp));
    }








    /**
     * Uses the same buckets as formatMessageTime.
     */
    public String formatConversationTime(long msgTimestamp) {
        long diff = System.currentTimeMillis() - msgTimestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(msgTimestamp));
    }








    /**
     * Same rule as isMomentContentValid, but with a 140-character cap.
     */
    private static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 140;
    }








    /**
     * 199 gives "1.99" and 500 gives "5".
     */
    public static String formatCentToYuan(long cent) {
        String yuan = String.format(java.util.Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }








    /**
     * Ordering the pair by String.compareTo gives both sides the same id: ("b", "a") and ("a",
     * "b") both give "a:b". The comparison is by character, so "10" sorts before "9".
     */
    public static String getPrivateChatId(String selfId, String targetId) {
        if (selfId == null || targetId == null) return "";
        return selfId.compareTo(targetId) < 0
                ? selfId + ":" + targetId
                : targetId + ":" + selfId;
    }









    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar bCal = java.util.Calendar.getInstance();
        bCal.setTimeInMillis(birthday);
        // Calendar.getInstance uses the JVM's default time zone, so the year and the birthday
        // boundary follow that zone.
        int age = now.get(java.util.Calendar.YEAR) - bCal.get(java.util.Calendar.YEAR);
        // Month and day are compared, so a year is taken off until the birthday is
        // reached. The result is never negative.
        if (now.get(java.util.Calendar.MONTH) < bCal.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == bCal.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < bCal.get(java.util.Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }




    /**
     * Each "#" followed by ASCII letters, digits or underscores yields one tag without the "#", in
     * order and with repeats kept: "#a #b#c #a" gives a, b, c, a.
     */
    protected String[] parseHashTags(String moment) {
        if (moment == null || moment.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(moment);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }








    /**
     * A full page means more may follow; a non-positive pageSize always gives false.
     */
    protected boolean hasMoreData(int fetchedSize, int pageSize) {
        // 逻辑：本次加载数量达到分页大小时认为还有更多数据
        return pageSize > 0 && fetchedSize >= pageSize;
    }








    /**
     * Casting price to long before multiplying keeps price times count from overflowing int, for
     * example 100000 times 100000.
     */
    protected boolean isBalanceEnough(long curBal, int price, int count) {
        // 逻辑：当前余额大于等于消费总额
        if (curBal >= (long) price * count) return true;
        // 逻辑：余额不足
        return false;
    }
}
