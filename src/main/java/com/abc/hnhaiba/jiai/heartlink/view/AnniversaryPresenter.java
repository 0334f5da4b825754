/*
 * Stateless helpers that turn timestamps, counts, prices and message text into display strings or
 * yes/no answers for the UI. The class holds no fields and none of its methods call one another,
 * so they can be called in any order. Several of them read the system clock or the default
 * Calendar, time zone and locale on each call, so the same input can give a different result later
 * or on another device.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AnniversaryPresenter {

    /**
     * Collects each run of ASCII letters, digits or underscores that follows a '#', in order and
     * keeping duplicates: "hi #love #a_1!" gives ["love", "a_1"]. Group 1 leaves the '#' out. Null
     * or empty content gives an empty array.
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        
        List<String> tags = new ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Buckets the whole minutes since lastActiveMillis: under 10 is "Online", under 60 shows
     * minutes, under 1440 (one day) shows whole hours, and anything older is "Offline". Example:
     * 150 minutes ago gives "Active 2 h ago". A future timestamp makes diff negative and returns
     * "Online".
     */
    public String getOnlineStatusText(long lastActiveMillis) {
        long now = System.currentTimeMillis();
        long diff = now - lastActiveMillis;
        // Integer division truncates, so 9 min 59 s counts as 9 and still shows "Online".
        long min = diff / (1000 * 60);
        if (min < 10) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        if (min < 1440) return "Active " + (min / 60) + " h ago";
        return "Offline";
    }

    /**
     * The percent is clamped to 0..100 and is the share paid, not the share taken off. Multiplying
     * before dividing truncates only once: 199 at 15 gives 2985 / 100 = 29.
     */
    private int getVipPackagePrice(int basePrice, int discountPercent) {
        return basePrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * Zero or a negative expiry counts as expired. An expiry exactly equal to now does not.
     */
    private boolean isVipExpired(long vipExpireMillis) {
        return vipExpireMillis <= 0L || vipExpireMillis < System.currentTimeMillis();
    }

    /**
     * Zero and negative counts show nothing. 1000..9999 is shown in thousands with "k" and 10000
     * up in ten-thousands with "w": 12345 gives "1.2w". Rounding can carry over, so 9999 gives
     * "10.0k".
     */
    protected String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * Text is trimmed first. Blank text is valid only when at least one image is attached, and
     * non-blank text up to 500 characters is valid whatever the image count.
     */
    protected boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 500;
    }

    public static String calculateMonthlyAverage(int totalAmount, int days) {
        // Non-positive days return "0" instead of dividing by zero. Example: 100 over 90 days gives
        // "33.3".
        if (days <= 0) return "0";
        return String.format(Locale.US, "%.1f", totalAmount * 30f / days);
    }

    /**
     * Compares the calendar year, then the day of year, in the default zone. A different year
     * shows the full date, the same day shows the time, one day earlier shows "yesterday", and any
     * other difference shows month and day. Example: a post on Dec 30 seen on Jan 2 falls in
     * another year, so it shows the full date.
     */
    private String getPostTimeText(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (days == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Newlines become spaces before trimming so the preview stays on one line. Text over 30
     * characters keeps its first 30 plus "...", so the result is at most 33 characters long.
     */
    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        if (text.length() > 30) return text.substring(0, 30) + "...";
        return text;
    }

    private int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0L) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The age drops by one while today's month and day are before the birthday's. A future
        // birthday is floored to 0.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Codes 1 to 5 map to bracketed labels. Any other code gets an empty digest.
     */
    public static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * A recall is allowed only up to 120 000 ms after creation, inclusive. A non-positive creation
     * time is always refused.
     */
    protected boolean canRecallMessage(long createTimeMillis) {
        if (createTimeMillis <= 0L) return false;
        return System.currentTimeMillis() - createTimeMillis <= 120_000L;
    }

    /**
     * Negative values print as "0". 1500 gives "1.5k" and 2500000 gives "2.5m". Rounding can carry
     * over at the top of a range: 999999 gives "1000.0k".
     */
    public static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    protected int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0L) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Prints the cents as two-decimal units and drops a ".00" ending. 2000 gives "20", 1990 gives
     * "19.90" and -500 gives "-5".
     */
    public static String formatCentToYuan(long amountInCent) {
        String price = String.format(Locale.US, "%.2f", amountInCent / 100.0);
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    // Level is the number of consecutive thresholds reached.
    public static int resolveClosenessLevel(int intimacy) {
        int[] thresholds = new int[]{10, 85, 250, 520, 1314};
        int level = 0;
        // The thresholds ascend and the loop stops at the first one not reached. Example: 300
        // reaches 10, 85 and 250 but not 520, giving level 3. The highest level is 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * Negative input is treated as 0, and hours appear only when there is at least one. 3725 gives
     * "1:02:05" and 125 gives "02:05".
     */
    private static String formatCallDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Rounds the time left up to whole days. 1 ms left gives 1, exactly 24 h gives 1, and 24 h
     * plus 1 ms gives 2. An expiry now or in the past gives 0.
     */
    public static int calculateVipLeftDays(long vipExpireMillis) {
        long diff = vipExpireMillis - System.currentTimeMillis();
        if (diff <= 0L) return 0;
        final long day = 24L * 60L * 60L * 1000L;
        return (int) ((diff + day - 1L) / day);
    }

    /**
     * True only when the expiry is still ahead and at most 24 hours away, inclusive.
     */
    public boolean shouldShowRenewTip(long vipExpireMillis) {
        long now = System.currentTimeMillis();
        if (vipExpireMillis <= now) return false;
        long oneDay = 24L * 60L * 60L * 1000L;
        return vipExpireMillis - now <= oneDay;
    }

    public boolean canAffordGift(long coinBalance, int unitPriceCoins, int quantity) {
        // The price is widened to long before multiplying, so a large price times a large quantity
        // does not wrap around as int.
        long total = (long) unitPriceCoins * quantity;
        return coinBalance >= total;
    }
}
