/*
 * Produces chat and profile display strings, such as publish and message times, time-divider
 * decisions, money, counts, badges and previews. It also provides numeric helpers for call cost,
 * experience progress, image grid span and paging. There are no fields, so each method uses only
 * its arguments and, for time labels, the current clock or calendar.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelController {
    private static String formatMomentPublishTime(long timestamp) {
        Calendar messageCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        messageCal.setTimeInMillis(timestamp);

        // A different year shows the full date. Within the same year the day-of-year difference
        // picks the time, "yesterday" or month-day, and a later date this year also lands on
        // month-day.
        if (nowCal.get(Calendar.YEAR) != messageCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(messageCal.getTime());
        }

        int day = nowCal.get(Calendar.DAY_OF_YEAR) - messageCal.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(messageCal.getTime());
        } else if (day == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(messageCal.getTime());
        }
    }

    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // A missing earlier time forces the timestamp. Otherwise it shows only when the gap
        // exceeds 10 minutes in either direction, so messages exactly 10 minutes apart share one.
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    private String formatCentToYuan(long cents) {
        // Formats with two decimals in the US locale, then drops a trailing ".00": 1500 cents
        // gives "15", and 1550 gives "15.50".
        String yuan = String.format(Locale.US, "%.2f", cents / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    private static String getAveragePerMonth(int total, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division with one decimal: 7 over 2 gives "3.5".
        float avg = total / (float) monthCount;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    private long calculateCallCost(int durationSec, int coinPerMinute) {
        if (durationSec <= 0 || coinPerMinute <= 0) {
            return 0;
        }
        // Partial minutes are charged as full ones: 61 seconds counts as 2 minutes, so at 10 coins
        // per minute the cost is 20.
        int minute = (durationSec + 59) / 60;
        return (long) minute * coinPerMinute;
    }

    protected int calculateExpPercent(long currentExp, long levelStartExp, long nextLevelExp) {
        if (nextLevelExp <= levelStartExp) {
            return 100;
        }
        // Measures progress within the current level and clamps it to 0..100. A zero or inverted
        // range returns 100. Example: start 100, next 300 and current 150 give 50 * 100 / 200 =
        // 25.
        long percent = (currentExp - levelStartExp) * 100L / (nextLevelExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // One decimal in the US locale: 1500 gives "1.5k". From 10000 the value is divided by
            // 10000 and takes the "w" suffix, so 25000 gives "2.5w".
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    protected boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // Same rule as needShowMessageTime, but with a 5-minute gap instead of 10.
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    private String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Counts below a day are floored. Older messages show month-day and time without the year.
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            long min = diff / (60 * 1000);
            return min + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hour = diff / (60 * 60 * 1000);
            return hour + " h ago";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * Same thresholds as formatMessageTime, but the date beyond one day uses slashes.
     */
    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static int parseGiftCount(String text) {
        // Blank or unparsable text defaults to one gift rather than zero. A parsed 0 or negative
        // value is returned as it is.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Beyond one day the date with year is shown, without a time.
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
        }
    }

    private String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // The cap here is "999+", while getUnreadBadgeText caps at "99+".
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    public static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String preview = content.replace("\n", " ").trim();
        // Newlines become spaces, and the preview is cut to 27 characters plus "...".
        if (preview.length() > 27) {
            return preview.substring(0, 27) + "...";
        }
        return preview;
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private String formatVipExpireDate(long expireTime) {
        // A non-positive expiry gives empty text. Otherwise the date is formatted in the default
        // time zone.
        if (expireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns truncation off, and the ellipsis adds three characters
        // beyond maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public boolean checkMobileNumber(String phone) {
        // The whole string must match: 11 digits, starting with 1 and then a digit from 3 to 9.
        // Spaces or a country prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public int getImageGridSpan(int pictureTotal) {
        // Zero or one picture uses one column, two or four use two columns, and all other counts
        // use three.
        if (pictureTotal <= 1) {
            return 1;
        }
        if (pictureTotal == 2 || pictureTotal == 4) {
            return 2;
        }
        return 3;
    }

    protected boolean hasMoreData(int currentSize, int totalCount) {
        // A total of zero or less means no more data, even when currentSize is smaller.
        return totalCount > 0 && currentSize < totalCount;
    }
}
