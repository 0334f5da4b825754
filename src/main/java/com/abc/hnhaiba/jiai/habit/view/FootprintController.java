package com.abc.hnhaiba.jiai.habit.view;

import java.util.Calendar;
import java.util.Locale;

/**
 * Diary Surface > Behavior Controller
 * Formatting and validation helpers for messages, profiles and prices
 */
public class FootprintController {

    /**
     * Formats visitor count into a short string such as 1.2k or 1.5w
     */
    public String formatVisitorCount(int count) {
        // Zero or negative gives an empty string, not "0".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Returns whether a message sent at the given time can still be recalled within two minutes
     */
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // 120,000 ms, with the boundary inclusive. A non-positive send time is never recallable.
        int limit = 2 * 60 * 1000;
        return System.currentTimeMillis() - sendTime <= limit;
    }

    /**
     * Returns the readable label for a sex code
     */
    private static String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal tolerates a null sex, which gives "Unknown"; "m"
        // matches like "M".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Formats a price in fen, dropping a trailing .00
     */
    protected String formatPriceText(long fen) {
        // 1999 gives "19.99" and 150 keeps "1.50", while 2000 gives "20.00", trimmed to "20".
        // Locale.US fixes the dot that endsWith relies on.
        String value = String.format(Locale.US, "%.2f", fen / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * Formats the average per month with one decimal place
     */
    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so 10 over 3 gives "3.3". Zero or negative months
        // give "0".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    public String formatMessageTime(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        // A future time shows "just now". Labels round down, so 90 s gives "1 min ago"; from one
        // day on the date shows as MM/dd HH:mm.
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                    "MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new java.util.Date(messageTime));
        }
    }

    /**
     * Parses gift count and defaults to 1 when invalid
     */
    protected int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Returns unread badge text capped at 999+
     */
    public static String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        // 1000 and above show "999+"; zero or negative shows nothing.
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Month and day in the default time zone decide whether this year's birthday has passed.
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Formats gift price in fen into yuan display
     */
    private static String formatCentToYuan(long fen) {
        String value = String.format(Locale.US, "%.2f", fen / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * Returns whether a time divider should be shown between two messages
     */
    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A non-positive previous time, as for the first message, always gets a divider.
        if (previousTime <= 0) {
            return true;
        }
        // abs makes the order of the two times irrelevant. A divider shows only when they are more
        // than 300,000 ms apart.
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    /**
     * Appends the invite code parameter to the share URL
     */
    private String appendInviteCode(String shareUrl, String code) {
        // An empty URL gives "", while an empty code returns the URL unchanged. "&" is used when a
        // query string already exists.
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "code=" + code;
    }

    /**
     * Returns whether the phone number matches the mobile number format
     */
    protected boolean isValidPhone(String phone) {
        // matches needs the whole string to fit: 11 digits, the first 1 and the second 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Builds single-line notification content limited to 13 characters
     */
    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Only "\n" becomes a space. Text longer than 13 characters keeps 13 plus "...".
        String normalized = content.replace("\n", " ").trim();
        // Truncate long notification content
        if (normalized.length() > 13) {
            return normalized.substring(0, 13) + "...";
        }
        return normalized;
    }

    public static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            // This variant defaults to 0 rather than 1. Signs parse, so "-3" gives -3.
            return 0;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Formats post time as HH:mm, yesterday, MM-dd or yyyy-MM-dd
     */
    private String getPostTimeText(long timestamp) {
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (current.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                    "yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        int diffDay = current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                    "HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                    "MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    public static boolean hasMoreData(int loadedCount, int pageSize) {
        if (pageSize <= 0) {
            return false;
        }
        // More data exists only when loaded size has reached the page size
        return loadedCount >= pageSize;
    }

    /**
     * Calculates profile completion percentage
     */
    private static int calculateProfileCompletion(String avatar, String nickname, String bio, int tagCount) {
        int percent = 0;
        if (avatar != null && !avatar.isEmpty()) {
            percent += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            percent += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            percent += 20;
        }
        // Add score by the number of relevant tags and cap the total
        percent += Math.min(tagCount, 6) * 5;
        return Math.min(percent, 100);
    }

    public static int calculateGridColumns(int imageCount) {
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        if (imageCount <= 1) {
            return 1;
        }
        return 3;
    }

    public int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The result is the clamped percent of the original, truncated: 1999 at 80 gives 1599.
        int safe = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safe / 100;
    }
}
