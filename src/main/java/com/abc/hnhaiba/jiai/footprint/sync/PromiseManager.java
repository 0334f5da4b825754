/*
 * Stateless helpers for paging, badges, counts, prices, VIP expiry, greetings and time labels. Two
 * constants limit greetings to 10 per day with at least 10000 ms between sends. Every method
 * depends only on its arguments, and the ones that measure time also read the system clock and
 * default time zone at call time.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseManager {

    private static final int GREET_DAILY_MAX = 10;
    private static final long GREET_INTERVAL_MS = 10000;

    protected int getNextPageOffset(int offset, int count) {
        return Math.max(offset, 0) + Math.max(count, 0);
    }

    public String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * The daily cap is checked before the interval, so an eleventh send is refused no matter how
     * long ago the last one was. A last send time of 0 always passes the interval test.
     */
    protected boolean canSendGreeting(long lastSendTime, int todaySendCount) {
        if (todaySendCount >= GREET_DAILY_MAX) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= GREET_INTERVAL_MS;
    }

    /**
     * A non-positive expiry means there is no membership, so it counts as expired.
     */
    protected boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public String getUnreadBadgeText(int unread) {
        if (unread <= 0) {
            return "";
        }
        // 100 or more shows "99+".
        return unread > 99 ? "99+" : String.valueOf(unread);
    }

    public String formatMomentPublishTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(time);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Only reached in the same year. A value of 0 means earlier or later today and gives the
        // clock time, and 1 gives "yesterday". Any other value, including negative ones for future
        // dates, gives month and day.
        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayOffset == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private static int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** 分转元字符串：保留 2 位小数，整数时去掉 ".00" */
    protected String formatPriceText(long price) {
        String value = String.format(Locale.US, "%.2f", price / 100.0);
        // lastIndexOf cuts the ".00" suffix, so 1200 cents gives "12" and 1205 gives "12.05".
        return value.endsWith(".00") ? value.substring(0, value.lastIndexOf(".")) : value;
    }

    protected int calculateVipLeftDays(long expire) {
        long left = expire - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Rounds partial days up: 129600000 ms (1.5 days) gives 2, exactly 86400000 ms gives 1,
        // and a single millisecond gives 1.
        long day = left % 86400000 == 0 ? left / 86400000 : left / 86400000 + 1;
        return (int) day;
    }

    private static int calculateAge(long birthday) {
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

    private int getAgeFromBirthday(long birthday) {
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

    protected String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // Zero or less shows "0", and 25000 divided by 10000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Negative values show "0". 2500 gives "2.5k" and 1500000 gives "1.5m", each with one decimal
     * and a dot.
     */
    private static String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60000) {
            return "just now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        }
        // Gaps of a day or more show month, day and clock time in the MM/dd HH:mm pattern, in the
        // default time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /** 格式化粉丝数量 */
    public static String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }

    protected int getVipRemainDays(long expire) {
        long left = expire - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        long day = left % 86400000 == 0 ? left / 86400000 : left / 86400000 + 1;
        return (int) day;
    }

    public static String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected boolean checkRecordDuration(long durationMs) {
        // Accepts 2 to 15 seconds inclusive, given in milliseconds, so 1999 ms and 15001 ms fail.
        return durationMs >= 2000 && durationMs <= 15000;
    }
}
