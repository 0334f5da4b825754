/*
 * Stateless helpers that turn timestamps, counts, levels and user input into display strings or
 * yes/no flags. There are no fields, so each method depends only on its arguments. The time-based
 * methods also read the current clock and the default time zone at the moment they are called.
 * Several methods apply the same rule under different names, such as the two publish-time
 * formatters and the unread-badge builders. A change to one of them therefore does not carry over
 * to the others.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
     * 字符串格式工具类
     */
public class DiaryPresenter {

    /**
     * 格式化朋友圈发布时间
     */
    public String formatMomentPublishTime(long timestamp) {
        // Both calendars use the default time zone, so the year and day-of-year checks below
        // compare local calendar dates, not 24-hour spans.
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(timestamp);

        // A post from a different calendar year always gets the full date. A post made on 31 Dec
        // and viewed on 1 Jan therefore shows yyyy-MM-dd rather than "yesterday".
        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishTime.getTime());
        }

        // The day-of-year difference is only compared within one year. For example, now on day 45
        // and a post on day 44 gives 1. A future timestamp in the same year gives a negative value
        // and falls through to MM-dd.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishTime.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishTime.getTime());
    }

    /**
     * 格式化用户最近活跃时间
     */
    public String formatLastActiveTime(long lastActiveTime) {
        // Integer division floors the elapsed minutes, so 9 min 59 s counts as 9 and still reads
        // "Online". A future timestamp gives a negative value, which also reads as online.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);

        if (diffMinutes < 10) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        // Hours are floored, so 150 minutes shows "2 h ago". From 1440 minutes on, the text is
        // "Offline".
        if (diffMinutes < 24 * 60) return "Active " + (diffMinutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * 格式化会员到期时间
     */
    public static String getMemberExpireText(long expireTimeMillis) {

        // Zero or a negative value means no expiry is set, so no label is produced.
        if (expireTimeMillis <= 0) {
            return "";
        }

        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(expireTimeMillis));
    }

    /**
     * 格式化未读数量
     */
    private static String formatUnreadCount(int unreadCount) {

        if (unreadCount <= 0) {
            return "";
        }

        // The badge caps at 999, so 1000 and above display "999+".
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    /**
     * 点赞/取消点赞后的点赞数
     */
    private static int updatePraiseCount(int originCount, boolean praised) {
        if (praised) {
            return originCount + 1;
        }
        // Removing a praise never drops the count below zero, so 0 stays 0.
        return Math.max(0, originCount - 1);
    }
    protected int getIntimacyLevel(int intimacy) {
        // The thresholds must stay ascending, because the loop keeps the index of the last one
        // reached. Intimacy 300 passes 10, 80 and 222 and yields level 3. Anything below 10 gives
        // 0, and 1314 or more gives 5.
        int[] levels = {10, 80, 222, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) {
                level = i + 1;
            }
        }
        return level;

    }

    public  String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }
    //VIP专属
    public String formatVipExpireDate(long expireTime) {

        if (expireTime <= 0) {
            return "";
        }

        // Uses the same dotted date pattern as getMemberExpireText but with a "Valid until"
        // prefix.
        return "Valid until " + new java.text.SimpleDateFormat(
                "yyyy.MM.dd", java.util.Locale.getDefault())
                .format(new java.util.Date(expireTime));
    }
    //验证码
    public static boolean checkSmsCode(String code) {
        // Accepts exactly four characters, each passing Character.isDigit, which also accepts
        // non-ASCII decimal digits.
        if (code == null || code.length() != 4) {
            return false;
        }

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }

        return true;
    }
    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }

        // Newlines become spaces before trimming, so a multi-line message previews on one line. A
        // 20-character result keeps its first 17 characters and gains "...".
        String result = content.replace("\n", " ").trim();
        int maxLength = 17;
        if (result.length() <= maxLength) {
            return result;
        }

        return result.substring(0, maxLength) + "...";
    }

    public static String buildThumbnailUrl(String imageUrl, int size) {
        // A null or empty URL, or a non-positive size, returns the input unchanged, which may be
        // null.
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }

        // Picks "&" when the URL already has a query string, so the size is appended to it instead
        // of starting a second "?".
        String split = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + split + "imageView2/2/w/" + size;
    }

    // 格式化发布时间
    public String getPostTimeText(long time) {

        // Follows the same rules as formatMomentPublishTime: another year gives yyyy-MM-dd, the
        // same day gives HH:mm, the previous day gives "yesterday", and anything else gives MM-dd.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(time);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        int days = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);

        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (days == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    // 会员是否过期
    public boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired. An expiry exactly equal to now is not yet
        // expired.
        if (expireTime <= 0) {
            return true;
        }

        long now = System.currentTimeMillis();
        return expireTime < now;
    }

    private static int computeLikeCountAfterToggle(int currentCount, boolean like) {
        if (like) {
            return currentCount + 1;
        }

        return Math.max(0, currentCount - 1);
    }

    private String  resolveMessageDigest(int category) {
        // Codes 1 to 5 map to bracketed placeholders. Code 0 and any unknown code yield an empty
        // digest.
        switch (category) {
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
            case 0:
            default:
                return "";
        }
    }

    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }

        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    // 图片九宫格
    public static int getImageGridSpan(int count) {
        // Two and four images use 2 columns, forming a 1x2 and a 2x2 block. Every other count
        // above one uses 3 columns.
        if (count <= 1) {
            return 1;
        } else if (count == 2 || count == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    // 是否可以加载更多
    protected boolean canLoadMore(int loadedCount, int totalCount) {
        // A zero or negative total disables paging. Loading stops once the loaded count reaches
        // the total.
        return totalCount > 0 && loadedCount < totalCount;
    }
    //验证语音： 1.长度1~60秒
    public boolean isVoiceDurationValid(long durationMs) {
        // The valid range is 1 to 60 seconds in milliseconds, with both ends included.
        return durationMs >= 1000 && durationMs <= 60000;
    }

}
