/*
 * Static and instance helpers that turn raw profile, chat, feed and membership values into display
 * text, counts and yes/no checks. Each method reads only its arguments and, in the time-based
 * ones, the current clock from System.currentTimeMillis. Results can therefore change as time
 * passes, but there is no shared state and no required call order. Null, blank or unparsable input
 * gets a fallback such as 1, 0, an empty string or an empty array instead of an exception.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryReporter {
    /**
     * Null, blank or non-numeric text falls back to level 1, and so do values beyond int range,
     * because those also raise NumberFormatException. Spaces are trimmed before parsing, so " 7 "
     * gives 7. Negative text such as "-3" parses and is returned as it is.
     */
    public static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Joins trimmed tags with " / " between them. Blank or null entries are skipped without using
     * a slot, so {" a ", null, "b"} gives "a / b".
     */
    protected String buildUserTagText(String[] tags) {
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
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            // Checked after the increment, so the fifth kept tag is appended before the loop
            // stops.
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Buckets the age of a timestamp against the current clock: under a minute, whole minutes
     * under an hour, whole hours under a day, then a month-day and clock stamp in the default
     * locale. The divisions truncate, so 119 seconds gives "1 min ago". A future timestamp makes
     * diff negative and lands in "just now".
     */
    private static String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * True when there is no earlier message (a time of zero or less) or when the two times lie
     * more than five minutes apart. Math.abs makes the order of the two arguments irrelevant.
     */
    public boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    /**
     * Scores a profile out of 100: avatar 30, nickname 20, intro 20 and 5 per photo for up to six
     * photos. Nickname and intro count only when not blank after trimming, while the avatar URL
     * counts whenever it is non-empty. A negative photo count subtracts points, e.g. -2 photos
     * with only an avatar gives 30 - 10 = 20.
     */
    public int getInfoCompleteness(String avatarUrl, String nickname, String intro, int photoCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * One column for zero or one image, and two for exactly two or four images, e.g. 4 images lay
     * out as two rows of two. Any other count gets three columns.
     */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Forces a timestamp when there is no earlier message. Otherwise it is shown only after a gap
     * of more than three minutes, so exactly 180,000 ms shows nothing.
     */
    protected boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }

    /**
     * Refuses once 20 greetings have been sent today. Below that, at least ten seconds must have
     * passed since lastGreetAt.
     */
    private boolean canSendGreeting(long lastGreetAt, int todayGreeted) {
        if (todayGreeted >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetAt >= 10 * 1000;
    }

    // Partial days count as a whole day.
    private static int getVipRemainDays(long expireTime) {
        // Rounds up with integer arithmetic: adding one day minus a millisecond before dividing
        // makes 1 ms left count as 1 day and exactly 24 h count as 1 day, while 24 h plus 1 ms
        // gives 2.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long oneDay = 24L * 60L * 60L * 1000L;
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    /**
     * Accepts 2 to 15 seconds, both ends inclusive, given in milliseconds.
     */
    private boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2 * 1000 && durationMs <= 15 * 1000;
    }

    /**
     * Values below 1,000 print as whole numbers, with negatives clamped to "0". Up to 999,999 they
     * get one decimal and a k suffix, e.g. 1,500 gives "1.5k", and larger values get an m suffix.
     * Locale.US keeps a dot as the decimal mark.
     */
    public String formatWealthValue(long coins) {
        if (coins < 1000) {
            return String.valueOf(Math.max(coins, 0));
        }
        if (coins < 1000000) {
            return String.format(Locale.US, "%.1fk", coins / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", coins / 1000000.0);
    }

    private static boolean canAffordGift(long coinBalance, int unitPrice, int count) {
        // The price is widened to long before multiplying, so a large unit price times count does
        // not wrap around int.
        return coinBalance >= (long) unitPrice * count;
    }

    /**
     * Collects the letters, digits and underscores after each #, in order and with repeats, so "hi
     * #Fun_1! #x" yields {"Fun_1", "x"}. A lone # adds nothing.
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Zero or negative shows "0" and counts below 1,000 show exactly. Below 10,000 the count gets
     * one decimal with k, e.g. 2,500 gives "2.5k". From 10,000 the count is divided by 10,000 with
     * a w suffix, e.g. 25,000 gives "2.5w".
     */
    private static String formatCommentCount(int count) {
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
     * Posts with blank text are valid only when they carry at least one image. Otherwise the
     * trimmed text may be up to 500 characters, and the image count is then ignored.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    /**
     * Zero or negative counts give an empty string, and counts above 99 collapse to "99+".
     */
    public String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Zero or negative gives "0", and counts below 1,000 show exactly. Below 10,000 the count gets
     * one decimal with k; beyond that it is divided by 10,000 with a w suffix.
     */
    private static String formatVisitorCount(int count) {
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
     * A null or empty base gives an empty string, and a missing code returns the base as it is.
     * The separator is & when the URL already contains ?, so "a?x=1" with code "Q" becomes
     * "a?x=1&code=Q".
     */
    private static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String split = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + split + "code=" + inviteCode;
    }

    // Partial days count as a whole day.
    public static int calculateVipLeftDays(long vipExpireTime) {
        // A past expiry, or one at the current millisecond, returns 0.
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long oneDayMillis = 24L * 60L * 60L * 1000L;
        return (int) ((diff + oneDayMillis - 1) / oneDayMillis);
    }

    /**
     * Zero or a negative expiry is treated as expired. Otherwise the expiry must be strictly
     * before now, so an expiry equal to the current millisecond is still active.
     */
    public static boolean isMemberExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }
}
