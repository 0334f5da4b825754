/*
 * Turns timestamps, URLs, ids and counts into display text and decisions for chats, profiles,
 * memberships and posts. There are no fields, and each method stands alone. The time checks read
 * System.currentTimeMillis on every call, so repeated calls can differ. The four URL builders
 * share one rule: append with "&" when the URL already contains "?", and otherwise with "?".
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.util.Locale;

public class TracePresenter {

    /**
     * Recall is allowed while at most 180000 ms have passed, inclusive. A future send time gives a
     * negative difference and is also recallable, while a send time of 0 or less never is.
     */
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    /**
     * A negative offset or page size counts as 0, so (20, 10) gives 30 and (-5, 10) gives 10.
     */
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected boolean needShowMessageTime(long lastShowTime, long currentTime) {
        if (lastShowTime <= 0) return true;
        // The gap counts in either direction, and exactly ten minutes does not show a time.
        return Math.abs(currentTime - lastShowTime) > 10 * 60 * 1000;
    }

    protected int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds the remaining milliseconds up to whole days: 1 ms left gives 1, exactly 24 h
        // gives 1, and 24 h plus 1 ms gives 2. The long literals keep the day arithmetic in long.
        return (int) ((diff + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    protected String formatVoiceDuration(int totalSeconds) {
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Returns the input unchanged, including null, when the URL is empty or the width is 0 or
     * less. Otherwise "a.jpg" with 200 becomes "a.jpg?x-oss-process=image/resize,w_200".
     */
    public String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    public static String getMemberExpireText(long expireTimestamp) {
        if (expireTimestamp <= 0) return "";
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(
                "yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + format.format(new java.util.Date(expireTimestamp));
    }

    /**
     * Each cutoff is the first day of the next sign; earlier days keep the sign at month - 1. So
     * March 20 gives index 2, "Pisces", and March 21 gives 3, "Aries". December from day 22 gives
     * 12, which % 12 wraps to "Capricorn". The day's range isn't checked.
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < cutoffs[month - 1] ? month - 1 : month;
        return new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"}[index % 12];
    }

    private static long calculateGiftTotal(int giftCount, int giftPrice) {
        // A negative count becomes 0 and a price below 1 becomes 1, so 3 gifts at price 0 total 3.
        // The long cast before multiplying avoids int overflow.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    public static String buildThumbnailUrl(String imageUrl, int width) {
        // Follows the same rule as appendImageResizeParam.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    public static String buildShareLink(String baseUrl, String channel) {
        // An empty base gives an empty string. An empty channel returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (channel == null || channel.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + channel;
    }

    protected String formatDisplayPhone(String phone) {
        // Keeps the first three and last four characters around four asterisks, so "12345678901"
        // becomes "123****8901". Input of 7 characters keeps all of them: "1234567" becomes
        // "123****4567". Shorter input comes back as is.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Blank or null text is valid only with at least one media item. Otherwise the trimmed text
     * must be at most 140 characters, whatever the media count.
     */
    public static boolean isMomentContentValid(String content, int mediaCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return mediaCount > 0;
        return text.length() <= 140;
    }

    public String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Sorting the two ids lexicographically gives both participants the same id: ("b", "a")
        // and ("a", "b") both give "a:b".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + ":" + userId2;
        }
        return userId2 + ":" + userId1;
    }

    private String appendInviteCode(String baseUrl, String code) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (code == null || code.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + code;
    }

    private static int computeLikeCountAfterToggle(int current, boolean isLiked) {
        if (isLiked) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    public static int calculateVipLeftDays(long expireTimestamp) {
        // Rounds up to whole days in the same way as getVipRemainDays.
        long diff = expireTimestamp - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    protected int resolveClosenessLevel(int intimacy) {
        // For example, 290 reaches 10 and 88 but not 292, so it gives level 2.
        int[] thresholds = {10, 88, 292, 520, 1314};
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

    protected String formatCharmValue(long charmValue) {
        // Negative values print "0". Then 1500 gives "1.5k" and 2300000 gives "2.3m". 999999
        // rounds to "1000.0k" instead of switching to "m".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    public static int getImageGridSpan(int imageCount) {
        // Returns 1 for one image or fewer, 2 for exactly two or four, and 3 otherwise.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
