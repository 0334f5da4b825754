/*
 * Stateless helpers for profile, chat and membership screens. They score profile completeness,
 * pull hashtags from text, work out call charges, intimacy levels and level progress, and format
 * previews, times, distances and labels. There are no fields, and no method calls another, so
 * there is no shared state or call order. Time checks read the system clock, and date work uses
 * the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryReporter {
    // 30 points for the avatar, 20 per other filled text field plus 5 per photo (up to six),
    // capped at 100.
    public static int getInfoCompleteness(String avatar, String nickname, String signature, int photoCount) {
        // The avatar is only tested for being empty, not blank, so a whitespace-only avatar still
        // scores 30. For example, an avatar and a nickname with 2 photos give 30 + 20 + 10 = 60.
        int score = (avatar == null || avatar.isEmpty()) ? 0 : 30;
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // The text fields give at most 70 and photos at most 30, so everything filled with six or
        // more photos gives 100. A negative photoCount lowers the score.
        return Math.min(score + (Math.min(photoCount, 6) * 5), 100);
    }

    private boolean isMemberExpired(long expireTime) {
        // Zero or a negative expire time counts as expired, as does any time before now.
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    private static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // 0 or below hides the badge with "", and 100 or more shows "99+".
        return count > 99 ? "99+" : String.valueOf(count);
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Allows 1 to 20 characters after trimming, all ASCII letters, digits or underscore, so a
        // single "a" passes.
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each "#" followed by word characters yields those characters without the "#". Matching
        // stops at the first other character, so "#fun!" gives "fun". A lone "#" gives nothing,
        // and repeated tags are kept in order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // Charges per started minute.
    private long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // (seconds + 59) / 60 counts started minutes, so 61 s at price 10 gives 2 × 10 = 20, and
        // 60 s gives 10. The product is taken in long.
        return (long) ((seconds + 59) / 60) * pricePerMinute;
    }

    // True when the membership ends within the next seven days.
    public boolean shouldShowRenewTip(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        // 604800000 ms is seven days. An expiry already passed (remaining 0 or less) gives false,
        // so no tip shows.
        return remaining > 0 && remaining <= 604800000;
    }

    public String getGenderText(String gender) {
        // Comparison ignores case, and null or any other value gives "Unknown".
        return "M".equalsIgnoreCase(gender) ? "Male" : "F".equalsIgnoreCase(gender) ? "Female" : "Unknown";
    }

    private String getLastMessageDigest(String message) {
        if (message == null) {
            return "";
        }
        String trimmed = message.replace("\n", " ").trim();
        // Newlines become spaces, and text over 18 characters is cut to 18 plus "...".
        return trimmed.length() > 18 ? trimmed.substring(0, 18) + "..." : trimmed;
    }

    private String getDistanceText(double meters) {
        if (meters < 0.0d) {
            return "";
        }
        // 999.9 gives "999m" and 1234 gives "1.2km". Negative input gives "".
        return meters < 1000.0d ? ((int) meters) + "m" : String.format(Locale.US, "%.1fkm", Double.valueOf(meters / 1000.0d));
    }

    public static String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        // Same digest form with a 24-character limit, so a 30-character message shows its first 24
        // then "...".
        String trimmed = message.replace("\n", " ").trim();
        return trimmed.length() > 24 ? trimmed.substring(0, 24) + "..." : trimmed;
    }

    // The level is the number of thresholds reached.
    private int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 87, 277, 520, 1314};
        int level = 0;
        // The thresholds must stay ascending because the loop stops at the first one not reached.
        // 300 passes 10, 87 and 277 but not 520, giving level 3. The bound 5 matches the array
        // length.
        for (int index = 0; index < 5 && intimacy >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    private static String formatConversationTime(long time) {
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 60000) {
            return "just now";
        }
        if (elapsed < 3600000) {
            return (elapsed / 60000) + " min ago";
        }
        if (elapsed < 86400000) {
            return (elapsed / 3600000) + " h ago";
        }
        // Under a minute gives "just now", under an hour whole minutes, under a day whole hours.
        // Older times show the date only.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    private static int computeLikeCountAfterToggle(int count, boolean liked) {
        if (liked) {
            return count + 1;
        }
        // Unliking never takes the count below zero, so (0, false) gives 0.
        return Math.max(0, count - 1);
    }

    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // 1 is the year field, 2 the month and 5 the day of the month
        int age = now.get(1) - birth.get(1);
        // Before this year's birthday the last year is not yet complete, so one is taken off.
        if (now.get(2) < birth.get(2)
                || (now.get(2) == birth.get(2)
                && now.get(5) < birth.get(5))) {
            age--;
        }
        // A future birthday gives a negative difference, which is shown as 0.
        return Math.max(age, 0);
    }

    // The percentage is clamped to 0..100.
    private int calculateDiscountPrice(int price, int percent) {
        // 199 at 85 percent gives 16915 / 100 = 169, rounded down.
        return (price * Math.max(0, Math.min(100, percent))) / 100;
    }

    public int getLevelProgress(long current, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) {
            return 100;
        }
        // For current 150 in the range 100 to 300: 50 × 100 / 200 = 25. Values below the start
        // clamp to 0 and values past the end to 100. An empty or inverted range returns 100 before
        // any division by zero.
        return (int) Math.max(0L, Math.min(100L, ((current - levelStart) * 100) / (levelEnd - levelStart)));
    }

    // Each entry holds the first day of the month on which the next sign begins.
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Month 12 day 25 reaches index 12, which % 12 wraps to "Capricorn". Earlier December days
        // stay on "Sagittarius".
        return signs[(day < startDays[index] ? index : month) % 12];
    }

    /**
     * Codes 1 to 5 give bracketed labels, and any other code gives "".
     */
    protected String getMessageTypeLabel(int type) {
        switch (type) {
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

    private boolean canLoadMore(int loadedCount, int pageSize) {
        // A short or empty page means the end. A pageSize of zero or below never allows more
        // loading.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
