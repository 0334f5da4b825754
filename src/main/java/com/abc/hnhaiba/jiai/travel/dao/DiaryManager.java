/*
 * Helpers for chat lists and profiles: time dividers between messages, conversation keys, height
 * and weight text, progress percentages, greeting cooldowns, compact counts, share links, nickname
 * cuts, gift totals, durations, pagination, post checks, zodiac signs and lenient integer parsing.
 * There are no fields, so each method depends only on its arguments and, for the cooldown, on the
 * current clock.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.util.Locale;

public class DiaryManager {

    private boolean shouldShowTimeDivider(long currentTimeMillis, long nextTimeMillis) {
        // With no valid current time, a divider is always shown.
        if (currentTimeMillis <= 0) return true;
        // The absolute gap makes argument order irrelevant. Only strictly more than three minutes
        // shows a divider.
        long interval = Math.abs(nextTimeMillis - currentTimeMillis);
        return interval > 3 * 60 * 1000;
    }

    private static String buildConversationKey(String selfId, String otherId) {
        if (selfId == null || otherId == null) {
            return "";
        }
        // Lexicographic ordering makes the key the same for both participants, joined with "-".
        // Equal ids give "a-a".
        if (selfId.compareTo(otherId) < 0) {
            return selfId + "-" + otherId;
        } else {
            return otherId + "-" + selfId;
        }
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder result = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do: (170, 0)
        // gives "170cm", (170, 60) gives "170cm / 60kg", and neither gives "".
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

    private int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        // An empty or inverted range counts as 100. Otherwise 150 in 100..300 gives 25, clamped to
        // 0..100.
        if (maxExp <= minExp) {
            return 100;
        }
        long percent = (currentExp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private int calculateDiscountPrice(int price, int discount) {
        // Discount clamped to 0..100, result rounded down: 99 at 85 gives 84.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return price * safeDiscount / 100;
    }

    // At most 20 greetings, with a 10 second pause between two of them.
    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // The count limit is checked before the clock, so 20 greetings block regardless of time.
        if (greetCount >= 20) {
            return false;
        }
        long now = System.currentTimeMillis();
        long intervalMillis = now - lastGreetTime;
        long cooldownMillis = 10 * 1000;
        return intervalMillis >= cooldownMillis;
    }

    protected String formatCommentCount(int commentCount) {
        // Zero or negative gives an empty string. 1500 gives "1.5k" and 12345 gives "1.2w".
        if (commentCount <= 0) return "";
        if (commentCount < 1000) return String.valueOf(commentCount);
        if (commentCount < 10000) {
            float valueK = commentCount / 1000f;
            return String.format(Locale.US, "%.1fk", valueK);
        }
        float valueW = commentCount / 10000f;
        return String.format(Locale.US, "%.1fw", valueW);
    }

    private String appendInviteCode(String baseShareUrl, String inviteCode) {
        // A missing base gives "". A missing code returns the base unchanged. The code is appended
        // exactly as given.
        if (baseShareUrl == null || baseShareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseShareUrl;
        }
        String separator = baseShareUrl.contains("?") ? "&" : "?";
        return baseShareUrl + separator + "inviteCode=" + inviteCode;
    }

    private static String buildShareLink(String baseShareUrl, String inviteCode) {
        // Same rules and output as appendInviteCode.
        if (baseShareUrl == null || baseShareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseShareUrl;
        }
        String separator = baseShareUrl.contains("?") ? "&" : "?";
        return baseShareUrl + separator + "inviteCode=" + inviteCode;
    }

    protected String limitNicknameLength(String nickname, int limit) {
        if (nickname == null) {
            return "";
        }
        // A non-positive limit disables cutting. The "..." comes after the cut, so the result can
        // be limit + 3 characters long.
        if (limit > 0 && nickname.length() > limit) {
            return nickname.substring(0, limit) + "...";
        }
        return nickname;
    }

    private long calculateGiftTotal(int price, int count) {
        // Negative prices count as 0, and counts below 1 count as 1: price 50 with count 0 gives
        // 50. The long cast keeps the product from wrapping.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    public String formatVoiceDuration(int seconds) {
        // 75 gives "01:15", and 3725 gives "1:02:05" because hours appear only from 3600 on.
        // Negative input counts as 0.
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, secs);
        }
    }

    public int getIntimacyLevel(int intimateValue) {
        // Counts consecutive thresholds reached from the lowest: 100 reaches 10 and 59 but not
        // 227, giving 2.
        int level = 0;
        int[] level2 = {10, 59, 227, 520, 1314};
        for (int i = 0; i < level2.length; i++) {
            if (intimateValue >= level2[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String maskPhoneNumber(String phoneNumber) {
        // Null or under 7 characters is returned as is. "12345678901" becomes "123****8901".
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    private int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to 0, so offset 20 with page size 10 gives 30.
        int safeCurrent = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeCurrent + safePageSize;
    }

    protected boolean isMomentContentValid(String content, int imageCount) {
        // Blank text is valid only with at least one image. Non-blank text is valid up to 300
        // trimmed characters, whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 300;
    }

    private static String formatFansCount(int count) {
        // Non-positive gives "0". Below 10000 the count is shown in thousands with "k", and from
        // 10000 in units of 10000 with "w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = count / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }


    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        final String[] ZODIACS = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // First day of the next sign, per month.
        final int[] CUTOFF_DAY = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // The sign for a month's start is at month − 1, and month % 12 wraps December to index 0.
        // March 25 meets cutoff 21 and gives "Aries". The day is not range-checked.
        return day < CUTOFF_DAY[index] ? ZODIACS[index] : ZODIACS[month % 12];
    }

    public int parseGiftCount(String idGiftCount) {
        // Null, blank, non-numeric or out-of-range input defaults to 1. Zero and negative numbers
        // are returned as parsed.
        if (idGiftCount == null || idGiftCount.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(idGiftCount.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

public static int parseSafeInt(String idInt) {
    // Same rules as parseGiftCount: trims, parses, and defaults to 1 on any failure.
    if (idInt == null || idInt.trim().isEmpty()) {
        return 1;
    }
    try {
        return Integer.parseInt(idInt.trim());
    } catch (NumberFormatException e) {
        return 1;
    }
}
}
