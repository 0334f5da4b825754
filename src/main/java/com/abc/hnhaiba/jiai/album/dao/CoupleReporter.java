/*
 * Formats profile, chat, VIP and gift values into display strings and makes small numeric and time
 * checks. The class has no fields, so its methods share no state and can run in any order, and no
 * method calls another. Several results read the current clock through System.currentTimeMillis or
 * Calendar.getInstance, so the same input can give different text over time. Dates are formatted
 * with the default locale and numbers with Locale.US.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Reporter 工具扩展：处理聊天、价格、VIP等级相关支撑功能
 */
public class CoupleReporter {



    /**
     * Appends thumb=size using "&" if the url already has a query and "?" otherwise: ("a.jpg",
     * 200) gives "a.jpg?thumb=200". A null or empty url, or a size of 0 or less, returns the input
     * unchanged, including null.
     */
    private static String buildThumbnailUrl(String url, int size) {

        if (url == null || url.isEmpty() || size <= 0) {

            return url;

        }

        String joiner = url.contains("?") ? "&" : "?";

        return url + joiner + "thumb=" + size;

    }

    /**
     * Removing a praise never drops below 0.
     */
    private int updatePraiseCount(int currentCount, boolean isPraised) {

        if (isPraised) {

            return currentCount + 1;

        }

        return Math.max(0, currentCount - 1);

    }

    /**
     * An expiry of 0 or less counts as expired. Otherwise it is compared with the current epoch
     * milliseconds.
     */
    public static boolean isVipExpired(long expireTime) {

        if (expireTime <= 0) {

            return true;

        }

        return expireTime < System.currentTimeMillis();

    }

    /**
     * Negative values show as "0". 1500 gives "1.5k" and 2,500,000 gives "2.5m", each rounded to
     * one decimal.
     */
    public String formatCharmValue(long charm) {

        if (charm < 1000) {

            return String.valueOf(Math.max(charm, 0));

        }

        if (charm < 1000 * 1000) {

            return String.format(Locale.US, "%.1fk", charm / 1000.0);

        }

        return String.format(Locale.US, "%.1fm", charm / 1000000.0);

    }

    private String limitNicknameLength(String nickname, int maxLength) {

        if (nickname == null) {

            return "";

        }

        if (maxLength <= 0 || nickname.length() <= maxLength) {

            return nickname;

        }

        return nickname.substring(0, maxLength) + "...";

    }

    /**
     * Returns the clamped percent of progress through the level band: (150, 100, 200) gives 50. A
     * band of zero or negative width gives 100.
     */
    public static int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {

        if (nextLevelExp <= currentLevelExp) {

            return 100;

        }

        long p = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);

