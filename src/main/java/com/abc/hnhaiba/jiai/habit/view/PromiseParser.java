package com.abc.hnhaiba.jiai.habit.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseParser {

    /**
     * Determine if the message can still be recalled.
     */
    protected boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        // The window is five minutes, inclusive.
        return System.currentTimeMillis() - messageTime <= 5 * 60 * 1000;
    }

    /**
     * Format the charm value.
     */
    public String formatCharmValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // 999999 rounds to "1000.0k". Negatives show "0".
        if (value < 1000_000) return String.format(Locale.US, "%.1fk", value / 1000D);
        return String.format(Locale.US, "%.1fm", value / 1000_000D);
    }

    /**
     * Format the height and weight text.
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            // The separator here is " | ", e.g. (170, 60) gives "170cm | 60kg".
            if (builder.length() > 0) builder.append(" | ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Build a badge tag.
     */
    protected String buildBadgeLabel(int badgeCount) {
        if (badgeCount <= 0) return "";
        // Counts above 999 show "999+".
        if (badgeCount > 999) return "999+";
        return String.valueOf(badgeCount);
    }

    /**
     * Mask the middle digits of a phone number.
     */
    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first 3 and last 4 characters, e.g. "12345678901" gives "123****8901". Null or
        // text shorter than 7 is returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Price formatting.
     */
    public String formatCentToYuan(long amountInCent) {
        String amount = String.format(Locale.US, "%.2f", amountInCent / 100D);
        // 150 gives "1.50" and 100 gives "1". Locale.US keeps the dot for the ".00" check.
        return amount.endsWith(".00") ? amount.substring(0, amount.length() - 3) : amount;
    }

    /** Format the number of fans. */
    protected String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // 9999 rounds to "10.0k", and 12345 gives "1.2w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000F);
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    /** Format the conversation time. */
    public static String formatConversationTime(long messageTime) {
        // A time ahead of the clock gives a negative duration and shows "just now". After 24 hours
        // the date shows without a year.
        long duration = System.currentTimeMillis() - messageTime;
        if (duration < 60 * 1000) return "just now";
        if (duration < 60 * 60 * 1000) return duration / 1000 / 60 + " min ago";
        if (duration < 24 * 60 * 60 * 1000) return duration / 1000 / 60 / 60 + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * Format the wealth value.
     */
    private static String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000_000) return String.format(Locale.US, "%.1fk", value / 1000D);
        return String.format(Locale.US, "%.1fm", value / 1000_000D);
    }

    /**
     * Calculate the cost of the call.
     */
    private static long calculateCallCost(int subTime, int unitMinPrice) {
        if (subTime <= 0 || unitMinPrice <= 0) return 0L;
        // Rounds up to started minutes, e.g. 61 seconds at 10 per minute costs 20.
        return ((subTime + 59) / 60) * (long) unitMinPrice;
    }

    /**
     * Determine whether a time divider should be shown.
     */
    public boolean shouldShowTimeDivider(long currentTime, long lastDisplayTime) {
        // A non-positive currentTime always shows a divider. Otherwise the gap must exceed 3
        // minutes, in either direction.
        if (currentTime <= 0) return true;
        long stateTime = Math.abs(currentTime - lastDisplayTime);
        return stateTime > 3 * 60 * 1000;
    }

    /**
     * Determine if the member time has expired.
     */
    public boolean isMemberExpired(long vipExpireTime) {
        // Non-positive times count as expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Determine whether members need to renew their membership.
     */
    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only for a future expiry at most 3 days away. An expired membership gives false.
        return diff > 0 && diff <= 3 * 24 * 3600_000L;
    }

    /**
     * Obtain the membership level name.
     */
    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, e.g. 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * Update the like count after toggling a like.
     */
    public static int updatePraiseCount(int praiseCount, boolean praised) {
        if (praised) {
            return praiseCount + 1;
        }
        // Unliking never drops below 0. Liking has no upper cap.
        return Math.max(0, praiseCount - 1);
    }

    /**
     * Limit the length of the message preview.
     */
    protected String trimMessagePreview(String messagePreview) {
        if (messagePreview == null) return "";
        String content = messagePreview.replace("\n", " ").trim();
        // A one-line preview is cut to 22 characters plus "...".
        if (content.length() > 22) {
            return content.substring(0, 22) + "...";
        }
        return content;
    }

    /** Format the message time. */
    protected String formatMessageTime(long messageTime) {
        long duration = System.currentTimeMillis() - messageTime;
        if (duration < 60 * 1000) return "just now";
        if (duration < 60 * 60 * 1000) return duration / 1000 / 60 + " min ago";
        if (duration < 24 * 60 * 60 * 1000) return duration / 1000 / 60 / 60 + " h ago";
        // Anything older than a day shows the full date.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * Obtain the membership expiration time display.
     */
    private String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + formatter.format(new Date(vipExpireTime));
    }

    /** Parse the number of gifts, defaulting to 1. */
    private static int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) return 1;
        try {
            // Blank or unparsable text gives 1. Zero and negative numbers are returned as parsed.
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /** Calculate the number of columns in the image grid. */
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two and four images use two columns; all other counts above one use three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
