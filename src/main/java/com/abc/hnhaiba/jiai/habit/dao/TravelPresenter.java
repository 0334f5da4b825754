/*
 * Checks and formats values for membership, gifts, invites, nicknames, messages and media layout.
 * Most methods turn a number or string into a yes/no answer or a short label, and some cap or
 * clamp values for display. The class has no fields, so results depend only on arguments and, for
 * expiry and cooldown checks, System.currentTimeMillis. Any call order works.
 */
package com.abc.hnhaiba.jiai.habit.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelPresenter {
    /**
     * Zero or negative expiry counts as expired; otherwise it is compared with now.
     */
    protected boolean isMemberExpired(long expiresAtMillis) {
        if (expiresAtMillis <= 0L) return true;
        return expiresAtMillis < System.currentTimeMillis();
    }

    /**
     * Unit cost is floored at 0 and count at 1, so a count of 0 still charges one unit: cost 5
     * with count 0 gives 5.
     */
    protected long calculateGiftTotal(int unitCostCoins, int count) {
        return (long) Math.max(unitCostCoins, 0) * Math.max(count, 1);
    }

    /**
     * A null or empty link gives "", a missing code keeps the link, and a link that already
     * contains "?" gets "&".
     */
    protected String appendInviteCode(String link, String code) {
        if (link == null || link.isEmpty()) return "";
        if (code == null || code.isEmpty()) return link;
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "inviteCode=" + code;
    }

    /**
     * True for ids starting with "official_" or equal to "10001".
     */
    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    /**
     * Accepts 1 to 20 characters after trimming, each an ASCII letter, digit or underscore.
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Returns each ASCII word after "#" in order, duplicates included; null or empty text gives an
     * empty array.
     */
    protected String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Partial days round up, so 25 hours left give 2; expired gives 0.
     */
    public int getVipRemainDays(long expiresAtMillis) {
        long delta = expiresAtMillis - System.currentTimeMillis();
        if (delta <= 0) return 0;
        return (int) ((delta + (24 * 3600 * 1000L - 1)) / (24 * 3600 * 1000L));
    }

    /**
     * Zero or less gives ""; above 999 the label is "999+".
     */
    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Month 3 day 21 gives Aries and day 20 stays Pisces. Month 12 from day 22 wraps through the
     * modulo to Capricorn.
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // On or after the month's cutoff day the next sign starts
        int idx = month - 1;
        if (day >= cutDays[idx]) {
            idx = month;
        }
        return names[idx % 12];
    }

    /**
     * Ten greets block further ones; below that, 60 seconds must have passed since the last greet.
     */
    private static boolean isGreetCooldownFinished(long lastGreetTimeMillis, int todayCount) {
        long cooldownMs = 60 * 1000L;
        if (todayCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTimeMillis >= cooldownMs;
    }

    /**
     * Newlines become spaces before trimming. Text over 19 characters keeps its first 19 and gains
     * "...", 22 characters in all.
     */
    protected String trimMessagePreview(String content) {
        if (content == null) return "";
        String value = content.replace("\n", " ").trim();
        if (value.length() > 19) return value.substring(0, 19) + "...";
        return value;
    }

    /**
     * A like adds one; an unlike subtracts one but stops at zero.
     */
    public static int updatePraiseCount(int currentCount, boolean liked) {
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder out = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) out.append(" | ");
            out.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return out.toString();
    }

    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Accepts 2 to 30 seconds inclusive.
     */
    private boolean checkRecordDuration(long durationMillis) {
        if (durationMillis < 2000L) return false;
        if (durationMillis > 30 * 1000L) return false;
        return true;
    }

    /**
     * Zero or one image uses 1 column, two or four use 2, and three or five and more use 3.
     */
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * A full page means more may follow; a short page ends loading, and a non-positive page size
     * gives false.
     */
    private boolean hasMoreData(int loadedCount, int pageSize) {
        if (pageSize <= 0) return false;
        return loadedCount >= pageSize;
    }

    /**
     * Accepts 1 to 60 seconds inclusive.
     */
    private static boolean isVoiceDurationValid(long durationMillis) {
        if (durationMillis < 1000L) return false;
        if (durationMillis > 60 * 1000L) return false;
        return true;
    }

    protected boolean canAffordGift(long balance, int quantity, int unitPrice) {
        // The product is taken in long, so even the largest int quantity and price fit before
        // comparing with the balance.
        long total = (long) quantity * unitPrice;
        return balance >= total;
    }
}
