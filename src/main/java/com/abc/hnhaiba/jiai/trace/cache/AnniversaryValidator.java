/*
 * Turns raw numbers, timestamps and strings into display text or yes/no checks: zodiac signs, cost
 * totals, share links, intimacy levels, relative times, VIP day counts, message previews and
 * paging decisions. The class holds no fields, and none of its methods call one another, so each
 * one stands alone and can be called in any order. The methods that compare against now read
 * System.currentTimeMillis or Calendar.getInstance at call time, so the same input yields
 * different text as time passes. Date text follows the JVM default time zone and locale.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryValidator {
    /**
     * A month outside 1 to 12 returns empty text, which also keeps days[month - 1] inside the
     * array; the day itself is not range-checked.
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's cutoff falls back to the sign of the previous index. Example:
        // month 1 day 19 gives index 0 (Capricorn), day 20 gives index 1 (Aquarius), and month 12
        // day 22 gives index 12, which % 12 wraps back to Capricorn.
        int index = day < days[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * Negative counts act as 0 and unit prices below 1 act as 1. The long cast before multiplying
     * keeps large products from wrapping as int, so count 3 at price 0 gives 3.
     */
    private static long calculateGiftTotal(int count, int unitPrice) {
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    /**
     * A non-positive time gives empty text; otherwise it gives a dotted year.month.day in the
     * default time zone.
     */
    private static String formatVipExpireDate(long expireMillis) {
        if (expireMillis <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(expireMillis));
    }

    /**
     * Surrounding whitespace is ignored, then 2 to 16 ASCII letters, digits or underscores are
     * required, so "a b" fails on its inner space.
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 16
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Uses "&" when the base already holds a "?", otherwise "?": base "a?x=1" with code "K" gives
     * "a?x=1&code=K". A missing code returns the base unchanged.
     */
    public String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    /**
     * Counts the ascending thresholds reached and stops at the first miss, giving 0 to 5. Example:
     * 300 passes 10, 70 and 258 but not 520, so the level is 3.
     */
    private static int getIntimacyLevel(int value) {
        int[] thresholds = {10, 70, 258, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            if (value >= t) level++;
            else break;
        }
        return level;
    }

    /**
     * Every started minute is billed in full through ceiling division: 61 seconds counts as 2
     * minutes, and 60 seconds as 1.
     */
    private long calculateCallCost(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    /**
     * The window is five minutes, inclusive. A send time later than now also passes, because the
     * difference is then negative.
     */
    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    private static long getGiftCoinCost(int giftId, int unitPrice) {
        return (long) Math.max(giftId, 0) * Math.max(unitPrice, 1);
    }

    /**
     * Only same-year posts compare day-of-year: the same day shows HH:mm, the day before shows
     * "yesterday", and anything else shows MM-dd. A 31 December post seen on 1 January therefore
     * shows the full yyyy-MM-dd date.
     */
    public String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (diffDay == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        // Counts whole minutes and truncates them; under 10 reads as online, and so does a future
        // time, since it gives a negative count. Example: 150 minutes gives "Active 2 h ago".
        long diff = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diff < 10) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 24 * 60) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    public static int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Partial days round up: 1 ms left counts as 1 day, exactly one day counts as 1, and one
        // day plus 1 ms counts as 2.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * Negative inputs count as 0, so an offset of -5 with 20 loaded gives 20.
     */
    public int calculateNextOffset(int currentOffset, int loadedCount) {
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    public static String trimMessagePreview(String message) {
        if (message == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line; a
        // result over 23 characters keeps its first 23 plus "...".
        message = message.replace("\n", " ").trim();
        if (message.length() > 23) {
            return message.substring(0, 23) + "...";
        }
        return message;
    }

    private String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar moment = Calendar.getInstance();
        moment.setTimeInMillis(timestamp);

        // Uses the same year and day-of-year rules as getPostTimeText.
        if (now.get(Calendar.YEAR) != moment.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(moment.getTime());
        }
        int diff = now.get(Calendar.DAY_OF_YEAR) - moment.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(moment.getTime());
        if (diff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(moment.getTime());
    }

    private static String formatCentToYuan(long cent) {
        // Locale.US fixes the dot as the decimal separator. Only an all-zero fraction is dropped:
        // 1999 gives "19.99", 500 gives "5", and 150 keeps "1.50".
        String price = String.format(Locale.US, "%.2f", cent / 100.0);
        if (price.endsWith(".00")) return price.substring(0, price.length() - 3);
        return price;
    }

    private static boolean isMemberExpired(long expireTime) {
        // A non-positive time counts as expired, while a time exactly equal to now does not.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) return "";
        // Flattens the text the same way as trimMessagePreview, with a 20-character limit.
        lastMessage = lastMessage.replace("\n", " ").trim();
        if (lastMessage.length() > 20) {
            return lastMessage.substring(0, 20) + "...";
        }
        return lastMessage;
    }

    public boolean canLoadMore(int dataSize, int pageSize) {
        // A full page suggests more rows may follow: with a page size of 20, 20 rows gives true
        // and 15 gives false, and a page size of 0 always gives false.
        return pageSize > 0 && dataSize >= pageSize;
    }

    protected boolean hasMoreData(int dataSize, int pageSize) {
        // Applies the same rule as canLoadMore.
        return pageSize > 0 && dataSize >= pageSize;
    }
}
