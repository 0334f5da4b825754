/*
 * Validates and formats user-facing values: nickname length and format, integer parsing, cents,
 * counts, VIP labels, conversation keys, greet cooldown, verification codes and call billing.
 * There are no fields, so each method depends only on its arguments and, for the time checks, the
 * system clock. No method has to be called before another.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.util.Locale;

public class DiaryPresenter {

    /**
     * Keeps the first maxLength characters and appends "...", so "abcdef" with 4 gives "abcd...".
     * A non-positive maxLength turns truncation off, and null becomes an empty string.
     */
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Trims the text before parsing. Null, blank, non-numeric and out-of-int-range text all return
     * 0, so a caller cannot tell a parsed 0 from bad input.
     */
    protected int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Divides by 100 and prints two decimals, removing only a trailing ".00". So 1500 gives "15"
     * and 1550 gives "15.50".
     */
    private static String formatCentToYuan(long cents) {
        String result = String.format(Locale.US, "%.2f", cents / 100.0);
        return result.endsWith(".00") ? result.substring(0, result.length() - 3) : result;
    }

    /**
     * A non-positive expiry or any time strictly before now counts as expired.
     */
    private static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Zero or negative counts give an empty string here, while formatLikeCount gives "0". The k
     * and w scaling is the same.
     */
    private static String getPraiseText(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Matches M or F without regard to case. Null or any other value gives "Unknown".
     */
    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Clamps the percent to 0..100. For example, exp 50 in a 100..300 range gives a negative ratio
     * that becomes 0. An inverted or empty range returns 100.
     */
    private static int getLevelProgress(long expValue, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) return 100;
        long current = expValue - levelStart;
        long total = levelEnd - levelStart;
        return (int) Math.max(0, Math.min(100, current * 100 / total));
    }

    /**
     * Appends "thumb=" with "&" when a "?" is already present and with "?" otherwise. Invalid
     * input is returned unchanged.
     */
    protected String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "thumb=" + width;
    }

    /**
     * String.compareTo orders the ids by UTF-16 code units, so the ids "b" and "a" give "a:b" in
     * either argument order. A null on either side gives an empty string.
     */
    private String buildConversationKey(String myUserId, String targetId) {
        if (myUserId == null || targetId == null) return "";
        // Order the ids so both participants get the same key
        return myUserId.compareTo(targetId) < 0
                ? myUserId + ":" + targetId
                : targetId + ":" + myUserId;
    }

    /**
     * Length is checked after trimming, so spaces at either end are ignored. Two to twenty ASCII
     * letters, digits or underscores pass, and any inner space fails the pattern.
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Negative inputs count as 0, so a negative page size returns the same offset.
     */
    private static int getNextPageOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    public int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Each newline becomes a space before trimming. Text longer than 30 characters then keeps its
     * first 30 and gets "..." appended.
     */
    protected String getLastMessageDigest(String content) {
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 30) {
            return cleaned.substring(0, 30) + "...";
        }
        return cleaned;
    }

    /**
     * Level 1 gives "VIP" and level 2 gives "SVIP". Higher levels append the number, so 4 gives
     * "SVIP4", and non-positive levels give an empty string.
     */
    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Twenty or more greets today block the greet whatever the time. Otherwise at least 10 s must
     * have passed since the last greet.
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int dailyGreetCount) {
        if (dailyGreetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }

    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Accepts exactly four characters that Character.isDigit accepts, and that test also passes
     * non-ASCII digits.
     */
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * For example, 61 s at 5 per minute bills (61+59)/60 = 2 minutes, a cost of 10. A non-positive
     * duration or price costs 0.
     */
    protected long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Every started minute is billed
        return (long) ((seconds + 59) / 60) * pricePerMinute;
    }

}
