/*
 * Stateless formatting, parsing and pricing helpers for tags, durations, paging, phone display,
 * age, gifts, call cost and post times. There are no fields, and each method works only from its
 * arguments. Time-based methods also read the current clock and the default locale and time zone,
 * so the methods can be called in any order.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleParser {

    /**
     * Joins at most three trimmed, non-blank tags with " | ".
     */
    private static String joinProfileTags(String[] tags) {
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
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 3725 s gives 1:02:05 and 65 s gives 01:05. A negative duration shows 00:00.
     */
    protected String formatVoiceDuration(int durationSeconds) {
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Accepts 1 to 30 seconds inclusive, in milliseconds.
     */
    public static boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 30000;
    }

    /**
     * Null, blank or unparseable input falls back to 0 here, unlike parseSafeInt, which falls back
     * to 1.
     */
    public int parseGiftCount(String value) {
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
     * Multiplies page by size, each clamped at 0: page 3 of size 20 gives 60.
     */
    private static int getNextPageOffset(int page, int size) {
        return Math.max(page, 0) * Math.max(size, 0);
    }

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
     * Joins at most five trimmed, non-blank tags with " | ".
     */
    private static String buildUserTagText(String[] tagSymbol) {
        if (tagSymbol == null || tagSymbol.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tagSymbol) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Uses just now, minutes and hours for the first day, then the full year-month-day date.
     */
    public static String formatMessageTime(long timestamp) {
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
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Blocked once count reaches 10. Otherwise it is allowed once at least 10 seconds have passed
     * since lastTime.
     */
    private boolean isGreetCooldownFinished(long lastTime, int count) {
        if (count >= 10) {
            return false;
        }
        long now = System.currentTimeMillis();
        long cooldown = 10 * 1000L;
        return now - lastTime >= cooldown;
    }

    private static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Keeps the first three and last four characters around four asterisks, so "12345678901" gives
     * "123****8901". Null, or input shorter than 7, is returned unchanged.
     */
    protected String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    protected int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age is lowered while today's month and day are before the birth month and day; it never goes
        // below 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1: price 50 with count 0 gives
     * 50. The long cast keeps large products from wrapping.
     */
    protected long calculateGiftTotal(int giftPrice, int giftCount) {
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * The percent is clamped to 0 through 100, and integer division truncates: price 199 at 85
     * gives 16915 / 100 = 169.
     */
    public static int getVipPackagePrice(int price, int percent) {
        return price * Math.max(0, Math.min(100, percent)) / 100;
    }

    // Charges every started minute in full.
    private long calculateCallCost(int durationSeconds, int pricePerMin) {
        if (durationSeconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // Adding 59 before dividing rounds up: 61 s gives (61 + 59) / 60 = 2 minutes, while 60 s
        // stays at 1.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * pricePerMin;
    }

    /**
     * Counts above 99 collapse to "99+". Zero or negative shows nothing.
     */
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Each part is omitted when not positive, and a comma separates them: 170 and 60 give "170cm,
     * 60kg".
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Levels above 2 append their number, so 3 gives SVIP3.
     */
    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        switch (vipLevel) {
            case 1:
                return "VIP";
            case 2:
                return "SVIP";
            default:
                return "SVIP" + vipLevel;
        }
    }

    // Appends the OSS resize parameter for the requested width.
    private String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * A different calendar year shows the full date. Within the same year, the day-of-year
     * difference picks the time of day for today, "yesterday" for a difference of 1, and month-day
     * otherwise. A post from the last day of the previous year shows the full date, and a later
     * day in this year shows month-day.
     */
    public String formatMomentPublishTime(long timestamp) {
        Calendar today = Calendar.getInstance();
        Calendar dynamic = Calendar.getInstance();
        dynamic.setTimeInMillis(timestamp);

        if (today.get(Calendar.YEAR) != dynamic.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(dynamic.getTime());
        }

        int dayOffset = today.get(Calendar.DAY_OF_YEAR) - dynamic.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(dynamic.getTime());
        } else if (dayOffset == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(dynamic.getTime());
        }
    }

}
