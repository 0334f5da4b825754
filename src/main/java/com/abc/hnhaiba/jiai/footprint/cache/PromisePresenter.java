/*
 * Turns raw profile, message and post values into display strings and yes/no checks: abbreviated
 * counts, relative times, tag and size lines, badges, zodiac signs and grid widths. The methods
 * are independent and keep no state, so they can be called in any order. Bad input is clamped or
 * given a default instead of throwing. The time labels read the system clock on each call, so the
 * same timestamp gives different text as time passes.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromisePresenter {
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        // First day of the next sign within each month
        int[] bounds = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day below the month's cutoff keeps the sign that started in the previous month;
        // otherwise the index moves to the next sign. For example, month 3 with day 25 gives index
        // 3, "Aries", and month 12 with day 22 gives index 12, which wraps to 0, "Capricorn".
        int boundary = bounds[month - 1];
        int index = (day < boundary) ? month - 1 : month;
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        return signs[index % 12];
    }

    /**
     * Clamps progress to the range 0 to 100. For example, a score of 150 between 100 and 300 gives
     * 50 * 100 / 200 = 25. An empty or inverted range counts as complete.
     */
    private static int getLevelProgress(long score, long currentLevelScore, long nextLevelScore) {
        if (nextLevelScore <= currentLevelScore) return 100;
        long range = nextLevelScore - currentLevelScore;
        return (int) Math.max(0, Math.min(100, (score - currentLevelScore) * 100 / range));
    }

    public String calculateMonthlyAverage(int monthlyIncome, int daysOfMonth) {
        if (daysOfMonth <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so 100 over 30 days formats as "3.3". Locale.US makes
        // the decimal point a dot.
        float daily = (float) monthlyIncome / daysOfMonth;
        return String.format(Locale.US, "%.1f", daily);
    }

    /**
     * Zero and negative counts give an empty string, unlike getPraiseText, which shows "0". For
     * example, 2500 gives "2.5k" and 12000 gives "1.2w".
     */
    public static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String getMessageTypeLabel(int messageType) {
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
     * Joins at most three non-blank tags, trimmed, with " | ", so {" a ", null, "b", "c", "d"}
     * gives "a | b | c". Blank tags are skipped before counting, so they do not use up slots.
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                result.append(" | ");
            }
            result.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return result.toString();
    }

    /**
     * Elapsed time is truncated to whole units, so 125000 ms gives "2 min ago". A negative delta
     * from a future stamp falls into "just now". Stamps a day or more old show their date.
     */
    private static String getChatTimeLabel(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60_000L) return "just now";
        if (delta < 3_600_000L) return (delta / 60_000L) + " min ago";
        if (delta < 86_400_000L) return (delta / 3_600_000L) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * A part that is not positive is left out, and the separator appears only when both parts are
     * present, so (170, 0) gives "170cm".
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder result = new StringBuilder();
        if (height > 0) {
            result.append(height).append("cm");
        }
        if (weight > 0) {
            if (result.length() > 0) {
                result.append(" / ");
            }
            result.append(weight).append("kg");
        }
        return result.toString();
    }

    /**
     * A negative count becomes 0 and a price below 1 becomes 1. Widening to long before
     * multiplying keeps the product from overflowing int.
     */
    protected long getGiftCoinCost(int count, int unitPrice) {
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(unitPrice, 1);
        return (long) safeCount * safePrice;
    }

    public static boolean checkMobileNumber(String raw) {
        // String.matches needs the whole string to match, so exactly eleven digits starting with 1
        // and then 3 to 9 pass.
        return raw != null && raw.matches("1[3-9]\\d{9}");
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces before the length check, so the preview stays on one line. Longer
        // text keeps 19 characters plus "...".
        String text = content.replace("\n", " ").trim();
        int maxLength = 19;
        if (text.length() > maxLength) {
            return text.substring(0, maxLength) + "...";
        }
        return text;
    }

    public static String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String formatConversationTime(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60_000L) return "just now";
        if (delta < 3_600_000L) return (delta / 60_000L) + " min ago";
        if (delta < 86_400_000L) return (delta / 3_600_000L) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Counts the thresholds reached, stopping at the first one above the value, so levels run from
     * 0 to 5. For example, 300 passes 10, 64 and 266 and gives 3.
     */
    private static int getIntimacyLevel(int value) {
        int[] thresholds = {10, 64, 266, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (value < threshold) break;
            level++;
        }
        return level;
    }

    private static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Counts above 99 collapse to "99+", so the badge never grows past three characters.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Blank text passes only when at least one image is attached. Otherwise the trimmed text must
     * be at most 140 characters.
     */
    public static boolean checkPostContent(String content, int imageCount) {
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 140;
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Two or four items use two columns; zero or one use one column, and every other count uses
     * three.
     */
    private int calculateGridColumns(int size) {
        if (size <= 1) return 1;
        if (size == 2 || size == 4) return 2;
        return 3;
    }

    protected boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price * count;
    }
}
