/*
 * Stateless helpers for feed paging, profile scoring and display text for counts, dates, phone
 * numbers, tags and chat labels. No fields are kept and no method calls another, so every result
 * comes from the arguments. The system clock is read for elapsed-time and remaining-day text, and
 * the default locale and time zone for the expiry date. Null, zero or negative input mostly maps
 * to an empty string, zero, false or the input itself instead of throwing.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryController {
    public int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static String getAveragePerMonth(int total, int validMonths) {
        if (validMonths <= 0) return "0";
        // The guard avoids dividing by zero. Float division is rounded half-up to one decimal:
        // (25, 4) gives 6.25, shown as "6.3".
        return String.format(Locale.US, "%.1f", (float) total / validMonths);
    }

    /**
     * Weights are 30 for nickname, 20 for bio, 20 for location and 5 per tag up to 6 tags, 100 in
     * all. Bio and location must be non-blank after trim; the nickname only needs to be non-empty.
     * A nickname plus 3 tags gives 30+15 = 45.
     */
    public int calculateProfileCompletion(String nickname, String bio, String location, int tagCount) {
        int s = 0;
        if (nickname != null && !nickname.isEmpty()) s += 30;
        if (bio != null && !bio.trim().isEmpty()) s += 20;
        if (location != null && !location.trim().isEmpty()) s += 20;
        s += Math.min(tagCount, 6) * 5;
        return Math.min(s, 100);
    }

    public String appendImageResizeParam(String url, int maxWidth) {
        if (url == null || url.isEmpty() || maxWidth <= 0) return url;
        // Same separator rule as a query string: ("p.png", 300) gives "p.png?thumb=300", and a URL
        // with ? gets &.
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + maxWidth;
    }

    private static String getOnlineStatusText(long timeMillis) {
        // Whole minutes since the given time. A future time gives a negative count, which lands in
        // "Online".
        long minutes = (System.currentTimeMillis() - timeMillis) / 60000L;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        // 1440 minutes is one day. Hours are truncated, so 150 minutes reads "Active 2 h ago".
        if (minutes < 1440) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // True for the "sys_" prefix or one fixed id; null or empty is false.
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Null and blank tags are skipped without being counted. The post-increment puts the
            // separator before every kept tag but the first, and the loop stops after five kept
            // tags: [" a ", "", "b"] gives "a / b".
            if (count++ > 0) sb.append(" / ");
            sb.append(tag.trim());
            if (count >= 5) break;
        }
        return sb.toString();
    }

    private static int getVipRemainDays(long expireTime) {
        long delta = expireTime - System.currentTimeMillis();
        if (delta <= 0) return 0;
        // Rounds the remaining time up to whole days: 1 ms left counts as 1 day, exactly 24 h as
        // 1, and 24 h plus 1 ms as 2.
        return (int) ((delta + 86400000L - 1) / 86400000L);
    }

    public static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Counts above 999 collapse to "999+".
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    protected String getMessageTypeLabel(int type) {
        // Codes 1–5 map to bracketed labels; any other code gives an empty string.
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public String maskPhoneNumber(String phone) {
        // Keeps the first 3 and last 4 chars; null or under 7 chars comes back unchanged. A 7-char
        // string hides nothing and still gets the stars: "1234567" gives "123****4567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String formatVipExpireDate(long ts) {
        if (ts <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(ts));
    }

    public String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // %.1f rounds, so 1234 gives "1.2k", 9999 gives "10.0k", and 25000 gives "2.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static int resolveClosenessLevel(int score) {
        // Ascending thresholds counted until the first miss, 0 to 5: 300 passes 10, 88 and 265,
        // giving 3.
        int[] levels = {10, 88, 265, 520, 1314};
        int level = 0;
        for (int threshold : levels) {
            if (score >= threshold) level++;
            else break;
        }
        return level;
    }

    public static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static String buildConversationKey(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) return "";
        // Lexicographic order means either argument order gives the same key, joined with a colon.
        return userIdA.compareTo(userIdB) < 0 ? userIdA + ":" + userIdB : userIdB + ":" + userIdA;
    }

    public String buildNotificationContent(String text) {
        if (text == null) return "";
        String safe = text.replace("\n", " ").trim();
        // Cuts the one-line preview to 26 chars plus "...".
        return safe.length() > 26 ? safe.substring(0, 26) + "..." : safe;
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Day 20 of month 1 reaches cutoff 20 and gives Aquarius; day 19 stays on Capricorn.
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Late December wraps around to Capricorn
        return names[(day < cutoffs[month - 1] ? month - 1 : month) % 12];
    }

    private boolean canLoadMore(int loadedCount, int totalCount) {
        // True only while a positive total is still ahead of the loaded count; a total of 0 or
        // less always gives false.
        return totalCount > 0 && loadedCount < totalCount;
    }

    private boolean hasMoreData(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }
}
