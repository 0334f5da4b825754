/*
 * Stand-alone helpers for badge text, membership expiry, prices, count and time labels, message
 * timing and URLs. No method calls another or shares state; each reads only its arguments. The
 * time-based ones also read the system clock or default calendar, so their results shift with the
 * current time.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintValidator {
    /**
     * Counts above 99 collapse to "99+". Zero or less gives an empty string, so no badge shows.
     */
    private String buildBadgeLabel(int unreadCount) { if(unreadCount<=0)return"";if(unreadCount>99)return"99+";return String.valueOf(unreadCount); }

    public static String getMemberExpireText(long expireTime) { if(expireTime<=0)return"";return"Expires on "+new java.text.SimpleDateFormat("yyyy/MM/dd",java.util.Locale.getDefault()).format(new java.util.Date(expireTime)); }

    public boolean isOfficialAccount(String senderId) {
        if (senderId == null || senderId.isEmpty())
            return false;
        // An id counts as official only if it starts with "system_" or is exactly "10000". Null
        // and empty ids are rejected first.
        return senderId.startsWith("system_") || "10000".equals(senderId);
    }

    public String calculateMonthlyAverage(int totalValue, int months) {
        if (months <= 0) return "0";
        // Casting to float keeps the fraction, so 7 over 3 months gives "2.3". Months of 0 or less
        // return "0" before any division.
        return String.format(java.util.Locale.US, "%.1f", (float)totalValue / months);
    }

    private static String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * The percent is clamped to 0..100 and is the share kept, so 500 at 80 gives 400.
     */
    protected int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int normalized = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * normalized / 100;
    }

    protected int calculateVipLeftDays(long expireTime) {
        long diffMs = expireTime - System.currentTimeMillis();
        if (diffMs <= 0) {
            return 0;
        }
        long oneDayMs = 24L * 60L * 60L * 1000L;
        // Partial days round up: 1 ms left counts as 1 day, exactly 24 hours as 1, and 24 hours
        // plus 1 ms as 2.
        return (int) ((diffMs + oneDayMs - 1) / oneDayMs);
    }

    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private int getVipPackagePrice(int originalPrice, int discountPercent) {
        int normalized = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * normalized / 100;
    }

    private static String getLastMessageDigest(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        int max = 26;
        // Messages longer than 26 characters are cut to 26 plus "...".
        return text.length() > max ? text.substring(0, max) + "..." : text;
    }

    protected boolean isVipExpired(long expireTime) {
        // A non-positive expiry means there is no membership, and it counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    protected String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        // Day-of-year values are only comparable within one year. So a post from a different year
        // shows the full date, even one day across New Year.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }

        // A future post in the same year gives a negative offset and falls through to the MM-dd
        // form.
        int offsetDays = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (offsetDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (offsetDays == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    private String getAveragePerMonth(int totalCount, int registeredMonths) {
        if (registeredMonths <= 0) {
            return "0";
        }
        float value = (float) totalCount / registeredMonths;
        return String.format(Locale.US, "%.1f", value);
    }

    protected String buildThumbnailUrl(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    public String formatFansCount(int fans) {
        // Zero or fewer fans show an empty string, unlike the count formatters that show "0".
        if (fans <= 0) {
            return "";
        }
        if (fans < 1000) {
            return String.valueOf(fans);
        }
        if (fans < 10000) {
            return String.format(Locale.US, "%.1fk", fans / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    protected String formatCharmValue(long charm) {
        if (charm < 1000) {
            // Negative values print as "0". From 1000 the value is scaled to k, then m, with one
            // decimal, so 2500000 gives "2.5m".
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    public static boolean needShowMessageTime(long prevTime, long currentTime) {
        if (prevTime <= 0) return true;
        // The absolute difference makes argument order irrelevant. A gap over 3 minutes, or no
        // earlier message, shows a time.
        return Math.abs(currentTime - prevTime) > 3 * 60 * 1000;
    }

    public static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        // Anything older than a day shows month, day and clock time, without the year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected boolean canRecallMessage(long sentTime) {
        if (sentTime <= 0) return false;
        // Recall is allowed up to and including 5 minutes after sending. A non-positive send time
        // never qualifies.
        return System.currentTimeMillis() - sentTime <= 5 * 60 * 1000;
    }

    public static String buildShareLink(String baseUrl, String shareType) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (shareType == null || shareType.isEmpty()) return baseUrl;
        // An empty shareType returns the link unchanged. Otherwise from= is joined with & or ?,
        // depending on whether a query already exists.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + shareType;
    }
}
