/*
 * Stateless helpers for counters, profile text, URLs, levels and time checks. Each computes its
 * result from its arguments alone, plus the current system time for a few. Nothing is shared
 * between calls and no method calls another, so calling order does not matter.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceParser {

    public static int updatePraiseCount(int current, boolean praised) {
        if (praised) return current + 1;
        // Floors at 0, so an unpraise on a zero count stays 0.
        return Math.max(0, current - 1);
    }

    private String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            // The separator is written only after a height; both values zero give "".
            if (builder.length() > 0) builder.append(" | ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private static boolean isVipExpired(long expireTs) {
        // Zero or negative timestamps count as expired; a timestamp equal to now is not yet
        // expired.
        return expireTs <= 0 || expireTs < System.currentTimeMillis();
    }

    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder b = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped without counting, so the result holds up to 4 trimmed
            // tags joined by " / ".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) b.append(" / ");
                b.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return b.toString();
    }

    protected int computeLikeCountAfterToggle(int current, boolean nowLiked) {
        if (nowLiked) return current + 1;
        return Math.max(0, current - 1);
    }

    public static String buildUserTagText(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tagArray) {
            // Same rule: null or blank entries are skipped, and at most 4 trimmed tags are kept.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) builder.append(" / ");
            builder.append(tag.trim());
            added++;
            if (added >= 4) break;
        }
        return builder.toString();
    }

    public static String appendImageResizeParam(String url, int width) {
        // Unusable input returns the URL unchanged, null included; otherwise the resize segment is
        // joined with "?" or "&", depending on whether a query exists.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    protected int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        // An empty or inverted range counts as complete.
        if (maxExp <= minExp) return 100;
        // For example, 150 within 100..300 gives 50 * 100 / 200 = 25; values outside the range
        // clamp to 0 or 100.
        long percent = (currentExp - minExp) * 100L / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static int calculateProfileCompletion(String nickname, String avatar, String motto, int imageCount) {
        int completion = 0;
        // This nickname weight is 30, so the best total here is 30 + 20 + 20 + 30 = 100.
        if (nickname != null && !nickname.isEmpty()) completion += 30;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 20;
        if (motto != null && !motto.trim().isEmpty()) completion += 20;
        // Images add 5 each, capped at 6; a negative count is not floored.
        completion += Math.min(imageCount, 6) * 5;
        return Math.min(completion, 100);
    }

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Level 3 or more becomes "SVIP" plus the number.
        return "SVIP" + vipLevel;
    }

    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    private String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600;
        // 3725 seconds gives h=1, m=2, s=5, shown as "1:02:05"; 125 gives "02:05" with no hour
        // part; negatives show "00:00".
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    private static boolean canRecallMessage(long messageSendTime) {
        if (messageSendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // Allowed within 3 minutes (180,000 ms), inclusive; a send time in the future gives a
        // negative gap and also passes.
        return now - messageSendTime <= 3 * 60 * 1000;
    }

    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Empty for 0 or less, "99+" above 99.
        return unreadCount > 99 ? "99\u002B" : String.valueOf(unreadCount);
    }

    public static String getChatTimeLabel(long timestamp) {
        // Relative labels up to a day, then month/day and time; future timestamps read "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs are treated as 0, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static String formatPriceText(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        // Drops only an exact ".00": 990 gives "9.90" and 1000 gives "10".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public String resolveSexLabel(String gender) {
        // Calling equalsIgnoreCase on the constant handles null, which falls through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public boolean checkPostContent(String text, int imageCount) {
        String normalized = text == null ? "" : text.trim();
        if (normalized.isEmpty()) return imageCount > 0;
        // Blank text needs at least one image; other text must be at most 300 characters after
        // trimming.
        return normalized.length() <= 300;
    }

    protected boolean checkRecordDuration(long durationMillis) {
        // Inclusive bounds: 1 to 15 seconds.
        return durationMillis >= 1000 && durationMillis <= 15000;
    }
}
