/*
 * Stateless helpers that turn counts, money, durations, distances, timestamps and short text into
 * display strings, and check phone numbers and codes. The class has no fields, so each method
 * works only from its arguments. The time-based methods read the system clock or the default-zone
 * Calendar, so their results change with the moment they are called. formatDisplayPhone only
 * forwards to maskPhoneNumber.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryReporter {

    /**
     * Returns the word after each '#', up to the first character that is not an ASCII letter,
     * digit or underscore. For example, "#a #b_1 #-x" gives ["a", "b_1"]. A null or empty input
     * gives an empty array, never null.
     */
    protected String[] extractTopicTags(String content) {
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

    public boolean canLoadMore(int currentCount, int pageSize) {
        // A full page (count at or above pageSize) is taken to mean more may follow. A
        // non-positive pageSize always stops paging.
        return pageSize > 0 && currentCount >= pageSize;
    }

    /**
     * Float division and one decimal place, for example 1500 -> "1.5k" and 25000 -> "2.5w". Zero
     * and negatives show as "0".
     */
    public String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    public String getOnlineStatusText(long lastActiveMillis) {
        // Integer division floors the gap, so 9 min 59 s counts as 9 and reads "Online". A future
        // lastActiveMillis gives a negative gap, which also reads "Online". A gap of 150 min gives
        // "Active 2 h ago".
        long diffMinutes = (System.currentTimeMillis() - lastActiveMillis) / (1000 * 60);
        if (diffMinutes < 10) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // The cast truncates, so 999.9 shows as "999m". From 1000 up, one decimal of km is
            // used, for example 1234 -> "1.2km".
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    public static String formatDisplayPhone(String phone) {
        return maskPhoneNumber(phone);
    }

    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 3 and last 4 characters, for example "13812345678" -> "138****5678".
        // Null and inputs shorter than 7 are returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String formatCentToYuan(long cent) {
        // The cents are formatted with two decimals, and a ".00" ending is then dropped: 1500 ->
        // "15" and 1550 -> "15.50".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    private static boolean shouldShowTimeDivider(long currentMillis, long previousMillis) {
        // A non-positive current time always shows a divider. Otherwise a divider shows only when
        // the two times are more than 5 minutes apart, in either order.
        if (currentMillis <= 0) {
            return true;
        }
        return Math.abs(currentMillis - previousMillis) > 5 * 60 * 1000;
    }

    public static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public boolean checkMobileNumber(String phone) {
        // Accepts exactly 11 digits, a leading 1 and then a second digit from 3 to 9.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels from 3 up append the number, for example 3 -> "SVIP3".
        return "SVIP" + vipLevel;
    }

    protected int getVipRemainDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Ceiling division by one day: 1 ms left counts as 1 day, exactly 24 h counts as 1, and 24
        // h plus 1 ms counts as 2.
        return (int) ((remain + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    protected String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds up to whole minutes, so 61 s bills 2 minutes. The long cast keeps the product
        // from overflowing int.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    protected String formatVoiceDuration(int seconds) {
        // Negative input shows as 00:00. The hour field appears only when hours are present: 3725
        // -> "1:02:05" and 125 -> "02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Skips non-positive parts and puts " / " only between two present parts: (170, 60) -> "170cm
     * / 60kg" and (0, 60) -> "60kg".
     */
    protected String buildBodyInfo(int height, int bodyWeight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (bodyWeight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(bodyWeight).append("kg");
        }
        return builder.toString();
    }

    /**
     * A non-positive timestamp gives 0. Both Calendars use the default time zone, so the year,
     * month and day compared are local ones.
     */
    private int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Month and day decide whether this year's birthday has passed; a future birthday ends at
        // 0.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts Unicode digits from any script, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of 0 or less means no limit. Otherwise "abcdef" with 3 gives "abc...", so
        // the result can be 3 characters longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }
}
