/*
 * Stateless formatters and rule checks for chat, profile and call screens that turn timestamps,
 * prices, counts, ids and text into display strings or yes/no answers. No fields are shared and no
 * method calls another, so each call stands alone. The relative-time text reads the clock at call
 * time, and the date text uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.habit.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintReporter {
    /**
     * Builds the same text as buildBodyInfo but joins the two parts with " | ".
     */
    private String formatHeightWeight(int h, int w) {
        StringBuilder sb = new StringBuilder();
        if (h > 0) sb.append(h).append("cm");
        if (w > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(w).append("kg");
        }
        return sb.toString();
    }

    protected String formatMessageTime(long msgTime) {
        // Each range rounds down: 150000 ms gives "2 min ago". A timestamp in the future gives a
        // negative diff and lands in "just now".
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        // Beyond a day the output switches to an absolute month-day and hour-minute text in the
        // default time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(msgTime));
    }

    private int getImageGridSpan(int count) {
        return count <= 1 ? 1 : (count == 2 || count == 4) ? 2 : 3;
    }

    public String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    protected long calculateCallCost(int callDuration, int pricePerMin) {
        if (callDuration <= 0 || pricePerMin <= 0) return 0L;
        // Billing rounds up to whole started minutes: 61 s gives 120 / 60 = 2 minutes. The
        // multiplication is done in long.
        return (long) ((callDuration + 59) / 60) * pricePerMin;
    }

    public static String buildConversationKey(String fromUserId, String toUserId) {
        if (fromUserId == null || toUserId == null) return "";
        // Orders the ids so both sides get the same key; a null id gives "".
        return fromUserId.compareTo(toUserId) < 0 ? fromUserId + ":" + toUserId : toUserId + ":" + fromUserId;
    }

    public static String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Under 1000 m the value is truncated to whole meters, so 999.9 gives "999m"; 2340 gives
        // "2.3km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // An account counts as official if it has the "sys_" prefix or equals the single fixed id.
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // The badge is capped so 150 shows "99+"; zero or negative shows nothing.
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    public int resolveClosenessLevel(int closeness) {
        int level = 0;
        // Counts the ascending thresholds met until the first one missed; 250 meets 10, 92 and
        // 247, giving 3.
        int[] thresholds = {10, 92, 247, 520, 1314};
        for (int t : thresholds) {
            if (closeness >= t) level++;
            else break;
        }
        return level;
    }

    protected int parseGiftCount(String input) {
        // Blank, non-numeric or out-of-int-range input gives 0; surrounding spaces are allowed, so
        // " 5 " gives 5, and negative numbers pass through.
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }

    protected boolean canLoadMore(int loadedCount, int totalCount) {
        // A non-positive total always gives false.
        return totalCount > 0 && loadedCount < totalCount;
    }

    public String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line; text is cut at
        // 12 characters and "..." is added.
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 12 ? clean.substring(0, 12) + "..." : clean;
    }

    public static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Valid with images alone when the trimmed text is empty, or with 1..200 trimmed
        // characters.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 200;
    }

    public static int getLevelProgress(long currentExp, long curLevelExp, long nextLevelExp) {
        // A zero or negative span would divide by zero, so it counts as full. Otherwise (150, 100,
        // 200) gives 5000 / 100 = 50, clamped to 0..100.
        if (nextLevelExp <= curLevelExp) return 100;
        return (int) Math.max(0, Math.min(100, (currentExp - curLevelExp) * 100 / (nextLevelExp - curLevelExp)));
    }

    public String buildNotificationContent(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Same as trimMessagePreview but cut at 19 characters.
        return clean.length() > 19 ? clean.substring(0, 19) + "..." : clean;
    }

    private static String getMemberExpireText(long vipExpireTime) {
        // A non-positive time gives no text; otherwise the date is formatted in the default time
        // zone.
        if (vipExpireTime <= 0) return "";
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireTime));
        return "Expires on " + date;
    }

    private static String formatDisplayPhone(String phone) {
        // Strings shorter than 7 characters are returned as they are; "12345678901" becomes
        // "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String maskPhoneNumber(String phone) {
        // Masks the same way as formatDisplayPhone.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
