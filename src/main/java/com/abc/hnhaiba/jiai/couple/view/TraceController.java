/*
 * Stateless helpers for chat, gifting and membership screens: gift count parsing, unread badges,
 * greeting cooldown, image URL parameters, phone masking, post time labels, intimacy levels, VIP
 * names and prices, per-minute charges, recall windows and distance text. No fields are shared and
 * no method calls another, so results depend only on the arguments and, for time checks, the
 * current clock and default time zone. The URL helpers append one query parameter, using "&" when
 * the URL already holds a "?" and "?" otherwise.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TraceController {

    /**
     * Empty, blank or unparsable input falls back to a count of 1; spaces are trimmed before
     * parsing.
     */
    protected int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * No badge for zero or negatives, the exact number up to 99, and "99+" from 100 on.
     */
    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * Five or more greetings block further ones outright. Below that, 30 seconds must have passed
     * since lastGreetTime, so a greet 40 s ago leaves -10000 ms and returns true.
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 5) return false;
        long cooldownMillis = 30 * 1000L;
        long remainMillis = cooldownMillis - (System.currentTimeMillis() - lastGreetTime);
        return remainMillis <= 0;
    }

    public static String buildThumbnailUrl(String originalUrl, int width) {
        // Null, empty or a non-positive width return the input unchanged; otherwise the resize
        // parameter with the width is appended.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    private static boolean checkSmsCode(String code) {
        // Requires exactly six characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String maskPhoneNumber(String phone) {
        // Keeps the first three and last four characters with four asterisks between:
        // "13812345678" gives "138****5678"; null or fewer than seven characters come back
        // unchanged.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Another year gives the full date and the same day gives the time. The previous day of the
     * year gives "yesterday", and any other day this year gives month and day.
     */
    private String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    /**
     * Counts thresholds met in ascending order, stopping at the first miss: 300 meets 10, 80 and
     * 295, so level 3; below 10 gives 0.
     */
    public int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 80, 295, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    protected String getVipLevelName(int vipLevel) {
        // Zero or below has no name; from 3 on the number is appended, as in "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Zero and negatives give "0", 999 stays "999", 1500 gives "1.5k" and 25000 gives "2.5w".
     */
    private static String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Same calendar rules as getPostTimeText, so a moment from 31 December viewed on 1 January
     * shows the full date, not "yesterday".
     */
    private static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishTime.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishTime.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishTime.getTime());
        }
    }

    /**
     * The percent is clamped to 0..100 and taken as the share of basePrice charged, with integer
     * division rounding down: 999 at 85 gives 84915 / 100 = 849, and 100 keeps the full price.
     */
    public static int getVipPackagePrice(int basePrice, int discountPercent) {
        int percent = Math.max(0, Math.min(100, discountPercent));
        return basePrice * percent / 100;
    }

    /**
     * Clamped progress: exp 150 in 100..200 gives 50; an empty or inverted range gives 100.
     */
    protected int calculateExpPercent(long exp, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) return 100;
        return (int) Math.max(0, Math.min(100, (exp - levelStart) * 100 / (levelEnd - levelStart)));
    }

    public static String formatPriceText(long priceCoins) {
        String price = String.format(Locale.US, "%.2f", priceCoins / 100.0);
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    // Charges per started minute.
    public long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        // Adding 59 before dividing rounds up, so 60 seconds bill 1 minute and 61 bill 2; the long
        // cast keeps the product from overflowing int.
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private boolean shouldShowRenewTip(long expireTime) {
        long threeDaysMillis = 3 * 24 * 60 * 60 * 1000L;
        long remainMillis = expireTime - System.currentTimeMillis();
        // True only when expiry is still ahead and no more than three days away.
        return remainMillis > 0 && remainMillis <= threeDaysMillis;
    }

    public boolean isMessageRecallable(long msgTime) {
        // A non-positive time is never recallable; otherwise recall is allowed up to and including
        // three minutes after sending.
        if (msgTime <= 0) return false;
        long timeLimitMillis = 3 * 60 * 1000L;
        return System.currentTimeMillis() - msgTime <= timeLimitMillis;
    }

    private String appendImageResizeParam(String imageUrl, int size) {
        // Appends "thumb=" with the size; invalid input is returned as given.
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + size;
    }

    public String getDistanceText(double meters) {
        // Negative distances give empty text. Below 1000 the meters are truncated, so 850.7 gives
        // "850m". From 1000 on, one decimal of kilometers is shown, with 1234 giving "1.2km".
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }
}
