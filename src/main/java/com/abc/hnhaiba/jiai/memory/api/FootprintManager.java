/*
 * Helpers that turn profile, chat, feed and membership values into display strings, counts and
 * yes/no answers. The class keeps no fields, so each method depends only on its arguments and the
 * calls can come in any order. Several methods measure against System.currentTimeMillis or use the
 * default Calendar, locale and time zone, so their results depend on when and where they run.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintManager {

    public static boolean isValidVerifyCode(String code) {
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

    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        // Both calendars use the default time zone. A birthday later this year lowers the year
        // difference by one, and a future birthday ends below zero and is clamped to 0.
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes one year off when this year's month and day have not yet reached the birth
        // month and day.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String calculateMonthlyAverage(int monthlyTotal, int totalCount) {
        if (totalCount <= 0) {
            return "0";
        }
        // Uses float division rounded to one decimal, so 10 over 4 gives 2.5. A count of zero or
        // below returns "0" instead of dividing.
        return String.format(Locale.US, "%.1f", (float) monthlyTotal / totalCount);
    }

    public static int parseSafeInt(String value) {
        // Null, blank and unparsable input all return 1, so a caller cannot tell real 1 from bad
        // input. Spaces are trimmed before parsing: " 42 " gives 42.
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String buildShareLink(String baseLink, String source) {
        if (baseLink == null || baseLink.isEmpty()) {
            return "";
        }
        if (source == null || source.isEmpty()) {
            return baseLink;
        }
        // Adds a from parameter, using & when the link already has a query string; source is not
        // encoded.
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "from=" + source;
    }

    public String[] extractTopicTags(String momentText) {
        if (momentText == null || momentText.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // Captures the ASCII letters, digits and underscores after each #; the pattern is compiled
        // on every call.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(momentText);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    protected int updatePraiseCount(int praiseCount, boolean isPraised) {
        // Unliking never drops below zero; liking adds one with no upper bound.
        return isPraised ? praiseCount + 1 : Math.max(0, praiseCount - 1);
    }

    private static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Remaining milliseconds round up to whole days by adding one day minus 1 ms before
        // dividing. Just 1 ms left gives 1 day, and exactly two days gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    private int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static String formatUnreadCount(int unread) {
        if (unread <= 0) {
            return "";
        }
        // Counts above 999 collapse to "999+"; zero or below gives an empty badge.
        if (unread > 999) {
            return "999+";
        }
        return String.valueOf(unread);
    }

    public String formatDistance(double distance) {
        // Negatives give an empty string. Under 1000 the value is truncated to whole metres (999.9
        // gives 999m); otherwise it shows kilometres with one decimal (2500 gives 2.5km).
        if (distance < 0) {
            return "";
        } else if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000d);
    }

    private static String buildNotificationContent(String message) {
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the preview is one line. Text longer than 18
        // characters keeps its first 18 and gains "...".
        String content = message.replace("\n", " ").trim();
        if (content.length() > 18) {
            content = content.substring(0, 18) + "...";
        }
        return content;
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int sendCount) {
        // Ten or more sends block further greetings; below that, 30 seconds must have passed since
        // the last one.
        if (sendCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L;
    }

    public static boolean isMessageRecallable(long sendTime) {
        // A non-positive send time is never recallable; otherwise the gap may be up to and
        // including three minutes.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
    }

    public static String getPraiseText(int count) {
        // Non-positive gives "0". 1500 gives 1.5k and 25000 gives 2.5w.
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String getChatTimeLabel(long timestamp) {
        // Future timestamps give a negative diff and "just now". Anything a day or older is shown
        // as month/day and time in the default locale and time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Rounds up to whole days the same way, so any part of a day left counts as a full day.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    protected long calculateGiftTotal(int giftCount, int giftPrice) {
        // The count is floored at 0 and the price at 1, so a zero-price gift still costs 1 per
        // unit.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    private static boolean hasMoreData(int currentSize, int totalCount) {
        // True while the loaded size is below the total. A total of zero or below always gives
        // false.
        return totalCount > 0 && currentSize < totalCount;
    }
}
