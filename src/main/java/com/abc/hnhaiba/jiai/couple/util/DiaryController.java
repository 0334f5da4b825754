/*
 * Stateless helpers that turn raw profile, chat, billing and time values into display text or
 * yes/no checks. They cover tag joining, compact counts, distances, cent prices, per-minute
 * charges, relative post and chat times, level lookup and age from a birth timestamp. There are no
 * fields, so the methods can be called in any order. The time-based methods read the clock or a
 * fresh Calendar on each call, so their results shift as time passes. The validators return false
 * on null instead of throwing.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryController {

    /**
     * Skips null or blank entries, trims the rest and joins at most three with " / ". For example
     * {" a ", null, "b", "c", "d"} gives "a / b / c". A null array, an empty array or one holding
     * only blanks gives "".
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder tagBuilder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                tagBuilder.append(" / ");
            }
            tagBuilder.append(tag.trim());
            added++;
            // The cap counts only tags that were kept, so skipped blanks do not use up any of the
            // three slots.
            if (added >= 3) {
                break;
            }
        }
        return tagBuilder.toString();
    }

    /**
     * Weights are nickname 30, signature 20, hobby 20 and 5 per photo. A nickname is checked
     * without trimming, while the other two texts are trimmed. For example, a nickname, a hobby
     * and 2 photos give 30 + 20 + 10 = 60.
     */
    private int getInfoCompleteness(String nickname,
                                          String signature,
                                          String hobby,
                                          int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (hobby != null && !hobby.trim().isEmpty()) {
            score += 20;
        }
        // Photos beyond six add nothing, so 9 photos count as 30.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Non-positive counts show "0". Counts below 1000 are shown as they are. Counts below 10000
     * are divided by 1000 with a "k" suffix, and larger ones are divided by 10000 with a "w"
     * suffix. For example 1234 gives "1.2k", 25000 gives "2.5w" and 9999 rounds to "10.0k".
     */
    public static String formatLikeCount(int count) {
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
     * Prints cents as a two-decimal amount and drops a trailing ".00". For example 1500 gives
     * "15", 1550 gives "15.50" and 5 gives "0.05".
     */
    private static String formatCentToYuan(long cent) {
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    /**
     * Surrounding spaces are ignored. The trimmed text must be 2 to 20 characters of ASCII
     * letters, digits or underscore only, so an inner space fails. isValidNickname applies the
     * same rule.
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String safeNickname = nickname.trim();
        if (safeNickname.length() < 2 || safeNickname.length() > 20) {
            return false;
        }
        if (!safeNickname.matches("[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }

    /**
     * Negative input gives "". Below 1000 the meters are truncated, so 999.9 gives "999m".
     * Anything larger is shown in km with one decimal, so 2340 gives "2.3km".
     */
    private static String getDistanceText(double rawDistanceMeters) {
        if (rawDistanceMeters < 0) {
            return "";
        }
        if (rawDistanceMeters < 1000) {
            return (int) rawDistanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", rawDistanceMeters / 1000.0);
    }

    /**
     * For example 61 s at 30 cents per minute rounds up to 2 minutes, giving 60. A non-positive
     * duration or price gives 0.
     */
    private static long calculateCallCost(int seconds, int priceCentPerMin) {
        if (seconds <= 0 || priceCentPerMin <= 0) {
            return 0;
        }
        // Every started minute is charged in full
        int minutes = (seconds + 59) / 60;
        // The cast comes before the multiply, so the product is computed as a long.
        return (long) minutes * priceCentPerMin;
    }

    /**
     * A post from another calendar year shows yyyy-MM-dd. The same day shows HH:mm, and exactly
     * one day earlier shows "yesterday". Any other difference within the year, including a later
     * day, shows MM-dd. The default time zone and locale apply.
     */
    public String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar postDate = Calendar.getInstance();
        postDate.setTimeInMillis(postTime);

        // The year is compared first because DAY_OF_YEAR only lines up within one year. So Dec 31
        // seen on Jan 1 shows a full date, not "yesterday".
        boolean sameYear = now.get(Calendar.YEAR) == postDate.get(Calendar.YEAR);
        if (!sameYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postDate.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postDate.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postDate.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postDate.getTime());
    }

    /**
     * Counts the bounds reached in order and stops at the first one missed, giving 0 to 5. For
     * example 300 passes 10, 95 and 296 but misses 520, so it returns 3.
     */
    protected int getIntimacyLevel(int intimacy) {
        // Minimum intimacy needed for each level
        int[] levelBounds = new int[]{10, 95, 296, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelBounds.length; i++) {
            if (intimacy >= levelBounds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Minutes and hours are truncated, so 125 s gives "2 min ago" and 90 min gives "1 h ago". A
     * future timestamp gives a negative difference and so shows "just now". At a day or more the
     * label is MM-dd HH:mm.
     */
    private static String getChatTimeLabel(long timestamp) {
        long diffMs = System.currentTimeMillis() - timestamp;
        if (diffMs < 60 * 1000) {
            return "just now";
        }
        if (diffMs < 60 * 60 * 1000) {
            return (diffMs / (60 * 1000)) + " min ago";
        }
        if (diffMs < 24 * 60 * 60 * 1000) {
            return (diffMs / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Rounds the remaining time up to whole days. 1 ms left gives 1, exactly 24 h gives 1 and 24 h
     * plus 1 ms gives 2. Expired input gives 0.
     */
    private static int calculateVipLeftDays(long expireAt) {
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Needs exactly six characters that each pass Character.isDigit, which also accepts non-ASCII
     * Unicode digits.
     */
    private boolean isValidVerifyCode(String code) {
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
     * Types 1 to 5 map to bracketed placeholders, and any other value gives "".
     */
    protected String resolveMessageDigest(int messageType) {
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
            default:
                return "";
        }
    }

    /**
     * Non-positive parts are left out. For example (170, 60) gives "170cm / 60kg", (0, 60) gives
     * "60kg" and (0, 0) gives "".
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String safeNickname = nickname.trim();
        if (safeNickname.length() < 2 || safeNickname.length() > 20) {
            return false;
        }
        return safeNickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * Negative inputs are clamped to 0 before adding, so (-5, 20) gives 20.
     */
    public int getNextPageOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    /**
     * Whole years, minus one if today's month and day are still before the birthday's. A non-positive
     * or future birthday gives 0.
     */
    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(birthday);

        // The age starts as the plain year difference. For a birthday of 15 Jun, the 10 Jun check
        // gives the year difference minus one.
        int age = now.get(Calendar.YEAR) - date.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < date.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == date.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < date.get(Calendar.DAY_OF_MONTH))) {
            age = age - 1;
        }
        return Math.max(age, 0);
    }

    /**
     * Uses the same round-up-per-minute rule as calculateCallCost. For example 125 s at 10 cents
     * gives 3 minutes, so 30.
     */
    protected long getMinuteCharge(int durationSeconds, int priceCentPerMinute) {
        if (durationSeconds <= 0 || priceCentPerMinute <= 0) {
            return 0;
        }
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * priceCentPerMinute;
    }

    /**
     * Uses the same year and month-day rule as getAgeFromBirthday.
     */
    private static int calculateAge(long birthDate) {
        if(birthDate <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Both bounds are inclusive, so 1000 and 15000 ms pass and 999 fails.
     */
    public boolean checkRecordDuration(long durationMs) {
        final long MIN_RECORD_DURATION = 1000L;
        final long MAX_RECORD_DURATION = 15000L;
        return durationMs >= MIN_RECORD_DURATION && durationMs <= MAX_RECORD_DURATION;
    }
}
