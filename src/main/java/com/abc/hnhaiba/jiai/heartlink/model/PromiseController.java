/*
 * Formatting and checking helpers for profile, feed and price display. Each method takes plain
 * values and returns a string, number or flag, and the class keeps no fields, so calls need no
 * order and share no state. The publish-time and age helpers read the current clock and the
 * default time zone or locale on each call. Number formats pin Locale.US, so the decimal separator
 * is always a dot. Null or empty input gives an empty string, zero, false or a default value,
 * except for the image URL helper, which hands its input back unchanged.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PromiseController {

    /**
     * String.matches needs the whole string to match: eleven digits, a leading 1, then a digit
     * from 3 to 9. So 13812345678 passes, while 12812345678 or any twelve-digit value fails.
     */
    protected boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Joins at most five non-blank tags with ", " and trims each one. Null or blank entries are
     * skipped and not counted, so {" a ", null, "", "b"} gives "a, b". The counter is checked
     * after appending, so the loop stops right after the fifth kept tag.
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            if (++count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * Below 1000 the raw value is shown, with negatives clamped to 0. From 1000 up to 999999 the
     * value is shown in thousands with one decimal, so 1530 gives "1.5k". Larger values are shown
     * in millions, so 2500000 gives "2.5m".
     */
    public static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    /**
     * Follows the same skip-and-trim rule as buildUserTagText but stops after four kept tags.
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            if (++count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * Uses "&" when the URL already has a "?", otherwise "?". So "a.jpg" with 200 gives
     * "a.jpg?thumb=200", and "a.jpg?x=1" gives "a.jpg?x=1&thumb=200". A null or empty URL, or a
     * width of 0 or less, returns the input as is, null included.
     */
    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    /**
     * The nickname only needs to be non-empty, but the avatar and profile count only when they are
     * non-blank after trimming.
     */
    public int getInfoCompleteness(String nickname, String avatar, String profile, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (profile != null && !profile.trim().isEmpty()) score += 20;
        // Each photo adds 5, counting at most six: all three fields plus six photos gives 70 + 30
        // = 100.
        score += Math.min(photoCount, 6) * 5;
        // Only the upper bound is clamped here, so a photoCount of -2 takes 10 off the score.
        return Math.min(score, 100);
    }

    /**
     * Negative values count as 0. Offset 20 with page size 10 gives 30, and offset -5 with size 10
     * gives 10.
     */
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * A total of 0 or less always gives false, even when nothing has been loaded yet.
     */
    protected boolean hasMoreData(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    /**
     * Counts how many thresholds in the table the score reaches; the early break depends on the
     * table rising. A score of 300 passes 10, 66 and 237 but not 520, so it gives level 3. Under
     * 10 gives 0, and 1314 or more gives 5.
     */
    public static int resolveClosenessLevel(int closenessScore) {
        // Closeness score needed to reach each level
        int[] upgradeScores = {10, 66, 237, 520, 1314};
        int level = 0;
        for (int threshold : upgradeScores) {
            if (closenessScore >= threshold) level++; else break;
        }
        return level;
    }

    /**
     * Compares calendar fields in the default time zone. A different year gives the full date, the
     * same day of year gives the clock time, and the day before gives "yesterday". Any other
     * difference within the year gives month-day, including a later day this year, whose
     * difference is negative.
     */
    protected String formatMomentPublishTime(long timestamp) {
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
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Takes the difference in years, minus one if this year's birthday has not come yet (month
     * first, then day). Someone born on day 20 of month 8, checked 24 years later on day 19 of
     * month 8, gets 23; on day 20 they get 24. A timestamp of 0 or less, or a birthday in the
     * future, gives 0.
     */
    private static int getAgeFromBirthday(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);

        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Needs exactly six characters, each of which passes Character.isDigit; that check also
     * accepts non-ASCII digits.
     */
    private static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * True for ids that start with "sys_" or equal one fixed id. Both checks are case-sensitive.
     */
    public boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("sys_") || "10000".equals(accountId);
    }

    /**
     * Splits the seconds into hours, minutes and seconds, and shows hours only when there is at
     * least one. So 75 gives "01:15" and 3725 gives "1:02:05". Negative input shows "00:00".
     */
    private static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * The discount is the share of the base price that is kept, clamped to 0–100, and the integer
     * division rounds down. So 999 at 85 gives 84915 / 100 = 849.
     */
    public static int calculateDiscountPrice(int basePrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return basePrice * safeDiscount / 100;
    }

    /**
     * Same clamped, rounded-down calculation as calculateDiscountPrice.
     */
    private static int getVipPackagePrice(int basePrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return basePrice * safeDiscount / 100;
    }

    /**
     * A negative distance gives "". Under 1000 the cast drops the fraction, so 999.9 gives "999m".
     * Otherwise the distance is shown in kilometres with one decimal, so 2340 gives "2.3km".
     */
    private static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * Blank or unparsable input, including values outside int range, falls back to 1. Parsed
     * values pass through unchanged, even 0 or negatives.
     */
    private int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * When the trimmed text is empty, the post is accepted only if it has at least one image.
     * Non-empty text must be at most 140 UTF-16 units as counted by String.length, whatever the
     * image count.
     */
    private static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 140;
    }

    /**
     * After trimming, the nickname must be 2–12 ASCII letters, digits or underscores. A space
     * inside the name fails the pattern.
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }
}
