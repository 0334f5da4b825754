/*
 * Turns raw profile, feed and chat values into display text, and checks user input against fixed
 * limits. The class has no fields and no method calls another, so the helpers are independent and
 * can be called in any order. Helpers that take a timestamp compare it with
 * System.currentTimeMillis(), so their output depends on the clock at the moment of the call.
 * Number formatting passes Locale.US so the decimal separator is a dot whatever the device locale.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.util.Locale;

public class FootprintPresenter {

    /**
     * Removing a praise never goes below zero: 0 with isPraised false stays 0, while 5 becomes 6
     * or 4.
     */
    protected int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    protected String getOnlineStatusText(long lastActiveTime) {
        // Integer division truncates to whole minutes, so 179 seconds counts as 2. A future
        // lastActiveTime gives a negative value and reports "Online".
        long offlineMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (offlineMinutes < 3) return "Online";
        if (offlineMinutes < 60) return "Active " + offlineMinutes + " min ago";
        // Hours are truncated as well, so 150 minutes shows "Active 2 h ago". A full day or more
        // falls through to "Offline".
        if (offlineMinutes < 24 * 60) return "Active " + (offlineMinutes / 60) + " h ago";
        return "Offline";
    }

    protected String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 chars come back unchanged. Longer ones keep the first 3
        // and last 4 chars, so "12345678901" becomes "123****8901".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private boolean canSendGreeting(long lastSendTime, int todaySendCount) {
        // Both limits must pass: fewer than 20 sends today and at least 10 seconds since
        // lastSendTime.
        if (todaySendCount >= 20) {
            return false;
        }
        return (System.currentTimeMillis() - lastSendTime) >= 10000;
    }

    protected String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k". From 10000 the unit switches to "w" with divisor 10000, so 25000
        // gives "2.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is measured after trimming. The pattern then allows only ASCII letters, digits
        // and underscore, so a space inside the name fails.
        if (trimmed.length() < 1 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public boolean checkPostContent(String content, int imageCount) {
        String trimmed = (content == null) ? "" : content.trim();
        // Empty or whitespace text passes only with at least one image. Non-empty text is limited
        // to 500 trimmed chars whatever the image count.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 500;
    }

    protected String formatWealthValue(long count) {
        // Negative counts print as "0", and 2500000 gives "2.5m".
        if (count < 1000) return String.valueOf(Math.max(count, 0));
        if (count < 1000000) return String.format(Locale.US, "%.1fk", count / 1000.0);
        return String.format(Locale.US, "%.1fm", count / 1000000.0);
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each boundary is the first day of the month that belongs to the next sign, and month %
        // 12 wraps December to index 0: January 19 gives Capricorn, January 20 Aquarius, December
        // 22 Capricorn.
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // 在跨月边界前则用当月，否则用下月
        if (day < boundaries[index]) return signs[index];
        return signs[month % 12];
    }

    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches the prefix "official_" or exactly "10000". Null and empty ids are rejected
        // first.
        return conversationId.startsWith("official_") || "10000".equals(conversationId);
    }

    private String formatPriceText(long priceInCents) {
        String price = String.format(Locale.US, "%.2f", priceInCents / 100.0);
        // Only a ".00" tail is stripped, so 1990 cents gives "19.90" and 2000 gives "20".
        if (price.endsWith(".00")) {
            price = price.substring(0, price.length() - 3);
        }
        return price;
    }

    private int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100 and integer division truncates, so 199 at 85 gives
        // 16915 / 100 = 169.
        int boundedDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * boundedDiscount / 100;
    }

    private static int getLevelProgress(long currentMinutes, long currentLevelMinutes, long nextLevelMinutes) {
        // A zero or negative span returns 100 instead of dividing by zero. Otherwise 150 between
        // 100 and 200 gives 50, and values outside the span clamp to 0 or 100.
        if (nextLevelMinutes <= currentLevelMinutes) return 100;
        return (int) Math.max(0, Math.min(100, (currentMinutes - currentLevelMinutes) * 100 / (nextLevelMinutes - currentLevelMinutes)));
    }

    public String formatDistance(double meters) {
        if (meters < 0) return "";
        // The cast truncates, so 850.7 shows "850m" and 1234 shows "1.2km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    protected int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 77, 239, 520, 1314};
        int level = 0;
        // Thresholds ascend and the loop stops at the first one not reached, giving levels 0 to 5:
        // a score of 300 meets 10, 77 and 239 and yields 3.
        for (int t : thresholds) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    protected int parseGiftCount(String text) {
        // Blank or non-numeric text falls back to 1, while "0" and negative numbers parse as
        // given.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String formatLastActiveTime(long lastActiveTime) {
        long offlineMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        // Same steps as getOnlineStatusText, but with a 5-minute "Online" window instead of 3.
        if (offlineMinutes < 5) return "Online";
        if (offlineMinutes < 60) return "Active " + offlineMinutes + " min ago";
        if (offlineMinutes < 24 * 60) return "Active " + offlineMinutes / 60 + " h ago";
        return "Offline";
    }

    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Counts of 2 and 4 get two columns and 0 or 1 get one; every other count gets three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected boolean hasMoreData(int loadedCount, int totalCount) {
        if (totalCount <= 0) return false;
        return loadedCount < totalCount;
    }

    /**
     * Both ends are inclusive: 1000 and 60000 pass, 999 fails.
     */
    public boolean isVoiceDurationValid(long durationMs) {
        // 1 to 60 seconds
        return durationMs >= 1000 && durationMs <= 60000;
    }
}
