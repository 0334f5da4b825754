/*
 * Builds display text and numbers for levels, online status, member expiry, prices, phones,
 * distances and message previews. Every method is self-contained with no fields. The online,
 * remaining-day, expiry and recall methods read the current clock, and the date text uses the
 * default locale and time zone, so results vary with time and device settings.
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryPresenter {

    public int getLevelProgress(long value, long levelMin, long levelMax) {
        // Multiplies before dividing to keep precision, then clamps to 0..100: value 150 in [100,
        // 300] gives 50*100/200 = 25. An empty or inverted range reports 100.
        if (levelMax <= levelMin) return 100;
        return (int) Math.max(0L, Math.min(100L, (value - levelMin) * 100 / (levelMax - levelMin)));
    }

    protected String getOnlineStatusText(long updateTime) {
        // A future updateTime gives negative minutes and so "Online".
        long diff = System.currentTimeMillis() - updateTime;
        long minutes = diff / 60000;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        // Hours are truncated: 150 minutes gives "Active 2 h ago"; 1440 minutes or more gives
        // "Offline".
        if (minutes < 1440) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Parts appear only when positive, joined by " | " only when both exist: 0 and 55 give
        // "55kg".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected String getPraiseText(int count) {
        // Zero gives an empty string; 12345 gives "1.2w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    public String trimMessagePreview(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        // Newlines become spaces; text over 25 characters keeps its first 25 plus "...".
        if (text.length() > 25) return text.substring(0, 25) + "...";
        return text;
    }

    public String getMemberExpireText(long expireDate) {
        if (expireDate <= 0) return "";
        // The date uses year/month/day with slashes, in the default locale and time zone.
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireDate));
    }

    protected boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private static int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        // Null, blank or non-numeric text gives 0; spaces are trimmed first.
        try { return Integer.parseInt(value.trim()); } catch (NumberFormatException e) { return 0; }
    }

    private static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "inviteCode=" + inviteCode;
    }

    public int getVipRemainDays(long expireDate) {
        long diff = expireDate - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by a day in milliseconds: one millisecond left still counts as 1 day.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        // Meters below 1000 are truncated; 2345 gives "2.3km".
        if (meters < 1000) return ((int) meters) + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // Two-minute window, inclusive.
        return System.currentTimeMillis() - sendTime <= 120000;
    }

    private boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    protected String formatPriceText(long cent) {
        String price = String.format(Locale.US, "%.2f", cent / 100.0);
        // A trailing ".00" is dropped: 300 cents gives "3", 305 gives "3.05".
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    private static String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        // 11 characters keep 3 leading and 4 trailing around "****"; under 7, or null, comes back
        // unchanged.
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    private int calculateDiscountPrice(int price, int discount) {
        int normalized = Math.max(0, Math.min(100, discount));
        // Clamped to 0..100 as the percentage kept; integer division truncates, so 99 at 50 gives
        // 49.
        return price * normalized / 100;
    }

    private static String buildNotificationContent(String msg) {
        if (msg == null) return "";
        String text = msg.replace("\n", " ").trim();
        // Previews cut at 13 characters plus "..." after newlines become spaces.
        if (text.length() > 13) return text.substring(0, 13) + "...";
        return text;
    }

    protected String resolveMessageDigest(int type) {
        // Types other than 1 to 5 give an empty digest.
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public String buildShareLink(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        // Uses the "inviteCode" parameter and picks "&" or "?" from whether the URL already holds
        // a "?".
        return url + separator + "inviteCode=" + inviteCode;
    }

    private boolean hasMoreData(int currentCount, int totalCount) {
        // True only when a positive total has not yet been reached.
        return totalCount > 0 && currentCount < totalCount;
    }
}
