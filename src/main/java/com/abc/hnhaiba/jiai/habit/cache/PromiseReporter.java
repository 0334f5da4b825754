/*
 * Computes display values from counts, levels, message types and profile fields: level progress
 * percentages, closeness levels, zodiac signs, message labels, preview text and share or thumbnail
 * URLs. The class has no fields and its methods are independent of one another, and only
 * shouldShowRenewTip reads the clock. Tables that drive a result, such as the closeness thresholds
 * and the sign split days, are built inside their method on each call.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.util.Locale;

public class PromiseReporter {

    /**
     * Converts cents to a price text, dropping a ".00" ending.
     */
    private String formatPriceText(long price) {
        String result = String.format(Locale.US, "%.2f", price / 100.0);

        if (result.endsWith(".00")) {
            // Only an exact .00 ending is stripped: 1500 gives 15, while 1550 keeps 15.50.
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    public static int calculateExpPercent(long expCurrent, long expLevel, long expNext) {
        if (expNext <= expLevel) {
            return 100;
        }
        long now = expCurrent - expLevel;
        long total = expNext - expLevel;
        // For example, exp 150 between 100 and 300 gives 25. The result is clamped to 0..100, and
        // an empty or reversed range returns 100.
        return (int)Math.min(100, Math.max(0, now * 100 / total));
    }

    private static int getLevelProgress(long exp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }

        long progressExp = exp - minExp;
        long basicExp = maxExp - minExp;
        // Same calculation as calculateExpPercent: exp 350 with bounds 300 and 400 gives 50.
        long progress = progressExp * 100 / basicExp;
        return (int) Math.max(0, Math.min(100, progress));
    }

    private static String getGenderText(String gender) {
        // equalsIgnoreCase is called on the literal, so a null gender reaches the final return and
        // gives Unknown; lower-case m and f match as well.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private static String getPraiseText(int showCount) {
        // Zero and negatives show as 0; 1500 gives 1.5k and 25000 gives 2.5w.
        if (showCount <= 0) {
            return "0";
        } else if (showCount < 1000) {
            return String.valueOf(showCount);
        } else if (showCount < 10000) {
            return String.format(Locale.US, "%.1fk", showCount / 1000F);
        } else {
            return String.format(Locale.US, "%.1fw", showCount / 10000F);
        }
    }

    public static int computeLikeCountAfterToggle(int showPraiseCount, boolean showPraiseState) {
        // Unliking stops at zero; liking adds one with no cap.
        if (showPraiseState) {
            return showPraiseCount + 1;
        } else {
            return Math.max(0, showPraiseCount - 1);
        }
    }

    /**
     * Level is the number of thresholds reached.
     */
    protected int resolveClosenessLevel(int closenessValue) {
        final int[] CLOSENESS_THRESHOLDS = {10, 87, 212, 520, 1314};
        int level = 0;
        // The loop stops at the first threshold not reached, so the thresholds must stay
        // ascending. For example, 100 passes 10 and 87, fails 212 and gives level 2; any value of
        // 1314 or more gives 5, and any value below 10 gives 0.
        for (int i = 0; i < CLOSENESS_THRESHOLDS.length && closenessValue >= CLOSENESS_THRESHOLDS[i]; i++) {
            level++;
        }
        return level;
    }

    protected String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        else if (distance < 1000) {
            // The cast truncates, so 999.9 shows as 999m.
            return (int)distance + "m";
        }
        else {
            return String.format(Locale.US, "%.1fkm", distance / 1000);
        }
    }

    protected String buildShareLink(String shareBaseUrl, String userId) {
        if (shareBaseUrl == null || shareBaseUrl.isEmpty()) {
            return "";
        }

        // The user id becomes the value of the code parameter; without an id the base URL is
        // returned unchanged.
        String param = "code";

        if (userId != null && !userId.isEmpty()) {
            String separator = shareBaseUrl.contains("?") ? "&" : "?";
            return shareBaseUrl + separator + param + "=" + userId;
        }

        return shareBaseUrl;
    }

    /**
     * True when the end time lies within the next day.
     */
    public boolean shouldShowRenewTip(long endTime) {
        long remainTime = endTime - System.currentTimeMillis();
        // The window is 86400000 ms; it excludes end times already passed and includes one exactly
        // a day ahead.
        return remainTime > 0 && remainTime <= 24 * 3600 * 1000L;
    }

    public static String buildThumbnailUrl(String videoUrl, int width) {
        if (videoUrl == null || videoUrl.isEmpty() || width <= 0) {
            return videoUrl;
        }

        String separator = videoUrl.contains("?") ? "&" : "?";
        // Same separator rule as the other URL helpers, but the width goes into a resize
        // parameter, so v.mp4 with 300 becomes v.mp4?x-oss-process=image/resize,w_300.
        return videoUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    protected String resolveMessageDigest(int messageType) {
        String digest = "";

        // Types 1 to 5 map to bracketed labels; any other type, including 0, gives an empty
        // digest.
        switch (messageType) {
            case 1:
                digest = "[Image]";
                break;
            case 2:
                digest = "[Voice]";
                break;
            case 3:
                digest = "[Video]";
                break;
            case 4:
                digest = "[Gift]";
                break;
            case 5:
                digest = "[Call]";
                break;
            default:
                digest = "";
                break;
        }

        return digest;
    }

    private static String formatUnreadCount(int unreadNum) {
        if (unreadNum <= 0) {
            return "";
        }

        // Counts above 999 collapse to 999+.
        return unreadNum > 999 ? "999+" : String.valueOf(unreadNum);
    }

    public String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Only line feeds are replaced. The text is then cut to 23 characters plus ..., so a
        // 30-character message becomes 26 characters long.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 23) {
            return clean.substring(0, 23) + "...";
        }
        return clean;
    }

    private static String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000D);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000D);
        }
    }

    protected boolean isOfficialAccount(String counterpartUserId) {
        if (counterpartUserId == null || counterpartUserId.isEmpty()) {
            return false;
        }
        // Here the official ids are the official_ prefix or the exact id 10001.
        return counterpartUserId.startsWith("official_") || "10001".equals(counterpartUserId);
    }

    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Each of the six characters must pass Character.isDigit, and any other length has
            // already failed above.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        // Day in each month on which the next sign begins
        int[] splitDay = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };

        // For example, March 25 starts at index 2, reaches its split day 21 and moves to index 3,
        // Aries. December 25 moves to index 12, which % 12 wraps to 0, Capricorn.
        int index = month - 1;
        if (day >= splitDay[index]) {
            index = month;
        }

        return constellations[index % 12];
    }

    /**
     * The avatar adds 30, each other filled text field 20 and photos up to 30. Avatar, nickname
     * and two photos give 60.
     */
    protected int calculateProfileCompletion(String avatarUrl, String nickname,
                                             String signature, int photoCount) {
        int completion = 0;

        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            completion += 30;
        }

        if (nickname != null && !nickname.trim().isEmpty()) {
            completion += 20;
        }

        if (signature != null && !signature.trim().isEmpty()) {
            completion += 20;
        }

        // Up to six photos count, 5 points each
        int photoBonus = Math.min(photoCount, 6) * 5;
        completion += photoBonus;

        // The parts add up to at most 100, so the cap only bites if the weights change.
        return Math.min(completion, 100);
    }

    private static int calculateGridColumns(int imageCount) {
        // Zero or one image gives one column, 2 or 4 images give two, and 3 or 5 and more give
        // three.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }
}
