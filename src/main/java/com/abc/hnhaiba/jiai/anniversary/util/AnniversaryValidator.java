/*
 * Validation, lenient parsing and label helpers: text and counts are checked against limits,
 * strings become ints with fallback values, time windows are measured against
 * System.currentTimeMillis(), and VIP levels, message types and large counts become short labels.
 * There are no fields and no method calls another, so each result depends only on its arguments
 * and the clock. Several methods repeat helpers in the other classes of this package with
 * different limits. Examples are a six-digit code here against four in AnniversaryPresenter, and a
 * 140-character post limit against 300 in CoupleController.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.util.Locale;

public class AnniversaryValidator {

    /**
     * The reachable maximum is 100: a 30-point nickname, two 20-point fields plus at most 6 photos
     * at 5 each. The nickname is not trimmed, so whitespace alone counts; a negative photoCount
     * lowers the score.
     */
    public static int getInfoCompleteness(String nickname, String bio, String avatarUrl, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        // Example: a nickname and three photos only give 30 + 15 = 45.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        // Equal or inverted bounds report full progress. Otherwise current 150 between 100 and 300
        // gives 50 * 100 / 200 = 25, clamped to 0..100.
        if (maxExp <= minExp) return 100;
        long progress = (currentExp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public static String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    public static boolean canRecallMessage(long messageTimeMillis) {
        // A timestamp of zero or less is never recallable; otherwise the message must be at most
        // five minutes (300,000 ms) old, inclusive.
        if (messageTimeMillis <= 0) return false;
        long diff = System.currentTimeMillis() - messageTimeMillis;
        return diff <= 5 * 60 * 1000L;
    }

    private static int parseSafeInt(String text) {
        // Blank and unparseable text both fall back to 0; surrounding whitespace is trimmed first,
        // so " 42 " gives 42.
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String getAveragePerMonth(int totalCount, int distinctMonths) {
        if (distinctMonths <= 0) return "0";
        // Float division keeps the fraction: 7 over 2 months gives "3.5".
        float avg = (float) totalCount / distinctMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    private String getPraiseText(int praiseCount) {
        // Zero and negatives give "0" here, not the empty string used by the count formatters in
        // AnniversaryPresenter.
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public static String resolveMessageDigest(int messageType) {
        // Types 1 to 5 map to bracketed labels; any other value gives an empty string.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Official means the "sys_" prefix or exactly the ID "10000".
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    public boolean canSendGreeting(long lastGreetTimestamp, int sentCount) {
        // Same rule as AnniversaryPresenter.isGreetCooldownFinished: a 20-send cap and a 60-second
        // gap.
        if (sentCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTimestamp >= 60000;
    }

    public static int updatePraiseCount(int currentCount, boolean isLiked) {
        if (isLiked) return currentCount + 1;
        // Unliking never drops below zero, while liking always adds one.
        return Math.max(0, currentCount - 1);
    }

    private static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    private static String formatDisplayPhone(String rawPhone) {
        if (rawPhone == null || rawPhone.length() < 7) return rawPhone;
        // Keeps the first three and last four characters: "13812345678" gives "138****5678"; null
        // or fewer than seven characters come back unchanged.
        return rawPhone.substring(0, 3) + "****" + rawPhone.substring(rawPhone.length() - 4);
    }

    public int parseUserLevel(String levelText) {
        // Falls back to level 1, unlike parseSafeInt, which falls back to 0.
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static int getVipRemainDays(long expireTimeMillis) {
        long remainMillis = expireTimeMillis - System.currentTimeMillis();
        if (remainMillis <= 0) return 0;
        // Ceiling division counts any partial day: 1 ms left gives 1, exactly 24 hours gives 1,
        // and 24 hours plus 1 ms gives 2.
        return (int) ((remainMillis + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    protected boolean checkPostContent(String textContent, int imageCount) {
        String safeText = textContent == null ? "" : textContent.trim();
        if (safeText.isEmpty()) {
            // Blank text passes only when at least one image is attached. Non-blank text ignores
            // the image count and must be at most 140 characters after trimming.
            return imageCount > 0;
        }
        return safeText.length() <= 140;
    }

    public static String formatCentToYuan(long amountInCent) {
        String yuan = String.format(java.util.Locale.US, "%.2f", amountInCent / 100.0);
        if (yuan.endsWith(".00")) {
            yuan = yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    public boolean isBalanceEnough(long currentCoins, int propPrice, int buyCount) {
        // The long cast comes before the multiplication, so 100000 times 30000 is computed as
        // 3,000,000,000 instead of overflowing int.
        return currentCoins >= (long) propPrice * buyCount;
    }

    public boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 2000 && durationMillis <= 60000;
    }
}
