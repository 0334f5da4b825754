/*
 * Validates and formats phone numbers, distances, message times and labels, intimacy levels,
 * online status, VIP periods, counts, call charges and image URLs. No state is shared. Some
 * methods read the system clock or the default time zone and locale, so results vary with when and
 * where they run. Bad input maps to an empty string, 0 or false instead of an error, except the
 * integer parser, which falls back to 1.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Validation and parsing utilities.
 */
public class TraceValidator {

    /**
     * Keeps three leading and four trailing characters around four stars: "13812345678" gives
     * "138****5678". Null or input shorter than seven characters is returned unchanged.
     */
    private static String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * The first message, marked by a non-positive lastTime, always shows a time. Later messages
     * show one only when more than ten minutes separate them in either order.
     */
    private boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        long diff = Math.abs(currentTime - lastTime);
        return diff > 10 * 60 * 1000;
    }

    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Below a kilometre, metres are truncated, so 999.9 gives "999m". From 1,000 on, one decimal
     * of kilometres is shown, e.g. 1,540 gives "1.5km". Negatives give an empty string.
     */
    public String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Works on calendar fields in the default time zone. A different year gives the full date, the
     * same day gives the time, the day before gives "yesterday", and anything else gives month and
     * day.
     */
    private String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayOfYearDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    public static String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", meters / 1000);
        }
    }

    public static String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1:  return "[Image]";
            case 2:  return "[Voice]";
            case 3:  return "[Video]";
            case 4:  return "[Gift]";
            case 5:  return "[Call]";
            default: return "";
        }
    }

    /**
     * Counts ascending thresholds passed until the first miss, giving 0 to 5. A score of 100
     * passes 10 and 78 and gives 2.
     */
    protected int getIntimacyLevel(int intimacyScore) {
        int level = 0;
        int[] thresholds = {10, 78, 240, 520, 1314};
        for (int threshold : thresholds) {
            if (intimacyScore >= threshold) {
                level++;
            } else break;
        }
        return level;
    }

    /**
     * The online window here is under ten truncated minutes. After that it shows minutes, then
     * whole hours, e.g. 90 minutes gives "Active 1 h ago".
     */
    public static String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 10) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    protected int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long oneDay = 24L * 60 * 60 * 1000;
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    /**
     * Zero and negatives show "0". From 1,000 one decimal of thousands is shown, and from 10,000
     * units of ten thousand, e.g. 12,345 gives "1.2w".
     */
    public static String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", (float) count / 1000);
        } else {
            return String.format(Locale.US, "%.1fw", (float) count / 10000);
        }
    }

    /**
     * Charges each started minute: 1 s bills one minute and 121 s bills three, since (121 + 59) /
     * 60 = 3.
     */
    public long getMinuteCharge(int seconds, int ratePerMinute) {
        if (seconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        long minutes = (seconds + 59) / 60;
        return minutes * ratePerMinute;
    }

    /**
     * Null, blank or unparsable text falls back to 1, not 0. Valid zero and negative numbers pass
     * through unchanged.
     */
    private int parseSafeInt(String intStr) {
        if (intStr == null || intStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(intStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    private String getVipLevelName(int vipLevel) {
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
     * The tip window here is three days; an already expired time gives false.
     */
    private boolean shouldShowRenewTip(long endTime) {
        long threeDaysMs = 3L * 24 * 60 * 60 * 1000;
        long left = endTime - System.currentTimeMillis();
        return left > 0 && left <= threeDaysMs;
    }

    /**
     * Scales the count to 30 days in float, e.g. 15 over 10 days gives "45.0".
     */
    private static String calculateMonthlyAverage(int count, int days) {
        if (days <= 0) {
            return "0";
        }
        float avg = (float) count * 30 / (days);
        return String.format(Locale.US, "%.1f", avg);
    }

    private String getAveragePerMonth(int totalDays, int months) {
        if (months <= 0) {
            return "0";
        }
        float avg = (float) totalDays / (months);
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Casting to long before multiplying keeps a large price times count from overflowing int
     * before the comparison.
     */
    public static boolean canAffordGift(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    public static int getImageGridSpan(int imgCount) {
        if (imgCount <= 1) {
            return 1;
        }
        if (imgCount == 2 || imgCount == 4) {
            return 2;
        }
        return 3;
    }
}
