/*
 * Stateless display helpers that turn codes, counts, amounts and timestamps into short labels, and
 * compute level, paging and profile-score values. No fields are kept, so the methods are
 * independent of each other. getInfoCompleteness only forwards to calculateProfileCompletion.
 * Several methods compare against the current clock and the default calendar, time zone and
 * locale, so their output depends on when and where they run.
 */
package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CouplePresenter {

    private static String getMessageTypeLabel(int messageType) {
        // Codes 1 to 5 map to bracketed labels, and any other code gives an empty string.
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    private static boolean shouldShowRenewTip(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // True only inside the last seven days before expiry. An expiry already past, or more than
        // a week away, gives false. The 7L keeps the product in long.
        return remain > 0 && remain <= 7L * 24 * 60 * 60 * 1000;
    }

    private int calculateProfileCompletion(String headPic, String nickName, String sign, int photoCount) {
        int point = 0;
        // The head picture counts without trimming, while nickname and sign must hold a non-space
        // character. Photos add 5 each, up to 30, and the total is capped at 100.
        if (headPic != null && !headPic.isEmpty()) point += 30;
        if (nickName != null && !nickName.trim().isEmpty()) point += 20;
        if (sign != null && !sign.trim().isEmpty()) point += 20;
        point += Math.min(photoCount, 6) * 5;
        return Math.min(point, 100);
    }

    private String formatCentToYuan(long cent) {
        // Locale.US fixes the dot, so the ".00" check works. 1500 cents give "15" and 1550 give
        // "15.50".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    private int computeLikeCountAfterToggle(int oriCount, boolean isLike) {
        if (isLike) return oriCount + 1;
        // Unliking at a count of 0 stays at 0.
        return Math.max(0, oriCount - 1);
    }

    private int getInfoCompleteness(String headPic, String nickName, String sign, int photoCount) {
        return calculateProfileCompletion(headPic, nickName, sign, photoCount);
    }

    public int getIntimacyLevel(int intimacy) {
        int[] levels = {10, 72, 223, 520, 1314};
        int now = 0;
        // Thresholds are counted in order until one is missed. 250 reaches 10, 72 and 223 but not
        // 520, giving level 3.
        for (int t : levels) if (intimacy >= t) now++; else break;
        return now;
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        // Minutes are whole numbers. A time in the future gives a negative count and shows
        // "Online". 90 minutes gives "Active 1 h ago", and a full day or more gives "Offline".
        long minute = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minute < 3) return "Online";
        if (minute < 60) return "Active " + minute + " min ago";
        if (minute < 24 * 60) return "Active " + minute / 60 + " h ago";
        return "Offline";
    }

    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming. Text over 16 characters keeps its first 16 plus
        // "...".
        String clean = content.replace("\n", " ").trim();
        if (clean.length() <= 16) return clean;
        return clean.substring(0, 16) + "...";
    }

    public String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar pub = Calendar.getInstance();
        pub.setTimeInMillis(publishTime);
        // Only calendar year and day of year are compared. A post on 31 December seen on 1 January
        // takes this branch and shows the full date, not "yesterday".
        if (now.get(Calendar.YEAR) != pub.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(pub.getTime());
        }
        // Within the same year, a gap of 0 days shows the clock time and 1 shows "yesterday". Any
        // other gap, including a future day, shows month and day.
        int day = now.get(Calendar.DAY_OF_YEAR) - pub.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(pub.getTime());
        } else if (day == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(pub.getTime());
        }
    }

    public static int calculateNextOffset(int currentOffset, int loadCount) {
        // Negative inputs clamp to 0, so offset -5 with count 20 gives 20.
        int offset = Math.max(currentOffset, 0);
        int count = Math.max(loadCount, 0);
        return offset + count;
    }

    protected boolean canLoadMore(int currentLoaded, int total) {
        // True only when total is positive and the loaded count is still below it.
        return total > 0 && currentLoaded < total;
    }

    public String getLastMessageDigest(String text) {
        if (text == null) return "";
        // Same steps as buildNotificationContent, with a 15-character limit.
        String msg = text.replace("\n", " ").trim();
        if (msg.length() <= 15) return msg;
        return msg.substring(0, 15) + "...";
    }

    private String formatCommentCount(int commentCount) {
        // Non-positive counts show nothing. 1500 gives "1.5k" and 25000 gives "2.5w".
        if (commentCount <= 0) return "";
        if (commentCount < 1000) return String.valueOf(commentCount);
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    protected String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // Same year and day-of-year rules as formatMomentPublishTime.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        int day = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(post.getTime());
        } else if (day == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private static String appendInviteCode(String url, String inviteCode) {
        // A missing URL gives an empty string rather than null, and a missing code leaves the URL
        // as it is. Otherwise "code=" follows "?" or "&", depending on whether a query already
        // exists.
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "code=" + inviteCode;
    }

    private static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 99 collapse to "99+", and zero or less shows no badge text.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }
}
