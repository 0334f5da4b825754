/*
 * Stateless helpers that turn raw profile, post, chat and counter values into display text or
 * clamped numbers. The class has no fields, so the methods share no state and can be called in any
 * order. Each one checks its own inputs and falls back to a fixed value (empty string, 0, 100 or
 * "Unknown") instead of throwing. The time-based ones read System.currentTimeMillis on every call,
 * so the same input can give a different result later.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryParser {

    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The regex matches '#' followed by one or more ASCII letters, digits or underscores, and
        // group 1 leaves out the '#'. For example, "hi #fun_1 #x! #" yields ["fun_1", "x"],
        // because a lone '#' matches nothing. The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int calculateExpPercent(long current, long levelExp, long nextLevelExp) {
        // If the next threshold is not above the current one, the range would be zero or negative,
        // so 100 is returned before any division.
        if (nextLevelExp <= levelExp) {
            return 100;
        }
        long progress = current - levelExp;
        long range = nextLevelExp - levelExp;
        // Multiplying before dividing keeps integer precision: current 150, level 100, next 300
        // gives 50*100/200 = 25. A value below levelExp gives negative progress, which is clamped
        // to 0, and anything past the range is clamped to 100.
        return (int) Math.max(0, Math.min(100, progress * 100 / range));
    }

    private static boolean isValidPhone(String phone) {
        // String.matches must match the whole string, so only exactly 11 digits pass, starting
        // with 1 and then a digit from 3 to 9. Spaces, a plus sign and separators all fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public int getLevelProgress(long exp, long levelExp, long nextLevelExp) {
        if (nextLevelExp <= levelExp) {
            return 100;
        }
        // This is the same arithmetic as calculateExpPercent: exp 250 with levels 200 to 400 gives
        // 50*100/200 = 25.
        return (int) Math.max(0, Math.min(100, (exp - levelExp) * 100 / (nextLevelExp - levelExp)));
    }

    public static int updatePraiseCount(int count, boolean liked) {
        if (liked) {
            return count + 1;
        }
        // Unliking subtracts one but stops at 0, so a count that is already 0 stays 0.
        return Math.max(0, count - 1);
    }

    /**
     * Joins the first three non-blank tags, each trimmed, with " / ". The count is kept so that
     * separators go only between appended tags: ["a", " ", " b ", "c", "d"] gives "a / b / c".
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    private static String resolveSexLabel(String sex) {
        // equalsIgnoreCase returns false for null, so a null sex falls through to "Unknown"
        // without a null check.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"
        };
        // First day of the next sign in each month
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // A day before the month's cutoff keeps the sign at index month-1; otherwise the next sign
        // is taken, and month % 12 wraps December to index 0. Month 3, day 25: 25 >= 21, so
        // signs[3] is "Aries". Month 12, day 25: 25 >= 22, so signs[0] is "Capricorn".
        return signs[day < days[index] ? index : (month % 12)];
    }

    /**
     * Counts how many thresholds likeCount reaches, which gives 0 to 5. For example, 300 reaches
     * 10, 53 and 289, so the result is 3.
     */
    protected int getIntimacyLevel(int likeCount) {
        int[] levels = {10, 53, 289, 520, 1314};
        int level = 0;
        for (int target : levels) {
            if (likeCount >= target) {
                level++;
            }
        }
        return level;
    }

    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division is formatted to one decimal with Locale.US, so the separator is always
        // '.'. A total of 10 over 3 months gives "3.3", and a non-positive months value returns
        // "0" before any division.
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The window is 120000 ms after sendTime. A sendTime in the future gives a negative
        // difference, which also passes.
        return System.currentTimeMillis() - sendTime <= 120000L;
    }

    /**
     * The score adds 30 for a non-empty nickname (whitespace counts, since only isEmpty is
     * checked), 20 each for a non-blank signature and avatar, and 5 per photo for up to 6 photos.
     * For example, nickname, avatar and 2 photos give 30+20+10 = 60. The full score is exactly
     * 100.
     */
    public static int calculateProfileCompletion(String nickname, String signature, String avatar,
                                                 int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static int computeLikeCountAfterToggle(int current, boolean liked) {
        if (liked) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    /**
     * Converts cents to two decimals with '.' and drops a trailing ".00": 1500 gives "15" and 1550
     * gives "15.50".
     */
    public static String formatPriceText(long priceCent) {
        String text = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    private int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0, so offset -5 with page 10 gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Sends stop at 20 for the day. Below that, at least 10 s must have passed since lastSendTime.
     */
    private boolean canSendGreeting(long lastSendTime, int dayCount) {
        if (dayCount >= 20) {
            return false;
        }
        long interval = 10 * 1000L;
        return System.currentTimeMillis() - lastSendTime >= interval;
    }

    private static String buildConversationKey(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) {
            return "";
        }
        // Ordering the ids with compareTo gives the same key whichever user is passed first:
        // ("b","a") and ("a","b") both give "a:b".
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + ":" + userIdB;
        }
        return userIdB + ":" + userIdA;
    }

    /**
     * Under 10 minutes is "Online", under an hour shows whole minutes, under a day shows whole
     * hours, and anything later is "Offline". A gap of 25.9 minutes shows "Active 25 min ago". A
     * future time gives a negative difference and shows "Online".
     */
    private static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minute = 60 * 1000L;
        long min10 = 10 * minute;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < min10) {
            return "Online";
        }
        if (diff < hour) {
            return "Active " + (diff / minute) + " min ago";
        }
        if (diff < day) {
            return "Active " + (diff / hour) + " h ago";
        }
        return "Offline";
    }

    /**
     * Values below 1000 are shown as they are, with negatives shown as 0. Larger values get one
     * decimal: 1500 gives "1.5k" and 2345678 gives "2.3m".
     */
    private String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    protected String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }
}
