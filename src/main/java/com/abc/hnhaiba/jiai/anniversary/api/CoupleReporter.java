/*
 * Stateless helpers for chat and profile display: last-active text, nickname and notification
 * truncation, distance text, per-month averages, call charges, chat ids and invite links, plus
 * checks on posts, phone numbers, SMS codes, balances and paging. The class has no fields, so the
 * methods are independent and can be called in any order. Several pairs do the same job under
 * different names, so a change to one rule may need to be made in both.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleReporter {
    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minute = 60 * 1000;
        long hour = 60 * minute;
        long day = 24 * hour;
        // Anything within ten minutes counts as online, including a time in the future.
        if (diff < 10 * minute) return "Online";
        if (diff < hour) return "Active " + (diff / minute) + " min ago";
        if (diff < day) return "Active " + (diff / hour) + " h ago";
        return "Offline";
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or less turns off the limit; a cut result is maxLength characters
        // plus three dots.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures ASCII letters, digits and underscore after each '#', in order, keeping repeats.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String getAveragePerMonth(int totalCount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division keeps the fraction: a total of 7 over 2 months gives "3.5" rather than 3.
        float avg = totalCount / (float) monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    private static long getMinuteCharge(int seconds, int minutePrice) {
        if (seconds <= 0 || minutePrice <= 0) return 0;
        // Any started minute is charged in full: 61 seconds is billed as 2 minutes.
        int minute = (seconds + 59) / 60;
        return (long) minute * minutePrice;
    }

    private static String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) return "";
        // The cast truncates, so 999.9 gives "999m".
        if (distanceMeter < 1000) return (int) distanceMeter + "m";
        // From 1000 upward it shows kilometres with one decimal: 1000 gives "1.0km" and 1500 gives
        // "1.5km".
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000);
    }

    private static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Sorting the two ids makes the result the same in either argument order, joined here with
        // a dash.
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    private String buildNotificationContent(String content) {
        if (content == null) return "";
        String brief = content.replace("\n", " ").trim();
        // Cuts to 20 characters plus "..." after newlines become spaces and the ends are trimmed.
        if (brief.length() > 20) return brief.substring(0, 20) + "...";
        return brief;
    }

    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            // The year is taken back while this year's month and day are still before the birth
            // month and day.
            age -= 1;
        }
        // A future birthday would give a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    private static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Non-empty trimmed text is valid up to 140 chars whatever the image count.
        return text.length() <= 140;
    }

    public String formatDistance(double distanceMeter) {
        if (distanceMeter < 0) return "";
        if (distanceMeter < 1000) return (int) distanceMeter + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000);
    }

    public static boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        // 中国大陆手机号常见正则
        return phone.matches("1[3-9]\\d{9}");
    }

    public static String appendInviteCode(String inviteUrl, String code) {
        if (inviteUrl == null || inviteUrl.isEmpty()) return "";
        if (code == null || code.isEmpty()) return inviteUrl;
        // An existing '?' means a query is already present, so "page" gives "page?code=AB" and
        // "page?a=1" gives "page?a=1&code=AB".
        String join = inviteUrl.contains("?") ? "&" : "?";
        return inviteUrl + join + "code=" + code;
    }

    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    protected String calculateMonthlyAverage(int total, int monthCount) {
        if (monthCount <= 0) return "0";
        float avg = total / (float) monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    public static boolean checkSmsCode(String code) {
        if (code == null) return false;
        if (code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // The code needs exactly six characters, each one a digit.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static boolean canAffordGift(long balance, int price, int giftCount) {
        // The long multiply avoids int overflow; a giftCount of 0 only needs a non-negative
        // balance.
        return balance >= (long) price * giftCount;
    }

    private static boolean canLoadMore(int currentListSize, int pageSize) {
        // A page size of zero or less never allows more; a full page means another may follow.
        return pageSize > 0 && currentListSize >= pageSize;
    }

    private static boolean hasMoreData(int returnedCount, int pageSize) {
        return pageSize > 0 && returnedCount >= pageSize;
    }
}
