/*
 * Builds profile and feed display values such as joined tags, level progress, distances, badges,
 * like counts, intimacy levels, zodiac signs and body info. It also provides paging and permission
 * checks. No fields are declared, so each method depends only on its arguments and, for the recall
 * check, on the system clock. Numbers use Locale.US, and dates use the default locale.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelController {
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped without counting, and the loop stops after five kept
        // tags: {"a", " ", "b"} gives "a / b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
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

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // This version needs at least 2 characters, so a single letter fails.
        return value.length() >= 2 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    public static int getLevelProgress(long currentExp, long levelStart, long nextLevelExp) {
        if (nextLevelExp <= levelStart) {
            return 100;
        }
        // For example, 150 within 100..300 gives 25, and results are clamped to 0..100.
        long percent = (currentExp - levelStart) * 100 / (nextLevelExp - levelStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private int getInfoCompleteness(String nickname, String signature, String avatar, int photoCount) {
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
        // The maximum is 30 + 20 + 20 + 30 from six photos, so a full profile reaches exactly 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Official ids here use a "sys_" prefix.
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    public static String buildBadgeLabel(int value) {
        if (value <= 0) {
            return "";
        }
        return value > 99 ? "99+" : String.valueOf(value);
    }

    private int parseGiftCount(String rawNumber) {
        if (rawNumber == null || rawNumber.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(rawNumber.trim());
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    private static int computeLikeCountAfterToggle(int originCount, boolean isLiked) {
        if (isLiked) {
            return originCount + 1;
        }
        // Unliking never goes below 0, while liking adds 1 with no upper cap.
        return Math.max(0, originCount - 1);
    }

    private static int getVipPackagePrice(int originalPrice, int discountRate) {
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeDiscount / 100;
    }

    private static int getIntimacyLevel(int intimacyValue) {
        // The array must stay in ascending order for the early break to be correct.
        int[] thresholds = {10, 52, 226, 520, 1314};
        int level = 0;
        // The level is the count of thresholds reached: 9 gives 0, 52 gives 2, and 1314 or more
        // gives 5.
        for (int threshold : thresholds) {
            if (intimacyValue < threshold) {
                break;
            }
            level++;
        }
        return level;
    }

    private String getMemberExpireText(long memberUntil) {
        if (memberUntil <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // This uses the prefix "Expire: ", not "Expires on ".
        return "Expire: " + format.format(new Date(memberUntil));
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] arrHightLight = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // 每月切换到下一个星座的起始日
        int[] sharedValue = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // For example, December 22 gives index 12, which wraps to Capricorn at the modulo.
        if (day >= sharedValue[index]) {
            index = month;
        }
        return arrHightLight[index % 12];
    }

    public static boolean canLoadMore(int loadedCount, int totalCount) {
        // A zero or negative total means there is nothing more to load.
        return totalCount > 0 && loadedCount < totalCount;
    }

    public static int parseUserLevel(String input) {
        // Null, blank and unparseable text all give level 0.
        if (input == null || input.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    public int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The window is two minutes inclusive.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    protected String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                // The separator is " / ", unlike the comma used in formatHeightWeight.
                builder.append(" / ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    public int getImageGridSpan(int imageCount) {
        // One image or fewer uses one column, two or four images use two, and any other count uses
        // three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
