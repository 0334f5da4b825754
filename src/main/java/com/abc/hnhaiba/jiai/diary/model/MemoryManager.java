/*
 * Stateless helpers that check and format values for chat, posting and profile screens. They cover
 * post and nickname checks, per-minute call billing, duration and relative-time labels, badge
 * counts, profile completion, a closeness level and image grid spans. The class holds no fields,
 * so each method works only from its arguments, plus the system clock or default locale where it
 * reads them. Calls need no particular order.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryManager {

    /**
     * Null or whitespace-only content counts as empty and passes only with at least one
     * attachment. Non-empty text passes up to 500 characters after trimming, whatever the
     * attachment count.
     */
    public static boolean checkPostContent(String content, int attachmentCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return attachmentCount > 0;
        }
        return trimmed.length() <= 500;
    }

    public static long calculateCallCost(int durationSecond, int perMinutePrice) {
        if (durationSecond <= 0 || perMinutePrice <= 0) return 0L;
        // Seconds are rounded up to whole minutes before multiplying: 61 s at price 3 gives
        // (61+59)/60 = 2 minutes, so the cost is 6. Only the product is widened to long.
        return (long) ((durationSecond + 59) / 60) * perMinutePrice;
    }

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is measured after trimming, so outer spaces don't count, but the regex rejects
        // inner spaces. Between 2 and 12 ASCII letters, digits or underscores pass.
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String formatVoiceDuration(int durationSecond) {
        // Negative input is clamped to zero, giving "00:00".
        int totalSecond = Math.max(durationSecond, 0);
        int hour = totalSecond / 3600;
        int minute = (totalSecond % 3600) / 60;
        int second = totalSecond % 60;
        // The hour field appears only from 3600 s up and is not padded: 3725 s gives "1:02:05",
        // while 125 s gives "02:05".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    protected String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Any type outside 1 to 5 yields an empty string rather than null.
            default: return "";
        }
    }

    private static int calculateProfileCompletion(String nickname, String intro, String area, int completed) {
        int progress = 0;
        if (nickname != null && !nickname.isEmpty()) {
            // The nickname is tested with isEmpty and no trim, while intro and area are trimmed
            // first.
            progress = 30;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            progress += 20;
        }
        if (area != null && !area.trim().isEmpty()) {
            progress += 20;
        }
        // Each completed item adds 5 points, counting at most six items (30 points). The final min
        // keeps the result at or below 100.
        progress += Math.min(completed, 6) * 5;
        return Math.min(progress, 100);
    }

    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview fits on one line. Text over 27
        // characters keeps its first 27 plus "...", at most 30 characters in all.
        String normalized = content.replace("\n", " ").trim();
        return normalized.length() > 27 ? normalized.substring(0, 27) + "..." : normalized;
    }

    protected String buildConversationKey(String myId, String targetId) {
        if (myId == null || targetId == null) {
            return "";
        }
        // Ordering the ids lexicographically gives the same key whichever side builds it:
        // ("b","a") and ("a","b") both give "a-b".
        return myId.compareTo(targetId) < 0 ? myId + "-" + targetId : targetId + "-" + myId;
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 99 collapse to "99+"; zero or negative counts show nothing.
        return count > 99 ? "99+" : String.valueOf(count);
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Same shape as isValidNickname, but up to 20 characters are allowed here.
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so total 7 over 2 months gives "3.5". Locale.US makes
        // the decimal separator '.'.
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    private boolean isValidPhone(String phone) {
        // String.matches must cover the whole input, so exactly 11 digits pass: a 1, then 3 to 9,
        // then nine more digits.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public String getChatTimeLabel(long timestamp) {
        // A timestamp in the future gives a negative diff and lands in "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3_600_000) {
            // Integer division floors, so 119 999 ms reads "1 min ago".
            return diff / 60_000 + " min ago";
        }
        if (diff < 86_400_000) {
            return diff / 3_600_000 + " h ago";
        }
        // From one day back the label becomes an absolute month-day and time in the default locale
        // and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    // Level is the number of thresholds reached.
    private int resolveClosenessLevel(int closeness) {
        int[] thresholds = {10, 59, 240, 520, 1314};
        int level = 0;
        // The loop stops at the first threshold not reached, which works because the thresholds
        // ascend. Closeness 100 reaches 10 and 59 but not 240, giving level 2.
        for (int index = 0; index < 5 && closeness >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // A non-positive expiry returns an empty string instead of formatting a date.
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images use 2 columns, so four form a 2x2 block. One or fewer use a single
        // column, and every other count uses 3.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive, so 2000 ms and 15000 ms both pass.
        return durationMillis >= 2000L && durationMillis <= 15000L;
    }

    public boolean isBalanceEnough(long balance, int price, int count) {
        // Price is cast to long before multiplying, so the product is computed in long. A balance
        // exactly equal to the cost counts as enough.
        return balance >= (long) price * count;
    }
}
