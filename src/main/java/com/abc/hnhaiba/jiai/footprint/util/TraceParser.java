/*
 * Formats times, counts, prices and image links for display, and applies rate limits and range
 * checks to chat, greeting and recording actions. The class has no fields and no method calls
 * another. Several methods subtract their argument from System.currentTimeMillis, so they expect
 * epoch milliseconds and give different answers for the same input as time passes.
 */
package com.abc.hnhaiba.jiai.footprint.util;

public class TraceParser {

    /**
     * 根據消息時間差格式化顯示
     */
    public String getChatTimeLabel(long timestamp) {
        // A timestamp in the future makes diff negative, so it shows "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        // Units are truncated: 119 seconds back shows "1 min ago", 90 minutes shows "1 h ago".
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        // A day or older shows month, day and time in the default locale and time zone, without
        // the year.
        return new java.text.SimpleDateFormat("MM/dd HH:mm",
                java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * 根據通話秒數及每分鐘價格計算費用，不足一分鐘算一分鐘。
     */
    private static long calculateCallCost(int callDuration, int pricePerMin) {
        if (callDuration <= 0 || pricePerMin <= 0) return 0;
        // Adding 59 before integer division rounds up: 61 seconds bills 2 minutes, 60 bills 1.
        int billMins = (callDuration + 59) / 60;
        // The cast widens before multiplying, so the product is taken in long.
        return (long) billMins * pricePerMin;
    }

    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // "#a #b_2 #-" yields ["a", "b_2"], since only ASCII letters, digits and underscore follow
        // the "#".
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 角標文字：超過 99 顯示 99+
     */
    private static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Non-positive counts hide the badge; 100 and above all show "99+".
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * 按親密度閾值逐級計算等級（0~5）
     */
    private static int getIntimacyLevel(int score) {
        int[] lv = {10, 65, 267, 520, 1314};
        int lvl = 0;
        // The loop condition stops at the first unmet threshold: 70 passes 10 and 65 but not 267,
        // giving 2.
        for (int i = 0; i < 5 && score >= lv[i]; i++) lvl++;
        return lvl;
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        // Elapsed time is cut to whole minutes; a future time gives a negative count and reads as
        // "Online".
        long intervalMin = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        if (intervalMin < 5) return "Online";
        if (intervalMin < 60) return "Active " + intervalMin + " min ago";
        // 90 minutes gives "Active 1 h ago"; a full day or more gives "Offline" with no time.
        if (intervalMin < 1440) return "Active " + (intervalMin / 60) + " h ago";
        return "Offline";
    }

    private String buildThumbnailUrl(String url, int width) {
        // Null, empty links or a non-positive width return the link unchanged, null included.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // "a.jpg" with width 200 becomes "a.jpg?imageView2/2/w/200"; an existing query string gets
        // "&" instead.
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    public static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(java.util.Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * 發送後 2 分鐘內可撤回
     */
    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // The bound is inclusive: exactly 120000 ms after sending still allows recall.
        return System.currentTimeMillis() - sendTime <= 120_000L;
    }

    private String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    /**
     * 打招呼冷卻：每日少於 5 次且距上次至少 60 秒
     */
    private boolean isGreetCooldownFinished(long lastTime, int dailyCount) {
        // Once five greetings are counted for the day, the answer is false however long ago the
        // last one was.
        if (dailyCount >= 5) return false;
        return System.currentTimeMillis() - lastTime >= 60 * 1000;
    }

    /**
     * 根據月份和日期計算星座
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        // Each entry is the day the next sign begins in that month; the day argument is not
        // range-checked.
        int[] endDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // January 19 gives index 0, Capricorn; January 20 gives index 1, Aquarius; December 22
        // gives 12, which the modulo wraps to Capricorn.
        int index = day < endDay[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    private int calculateAge(long birthdayTime) {
        if (birthdayTime <= 0) return 0;
        // Both calendars use the default time zone, so the birth date read from the millis follows
        // the device zone.
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);
        int age = today.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // One year is subtracted if today's month and day have not yet reached the birthday's. The
        // result is clamped at 0 for future dates.
        if (today.get(java.util.Calendar.MONTH) < birthday.get(java.util.Calendar.MONTH)
                || (today.get(java.util.Calendar.MONTH) == birthday.get(java.util.Calendar.MONTH)
                && today.get(java.util.Calendar.DAY_OF_MONTH) < birthday.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static int calculateProfileCompletion(String avatar, String nickname, String bio, int photoCount) {
        int percent = 0;
        if (avatar != null && !avatar.isEmpty()) percent += 30;
        if (nickname != null && !nickname.trim().isEmpty()) percent += 20;
        if (bio != null && !bio.trim().isEmpty()) percent += 20;
        // At most 6 photos count, for up to 30 points. The fields here give 30+20+20+30 = 100 at
        // most.
        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }

    private static int getInfoCompleteness(String avatar, String nickname, String bio, int photoCount) {
        // Same weights as calculateProfileCompletion: an avatar plus two photos gives 30 + 10 =
        // 40.
        int pct = 0;
        if (avatar != null && !avatar.isEmpty()) pct += 30;
        if (nickname != null && !nickname.trim().isEmpty()) pct += 20;
        if (bio != null && !bio.trim().isEmpty()) pct += 20;
        pct += Math.min(photoCount, 6) * 5;
        return Math.min(pct, 100);
    }

    /**
     * 與上一條消息間隔超過 10 分鐘時顯示時間
     */
    protected boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) return true;
        // Math.abs makes the order of the two times irrelevant; a gap of exactly 10 minutes shows
        // no time.
        return Math.abs(currentMessageTime - lastMessageTime) > 10 * 60 * 1000;
    }

    public static boolean canLoadMore(int itemCount, int pageSize) {
        // A full page hints at more: 20 items with page size 20 gives true, 19 gives false, and a
        // non-positive page size gives false.
        return pageSize > 0 && itemCount >= pageSize;
    }

    /**
     * 圖片網格列數：1 張 1 列，2 或 4 張 2 列，其餘 3 列
     */
    private static int getImageGridSpan(int totalCount) {
        // Zero and negative counts also get one column; 3, 5 and more get 3.
        if (totalCount <= 1) return 1;
        if (totalCount == 2 || totalCount == 4) return 2;
        return 3;
    }

    /**
     * 錄音時長需在 2~15 秒之間
     */
    protected boolean checkRecordDuration(long durationMs) {
        // Both ends are inclusive, in milliseconds: 2000 and 15000 pass, 1999 fails.
        return durationMs >= 2_000L && durationMs <= 15_000L;
    }

}
