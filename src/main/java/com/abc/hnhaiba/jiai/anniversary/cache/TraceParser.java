/*
 * Turns raw counts, timestamps, phone numbers, tag arrays and dates into display strings, and
 * derives small scores and flags such as profile completeness, closeness level and whether a
 * message time or another page should be shown. The methods do not call one another. The only
 * shared state is the constant CLOSENESS_LEVEL_SCORE table, which getIntimacyLevel reads. The time
 * helpers read System.currentTimeMillis on each call, so their output depends on when they run.
 * Number formatting fixes Locale.US so decimals use a period, while the date formatters follow the
 * default locale and time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceParser {
    /**
     * Counts from 1 to 999 print as they are. Counts from 1000 to 9999 are divided by 1000 and
     * shown with one decimal and a "k" suffix, and larger counts are divided by 10000 with a "w"
     * suffix, so 1500 gives "1.5k" and 25000 gives "2.5w". Zero or a negative count gives an empty
     * string.
     */
    private String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * Math.max turns a negative value into "0". Otherwise 2500 gives "2.5k" and 3200000 gives
     * "3.2m".
     */
    private static String formatCharmValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000d);
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    /**
     * Integer division truncates to whole minutes, so a gap of 90 minutes gives "Active 1 h ago".
     * A timestamp in the future makes diff negative, which falls under the five-minute check and
     * reads "Online".
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60_000;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 60 * 24) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * A label is needed when there is no previous time (zero or negative) or when the two times
     * are more than three minutes apart. Math.abs makes the order of the two arguments irrelevant.
     */
    private boolean needShowMessageTime(long lastTime, long currentTime) {
        return lastTime <= 0 || Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    /**
     * Null and strings shorter than 7 characters come back unchanged. Longer ones keep the first
     * three and the last four characters around four asterisks, so "1234567890" becomes
     * "123****7890".
     */
    public String maskPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * The nickname adds 30, each other filled text field 20 and each album item 5, counting at
     * most six items. A full profile scores 100.
     */
    private int getInfoCompleteness(String nickname, String signature, String avatarUrl, int albumCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        // The signature and avatar are checked after trimming, but the nickname is not, so a
        // nickname made only of spaces still adds 30.
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        score += Math.min(albumCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Thresholds must stay in ascending order, because getIntimacyLevel stops at the first one
     * that is not reached. Reaching the i-th entry earns level i+1, which gives levels 0 to 5.
     */
    private static final int[] CLOSENESS_LEVEL_SCORE  = new int[]{10, 79, 272, 520, 1314};

    /**
     * Counts how many leading thresholds the score meets. A score of 300 passes 10, 79 and 272 but
     * not 520, giving level 3.
     */
    private static int getIntimacyLevel(int score) {
        int level = 0;
        for (int i = 0; i < CLOSENESS_LEVEL_SCORE.length && score >= CLOSENESS_LEVEL_SCORE[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Zero or a negative count hides the badge with an empty string, and anything above 99 is
     * capped to "99+".
     */
    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Below 1000 the meters are truncated to whole numbers, so 999.9 gives "999m". From 1000 on
     * the value is shown in kilometers with one decimal, so 1234 gives "1.2km". A negative
     * distance gives an empty string.
     */
    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * Null and blank entries are skipped and do not count toward the limit of five. Kept tags are
     * trimmed and joined with ", ", and the loop stops right after the fifth kept tag.
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int maxTag = 5;
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= maxTag) break;
        }
        return sb.toString();
    }

    /**
     * A zero or negative expiry is treated as expired, as is any time earlier than now.
     */
    private static boolean isVipExpired(long mVipExpireTime) {
        return mVipExpireTime <= 0 || mVipExpireTime < System.currentTimeMillis();
    }

    /**
     * A new SimpleDateFormat is built on each call, using the default locale and time zone. A
     * non-positive time gives an empty string.
     */
    public String formatVipExpireDate(long mVipExpireTime) {
        if (mVipExpireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(mVipExpireTime));
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1. The price is widened to long
     * before multiplying, so a large price times count cannot overflow int; 100 and 3 give 300.
     */
    private long getGiftCoinCost(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * Shows "just now" under a minute, whole minutes under an hour and whole hours under a day.
     * Older times show month/day and hour:minute. A future timestamp gives a negative diff and
     * reads "just now".
     */
    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 60 * 60_000) return diff / 60_000 + " min ago";
        if (diff < 24 * 60 * 60_000) return diff / (60 * 60_000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * The two ids are ordered with compareTo, so either argument order yields the same key:
     * ("b","a") and ("a","b") both give "a-b". If either id is null the result is an empty string.
     */
    public String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        return userId1.compareTo(userId2) < 0 ? userId1 + "-" + userId2 : userId2 + "-" + userId1;
    }

    /**
     * Negative input is clamped to 0, and hours appear only when nonzero. So 75 gives "01:15" and
     * 3725 gives "1:02:05".
     */
    public static String formatVoiceDuration(int seconds) {
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    private static boolean hasMoreData(int currentSize, int totalCount) {
        // True only when the total is positive and has not yet been reached. A total of 0 always gives
        // false.
        return totalCount > 0 && currentSize < totalCount;
    }

    /**
     * The index starts at the sign for this month and moves one ahead on or after that month's
     * boundary day. Then % 12 wraps past December. March 25 gives index 3, "Aries", and December
     * 25 gives 12 % 12 = 0, "Capricorn". The day itself is not range-checked.
     */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // day of each month on which the next sign begins
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= days[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    /**
     * Computes the same result as getConstellation, using the same tables, but can be called
     * without an instance.
     */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // day of each month on which the next sign begins
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= days[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    /**
     * Collects each run of ASCII letters, digits and underscores that follows a '#', without the
     * '#'. Matches keep their order and duplicates are kept, so "#go #go!" gives ["go", "go"]. The
     * pattern is compiled again on every call.
     */
    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

}
