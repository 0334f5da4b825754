/*
 * Stateless helpers that turn raw counts, timestamps, user ids and post text into short display
 * strings or yes/no checks. The class has no fields, so no method depends on another and they can
 * be called in any order. The time-based methods read the system clock on each call. The
 * calendar-based ones also use the default time zone and locale, so their output changes with the
 * moment of the call and the device settings.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleParser {
    /**
     * Caps the badge at two digits: zero or a negative value gives an empty string, 5 gives "5"
     * and 150 gives "99+".
     */
    public String buildBadgeLabel(int value) {
        if (value <= 0) return "";
        if (value > 99) return "99+";
        return String.valueOf(value);
    }

    public String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Codes 1 to 5 map to bracketed placeholders; any other code gives an empty string rather than
     * null.
     */
    protected String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected long calculateCallCost(int seconds, int minuteUnitPriceCent) {
        if (seconds <= 0 || minuteUnitPriceCent <= 0) return 0;
        // Rounds up to whole minutes: 61 seconds gives (61 + 59) / 60 = 2 minutes, while exactly
        // 60 seconds gives 1.
        int minutes = (seconds + 59) / 60;
        // Casting to long before multiplying keeps a large minute count times price from
        // overflowing int.
        return (long) minutes * minuteUnitPriceCent;
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // Once five greetings are counted for the day, no further greeting is allowed however long
        // ago the last one was.
        if (todayGreetCount >= 5) return false;
        // A lastGreetTime of 0 makes the difference huge, so a first greeting always passes the
        // 30-second gap.
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L;
    }

    public static boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        // matches needs the whole string to fit: 11 digits, a leading 1 and a second digit from 3
        // to 9, so spaces or a prefix fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when a height was written, so weight alone gives "60kg"
            // and both give "170cm, 60kg".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division truncates, so 179 seconds is 2 minutes and still shows as online; a
        // future time gives a negative count and also shows online.
        long minutes = diff / (60 * 1000L);
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        // Example: 150 minutes gives "Active 2 h ago"; a full day or more falls through to
        // offline.
        if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    private String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        // Only a same-year day-of-year gap is compared: 0 shows the clock time, 1 shows yesterday,
        // and any other gap shows month and day.
        int day = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (day == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (day == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Matching is case-sensitive and needs either the exact id or the prefix.
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    public int getIntimacyLevel(int intimacyValue) {
        // Thresholds ascend, so the loop stops at the first one not reached: 300 passes 10, 79 and
        // 282 and gives level 3, below 10 gives 0, and 1314 or more gives 5.
        int[] thresholds = {10, 79, 282, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    private String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) return String.valueOf(fansCount);
        // The US locale keeps the decimal point a dot; 1500 gives "1.5k", and 9999 rounds to
        // "10.0k".
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000F);
        // From 10000 upward the unit is ten thousand, so 25000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", fansCount / 10000F);
    }

    public String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        // A time in the future gives a negative difference and also lands here.
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    public boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Whitespace-only text counts as empty, so such a post is valid only with at least one
        // image.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 140;
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore follow the '#', so "#big_day!" yields
        // "big_day"; repeats are kept in order of appearance.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int resolveClosenessLevel(int intimacyValue) {
        // Same stepping as getIntimacyLevel but with lower middle thresholds, so 70 gives level 2
        // here and level 1 there.
        int[] thresholds = {10, 63, 216, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank entries are skipped without using up one of the five slots.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    protected boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        // abs makes the order of the two times irrelevant; messages exactly five minutes apart get
        // no divider.
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000L;
    }

    private boolean isMemberExpired(long expireTime) {
        // Zero or negative means no expiry time was set, and it counts as expired just like any
        // past time.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two and four images use two columns, giving 2x1 and 2x2 grids; three, and five or more,
        // use three columns.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
