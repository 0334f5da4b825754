/*
 * Stateless checks and formatters: a balance against a gift's cost, windows for recall and
 * recording time, page offsets, and text for counts, wealth, distance, publish dates, online
 * status, tags and message previews. No fields are shared, so the methods can be called in any
 * order. The time-based ones read the system clock and a Calendar in the default time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintValidator {
    /**
     * Multiplies in long so price × count cannot overflow int before the comparison; a balance of
     * 100 exactly covers 20 × 5.
     */
    private boolean isBalanceEnough(long currentBalance, int giftCoinPrice, int giftCount) {
        return currentBalance >= (long) giftCoinPrice * giftCount;
    }

    /**
     * 将数值转换为你易读的格式
     */
    public static String formatVisitorCount(int unreadCount) {
        // Zero or a negative value gives an empty string. From 1000 to 9999 the value shows as
        // one-decimal thousands like "1.2k", and larger values as ten-thousands with "w".
        if (unreadCount <= 0) return "";
        if (unreadCount < 1000) return String.valueOf(unreadCount);
        if (unreadCount < 10000) return String.format(Locale.US, "%.1fk", unreadCount / 1000f);
        return String.format(Locale.US, "%.1fw", unreadCount / 10000f);
    }

    /**
     * 检查语音录制时长是否合理
     */
    public static boolean checkRecordDuration(long durationMillis) {
        // Accepts 2 to 30 seconds inclusive, so 1999 ms is rejected.
        return durationMillis >= 2000 && durationMillis <= 30000;
    }

    /**
     * Negative values count as zero, so the offset never drops below the current position.
     */
    private int getNextPageOffset(int currentOffset, int loadedSize) {
        return Math.max(currentOffset, 0) + Math.max(loadedSize, 0);
    }

    /**
     * A missing send time (0 or negative) is never recallable; otherwise recall is allowed up to
     * two minutes after sending, as measured by this device's clock.
     */
    public static boolean canRecallMessage(long sendTimeMillis) {
        if (sendTimeMillis <= 0) return false;
        return System.currentTimeMillis() - sendTimeMillis <= 2 * 60 * 1000L;
    }

    /**
     * Applies the same two-minute window as canRecallMessage.
     */
    protected boolean isMessageRecallable(long sendTimeMillis) {
        if (sendTimeMillis <= 0) return false;
        return System.currentTimeMillis() - sendTimeMillis <= 2 * 60 * 1000L;
    }

    /**
     * Adds ", " only when both height and weight are present.
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();

        if (height > 0) {
            info.append(height).append("cm");
        }

        if (weight > 0) {
            if (info.length() > 0) {
                info.append(", ");
            }
            info.append(weight).append("kg");
        }

        return info.toString();
    }

    /**
     * Negative values print as "0". From 1000 the value uses one-decimal thousands ("1.5k"), and
     * from one million one-decimal millions ("2.3m").
     */
    public static String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000_000) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealthValue / 1000_000.0);
    }

    /**
     * Uses the same thresholds and rounding as formatWealthValue.
     */
    private String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000_000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000_000.0);
    }

    /**
     * Falls back to level 1 when the text is null, blank or not an integer.
     */
    private int parseUserLevel(String grade) {
        if (grade == null || grade.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(grade.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Falls back to 0 rather than 1 for null, blank or non-numeric text.
     */
    public int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Uses a five-minute gap; a previousTime of 0 or less forces a divider.
     */
    public static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000L;
    }

    /**
     * Below a kilometre the distance is truncated to whole metres (850.7 gives "850m"); from 1000
     * it shows one-decimal kilometres (1530 gives "1.5km"). A negative distance gives "".
     */
    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * The year is checked first, so a different year gives the full date. Within the same year,
     * the same day of year gives the time only, and one day earlier gives "yesterday". Anything
     * else, including a future day with a negative dayDiff, gives month-day.
     */
    public static String formatMomentPublishTime(long publishTime) {
        final Calendar now = Calendar.getInstance();
        final Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * Divides the elapsed time into whole minutes: under 5 gives "Online", under 60 gives minutes,
     * and under a day gives hours (125 minutes gives "Active 2 h ago"). Anything older gives
     * "Offline".
     */
    private static String getOnlineStatusText(long lastActiveTime) {
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60_000;
        if (diff < 5) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 24 * 60) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    /**
     * For month 1, day 19: days[0] is 20 and 19 is less, so the index stays 0, giving "Capricorn".
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        int index = (day < days[month - 1]) ? month - 1 : month;
        return names[index % 12];
    }

    /**
     * Skips null or blank tags, trims the rest, joins them with " | " and stops after five kept
     * tags.
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    /**
     * Newlines become spaces before trimming; text longer than 21 characters is cut to 21 and gets
     * "...".
     */
    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        String digest = content.replace("\n", " ").trim();
        return digest.length() > 21 ? digest.substring(0, 21) + "..." : digest;
    }

    /**
     * One image or fewer, including 0, uses one column. Two and four images use two columns,
     * giving 2×1 and 2×2 grids, and every other count uses three.
     */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private static boolean hasMoreData(int currentSize, int totalCount) {
        // True while currentSize is below totalCount. A totalCount of 0 or less always gives false.
        return totalCount > 0 && currentSize < totalCount;
    }
}
