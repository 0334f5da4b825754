/*
 * Stateless display and validation helpers for a social app: clock-relative time labels, masked
 * phone numbers, hashtag extraction, compact counts, closeness levels, greeting limits and input
 * checks. The class has no fields, so each method reads only its arguments and, for the time-based
 * ones, the current clock or default-zone Calendar at call time. Calls can therefore happen in any
 * order. Several methods share the same logic under different names and visibility, such as the
 * hashtag parsers, the monthly averages and the phone checks.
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

public class CoupleValidator {

    /**
     * Picks a format by how far back the post lies, using the default time zone. A different
     * calendar year gives yyyy-MM-dd, the same day gives HH:mm, one day back gives "yesterday",
     * and any other day in the same year gives MM-dd. Example: now 10 March and post 9 March give
     * dayDiff 1, so the result is "yesterday".
     */
    public String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);
        // The year is compared first so the DAY_OF_YEAR subtraction below only ever compares days
        // within one year.
        if (now.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
    }

    public String maskPhoneNumber(String phone) {
        // A null or shorter-than-7 string comes back unchanged, because the 3-char prefix and
        // 4-char suffix need 7 chars.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // "13812345678" becomes "138****5678". With exactly 7 chars nothing is hidden: "1234567"
        // becomes "123****4567".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        // Group 1 is the tag without '#', and a match stops at the first char outside ASCII
        // letters, digits and underscore, so "#fun-day" yields "fun". Duplicates are kept in order
        // of appearance.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    public String getAveragePerMonth(int totalCount, int monthSpan) {
        if (monthSpan <= 0) {
            return "0";
        }
        // Float division is formatted to one decimal, and Locale.US forces '.' as the separator: 7
        // over 2 gives "3.5".
        return String.format(Locale.US, "%.1f", totalCount / (float) monthSpan);
    }

    public int resolveClosenessLevel(int closeValue) {
        // The level is the count of thresholds reached from the lowest up, so it runs 0 to 5.
        // Because the thresholds ascend, breaking at the first miss equals counting every one
        // reached. Example: 300 passes 10, 56 and 229, fails 520, and gives 3.
        int[] thresholds = new int[]{10, 56, 229, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int dailyGreetCount) {
        // The daily cap of 10 is checked first, so reaching it returns false however long ago the
        // last greet was.
        if (dailyGreetCount >= 10) {
            return false;
        }
        // At least 60 seconds must have passed since the last greet. A lastGreetTime of 0 passes
        // at once.
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    /**
     * Non-positive counts give "". Counts under 1000 are shown as is. Counts 1000 to 9999 get one
     * decimal and "k" (1500 gives "1.5k", 9999 rounds to "10.0k"). From 10000 the count is divided
     * by 10000 with a "w" suffix (25000 gives "2.5w").
     */
    public static String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected boolean checkMobileNumber(String phone) {
        // matches() needs the whole string to be 11 digits: a '1', then 3 to 9, then nine more
        // digits. A leading '+' or spaces fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Under a minute gives "just now", under an hour gives floored minutes, under a day gives
     * floored hours, and older gives MM-dd HH:mm. Example: 150000 ms gives "2 min ago". A future
     * time makes diff negative and gives "just now".
     */
    protected String formatMessageTime(long messageTime) {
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
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    public int updatePraiseCount(int currentCount, boolean praised) {
        if (praised) {
            return currentCount + 1;
        }
        // Unpraising floors at 0. Praising adds 1 with no upper bound.
        return Math.max(0, currentCount - 1);
    }

    private static String getGenderText(String gender) {
        // equalsIgnoreCase(null) is false, so a null gender falls through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public static boolean isMemberExpired(long endTime) {
        // A non-positive endTime counts as expired. Otherwise membership expires only once the
        // clock is strictly past endTime.
        return endTime <= 0 || endTime < System.currentTimeMillis();
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // The length is checked after trim, so outer spaces are allowed. Inner spaces fail the
        // pattern, which allows 1 to 16 ASCII letters, digits or underscores.
        return value.length() >= 1 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Null and empty give false. Otherwise the id must have the "system_" prefix or equal
        // "8888" exactly.
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    private String[] parseHashTags(String src) {
        if (src == null || src.isEmpty()) {
            return new String[0];
        }
        List<String> hashTags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(src);
        while (matcher.find()) {
            hashTags.add(matcher.group(1));
        }
        return hashTags.toArray(new String[0]);
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of 0 or less turns truncation off. A truncated result is maxLength + 3 chars
        // long because "..." is appended.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private long getGiftCoinCost(int unitPrice, int count) {
        // A negative price clamps to 0 and a count below 1 counts as 1. The cast to long comes
        // before the multiply, so large products do not overflow int.
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    private String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String calculateMonthlyAverage(int totalCount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", totalCount / (float) monthCount);
    }
}
