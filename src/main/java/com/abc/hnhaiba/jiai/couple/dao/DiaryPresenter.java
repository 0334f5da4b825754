/*
 * Turns chat, profile and VIP values into display strings, and checks message recall windows, SMS
 * codes and recording lengths. Several methods compare a timestamp against
 * System.currentTimeMillis(), so results change with the current time. No fields exist, so calls
 * are independent.
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryPresenter {

    private static String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 12
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected int parseSafeInt(String valueText) {
        try {
            return valueText == null || valueText.trim().isEmpty() ? 1 : Integer.parseInt(valueText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Minutes and hours are floored. Under a minute shows "just now", and so does a future
     * timestamp, because diff is negative. From 24 h on it shows the date.
     */
    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * Allows recall up to exactly three minutes after sending. Zero or negative timestamps are
     * never recallable.
     */
    private boolean canRecallMessage(long timestamp) {
        if (timestamp <= 0) {
            return false;
        }
        return System.currentTimeMillis() - timestamp <= 3 * 60 * 1000L;
    }

    /**
     * Newlines become spaces, and the trimmed text is capped at 27 characters plus "...".
     */
    private String trimMessagePreview(String text) {
        if (text == null) {
            return "";
        }
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() > 27) {
            return trimmed.substring(0, 27) + "...";
        }
        return trimmed;
    }

    /**
     * Orders the two ids with String.compareTo, so ("b","a") and ("a","b") both give "a-b".
     */
    public static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        return uid1.compareTo(uid2) < 0 ? uid1 + "-" + uid2 : uid2 + "-" + uid1;
    }

    /**
     * Progress from level2 toward level3, clamped to 0 to 100. For example, 150 between 100 and
     * 200 gives 50. An empty or inverted range gives 100 and skips the division.
     */
    private static int calculateExpPercent(long current, long level2, long level3) {
        if (level3 <= level2) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (current - level2) * 100 / (level3 - level2)));
    }

    /**
     * For example, 1500 gives "1.5k" and 25000 gives "2.5w".
     */
    public static String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "0";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * True for ids starting with "sys_" or equal to "10000"; null and empty give false.
     */
    public static boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        return uid.startsWith("sys_") || "10000".equals(uid);
    }

    /**
     * Same thresholds as getChatTimeLabel; only the fallback format adds month, day and time.
     */
    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * The window here is two minutes, inclusive.
     */
    protected boolean isMessageRecallable(long timestamp) {
        if (timestamp <= 0) {
            return false;
        }
        return System.currentTimeMillis() - timestamp <= 2 * 60 * 1000L;
    }

    /**
     * Non-positive timestamps give an empty string, not a date.
     */
    private static String formatVipExpireDate(long timestamp) {
        if (timestamp <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public String formatLikeCount(int number) {
        if (number <= 0) {
            return "0";
        }
        if (number < 1000) {
            return String.valueOf(number);
        }
        if (number < 10000) {
            return String.format(Locale.US, "%.1fk", number / 1000f);
        }
        return String.format(Locale.US, "%.1fw", number / 10000f);
    }

    /**
     * The cast to long before multiplying keeps the product from overflowing int. A negative price
     * counts as 0, and a quantity below 1 counts as 1.
     */
    private static long calculateGiftTotal(int price, int quantity) {
        return (long) Math.max(price, 0) * Math.max(quantity, 1);
    }

    /**
     * diff is in whole minutes. Under 3 shows "Online", and under an hour shows minutes. Under a
     * day shows floored hours, so 125 gives "Active 2 h ago". Anything older is "Offline".
     */
    public static String formatLastActiveTime(long presence) {
        long diff = (System.currentTimeMillis() - presence) / (60 * 1000L);
        if (diff < 3) {
            return "Online";
        }
        if (diff < 60) {
            return "Active " + diff + " min ago";
        }
        if (diff < 24 * 60) {
            return "Active " + diff / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * Requires exactly four characters, each passing Character.isDigit.
     */
    public static boolean checkSmsCode(String code) {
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

    /**
     * 1000 and above collapse to "999+"; zero or below gives "" so no badge text shows.
     */
    protected String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * The duration is in milliseconds and must be 1 to 30 seconds inclusive.
     */
    private boolean checkRecordDuration(long duration) {
        long min = 1000L;
        long max = 30 * 1000L;
        return duration >= min && duration <= max;
    }

    /**
     * One column for 0 or 1 images, two for 2 or 4, three otherwise.
     */
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
