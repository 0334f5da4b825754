/*
 * Parses numbers and hashtags and formats counts, prices, durations and chat labels, with small
 * checks on time windows. No fields are kept; results come from the arguments and, for time-based
 * labels and checks, the current system clock and default locale. parseSafeInt and parseUserLevel
 * share one parsing path but fall back to 0 and 1 respectively, and resolveClosenessLevel uses its
 * own middle thresholds, unlike the methods of the same name in MemoryController and
 * MemoryManager.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryParser {
    /**
     * Highest threshold first; the middle steps here are 266 and 59, so 60 gives 2 and 270 gives
     * 3.
     */
    private static int resolveClosenessLevel(int score) {
        if (score >= 1314) {
            return 5;
        }
        if (score >= 520) {
            return 4;
        }
        if (score >= 266) {
            return 3;
        }
        if (score >= 59) {
            return 2;
        }
        if (score >= 10) {
            return 1;
        }
        return 0;
    }

    /**
     * Returns the word after each "#" made of ASCII letters, digits and underscores, in order with
     * repeats; null or empty content gives an empty array.
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Gives one decimal with a dot separator: 10 over 4 months gives "2.5"; no months gives "0".
     */
    private String getAveragePerMonth(int total, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) monthCount);
    }

    /**
     * Keeps the first three and last four characters; null or text shorter than seven is returned
     * as given.
     */
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Trims before parsing and gives 0 for null, blank or non-numeric text, so "abc" and "" both
     * read as 0.
     */
    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A negative price counts as 0 and a count below 1 as 1, so (50, 0) gives 50.
     */
    public static long calculateGiftTotal(int giftPrice, int giftCount) {
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * Each started minute is billed in full: 121 seconds become 3 minutes.
     */
    private static long getMinuteCharge(int callSeconds, int minuteAmount) {
        if (callSeconds <= 0 || minuteAmount <= 0) {
            return 0;
        }
        int billMinutes = (callSeconds + 59) / 60;
        return (long) billMinutes * minuteAmount;
    }

    /**
     * Clamps to 0..100 and treats an empty or inverted range as 100; the long arithmetic keeps the
     * times-100 step from overflowing int.
     */
    private static int calculateExpPercent(long currentExp, long levelMin, long levelMax) {
        if (levelMax <= levelMin) {
            return 100;
        }
        long percent = (currentExp - levelMin) * 100 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Allows recall within three minutes of sendTime by the local clock; zero or negative times
     * are refused.
     */
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    /**
     * Each part is added only when positive, with " / " between them only when both exist: (170,
     * 60) gives "170cm / 60kg".
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Minutes and hours are whole and truncated, so 150000 ms gives "2 min ago"; after a day the
     * date and time are printed.
     */
    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Zero or less shows no badge; counts above 99 are capped at "99+".
     */
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * True adds one; false removes one but never goes below zero, so (0, false) stays 0.
     */
    private int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Unlike parseSafeInt, blank or non-numeric text falls back to level 1.
     */
    protected int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Zero or less gives ""; 1500 gives "1.5k" and 12000 gives "1.2w", "w" counting ten thousands.
     */
    public String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * Whole amounts drop ".00": 2000 cents gives "20", 1999 gives "19.99".
     */
    private static String formatPriceText(long priceCent) {
        String value = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    /**
     * Orders the ids so both orders of a pair give one id: ("b", "a") gives "a-b".
     */
    public static String getPrivateChatId(String uidA, String uidB) {
        if (uidA == null || uidB == null) {
            return "";
        }
        return uidA.compareTo(uidB) < 0 ? uidA + "-" + uidB : uidB + "-" + uidA;
    }

    /**
     * Hours appear only when non-zero: 3725 gives "1:02:05", 65 gives "01:05"; negatives count as
     * zero.
     */
    public static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }
}
