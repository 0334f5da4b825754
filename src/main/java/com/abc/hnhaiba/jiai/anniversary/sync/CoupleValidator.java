/*
 * Stateless helpers that clamp, round and format values for prices, counts, relative times,
 * billing, URL parameters, previews and input limits. No method calls another or keeps state, so
 * any call order works; several read the system clock, so the same input gives different results
 * as time passes.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleValidator {

    public int getVipPackagePrice(int originPrice, int percent) {
        // The percent is clamped to 0..100 before multiplying, and integer division truncates, so
        // 999 at 15 percent gives 149.
        int safePercent = Math.max(0, Math.min(100, percent));
        return originPrice * safePercent / 100;
    }

    protected String formatWealthValue(long value) {
        // Negative values print as "0"; from 1000 up the value is scaled and shown with one
        // decimal, so 1500 gives "1.5k" and 2,300,000 gives "2.3m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000_000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    private static boolean isValidPhone(String phone) {
        // matches tests the whole string, so the input must be exactly 11 digits: a 1, then a
        // digit from 3 to 9, then nine more.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public int updatePraiseCount(int raw, boolean isPraised) {
        return isPraised ? raw + 1 : Math.max(0, raw - 1);
    }

    private static int calculateNextOffset(int current, int limit) {
        return Math.max(current, 0) + Math.max(limit, 0);
    }

    public static int getVipRemainDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // A past or current expiry yields 0; otherwise a partial day counts as a whole one, so 25
        // hours left gives 2.
        if (remain <= 0) return 0;
        // Rounds up to whole days
        return (int) ((remain + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) return 0;
        // The duration rounds up to whole 60-unit blocks before pricing, so 61 bills 2 blocks; the
        // long cast makes the multiplication 64-bit.
        return (long) pricePerMinute * ((duration + 60 - 1) / 60);
    }

    protected String appendImageResizeParam(String imageUrl, int maxSize) {
        // Null, empty or non-positive sizes return the input unchanged, which may be null.
        if (imageUrl == null || imageUrl.isEmpty() || maxSize <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + maxSize;
    }

    public String getMemberExpireText(long expireTimeMs) {
        if (expireTimeMs <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTimeMs));
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    protected String getOnlineStatusText(long lastActiveTime) {
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);
        // Under ten minutes counts as online; hours are truncated, so 90 minutes gives "Active 1 h
        // ago".
        if (diffMin < 10) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    public static int calculateDiscountPrice(int originPrice, int discountPercent) {
        int finalPercent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * finalPercent / 100;
    }

    private String formatCentToYuan(long cent) {
        String price = String.format(Locale.US, "%.2f", cent / 100.0);
        // Whole amounts drop the ".00", so 1200 gives "12" while 1250 gives "12.50".
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    protected int getIntimacyLevel(int intimacy) {
        int level = 0;
        int[] thresholds = {10, 91, 270, 520, 1314};
        // Counts the thresholds passed from the lowest and stops at the first one not reached,
        // giving 0..5; 300 passes 10, 91 and 270 and yields 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        // Below a kilometre the meters are truncated, so 999.9 gives "999m"; 1234 gives "1.2km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    private static String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) return "";
        String digest = lastMessage.replace("\n", " ").trim();
        // Newlines become spaces and the ends are trimmed before measuring; text over 25
        // characters is cut to 25 plus "...".
        return digest.length() > 25 ? digest.substring(0, 25) + "..." : digest;
    }

    private boolean checkPostContent(String content, int maxImageCount) {
        String input = content == null ? "" : content.trim();
        // Blank text passes only when images are allowed; otherwise the trimmed text may have up
        // to 140 characters.
        if (input.isEmpty()) return maxImageCount > 0;
        return input.length() <= 140;
    }

    public boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 15000;
    }
}
