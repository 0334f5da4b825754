/*
 * Helpers for feed, chat, membership and profile screens: image URL parameters, unread badges,
 * call costs, post time labels, discount prices and code checks. They also build labels for VIP
 * levels, sex, body info, like counts and topic tags, plus chat IDs, balance checks and
 * voice-length limits. Every method uses only its arguments and, for the time checks, the system
 * clock and default calendar. There is no shared state.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryManager {
    /**
     * Adds a resize width parameter, using '&' when the URL already has a query and '?' otherwise.
     * Null, empty or non-positive input comes back unchanged.
     */
    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String symbol = url.contains("?") ? "&" : "?";
        return url + symbol + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Counts above 999 collapse to "999+". Zero or less gives no badge.
     */
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * Bills whole minutes rounded up, so 61 seconds at 10 points gives 20. Non-positive input
     * costs 0.
     */
    private long calculateCallCost(int durationSeconds, int pointsPerMinute) {
        if (durationSeconds <= 0 || pointsPerMinute <= 0) return 0;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pointsPerMinute;
    }

    /**
     * Shows the full date for another year, the time for today and "yesterday" for the day before.
     * Any other day of this year shows month and day.
     */
    public static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // The day difference is within one calendar year only. A post from December 31 seen on
        // January 1 takes the other-year branch and shows a full date, and a later date this year
        // gives a negative difference and shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    /**
     * The discount is a percentage of the original price, clamped to 0–100: 199 at 85 gives 16915
     * / 100 = 169, with integer division truncating.
     */
    public static int calculateDiscountPrice(int originalPrice, int discount) {
        discount = Math.max(0, Math.min(100, discount));
        return originalPrice * discount / 100;
    }

    /**
     * Needs exactly six characters that Character.isDigit accepts.
     */
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 1 gives "VIP", 2 gives "SVIP", 5 gives "SVIP5", and zero or below gives "".
     */
    public static String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * Null, blank or unparsable text gives 1. Whitespace around the number is trimmed.
     */
    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Allows at most 20 greetings a day, at least 10 seconds apart.
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }

    /**
     * Non-positive counts show "0" instead of an empty string. 1234 gives "1.2k" and 56789 gives
     * "5.7w".
     */
    protected String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * Matching ignores case, and null or any other value gives "Unknown".
     */
    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Appends a thumb size parameter with '?' or '&', depending on whether a query already exists.
     */
    public static String buildThumbnailUrl(String originUrl, int size) {
        if (originUrl == null || originUrl.isEmpty() || size <= 0) return originUrl;
        String symbol = originUrl.contains("?") ? "&" : "?";
        return originUrl + symbol + "thumb=" + size;
    }

    /**
     * Clamps the percentage to 0–100 and truncates: 300 at 50 gives 150.
     */
    public static int getVipPackagePrice(int originalPrice, int discount) {
        discount = Math.max(0, Math.min(100, discount));
        return originalPrice * discount / 100;
    }

    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * Joins positive values with " | ": 180 and 0 give "180cm".
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) info.append(height).append("cm");
        if (weight > 0) {
            if (info.length() > 0) info.append(" | ");
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    /**
     * Decrementing never goes below 0.
     */
    private static int updatePraiseCount(int currentCount, boolean isAdd) {
        return isAdd ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * Collects every "#word" made of ASCII letters, digits or '_', without the '#', in order of
     * appearance.
     */
    protected String[] extractTopicTags(String banner) {
        if (banner == null || banner.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(banner);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Both users get the same ID because the smaller string always comes first.
     */
    private String getPrivateChatId(String selfId, String targetId) {
        if (selfId == null || targetId == null) return "";
        return selfId.compareTo(targetId) < 0
                ? selfId + ":" + targetId : targetId + ":" + selfId;
    }

    /**
     * The long multiply avoids int overflow for large prices or quantities.
     */
    private static boolean isBalanceEnough(long coinBalance, int giftPrice, int quantity) {
        return coinBalance >= (long) giftPrice * quantity;
    }

    /**
     * Both ends count as valid: 1000 ms and 30000 ms pass, 999 ms fails.
     */
    public boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 30 * 1000;
    }
}
