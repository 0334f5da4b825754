/*
 * Turns raw profile, message, VIP and feed values into display strings, counts and flags, and
 * checks a few inputs against patterns. The class holds no fields and its methods never call one
 * another, so each result depends only on the arguments and, for the time-based methods, the
 * current clock and the default time zone and locale. Some pairs give the same result for the same
 * input, such as the two phone checks and the two unread-count formatters.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelParser {
    /**
     * Levels 1 and 2 get fixed names, and any higher level appends its number, so 3 gives "SVIP3";
     * zero or negative gives an empty string.
     */
    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private String appendImageResizeParam(String url, int targetWidth) {
        if (url == null || url.isEmpty() || targetWidth <= 0) {
            return url;
        }
        // Joins with "&" when the URL already has a query, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&thumb=200"; null, empty or a non-positive width returns the input unchanged.
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "thumb=" + targetWidth;
    }

    protected String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected boolean checkMobileNumber(String mobile) {
        // matches needs the whole string to fit: eleven digits, the first one 1 and the second 3
        // to 9, with no spaces or prefix.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        Calendar nowCal = Calendar.getInstance();
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Takes a year off while this year's month and day are still before the birth month and day,
        // e.g. birthday 19 July and today 30 May.
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth date later than today gives a negative difference, which is raised to 0.
        return Math.max(age, 0);
    }

    public static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private String getPostTimeText(long postTime) {
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        Calendar nowCal = Calendar.getInstance();
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearSdf.format(postCal.getTime());
        }
        // Day-of-year difference within one year in the default time zone: 0 gives the clock time,
        // 1 gives "yesterday", and any other value, including a negative one for a later date,
        // gives month and day.
        int day = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            SimpleDateFormat todaySdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return todaySdf.format(postCal.getTime());
        } else if (day == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat dateSdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return dateSdf.format(postCal.getTime());
        }
    }

    public String formatPriceText(long centPrice) {
        // Locale.US keeps the separator a dot, then a ".00" tail is dropped: 1500 cents gives "15"
        // and 1550 gives "15.50".
        String price = String.format(Locale.US, "%.2f", centPrice / 100.0);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    public boolean isVipExpired(long vipExpireTime) {
        // A zero or negative time counts as expired, as does any time already past.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    protected int calculateVipLeftDays(long expireTime) {
        long diffMillis = expireTime - System.currentTimeMillis();
        if (diffMillis <= 0) return 0;
        // Rounds up to whole days: 1 ms left gives 1, exactly 24 h gives 1, and 24 h plus 1 ms
        // gives 2.
        return (int) ((diffMillis + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private static String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // Divides as float and keeps one decimal, so 10 over 3 months gives "3.3"; zero or
        // negative months return "0" without dividing.
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    public static String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) return String.valueOf(fansCount);
        // Values from 1000 to 9999 are shown in thousands with one decimal, so 1234 gives "1.2k"
        // and 9999 rounds to "10.0k".
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    public static boolean needShowVipDialog(long vipExpireAt) {
        long leftMillis = vipExpireAt - System.currentTimeMillis();
        final long THREE_DAY = 3 * 24 * 60 * 60 * 1000L;
        // True only while the expiry is still ahead and at most three days away; an already passed
        // time gives false.
        return leftMillis > 0 && leftMillis <= THREE_DAY;
    }

    private static int calculateNextOffset(int currentOffset, int size) {
        // Negative inputs count as 0, so offset -5 with size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(size, 0);
    }

    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private int parseUserLevel(String levelStr) {
        // Null, blank, non-numeric or out-of-int-range text falls back to level 1; surrounding
        // spaces are trimmed before parsing.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected int calculateExpPercent(long nowExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) return 100;
        // Whole percent of the way from the lower to the upper bound, clamped to 0..100: 150
        // between 100 and 300 gives 25. An empty or inverted span counts as full.
        long percent = ((nowExp - levelMinExp) * 100L) / (levelMaxExp - levelMinExp);
        return (int) Math.max(0L, Math.min(100L, percent));
    }

    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // Collects each run of letters, digits and underscores after a "#", without the mark, in
        // text order, keeping duplicates: "#a #b_1 #" gives a and b_1.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two or four images get two columns, one or fewer get one, and every other count gets
        // three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
