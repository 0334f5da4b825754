/*
 * Turns raw timestamps, counts, tags, distances and links into short display strings, and checks
 * small inputs such as nicknames and four-digit codes. The class has no fields, so each method
 * works only from its arguments. The time-based methods also read the system clock and the default
 * calendar, time zone and locale. No method calls another, so they can be used in any order.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TracePresenter {
    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text previews on one line.
        // Anything over 19 characters is cut to 19 plus "...", which gives at most 22 characters.
        String newContent = content.replace("\n", " ").trim();
        return newContent.length() > 19 ? newContent.substring(0, 19) + "..." : newContent;
    }

    public static String formatConversationTime(long timestamp) {
        // The age is bucketed by elapsed milliseconds. For example, a diff of 150,000 ms gives
        // 150,000 / 60,000 = 2 and so "2 min ago". A future timestamp has a negative diff and
        // reads "just now".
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
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static int getAgeFromBirthday(long birthday) {
        // A zero or negative birthday means unknown and yields 0. The final Math.max keeps a
        // future birthday from producing a negative age.
        if (birthday <= 0L) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthdayTime = Calendar.getInstance();
        birthdayTime.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthdayTime.get(Calendar.YEAR);
        // Subtracts one while this year's birthday has not been reached yet.
        if (today.get(Calendar.MONTH) < birthdayTime.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthdayTime.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthdayTime.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String getAveragePerMonth(int totalAmount, int months) {
        // A non-positive month count returns "0" instead of dividing by zero. Otherwise the result
        // is float division with one decimal, so 100 over 3 months gives "33.3".
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", totalAmount / (float) months);
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 999 collapse to the fixed text "999+". buildBadgeLabel has the same shape
        // but caps at "99+".
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }


    /**
     * The format is chosen by calendar position, not elapsed time: another year gives the full
     * date, the same day of year gives the clock time, one day earlier gives "yesterday", and any
     * other day gives month-day. The last day of the previous year falls in the first branch. A
     * later day in the same year gives a negative gap and the month-day form.
     */
    private String formatMomentPublishTime(long publishTime) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayGap = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayGap == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayGap == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // Length is measured after trimming, so surrounding spaces don't count. Only 1 to 20 ASCII
        // letters, digits or underscores pass.
        if (value.length() < 1 || value.length() > 20) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and don't count toward the limit of four, so
            // {"a", " ", "b"} yields "a | b".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    public static String buildBadgeLabel(int number) {
        if (number <= 0) {
            return "";
        }
        if (number > 99) {
            return "99+";
        }
        return String.valueOf(number);
    }

    private boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // The absolute gap lets the two times arrive in either order. A non-positive previous time
        // means there is no earlier message, so a label is always shown.
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    private static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Below a kilometre the metres are truncated, so 850.7 gives "850m". From 1000 up the
            // value is one-decimal kilometres, so 1234 gives "1.2km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // For example, 1200 gives "1.2k". From 10,000 the unit switches to "w" per ten
            // thousand, so 15,000 gives "1.5w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 captures the word characters after each '#', so "#a #b_1 #" yields {"a", "b_1"}
        // and a bare '#' is ignored.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String formatMessageTime(long timestamp) {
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
        // This uses the same buckets as formatConversationTime, except that anything older than a
        // day shows year-month-day.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean checkSmsCode(String code) {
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

    private String appendInviteCode(String link, String inviteCode) {
        if (link == null || link.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return link;
        }
        // '&' extends a query string that is already present; otherwise '?' starts one.
        String connector = link.contains("?") ? "&" : "?";
        return link + connector + "from=" + inviteCode;
    }

    protected String formatLastActiveTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Integer division truncates the minutes, so 90 minutes reads "Active 1 h ago". Under five
        // minutes, including a future timestamp, reads "Online", and a day or more reads
        // "Offline".
        long minutes = diff / (60 * 1000);
        if (minutes < 5) {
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
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private int getImageGridSpan(int count) {
        // Zero or negative counts also give 1. Exactly two or four give 2, and three or five and
        // up give 3.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    public boolean isBalanceEnough(long balance, int price, int count) {
        // Casting count to long makes the product a long, so a large price times count is not
        // computed in int before the comparison.
        return balance >= price * (long) count;
    }
}
