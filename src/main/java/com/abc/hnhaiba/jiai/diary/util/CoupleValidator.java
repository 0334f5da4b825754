/*
 * Stateless helpers for profile, VIP, feed and paging display. They compute level progress and
 * age, map codes to labels, shorten counts, add query parameters to image URLs, and validate SMS
 * codes and voice lengths. Without fields, every method depends only on its arguments; the
 * clock-based ones also read the current time, and the date ones the default time zone. Bad or
 * missing input returns a fallback value instead of throwing.
 */
package com.abc.hnhaiba.jiai.diary.util;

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
     * Gives how far current sits between min and max as 0..100, e.g. (150, 100, 200) gives 50.
     * Values outside the range are clamped, and an empty or inverted range counts as complete at
     * 100. The arithmetic is in long.
     */
    private static int getLevelProgress(long current, long min, long max) {
        if (max <= min) {
            return 100;
        }
        long value = (current - min) * 100 / (max - min);
        return (int) Math.max(0, Math.min(100, value));
    }

    /**
     * Matching ignores case, and null or any other code gives "Unknown", since equalsIgnoreCase
     * returns false for null.
     */
    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Zero or negative timestamps mean unknown and give 0. Both calendars use the default time
     * zone, so the birthday boundary follows the device's local date.
     */
    protected int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one while this year's month and day haven't reached the birth
        // month and day. Future birth dates end up 0 through the max below.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Percent clamped to 0..100 is the fraction kept, with truncating integer division: 99 at 50
     * gives 49.
     */
    protected int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * "#a #b_2!" yields ["a","b_2"]; characters outside letters, digits and underscore end a tag.
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<String>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * "Online" here needs under 3 minutes; older times step to minutes, then whole hours, then
     * "Offline" from 24 hours.
     */
    protected String getOnlineStatusText(long lastUpdateTime) {
        long diffMinutes = (System.currentTimeMillis() - lastUpdateTime) / (60 * 1000);
        if (diffMinutes < 3) {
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

    /**
     * Needs exactly six characters that Character.isDigit accepts, which includes non-ASCII
     * Unicode digits as well as 0-9.
     */
    protected boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Float division formatted to one decimal: 10 over 4 months gives "2.5". Zero or negative
     * months give "0".
     */
    private String calculateMonthlyAverage(int total, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        float average = (float) total / (float) monthCount;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * Suffix k is thousands and w is ten-thousands, e.g. 1500 gives "1.5k" and 25000 gives "2.5w".
     * Rounding can show 9999 as "10.0k".
     */
    protected String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * The date is written in the default locale and time zone; zero or negative means no expiry
     * and gives "".
     */
    public String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    /**
     * Adds an image-processing query that resizes to width size, joining with & or ? depending on
     * whether a query exists. Null, empty URL or non-positive size returns the input unchanged.
     */
    public static String buildThumbnailUrl(String originUrl, int size) {
        if (originUrl == null || originUrl.isEmpty() || size <= 0) {
            return originUrl;
        }
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "x-oss-process=image/resize,w_" + size;
    }

    /**
     * Same joining rule as buildThumbnailUrl, but the parameter is thumb=size.
     */
    private String appendImageResizeParam(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + size;
    }

    /**
     * The tip window is one day (86400000 ms) before expiry; an already expired time gives false.
     */
    public static boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 86400000L;
    }

    /**
     * Negative values show "0". The k and m suffixes use one decimal, so 1500 gives "1.5k" and
     * 999999 rounds to "1000.0k".
     */
    private static String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    /**
     * Non-positive maxLength disables cutting; otherwise the result is the first maxLength chars
     * plus "...".
     */
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Negative offset or page size count as 0, so (-5, 20) gives 20.
     */
    private int calculateNextOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    /**
     * Blank and null tags are skipped; at most three trimmed tags are joined with " | ".
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * One photo or fewer gives 1 column, 2 or 4 photos give 2, and every other count gives 3.
     */
    public static int calculateGridColumns(int photoCount) {
        if (photoCount <= 1) {
            return 1;
        }
        if (photoCount == 2 || photoCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Both bounds inclusive: 1000 through 15000 ms are valid.
     */
    private boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000
                && durationMillis <= 15000L;
    }

    /**
     * Same mapping as calculateGridColumns, for an instance caller.
     */
    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
