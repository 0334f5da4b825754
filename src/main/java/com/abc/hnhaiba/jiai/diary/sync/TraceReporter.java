/*
 * Turns raw profile, feed and payment numbers into display text or small derived values: activity
 * labels, clamped counters, compact counts, two-decimal prices from cents, image and share URLs
 * with appended query parameters, post times and grid sizes. Each method depends only on its
 * arguments and, for the time-based ones, the system clock or default calendar. No method calls
 * another and there is no instance state, so call order never matters. The two constants are read
 * only by the greeting cooldown check.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TraceReporter {
    private static final long GREET_INTERVAL_MS = 60000L;
    private static final int GREET_LIMIT_PER_DAY = 20;

    /**
     * Minutes are floored by integer division, so 90 minutes since the last activity gives "Active
     * 1 h ago". A time in the future yields a negative difference and reads as "Online".
     */
    protected String getOnlineStatusText(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diffMinutes < 5) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Unliking is floored at zero, so a stale count of 0 stays 0.
     */
    public int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    private String buildThumbnailUrl(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        // Choosing "&" when a query string already exists keeps the URL well formed, e.g.
        // "a.jpg?t=1" with size 200 becomes "a.jpg?t=1&imageView2/2/w/200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + size;
    }

    private String appendImageResizeParam(String imageUrl, int maxSize) {
        if (imageUrl == null || imageUrl.isEmpty() || maxSize <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + maxSize;
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * The discount is a percentage clamped to 0–100, and the result is floored by integer
     * division: price 199 at 85 gives 199*85/100 = 169.
     */
    public static int getVipPackagePrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    public long calculateGiftTotal(int price, int count) {
        // Casting to long before multiplying keeps a large price times count from wrapping in int.
        // A count below 1 is charged as 1 and a negative price as 0.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int todayCount) {
        // The daily limit is checked first, so once 20 greetings are used the one-minute interval
        // no longer matters.
        if (todayCount >= GREET_LIMIT_PER_DAY) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= GREET_INTERVAL_MS;
    }

    private static String buildBodyInfo(int height, int weight) {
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

    private static String formatCharmValue(long charm) {
        // Negative values show as "0". 1500 gives "1.5k" and 2,300,000 gives "2.3m", with
        // Locale.US fixing the decimal point.
        if (charm < 1_000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charm / 1_000d);
        }
        return String.format(Locale.US, "%.1fm", charm / 1_000_000d);
    }

    public int getInfoCompleteness(String avatarUrl, String nickname, String signature, int photoCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // Photos add 5 each up to six, so a complete profile reaches exactly 100. Avatar, nickname
        // and two photos score 30 + 20 + 10 = 60.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String buildShareLink(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "inviteCode=" + inviteCode;
    }

    public String getPostTimeText(long postTime) {
        Calendar postCalendar = Calendar.getInstance();
        Calendar currentCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);

        // The year comparison comes first, so a post from the last day of the previous year shows
        // a full date rather than "yesterday".
        if (currentCalendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(postCalendar.getTime());
        }

        int currentDay = currentCalendar.get(Calendar.DAY_OF_YEAR);
        int postDay = postCalendar.get(Calendar.DAY_OF_YEAR);
        // A post on a later day of the same year gives a negative difference and falls through to
        // the month-day form.
        int diffDay = currentDay - postDay;

        if (diffDay == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return dateFormat.format(postCalendar.getTime());
    }

    public int calculateNextOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    private static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1_000) {
            return String.valueOf(count);
        }
        if (count < 10_000) {
            // 12345 gives 1.2345 and prints "1.2w", while counts from 1000 to 9999 use "k".
            return String.format(Locale.US, "%.1fk", count / 1_000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    private int getLevelProgress(long currentPoint, long levelMinPoint, long nextLevelPoint) {
        if (nextLevelPoint <= levelMinPoint) {
            return 100;
        }
        // A zero or negative span has already returned 100, so there is no division by zero.
        // Example: 150 points between 100 and 300 gives 50*100/200 = 25, and results outside 0–100
        // are clamped.
        long progress = (currentPoint - levelMinPoint) * 100 / (nextLevelPoint - levelMinPoint);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    public static boolean isValidPhone(String phone) {
        // matches() requires the whole string to fit: 11 digits, the first being 1 and the second
        // 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected String formatPriceText(long priceCent) {
        String priceYuan = String.format(Locale.US, "%.2f", priceCent / 100.0);
        // Cents are printed with two decimals and a whole amount drops ".00", so 1990 gives
        // "19.90" and 2000 gives "20".
        if (priceYuan.endsWith(".00")) {
            return priceYuan.substring(0, priceYuan.length() - 3);
        }
        return priceYuan;
    }

    public static int calculateGridColumns(int imageCount) {
        // Zero or one image uses one column, exactly two or four use two, and every other count
        // uses three.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }
}
