/*
 * Formatting and rule helpers: counters, intimacy level, discounted price, hashtags, charm value,
 * membership expiry, message previews, level progress, post times, content checks, zodiac sign,
 * voice duration, SMS code, conversation keys and paging. The class has no fields and each method
 * uses only its arguments, the system clock or the default calendar. The counter formatters here
 * return "0" for zero or negative input, so a count always shows. Out-of-range input is clamped or
 * given a default.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelReporter {
    /**
     * Zero or negative shows "0". Below 1000 the count prints as is, below 10000 with "k" (1500
     * gives "1.5k"), and from 10000 with "w" (25000 gives "2.5w").
     */
    protected String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * The thresholds ascend, and each one reached adds a level. The loop stops at the first one
     * missed, so the result is 0 to 5. Example: 300 points reach 10, 98 and 226 but not 520,
     * giving level 3.
     */
    protected int getIntimacyLevel(int intimacyPoints) {
        int[] thresholds = {10, 98, 226, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyPoints >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * The rate is a percent clamped to 0..100. Integer division rounds down, so 199 at 50 gives
     * 99, and a rate of 120 acts as 100.
     */
    public int calculateDiscountPrice(int originalPrice, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeRate / 100;
    }

    /**
     * Same counter rules as formatFansCount, with "0" for zero or negative.
     */
    protected String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * Tag names without '#', in order of appearance, duplicates kept.
     */
    private String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> labels = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            labels.add(matcher.group(1));
        }
        return labels.toArray(new String[0]);
    }

    /**
     * Negative values print "0". Thousands use "k" and millions use "m", so 15300 gives "15.3k".
     */
    public static String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    /**
     * A non-positive time counts as expired. An expiry equal to the current millisecond does not.
     */
    public boolean isMemberExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Newlines become spaces, then text over 30 chars keeps 30 plus "...".
     */
    public static String trimMessagePreview(String content) {
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 30) {
            cleaned = cleaned.substring(0, 30) + "...";
        }
        return cleaned;
    }

    /**
     * Same counter rules as formatFansCount.
     */
    public String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * Integer percent from currentLevelExp to nextLevelExp, rounded down and clamped to 0..100:
     * 150 between 100 and 300 gives 25. A span of zero or less returns 100 instead of dividing.
     */
    private static int getLevelProgress(long currentValue, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long span = nextLevelExp - currentLevelExp;
        long current = currentValue - currentLevelExp;
        long percent = current * 100 / span;
        return (int) Math.max(0L, Math.min(100L, percent));
    }

    /**
     * Compares calendar fields in the default zone. A different year gives the full date, the same
     * day gives HH:mm, and the previous day of the same year gives "yesterday". Any other case,
     * including later days this year, gives MM-dd.
     */
    protected String getPostTimeText(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar targetTime = Calendar.getInstance();
        targetTime.setTimeInMillis(timeMillis);

        if (now.get(Calendar.YEAR) != targetTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(targetTime.getTime());
        }

        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - targetTime.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(targetTime.getTime());
        } else if (daysDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(targetTime.getTime());
        }
    }

    /**
     * Blank text needs at least one image. Non-blank text must be at most 500 chars after
     * trimming.
     */
    public boolean isMomentContentValid(String text, int imageCount) {
        String safeText = text == null ? "" : text.trim();
        if (safeText.isEmpty()) {
            return imageCount > 0;
        }
        return safeText.length() <= 500;
    }

    /**
     * Same rules as getPostTimeText. On 1 January, a time from 31 December shows the full date.
     */
    public String formatMomentPublishTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * A month outside 1..12 gives an empty string, but day is not range-checked. Index m-1 of
     * names is the sign in effect at the start of month m, and cutoffs[m-1] is the day the next
     * sign begins.
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        // Before the cutoff day the sign started in the previous month, from it on the next sign applies
        int index = month - 1;
        if (day >= cutoffs[index]) {
            // month % 12 wraps December to index 0. So December 25, on or after cutoff 22, gives
            // Capricorn, the same as January 10.
            index = month % 12;
        }
        return names[index];
    }

    /**
     * Negative input counts as 0. Hours appear only when nonzero: 3725 gives "1:02:05" and 125
     * gives "02:05".
     */
    protected String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int sec = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, sec);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, sec);
    }

    /**
     * Requires exactly six chars that Character.isDigit accepts.
     */
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Orders the two ids by String.compareTo, so both participants get the same key: ("b", "a")
     * and ("a", "b") both give "a-b". A null id gives an empty key.
     */
    public static String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "-" + uid2;
        }
        return uid2 + "-" + uid1;
    }

    /**
     * Codes 1 to 5 map to placeholders, and any other code gives an empty string.
     */
    protected String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private boolean hasMoreData(int currentCount, int totalCount) {
        // True only while currentCount is still below a totalCount above 0.
        return totalCount > 0 && currentCount < totalCount;
    }

    /**
     * Delegates to hasMoreData, so a totalCount of 0 or less never allows loading more.
     */
    protected boolean canLoadMore(int currentCount, int totalCount) {
        return hasMoreData(currentCount, totalCount);
    }
}
