/*
 * Formatting and checking helpers for online status, VIP expiry, message recall, durations,
 * counts, money, URLs, post content and star signs. The class keeps no fields and its methods do
 * not call one another. Time checks compare against the clock at the moment of the call. Several
 * helpers match ones in PromiseReporter but with other limits or zero-value text, such as a
 * two-minute recall window here against five minutes there.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseValidator {

    public String getOnlineStatusText(long lastActiveTime) {
        long delta = System.currentTimeMillis() - lastActiveTime;
        // Minutes are truncated. Under 3 minutes reads "Online", 90 minutes reads "Active 1 h
        // ago", and 1,440 minutes or more reads "Offline". A future time gives negative minutes
        // and reads "Online".
        long minutes = delta / 60000L;
        if (minutes < 3L) return "Online";
        if (minutes < 60L) return "Active " + minutes + " min ago";
        if (minutes < 1440L) return "Active " + (minutes / 60L) + " h ago";
        return "Offline";
    }

    public static boolean isVipExpired(long endTime) {
        // An end time of 0 or less counts as already expired.
        if (endTime <= 0L) return true;
        return endTime < System.currentTimeMillis();
    }

    protected boolean canRecallMessage(long createTime) {
        if (createTime <= 0L) {
            return false;
        }
        long limitMs = 120000L;
        // Recall is allowed within 120,000 ms, the limit itself included.
        return (System.currentTimeMillis() - createTime) <= limitMs;
    }

    private String formatVoiceDuration(int seconds) {
        // Negative input is treated as 0. 3,725 s gives "1:02:05", and 75 s gives "01:15" with no
        // hour field.
        int value = Math.max(seconds, 0);
        int hours = value / 3600;
        int minutes = (value % 3600) / 60;
        int secs = value % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    public String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // Months of 0 or less return "0" before any division. Otherwise float division gives one
        // decimal: 10 over 4 gives "2.5".
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    private String buildThumbnailUrl(String originUrl, int widthPx) {
        if (originUrl == null || originUrl.isEmpty() || widthPx <= 0) {
            return originUrl;
        }
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "thumb=" + widthPx;
    }

    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public String formatUnreadCount(int unread) {
        if (unread <= 0) return "";
        // Counts over 99 become "99+", and 0 or less gives an empty string.
        if (unread > 99) return "99+";
        return String.valueOf(unread);
    }

    public static int getVipRemainDays(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0L) return 0;
        return (int) ((diff + 86399999L) / 86400000L);
    }

    public static String formatCentToYuan(long centAmount) {
        // Two decimals are formatted, then a trailing ".00" is cut: 1,250 cents gives "12.50" and
        // 1,200 gives "12".
        String yuanText = String.format(Locale.US, "%.2f", centAmount / 100.0);
        return yuanText.endsWith(".00") ? yuanText.substring(0, yuanText.length() - 3) : yuanText;
    }

    private String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    private boolean isMomentContentValid(String content, int imageCount) {
        String text = (content == null) ? "" : content.trim();
        // Blank text is valid only when at least one image is attached. Otherwise the trimmed text
        // may be up to 300 characters.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 300;
    }

    public String formatCommentCount(int commentCount) {
        // Zero or below gives an empty string here, while formatLikeCount below gives "0".
        if (commentCount <= 0) return "";
        if (commentCount < 1000) return String.valueOf(commentCount);
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    private static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        // Each entry is the cutoff day within that month. On or after it, the sign moves from
        // index month-1 to index month. For example, March 21 gives Aries and March 20 gives
        // Pisces.
        int[] dayOfMonth = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int signIndex = month - 1;
        if (day >= dayOfMonth[signIndex]) {
            signIndex = month;
        }
        // The modulo wraps late December back to index 0. December 25 reaches index 12, which
        // gives Capricorn.
        return signs[signIndex % 12];
    }

    public static String getMemberExpireText(long expireTime) {
        // An expiry of 0 or less gives an empty string. Otherwise the date uses the default time
        // zone.
        if (expireTime <= 0L) return "";
        String format = "yyyy/MM/dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    private String getChatTimeLabel(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60000L) return "just now";
        if (delta < 3600000L) return (delta / 60000L) + " min ago";
        if (delta < 86400000L) return (delta / 3600000L) + " h ago";
        // Past a day the label shows month, day and time, without the year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean canSendGreeting(long lastSendTime, int currentCount) {
        // Sending is blocked once the count reaches 5. Otherwise at least 10,000 ms must have
        // passed since the last send, and a lastSendTime of 0 passes.
        if (currentCount >= 5) return false;
        return System.currentTimeMillis() - lastSendTime >= 10000L;
    }

    public int calculateGridColumns(int photoCount) {
        // 2 or 4 photos use two columns, 1 or fewer use one column, and any other count uses
        // three.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }
}
