/*
 * Gathers stateless helpers for paging offsets, per-started-minute charges, membership expiry,
 * compact counts, relative message times and image URL parameters. The methods share no fields and
 * don't call each other. Results that depend on the moment read the system clock, and most also
 * use the default time zone and locale, at each call.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelPresenter {

    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Five or more greetings block further ones outright; otherwise a full 60 seconds must
        // pass.
        if (greetCount >= 5) return false;
        long now = System.currentTimeMillis();
        long cooldown60s = 60_000L;
        return now - lastGreetTime >= cooldown60s;
    }

    private static int calculateNextOffset(int currentOffset, int count) {
        // Negative inputs count as zero, so offset -3 with count 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(count, 0);
    }

    private static String formatFansCount(int count) {
        // Zero or below gives "0"; 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            float k = count / 1000F;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = count / 10000F;
        return String.format(Locale.US, "%.1fw", w);
    }

    public static int calculateVipLeftDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        // Returns 0 once expiry is reached; otherwise rounds up to whole days, so 25 hours left
        // gives 2.
        if (left <= 0) return 0;
        // a started day counts as a full day
        return (int) ((left + 86_399_999L) / 86_400_000L);
    }

    public long getMinuteCharge(int seconds, int pricePerMinutes) {
        if (seconds <= 0 || pricePerMinutes <= 0) return 0L;
        // Adding 59 rounds up to started minutes: 60 seconds bill 1 minute and 61 bill 2; the
        // product is taken in long.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinutes;
    }

    private int calculateDiscountPrice(int originalCent, int discountPercent) {
        // Out-of-range percents are clamped, so 150 charges the full price.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originalCent * percent / 100;
    }

    public static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // Zero or less shows no badge, and anything above 99 shows "99+".
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private String getMemberExpireText(long expireTime) {
        // A non-positive expiry gives an empty string; otherwise the date comes from the default
        // time zone.
        if (expireTime <= 0) return "";
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy.MM.dd",
                Locale.getDefault()
        );
        return "Valid until " + format.format(new Date(expireTime));
    }

    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0L;
        int minutes = (durationSeconds + 59) / 60;
        // Partial minutes are billed as whole ones: 125 seconds at 10 per minute gives 3 * 10 =
        // 30.
        return (long) minutes * pricePerMinute;
    }

    private boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // A time is shown for the first message, where lastTime is non-positive, and when more
        // than 300,000 ms (five minutes) separate two messages in either order.
        return Math.abs(currentTime - lastTime) > 300_000L;
    }

    protected boolean isVipExpired(long vipExpireTime) {
        // A non-positive expiry counts as expired, and an expiry equal to now does not.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private String ellipsizeNickname(String name, int maxLen) {
        if (name == null) return "";
        if (maxLen <= 0 || name.length() <= maxLen) return name;
        return name.substring(0, maxLen) + "...";
    }

    public static int calculateAge(long birthTimeMillis) {
        if (birthTimeMillis <= 0) return 0;
        Calendar curr = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimeMillis);

        int age = curr.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age drops by one until the birthday is reached: born on 15 June, someone is a year
        // younger on 14 June than on 15 June.
        if (curr.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (curr.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && curr.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // A future timestamp gives a negative difference and also shows "just now"; 150,000 ms
        // gives "2 min ago", and 7,200,000 ms gives "2 h ago".
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 60 * 60_000) {
            return (diff / 60_000) + " min ago";
        }
        if (diff < 24 * 60 * 60_000) {
            return (diff / (60 * 60_000)) + " h ago";
        }

        // From 24 hours on, the month, day and time are shown without the year.
        SimpleDateFormat format =
                new SimpleDateFormat("MM-dd HH:mm",
                        Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    protected String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private long getGiftCoinCost(int count, int price) {
        int c = Math.max(count, 0);
        // A negative count becomes 0 and a price below 1 becomes 1, so three gifts at price 0 cost
        // 3.
        int p = Math.max(price, 1);
        return (long) c * p;
    }

    private static String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses '&' when the URL already has a '?', otherwise starts the query with '?'.
        char joiner = url.contains("?") ? '&' : '?';
        return url + joiner + "x-oss-process=image/resize,w_" + width;
    }

    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images use two columns; one or fewer use one, and anything else uses three.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public static boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive: 2 to 30 seconds.
        return durationMillis >= 2000L && durationMillis <= 30000L;
    }
}
