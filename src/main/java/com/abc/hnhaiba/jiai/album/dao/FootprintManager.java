/*
 * Stateless helpers that turn epoch-millisecond timestamps, cent amounts, counts, scores and ids
 * into display text, flags or layout numbers. The class has no fields, so the methods do not
 * depend on each other and may be called in any order. Relative times read the current system
 * clock or a default-zone Calendar, so results change with when they run. Dates use
 * SimpleDateFormat with the default locale, while decimal numbers use Locale.US so the separator
 * stays a dot.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintManager {

    /**
     * Sorts the age of timestamp into buckets: under a minute, whole minutes under an hour, whole
     * hours under a day, and a month-day clock time after that. Division truncates, so 119 000 ms
     * ago gives "1 min ago". A future timestamp gives a negative diff and lands in "just now".
     */
    public static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * Minutes are truncated before comparing. For example, 4 min 59 s is "Online" and 90 minutes
     * is "Active 1 h ago". A full day or more is "Offline", and a future timestamp gives negative
     * minutes and so reads "Online".
     */
    private String formatLastActiveTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        long minutes = diff / (60 * 1000);
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Month 3 with day 21 reaches the cutoff of 21 and returns Aries, while day 20 stays on
     * Pisces. A month outside 1..12 returns an empty string before any array access.
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // From the month's cutoff on, a day moves to the next entry. For December that is index 12,
        // which % 12 wraps to 0. The day itself is never range-checked.
        int index = month - 1;
        if (day >= cutoffDays[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    /**
     * Formats cents with two decimals and drops a trailing ".00". So 1500 gives "15", 1550 gives
     * "15.50" and -100 gives "-1".
     */
    public static String formatCentToYuan(long cents) {
        String yuan = String.format(Locale.US, "%.2f", cents / 100d);
        if (yuan.endsWith(".00")) {
            yuan = yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * Any non-positive expireMs means no date and gives an empty string. Otherwise the date is
     * rendered in the default time zone.
     */
    public static String formatVipExpireDate(long expireMs) {
        if (expireMs <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireMs));
    }

    /**
     * Values below 1000 print as whole numbers, and negatives are clamped to "0". 1500 gives
     * "1.5k". Rounding to one decimal can push values near a bound up, so 999 999 gives "1000.0k".
     */
    public static String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000d);
        } else {
            return String.format(Locale.US, "%.1fm", charm / 1000000d);
        }
    }

    /**
     * Compares calendar fields, not elapsed time. Another year prints the full date, the same day
     * prints HH:mm, the previous day prints "yesterday", and other days print MM-dd. The year
     * check comes first, so a post from the last day of the previous year, seen on the first day
     * of the new one, shows the full date rather than "yesterday". A future day in the same year
     * gives a negative diffDay and prints MM-dd.
     */
    public String formatMomentPublishTime(long timestamp) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int diffDay = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * Skips null or blank tags, trims the rest, joins them with " / " and stops after three. For
     * example, {" a", "", "b", "c", "d"} gives "a / b / c". When every entry is blank, the result
     * is empty.
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int limit = 3;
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
            if (count >= limit) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Puts the lexicographically smaller id first, so both argument orders give the same key, e.g.
     * ("u2","u1") and ("u1","u2") both give "u1_u2". Equal ids give "id_id".
     */
    public static String buildConversationKey(String fromUserId, String toUserId) {
        if (fromUserId == null || toUserId == null) {
            return "";
        }
        return fromUserId.compareTo(toUserId) < 0 ? fromUserId + "_" + toUserId : toUserId + "_" + fromUserId;
    }

    /**
     * Same table and cutoff logic as resolveZodiacSign, including the December wrap through index
     * % 12.
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= cutoffDays[index]) {
            index = month;
        }
        return constellations[index % 12];
    }

    /**
     * When the trimmed text is empty, the post is valid only if it has at least one image. When
     * there is text, only its length counts, as at most 500 UTF-16 chars, and imageCount is
     * ignored.
     */
    public boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    /**
     * Gives the percentage of the way from currentThreshold to nextThreshold, truncated and
     * clamped to 0..100. For example, score 150 between 100 and 200 gives 50. A nextThreshold that
     * does not exceed currentThreshold returns 100 before the division could divide by zero or a
     * negative span.
     */
    public static int getLevelProgress(long currentScore, long currentThreshold, long nextThreshold) {
        if (nextThreshold <= currentThreshold) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (currentScore - currentThreshold) * 100L / (nextThreshold - currentThreshold)));
    }

    private static String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // Uses "&" when the URL already carries a query string. Otherwise "?" starts one.
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "from=" + inviteCode;
    }

    /**
     * 1234 gives "1.2k" and 12345 gives "1.2w". Float division and rounding to one decimal apply,
     * and non-positive counts give "0".
     */
    public static String formatFansCount(int count) {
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
     * Guards division by zero with "0". For example, total 10 over 3 months gives "3.3".
     */
    protected String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /**
     * The nickname at 30, two fields at 20 each plus 5 per tag up to 6 tags; the highest reachable
     * score is 100. Nickname is not trimmed, so whitespace still counts for it.
     */
    private int calculateProfileCompletion(String nickname, String avatar, String bio, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // Tags are capped at six, so tagCount 10 adds 30. The count is not floored at zero, so -2
        // subtracts 10.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // Exactly five minutes apart gives false. The absolute value makes out-of-order timestamps
        // count the same way.
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    /**
     * True only when totalPage is positive and currentPage is still below it.
     */
    private static boolean canLoadMore(int currentPage, int totalPage) {
        return totalPage > 0 && currentPage < totalPage;
    }

    private boolean checkRecordDuration(long millis) {
        // Accepts 1 to 30 seconds, with both ends inclusive.
        return millis >= 1000 && millis <= 30 * 1000;
    }

    /**
     * Zero or one image uses one column. Two and four use two columns, so four forms a 2x2 grid.
     * Every other count uses three.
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
