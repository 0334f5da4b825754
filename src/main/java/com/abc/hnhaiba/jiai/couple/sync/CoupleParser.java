/*
 * Stateless helpers for chat and moment lists: thumbnail URL parameters, when to show a message
 * time and what relative label to use, gender and VIP texts, hashtag extraction, recording length
 * checks, charges and paging checks. The methods share no state and never call each other. The
 * time-based ones read the device clock on each call.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleParser {
    /**
     * Adds "thumb=" with '&' when a query already exists and '?' otherwise; null, empty or a
     * non-positive size returns the input unchanged.
     */
    public String appendImageResizeParam(String sourceUrl, int compressSize) {
        if (sourceUrl == null || sourceUrl.isEmpty() || compressSize <= 0) {
            return sourceUrl;
        }
        return sourceUrl + (sourceUrl.contains("?") ? "&" : "?") + "thumb=" + compressSize;
    }

    /**
     * A time shows above the first message (previousTime of 0 or less) or when two messages are
     * more than three minutes apart, in either order, since the gap is an absolute value.
     */
    protected boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000L;
    }

    /**
     * Under a minute gives "just now", under an hour whole minutes, under a day whole hours (90
     * min gives "1 h ago"), otherwise month/day and time in the default zone. Times ahead of the
     * clock give a negative diff and "just now".
     */
    public String getChatTimeLabel(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * Matching ignores case and calls equalsIgnoreCase on the literal, so null falls through to
     * "Unknown".
     */
    public static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private static int getVipPackagePrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    public static String ellipsizeNickname(String nickname, int limit) {
        if (nickname == null) {
            return "";
        }
        if (limit <= 0 || nickname.length() <= limit) {
            return nickname;
        }
        return nickname.substring(0, limit) + "...";
    }

    /**
     * Price is clamped at 0 and count at least 1, so price 50 with count 0 gives 50.
     */
    private long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    public static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    public static boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * One decimal under Locale.US: 7 over 2 months gives "3.5"; zero or negative months give "0".
     */
    private String calculateMonthlyAverage(int totalCount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", totalCount / (float) monthCount);
    }

    /**
     * A non-positive expireTime counts as expired, as does any time before now.
     */
    private static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public String buildThumbnailUrl(String originalUrl, int compressSize) {
        if (originalUrl == null || originalUrl.isEmpty() || compressSize <= 0) {
            return originalUrl;
        }
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "thumb=" + compressSize;
    }

    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Collects every '#' followed by ASCII letters, digits or underscore, without the '#', in
     * order and keeping repeats: "#a hi #b_1! #a" gives [a, b_1, a]. The pattern is compiled on
     * each call.
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 1 gives "VIP", 2 "SVIP", and 3 or more append the level, so 3 gives "SVIP3".
     */
    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Inclusive range of 2 to 15 seconds, in milliseconds.
     */
    public static boolean isVoiceDurationValid(long duration) {
        return duration >= 2000 && duration <= 15000;
    }

    /**
     * Inclusive range of 1 to 15 seconds, a lower minimum than isVoiceDurationValid.
     */
    protected boolean checkRecordDuration(long durationMillis) {
        final long MIN_DURATION = 1000;
        final long MAX_DURATION = 15000;
        return durationMillis >= MIN_DURATION && durationMillis <= MAX_DURATION;
    }

    /**
     * 20 with page size 20 gives true, 15 gives false; a page size of 0 or less always gives
     * false.
     */
    protected boolean hasMoreData(int total, int pageSize) {
        return pageSize > 0 && total >= pageSize;
    }

    /**
     * price is cast before multiplying, so the cost is long; neither input is clamped.
     */
    protected boolean isBalanceEnough(long balance, int price, int quantity) {
        long totalCost = (long) price * quantity;
        return balance >= totalCost;
    }
}
