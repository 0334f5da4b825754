/*
 * Helpers that turn profile, social and membership data into display strings, percentages and
 * levels: ages, counts scaled with k or w suffixes, relative publish times, voice lengths, profile
 * completeness and hashtag lists. No fields exist, so methods share no state and need no call
 * order. Only calculateAge, formatMomentPublishTime and isVipExpired also read the current clock.
 * Numbers are formatted with Locale.US, and dates use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryPresenter {

    /**
     * Zero or negative birth times return 0. The final Math.max turns a birth date in the future
     * into 0 instead of a negative age.
     */
    protected int calculateAge(long birthDate) {
        if (birthDate <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is subtracted while this year's month and day have not yet reached the birth
        // month and day.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /**
     * Values under 1,000 print as they are, with negatives shown as 0; 12,300 gives "12.3k" and
     * 4,500,000 gives "4.5m".
     */
    public static String formatCharmValue(long value) {
        if (value < 1_000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1_000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    /**
     * Rounds up to whole minutes: 59 s and 60 s both bill 1 minute, while 61 s bills 2. The long
     * cast keeps the product from overflowing int.
     */
    protected long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Unliking never goes below zero, so a count of 0 stays 0; liking adds one with no upper cap.
     */
    private static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * Compares calendar fields in the default time zone, not elapsed time. Another year prints the
     * full date, the same day prints only the clock time, the previous day of the year prints
     * "yesterday", and other days this year print month and day. A later day this year gives a
     * negative dayDiff and also lands on month and day.
     */
    private String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return format.format(target.getTime());
    }

    /**
     * Zero or negative counts give an empty string. Counts from 1,000 to 9,999 are scaled by a
     * thousand, so 2,500 gives "2.5k"; from 10,000 up they are scaled by ten thousand with a "w"
     * suffix, so 123,456 gives "12.3w".
     */
    public static String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1_000) {
            return String.valueOf(count);
        }
        if (count < 10_000) {
            return String.format(Locale.US, "%.1fk", count / 1_000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    /**
     * Scales the same way as formatFansCount, but zero or negative counts print "0" rather than
     * nothing.
     */
    private static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1_000) {
            return String.valueOf(count);
        }
        if (count < 10_000) {
            return String.format(Locale.US, "%.1fk", count / 1_000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    /**
     * Returns how far currentExp has moved from minExp towards maxExp, clamped to 0–100; 150
     * between 100 and 200 gives 50. An empty or inverted range counts as full, 100.
     */
    public static int getLevelProgress(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        long ratio = (currentExp - minExp) * 100L / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, ratio));
    }

    /**
     * Zero or negative times give an empty string; otherwise the date uses dots as separators.
     */
    protected String getMemberExpireText(long expiredAt) {
        if (expiredAt <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expiredAt));
    }


    /**
     * The level is how many thresholds closeness reaches before the first one it misses, from 0 to
     * 5; 64 reaches 10 and 64, which gives 2.
     */
    public int resolveClosenessLevel(int closeness) {
        int[] thresholds = {10, 64, 220, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (closeness < threshold) {
                break;
            }
            level++;
        }
        return level;
    }

    /**
     * Under 1 km the meters are truncated, so 999.9 gives "999m"; from 1,000 up it prints
     * kilometers with one decimal, so 2,340 gives "2.3km". Negative distances give an empty
     * string.
     */
    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1_000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1_000.0);
    }

    /**
     * The gap must exceed three minutes (180,000 ms) in either direction; a missing previous time
     * always shows a timestamp.
     */
    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 180_000;
    }

    /**
     * Splits the total into hours, minutes and seconds, and shows the hour part only when it is
     * nonzero: 125 gives "02:05" and 3,725 gives "1:02:05". Negative input counts as zero.
     */
    private String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds)
                : String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
    }

    /**
     * The nickname only has to be non-empty, while bio and location must contain more than
     * whitespace.
     */
    protected int calculateProfileCompletion(String nickname, String bio, String location, int photoCount) {
        int rate = 0;
        if (nickname != null && !nickname.isEmpty()) {
            rate += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            rate += 20;
        }
        if (location != null && !location.trim().isEmpty()) {
            rate += 20;
        }
        // At most 6 photos count, worth 30 points, so this method reaches 30 + 2 × 20 + 30 = 100.
        rate += Math.min(photoCount, 6) * 5;
        return Math.min(rate, 100);
    }

    /**
     * Widens the price to long before multiplying, so the total cannot overflow int.
     */
    public boolean canAffordGift(long coinValue, int coinPrice, int count) {
        return coinValue >= (long) coinPrice * count;
    }

    /**
     * Each # followed by ASCII letters, digits or underscores yields the text after the #, in
     * order and with repeats kept, so "#run #run_2 #run" gives run, run_2, run. Any other
     * character ends a tag.
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * A time of zero or less counts as expired, as does any time before now.
     */
    public static boolean isVipExpired(long expiredTime) {
        return expiredTime <= 0 || expiredTime < System.currentTimeMillis();
    }

    /**
     * Marks a conversation as system when the id has the "official_" prefix or equals "8888"
     * exactly; null or empty ids are never system.
     */
    public static boolean isSystemConversation(String userId) {
        return userId != null && !userId.isEmpty() && (
                userId.startsWith("official_") || "8888".equals(userId));
    }

    /**
     * Accepts only exactly six characters that Character.isDigit accepts.
     */
    private static boolean checkSmsCode(String verifyCode) {
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Scores the same way as calculateProfileCompletion: 30 for a nickname, 20 each for a
     * non-blank bio and location, and 5 per photo up to six, capped at 100. A nickname plus 2
     * photos gives 40.
     */
    private static int getInfoCompleteness(String nickname, String bio, String location, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (location != null && !location.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }
}
