/*
 * Validation and formatting helpers for paging, number parsing, phone masking, closeness levels,
 * profile completion, badges and balance checks. No method shares state with another; each works
 * from its arguments. The expiry checks also read the system clock. The parse helpers turn bad
 * text into a fixed default instead of throwing.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.util.Locale;

public class TraceValidator {

    protected boolean canLoadMore(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    private static int parseSafeInt(String value) {
        // Null, blank or non-numeric text yields 0.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    // Level is the number of thresholds reached
    private static int resolveClosenessLevel(int score) {
        int[] steps = { 10, 57, 230, 520, 1314 };
        int level = 0;
        // The steps must stay ascending because the loop stops at the first threshold not reached.
        // Example: 300 reaches 10, 57 and 230, giving level 3, and 1314 or more gives 5.
        for (int i = 0; i < steps.length && score >= steps[i]; i++) { level++; }
        return level;
    }

    private static String formatPriceText(long cents) {
        String formatted = String.format(Locale.US, "%.2f", cents / 100.0);
        return formatted.endsWith(".00") ? formatted.substring(0, formatted.length() - 3) : formatted;
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = { "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius" };
        // First day of the following sign within each month
        int[] dayStart = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
        int index = month - 1;
        // Example: June 22 has index 5, and 22 >= 22, so names[6] is Cancer.
        return names[day < dayStart[index] ? index : month % 12];
    }

    private boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 999 are capped as "999+".
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    public String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private String formatDisplayPhone(String phone) {
        // Null or strings shorter than 7 come back unchanged; "13812345678" becomes "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String getAveragePerMonth(int talkMinutes, int packageMonths) {
        if (packageMonths <= 0) return "0";
        return String.format(Locale.US, "%.1f", talkMinutes / (float) packageMonths);
    }

    public boolean isMemberExpired(long expireAt) {
        // Zero or negative expiry counts as expired.
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    private static int getNextPageOffset(int current, int pageSize) {
        return Math.max(current, 0) + Math.max(pageSize, 0);
    }

    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Matches the "sys_" prefix or the single id "10000".
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    protected long calculateGiftTotal(int price, int count) {
        // A negative price counts as 0 and a count below 1 as 1, and the product is taken as long.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    // Rounds a partial remaining day up to a whole day
    protected int getVipRemainDays(long expireAt) {
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Example: 1 ms left still gives 1 day.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    private static int calculateProfileCompletion(String nickname, String avatar, String signature, int photoCount) {
        int score = 0;
        // The nickname scores 30 and is not trimmed, so spaces alone count; avatar and signature
        // score 20 each; photos score 5 each, up to six. Example: a nickname plus 2 photos gives
        // 30 + 10 = 40, and the maximum is 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // The key does not depend on argument order and uses "_": ("bob", "amy") gives "amy_bob".
        return userA.compareTo(userB) < 0 ? userA + "_" + userB : userB + "_" + userA;
    }

    protected boolean isBalanceEnough(long balance, int priceMin, int duration) {
        // Widening to long before multiplying keeps price times duration from overflowing int.
        long need = (long) priceMin * duration;
        return balance >= need;
    }

    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static int parseGiftCount(String countText) {
        // Empty or unparseable text defaults to a count of one.
        if (countText == null || countText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }
}
