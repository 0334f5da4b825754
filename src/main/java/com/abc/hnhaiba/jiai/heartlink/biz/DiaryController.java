/*
 * Pure helper methods that turn raw numbers, timestamps and strings into display text, URLs, keys
 * or yes/no decisions for a chat and profile interface. The class has no fields, so no call
 * depends on an earlier one and methods can be called in any order. The time-based methods read
 * the system clock, and the calendar and date-format ones use the default time zone and locale, so
 * their results depend on when and where they run. Invalid input is mapped to an empty string,
 * zero or false rather than an exception.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

public class DiaryController {

    protected String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Uses "&" when the URL already has a query string, so "a?x=1" with code "Z" gives
        // "a?x=1&code=Z" and "a" gives "a?code=Z"; the code is appended as given, without
        // encoding.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "code=" + inviteCode;
    }

    protected boolean shouldShowTimeDivider(long lastMsgTime, long currentTime) {
        // A non-positive last time means there is no earlier message, so the divider shows;
        // otherwise the two times must be more than five minutes apart in either direction, so
        // exactly 300000 ms gives false.
        if (lastMsgTime <= 0) return true;
        return Math.abs(currentTime - lastMsgTime) > 5 * 60 * 1000L;
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini",
                "Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        // Each entry is the first day of that month belonging to the next sign: month 3, day 25
        // reaches 21, so index 2 becomes 3 and gives Aries, while day 10 stays Pisces; December 22
        // onward moves to index 12, which wraps to Capricorn.
        int[] days = {20,19,21,20,21,22,23,23,23,24,23,22};
        int index = month - 1;
        if (day >= days[index]) index++; // 到达分界日后属于下一个星座
        return names[index % 12];
    }

    public String formatMessageTime(long timestamp) {
        // A future timestamp makes diff negative and reads "just now"; values are truncated, so
        // 119 seconds reads "1 min ago", and anything a day or older shows month, day and time
        // without the year.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    public String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Ordering the IDs lexicographically gives the same key whichever user comes first, so
        // ("b","a") and ("a","b") both give "a:b".
        return userId1.compareTo(userId2) < 0 ? userId1 + ":" + userId2 : userId2 + ":" + userId1;
    }

    protected int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Subtracting years and taking one off when this year's birthday, by month and then day,
        // has not come yet gives completed years; a future birthday is clamped to zero by the
        // final max.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    private long getMinuteCharge(int seconds, int pricePerMin) {
        if (seconds <= 0 || pricePerMin <= 0) return 0;
        // Adding 59 before integer division bills any started minute: 61 seconds bills 2 minutes,
        // 60 bills 1; the product is computed in long.
        return (long) ((seconds + 59) / 60) * pricePerMin;
    }

    private int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as zero, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static int resolveClosenessLevel(int points) {
        int[] thresholds = {10, 85, 216, 520, 1314};
        int level = 0;
        // The loop stops at the first threshold not reached, so the level counts ascending
        // thresholds met: 100 points passes 10 and 85 but not 216, giving 2, and 1314 or more
        // gives 5.
        for (int threshold : thresholds) { if (points >= threshold) level++; else break; }
        return level;
    }

    public static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds the remaining time up to whole days of 86,400,000 ms, so one millisecond left
        // shows 1 day and exactly 24 hours also shows 1.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    private static boolean checkPostContent(String content, int maxLen) {
        String text = content == null ? "" : content.trim();
        // Null or blank content is accepted whenever maxLen is positive; otherwise the trimmed
        // length must not exceed maxLen.
        if (text.isEmpty()) return maxLen > 0;
        return text.length() <= maxLen;
    }

    private static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // The ellipsis is added after cutting, so the result is maxLen + 3 characters; a maxLen of
        // zero or less disables the limit.
        if (maxLen > 0 && nickname.length() > maxLen)
            return nickname.substring(0, maxLen) + "...";
        return nickname;
    }

    public boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // Same rule as shouldShowTimeDivider but with a ten-minute gap.
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000L;
    }

    /**
     * Accepts exactly four characters, each a digit by Character.isDigit, which also counts
     * non-ASCII digits such as full-width ones.
     */
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; }
        return true;
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Zero or negative parts are left out and the separator appears only when both are
        // present: (170, 60) gives "170cm | 60kg", (0, 60) gives "60kg", (0, 0) gives "".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Steps over ascending thresholds like resolveClosenessLevel, so 97 gives level 2 and 96 gives
     * 1.
     */
    private int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 97, 218, 520, 1314};
        int level = 0;
        for (int t : thresholds) { if (intimacy >= t) level++; else break; }
        return level;
    }

    public static String formatCentToYuan(long cent) {
        // Always formats with a dot and removes only a ".00" tail: 1200 gives "12", 1250 gives
        // "12.50", 5 gives "0.05".
        String yuan = String.format(java.util.Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    public String resolveSexLabel(String sex) {
        // Matching ignores case, and null falls through to "Unknown" because equalsIgnoreCase
        // returns false for null.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    protected boolean canLoadMore(int loadedCount, int totalCount) {
        if (totalCount <= 0) return false;
        return loadedCount < totalCount;
    }
}
