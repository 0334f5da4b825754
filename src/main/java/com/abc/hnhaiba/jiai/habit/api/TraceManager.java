/*
 * Formatting and checking helpers for a social or chat screen: counts, distances, relative and
 * absolute times, badges, tag lists, profile scores, image URLs, VIP labels, money, lenient number
 * parsing, durations, a greeting cooldown, zodiac signs, pair chat ids and balance checks. The
 * class has no fields, and no method calls another. Each result comes from the arguments alone,
 * except the time-relative methods, which read the system clock on every call.
 */
package com.abc.hnhaiba.jiai.habit.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceManager {

    /**
     * Format comment count display (999 / 10k / 1w)
     */
    private static String formatCommentCount(int count) {
        // Zero and negative counts both show "0".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            // Float division with one decimal, so 1250 gives "1.3k".
            float k = count / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = count / 10000f;
        // From 10000 up, the count is divided by 10000 and suffixed "w", so 25000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * Format distance
     */
    private static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            // The cast truncates toward zero, so 999.9 metres shows "999m".
            int m = (int) meters;
            return m + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Format conversation time
     */
    public String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff and falls into "just now".
        long diff = now - timestamp;

        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            // Floor division before the int cast, so 59 minutes 59 seconds shows "59 min ago".
            int minutes = (int) (diff / (60 * 1000));
            return minutes + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            int hours = (int) (diff / (60 * 60 * 1000));
            return hours + " h ago";
        } else {
            // Uses "MM/dd HH:mm" in the default time zone and locale for anything a day or older.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Build message badge count (999+ limit)
     */
    private static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Counts above 999 collapse to "999+", and non-positive counts give an empty badge.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * Build user tag text (join up to 4 tags)
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the limit, so {"a", " ",
            // "b"} gives "a | b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            // Stops once four non-blank tags have been joined, so later tags are ignored.
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * Calculate profile completion percentage
     */
    public static int calculateProfileCompletion(String nick, String avatar, String sign, int tagCount) {
        int score = 0;
        // nick is not trimmed, so a whitespace-only nick still earns its 30 points.
        if (nick != null && !nick.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        // Maximum is 70 + 30 = 100. A negative tagCount lowers the score.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Append image resize param
     */
    protected String appendImageResizeParam(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        String join = originUrl.contains("?") ? "&" : "?";
        // "p.png" with width 100 becomes "p.png?imageView2/2/w/100". Null, empty or non-positive
        // width returns the input unchanged.
        return originUrl + join + "imageView2/2/w/" + width;
    }

    /**
     * Get VIP level name
     */
    protected String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels from 3 upward append the number, so 3 gives "SVIP3".
        return "SVIP" + level;
    }

    /**
     * Format cent to yuan display
     */
    private String formatCentToYuan(long cents) {
        double yuan = cents / 100.0;
        // Locale.US keeps '.' as the separator, and only an exact ".00" is removed, so 1990 gives
        // "19.90".
        String result = String.format(Locale.US, "%.2f", yuan);
        if (result.endsWith(".00")) {
            result = result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * Parse gift count safely
     */
    public static int parseGiftCount(String countStr) {
        // Null, blank, non-numeric and out-of-int-range input all fall back to 1 rather than 0.
        if (countStr == null || countStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Format user last active time
     */
    private static String formatLastActiveTime(long lastActive) {
        long diff = System.currentTimeMillis() - lastActive;
        long min = diff / (60 * 1000);
        // The "Online" window here is 5 minutes. After that, minutes up to 59 are shown, then
        // whole hours up to 23, then "Offline".
        if (min < 5) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        if (min < 60 * 24) return "Active " + (min / 60) + " h ago";
        return "Offline";
    }

    /**
     * Parse user level safely
     */
    private int parseUserLevel(String levelStr) {
        // Unlike parseGiftCount, the fallback here is 0.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Calculate monthly average (1 decimal)
     */
    public String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // Float division then one-decimal formatting, so 7 over 2 months gives "3.5".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Format call duration time
     */
    private static String formatCallDuration(int seconds) {
        if (seconds < 0) seconds = 0;
        // 3725 seconds splits into 1 h, 2 m and 5 s, giving "1:02:05". Under an hour the hours are
        // dropped, so 65 gives "01:05".
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * Check if greet cooldown finished
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // The daily cap is checked first, so 20 or more greets today blocks regardless of elapsed
        // time. Otherwise at least 30 seconds must have passed since the last greet.
        if (todayGreetCount >= 20) return false;
        long interval = System.currentTimeMillis() - lastGreetTime;
        return interval >= 30 * 1000;
    }

    /**
     * Get online status text
     */
    protected String getOnlineStatusText(long lastTime) {
        long diff = System.currentTimeMillis() - lastTime;
        long min = diff / (60 * 1000);
        // Same thresholds as formatLastActiveTime: 5 minutes online, then minutes, then hours,
        // then "Offline" at 24 hours.
        if (min < 5) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        if (min < 60 * 24) return "Active " + (min / 60) + " h ago";
        return "Offline";
    }

    /**
     * Get constellation sign by date
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] cons = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // For each month, days holds the first day that belongs to the next sign in cons.
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // A day before the boundary keeps the sign at index month-1, and otherwise moves to index
        // month. For example, March 25 gives index 3 (Aries), and December 22 gives index 12,
        // which wraps to 0 (Capricorn).
        if (day < days[index]) index = month - 1;
        else index = month;
        return cons[index % 12];
    }

    /**
     * Format voice recording duration
     */
    public static String formatVoiceDuration(int seconds) {
        // Same splitting as formatCallDuration, with minutes and seconds always zero-padded to two
        // digits.
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * Build private chat ID (sorted user IDs)
     */
    protected String getPrivateChatId(String myId, String targetId) {
        if (myId == null || targetId == null) return "";
        // Ordering by String.compareTo makes the id the same for both participants, so ("b","a")
        // and ("a","b") both give "a:b".
        if (myId.compareTo(targetId) < 0) {
            return myId + ":" + targetId;
        }
        return targetId + ":" + myId;
    }

    /**
     * Check if sufficient balance
     */
    protected boolean isBalanceEnough(long balance, int price, int quantity) {
        // The cast to long happens before multiplying, so large price times quantity values do not
        // overflow int.
        long total = (long) price * quantity;
        return balance >= total;
    }
}
