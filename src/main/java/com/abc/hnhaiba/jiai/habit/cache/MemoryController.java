/*
 * Stand-alone helpers that turn VIP expiry, experience, closeness, prices and message data into
 * display values or yes/no checks. There are no fields, so the methods share no state and need no
 * call order. Most read only their arguments; the expiry checks also read the system clock. Where
 * null or out-of-range input is checked, the fallback is false, 0 or an empty string.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Memory controller.
 *
 * <p>Formats VIP, membership, user and message state into display-ready business
 * data.</p>
 */
public class MemoryController {

    /**
     * A non-positive expiry counts as expired. An expiry exactly equal to now is not yet expired.
     */
    public boolean isMemberExpired(long vipExpireAt) {
        return vipExpireAt <= 0 || vipExpireAt < System.currentTimeMillis();
    }

    /**
     * The long cast keeps price × count from overflowing int before the comparison.
     */
    public boolean canAffordGift(long coinBalance, int giftPrice, int count) {
        return coinBalance >= (long) giftPrice * count;
    }

    /**
     * Non-positive parts are dropped, and ", " only joins when both remain: (175, 70) gives
     * "175cm, 70kg".
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private boolean isVipExpired(long vipExpireAt) {
        return vipExpireAt <= 0 || vipExpireAt < System.currentTimeMillis();
    }

    /**
     * 1500 gives "1.5k", and 25000 gives "2.5w" because it divides by ten thousand; negative
     * counts show "0".
     */
    public String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * The result is maxLength + 3 characters when cut; null gives "".
     */
    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
    }

    protected int parseGiftCount(String giftCountInput) {
        if (giftCountInput == null || giftCountInput.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(giftCountInput.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Example: level 100, next 300, current 250 gives 150 × 100 / 200 = 75. Results are clamped to
     * 0–100, and an empty or inverted range returns 100 before any division by zero.
     */
    public static int calculateExpPercent(long currentExp, long levelExp, long nextLevelExp) {
        if (nextLevelExp <= levelExp) return 100;
        return (int) Math.max(0, Math.min(100, (currentExp - levelExp) * 100 / (nextLevelExp - levelExp)));
    }

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
    }

    /**
     * An id counts as system if it has the prefix "system_" or is exactly "10000".
     */
    public boolean isSystemConversation(String fromId) {
        if (fromId == null || fromId.isEmpty()) return false;
        return fromId.startsWith("system_") || "10000".equals(fromId);
    }

    /**
     * 1999 gives "19.99", 2000 gives "20" and 2050 gives "20.50"; only a full ".00" is removed.
     */
    private String formatPriceText(long cent) {
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Day of each month on which the next sign begins
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = day < days[month - 1] ? month - 1 : month;
        return names[idx % 12];
    }

    /**
     * True for the first message (previous ≤ 0) or when the gap in either direction is over ten
     * minutes; exactly 600 000 ms gives false.
     */
    private static boolean shouldShowTimeDivider(long previous, long current) {
        if (previous <= 0) return true;
        return Math.abs(current - previous) > 10 * 60 * 1000L;
    }

    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[]{};
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * Counts how many thresholds are reached, giving 0–5: 300 reaches 10, 96 and 251, so the level
     * is 3.
     */
    protected int resolveClosenessLevel(int closenessValue) {
        int level = 0;
        int[] thresholds = {10, 96, 251, 520, 1314};
        for (int value : thresholds) {
            if (closenessValue >= value) level++;
        }
        return level;
    }

    private static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * True only in the final 24 hours before expiry; already expired or far-off dates give false.
     */
    private static boolean needShowVipDialog(long vipExpireAt) {
        long remain = vipExpireAt - System.currentTimeMillis();
        return remain > 0 && remain <= 24L * 60 * 60 * 1000L;
    }

    /**
     * Text alone must be at most 200 characters after trimming, even with images; empty text
     * passes only with at least one image.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 200;
    }
}
