/*
 * Labels message types and formats times, durations, counts, prices, distances and membership
 * expiry. Other helpers check moment content, gift cost and balance, and paging. No fields are
 * kept, so calls are independent. Time-based methods read the clock on each call, and date
 * patterns use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryValidator {

    public static String getMessageTypeLabel(int msgType) {
        // Codes 1 to 5 get bracketed labels. Any other code, including 0, gives an empty string.
        switch (msgType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    public static String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(time);
        // A different calendar year always gives the full date, even for a post from the day
        // before across New Year.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /**
     * For example, (12, 22) sets index to 12, which wraps to "Capricorn", and (1, 19) stays at
     * index 0, also "Capricorn".
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        final String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        final int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= startDays[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    private String formatPriceText(long priceCents) {
        String price = String.format(Locale.US, "%.2f", priceCents / 100.0);
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    /**
     * Uses the same buckets as other chat labels, but older times use the pattern "MM/dd HH:mm".
     */
    protected String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / 60 / 1000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / 60 / 60 / 1000) + " h ago";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return format.format(new Date(time));
        }
    }

    public static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int sec = safeSeconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, sec)
                : String.format(Locale.US, "%02d:%02d", minutes, sec);
    }

    /**
     * Zero or negative counts give an empty string. For example, 999 gives "999", 1500 gives
     * "1.5k", 9999 rounds to "10.0k", and 25000 gives "2.5w".
     */
    protected String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher =
                java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String cleaned = content == null ? "" : content.trim();
        if (cleaned.isEmpty()) {
            return imageCount > 0;
        }
        // The limit here is 300 characters. Blank text is accepted only when an image is attached.
        return cleaned.length() <= 300;
    }

    private long calculateGiftTotal(int unitPrice, int quantity) {
        // Price is floored at 0 and quantity at 1, so (100, 0) costs 100. The long cast happens
        // before multiplying, so large totals don't wrap.
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }

    private static boolean isVipExpired(long expireTime) {
        long now = System.currentTimeMillis();
        // A non-positive expiry counts as expired. An expiry exactly equal to now is not yet
        // expired.
        return expireTime <= 0 || expireTime < now;
    }

    private static int getNextPageOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    protected boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        long day = 24 * 60 * 60 * 1000L;
        // Uses a seven-day window, so a membership ending in 5 days shows the tip here.
        return diff > 0 && diff <= 7 * day;
    }

    protected String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
                : String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    private static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Truncates below 1000, so 999.9 gives "999m". 1234 gives "1.2km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private String getMemberExpireText(long timestamp) {
        if (timestamp <= 0) {
            return "";
        }
        // Uses the default time zone, so the shown date can differ by a day between zones near
        // midnight.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(timestamp));
    }

    /**
     * Uses the same thresholds as formatCommentCount: 1500 gives "1.5k", and non-positive counts
     * give an empty string.
     */
    public String getPraiseText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static boolean canAffordGift(long balance, int unitPrice, int quantity) {
        // The product is computed in long, so a large price times quantity can't overflow int
        // before the comparison.
        return balance >= (long) unitPrice * quantity;
    }

    protected boolean isBalanceEnough(long balance, int unitPrice, int quantity) {
        return balance >= (long) unitPrice * quantity;
    }

    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two and four images use two columns, while three or five and more use three.
        return imageCount == 2 || imageCount == 4 ? 2 : 3;
    }

}
