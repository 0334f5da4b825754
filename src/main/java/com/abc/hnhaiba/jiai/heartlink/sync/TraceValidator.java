/*
 * Validates short user input (nicknames, four-digit codes, voice lengths) and turns raw numbers
 * into display text such as unread badges, body info, star signs, VIP badges, progress, call
 * durations and masked phone numbers. The class keeps no fields and none of its methods call each
 * other, so each maps its arguments straight to a result and calls can come in any order. Null or
 * out-of-range input is answered with an empty string, false, 1, a clamped value or the input
 * itself.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.util.Locale;

/**
 * 通用校验与格式化工具。
 */
public class TraceValidator {

    /**
     * Length is measured on the trimmed text, so outer spaces are ignored, but the pattern still
     * rejects inner spaces: "  ab_1 " passes, "a b" fails, and a blank name fails the length
     * check.
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 20
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Accepts exactly four characters, each passing Character.isDigit; null or any other length is
     * rejected before the loop runs.
     */
    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Content types 1 to 5 map to bracketed labels; every other value gives "", so nothing is
     * prefixed.
     */
    public String resolveMessageDigest(int contentType) {
        switch (contentType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Both bounds are inclusive: 1000 ms and 60000 ms pass, 999 ms fails.
     */
    public boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 60000;
    }

    /**
     * Zero or negative hides the badge with ""; 100 and above collapse to "99+".
     */
    private String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Each part is added only when positive, and the " | " separator only when both are present:
     * (170, 0) gives "170cm", (0, 55) gives "55kg", (170, 55) gives "170cm | 55kg".
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // 当月从该日起进入下一个星座
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // The index starts at the sign that covers the month's early days, then moves to the next
        // name once the day reaches the cut-off, with month % 12 wrapping December to index 0:
        // January 20 gives Aquarius, December 22 gives Capricorn, December 21 stays Sagittarius.
        int idx = month - 1;
        if (day >= endDays[idx]) idx = month % 12;
        return names[idx];
    }

    /**
     * The percent is clamped to 0..100, then integer division truncates: 199 at 85 gives 16915 /
     * 100 = 169.
     */
    private int calculateDiscountPrice(int originalPrice, int discountPercent) {
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * discountPercent / 100;
    }

    /**
     * Levels 1 and 2 have fixed names; higher levels append the number, so 3 gives "SVIP3".
     */
    protected String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * Newlines become spaces before trimming so the preview stays on one line; text over 14
     * characters is cut to 14 plus "...", 17 characters in all.
     */
    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 14) {
            return clean.substring(0, 14) + "...";
        }
        return clean;
    }

    /**
     * Null or empty ids are never system ones; otherwise a "system_" prefix or the exact id "8888"
     * qualifies.
     */
    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    private long getGiftCoinCost(int price, int count) {
        // A negative price counts as 0 and a count below 1 as 1; the cast to long comes before the
        // multiply, so 500 x 3 gives 1500 as a long.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    protected int getLevelProgress(long current, long levelStart, long levelEnd) {
        // An empty or reversed range counts as complete; otherwise the share of the range covered
        // is computed in long and clamped to 0..100, so current 150 in 100..300 gives 50 * 100 /
        // 200 = 25.
        if (levelEnd <= levelStart) return 100;
        return (int) Math.max(0L, Math.min(100L, (current - levelStart) * 100L / (levelEnd - levelStart)));
    }

    /**
     * Same rules as buildBodyInfo but joined with " / ", giving "170cm / 55kg".
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected String formatDisplayPhone(String phone) {
        // Null or fewer than 7 characters is returned unchanged; otherwise the first 3 and last 4
        // characters stay with exactly four stars between: 13812345678 gives 138****5678.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static int parseSafeInt(String value) {
        // Null, blank or unparseable text yields 1 rather than 0; outer spaces are trimmed before
        // parsing.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String formatCallDuration(int seconds) {
        // Negative input counts as zero, and the hour field appears only from one hour up: 75
        // gives "01:15", 3725 gives "1:02:05"; Locale.US keeps ASCII digits.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    private static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or less turns truncation off; otherwise the name is cut to maxLen
        // characters plus "...".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    private static int calculateGridColumns(int imageCount) {
        // One column for zero or one image, two for 2 or 4 images (a 2x1 or 2x2 grid), three for
        // all other counts.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static boolean hasMoreData(int loadedCount, int pageSize) {
        // A full page hints that more may follow; a short page or a non-positive page size ends
        // paging.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
