/*
 * Stateless formatting and validation helpers for durations, counters, presence text, posts, gift
 * balances and image URLs. Each method depends only on its arguments, and some also read the
 * system clock, so no call order matters. Several methods repeat rules found elsewhere in this
 * package, sometimes with different fallback values or ranges.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.util.Locale;

/**
 * Utility helpers for call/voice/message 业务 (Business).
 */
public class TravelController {
    /**
     * Clamps negatives to 0, then shows H:MM:SS when at least an hour is present and MM:SS
     * otherwise. For example, 3725 gives "1:02:05" and 59 gives "00:59".
     */
    protected String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    /**
     * Same layout as formatVoiceDuration.
     */
    public String formatCallDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Counts above 99 collapse to "99+" to keep the badge short. Zero or less hides the badge with
     * an empty string.
     */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private String getOnlineStatusText(long lastActiveTime) {
        // Minutes are floored. A lastActiveTime in the future gives a negative difference, which
        // is below 5 and reads "Online".
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60L * 1000);
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        // Between 60 and 1439 minutes the text shows whole hours, so 150 minutes reads "Active 2 h
        // ago". From a full day on, it reads "Offline".
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    private static boolean checkPostContent(String content, int imageCount) {
        // Null content is treated as empty, and surrounding whitespace is not counted.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            // A post with no text is allowed only when it has at least one image.
            return imageCount > 0;
        }
        // When text is present, the image count doesn't matter. Only the trimmed length limit of
        // 140 applies.
        return safeContent.length() <= 140;
    }

    public static boolean needShowVipDialog(long vipExpireTime) {
        long remainMs = vipExpireTime - System.currentTimeMillis();
        // True only when expiry is still ahead and at most 7 days (604800000 ms) away. Already
        // expired memberships return false.
        return remainMs > 0 && remainMs <= 7L * 24 * 60 * 60 * 1000;
    }

    /**
     * Blank or non-numeric text gives 0.
     */
    public static int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean hasMoreData(int currentPage, int pageCount) {
        // True while currentPage is below pageCount. A pageCount of 0 or less always gives false.
        return pageCount > 0 && currentPage < pageCount;
    }

    /**
     * Values below 1000, including negatives clamped to 0, are shown plainly. Below one million
     * they are shown in thousands with "k", and from there in millions with "m", so 1500000 gives
     * "1.5m".
     */
    private static String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000d);
    }

    /**
     * Uses the same rule as TraceValidator.isOfficialAccount: the "system_" prefix or one exact
     * account string.
     */
    public boolean isSystemConversation(String userAccount) {
        if (userAccount == null || userAccount.isEmpty()) {
            return false;
        }
        return userAccount.startsWith("system_") || "10001".equals(userAccount);
    }

    protected boolean canAffordGift(long userVirtualAmount, int giftPrice, int giveCount) {
        // The long cast keeps the price-times-count product from wrapping in int arithmetic before
        // the comparison.
        return userVirtualAmount >= ((long) giftPrice * giveCount);
    }

    /**
     * Unlike parseGiftCount, blank or unparseable input falls back to 1, not 0.
     */
    public int parseSafeInt(String intString) {
        if (intString == null || intString.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(intString.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String buildThumbnailUrl(String rawUrl, int width) {
        if (rawUrl == null || rawUrl.isEmpty() || width <= 0) {
            return rawUrl;
        }
        // Uses '&' when the URL already has a query string, so "a.jpg?x=1" with 200 gives
        // "a.jpg?x=1&thumb=200". A null or empty URL, or a width of zero or less, returns the
        // input unchanged.
        String separator = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + separator + "thumb=" + width;
    }

    /**
     * Only codes 1 to 5 have a placeholder. Any other code gives an empty string.
     */
    public static String resolveMessageDigest(int messageContentType) {
        switch (messageContentType) {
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

    private String getLastMessageDigest(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        // Newlines become spaces before trimming so the digest fits on one line. Anything longer
        // than 12 characters is cut to 12 plus "...".
        String singleLine = rawContent.replace("\n", " ").trim();
        return singleLine.length() > 12 ? singleLine.substring(0, 12) + "..." : singleLine;
    }

    /**
     * Same whole-string 11-digit rule as TraceValidator.checkMobileNumber.
     */
    private boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Uses the k/w scale of formatLikeCount. Zero or less gives an empty string.
     */
    private static String formatCommentCount(int count) {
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

    protected String formatFansCount(int count) {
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
     * Same comparison as canAffordGift, with the product widened to long.
     */
    private static boolean isBalanceEnough(long balance, int giftPrice, int giveCount) {
        return balance >= ((long) giftPrice * giveCount);
    }

    /**
     * Both bounds are inclusive. This range differs from the one in
     * TraceValidator.isVoiceDurationValid.
     */
    private static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000 && durationMs <= 30000;
    }
}
