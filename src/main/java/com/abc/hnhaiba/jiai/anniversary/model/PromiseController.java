/*
 * Formats counts, prices, ages and times for display, and checks simple limits on posts, voice
 * length, recall windows and membership expiry. The class holds no fields and no method calls
 * another, so each can be used alone in any order. Time-based methods read the clock through
 * System.currentTimeMillis or Calendar.getInstance, so their results depend on the current moment
 * and the default time zone and locale. String.format calls use Locale.US, so decimals print with
 * a dot.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseController {

    /**
     * Divides by 100.0, prints two decimals, then drops a trailing ".00": 1250 gives "12.50" and
     * 1200 gives "12".
     */
    private String formatCentToYuan(long cents) {
        String text = String.format(Locale.US, "%.2f", cents / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Unliking floors at zero, so a count of 0 stays 0 instead of becoming -1.
     */
    public static int updatePraiseCount(int currentCount, boolean isLiked) {
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public String formatUnreadCount(int unreadCount) {
        // Zero and negative counts give an empty string so no badge text shows; above 99 the label
        // is capped at "99+".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public boolean isMomentContentValid(String text, int imageCount) {
        // Text is trimmed first, so whitespace-only text counts as empty and then needs at least
        // one image; non-empty text is valid up to 200 characters whatever the image count.
        String safeText = text == null ? "" : text.trim();
        if (safeText.isEmpty()) {
            return imageCount > 0;
        }
        return safeText.length() <= 200;
    }

    public static boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        // The send time must be within 3 * 60 * 1000 = 180000 ms of now, inclusive; non-positive
        // times were rejected just above.
        return System.currentTimeMillis() - messageTime <= 3 * 60 * 1000;
    }

    public String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Ordering the two ids with compareTo makes the result independent of argument order:
        // ("b", "a") and ("a", "b") both give "a_b".
        return userA.compareTo(userB) < 0 ? userA + "_" + userB : userB + "_" + userA;
    }

    protected boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    protected int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        // Blank or non-numeric text, including digits too large for int, falls back to level 1.
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 30 * 1000;
    }

    private String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);

        // A different calendar year gives the full date; within the same year the day-of-year gap
        // picks clock time for 0, "yesterday" for 1, and month-day otherwise, including a negative
        // gap for a later time this year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayOfYear = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOfYear == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOfYear == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected String formatMomentPublishTime(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Same year, gap and fallback rules as getPostTimeText.
        int dayOfYear = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOfYear == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOfYear == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public String formatPriceText(long price) {
        String text = String.format(Locale.US, "%.2f", price / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    public String formatCharmValue(long value) {
        // Values under 1000 print as whole numbers, with negatives shown as 0; 1500 gives "1.5k"
        // and 2500000 gives "2.5m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public long calculateCallCost(int durationSeconds, int pricePerMin) {
        if (durationSeconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // Adding 59 before integer division rounds partial minutes up: 61 s gives 2 minutes, 60 s
        // gives 1; the long cast below keeps the product out of int overflow.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMin;
    }

    /**
     * one year is taken off while this year's month and day are still before the birth month and day; a
     * non-positive birthday gives 0
     */
    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Math.max keeps a birthday later than today from giving a negative age.
        return Math.max(age, 0);
    }

    public static String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k" and 12345 gives "1.2w"; %.1f rounds, so 9999 prints "10.0k".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String formatConversationTime(long messageTime) {
        // A future timestamp makes diff negative and lands in "just now"; anything older than 24
        // hours prints the full date.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    private static int getLevelProgress(long currentExp, long minExp, long maxExp) {
        // Returning 100 for an empty range also avoids dividing by zero; otherwise current 250,
        // min 100, max 300 gives 150 * 100 / 200 = 75, clamped to 0..100.
        if (maxExp <= minExp) return 100;
        return (int) Math.max(0, Math.min(100, (currentExp - minExp) * 100 / (maxExp - minExp)));
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder text = new StringBuilder();
        if (height > 0) text.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when a height was written, so (170, 60) gives "170cm /
            // 60kg" and (0, 60) gives "60kg".
            if (text.length() > 0) text.append(" / ");
            text.append(weight).append("kg");
        }
        return text.toString();
    }

}
