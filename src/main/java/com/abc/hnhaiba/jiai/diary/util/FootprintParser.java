/*
 * Converts counts, cents, phone numbers, body measurements, dates and durations into display text,
 * and applies send, validity and paging rules for greetings, posts and recordings. The methods do
 * not call each other. The greeting constants feed canSendGreeting, and the count thresholds feed
 * the visitor and praise formatters. The checks on VIP expiry, remaining VIP days and greeting
 * intervals read the system clock at call time.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.util.Locale;

public class FootprintParser {

    /** 打招呼最短发送间隔（毫秒） */
    private static final int FOOTPRINT_GREET_INTERVAL_MS = 30000;
    /** 打招呼每日上限 */
    private static final int FOOTPRINT_DAILY_GREET_MAX = 20;
    /** 点赞数超过 999 的显示上限 */
    private static final int LIKE_COUNT_THOUSAND = 1000;
    /** 点赞数超过 9999 的显示上限 */
    private static final int LIKE_COUNT_TEN_THOUSAND = 10000;

    private boolean canSendGreeting(long lastSendTime, int todayCount) {
        // The daily cap is tested first, so once 20 greetings have been sent today no timing
        // allows another; a last send time of 0 clears the 30-second interval.
        if (todayCount >= FOOTPRINT_DAILY_GREET_MAX) return false;
        return System.currentTimeMillis() - lastSendTime >= FOOTPRINT_GREET_INTERVAL_MS;
    }

    private static String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < LIKE_COUNT_THOUSAND) return String.valueOf(count);
        if (count < LIKE_COUNT_TEN_THOUSAND) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String formatPriceText(long cents) {
        // Cents print with two decimals and a trailing .00 is dropped: 1500 gives "15", and 1505
        // gives "15.05".
        String text = String.format(Locale.US, "%.2f", cents / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    protected String formatDisplayPhone(String phone) {
        // Null and strings shorter than 7 characters come back unchanged; "13812345678" becomes
        // "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    protected boolean isVipExpired(long vipExpireTime) {
        // A zero or negative expiry counts as expired, while an expiry equal to the current time
        // still counts as active.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private static String formatCharmValue(long charmValue) {
        // Negative values display as 0; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Each entry is the first day of the next sign for that month, so index month-1 holds the
        // sign that covers the early days of the month.
        int[] endDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= endDay[index]) {
            // month % 12 moves to the following sign and wraps December to index 0: March 21 gives
            // Aries and December 22 gives Capricorn. The day itself is not range-checked.
            index = month % 12;
        }
        return signs[index];
    }

    public String getPrivateChatId(String myUid, String otherUid) {
        if (myUid == null || otherUid == null) return "";
        // Lexicographic ordering yields one shared id for the pair, whichever uid is passed first.
        if (myUid.compareTo(otherUid) < 0) {
            return myUid + "-" + otherUid;
        }
        return otherUid + "-" + myUid;
    }

    public static String getPraiseText(int likeCount) {
        if (likeCount <= 0) return "";
        if (likeCount < LIKE_COUNT_THOUSAND) return String.valueOf(likeCount);
        if (likeCount < LIKE_COUNT_TEN_THOUSAND) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    protected int calculateNextOffset(int currentOffset, int loadedCount) {
        // Negative inputs are clamped to 0 before adding, so a negative loaded count cannot move
        // the offset backward.
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    public static int calculateVipLeftDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Remaining time rounds up to whole days: 1 ms left gives 1, exactly 24 h gives 1, and 24
        // h plus 1 ms gives 2.
        return (int) ((left + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    protected String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    private int calculateProfileCompletion(String avatarUrl, String nickname, String signature, int tagCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static boolean isMomentContentValid(String text, int imageCount) {
        String body = text == null ? "" : text.trim();
        // Empty or whitespace-only text is accepted only with at least one image; otherwise the
        // trimmed text may be up to 500 characters.
        if (body.isEmpty()) return imageCount > 0;
        return body.length() <= 500;
    }

    private static String ellipsizeNickname(String nickname, int maxChars) {
        if (nickname == null) return "";
        // A maxChars of zero or less disables truncation; "abcdef" with 4 gives "abcd...".
        if (maxChars > 0 && nickname.length() > maxChars) {
            return nickname.substring(0, maxChars) + "...";
        }
        return nickname;
    }

    public static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Counts above 99 collapse to "99+", and non-positive counts hide the badge.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two and four images use two columns, zero or one image uses one, and any other count
        // uses three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public boolean checkRecordDuration(long durationMs) {
        // Recordings pass only from 2000 to 15000 ms, with both ends included.
        return durationMs >= 2000L && durationMs <= 15000L;
    }
}
