/*
 * Validates user input (nicknames, SMS codes, recording lengths) and turns raw numbers, text and
 * timestamps into display strings such as money, counts, durations, message previews and relative
 * times. It also derives small values: an intimacy level, a zodiac sign, hashtag lists, like
 * counts and a has-more-pages flag. The class holds no fields, so each method works only from its
 * arguments, and the time-based ones also read the system clock or the default calendar and time
 * zone. No call order is needed between them.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TracePresenter {

    /**
     * Trims first, so " ab " passes with length 2. It accepts 2 to 20 ASCII letters, digits or
     * underscores, and null gives false.
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        int length = trimmed.length();
        if (length < 2 || length > 20) {
            return false;
        }
        // matches must cover the whole trimmed string, so an inner space such as "a b" still
        // fails.
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Needs exactly six chars that each pass Character.isDigit, which also accepts non-ASCII
     * Unicode digits, not only 0-9.
     */
    public static boolean checkSmsCode(String smsCode) {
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
     * Both bounds are inclusive: 999 ms gives false, while 1000 and 30000 give true.
     */
    public boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 30 * 1000;
    }

    /**
     * Surrounding spaces are trimmed, so " 12 " gives 12. Blank text, non-numeric text and values
     * beyond int range such as "3000000000" all give 0.
     */
    private static int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected int getVipRemainDays(long vipExpireTime) {
        long now = System.currentTimeMillis();
        // A positive diff is ceiling-divided by a day: 1 ms gives 1, exactly 86,400,000 ms gives
        // 1, and one ms more gives 2.
        long diff = vipExpireTime - now;
        if (diff <= 0) {
            return 0;
        }
        // Round up to whole days
        return (int) ((diff + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    /**
     * Counts thresholds from the start until the first one the score misses. A score of 300
     * reaches 10, 83 and 268 but not 520, giving 3. Below 10 gives 0, and 1314 or more gives 5.
     */
    private int getIntimacyLevel(int score) {
        int[] levelThresholds = {10, 83, 268, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelThresholds.length && score >= levelThresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Locale.US keeps a dot separator so the ".00" check works. For example 1234 gives "12.34",
     * 1200 gives "12", and 1250 stays "12.50" because only a whole ".00" is stripped.
     */
    public static String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String text = String.format(java.util.Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Same rules as isValidNickname, but with an upper bound of 16 instead of 20.
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        int length = trimmed.length();
        if (length < 2 || length > 16) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Newlines become spaces before trimming, while carriage returns stay. Text of up to 19 chars
     * is returned as is, and longer text keeps 19 chars plus "...", so the result is at most 22
     * chars.
     */
    public static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() <= 19) {
            return trimmed;
        }
        return trimmed.substring(0, 19) + "...";
    }

    /**
     * Negative input is clamped to 0. The hours field appears only from 3600 up: 3725 gives
     * "1:02:05" and 125 gives "02:05".
     */
    private static String formatVoiceDuration(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Liking adds one with no upper cap, and unliking subtracts one but never goes below 0.
     */
    public static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Same shaping as getLastMessageDigest, but text is cut at 31 chars.
     */
    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() <= 31) {
            return trimmed;
        }
        return trimmed.substring(0, 31) + "...";
    }

    /**
     * Each '#' followed by a run of ASCII letters, digits or underscores yields that run without
     * the '#'. Order and duplicates are kept, so "#a #b_1 #a #" gives ["a", "b_1", "a"], and a
     * non-ASCII char ends a tag.
     */
    private String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Years are compared first, then DAY_OF_YEAR in the default time zone. So a post from Dec 31
     * seen on Jan 1 shows the full date, not "yesterday", because the years differ.
     */
    private String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Each cutoff is the first day of the next sign, so a day on or after it moves the index
     * forward by one month. March 25 gives index 2, and since 25 is at least 21 it moves to 3,
     * Aries. December 22 moves to index 12, which wraps to 0, Capricorn. The day itself is not
     * range-checked.
     */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacs = {
                "Capricorn",
                "Aquarius",
                "Pisces",
                "Aries",
                "Taurus",
                "Gemini",
                "Cancer",
                "Leo",
                "Virgo",
                "Libra",
                "Scorpio",
                "Sagittarius"
        };
        // First day of the next sign within each month
        int[] cutoff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= cutoff[index]) {
            index = month;
        }
        return zodiacs[index % 12];
    }

    /**
     * Calling equalsIgnoreCase on the literal makes null fall through to "Unknown" with no
     * exception; matching is case-insensitive.
     */
    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Same mapping as resolveSexLabel.
     */
    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Zero or negative counts give an empty string. "%.1f" rounds, so 1500 gives "1.5k", 9999
     * gives "10.0k", and 25000 gives "2.5w".
     */
    public static String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            float value = count / 1000.0f;
            return String.format(Locale.US, "%.1fk", value);
        }
        float value = count / 10000.0f;
        return String.format(Locale.US, "%.1fw", value);
    }

    /**
     * A page at least as large as the expected count is taken as a sign that more data exists. A
     * non-positive expectCount always gives false.
     */
    private static boolean hasMoreData(int dataSize, int expectCount) {
        if (expectCount <= 0) {
            return false;
        }
        return dataSize >= expectCount;
    }

    /**
     * Minutes and hours are floored: 119,999 ms gives "1 min ago" and 2.5 h gives "2 h ago".
     * Timestamps in the future make diff negative and show "just now". From 24 h on, the full date
     * is shown in the default zone.
     */
    public static String formatConversationTime(long timestamp) {
        long dayMillis = 24 * 60 * 60 * 1000;
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min ago";
        }
        if (diff < dayMillis) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(timestamp));
    }
}
