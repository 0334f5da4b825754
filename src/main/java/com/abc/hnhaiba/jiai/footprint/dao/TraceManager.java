/*
 * Helpers for social and VIP screens: like counters, badges, share links, remaining VIP days,
 * greeting limits, experience percentage, message previews and paging checks. Each method works
 * only from its arguments and, where relevant, the current clock, with no fields or call order
 * involved. Several bodies match helpers in the other classes but use their own limits, such as a
 * 99+ badge and a one-day VIP dialog window.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceManager {
    public int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) return currentCount + 1;
        // Unliking never drops the count below zero.
        return Math.max(0, currentCount - 1);
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 99 collapse to "99+".
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    protected String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * A missing URL gives "", and a missing code returns the URL unchanged. Otherwise it adds a
     * "from" parameter with the right separator.
     */
    private String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    public static String formatPriceText(long priceCent) {
        String price = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (price.endsWith(".00")) return price.substring(0, price.length() - 3);
        return price;
    }

    private boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    /**
     * Joins up to five trimmed, non-blank tags with " | ".
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String buildThumbnailUrl(String url, int thumbWidth) {
        if (url == null || url.isEmpty() || thumbWidth <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + thumbWidth;
    }

    public static int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by one day: 1 ms left counts as 1 day, exactly one day as 1, and one
        // day plus 1 ms as 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Blocks after 10 sends today, and otherwise requires 30 s since the last send. A lastSendTime
     * of 0 always passes the time check.
     */
    private boolean canSendGreeting(long lastSendTime, int todaySentCount) {
        if (todaySentCount >= 10) return false;
        return System.currentTimeMillis() - lastSendTime >= 30_000;
    }

    /**
     * Same k/w scale as the like counts, with "0" for zero or negative.
     */
    public String formatFansCount(int followerCount) {
        if (followerCount <= 0) return "0";
        if (followerCount < 1_000) return String.valueOf(followerCount);
        if (followerCount < 10_000) return String.format(Locale.US, "%.1fk", followerCount / 1_000f);
        return String.format(Locale.US, "%.1fw", followerCount / 10_000f);
    }

    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        // Only "\n" becomes a space before trimming. Text longer than 18 characters is cut to 18
        // and gets "...".
        String result = content.replace("\n", " ").trim();
        if (result.length() > 18) return result.substring(0, 18) + "...";
        return result;
    }

    protected String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    private long calculateGiftTotal(int giftTimes, int giftPrice) {
        int safeTimes = Math.max(giftTimes, 0);
        int safePrice = Math.max(giftPrice, 1);
        return safeTimes * (long) safePrice;
    }

    /**
     * Gives the percent of the way through the level: 150 within 100 to 200 gives 50. Values
     * outside the range clamp to 0 or 100, and an empty or inverted range reports 100.
     */
    public int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) return 100;
        long progress = currentExp - levelMinExp;
        long range = levelMaxExp - levelMinExp;
        return (int) Math.max(0, Math.min(100, progress * 100 / range));
    }

    private String buildNotificationContent(String messageTitle) {
        if (messageTitle == null) return "";
        String trimmed = messageTitle.replace("\n", " ").trim();
        // Uses the same preview rule as trimMessagePreview.
        if (trimmed.length() > 18) return trimmed.substring(0, 18) + "...";
        return trimmed;
    }

    private String getPrivateChatId(String myUid, String targetUid) {
        if (myUid == null || targetUid == null) return "";
        return myUid.compareTo(targetUid) < 0 ? myUid + "-" + targetUid : targetUid + "-" + myUid;
    }

    private boolean checkRecordDuration(long durationMillis) {
        // Accepts recordings from 2 to 30 seconds inclusive.
        return durationMillis >= 2_000 && durationMillis <= 30_000;
    }

    protected boolean canLoadMore(int loadedCount, int totalCount) {
        // An unknown or zero total never allows loading more.
        if (totalCount <= 0) return false;
        return loadedCount < totalCount;
    }
}
