/*
 * Stateless helpers for chat and profile screens: badge and unread labels, message previews, call
 * charges, time dividers and relative times, completeness scores, tag joining, praise counts,
 * ages, distances and input checks. No fields are shared, so calls are independent.
 * formatConversationTime, getPostTimeText and getAgeFromBirthday read the current clock and
 * default time zone, so the same input can give different text later.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 踪迹混杂业务规则工具。
 */
public class FootprintReporter {

    /**
     * Zero or negative counts give "". Counts from 100 up show "99+".
     */
    protected String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * Line breaks become spaces before trimming. Text longer than 19 characters is cut to 19
     * characters plus "...".
     */
    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() <= 19) {
            return normalized;
        }
        return normalized.substring(0, 19) + "...";
    }

    /**
     * Partial minutes are charged as whole ones because the seconds are rounded up: 61 s makes (61
     * + 59) / 60 = 2 minutes, and 60 s makes 1. A non-positive duration or price costs 0.
     */
    private long calculateCallCost(int seconds, int pricePerMinuteCents) {
        if (seconds <= 0 || pricePerMinuteCents <= 0) {
            return 0;
        }
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinuteCents;
    }

    /**
     * Caps at "999+" from 1000 up. Non-positive counts give "".
     */
    private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 999 ? "999+" : String.valueOf(count);
    }

    /**
     * A non-positive previous time is treated as no previous message, so a divider is shown.
     * Otherwise the absolute gap must be more than 5 minutes; exactly 300000 ms shows no divider,
     * and the order of the two times does not matter.
     */
    public static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    /**
     * Null gives "". A non-positive maxLength turns off the cut. A longer nickname keeps maxLength
     * characters and gets "...".
     */
    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Under one minute, including future timestamps with a negative difference, gives "just now".
     * Then it uses truncated minutes (90 s gives "1 min ago") and truncated hours. From 24 h it
     * shows the date and time in the default locale and zone.
     */
    public static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 60 * 60_000L) {
            return diff / 60_000L + " min ago";
        }
        if (diff < 24 * 60 * 60_000L) {
            return diff / (60 * 60_000L) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Name 30, profession 20, education 20, and 5 per photo for up to 6 photos: 30 + 20 + 20 + 30
     * = 100. The name only needs to be non-empty, while the other two must be non-blank after
     * trimming. A negative photoCount lowers the score.
     */
    protected int getInfoCompleteness(String realName, String profession, String education, int photoCount) {
        int score = 0;
        if (realName != null && !realName.isEmpty()) {
            score += 30;
        }
        if (profession != null && !profession.trim().isEmpty()) {
            score += 20;
        }
        if (education != null && !education.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * A different calendar year shows the full date. Within the same year, the day-of-year
     * difference picks the form: 0 gives the time, 1 gives "yesterday", and any other value,
     * including a later day this year, gives month-day. The day before a new year therefore shows
     * the full date, not "yesterday".
     */
    public static String getPostTimeText(long createTime) {
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);
        if (current.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int day = current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (day == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Keeps at most four trimmed, non-blank tags joined by " | ". Null and blank entries are
     * skipped without counting.
     */
    private static String joinProfileTags(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tagArray) {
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

    /**
     * Nickname 30 when non-empty, introduction and city 20 each when non-blank, plus 5 per photo
     * for up to 6 photos, capped at 100. For example, a nickname and 2 photos give 40.
     */
    public static int calculateProfileCompletion(String nickname, String introduction, String city, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (introduction != null && !introduction.trim().isEmpty()) {
            score += 20;
        }
        if (city != null && !city.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Non-positive counts give "". Up to 999 the count is shown as is, then with one decimal place
     * in "k" below 10000 and in "w" from 10000 up, so 12345 gives "1.2w".
     */
    public String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * Text that is empty after trimming needs at least one image. Otherwise up to 300 trimmed
     * characters are accepted, whatever the image count.
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 300;
    }

    /**
     * Whole-year difference in the default time zone, reduced by one while this year's birth month
     * and day are still ahead, and floored at 0. A non-positive timestamp gives 0.
     */
    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar current = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = current.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (current.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (current.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && current.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Rounds the duration up to whole minutes before pricing: 125 s is 3 minutes, so a price of 50
     * gives 150. A non-positive duration or price gives 0.
     */
    public static long getMinuteCharge(int seconds, int pricePerMinuteCents) {
        if (seconds <= 0 || pricePerMinuteCents <= 0) {
            return 0;
        }
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinuteCents;
    }

    /**
     * "M" and "F" match in either case. Null or any other value gives "Unknown".
     */
    private static String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Negative input gives "". Below 1000 the value is truncated to whole metres. From 1000 up it
     * is shown in km with one decimal place, so 1550 gives "1.6km".
     */
    public static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000D);
    }

    /**
     * matches covers the whole string: 11 digits, starting with 1, with the second digit from 3 to
     * 9.
     */
    public static boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Accepts 2000 to 60000 ms, both ends included.
     */
    public static boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2000 && durationMs <= 60000;
    }

    /**
     * True only when the last page came back full and pageSize is positive.
     */
    public boolean canLoadMore(int currentCount, int pageSize) {
        return pageSize > 0 && currentCount >= pageSize;
    }
}
