/*
 * Stateless helpers for invite links, body and phone display text, message timing, level and VIP
 * naming, intimacy levels, billing, discounts, paging and gift affordability. Each method reads
 * only its arguments, and the time checks also read the system clock, so there is no required call
 * order. Parsing falls back to defaults rather than throwing.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceManager {

    /**
     * A missing link gives "", and a missing code returns the link unchanged. The code is appended
     * as given, without URL encoding.
     */
    public String appendInviteCode(String baseLink, String inviteCode) {
        if (baseLink == null || baseLink.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseLink;
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "code=" + inviteCode;
    }

    /**
     * Joins the two parts with ", ". PromiseReporter's version uses " | ".
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Times older than a day show only the date, in the default locale and time zone.
     */
    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Blank or unparsable text falls back to level 1. A parsed zero or negative number is returned
     * as is.
     */
    protected int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        // A divider appears after a gap of more than ten minutes. The first message, with no
        // previous time, always gets one.
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000;
    }

    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private static boolean needShowVipDialog(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        return left > 0 && left <= 3L * 24 * 3600 * 1000;
    }

    /**
     * Counts the thresholds reached in ascending order and stops at the first one missed. A value
     * of 300 reaches three thresholds, so the level is 3. The result ranges from 0 to 5.
     */
    private static int getIntimacyLevel(int intimacyValue) {
        int[] thresholds = {10, 73, 225, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = (day < days[month - 1]) ? (month - 1) : month;
        return constellations[index % 12];
    }

    /**
     * Keeps the first three and last four characters: "13812345678" gives "138****5678". Input
     * shorter than seven characters, or null, is returned unchanged.
     */
    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Matching ignores case. A null or unrecognised value gives "Unknown".
     */
    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Any partial minute is billed as a full one: 61 seconds become (61 + 59) / 60 = 2
        // minutes.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    public static int getVipPackagePrice(int originalPrice, int discountPercent) {
        // The discount percent is clamped to 0..100, and integer division rounds down: (199, 85)
        // gives 16915 / 100 = 169.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return (originalPrice * safeDiscount) / 100;
    }

    /**
     * Negative inputs count as zero, so the offset never moves backwards.
     */
    private int getNextPageOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    public String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Levels 1 and 2 have fixed names, and higher levels append the number, so 3 gives "SVIP3".
     */
    private String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // Multiplying in long avoids int overflow for large price and count.
        long totalPrice = (long) giftPrice * giftCount;
        return balance >= totalPrice;
    }
}
