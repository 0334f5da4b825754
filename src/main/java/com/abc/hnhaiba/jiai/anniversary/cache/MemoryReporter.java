/*
 * Stand-alone helpers that format durations, money, distances and dates, parse small inputs, and
 * run threshold checks for gifts, greetings and recordings. Methods read only their arguments, the
 * system clock and the default calendar and locale. There are no fields, so calls share no state
 * and need no order.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryReporter {

    /**
     * 格式化通话时长。
     */
    public String formatCallDuration(int durationSeconds) {
        // Negative input counts as 0, so 3725 gives "1:02:05" and 65 gives "01:05".
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * The value is formatted with two decimals and a trailing ".00" is dropped: 12345 gives
     * "123.45", 1200 gives "12", and 1250 stays "12.50". Locale.US keeps the decimal point a dot.
     */
    private static String formatCentToYuan(long cent) {
        String yuanText = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuanText.endsWith(".00")) {
            return yuanText.substring(0, yuanText.length() - 3);
        }
        return yuanText;
    }

    /**
     * Thresholds are counted from the lowest up, and the loop stops at the first one missed since
     * they ascend. 9 gives 0, 300 gives 3, and 1314 or more gives 5.
     */
    private static int resolveClosenessLevel(int closeness) {
        int[] levels = {10, 55, 277, 520, 1314};
        int result = 0;
        for (int level = 0; level < levels.length && closeness >= levels[level]; level++) {
            result++;
        }
        return result;
    }

    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0){
            return 0;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthdayCalendar = Calendar.getInstance();
        birthdayCalendar.setTimeInMillis(birthday);

        // The year difference is reduced by one before the birthday's month and day. The result is
        // never below 0.
        int age = today.get(Calendar.YEAR) - birthdayCalendar.get(Calendar.YEAR);
        int todayMonth = today.get(Calendar.MONTH);
        int birthdayMonth = birthdayCalendar.get(Calendar.MONTH);
        if (todayMonth < birthdayMonth || (todayMonth == birthdayMonth
                && today.get(Calendar.DAY_OF_MONTH) < birthdayCalendar.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /**
     * A non-positive last time always shows the divider. Otherwise only a gap over five minutes
     * does, in either direction.
     */
    private boolean shouldShowTimeDivider(long lastTimestamp, long currentTimestamp) {
        if (lastTimestamp <= 0) {
            return true;
        }
        long diff = Math.abs(currentTimestamp - lastTimestamp);
        return diff > 5 * 60 * 1000L;
    }

    /**
     * 计算礼物总金额。
     */
    public static long calculateGiftTotal(int price, int count) {
        // Negative prices count as 0 and counts below 1 as 1, and the product is taken in long.
        int safePrice = Math.max(price, 0);
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    /**
     * Blank or unparsable text, including decimals and values beyond int range, falls back to 1,
     * while " 7 " gives 7. Zero and negative numbers parse and are returned as they are.
     */
    public int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }

        try {
            return Integer.parseInt(text.trim());
        }catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }

        // Newlines become spaces before trimming. Longer text keeps 12 chars plus "...".
        String safe = content.replace("\n", " ").trim();
        if (safe.length() <= 12) {
            return safe;
        }
        return safe.substring(0, 12) + "...";
    }

    /**
     * 是否还能继续打招呼。
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // The daily cap of 10 is checked first and wins over the interval. Below the cap, at least
        // 60 seconds must have passed since the last greet, inclusive.
        long freeGreetIntervalMillis = 60 * 1000L;
        if (todayGreetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= freeGreetIntervalMillis;
    }

    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }

        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 合并展示的用户标签。
     */
    protected String buildUserTagText(String[] profileTags) {
        // Null and blank tags are skipped, and the rest are trimmed, stopping after four.
        if (profileTags == null || profileTags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int appendCount = 0;
        for (String profileTag : profileTags) {
            if (profileTag == null || profileTag.trim().isEmpty()) {
                continue;
            }

            if (appendCount > 0) {
                builder.append(", ");
            }
            builder.append(profileTag.trim());
            appendCount++;
            if (appendCount >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 构建图片缩略图地址。
     */
    protected String appendImageResizeParam(String url, int widthDp) {
        // Invalid input is returned unchanged, null included. Otherwise the width goes on as a
        // query parameter.
        if (url == null || url.isEmpty() || widthDp <= 0) {
            return url;
        }

        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "thumb=" + widthDp;
    }

    /**
     * 动态发布时间展示文本
     */
    private static String formatMomentPublishTime(long timestamp) {
        // A different calendar year shows the full date. Within the same year, a day-of-year
        // difference of 0 shows the time, 1 shows "yesterday", and anything else the month and
        // day. The year check comes first, so yesterday across a new year shows the full date.
        Calendar now = Calendar.getInstance();
        Calendar momentTime = Calendar.getInstance();
        momentTime.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != momentTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(momentTime.getTime());
        }

        int intervalDays = now.get(Calendar.DAY_OF_YEAR) - momentTime.get(Calendar.DAY_OF_YEAR);
        if (intervalDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(momentTime.getTime());
        }
        if (intervalDays == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(momentTime.getTime());
    }

    protected String formatWealthValue(long value) {
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }

        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }

        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 拼接邀请码分享链接。
     */
    public String appendInviteCode(String shareBaseUrl, String inviteCode) {
        // An empty base gives "", and a missing code returns the base unchanged.
        if (shareBaseUrl== null || shareBaseUrl.isEmpty()) {
            return "";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareBaseUrl;
        }

        String connector = shareBaseUrl.contains("?") ? "&" : "?";
        return shareBaseUrl + connector + "inviteCode=" + inviteCode;
    }

    protected String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    protected String formatDistance(double distance) {
        // A negative distance gives "". Under 1000 the value is truncated, so 999.9 gives "999m",
        // while 1500 gives "1.5km".
        if (distance < 0) {
            return "";
        }

        if (distance < 1000) {
            return ((int) distance) + "m";
        }

        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    public String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 礼物余额是否足够。
     */
    private static boolean isBalanceEnough(long balance, int unitPrice, int totalCount) {
        // The cost is multiplied in long before comparing, and a balance equal to it is enough.
        return balance >= (long) unitPrice * totalCount;
    }

    /**
     * 语音消息时长校验
     */
    public boolean checkRecordDuration(long recordDuration) {
        // Valid values run from 1000 to 60000, inclusive at both ends.
        long minDuration = 1000L;
        long maxDuration = 60 * 1000L;
        return recordDuration >= minDuration && recordDuration <= maxDuration;
    }
}
