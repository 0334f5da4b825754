/*
 * Static and instance helpers for display text and input checks on levels, ages, message times,
 * VIP badges, unread counts, hashtags and image URLs. There are no fields, so calls are
 * independent and order-free. Time-based methods read the system clock or the default-time-zone
 * Calendar on each call, so the same input can give different results at different moments.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelController {
    protected long getGiftCoinCost(int giftCount, int coinPerGift) {
        // A negative gift count becomes 0 and a per-gift cost below 1 becomes 1, so 3 gifts at 0
        // coins cost 3.
        int safeGiftCount = Math.max(giftCount, 0);
        int safeCoinPerGift = Math.max(coinPerGift, 1);
        return (long) safeGiftCount * safeCoinPerGift;
    }

    public int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 70, 253, 520, 1314};
        int level = 0;
        // Counts ascending thresholds until the first one the score misses. For example, 300
        // passes 10, 70 and 253 for level 3; the maximum is 5.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    private static int updatePraiseCount(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * The length limit here is 500, while checkPostContent in this class allows 300.
     */
    protected boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Both calendars use the default time zone, and the raw year difference is adjusted below.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's month and day have not yet reached the birth month and day.
        // A non-positive birthday gives 0, and future birthdays clamp to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Anything a day or older shows month-day and time instead of a relative label.
     */
    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000L) {
            return "just now";
        }
        if (diff < 3600000L) {
            return diff / 60000L + " min ago";
        }
        if (diff < 86400000L) {
            return diff / 3600000L
                    + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    /**
     * Levels 1 and 2 get fixed names, and higher levels append the number, e.g. 3 gives "SVIP3".
     * Non-positive levels give an empty string.
     */
    private String resolveVipBadge(int vipLevel) {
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

    /**
     * Non-positive counts show nothing, and counts above 999 collapse to "999+".
     */
    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    private static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each '#' followed by ASCII letters, digits or underscores yields one tag, in order and
        // with duplicates kept. For example, "#a #b_1 #" gives ["a", "b_1"], and any other
        // character ends a tag.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength disables truncation; otherwise the kept prefix is followed by
        // "...".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    public boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Trimmed text over 300 characters is rejected; blank text passes only with an image.
        if (text.length() > 300) {
            return false;
        }
        return true;
    }

    public int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The discount is clamped to 0..100 and read as the percent paid, with integer division
        // truncating.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    protected String appendImageResizeParam(String imageUrl, int maxWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) {
            return imageUrl;
        }
        // '&' is used when the URL already has a query string. For example, "x.jpg?a=1" at width
        // 200 gives "x.jpg?a=1&imageView2/2/w/200". Null, empty or non-positive-width input comes
        // back unchanged.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + maxWidth;
    }

    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String cleaned = content.replace("\n", " ").trim();
        // Newlines become spaces, and text over 28 characters is cut to 28 plus "...".
        if (cleaned.length() > 28) {
            return cleaned.substring(0, 28) + "...";
        }
        return cleaned;
    }

    private int getVipPackagePrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    public boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches either the "sys_" prefix or the exact id "10001"; null or empty ids are not
        // system conversations.
        return userId.startsWith("sys_")
                || "10001".equals(userId);
    }

    // True when expiry is within the next three days
    private static boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // 259,200,000 ms is 3 × 86,400,000. An expiry that has already passed gives a non-positive
        // diff and returns false.
        return diff > 0 && diff <= 259200000L;
    }

    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // The cap here is "99+", while formatUnreadCount caps at "999+".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public static boolean isVoiceDurationValid(long duration) {
        // Accepts 2 to 60 seconds inclusive, measured in milliseconds.
        return duration >= 2000L
                && duration <= 60000L;
    }
}
