/*
 * Turns raw profile and chat values into display text (tag lines, shortened names, badges,
 * distances, counts, zodiac names) and runs small input checks. The class has no fields, so each
 * method stands alone and can be called in any order. Results depend only on the arguments, except
 * the age and membership checks, which also read the current clock. Most helpers share one shape:
 * a guard that returns an empty string or zero for out-of-range input, then a threshold or a cap.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.util.Calendar;
import java.util.Locale;

public class AnniversaryPresenter {
    /**
     * Joins up to five non-blank tags, each trimmed, with " / " between them. Null or blank
     * entries are skipped and do not count toward the five, so {" a ", null, "b"} gives "a / b".
     * Null or empty input returns an empty string.
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes before every kept tag except the first, so the text never ends
            // with " / ".
            if (count > 0) {
                builder.append(" / ");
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
     * A non-positive maxLen turns truncation off. Otherwise the name is cut to maxLen characters
     * and "..." is added, so ("abcdef", 3) gives "abc...".
     */
    public String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * Returns an empty string for zero or negative counts so the badge can be hidden, and caps the
     * text at "99+".
     */
    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Counts whole years between the birthday and today in the default time zone; zero or negative
     * input gives 0.
     */
    private int getAgeFromBirthday(long birthdayMs) {
        if (birthdayMs <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Takes one year off when today's month and day come before the birthday's month and
        // day.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday later than today would give a negative age, so the result is floored at 0.
        return Math.max(age, 0);
    }

    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming so a multi-line message stays on one line. Text
        // longer than 27 characters is cut to 27 and "..." is added.
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() > 27) {
            return normalized.substring(0, 27) + "...";
        }
        return normalized;
    }

    private boolean isMemberExpired(long expireTime) {
        // A zero or negative expiry counts as already expired, as does any time before now.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Scores out of 100: 30 for a non-empty nickname, 20 each for a non-blank signature and
     * avatar, and 5 per photo up to six. The nickname is not trimmed, so spaces alone still score.
     * Nickname, avatar and three photos give 30 + 20 + 15 = 65.
     */
    protected int calculateProfileCompletion(String nickname, String avatarUrl, String signature, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Works like the badge label but caps at "999+".
     */
    private static   String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Below 1000, meters are truncated to a whole number, so 999.9 gives "999m". From 1000 up it
     * shows kilometers with one decimal, so 1530 gives "1.5km". Negative input gives an empty
     * string.
     */
    private String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return ((int) meters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Leading and trailing spaces are ignored. What remains must be 1 to 16 ASCII letters, digits
     * or underscores.
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String normalized = nickname.trim();
        if (normalized.length() < 1 || normalized.length() > 16) {
            return false;
        }
        return normalized.matches("[A-Za-z0-9_]+");
    }

    /**
     * Needs exactly six characters, each passing Character.isDigit, which also accepts digits from
     * non-Latin scripts.
     */
    protected boolean checkSmsCode(String code) {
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
     * Same truncation rule as ellipsizeNickname.
     */
    private String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * Index month - 1 is the sign that runs until that month's boundary day; on or after that day
     * the next sign applies. January 25 meets boundary 20, so index 1 gives Aquarius. December 22
     * gives index 12, which % 12 wraps to Capricorn. The day is not range-checked.
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= boundaryDays[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    /**
     * Under 1000 the count is shown as is. Below 10000 it is shown in thousands with one decimal,
     * so 1500 gives "1.5k". Above that it is shown in units of ten thousand with a "w" suffix, so
     * 25000 gives "2.5w".
     */
    public String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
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
     * Same table and boundary rule as resolveZodiacSign.
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= boundaryDays[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    /**
     * The level is how many thresholds in a row the value reaches, from 0 to 5. For example, 100
     * reaches 10 and 65 but not 201, so the level is 2.
     */
    private int resolveClosenessLevel(int closeness) {
        int[] thresholds = {10, 65, 201, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length && closeness >= thresholds[i]; i++) {
            level = i + 1;
        }
        return level;
    }

    /**
     * Matching ignores case; null and any other code fall through to "Unknown".
     */
    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Same rule as formatDistance.
     */
    private static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return ((int) meters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Gives one column for zero or one image, two columns for two or four images (one or two full
     * rows), and three otherwise.
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Accepts 1 to 60 seconds inclusive.
     */
    public boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 60000;
    }
}
