/*
 * Stateless display and rule helpers for profile cards, posts, greetings and presence. Each method
 * works only from its arguments, plus the clock or calendar for the time-based ones, and no method
 * calls another. Out-of-range numbers are clamped, and null strings are treated as empty or given
 * a fixed fallback.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.util.Calendar;
import java.util.Locale;

public class AnniversaryPresenter {
    /**
     * Null or blank tags are skipped without using a slot. At most four trimmed tags are joined
     * with " | ", so ["a", " ", "b"] gives "a | b".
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
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // Day of the month on which the next sign starts
        int[] endDays = new int[] { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
        String[] signs = new String[] {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int index = month - 1;
        // January 19 stays at index 0 (Capricorn) and January 20 moves to 1 (Aquarius). December
        // 22 reaches index 12, which wraps to 0 (Capricorn).
        int signIndex = day < endDays[index] ? index : month;
        return signs[signIndex % signs.length];
    }

    /**
     * A value that is not positive is left out, and the comma appears only between two parts: (0,
     * 60) gives "60kg".
     */
    public static String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weightKg);
            builder.append("kg");
        }
        return builder.toString();
    }

    /**
     * The match ignores case, so "m" also gives "Male". Null or any other code gives "Unknown".
     */
    private static String resolveSexLabel(String genderCode) {
        if ("M".equalsIgnoreCase(genderCode)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(genderCode)) {
            return "Female";
        }
        return "Unknown";
    }

    // A post needs either text of at most 500 characters or at least one media item
    private boolean checkPostContent(String postText, int mediaCount) {
        // Null counts as empty and the text is trimmed, so whitespace-only text needs at least one
        // media item. When there is text, the media count is not looked at.
        String text = postText == null ? "" : postText.trim();
        if (text.isEmpty()) {
            return mediaCount > 0;
        }
        if (text.length() > 500) {
            return false;
        }
        return true;
    }

    /**
     * Ten greetings block further greetings outright. Below that, 60000 ms must pass since the
     * last one.
     */
    private boolean canSendGreeting(long lastGreetTime, int totalGreetCount) {
        if (totalGreetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60_000L;
    }

    /**
     * Negative values print as "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    public String formatWealthValue(long value) {
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    protected String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000.0) {
            // The cast cuts the fraction rather than rounding it, so 999.9 gives "999m". From 1000
            // metres on, one decimal of kilometres is shown: 1234 gives "1.2km".
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    public String getOnlineStatusText(long lastActiveTime) {
        // Integer division gives whole minutes. A time in the future makes the value negative,
        // which shows as "Online". 90 minutes gives "Active 1 h ago", and 1440 or more gives
        // "Offline".
        long minutesAgo = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        if (minutesAgo < 5L) {
            return "Online";
        }
        if (minutesAgo < 60L) {
            return "Active " + minutesAgo + " min ago";
        }
        if (minutesAgo < 1440L) {
            return "Active " + (minutesAgo / 60) + " h ago";
        }
        return "Offline";
    }

    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A limit of zero or less turns truncation off. Otherwise the first maxLength characters
        // are kept and "..." is added.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private static String trimMessagePreview(String source) {
        if (source == null) {
            return "";
        }
        String preview = source.replace("\n", " ").trim();
        // The cut here is at 30 characters, and newlines are turned into spaces before trimming.
        if (preview.length() > 30) {
            return preview.substring(0, 30) + "...";
        }
        return preview;
    }

    /**
     * Keeps the first three and last four characters with "****" between them. Null or strings
     * shorter than 7 come back unchanged, and a 7-character string keeps all of its characters.
     */
    private static String formatDisplayPhone(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    public int calculateProfileCompletion(String nickname, String avatar, String signature, int imageCount) {
        int score = 0;
        // The nickname is only checked for emptiness, so whitespace still scores. Avatar and
        // signature are trimmed before the check.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // At most 6 images count, so the highest reachable score is 30 + 2 × 20 + 6 × 5 = 100.
        score += Math.min(imageCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        // Any count above 99 shows as "99+".
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private static int getIntimacyLevel(int value) {
        int[] thresholds = new int[] { 10, 90, 225, 520, 1314 };
        int level = 0;
        // The level rises while the value reaches each threshold in turn and stops at the first
        // one it misses: 9 gives 0, 10 gives 1, 300 gives 3 and 1314 or more gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (value >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    protected int getNextPageOffset(int currentPage, int pageSize) {
        // Both values are clamped at 0 and multiplied, so page 2 with size 20 gives offset 40.
        return Math.max(currentPage, 0) * Math.max(pageSize, 0);
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int totalGreetCount) {
        if (totalGreetCount >= 10) {
            return false;
        }
        long now = System.currentTimeMillis();
        // This cooldown is 30000 ms, with the same limit of ten greetings.
        return now - lastGreetTime >= 30_000L;
    }

    private int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        // Calendar.getInstance uses the default time zone and locale, so the age follows the
        // device's local date. For example, born in a March and checked in February of the next
        // year gives 1 − 1 = 0.
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // One year is taken off while today's month and day are still before the birthday's; a future
        // birthday is clamped to 0.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static boolean canAffordGift(long balance, int price, int count) {
        // The long cast before the multiply keeps price × count from overflowing an int.
        long totalCost = (long) price * count;
        return balance >= totalCost;
    }

    public boolean canLoadMore(int currentCount, int totalCount) {
        // A total of zero or less means there is nothing more to load.
        return totalCount > 0 && currentCount < totalCount;
    }
}
