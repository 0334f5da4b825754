/*
 * Validation, counting and display helpers for users, membership and posts. Each method is
 * self-contained, works on its arguments alone and touches no object state. Results tied to the
 * clock (the VIP dialog window and days left) are recomputed on every call. Expiry text follows
 * the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintPresenter {

    /**
     * Trims first, then requires 2 to 20 characters from letters, digits and underscore: " ab "
     * passes, and "a b" fails the pattern.
     */
    private boolean isValidNickname(String input) {
        if (input == null) return false;
        String trimmed = input.trim();
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Praising adds one with no upper bound; un-praising never goes below zero, so (0, false)
     * gives 0.
     */
    public int updatePraiseCount(int oldCount, boolean isPraise) {
        if (isPraise) {
            return oldCount + 1;
        } else {
            return Math.max(0, oldCount - 1);
        }
    }

    /**
     * ("abcdef", 4) gives "abcd..."; a null name gives an empty string, and a non-positive
     * maxLength returns the name untouched.
     */
    private String ellipsizeNickname(String rawNickname, int maxLength) {
        if (rawNickname == null) {
            return "";
        }
        if (maxLength <= 0 || rawNickname.length() <= maxLength) {
            return rawNickname;
        }
        return rawNickname.substring(0, maxLength) + "...";
    }

    /**
     * Counts thresholds met in order and stops at the first miss: 100 meets 10 and 80 but not 278,
     * so it gives 2.
     */
    public static int resolveClosenessLevel(int intimacyValue) {
        int[] threshold = {10, 80, 278, 520, 1314};
        int level = 0;
        for (int i = 0; i < threshold.length; i++) {
            if (intimacyValue >= threshold[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public boolean needShowVipDialog(long memberExpireTime) {
        long remainMs = memberExpireTime - System.currentTimeMillis();
        // The window is seven days; 86400000 * 7 = 604800000 still fits in int before it is
        // widened for the comparison.
        return remainMs > 0 && remainMs <= 86400000 * 7;
    }

    /**
     * A non-positive timestamp gives an empty string; otherwise the date is rendered as yyyy/MM/dd
     * in the default time zone.
     */
    public static String getMemberExpireText(long expireTimestamp) {
        if (expireTimestamp <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTimestamp));
    }

    protected boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // matches() must cover the whole string: eleven digits, a leading 1, then 3 to 9. Spaces
        // or any prefix make it fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Null, blank or unparseable text gives 1, including values too large for int, such as
     * "99999999999".
     */
    protected int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 59 gives "00:59" and 3600 gives "1:00:00"; negatives are clamped to zero.
     */
    private static String formatVoiceDuration(int duration) {
        int total = Math.max(duration, 0);

        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;

        if (hours > 0) {
            return String.format(Locale.US,
                    "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US,
                "%02d:%02d", minutes, seconds);
    }

    /**
     * Each tag runs from after "#" up to the first character outside letters, digits and
     * underscore: "#trip2 and #sea-view" gives ["trip2", "sea"]. A bare "#" yields nothing, and
     * order and duplicates are kept.
     */
    public static String[] parseHashTags(String rawText) {
        if (rawText == null || rawText.isEmpty()) {
            return new String[0];
        }
        List<String> hashTags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(rawText);
        while (matcher.find()) {
            hashTags.add(matcher.group(1));
        }
        return hashTags.toArray(new String[0]);
    }

    public String calculateMonthlyAverage(int totalScore, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        float avg = (float) totalScore / (float) monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected int getLevelProgress(long currentExp, long levelExp, long nextExp) {
        // Also returns 100 when nextExp equals levelExp, which keeps the division below off zero.
        if (nextExp <= levelExp) {
            return 100;
        }
        long progressExp = currentExp - levelExp;
        long totalExp = nextExp - levelExp;
        // (150, 100, 300) gives 50 * 100 / 200 = 25. Experience below levelExp gives a negative
        // percent that is clamped to 0, and experience past nextExp is clamped to 100.
        long percent = progressExp * 100 / totalExp;
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Empty or whitespace-only text is accepted only with at least one image. Once there is text,
     * imageCount is ignored and only the 200-character limit on the trimmed text applies.
     */
    private static boolean checkPostContent(String content, int imageCount) {
        String safeText = content == null ? "" : content.trim();
        if (safeText.isEmpty()) {
            return imageCount > 0;
        }
        return safeText.length() <= 200;
    }

    /**
     * Zero and negatives give no badge text, and 100 or more gives "99+".
     */
    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public int calculateVipLeftDays(long memberExpireTime) {
        long leftMs = memberExpireTime - System.currentTimeMillis();
        if (leftMs <= 0) {
            return 0;
        }
        // Rounds up to whole days: 1 ms left gives 1, and 86400001 ms gives 2.
        return (int) ((leftMs + 86400000 - 1) / 86400000);
    }

    public static String resolveSexLabel(String userSex) {
        // The constant is on the left, so a null userSex falls through to "Unknown"; matching
        // ignores case, so "m" also gives "Male".
        if ("M".equalsIgnoreCase(userSex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(userSex)) {
            return "Female";
        }
        return "Unknown";
    }

    protected String buildNotificationContent(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        // Only "\n" is replaced before trimming. Text longer than 14 characters keeps its first 14
        // plus "...".
        String flatContent = rawContent.replace("\n", " ").trim();
        int maxLen = 14;
        if (flatContent.length() > maxLen) {
            return flatContent.substring(0, maxLen) + "...";
        }
        return flatContent;
    }

    /**
     * Codes 1 to 5 map to bracketed labels; every other value, including 0, gives an empty string.
     */
    private static String resolveMessageDigest(int msgType) {
        switch (msgType) {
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

    private static boolean hasMoreData(int currentPage, int totalPage) {
        // True while currentPage is still below totalPage; a totalPage of zero or below always gives
        // false.
        return totalPage > 0 && currentPage < totalPage;
    }

    /**
     * Zero or one image gives 1 column, exactly 2 or 4 give 2, and every other count, such as 3 or
     * 5, gives 3.
     */
    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
