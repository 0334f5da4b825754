/*
 * Stateless display and rule helpers for profile and membership screens: expiry checks and
 * remaining days, discount prices, zodiac lookup, experience progress, profile completeness, SMS
 * code and nickname checks, relative time labels and invite links. The clock-based methods read
 * System.currentTimeMillis on each call. No state passes between methods, so the order of calls
 * does not matter.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryPresenter {

    public static boolean isMemberExpired(long expireAtMs) {
        // A zero or negative expiry always counts as expired.
        return expireAtMs <= 0 || expireAtMs < System.currentTimeMillis();
    }

    public static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            // 9999 gives "10.0k" because %.1f rounds 9.999 up.
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            // Null, blank or unparsable text gives 1, and surrounding spaces are trimmed first.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    public static int getVipPackagePrice(int originalPrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        // Clamps the percent to 0..100, then divides with truncation: price 199 at 85 gives 16915
        // / 100 = 169.
        return originalPrice * safePercent / 100;
    }

    public String formatVipExpireDate(long expireAtMs) {
        if (expireAtMs <= 0) {
            return "";
        }
        // Formats in the default locale and time zone. Non-positive times return "" before this
        // point.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(expireAtMs));
    }

    protected int getVipRemainDays(long expireAtMs) {
        long remain = expireAtMs - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Rounds up to whole days, so 1 ms left counts as 1 day.
        return (int) ((remain + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    public String resolveZodiacSign(int month, int day) {
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // First day of the next sign within each month.
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // This check comes before any array index, so month 0 or 13 returns "" instead of indexing
        // out of range.
        if (month < 1 || month > 12) {
            return "";
        }
        // Before the cut-off day the sign is the month's own index, otherwise the next one. Month
        // 3, day 20 gives index 2 (Pisces), and day 21 gives index 3 (Aries). December 22 gives
        // 12, which % 12 wraps to Capricorn.
        int index = day < days[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    protected int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        // A zero or inverted range counts as full, which also avoids dividing by zero.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // With exp 150, current 100 and next 300, the result is 50 * 100 / 200 = 25. Exp below the
        // current threshold clamps to 0, and exp past the next threshold clamps to 100.
        long percent = Math.max(0, Math.min(100, (exp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp)));
        return (int) percent;
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        // Accepts 2 to 30 seconds inclusive.
        return durationMs >= 2_000 && durationMs <= 30_000;
    }

    private long calculateCallCost(int callDurationSeconds, int pricePerMinute) {
        if (callDurationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds partial minutes up, so 61 s costs 2 minutes.
        int minutes = (callDurationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    protected String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            // The separator appears only when both parts exist: (170, 60) gives "170cm, 60kg", (0,
            // 60) gives "60kg", and both zero give "".
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0 before adding.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        // Character.isDigit also accepts digits from other Unicode scripts, not only 0 to 9.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private int getInfoCompleteness(String nickname, String avatarUrl, String signature, int albumCount) {
        int completion = 0;
        // The nickname is not trimmed, unlike the avatar and signature. A nickname, an avatar, a
        // signature and 2 albums give 30 + 20 + 20 + 10 = 80.
        if (nickname != null && !nickname.isEmpty()) {
            completion += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            completion += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            completion += 20;
        }
        // Each album counts 5, capped at 6 albums, so the total here reaches at most 100.
        completion += Math.min(albumCount, 6) * 5;
        return Math.min(completion, 100);
    }

    public static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 99 show "99+".
        return count > 99 ? "99+" : String.valueOf(count);
    }

    protected String getChatTimeLabel(long messageTime) {
        // A future time gives a negative diff and shows "just now". Past one day it prints the
        // date in the default zone.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / 60 / 1000 + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / 60 / 60 / 1000 + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    public static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Joins with '&' when a query is present, otherwise with '?', and uses the parameter name
        // inviteCode.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // After trimming, the name needs 2 to 16 ASCII letters, digits or underscores.
        return value.length() >= 2
                && value.length() <= 16
                && value.matches("[A-Za-z0-9_]+");
    }

    public static boolean canSendGreeting(long lastGreetAtMs, int todayGreetCount) {
        // Allows 20 greetings a day and needs a 10-second gap.
        if (todayGreetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetAtMs >= 10 * 1000L;
    }

    protected int calculateVipLeftDays(long expireAtMs) {
        long remain = expireAtMs - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Rounds up, so any part of a day counts as a full day.
        return (int) ((remain + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }
}
