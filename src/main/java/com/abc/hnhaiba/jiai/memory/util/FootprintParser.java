/*
 * Derives display values and small decisions for a social app: intimacy levels from scores,
 * message recall and time-divider checks, gift counts from text, remaining VIP days, paging
 * offsets, compact count strings, unread badges, greeting cooldowns, relative time labels and
 * online status. The class has no fields and its methods never call one another, so each answer
 * comes from the arguments plus, for the time-based ones, the current clock. Date fallbacks use
 * SimpleDateFormat built per call with the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintParser {
    /**
     * Counts how many of the ascending thresholds the score reaches, giving 0 to 5; 300 passes 10,
     * 70 and 240 and gets level 3.
     */
    protected int getIntimacyLevel(int score) {
        int[] thresholds = {10, 70, 240, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    /**
     * Recallable for five minutes after sending, inclusive; a send time in the future also passes
     * because the difference is negative.
     */
    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long limit = 5 * 60 * 1000L;
        return System.currentTimeMillis() - sendTime <= limit;
    }

    private boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L;
    }

    protected boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L;
    }

    /**
     * Blank or unparsable input falls back to 1, but a parsed "0" or "-3" is returned as is.
     */
    private int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException exception) {
            return 1;
        }
    }

    /**
     * Rounds the remaining time up to whole days, so 1 ms left counts as 1 day and 25 hours as 2.
     */
    private int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long oneDay = 24 * 60 * 60 * 1000L;
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    public static int getNextPageOffset(int currentOffset, int pageSize) {
        int offset = Math.max(currentOffset, 0);
        int size = Math.max(pageSize, 0);
        return offset + size;
    }

    /**
     * The "w" unit is ten thousand, so 12345 gives "1.2w". A zero count shows "0" here, whereas
     * the fan and praise formatters return an empty string.
     */
    public String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            float k = count / 1000.0F;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = count / 10000.0F;
        return String.format(Locale.US, "%.1fw", w);
    }

    private String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            float k = count / 1000.0F;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = count / 10000.0F;
        return String.format(Locale.US, "%.1fw", w);
    }

    private String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean like) {
        if (like) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * The daily cap of 10 is checked before the 30-second gap, so once todayCount reaches 10 no
     * time passes the check; a lastGreetTime of 0 always clears the gap.
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int todayCount) {
        if (todayCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L;
    }

    /**
     * Times under a minute old, including future ones, read "just now"; minutes and hours are
     * floored, so 119 minutes shows "1 h ago"; after a day the date and time come from the default
     * locale and time zone.
     */
    private String formatMessageTime(long millis) {
        long diff = System.currentTimeMillis() - millis;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(millis));
    }

    /**
     * Same buckets as formatMessageTime, but older stamps show only the date as yyyy-MM-dd.
     */
    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * The separator is added only when a height was written first, so (170, 60) gives "170cm /
     * 60kg", (0, 60) gives "60kg" and two zeros give "".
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

    private static String getPraiseText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            float k = count / 1000.0F;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = count / 10000.0F;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * Works in whole minutes: under 3 reads "Online", 90 minutes reads "Active 1 h ago", and a
     * full day or more reads "Offline".
     */
    public static String getOnlineStatusText(long lastOnlineTime) {
        long diffMin = (System.currentTimeMillis() - lastOnlineTime) / (60 * 1000L);
        if (diffMin < 3) {
            return "Online";
        }
        if (diffMin < 60) {
            return "Active " + diffMin + " min ago";
        }
        if (diffMin < 24 * 60) {
            return "Active " + diffMin / 60 + " h ago";
        }
        return "Offline";
    }

    public static int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    private static boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2000 && durationMs <= 30 * 1000L;
    }
}
