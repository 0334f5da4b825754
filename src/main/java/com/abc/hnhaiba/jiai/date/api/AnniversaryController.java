/*
 * Formats counts, money, ages, durations and timestamps for display, and checks post content,
 * nicknames and conversation ids. The methods are independent: each reads its arguments and, for
 * the clock-based ones, the current time or a Calendar in the default time zone, with no fields
 * shared between calls. Numbers are formatted with Locale.US for the decimal point, while dates
 * use the default locale.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AnniversaryController {

    /**
     * Started minutes round up, so 125 seconds bill as 3 minutes times the price.
     */
    private static long getMinuteCharge(int seconds, int price) {
        if (seconds <= 0 || price <= 0) return 0;
        int minutes = (seconds + 59) / 60;
        return (long) minutes * price;
    }

    /**
     * Zero or less gives an empty string; 1234 gives "1.2k", 25000 gives "2.5w", and 9999 shows
     * "10.0k" because %.1f rounds.
     */
    public String formatFansCount(int fans) {
        if (fans <= 0) return "";
        if (fans < 1000) {
            return String.valueOf(fans);
        } else if (fans < 10000) {
            return String.format(Locale.US, "%.1fk", fans / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", fans / 10000f);
        }
    }

    /**
     * Divides by 100 to two decimals and drops a ".00" tail, so 1500 gives "15" and 1550 gives
     * "15.50".
     */
    private String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Negatives show "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    public static String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000d);
        }
    }

    /**
     * Timestamps of zero or earlier count as unknown and give 0, and a future birthday is clamped
     * to 0.
     */
    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year less when this year's birthday is still ahead.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Hours appear only when nonzero, so 3725 gives "1:02:05" and 65 gives "01:05"; negatives
     * count as 0.
     */
    public static String formatVoiceDuration(int seconds) {
        int value = Math.max(seconds, 0);
        int hour = value / 3600;
        int minute = (value % 3600) / 60;
        int second = value % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d", minute, second);
        }
    }

    /**
     * The match ignores case, and null or any other code gives "Unknown".
     */
    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public static String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(time);
        // Calendar fields are compared in the default time zone, so "yesterday" means the previous
        // calendar day, not 24 hours back.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int gap = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (gap == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (gap == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * Trimmed text must be at most 140 characters even when images are attached, and blank text
     * passes only with at least one image.
     */
    public static boolean checkPostContent(String content, int imageCount) {
        String temp = content == null ? "" : content.trim();
        if (temp.isEmpty()) {
            return imageCount > 0;
        }
        return temp.length() <= 140;
    }

    /**
     * Falls back to 1, not 0, for null, blank or non-numeric input.
     */
    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Null, blank or non-numeric input gives 0, while negative numbers pass through as parsed.
     */
    protected int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Ordering the pair lexicographically makes the id symmetric, so ("b","a") and ("a","b")
        // both give "a:b".
        if (userA.compareTo(userB) < 0) {
            return userA + ":" + userB;
        }
        return userB + ":" + userA;
    }

    private static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "";
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", likeCount / 10000f);
        }
    }

    /**
     * Gives 0 for non-positive timestamps and for birthdays in the future.
     */
    public int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected long calculateCallCost(int seconds, int price) {
        if (seconds <= 0 || price <= 0) {
            return 0;
        }
        // A partial minute is billed in full.
        int minute = (seconds + 59) / 60;
        return (long) minute * price;
    }

    /**
     * Truncates below 1000 metres and shows one decimal of kilometres above that; negative
     * distances give an empty string.
     */
    private static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        } else if (meters < 1000) {
            return (int) meters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", meters / 1000);
        }
    }

    /**
     * The whole trimmed string must match, so a single space inside fails.
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String temp = nickname.trim();
        int length = temp.length();
        //昵称长度为1到16位
        if (length < 1 || length > 16) return false;
        //不能包含特殊字符
        String regex = "[A-Za-z0-9_]+";
        return temp.matches(regex);
    }

    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches either the "system_" prefix or one exact id; null or empty is never a system
        // conversation.
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    /**
     * Under 3 floored minutes reads "Online", then minutes, then whole hours, and "Offline" from
     * one day on.
     */
    private String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (1000 * 60);
        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + minutes / 60 + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 2 and 4 images use 2 columns, so 4 forms a 2x2 grid; 0 or 1 image uses 1 column, and every
     * other count uses 3.
     */
    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 4 || imageCount == 2) return 2;
        return 3;
    }
}
