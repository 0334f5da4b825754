/*
 * Turns raw profile, chat, feed and billing values into display strings, levels and yes/no
 * decisions for the UI. The class has no fields, and no method calls another, so each helper can
 * be used or changed on its own. Results that depend on time read the system clock at call time,
 * and date patterns are formatted with the default locale. Decimal counts and distances use
 * Locale.US, so the separator is always a dot.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryController {

    /**
     * Counts how many ascending thresholds the score reaches, giving 0 to 5; for example, 250
     * passes 10, 69 and 204 but not 520, so it gives 3. The loop stops at the first unmet
     * threshold, so the array must stay sorted.
     */
    private static int getIntimacyLevel(int score) {
        int[] thresholds = {10, 69, 204, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    protected String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses "&" when the URL already has a query string, so the width parameter is added to it
        // rather than starting a second one.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    public static String getPrivateChatId(String myUserId, String targetUserId) {
        if (myUserId == null || targetUserId == null) return "";
        // Puts the smaller id first, so both users get the same id from either side; ("b","a") and
        // ("a","b") both give "a_b".
        return myUserId.compareTo(targetUserId) < 0 ? myUserId + "_" + targetUserId : targetUserId + "_" + myUserId;
    }

    /**
     * Scores out of 100 are avatar 30, bio 20, tags 20 and 5 per photo up to 6 photos; an avatar
     * with 3 photos gives 45. A negative photo count lowers the score.
     */
    private static int getInfoCompleteness(String avatar, String bio, String tags, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (tags != null && !tags.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // Posts from another calendar year, including last year's last day, show the full date.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // A timestamp later today gives a negative difference and falls through to the month-day
        // format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    public static long getMinuteCharge(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0L;
        // Rounds up to whole minutes, so 61 seconds is charged as 2 minutes.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * ratePerMinute;
    }

    private String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Truncates below 1 km, so 999.9 gives "999m"; at 1500 it gives "1.5km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A timestamp in the future gives a negative difference and shows "just now".
        if (diff < 60_000L) return "just now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min ago";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    // ==================== 未读消息角标 ====================

    private String formatUnreadCount(int count) {
        // Caps at "99+", while getUnreadBadgeText caps at "999+".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Skips non-positive values and adds the separator only when both parts exist: (170, 60)
        // gives "170cm | 60kg", and (0, 60) gives "60kg".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public int getNextPageOffset(int currentOffset, int pageSize) {
        // Clamps negative inputs to zero, so the offset never goes backwards.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    protected String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) return "just now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min ago";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public static String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k", and from 10000 the unit becomes "w": 12345 gives "1.2w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini",
                "Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        int[] boundary = {20,19,21,20,21,22,23,23,23,24,23,22};
        int index = month - 1;
        // On or after the cutoff day, the index moves to the next sign; for 12/22, index 12 wraps
        // by % 12 to 0, which is Capricorn. For 3/21 it gives Aries.
        if (day >= boundary[index]) index = month;
        return names[index % 12];
    }

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 carry their number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    private static boolean needShowVipDialog(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 24 hours away.
        return left > 0 && left <= 86_400_000L;
    }

    public static int parseUserLevel(String value) {
        if (value == null || value.trim().isEmpty()) return 1;
        // Blank or unparsable text gives 1, but a parsed negative number is returned as is.
        try { return Integer.parseInt(value.trim()); } catch (NumberFormatException e) { return 1; }
    }

    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two or four images use two columns, which keeps a square layout; three and five or more
        // use three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public boolean hasMoreData(int loadedCount, int totalCount) {
        // A total of zero or less always means no more pages, whatever has been loaded.
        return totalCount > 0 && loadedCount < totalCount;
    }
}
