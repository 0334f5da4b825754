/*
 * Supplies chat and relationship helpers: greeting cooldown, paging offsets, detection of system
 * conversations, time and count labels, masked phone numbers and closeness levels from a score. It
 * also computes discounted prices, thumbnail URLs, online status and whether a message needs a
 * timestamp. The class keeps no state, so each call stands alone, and the time-based methods read
 * the current clock and default time zone. Null or out-of-range input mostly falls back to an
 * empty string, 0, false or the value passed in.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryController {

    public static boolean isGreetCooldownFinished(long lastGreetTime, int remainCount) {
        // Always false once remainCount reaches 20; otherwise 30 seconds must have passed since
        // the last greeting.
        if (remainCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    public static String limitNicknameLength(String name, int maxLen) {
        if (name == null) return "";
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "...";
        }
        return name;
    }

    /**
     * Calculate next offset load position.
     */
    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Both parts are clamped at zero, so offset 40 with page size 20 gives 60 and negative
        // inputs never move the offset backward.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Determine whether current session is an official/system conversation.
     */
    private static boolean isSystemConversation(String targetUserId) {
        if (targetUserId == null || targetUserId.isEmpty()) return false;
        // Ids starting with official_ or exactly equal to 10000 count as system conversations;
        // null or empty ids do not.
        return targetUserId.startsWith("official_") || "10000".equals(targetUserId);
    }

    private static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(publishTime);

        // Outside the current year the full date is shown; inside it, today shows time, one day
        // back shows yesterday, and older days show month-day.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayOffset == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    private static String formatFansCount(int count) {
        // Zero or negative counts produce an empty label rather than 0.
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    private String getPostTimeText(long postTimeStamp) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(postTimeStamp);

        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    protected String formatDisplayPhone(String phone) {
        // Null or short values are returned unchanged; longer ones keep the first three and last
        // four characters, so 12345678901 becomes 123****8901.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String resolveMessageDigest(int messageType) {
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

    public int parseGiftCount(String value) {
        // Trims first; blank, non-numeric or out-of-range text yields 0.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    protected String getPrivateChatId(String otherUid, String myUid) {
        if (otherUid == null || myUid == null) return "";
        // Whichever uid sorts first lexicographically goes first, so both users derive the same
        // id.
        return otherUid.compareTo(myUid) < 0
                ? otherUid + ":" + myUid
                : myUid + ":" + otherUid;
    }

    protected int resolveClosenessLevel(int score) {
        // The thresholds must stay ascending because the loop stops at the first one not reached;
        // a score of 250 passes 10, 71 and 230 for level 3, and any score from 1314 up gives level
        // 5.
        int[] thresholds = {10, 71, 230, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private int getVipPackagePrice(int basePrice, int discountPercent) {
        // The percent is clamped to 0..100 and the division truncates: 999 at 85 percent gives
        // 84915/100 = 849.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return basePrice * percent / 100;
    }

    private String buildThumbnailUrl(String originalUrl, int width) {
        // Invalid input returns the url untouched; otherwise the resize parameter is joined with &
        // when a query string exists and ? when it does not.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        return originalUrl + (originalUrl.contains("?") ? "&" : "?")
                + "imageView2/2/w/" + width;
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        // Under 3 minutes counts as Online; under an hour shows minutes, under a day shows whole
        // hours, and older shows Offline.
        long diffMinute = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMinute < 3) {
            return "Online";
        }
        if (diffMinute < 60) {
            return "Active " + diffMinute + " min ago";
        }
        if (diffMinute < 24 * 60) {
            return "Active " + (diffMinute / 60) + " h ago";
        }
        return "Offline";
    }

    protected String formatVipExpireDate(long vipExpireTime) {
        // A non-positive time means no expiry to show, so the label is empty.
        if (vipExpireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * Determine whether the current message needs showing the timestamp label.
     */
    private static boolean needShowMessageTime(long lastShowTime, long currentMsgTime) {
        // With no earlier timestamp shown the first message always gets one; after that a label
        // appears when the gap exceeds three minutes in either direction.
        if (lastShowTime <= 0) return true;
        long diff = Math.abs(currentMsgTime - lastShowTime);
        return diff > 3 * 60 * 1000;
    }

    private boolean checkRecordDuration(long duration) {
        // Accepts recordings from 2 to 15 seconds inclusive, measured in milliseconds.
        return (duration >= 2 * 1000 && duration <= 15 * 1000);
    }

    protected int getImageGridSpan(int imgCount) {
        // Two or four images use two columns, so four lay out 2 by 2; zero or one uses one column
        // and all other counts three.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 3;
    }

    protected boolean hasMoreData(int currentSize, int pageSize) {
        // A full page means more may follow; a short page or non-positive size stops loading.
        return pageSize > 0 && currentSize >= pageSize;
    }
}
