/*
 * Holds small UI rules for chat and social screens: greeting and recall time windows, message
 * dividers, membership expiry, price and count formatting, share links, closeness levels and input
 * checks. Each method works only from its arguments, plus the current clock for the time-window
 * checks. No state is kept between calls, so they can be used in any order.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.util.Locale;

public class TraceController {
    public boolean canSendGreeting(long lastSendTime, int sendCountToday) {
        // Five sends per day is a hard cap, checked before the clock. Below it, at least 10
        // seconds must have passed since the last send; a lastSendTime of 0 always satisfies that
        // gap.
        if (sendCountToday >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000;
    }
    public static boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
        if (lastMsgTime <= 0) {
            return true;
        }
        // A non-positive previous time means the first message, which always gets a divider. Later
        // messages need a gap over ten minutes.
        return Math.abs(currentMsgTime - lastMsgTime) > 10 * 60 * 1000;
    }
    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }
    private String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line. It is then cut
        // to 17 characters plus "...".
        message = message.replace("\n", " ").trim();
        return message.length() > 17 ? message.substring(0, 17) + "..." : message;
    }
    private int calculateNextOffset(int currentOffset, int loadCount) {
        return Math.max(currentOffset, 0) + Math.max(loadCount, 0);
    }
    protected String formatPriceText(long priceCent) {
        String text = String.format(Locale.US, "%.2f", priceCent / 100.0);
        // Only an exact ".00" is dropped: 1200 cents gives "12", 1250 gives "12.50" and 1205 gives
        // "12.05".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }
    public String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }
    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, so the check is for four
            // digit characters, not only 0–9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    private String buildShareLink(String baseLink, String inviteCode) {
        if (baseLink == null || baseLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseLink;
        }
        // The invite code is appended unencoded. Without a code, the base link is returned as is.
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "inviteCode=" + inviteCode;
    }
    public static boolean needShowVipDialog(long vipExpireTime) {
        long remainTime = vipExpireTime - System.currentTimeMillis();
        // True only while the expiry lies ahead and within three days (259,200,000 ms, which still
        // fits in int arithmetic). An expiry already past, or further off, returns false.
        return remainTime > 0 && remainTime <= 3 * 24 * 60 * 60 * 1000;
    }
    private static int getNextPageOffset(int currentOffset, int count) {
        return Math.max(currentOffset, 0) + Math.max(count, 0);
    }
    public static boolean checkPostContent(String content, int imageCount) {
        content = content == null ? "" : content.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 500;
    }
    private String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }
    private static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
    private int getIntimacyLevel(int intimacyValue) {
        int[] levelValues = {10, 69, 297, 520, 1314};
        int level = 0;
        // Thresholds are ascending and the loop stops at the first one not reached, so the result
        // counts consecutive thresholds met, from 0 to 5. Example: 300 meets 10, 69 and 297 but
        // not 520, giving 3.
        for (int value : levelValues) {
            if (intimacyValue >= value) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // A future sendTime gives a negative difference and so passes the five-minute window.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }
    private static String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            // Unlike the other count formatters here, a non-positive count shows "0" rather than
            // an empty string.
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", fansCount / 10000f);
        }
    }
    private static int resolveClosenessLevel(int intimacyValue) {
        int[] levelThreshold = {10, 95, 245, 520, 1314};
        int level = 0;
        // Steps the same way as getIntimacyLevel but with other thresholds: 300 meets 10, 95 and
        // 245, giving 3.
        for (int threshold : levelThreshold) {
            if (intimacyValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    public boolean isMemberExpired(long expireTime) {
        // A non-positive time counts as expired. A time equal to now is not yet expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }
    public static boolean canAffordGift(long userBalance, int itemPrice, int buyCount) {
        // Casting the price to long before multiplying keeps a large total, such as 100,000 ×
        // 50,000, from overflowing int.
        return userBalance >= (long) itemPrice * buyCount;
    }
}
