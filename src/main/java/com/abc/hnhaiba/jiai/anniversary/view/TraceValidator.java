/*
 * Turns raw counts, cent amounts, durations, timestamps and free text into display strings, and
 * answers small yes/no checks such as greeting throttling and balance sufficiency. Each method
 * works only on its arguments, and the class holds no fields, so calls share no state and need no
 * order. Methods that read System.currentTimeMillis or Calendar.getInstance give results that
 * change with the device clock, and the date formatters follow the default locale and time zone.
 * Missing or invalid input yields an empty string, 0, 1 or false rather than an exception.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceValidator {

    /**
     * Charges by started minute: seconds are rounded up with (s + 59) / 60, so 61 seconds bills 2
     * minutes and 60 bills 1. The minute count is widened to long before multiplying, and zero or
     * negative input charges nothing.
     */
    public long getMinuteCharge(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    /**
     * Zero or negative gives an empty string so no badge shows, and anything above 99 is capped as
     * "99+".
     */
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }


    /**
     * Divides cents by 100 and formats two decimals under Locale.US so the separator is always a
     * dot. A trailing ".00" is removed, so 1200 gives "12" while 1250 gives "12.50".
     */
    public String formatPriceText(long priceCent) {
        double yuan = priceCent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            text = text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Refuses once greetCount reaches 20; otherwise at least 10 seconds must have passed since
     * lastSendTime, in epoch milliseconds.
     */
    private boolean canSendGreeting(long lastSendTime, int greetCount) {
        if (greetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000L;
    }

    /**
     * A lastTime of 0 or less means there is no earlier message, so the divider shows; otherwise
     * it shows when the gap in either direction exceeds 10 minutes.
     */
    private static boolean shouldShowTimeDivider(long lastTime, long messageTime) {
        return lastTime <= 0 || Math.abs(messageTime - lastTime) > 10 * 60 * 1000L;
    }


    /**
     * Same rule as the divider check, but with a 3-minute gap.
     */
    public boolean needShowMessageTime(long lastTime, long messageTime) {
        return lastTime <= 0 || Math.abs(messageTime - lastTime) > 3 * 60 * 1000L;
    }


    /**
     * userId is subtracted from the current epoch milliseconds and reduced to whole minutes. Under
     * 5 shows "Online", under 60 shows minutes, and under 24 hours shows whole hours, so 150
     * minutes gives "Active 2 h ago". Anything older gives "Offline".
     */
    public static String formatLastActiveTime(long userId) {
        long diff = (System.currentTimeMillis() - userId) / 1000 / 60;

        if (diff < 5) {
            return "Online";
        } else if (diff < 60) {
            return "Active " + diff + " min ago";
        } else if (diff < 24 * 60) {
            return "Active " + (diff / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Line breaks become spaces before trimming. Text longer than 31 characters is cut to its
     * first 31 and "..." is added.
     */
    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 31.0) {
            return clean.substring(0, 31) + "...";
        }
        return clean;
    }

    /**
     * Negative input counts as 0, and hours appear only when nonzero: 3725 gives "1:02:05" and 125
     * gives "02:05".
     */
    private String formatCallDuration(int second) {
        int sec = Math.max(second, 0);
        int hour = sec / 3600;
        int minute = (sec % 3600) / 60;
        int second1 = sec % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second1);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second1);
    }


    /**
     * Null, blank or unparseable text falls back to 1, not 0. Surrounding whitespace is trimmed
     * before parsing.
     */
    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Gives progress within the current level as 0 to 100: nowExp 150, currentLevelExp 100 and
     * nextLevelExp 300 give 50 * 100 / 200 = 25. A next threshold not above the current one counts
     * as complete, which also avoids dividing by zero, and out-of-range results are clamped.
     */
    private static int calculateExpPercent(long nowExp,
                                           long currentLevelExp,
                                           long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }

        long current = nowExp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;

        long percent = current * 100L / total;
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Zero or negative means there is no expiry, so the text is empty.
     */
    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(expireTime));
    }


    /**
     * Posts from another calendar year show the full date. Within the same year the day-of-year
     * difference picks the format: the same day shows the time, one day back shows "yesterday",
     * and any other difference, including a future date, shows month and day.
     */
    public String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(postCalendar.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(postCalendar.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(postCalendar.getTime());
    }


    /**
     * Counts under 1000 show exactly, up to 9999 with one decimal and "k" (1500 gives "1.5k"), and
     * from 10000 with "w" (25000 gives "2.5w"). Zero or less gives an empty string.
     */
    protected String formatLikeCount(int praiseNum) {
        if (praiseNum <= 0) {
            return "";
        }
        if (praiseNum < 1000) {
            return String.valueOf(praiseNum);
        }
        if (praiseNum < 10000) {
            return String.format(Locale.US, "%.1fk", praiseNum / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseNum / 10000f);
    }


    /**
     * A maxLength of 0 or less disables truncation; otherwise the first maxLength chars are kept
     * and "..." is appended.
     */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }

        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Counts how many ascending thresholds the score reaches, stopping at the first miss. A score
     * of 300 passes 10, 91 and 256 but not 520, giving level 3; results run 0 to 5.
     */
    public int getIntimacyLevel(int score) {
        int[] levels = {10, 91, 256, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length && score >= levels[i]; i++) {
            level++;
        }
        return level;
    }


    /**
     * Liking adds one; unliking subtracts one but never goes below 0.
     */
    private int computeLikeCountAfterToggle(int currentCount, boolean like) {
        if (like) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }


    /**
     * Collects the word after each '#' (ASCII letters, digits and underscores) in order of
     * appearance, keeping duplicates. "#a_1 and #b!" gives ["a_1", "b"].
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }


    /**
     * giftCoin is widened to long before the multiply, so a large quantity cannot overflow int.
     */
    private boolean isBalanceEnough(long balance, int giftCoin, int quantity) {
        return balance >= (long) giftCoin * quantity;
    }

    public boolean hasMoreData(int loadedCount, int total) {
        // True while loadedCount is below total; a total of 0 or less always gives false.
        return total > 0 && loadedCount < total;
    }
}
