/*
 * Turns raw counts, timestamps, distances and text into display strings and yes/no checks: short
 * counters, relative times, tag lists, level progress and VIP time windows. The class has no
 * fields, so each method depends only on its arguments. The time-based methods also read the
 * system clock or the default calendar. No call order is needed, but results that use the clock
 * can change between two calls with the same input.
 */
package com.abc.hnhaiba.jiai.album.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintReporter {
    /**
     * Zero or below shows "0" and values under 1000 show as they are. Values under 10000 get one
     * decimal and a "k" suffix, and larger ones a "w" suffix per ten thousand: 1530 gives "1.5k"
     * and 25000 gives "2.5w". Locale.US keeps the decimal point a dot whatever the device locale.
     */
    public static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0)
            return "0";
        if (praiseCount < 1000)
            return String.valueOf(praiseCount);
        if (praiseCount < 10000)
            return String.format(Locale.US, "%.1fk", praiseCount / 1000.0f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000.0f);
    }

    /**
     * The recall window is two minutes, so a message sent 90 s ago gives true and one sent 121 s
     * ago gives false. A non-positive send time is never recallable. A future send time gives a
     * negative difference and counts as recallable.
     */
    public static boolean isMessageRecallable(long sendTimeMillis) {
        if (sendTimeMillis <= 0)
            return false;
        long now = System.currentTimeMillis();
        return now - sendTimeMillis <= 120_000L;
    }

    /**
     * Keeps at most five non-blank tags, trimmed and joined by ", ". Null or blank entries are
     * skipped and do not use up one of the five places.
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0)
            return "";
        StringBuilder tagStr = new StringBuilder();
        int count = 0;
        for (String item : tags) {
            if (item == null || item.trim().isEmpty())
                continue;
            if (count > 0) {
                tagStr.append(", ");
            }
            tagStr.append(item.trim());
            count++;
            if (count >= 5)
                break;
        }
        return tagStr.toString();
    }

    /**
     * Subtracts the birth year from the current year, then takes one off if this year's birthday
     * has not yet come, checking month first and then day. For example, someone born on 15 June
     * and checked on 10 June gets one year less. Both calendars use the default time zone, and a
     * negative result (a future date) is clamped to 0.
     */
    private int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0)
            return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Unliking takes the count down by one but never below zero.
     */
    private int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Sorts the timestamp's age into buckets: under a minute, whole minutes under an hour, whole
     * hours under a day (7,300,000 ms gives "2 h ago"), and otherwise month-day plus time. A
     * future timestamp gives a negative diff and shows "just now".
     */
    public String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60_000L)
            return "just now";
        if (diff < 3600_000L)
            return (diff / 60_000L) + " min ago";
        if (diff < 86400_000L)
            return (diff / 3600_000L) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * The level is the number of thresholds reached in a row, from 0 to 5. For example, 300
     * reaches 10, 73 and 243 but not 520, giving 3. The early break depends on the thresholds
     * being in ascending order.
     */
    private int resolveClosenessLevel(int closeness) {
        int[] thresholds = new int[] { 10, 73, 243, 520, 1314 };
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (closeness >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Collects the word after each '#', made of ASCII letters, digits and underscore, in order and
     * with repeats kept. "#a_1 #b-c" gives "a_1" and "b".
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty())
            return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * True only while the VIP end is still ahead and at most seven days (604,800,000 ms) away.
     */
    public static boolean shouldShowRenewTip(long vipEndTimeMillis) {
        long now = System.currentTimeMillis();
        long left = vipEndTimeMillis - now;
        return left > 0 && left <= 7L * 24 * 60 * 60 * 1000;
    }

    /**
     * Under 1000 m shows whole metres, truncated, so 999.9 gives "999m". From 1000 m it shows
     * kilometres with one decimal, so 1500 gives "1.5km". A negative distance gives an empty
     * string.
     */
    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0)
            return "";
        if (distanceMeters < 1000) {
            return ((int) distanceMeters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * Gives the percentage of the way from levelMin to levelMax, floored by integer division and
     * clamped to 0..100. Exp 150 in the range 100..300 gives 25. An empty or reversed range
     * reports 100.
     */
    protected int getLevelProgress(long currentExp, long levelMin, long levelMax) {
        if (levelMax <= levelMin)
            return 100;
        long progress = (currentExp - levelMin) * 100 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * A non-positive end time counts as expired, not as never-ending.
     */
    public boolean isVipExpired(long vipEndTimeMillis) {
        if (vipEndTimeMillis <= 0)
            return true;
        long now = System.currentTimeMillis();
        return vipEndTimeMillis < now;
    }

    /**
     * Uses the same future-only check as the renew tip, but with a three-day window.
     */
    private static boolean needShowVipDialog(long vipEndTimeMillis) {
        long now = System.currentTimeMillis();
        long left = vipEndTimeMillis - now;
        return left > 0 && left <= 3L * 24 * 60 * 60 * 1000;
    }

    /**
     * A post with no text is valid only if it has at least one image. A post with text must have
     * at most 300 characters after trimming, and the image count is then not checked.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 300;
    }

    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex))
            return "Male";
        if ("F".equalsIgnoreCase(sex))
            return "Female";
        return "Unknown";
    }

    /**
     * Accepts exactly eleven digits, starting with 1 and then a digit from 3 to 9. matches() needs
     * the whole string to fit, so spaces or a "+" prefix fail.
     */
    private static boolean checkMobileNumber(String phone) {
        if (phone == null)
            return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty())
            return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String formatDistance(double meters) {
        if (meters < 0)
            return "";
        if (meters < 1000) {
            return ((int) meters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * The price is cast to long before multiplying, so a large price times count cannot wrap
     * around int before the comparison.
     */
    protected boolean canAffordGift(long userGold, int giftPrice, int count) {
        return userGold >= (long) giftPrice * count;
    }

    /**
     * Accepts durations from 2 s to 60 s, both ends included.
     */
    protected boolean checkRecordDuration(long durationMillis) {
        long min = 2000;
        long max = 60_000;
        return durationMillis >= min && durationMillis <= max;
    }
}
