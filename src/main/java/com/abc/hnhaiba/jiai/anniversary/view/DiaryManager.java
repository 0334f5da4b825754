/*
 * Formats chat times, membership dates, tag lists and counts, and checks phone numbers, cooldowns
 * and paging values. No fields exist, so each method stands alone and can be called in any order.
 * Methods using System.currentTimeMillis(), Calendar or SimpleDateFormat depend on the current
 * time, the default time zone and the default locale.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryManager {

    /**
     * Picks the largest unit that fits and truncates by integer division. 150 000 ms gives 2 min
     * ago and 7 200 000 ms gives 2 h ago. From 24 hours on, the month, day and time are printed. A
     * future messageTime gives a negative difference, which shows as just now.
     */
    public static String formatMessageTime(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60000L) {
            return "just now";
        }
        if (diff < 3600000L) {
            return diff / 60000L + " min ago";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * A non-positive previous time always shows the timestamp. Otherwise the timestamp is shown
     * only for a gap of more than five minutes in either direction.
     */
    public boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentMessageTime - lastMessageTime) > 5 * 60 * 1000L;
    }

    private static boolean isValidPhone(String phone) {
        // String.matches must cover the whole string: 11 digits, starting with 1 and then a digit
        // from 3 to 9. Spaces or a leading + fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Takes the difference in calendar years, then subtracts one while this year's birthday, by
     * month and day, is still ahead. Born on month 6 day 15, checked on month 6 day 10 twenty-five
     * years later: 25 - 1 = 24. A future birth date is clamped to 0.
     */
    protected int calculateAge(long birthMillis) {
        if (birthMillis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Five or more greets block further ones. Otherwise at least 30 000 ms must have passed since
     * the last greet.
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30000;
    }

    /**
     * Null, blank or non-numeric text falls back to 1. Spaces are trimmed first, so " 3 " gives 3,
     * while "0" or "-2" are returned as parsed.
     */
    public static int parseUserLevel(String level) {
        if (level == null || level.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Negative offsets and page sizes count as 0, so (-5, 20) gives 20.
     */
    private int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Date only, as year-month-day in the default time zone. A non-positive expiry gives empty
     * text.
     */
    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault()).format(new Date(expireTime));
    }

    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault()).format(new Date(expireTime));
    }

    public static long getGiftCoinCost(int price, int count) {
        // A negative price counts as 0 and a count below 1 as 1. Price 99 with count 0 therefore
        // costs 99. The long cast comes before the multiply, so the product is computed in long.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private static int getNextPageOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * True while the expiry is ahead by at most 24 hours.
     */
    public boolean needShowVipDialog(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= 24 * 60 * 60 * 1000L;
    }

    /**
     * Hours appear only when non-zero: 75 s gives 01:15 and 3725 s gives 1:02:05. Negative input
     * counts as 0.
     */
    public String formatVoiceDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Whole minutes since last activity, by integer division. Under 3 is Online; under 60 shows
     * minutes; under 1440 shows whole hours, so 150 min gives Active 2 h ago. From a day on it is
     * Offline.
     */
    private String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000L;
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * Zero or negative hides the badge with an empty string. Counts above 99 show as 99+.
     */
    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Null and blank entries are skipped without counting, and the rest are trimmed. At most three
     * are joined with " / ", so {" a ", null, "", "b", "c", "d"} gives a / b / c.
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder value = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                value.append(" / ");
            }
            value.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return value.toString();
    }

    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder value = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                value.append(" / ");
            }
            value.append(tag.trim());
            count++;
            // At most three tags are shown
            if (count >= 3) {
                break;
            }
        }
        return value.toString();
    }

    /**
     * Orders the ids by String.compareTo, so both participants get the same key whichever side is
     * self. Equal ids give id_id, and a null on either side gives an empty key.
     */
    public static String buildConversationKey(String selfUserId, String targetUserId) {
        if (selfUserId == null || targetUserId == null) {
            return "";
        }
        if (selfUserId.compareTo(targetUserId) < 0) {
            return selfUserId + "_" + targetUserId;
        }
        return targetUserId + "_" + selfUserId;
    }

    /**
     * Uses & when the URL already has a ?, so a URL ending in ?a=1 with size 200 gets &thumb=200.
     * A null or empty URL, or a non-positive size, is returned unchanged.
     */
    private static String buildThumbnailUrl(String originalUrl, int size) {
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "thumb=" + size;
    }
}
