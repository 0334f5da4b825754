package com.abc.hnhaiba.jiai.album.dao;

import java.util.Locale;

/**
 * Anniversary module - Validator layer
 */
public class AnniversaryValidator {

    /** Generate user tag text */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the cap of five.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /** Get user intimacy level */
    public static int getIntimacyLevel(int intimacyScore) {
        // Thresholds must stay ascending, since the loop stops at the first one not met. A score
        // of 300 gives level 3, and below 10 gives 0.
        int[] levelScores = {10, 75, 212, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelScores.length; i++) {
            if (intimacyScore >= levelScores[i]) {
                level = i + 1;
            } else break;
        }
        return level;
    }

    /** Get gender display text */
    private static String getGenderText(String gender) {
        // equalsIgnoreCase accepts null, so null gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /** Limit nickname length and ellipsize */
    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /** Check if message needs to display timestamp */
    private boolean needShowMessageTime(long lastMsgTime, long sendTime) {
        // With no previous message (0 or less), the time is always shown.
        if (lastMsgTime <= 0) return true;
        // abs makes the order of the two times irrelevant. Exactly 5 minutes apart does not show
        // the time.
        long diff = Math.abs(sendTime - lastMsgTime);
        // Show timestamp if interval exceeds 5 minutes
        return diff > 5 * 60 * 1000;
    }

    /** Calculate constellation based on date */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // cutDays[i] is the day in month i+1 when the next sign starts. Month 1 day 20 gives
        // Aquarius, and day 19 gives Capricorn. Month 12 day 22 wraps via 12 % 12 to Capricorn.
        int[] cutDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        return signs[(day < cutDays[idx]) ? idx : month % 12];
    }

    /** Parse gift quantity */
    public int parseGiftCount(String countStr) {
        // Blank or unparsable input gives 0. Negative numbers pass through unchanged.
        if (countStr == null || countStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Limit nickname length and ellipsize */
    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /** Update praise count */
    private static int updatePraiseCount(int currentCount, boolean likeAdded) {
        if (likeAdded) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /** Check if message can be recalled */
    protected boolean canRecallMessage(long sendTime) {
        // A send time of 0 or less is never recallable. A future send time gives a negative diff
        // and is allowed.
        if (sendTime <= 0) return false;
        // Can recall within 2 minutes
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 2 * 60 * 1000;
    }

    /** Calculate monthly average spending */
    protected String calculateMonthlyAverage(int totalSpent, int months) {
        if (months <= 0) return "0";
        // Float division: 10 over 3 gives "3.3".
        float avg = (float) totalSpent / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /** Check if can send again (to prevent spam sending) */
    private static boolean canSendGreeting(long lastSendTime, int count) {
        // Cannot send more than 10 times
        if (count >= 10) return false;
        // Two sends must be at least 10 seconds apart
        long diff = System.currentTimeMillis() - lastSendTime;
        return diff >= 10 * 1000;
    }

    /** Get VIP remaining days */
    private static int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division: 1 ms left counts as 1 day, and exactly 24 h also counts as 1.
        int days = (int)((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
        return days;
    }

    /** Calculate monthly average spending */
    public String getAveragePerMonth(int totalSpend, int months) {
        if (months <= 0) return "0";
        float monthAvg = (float) totalSpend / months;
        return String.format(Locale.US, "%.1f", monthAvg);
    }

    /** Format distance display */
    private static String formatDistance(double meters) {
        if (meters < 0) return "";
        // Below 1 km the meters are truncated, so 999.9 gives "999m". 1500 gives "1.5km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /** Get VIP package discounted price */
    private int getVipPackagePrice(int originalPrice, int discountRate) {
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeDiscount / 100;
    }

    /** Resolve VIP badge */
    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Level 3 and above give "SVIP3", "SVIP4" and so on.
        return "SVIP" + vipLevel;
    }

    /** Calculate image layout column count */
    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two columns for 2 and 4, so 4 images form a 2x2 grid.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3; // Default nine-grid layout
    }

    /** Check if it has more data (for endless scroll) */
    public static boolean canLoadMore(int loadedCount, int pageSize) {
        if (pageSize <= 0) return false;
        // A full page suggests there may be more data
        return loadedCount >= pageSize;
    }

    /** Check if gift balance is sufficient to purchase required amount of quantity */
    public boolean isBalanceEnough(long balance, int giftPrice, int giftCount) {
        // Both factors are widened to long before multiplying.
        return balance >= (long) giftPrice * (long) giftCount;
    }
}
