/*
 * Stateless checks and formatters for gift, profile, chat, paging and VIP views; each method maps
 * its arguments to a label, a number or a boolean. There are no fields, and no method calls
 * another, so they can be used alone and in any order. Relative times and expiry are compared with
 * the system clock on each call. Date patterns use the default locale and numeric formats use
 * Locale.US.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseValidator {

    /**
     * A negative count becomes 0 and a price below 1 becomes 1 before a long multiply: 2 gifts at
     * 520 give 1040.
     */
    public long calculateGiftTotal(int giftCount, int price) {
        return (long)Math.max(giftCount, 0) * Math.max(price, 1);
    }

    /**
     * Joins only the positive parts, with ", " between them: 170 and 60 give "170cm, 60kg", 0 and
     * 60 give "60kg", and both 0 give "".
     */
    public String buildBodyInfo(int height, int weight) {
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
     * A negative offset or page size counts as 0: offset 20 with size 10 gives 30.
     */
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Relative label up to a day, then month-day with time; a future timestamp falls into "just
     * now".
     */
    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) return "just now";
        if (diff < 3_600_000L) return diff / 60_000L + " min ago";
        if (diff < 24 * 3_600_000L) return diff / 3_600_000L + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Keeps the first 3 and last 4 characters with four stars between; null or input shorter than
     * 7 characters is returned unchanged.
     */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static boolean hasMoreData(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }

    /**
     * Blocks once 5 greetings have been sent today, or within 30 s of the last one.
     */
    private static boolean isGreetCooldownFinished(long lastSayHelloTime, int todaySayHelloCount) {
        if (todaySayHelloCount >= 5) return false;
        return System.currentTimeMillis() - lastSayHelloTime >= 30_000L;
    }

    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected boolean isVipExpired(long vipExpire) {
        return vipExpire <= 0 || vipExpire < System.currentTimeMillis();
    }

    /**
     * Only the system_ prefix or the one fixed id count; null and empty ids never do.
     */
    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    /**
     * Appends an image resize parameter carrying the width, using & when a query already exists.
     * Invalid input returns baseUrl unchanged, which may be null.
     */
    private String buildThumbnailUrl(String baseUrl, int maxWidth) {
        if (baseUrl == null || baseUrl.isEmpty() || maxWidth <= 0) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "x-oss-process=image/resize,w_" + maxWidth;
    }

    /**
     * Levels 1 and 2 have fixed names and higher levels append the number; zero or less gives "".
     */
    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public boolean canLoadMore(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }

    /**
     * Scales to a 30-day month to one decimal; zero or negative days give "0".
     */
    protected String calculateMonthlyAverage(int total, int days) {
        if (days <= 0) return "0";
        float perMonth = total * 30f / days;
        return String.format(Locale.US, "%.1f", perMonth);
    }

    /**
     * Returns next pagination offset.
     */
    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative values clamp to 0, so (-5, 10) gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Null, blank, non-numeric or out-of-range text gives 1; a typed "0" or "-3" is parsed and
     * returned as is.
     */
    public int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 1500 gives "1.5k" and 2,000,000 gives "2.0m"; negative values show as "0".
     */
    public String formatCharmValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) {
            double k = value / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = value / 1_000_000.0;
        return String.format(Locale.US, "%.1fm", m);
    }

    /**
     * From 3600 seconds up this gives h:mm:ss, otherwise zero-padded mm:ss; negatives count as 0.
     */
    public String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Empty for zero or less, and every count above 99 shows "99+".
     */
    protected String buildBadgeLabel(int badgeCount) {
        if (badgeCount <= 0) return "";
        if (badgeCount > 99) return "99+";
        return String.valueOf(badgeCount);
    }

    /**
     * Zero or less gives "0", 1000 to 9999 show thousands, and 10,000 and up show units of ten
     * thousand: 25,000 gives "2.5w".
     */
    protected String getPraiseText(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }
}
