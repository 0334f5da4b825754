/*
 * Stateless helpers that turn raw numbers, strings and timestamps into display text, scores and
 * yes/no checks for profiles, chats, gifts and media. No method reads or writes instance state,
 * and the only shared value is the separator used to build chat ids. The time-based checks read
 * the system clock, and the date formatting uses the default locale and time zone on each call, so
 * results depend on when they run. The methods can be called in any order.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryValidator {

    private static final String PRIVATE_CHAT_SEPARATOR = "_";

    /**
     * Maps a numeric message type to a bracketed placeholder. Type 0 and any value outside 1 to 5
     * give an empty string, so plain or unknown types get no placeholder.
     */
    private static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            case 0:
            default:
                return "";
        }
    }

    /**
     * A non-positive expiry counts as expired, so a missing timestamp of 0 never reads as active.
     * An expiry exactly equal to the current millisecond is still active.
     */
    public static boolean isVipExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Each argument is clamped at 0 before adding: offset 20 with 10 loaded gives 30, and a
     * negative loadedCount adds nothing.
     */
    private int calculateNextOffset(int offset, int loadedCount) {
        return Math.max(offset, 0) + Math.max(loadedCount, 0);
    }

    /**
     * Zero or one image uses one column. Two and four use two, so four fills a 2 by 2 grid. Three,
     * and five or more, use three.
     */
    private static int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    private static final String VOICE_DURATION_FORMAT = "%d:%02d:%02d";
    private static final String VOICE_DURATION_FORMAT_SHORT = "%02d:%02d";

    /**
     * Negative durations clamp to 0, and hours appear only when non-zero: 3725 s gives 1:02:05,
     * while 125 s gives 02:05. Locale.US keeps the digits ASCII on any device locale.
     */
    private String formatCallDuration(int durationSeconds) {
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, VOICE_DURATION_FORMAT, hours, minutes, seconds);
        }
        return String.format(Locale.US, VOICE_DURATION_FORMAT_SHORT, minutes, seconds);
    }

    /**
     * Zero or negative counts show nothing. Below 1000 the exact number shows, then one decimal
     * with a k suffix, and from 10000 a w suffix: 1500 gives 1.5k and 25000 gives 2.5w. Rounding
     * makes 9999 show as 10.0k.
     */
    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * Collects the run of ASCII letters, digits and underscores after each #, without the #, in
     * order and with duplicates kept. For example, "#hi #a_b #!" yields hi and a_b. Null or empty
     * text gives an empty array, never null.
     */
    protected String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Null, blank, non-numeric or out-of-int-range input falls back to 1, not 0. Whitespace is
     * trimmed first, so " 7 " parses as 7.
     */
    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Joins at most five trimmed, non-blank tags with ", ". Skipped blanks do not count toward the
     * limit, so {"a", " ", "b"} gives "a, b".
     */
    private String joinProfileTags(String[] tags) {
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
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Example: display and school with 3 photos gives 30 + 20 + 15 = 65. Photos beyond 6 add
     * nothing.
     */
    public int getInfoCompleteness(String display, String school, String career, int photoCount) {
        int completeness = 0;
        // The display value is not trimmed, so whitespace alone still scores. The highest possible
        // total here is 30 + 2 x 20 + 6 x 5 = 100.
        if (display != null && !display.isEmpty()) completeness += 30;
        if (school != null && !school.trim().isEmpty()) completeness += 20;
        if (career != null && !career.trim().isEmpty()) completeness += 20;
        completeness += Math.min(photoCount, 6) * 5;
        return Math.min(completeness, 100);
    }

    /**
     * Parses like parseSafeInt, but the fallback for null, blank or unparseable input is 0.
     */
    public static int parseUserLevel(String rawLevel) {
        if (rawLevel == null || rawLevel.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Levels above 2 append their number, so 3 gives SVIP3. Zero or negative gives an empty
     * string.
     */
    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    private String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    /**
     * Counts whole years by calendar fields in the default time zone. A non-positive birthday
     * means unknown and gives 0, and a birthday after today also clamps to 0.
     */
    private static int getAgeFromBirthday(long birthdayTime) {
        if (birthdayTime <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Age drops by one while today's month and day are still before the birthday's month and day.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    // Same id for both participants: the smaller id always comes first.
    public static String getPrivateChatId(String viewId, String targetId) {
        // Either id being null gives an empty string.
        if (viewId == null || targetId == null) {
            return "";
        }
        // compareTo orders the ids as strings, not numbers, so ids 9 and 10 give "10_9" from
        // either side.
        if (viewId.compareTo(targetId) < 0) {
            return viewId + PRIVATE_CHAT_SEPARATOR + targetId;
        }
        return targetId + PRIVATE_CHAT_SEPARATOR + viewId;
    }

    /**
     * Newlines become spaces before trimming so the preview stays on one line. Text longer than 23
     * characters keeps its first 23 plus "...", for at most 26.
     */
    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String displayText = content.replace("\n", " ").trim();
        if (displayText.length() > 23) {
            displayText = displayText.substring(0, 23) + "...";
        }
        return displayText;
    }

    /**
     * Negative values show as 0. From 1000 a k suffix applies, and from one million an m suffix:
     * 1500 gives 1.5k and 2500000 gives 2.5m.
     */
    private static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0L));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    // Appends the OSS resize parameter for the requested width.
    private String buildThumbnailUrl(String url, int width) {
        // A null or empty url, or a non-positive width, returns the url unchanged. A url that
        // already has a query gets the parameter after & instead of ?.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Below 1000 meters the value is truncated to whole meters, so 999.9 gives 999m. From 1000 it
     * shows kilometers with one decimal, so 1500 gives 1.5km.
     */
    protected String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * The long cast comes before the multiply, so 100000 x 100000 stays exact at 10^10 instead of
     * wrapping in int arithmetic.
     */
    public boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        return balance >= (long) giftPrice * giftCount;
    }

}
