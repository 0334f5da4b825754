/*
 * Chat, billing and membership rules plus display formatters, with nothing stored between calls.
 * Time-based methods compare against System.currentTimeMillis(), so their results change as time
 * passes even for the same arguments.
 */
package com.abc.hnhaiba.jiai.date.model;

public class TravelManager {

    /**
     * A gap of exactly 600,000 ms (10 minutes) does not show a divider. The gap is absolute, so
     * argument order does not matter.
     */
    public static boolean shouldShowTimeDivider(long lastMessageTime, long currentMessageTime) {
        final long TEN_MINUTES = 10 * 60 * 1000;
        if (lastMessageTime <= 0) {
            return true;
        }
        long diff = Math.abs(currentMessageTime - lastMessageTime);
        return diff > TEN_MINUTES;
    }

    /**
     * The window is inclusive, so a message sent exactly 120,000 ms ago can still be recalled. A
     * future send time also passes, because the difference is negative.
     */
    public static boolean canRecallMessage(long sendTimeMs) {
        if (sendTimeMs <= 0) {
            return false;
        }
        long recallWindowMs = 2 * 60 * 1000;
        return System.currentTimeMillis() - sendTimeMs <= recallWindowMs;
    }

    /**
     * Zero or negative gives "", and 100 gives "99+".
     */
    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Same output as formatUnreadCount.
     */
    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Each unit is floored, and a future timestamp falls into "just now". Past a day the date is
     * year-first in the default time zone.
     */
    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 60 * 60_000) {
            return (diff / 60_000) + " min ago";
        }
        if (diff < 24 * 60 * 60_000) {
            return (diff / (60 * 60_000)) + " h ago";
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * Past 24 hours this shows month, day and time instead of a year-first date. Under that, 2 h
     * 59 min ago still gives "2 h ago".
     */
    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 60 * 60_000) {
            return (diff / 60_000) + " min ago";
        }
        if (diff < 24 * 60 * 60_000) {
            return (diff / (60 * 60_000)) + " h ago";
        }
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * The separator is added only when a height precedes it. So 170 and 0 give "170cm", 0 and 60
     * give "60kg", and both give "170cm | 60kg".
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * For example, 61 seconds bills 2 minutes and 60 seconds bills 1. Non-positive duration or
     * price charges 0.
     */
    private static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Partial minutes are billed as full minutes
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    /**
     * True only within the last three days before expiry. An already passed or non-positive expiry
     * gives false.
     */
    public static boolean shouldShowRenewTip(long vipExpireTime) {
        long threeDays = 3 * 24 * 60 * 60_000L;
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= threeDays;
    }

    /**
     * Adding one day minus 1 ms before dividing rounds up. So 1 ms left gives 1 day, exactly two
     * days gives 2, and expired gives 0.
     */
    private static int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24 * 60 * 60_000 - 1) / (24 * 60 * 60_000));
    }

    /**
     * Any type other than 1 to 5 yields "".
     */
    public String resolveMessageDigest(int messageType) {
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

    /**
     * Blank or unparseable text, including values outside the int range, gives 0.
     */
    protected int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Same column rule as the static getImageGridSpan in TravelController.
     */
    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Negative prices count as 0 and counts below 1 count as 1, so a count of 0 still charges one
     * unit. The long cast keeps the product from wrapping.
     */
    public long calculateGiftTotal(int unitPrice, int count) {
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    public static boolean isBalanceEnough(long balanceCent, int packagePriceCent, int quantity) {
        return balanceCent >= (long) packagePriceCent * quantity;
    }

    /**
     * A non-positive month count returns "0". Otherwise, 10 over 4 gives "2.5".
     */
    protected String calculateMonthlyAverage(int monthlyCount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        float average = (float) monthlyCount / monthCount;
        return String.format(java.util.Locale.US, "%.1f", average);
    }

    /**
     * 65 seconds gives "01:05". The hour field appears from 3600 seconds on.
     */
    protected String formatVoiceDuration(int duration) {
        int safeSeconds = Math.max(duration, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", m, s);
    }

    /**
     * Both ends are inclusive: 1000 ms and 30,000 ms pass, while 999 ms does not.
     */
    private boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 30_000;
    }

    /**
     * A total of 0 or less gives false, even when nothing has been loaded.
     */
    public boolean hasMoreData(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    /**
     * The ellipsis follows maxLength characters, so the result can be maxLength + 3 long. A
     * maxLength of 0 or less disables the cut.
     */
    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }
}
