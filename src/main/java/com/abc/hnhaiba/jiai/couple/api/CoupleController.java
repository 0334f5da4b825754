/*
 * Stateless helpers for chat times and badges, call cost, message recall windows, price text, VIP
 * info, link and thumbnail building, grid layout and paging checks. There are no fields, and no
 * method calls another. The time-based methods read the system clock and default time zone on each
 * call. The two recall checks use different windows: five minutes and 120 seconds.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 情侣Controller
 */
public class CoupleController {

    private String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Within a day the text is relative. After that it shows month, day and time, so a message
        // 90000000 ms old shows its date and HH:mm.
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private long calculateCallCost(int durationSec, int ratePerMinute) {
        // Part minutes round up, so 120 seconds bills 2 minutes and 121 seconds bills 3.
        if (durationSec <= 0 || ratePerMinute <= 0) return 0;
        return (long) ((durationSec + 59) / 60) * ratePerMinute;
    }

    /**
     * 获取未读消息数角标显示
     */
    protected String getUnreadBadgeText(int count) {
        // Counts of zero or less hide the badge, and counts above 99 show "99+".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    protected int parseSafeInt(String src) {
        // Surrounding spaces are trimmed, so " 42 " gives 42. Null, blank text and anything
        // Integer.parseInt rejects, including numbers outside int range, all give 0.
        if (src == null || src.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(src.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private boolean canRecallMessage(long sendTime) {
        // The recall window is 300000 ms (five minutes) and includes its end.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 300000L;
    }

    private static String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces, and text longer than 24 characters keeps the first 24 plus
        // "...".
        String singleLine = content.replace("\n", " ").trim();
        return singleLine.length() > 24 ? singleLine.substring(0, 24) + "..." : singleLine;
    }

    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // The method compares calendar year and day of year in the default time zone, not elapsed
        // time. So a post from late last night shows "yesterday" even if it is only minutes old.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 判断是否还能撤回消息（120秒内）
     */
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // This recall window is 120000 ms and includes its end. A send time of zero or less is
        // rejected.
        return System.currentTimeMillis() - sendTime <= 120000L;
    }

    private static String formatPriceText(long priceCents) {
        // Cents are converted to yuan with two decimals, and a trailing ".00" is dropped, so 1200
        // gives "12" and 1250 gives "12.50".
        double yuan = priceCents / 100.0;
        String s = String.format(java.util.Locale.US, "%.2f", yuan);
        if (s.endsWith(".00")) {
            return s.substring(0, s.length() - 3);
        }
        return s;
    }

    private boolean isValidVerifyCode(String vc) {
        if (vc == null || vc.length() != 4) return false;
        for (int i = 0; i < vc.length(); i++) {
            if (!Character.isDigit(vc.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds partial days up, so any time left under a full day counts as 1.
        return (int) ((diff + 86399999L) / 86400000L);
    }

    private static String buildNotificationContent(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        // Text longer than 16 characters, after newlines become spaces, keeps the first 16 plus
        // "...".
        return text.length() > 16 ? text.substring(0, 16) + "..." : text;
    }

    // ==================== 格式化 ====================

    public String getAveragePerMonth(int totalCount, int month) {
        if (month <= 0) return "0";
        float avg = (float) totalCount / month;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    protected String buildThumbnailUrl(String mediaUrl, int width) {
        if (mediaUrl == null || mediaUrl.isEmpty() || width <= 0) return mediaUrl;
        String separator = mediaUrl.contains("?") ? "&" : "?";
        // Appends imageView2/2/w/ plus the width, joined with & or ? depending on whether the URL
        // has a query.
        return mediaUrl + separator + "imageView2/2/w/" + width;
    }

    public String buildShareLink(String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (userId == null || userId.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + userId;
    }

    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        // The code is added as the code= parameter, so ("/h5", "X1") gives "/h5?code=X1".
        return baseUrl + separator + "code=" + inviteCode;
    }

    public static int calculateGridColumns(int itemCount) {
        // One item or none uses one column, two and four use two columns, and every other count
        // uses three.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    // ==================== 加载更多 ====================

    public boolean canLoadMore(int loadedCount, int pageSize) {
        // True when the loaded count is at least the page size, which signals a full page. A page
        // size of zero or less always gives false.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    public boolean hasMoreData(int loadedCount, int pageSize) {
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
