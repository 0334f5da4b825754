/*
 * Stateless helpers that validate post text, codes, recording lengths and greeting rates, and
 * format counts, dates, distances, phone numbers and URLs as display strings. No method calls
 * another, and no fields are shared. The time-based helpers read the system clock, and the date
 * formatting uses the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TracePresenter {
    /**
     * Null counts as empty after trimming. Empty text is accepted only with at least one image.
     * Non-empty text is accepted at up to 140 UTF-16 units, whatever the image count.
     */
    private static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    /**
     * The online threshold here is 5 minutes. 59 minutes gives "Active 59 min ago", and 125
     * minutes gives "Active 2 h ago".
     */
    private String formatLastActiveTime(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMinutes < 5) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    public static int updatePraiseCount(int count, boolean isPraised) {
        if (isPraised) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    /**
     * A non-positive month returns "0" before any division happens. Otherwise float division is
     * shown to one decimal, so 10 over 3 gives "3.3".
     */
    private static String getAveragePerMonth(int total, int month) {
        if (month <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / month);
    }

    /**
     * A null value or one shorter than 7 characters comes back unchanged. Longer values keep the
     * first three and last four characters around "****", so "12345678901" gives "123****8901".
     */
    public static String formatDisplayPhone(String encryptedPhone) {
        if (encryptedPhone == null || encryptedPhone.length() < 7) {
            return encryptedPhone;
        }
        return encryptedPhone.substring(0, 3) + "****" +
                encryptedPhone.substring(encryptedPhone.length() - 4);
    }

    /**
     * Non-positive counts give an empty badge, and anything above 99 is capped at "99+".
     */
    public static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        } else if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Group 1 captures the run of ASCII letters, digits and underscores after '#', without the '#'
     * itself. "hi #cat_1 and #dog!" gives ["cat_1", "dog"]. A lone '#' is skipped, repeats are
     * kept in order, and the pattern is compiled on each call.
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Twenty sends block sending outright. Otherwise at least 10000 ms must have passed since the
     * last send, inclusive.
     */
    private boolean canSendGreeting(long lastSendTime, int sendCount) {
        if (sendCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000;
    }

    /**
     * Follows the same rule as getAveragePerMonth: "0" for a non-positive month, otherwise one
     * decimal.
     */
    private static String calculateMonthlyAverage(int total, int month) {
        if (month <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / month);
    }

    /**
     * Applies the same acceptance rule as checkPostContent.
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    /**
     * A different calendar year shows the full date, and the same day of the year shows HH:mm. A
     * day-of-year difference of exactly 1 shows "yesterday", and any other difference shows MM-dd,
     * including a negative one for a later date.
     */
    private static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(publish.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(publish.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(publish.getTime());
    }

    /**
     * This check accepts exactly four digits.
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
     * A non-positive birthday returns 0 without reading the calendar. Years are taken in the
     * default time zone.
     */
    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age drops by one while this year's month and day are still before the birth
        // month and day. It is never negative.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Five greetings block sending. Otherwise a gap of 10000 ms or more is required.
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }

    /**
     * Unlike the other thresholds, a count of zero or less here gives an empty string.
     */
    public static String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * "&" is used when the URL already has a "?", so ("a.jpg?x=1", 200) gives
     * "a.jpg?x=1&thumb=200". A null or empty URL, or a non-positive width, returns the input
     * unchanged.
     */
    private String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        String symbol = originUrl.contains("?") ? "&" : "?";
        return originUrl + symbol + "thumb=" + width;
    }

    private static String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * Zero or one image uses 1 column, and 2 or 4 images use a 2-wide grid. Any other count uses
     * 3, for example 3 or 5.
     */
    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public static boolean checkRecordDuration(long duration) {
        // Both bounds are inclusive, from 1000 to 30000 ms.
        return duration >= 1000 && duration <= 30 * 1000;
    }

    private boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive, and the lower bound is 2000 ms.
        return durationMs >= 2000 && durationMs <= 30000;
    }
}
