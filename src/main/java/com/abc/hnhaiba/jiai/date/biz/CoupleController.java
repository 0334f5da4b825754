/*
 * Stateless display and pricing helpers for chat, moments, sharing and paid calls, each working
 * only from its arguments and, for time-based ones, the current clock. They cover relative
 * timestamps, count badges, masked phone numbers, shortened previews, link building and charges.
 * No fields exist, so methods can be called in any order.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoupleController {

    private static String formatMomentPublishTime(long ms) {
        Calendar now = Calendar.getInstance();
        Calendar ts = Calendar.getInstance();
        ts.setTimeInMillis(ms);
        if (now.get(Calendar.YEAR) != ts.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(ts.getTime());
        }
        // Times from another year already returned a full date. Within the same year, the
        // day-of-year gap chooses today's HH:mm, "yesterday" for a gap of 1, or month-day for
        // anything else, including a negative gap from a future time.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - ts.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(ts.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(ts.getTime());
    }

    public String formatDistance(double meters) {
        if (meters < 0) return "";
        // The cast truncates, so 999.9 gives "999m". Larger values show one decimal in km, and
        // Locale.US keeps the dot separator: 1234 gives "1.2km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    protected String ellipsizeNickname(String name, int maxLen) {
        if (name == null) return "";
        if (maxLen <= 0 || name.length() <= maxLen) return name;
        // Cuts to maxLen characters and appends "...", so ("Alexander", 4) gives "Alex...". A
        // maxLen of zero or less returns the name unchanged.
        return name.substring(0, maxLen) + "...";
    }

    private static boolean isGreetCooldownFinished(long lastGreetMs, int dailyCount) {
        if (dailyCount >= 10) return false;
        // Allows a greeting only below ten for the day and at least sixty seconds after the last
        // one.
        return System.currentTimeMillis() - lastGreetMs >= 60 * 1000L;
    }

    private int calculateProfileCompletion(String nickName, String avatar, String city, int photoCount) {
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (city != null && !city.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first three and last four characters, so "13812345678" gives "138****5678".
        // Strings shorter than seven characters are returned as they are.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    public static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // Liking adds one, and unliking subtracts one but never goes below zero.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public int getVipRemainDays(long expireMs) {
        long remainMs = expireMs - System.currentTimeMillis();
        if (remainMs <= 0) return 0;
        // Remaining milliseconds are rounded up to whole days: 1 ms gives 1, and 86,400,001 ms
        // gives 2. Expired or current times give 0.
        return (int) ((remainMs + 86_399_999L) / 86_400_000L);
    }

    private static String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        char sep = imageUrl.contains("?") ? '&' : '?';
        return imageUrl + sep + "imageView2/2/w/" + width;
    }

    private String trimMessagePreview(String content) {
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // Newlines become spaces before trimming, and anything longer than 31 characters is cut to
        // 31 plus "...".
        if (content.length() > 31) return content.substring(0, 31) + "...";
        return content;
    }

    protected String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        char sep = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + sep + "code=" + inviteCode;
    }

    public String appendInviteCode(String url, String code) {
        if (url == null || url.isEmpty()) return "";
        if (code == null || code.isEmpty()) return url;
        char sep = url.contains("?") ? '&' : '?';
        return url + sep + "inviteCode=" + code;
    }

    private static long calculateGiftTotal(int unitPrice, int count) {
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    private String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Puts the lexically smaller id first, so ("b", "a") and ("a", "b") both give "a-b" and a
        // pair maps to one key in either order.
        return uid1.compareTo(uid2) < 0 ? uid1 + "-" + uid2 : uid2 + "-" + uid1;
    }

    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    public long getMinuteCharge(int durationSeconds, int unitPrice) {
        if (durationSeconds <= 0 || unitPrice <= 0) return 0;
        // Seconds are rounded up to whole minutes, so 61 seconds bills 2 minutes; the product is
        // computed in long.
        return ((long) ((durationSeconds + 59) / 60)) * unitPrice;
    }

    private boolean canLoadMore(int receivedCount, int pageSize) {
        return pageSize > 0 && receivedCount >= pageSize;
    }

    public boolean hasMoreData(int returnedCount, int pageSize) {
        return pageSize > 0 && returnedCount >= pageSize;
    }
}
