/*
 * Presentation helpers for masking, paging offsets, greeting and post limits, VIP prompts,
 * notification previews, image URLs and count or time labels. The class holds no state. Each
 * method works only on its arguments and, for time checks, on the current clock. When a value
 * cannot be formatted, it returns the input or a blank value.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CouplePresenter {

    protected int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int clamped = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * clamped / 100;
    }

    public String maskPhoneNumber(String phone) {
        // Null or shorter than 7 returns the input unchanged; otherwise the first 3 and last 4
        // stay, so "12345678901" becomes "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String formatVoiceDuration(int seconds) {
        int s = Math.max(seconds, 0);
        int hour = s / 3600;
        int min = (s % 3600) / 60;
        int sec = s % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // A negative offset or page size clamps to zero before adding.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    protected boolean canSendGreeting(long lastSendTime, int sentCountToday) {
        if (sentCountToday >= 5) return false;
        long delta = System.currentTimeMillis() - lastSendTime;
        // At most 5 per day, each 60 seconds apart.
        return delta >= 60_000L;
    }

    private boolean isMomentContentValid(String text, int imageCount) {
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        // Images alone suffice without text; text must be 500 trimmed chars or fewer.
        return trimmed.length() <= 500;
    }

    private static boolean needShowVipDialog(long vipExpireTime) {
        long remaining = vipExpireTime - System.currentTimeMillis();
        // True only within one day (86,400,000 ms) before expiry.
        return remaining > 0 && remaining <= 1 * 24 * 60 * 60 * 1000L;
    }

    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private int updatePraiseCount(int current, boolean isPraised) {
        // isPraised is the new state; the count floors at zero.
        return isPraised ? current + 1 : Math.max(0, current - 1);
    }

    private static String buildNotificationContent(String rawContent) {
        if (rawContent == null) return "";
        String cleaned = rawContent.replace("\n", " ").trim();
        if (cleaned.length() > 31) {
            // Newlines become spaces before trimming. Text over 31 chars keeps its first 31 plus
            // "...", 34 chars in all.
            return cleaned.substring(0, 31) + "...";
        }
        return cleaned;
    }

    private int getIntimacyLevel(int intimacyValue) {
        int[] thresholds = {10, 54, 221, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            // The thresholds must stay ascending; 221 reaches 10, 54 and 221 but not 520, so it
            // gives level 3.
            if (intimacyValue >= t) level++; else break;
        }
        return level;
    }

    public String buildThumbnailUrl(String originUrl, int targetWidthPx) {
        if (originUrl == null || originUrl.isEmpty() || targetWidthPx <= 0) return originUrl;
        // An empty URL or a non-positive width returns originUrl unchanged, possibly null;
        // otherwise the resize parameter joins any existing query with &.
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "x-oss-process=image/resize,w_" + targetWidthPx;
    }

    public String formatFansCount(int fansCount) {
        // Zero or less shows "0", while formatCommentCount shows "".
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    public static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) return "";
        if (commentCount < 1000) return String.valueOf(commentCount);
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    public String formatCharmValue(long charmValue) {
        // Negative values print "0" and 1,500,000 prints "1.5m". Because the k branch runs below
        // one million, 999,999 rounds to "1000.0k".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1_000_000) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1_000_000.0);
    }

    public static boolean checkSmsCode(String code) {
        // Character.isDigit also admits non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String getChatTimeLabel(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60_000L) return "just now";
        if (delta < 60 * 60_000L) return (delta / 60_000L) + " min ago";
        if (delta < 24 * 60 * 60_000L) return (delta / (60 * 60_000L)) + " h ago";
        // Past a day, only the date shows, in the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    protected String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    public String formatCallDuration(int seconds) {
        int s = Math.max(seconds, 0);
        int hour = s / 3600;
        int min = (s % 3600) / 60;
        int sec = s % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }
}
