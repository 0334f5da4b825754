/*
 * Standalone helpers for profile, call and VIP screens: body info text, per-minute call charges,
 * URL building, level progress, prices, nickname and content checks, and age. Also durations,
 * unread badges, charm values, closeness levels, profile completeness and tag joining. No fields
 * are kept and no method calls another. Results depend only on the arguments, apart from age,
 * which reads today's date in the default time zone.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.util.Calendar;
import java.util.Locale;

public class TraceValidator {

    private static String formatHeightWeight(int height, int weight) {
        // Adds the " | " separator only when both parts are positive.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    // started minutes are charged in full
    private static long calculateCallCost(int durationSec, int coinPerMinute) {
        if (durationSec <= 0 || coinPerMinute <= 0) {
            return 0;
        }
        // (durationSec + 59) / 60 rounds up in int: 61 s at 10 per minute gives 2 minutes and 20
        // coins, while 60 s gives 10.
        long minutes = (long) ((durationSec + 59) / 60);
        return minutes * coinPerMinute;
    }

    private String buildThumbnailUrl(String originalUrl, int size) {
        // Null, empty or a nonpositive size returns the input as it is.
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) {
            return originalUrl;
        }
        // Uses & when the URL already holds a ? and ? otherwise.
        String connector = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + connector + "thumb=" + size;
    }

    public static int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        // Gives the percentage of the way from currentLevelExp to nextLevelExp, truncated and
        // clamped to 0..100: (150, 100, 200) gives 50. A range of zero or less counts as 100.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, ((currentExp - currentLevelExp) * 100) / (nextLevelExp - currentLevelExp)));
    }

    private int getVipPackagePrice(int originPrice, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        // (300, 80) gives 240; the rate is clamped to 0..100 first.
        return originPrice * safeRate / 100;
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The trimmed name must be 2 to 20 ASCII letters, digits or underscores.
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar bday = Calendar.getInstance();
        bday.setTimeInMillis(birthday);
        // For someone born 15 June, the result on 14 June is one less than the year difference. A
        // 29 February birthday counts only from 1 March in other years.
        int age = now.get(Calendar.YEAR) - bday.get(Calendar.YEAR);
        // If today's month and day are earlier than the birthday's, one year is taken off. A
        // birthday in the future clamps to 0.
        if (now.get(Calendar.MONTH) < bday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == bday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < bday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static String formatCallDuration(int durationSec) {
        // 3725 gives 1:02:05 and 65 gives 01:05; negatives show as 00:00.
        int safeSec = Math.max(durationSec, 0);
        int hours = safeSec / 3600;
        int minutes = (safeSec % 3600) / 60;
        int seconds = safeSec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private String calculateMonthlyAverage(int incomeValue, int spendValue) {
        if (spendValue <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", incomeValue / (float) spendValue);
    }

    private int getNextPageOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    private boolean isMomentContentValid(String content, int imageCount) {
        // Blank text is valid only with at least one image. Nonblank text is valid up to 500
        // trimmed characters, with or without images.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    protected String formatUnreadCount(int unreadCount) {
        // 0 or less gives no badge, 1 to 99 show as numbers, and 100 shows as 99+.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public static String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000D);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000D);
    }

    public static int resolveClosenessLevel(int loveValue) {
        // Counts thresholds met from the lowest: 56 gives 1, 57 gives 2.
        int[] levelScores = {10, 57, 281, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelScores.length; i++) {
            if (loveValue >= levelScores[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private int getInfoCompleteness(String nickname, String intro, String avatar, int photoCount) {
        // Adds 30 for a nickname, 20 each for an intro and avatar, and 5 per photo for up to 6
        // photos, capped at 100. All filled with 2 photos gives 80. The nickname only has to be
        // nonempty; intro and avatar must not be blank.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private static String buildShareLink(String baseUrl, String userId) {
        // An empty base gives empty text, and a missing id gives the base unchanged. Otherwise
        // code= is added with & or ?.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (userId == null || userId.isEmpty()) {
            return baseUrl;
        }
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "code=" + userId;
    }

    private static String joinProfileTags(String[] tags) {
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
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            // Stops after three kept tags; blanks are skipped and do not count.
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    private long getMinuteCharge(int durationSec, int ratePerMinute) {
        if (durationSec <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // Rounds up in int, then multiplies in long: 119 s at 3 per minute gives 6.
        return (long) ((durationSec + 59) / 60) * ratePerMinute;
    }

}
