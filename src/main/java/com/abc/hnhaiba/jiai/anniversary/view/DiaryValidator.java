/*
 * Converts raw values from chat, profile and feed data into display strings, badges, charges and
 * yes/no checks. The class holds no fields, so its methods share no state and can be called in any
 * order. Each method works only from its arguments, and several also read the system clock or the
 * default locale and calendar, so their results change with the time and device settings. Counts
 * are capped or shortened for display, and inputs at or below zero mostly give an empty string,
 * zero or false.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryValidator {

    /**
     * Buckets the timestamp's age against the current clock: under a minute, under an hour, under
     * a day, otherwise a month/day date in the default locale. A future timestamp gives a negative
     * difference and so reads "just now".
     */
    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Collects each run of ASCII letters, digits and underscores that follows a '#', without the
     * '#', in order of appearance. For example, "#a #b_1 #" yields ["a","b_1"], and duplicates are
     * kept.
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static long getMinuteCharge(int seconds, int pricePerMin) {
        if (seconds <= 0 || pricePerMin <= 0) return 0;
        // Rounds up to whole minutes: 61 seconds gives (61+59)/60 = 2, and 60 seconds gives 1.
        int minutes = (seconds + 59) / 60;
        // Widening to long before multiplying keeps a large minute count times price from
        // overflowing int.
        return (long) minutes * pricePerMin;
    }

    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // Recallable while no more than five minutes have passed; a future send time also passes,
        // since the difference is negative.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    public static String formatCharmValue(long charm) {
        // Negative values show as "0".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        // Rounds to one decimal with a US locale so the separator is a dot: 1500 becomes "1.5k".
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    private int resolveClosenessLevel(int score) {
        int[] levels = {10, 93, 264, 520, 1314};
        int level = 0;
        // Counts how many thresholds the score reaches, stopping at the first it misses. For
        // example, 300 passes 10, 93 and 264 but fails 520, giving level 3; results range from 0
        // to 5.
        for (int i = 0; i < levels.length && score >= levels[i]; i++) level++;
        return level;
    }

    protected boolean canLoadMore(int currentSize, int totalCount) {
        // Returns false when the total is zero or negative, so an empty list does not keep paging.
        return totalCount > 0 && currentSize < totalCount;
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // Counts above 99 collapse to "99+".
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    protected String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Unlisted type codes, including zero, give an empty label.
            default: return "";
        }
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels 3 and up carry the number, for example "SVIP3".
        return "SVIP" + vipLevel;
    }

    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's birthday has not come yet, comparing the month first
        // and then the day. Someone born on 20 May and checked on 10 May loses one year.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future would give a negative age, which is clamped to zero.
        return Math.max(age, 0);
    }

    private static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Picks the separator so an existing query string is extended rather than started again.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + width;
    }

    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // One image uses one column, two or four images use two, and three, five or more use
        // three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs count as zero, so the offset never moves backwards.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected boolean isVoiceDurationValid(long durationMs) {
        // Accepts an inclusive range of one to sixty seconds.
        return durationMs >= 1000 && durationMs <= 60000;
    }

    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // Uses the absolute difference, so the order of the two times does not matter; a last time
        // of zero or less always shows the time.
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000L;
    }

    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank and null tags are skipped and do not count toward the limit of four joined
            // tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            // The comma goes in only when a height was written first, so weight alone reads
            // "60kg".
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    protected String resolveSexLabel(String sex) {
        // Case-insensitive, and accepts null because the literal is the receiver.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    protected String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // Values of ten thousand and over are shown in units of ten thousand with a "w" suffix:
        // 12345 gives "1.2w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
}
