/*
 * Display and rule helpers for chat and profile screens: level progress, publish and message time
 * labels, message-type placeholders, tag joining, paging, the recall window, VIP days, age and
 * height/weight text. The class holds no fields, so each method is independent and reads only its
 * arguments plus the current clock or default-zone calendar. Some helpers repeat logic found
 * elsewhere in the same package with different limits, such as the 21-char digest here and 31 in
 * DiaryPresenter.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryValidator {

    private String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        // An empty or inverted level range reports 100.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // The gain within the level is scaled to a truncated percent and clamped to 0..100.
        // Example: exp 250 in the 200 to 400 range gives 50*100/200 = 25.
        long percent = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static int getLevelProgress(long value, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        long progress = (value - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    protected String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);
        // The year is checked first so the DAY_OF_YEAR difference compares days within one year
        // only. The same day gives HH:mm, one day back gives "yesterday", and otherwise MM-dd.
        if (now.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCalendar.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
    }

    private static String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        // Under 1000 the value truncates to whole metres. From 1000 it shows kilometres to one
        // decimal, so 1500 gives "1.5km".
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    protected boolean needShowMessageTime(long previousTime, long currentTime) {
        // With no previous message (0 or less) a time is shown.
        if (previousTime <= 0) {
            return true;
        }
        // Show a time when the messages are more than 10 minutes apart in either direction.
        // Exactly 600,000 ms apart does not show one.
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000;
    }

    public static String formatVipExpireDate(long endTime) {
        if (endTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(endTime));
    }

    protected String getMessageTypeLabel(int messageType) {
        // Types 1 to 5 map to bracketed placeholders. Any other value, 0 included, gives "".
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
     * Null and blank entries are skipped and the rest trimmed. At most the first 3 usable tags are
     * joined with " / ". Example: {"a", " ", "b", "c", "d"} gives "a / b / c".
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                result.append(" / ");
            }
            result.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return result.toString();
    }

    public boolean canLoadMore(int loadedCount, int pageSize) {
        if (pageSize <= 0) {
            return false;
        }
        // Returns true when at least a full page was loaded, so 20 of 20 gives true and 19 gives
        // false. A page size of 0 or less gives false.
        return loadedCount >= pageSize;
    }

    protected String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String value = content.replace("\n", " ").trim();
        // Newlines become spaces and the text is trimmed. More than 21 chars are cut to 21 and
        // followed by "...".
        if (value.length() > 21) {
            return value.substring(0, 21) + "...";
        }
        return value;
    }

    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        // The recall window is 5 minutes, inclusive. A timestamp ahead of the clock gives a
        // negative difference and also passes.
        return System.currentTimeMillis() - messageTime <= 5 * 60 * 1000;
    }

    private static boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTime <= 5 * 60 * 1000;
    }

    public static int getVipRemainDays(long endTime) {
        long leftTime = endTime - System.currentTimeMillis();
        if (leftTime <= 0) {
            return 0;
        }
        // Ceiling division makes any part of a day count as a whole day: 1 ms left gives 1.
        return (int) ((leftTime + (24 * 60 * 60 * 1000) - 1) / (24 * 60 * 60 * 1000));
    }

    protected boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        // Age comes from the year difference, minus one if the birthday has not yet come this
        // year. The result is floored at 0 below.
        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // One year less when this year's month and day have not yet reached the birth month and day.
        if (now.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String getChatTimeLabel(long messageTime) {
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // Older than a day, the time shows as MM-dd HH:mm. Shorter spans use the just-now, minutes
        // and hours labels above.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    protected String[] extractTopicTags(String src) {
        if (src == null || src.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(src);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        // Tag text is captured without '#' and up to the first char that is not a letter, digit or
        // underscore. Duplicates are kept in order.
        return result.toArray(new String[0]);
    }

    private String formatHeightWeight(int height, int weight) {
        // Non-positive values are left out, and " / " is added only when both are present.
        // Example: 170 and 60 give "170cm / 60kg", and 0 and 60 give "60kg".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }
}
