/*
 * Stateless helpers for nickname validation, experience progress, call billing and duration,
 * conversation ids, share links, distances, VIP expiry, like counts, intimacy levels and profile
 * completeness. There are no fields, so results come only from the arguments and, where expiry is
 * checked, the system clock. The methods are independent and need no call order.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.util.Locale;

public class PromiseReporter {

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming, so leading and trailing spaces are ignored, but an
        // inner space fails the pattern.
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    protected int calculateExpPercent(long current, long levelStart, long levelEnd) {
        // A zero or inverted range reports 100 instead of dividing by zero.
        if (levelEnd <= levelStart) return 100;
        long value = (current - levelStart) * 100 / (levelEnd - levelStart);
        // (150, 100, 200) gives 50; values below the start clamp to 0 and values past the end to
        // 100.
        return (int) Math.max(0, Math.min(100, value));
    }

    private static long getMinuteCharge(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Rounds up to whole minutes: 61 s at 3 per minute costs 6.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    public static String formatCallDuration(int totalSeconds) {
        int safe = Math.max(totalSeconds, 0);
        int hour = safe / 3600;
        int min = (safe % 3600) / 60;
        int sec = safe % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        // Under an hour the result is mm:ss; 3725 s gives "1:02:05".
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("system_")
                || "10000".equals(conversationId);
    }

    public static String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal accepts "m" or "f" and maps null to "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up to whole days: any remainder under 24 h counts as a day.
        return (int) ((diff + 86_400_000L - 1) / 86_400_000L);
    }

    public String buildShareLink(String baseUrl, String shareFrom) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (shareFrom == null || shareFrom.isEmpty()) return baseUrl;
        // A missing shareFrom returns the base link; otherwise the value is added as inviteCode
        // after "?" or "&".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "inviteCode=" + shareFrom;
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // The index is m-1 before the cutoff day and m % 12 from it on, which wraps December 22
        // onward to Capricorn.
        return signs[day < days[month - 1] ? month - 1 : month % 12];
    }

    protected String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Sorting the two ids makes both argument orders give the same key, joined by "-".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "-" + userId2;
        }
        return userId2 + "-" + userId1;
    }

    private static String buildBodyInfo(int h, int w) {
        StringBuilder sb = new StringBuilder();
        if (h > 0) sb.append(h).append("cm");
        if (w > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(w).append("kg");
        }
        return sb.toString();
    }

    protected String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            // Under 1000 m the cast truncates: 999.9 gives "999m"; 1500 gives "1.5km".
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    public static boolean isVipExpired(long vipExpireTime) {
        // An unset, non-positive expiry counts as expired.
        if (vipExpireTime <= 0) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    public String getPraiseText(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // 9999 rounds to "10.0k" under %.1f; 25000 gives "2.5w".
        if (count < 10_000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    private static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        // Unliking never goes below 0: (0, false) stays 0.
        return Math.max(0, currentCount - 1);
    }

    private static int getIntimacyLevel(int value) {
        // Counts the thresholds reached: 300 passes 10, 61 and 298, giving level 3.
        int[] thresholds = {10, 61, 298, 520, 1314};
        int level = 0;
        for (int thr : thresholds) {
            if (value >= thr) level++;
        }
        return level;
    }

    protected int getInfoCompleteness(String nickname, String avatar, String bio, int galleryCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Photos add 5 each up to 6, so every filled field plus 6 photos makes exactly 100.
        score += Math.min(galleryCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static boolean isMemberExpired(long expireAt) {
        if (expireAt <= 0) return true;
        return expireAt < System.currentTimeMillis();
    }

    @SuppressWarnings("unused")
    private int calculateGridColumns(int imageCount) {
        // Zero or one image uses 1 column, 2 or 4 images use 2 so they form even rows, and any
        // other count uses 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected boolean canAffordGift(long balance, int unitPrice, int count) {
        // The long cast keeps price times count from overflowing int.
        return balance >= (long) unitPrice * count;
    }

}
