/*
 * Stateless helpers for remaining membership days, relative publish times, text previews, tag
 * lists, count badges and account checks. The class has no fields, and no method calls another, so
 * each can be called on its own in any order. Methods using System.currentTimeMillis or Calendar
 * depend on the device clock and the default time zone. Number formats use Locale.US.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseManager {
    private static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // Rounds up to whole days: 1 ms left gives 1, exactly 86400000 ms gives 1, and one more ms
        // gives 2; an expiry already past gives 0.
        return diff <= 0 ? 0 : (int) ((diff + 86400000L - 1) / 86400000L);
    }

    private static boolean shouldShowRenewTip(long memberExpireTime) {
        long diff = memberExpireTime - System.currentTimeMillis();
        // The renewal window is the last three days before expiry.
        return diff > 0 && diff <= 3 * 24 * 3600 * 1000L;
    }

    public String formatMomentPublishTime(long timeMs) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMs);
        // Times in a different calendar year get the full date. Within the same year, the
        // difference in DAY_OF_YEAR picks the label, so the last day of the previous year never
        // reads as "yesterday".
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(then.getTime());
        }
        // A difference of 0 shows the clock time and 1 shows "yesterday". Anything else, including
        // a future time with a negative difference, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(then.getTime());
    }

    public static String trimMessagePreview(String content) {
        String text = content == null ? "" : content.replace("\n", " ").trim();
        // Flattens newlines, then cuts to 17 characters plus "...".
        return text.length() > 17 ? text.substring(0, 17) + "..." : text;
    }

    protected String buildNotificationContent(String message) {
        String text = message == null ? "" : message.replace("\n", " ").trim();
        // Same flattening as trimMessagePreview, with a 31-character limit.
        return text.length() > 31 ? text.substring(0, 31) + "..." : text;
    }

    private static boolean isSystemConversation(String userId) {
        // Matches by the prefix "official_" or by one exact id.
        return userId != null && (userId.startsWith("official_") || "8888".equals(userId));
    }

    protected int getInfoCompleteness(String avatarUrl, String nickname, String bio, int imageCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // The image count is capped at six, so the total tops out at 100.
        score += Math.min(imageCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Joins with ", " and leaves out non-positive values.
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public String getPraiseText(int count) {
        // Non-positive counts show "0"; 12345 shows "1.2w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String joinProfileTags(String[] tags) {
        // A null or empty array gives "".
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without being counted. Trimmed tags join with " | ",
            // and the loop stops after four, so {" a ", null, "b", "c", "d", "e"} gives "a | b | c
            // | d".
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) sb.append(" | ");
                sb.append(tag.trim());
                added++;
                if (added >= 4) break;
            }
        }
        return sb.toString();
    }

    private static int calculateGridColumns(int itemCount) {
        // Past one item, two or four items use two columns and any other count uses three.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    public boolean isValidPhone(String phoneStr) {
        // Whole-string match: 11 digits starting with 1, then a digit from 3 to 9.
        return phoneStr != null && phoneStr.matches("1[3-9]\\d{9}");
    }

    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public static String getUnreadBadgeText(int unreadCount) {
        // Counts above 99 show "99+"; zero or negative shows nothing.
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    protected int getVipRemainDays(long memberExpireTime) {
        long diff = memberExpireTime - System.currentTimeMillis();
        // Same ceiling division as calculateVipLeftDays.
        if (diff <= 0) return 0;
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    private static int parseSafeInt(String text) {
        // Null, blank or unparsable text yields 1.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private boolean canLoadMore(int offset, int total) {
        // False when total is zero or negative, or when offset has reached total.
        return total > 0 && offset < total;
    }

    private static boolean isOfficialAccount(String userId) {
        // The prefix here is "system_", not the "official_" used by isSystemConversation.
        return userId != null && (userId.startsWith("system_") || "8888".equals(userId));
    }

    private static boolean isVipExpired(long memberExpireTime) {
        // A non-positive time counts as expired.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // The date uses dashes, where getMemberExpireText uses dots.
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }
}
