/*
 * Stateless helpers that check user input and format counts, durations, prices, levels and
 * statuses for display. Each method works only from its arguments, so calls can come in any order.
 * canRecallMessage and getOnlineStatusText also read the system clock. Numbers are formatted with
 * Locale.US so decimals always use a dot. The parse helpers return a fixed default (0 or 1)
 * instead of throwing.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.util.Locale;

public class DiaryValidator {
    /**
     * Year difference, minus one while today's month and day are before the birth month and day; a
     * future birthday clamps to 0.
     */
    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * Rounds started minutes up, so 59 s and 60 s are one minute and 61 s is two; the multiply
     * runs in long.
     */
    public long getMinuteCharge(int duration, int minutePrice) {
        if (duration <= 0 || minutePrice <= 0) {
            return 0;
        }
        return (long) ((duration + 59) / 60) * minutePrice;
    }

    /**
     * Flattens newlines to spaces and trims; text longer than 22 characters keeps 22 and gains
     * "...".
     */
    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        return text.length() > 22 ? text.substring(0, 22) + "..." : text;
    }

    /**
     * Types 1 to 5 map to bracketed labels; any other value, including 0 or a negative, gives an
     * empty string.
     */
    private static String getMessageTypeLabel(int type) {
        switch (type) {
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

    /**
     * Requires exactly six characters, each passing Character.isDigit, which also accepts
     * non-ASCII Unicode digits.
     */
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gives progress from current to next as 0 to 100: exp 150, current 100 and next 200 give
     * 50*100/100 = 50. When next <= current it returns 100, which also keeps the divisor positive.
     * Results outside the range are clamped.
     */
    protected int calculateExpPercent(long exp, long current, long next) {
        if (next <= current) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (exp - current) * 100 / (next - current)));
    }

    /**
     * Counts the thresholds reached in order and stops at the first miss, so the level runs from 0
     * to 5: 300 passes 10, 50 and 250 but not 520, giving 3.
     */
    public int getIntimacyLevel(int intimacyValue) {
        int[] levelThresholds = {10, 50, 250, 520, 1314};
        int level = 0;
        for (int index = 0; index < levelThresholds.length; index++) {
            if (intimacyValue >= levelThresholds[index])
                level = level + 1;
            else
                break;
        }
        return level;
    }

    /**
     * Negative input becomes 0. Under an hour it prints mm:ss; otherwise h:mm:ss with an unpadded
     * hour, so 3725 gives "1:02:05".
     */
    private static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Same layout as formatVoiceDuration: 125 seconds gives "02:05".
     */
    private String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Trims before parsing, so " 42 " gives 42; null, blank, non-numeric or out-of-int-range text
     * gives 0.
     */
    public int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Zero or less shows nothing. 1000 to 9999 shows thousands with one decimal and "k", e.g. 1500
     * gives "1.5k". 10000 and up is divided by 10000 and gets "w".
     */
    protected String formatFansCount(int fans) {
        if (fans <= 0) {
            return "";
        }
        if (fans < 1000) {
            return String.valueOf(fans);
        }
        if (fans < 10000) {
            return String.format(Locale.US, "%.1fk", fans / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    /**
     * Null, empty or non-positive width returns the input unchanged. Otherwise thumb is added with
     * & when a query already exists: "a.jpg?x=1" with 200 gives "a.jpg?x=1&thumb=200".
     */
    private static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + width;
    }

    /**
     * A like adds one; an unlike subtracts one but never goes below zero.
     */
    public int computeLikeCountAfterToggle(int current, boolean isLiked) {
        if (isLiked) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    /**
     * Level 1 is "VIP", level 2 is "SVIP", and higher levels append the number, e.g. 3 gives
     * "SVIP3"; zero or less gives an empty string.
     */
    public static String getVipLevelName(int vipLevel) {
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
     * Same mapping as getVipLevelName.
     */
    private static String resolveVipBadge(int vipLevel) {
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
     * Allowed only for a positive time no more than 300000 ms ago, inclusive; a future msgTime
     * gives a negative gap and also passes.
     */
    private static boolean canRecallMessage(long msgTime) {
        if (msgTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - msgTime <= 5 * 60 * 1000;
    }

    /**
     * Formats cents with two decimals and drops a ".00" tail: 1500 gives "15" while 1550 gives
     * "15.50".
     */
    public static String formatPriceText(long cent) {
        String price = String.format(Locale.US, "%.2f", cent / 100.0);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    /**
     * The discount is a percentage clamped to 0..100 and the result truncates: price 99 at 85
     * gives 8415/100 = 84.
     */
    protected int calculateDiscountPrice(int price, int discount) {
        return price * Math.max(0, Math.min(100, discount)) / 100;
    }

    /**
     * Falls back to level 1 for null, blank or unparsable text.
     */
    private static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Minutes since lastOnline are floored. Under 10 is "Online", under 60 shows minutes, and
     * under a day shows whole hours (150 minutes gives "Active 2 h ago"). Anything longer is
     * "Offline"; a future time gives negative minutes and reads as "Online".
     */
    protected String getOnlineStatusText(long lastOnline) {
        long minutes = (System.currentTimeMillis() - lastOnline) / (60 * 1000);
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

}
