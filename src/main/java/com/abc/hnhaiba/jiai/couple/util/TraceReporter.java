/*
 * Formats ages, wealth, distances, sex and message labels. It also builds resize URLs and hashtag
 * lists and answers VIP timing, balance, system-id and paging questions. Each method depends only
 * on its arguments, plus the current time and default calendar for the age and VIP checks. None
 * calls another and the class holds no state, so call order does not matter.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceReporter {

    public static boolean isValidPhone(String phone) {
        // The whole string must be 11 digits: a leading 1, then 3 to 9, then nine more.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected int calculateAge(long birthday) {
        // Non-positive birthdays give 0. One year is taken off while today's month and day are before
        // the birth month and day, and the result never goes below 0.
        if (birthday <= 0) return 0;
        Calendar cal = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = cal.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (cal.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (cal.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && cal.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar cal = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The year difference is taken in the default time zone and reduced by one until this
        // year's birth month and day arrive. For someone born on 10 May, 9 May subtracts one and
        // 10 May does not. A future birthday is held at 0.
        int age = cal.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (cal.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (cal.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && cal.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String formatWealthValue(long value) {
        // Values under 1000 print whole, with negatives shown as 0. Above that, one decimal with k
        // up to 999999, then m: 1250 gives 1.3k, and 999999 rounds to 1000.0k.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        nickname = nickname.trim();
        // The trimmed name must be 2 to 20 characters of ASCII letters, digits or underscore.
        return nickname.length() >= 2 && nickname.length() <= 20 && nickname.matches("[A-Za-z0-9_]+");
    }

    private static boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired, and an expiry equal to the current millisecond
        // does not.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static String getAveragePerMonth(int total, int months) {
        // Non-positive months give "0" instead of dividing. Otherwise float division is shown with
        // one decimal, so 10 over 3 gives 3.3.
        if (months <= 0) return "0";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    public boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most three days away. Already expired
        // gives false.
        return diff > 0 && diff <= 3L * 24 * 60 * 60 * 1000;
    }

    public static boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // Uses the same future-only window with a seven-day limit.
        return diff > 0 && diff <= 7L * 24 * 60 * 60 * 1000;
    }

    public static String resolveSexLabel(String sexCode) {
        // Matching is case-insensitive on M or F. Calling equalsIgnoreCase on the literal lets
        // null fall through to Unknown.
        if ("M".equalsIgnoreCase(sexCode)) return "Male";
        if ("F".equalsIgnoreCase(sexCode)) return "Female";
        return "Unknown";
    }

    public static String getMessageTypeLabel(int contentType) {
        switch (contentType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static String getPraiseText(int count) {
        // Zero and negative counts give an empty string so nothing is shown. 12345 gives 1.2w.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        // Joins with & when the URL already has a query, else with ?: a.jpg with 300 becomes
        // a.jpg?imageView2/2/w/300. Null or empty URLs and non-positive widths are returned as
        // given.
        url += (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
        return url;
    }

    private static boolean isBalanceEnough(long balance, int cost, int count) {
        // The multiplication is done in long, so a large cost times count does not wrap before the
        // comparison.
        return balance >= (long) cost * count;
    }

    public static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Only ids prefixed sys_ or equal to 8888 count, and null or empty ids never do.
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    protected String formatDistance(double meters) {
        if (meters < 0) return "";
        // Below 1000 the meters are truncated (999.9 gives 999m). From 1000 up, kilometres are
        // shown with one decimal (1500 gives 1.5km). Negative input gives empty text.
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // One column for 0 or 1 image, two for 2 or 4 images, three otherwise.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private String formatDisplayPhone(String phone) {
        // Null and strings under 7 characters return untouched. Otherwise the first three and last
        // four characters surround ****.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // Captures the ASCII word after each # in order of appearance, dropping the # and keeping
        // duplicates: "hi #a #b_1 #a" gives a, b_1, a. Empty or null content gives an empty array.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    private int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative offsets and sizes count as 0: offset 20 with size 10 gives 30, and offset -5
        // with size 10 gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
}