        return (int) Math.max(0, Math.min(100, p));

    }

    /**
     * Counts of 0 or less give "". Below 1000 the number is shown plainly, below 10000 in
     * thousands (1500 gives "1.5k"), and above that in units of ten thousand with "w" (12345 gives
     * "1.2w").
     */
    private String formatVisitorCount(int count) {

        if (count <= 0) {

            return "";

        }

        if (count < 1000) {

            return String.valueOf(count);

        }

        if (count < 10000) {

            return String.format(Locale.US, "%.1fk", count / 1000f);

        }

        return String.format(Locale.US, "%.1fw", count / 10000f);

    }

    /**
     * A different year gives the full date, the same day of the year gives the time, and the
     * previous day gives "yesterday". Any other day in the same year, including future days with a
     * negative dayDiff, gives month-day. Dec 31 viewed on Jan 1 differs by year, so it shows the
     * full date.
     */
    public static String getPostTimeText(long timestamp) {

        Calendar now = Calendar.getInstance();

        Calendar target = Calendar.getInstance();

        target.setTimeInMillis(timestamp);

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
     * Uses float division with one decimal: (25, 2) gives "12.5". A month count of 0 or less gives
     * "0".
     */
    public static String getAveragePerMonth(int totalValue, int monthCount) {

        if (monthCount <= 0) {

            return "0";

        }

        return String.format(Locale.US, "%.1f", totalValue / (float) monthCount);

    }

    /**
     * Parts are joined with " / ": (170, 60) gives "170cm / 60kg".
     */
    protected String buildBodyInfo(int height, int weight) {

        StringBuilder sb = new StringBuilder();

        if (height > 0) {

            sb.append(height).append("cm");

        }

        if (weight > 0) {

            if (sb.length() > 0) {

                sb.append(" / ");

            }

            sb.append(weight).append("kg");

        }

        return sb.toString();

    }

    /**
     * Remaining time is rounded up to whole days. 1 ms left gives 1, exactly 24 h gives 1, and 24
     * h plus 1 ms gives 2. An expiry that has already passed gives 0.
     */
    public int calculateVipLeftDays(long vipExpireTime) {

        long remain = vipExpireTime - System.currentTimeMillis();

        if (remain <= 0) {

            return 0;

        }

        return (int) ((remain + 24L * 60L * 60L * 1000L - 1L) / (24L * 60L * 60L * 1000L));

    }

    /**
     * Uses whole minutes since the timestamp, rounded down. Under 5 shows "Online", under 60 shows
     * minutes, and under a day shows whole hours (150 min gives "Active 2 h ago"). Older times
     * show "Offline", and a future timestamp gives a negative diff and "Online".
     */
    protected String formatLastActiveTime(long timestamp) {

        long diffMinutes = (System.currentTimeMillis() - timestamp) / 60000L;

        if (diffMinutes < 5) {

            return "Online";

        }

        if (diffMinutes < 60) {

            return "Active " + diffMinutes + " min ago";

        }

        if (diffMinutes < 60 * 24) {

            return "Active " + (diffMinutes / 60) + " h ago";

        }

        return "Offline";

    }

    /**
     * An empty url gives "", and a missing code returns the url unchanged. Otherwise the code is
     * added as inviteCode, with "&" or "?" chosen by whether a query already exists.
     */
    public static String appendInviteCode(String shareUrl, String inviteCode) {

        if (shareUrl == null || shareUrl.isEmpty()) {

            return "";

        }

        if (inviteCode == null || inviteCode.isEmpty()) {

            return shareUrl;

        }

        String joiner = shareUrl.contains("?") ? "&" : "?";

        return shareUrl + joiner + "inviteCode=" + inviteCode;

    }

    /**
     * Counts of 0 or less give "" and counts above 999 show as "999+".
     */
    public String formatUnreadCount(int count) {

        if (count <= 0) {

            return "";

        }

        if (count > 999) {

            return "999+";

        }

        return String.valueOf(count);

    }

    /**
     * Both inputs are clamped at 0 before adding: (-5, 20) gives 20.
     */
    private int calculateNextOffset(int currentOffset, int pageSize) {

        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);

    }

    /**
     * Under a minute gives "just now", under an hour gives minutes, and under a day gives whole
     * hours (7,200,000 ms gives "2 h ago"). Anything older gives month/day with the time.
     */
    private static String formatMessageTime(long timestamp) {

        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 60000) {

            return "just now";

        }

        if (diff < 60 * 60000) {

            return diff / 60000 + " min ago";

        }

        if (diff < 24 * 60 * 60000) {

            return diff / 3600000 + " h ago";

        }

        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));

    }

    /**
     * Skips null and blank tags, trims the rest, joins them with ", " and stops after 4: [" a ",
     * null, "b"] gives "a, b".
     */
    private String buildUserTagText(String[] tags) {

        if (tags == null || tags.length == 0) {

            return "";

        }

        StringBuilder sb = new StringBuilder();

        int count = 0;

        for (String tag : tags) {

            if (tag == null || tag.trim().isEmpty()) {

                continue;

            }

            if (count > 0) {

                sb.append(", ");

            }

            sb.append(tag.trim());

            count++;

            if (count >= 4) {

                break;

            }

        }

        return sb.toString();

    }

    /**
     * Uses the same bands as formatLastActiveTime, but the "Online" window is 10 minutes instead
     * of 5.
     */
    private String getOnlineStatusText(long lastActiveTime) {

        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);

        if (minutes < 10) {

            return "Online";

        }

        if (minutes < 60) {

            return "Active " + minutes + " min ago";

        }

        if (minutes < 24 * 60) {

            return "Active " + minutes / 60 + " h ago";

        }

        return "Offline";

    }

    /**
     * The price is floored at 0 and the count raised to at least 1, then multiplied as long: (-3,
     * 0) gives 0 and (10, 0) gives 10.
     */
    public static long calculateGiftTotal(int giftPrice, int count) {

        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);

    }

    /**
     * Blank or unparseable text gives 1, not 0. Surrounding spaces are trimmed first, so " 12 "
     * gives 12.
     */
    protected int parseSafeInt(String value) {

        if (value == null || value.trim().isEmpty()) {

            return 1;

        }

        try {

            return Integer.parseInt(value.trim());

        } catch (NumberFormatException e) {

            return 1;

        }

    }

}
