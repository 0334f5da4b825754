/*
 * Stateless helpers that derive a zodiac sign, format counts, durations and expiry text, build
 * invite links and conversation keys, and validate nicknames, phone numbers, post content and
 * recordings. There are no fields and no method calls another, so calls need no order. Clock-based
 * methods read the current time at each call.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 解析与推导
 */
public class CoupleParser {
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] nameList = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini",
                "Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        int[] dayLimit = {20,19,21,20,21,22,23,23,23,24,23,22};
        // Days before the month's limit keep index month-1; later days move on, and month % 12
        // wraps December: December 25 gives Capricorn, March 25 gives Aries.
        return nameList[day < dayLimit[month - 1] ? month - 1 : month % 12];
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private String calculateMonthlyAverage(int totalGift, int registeredMonths) {
        if (registeredMonths <= 0) return "0";
        // Float division keeps the fraction: 10 over 4 months gives "2.5"; zero or fewer months
        // give "0".
        return String.format(Locale.US, "%.1f", totalGift / (float) registeredMonths);
    }

    private static String formatFansCount(int count) {
        // Zero or less shows "0", while formatVisitorCount shows an empty string; 1500 gives
        // "1.5k", 25000 gives "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected boolean checkPostContent(String text, int imageCount) {
        text = text == null ? "" : text.trim();
        if (text.isEmpty()) return imageCount > 0;
        // Empty trimmed text needs at least one image; any other text passes if it is at most 300
        // characters.
        return text.length() <= 300;
    }

    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    private static String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        // Trimmed first, so " ab " passes; then 2 to 20 ASCII letters, digits or underscores, with
        // no spaces or other scripts.
        nickname = nickname.trim();
        if (nickname.length() < 2 || nickname.length() > 20) return false;
        return nickname.matches("[A-Za-z0-9_]+");
    }

    protected boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Sorted with compareTo so both orders give one key, joined by '-', e.g. "a-b".
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    public int parseUserLevel(String levelValue) {
        // Blank or unparsable input defaults to level 1, not 0.
        if (levelValue == null || levelValue.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelValue.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public long calculateGiftTotal(int giftCount, int unitPrice) {
        // Widening to long before multiplying keeps the product from overflowing int; price is at
        // least 1, count at least 0.
        return Math.max(giftCount, 0) * (long) Math.max(unitPrice, 1);
    }

    protected int calculateDiscountPrice(int originPrice, int discountPercent) {
        // Result is the percentage paid after clamping to 0–100, truncated: 999 at 85 gives 849.
        return originPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    private static boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 7 * 24 * 3600 * 1000L;
    }

    private String formatCallDuration(int durationSec) {
        // Negative seconds count as zero; 3725 gives "1:02:05", with hours unpadded, and 125 gives
        // "02:05".
        durationSec = Math.max(durationSec, 0);
        int hour = durationSec / 3600;
        int minute = (durationSec % 3600) / 60;
        int second = durationSec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private String formatLastActiveTime(long lastActiveTime) {
        // Minutes since activity, truncated: under 3 is "Online", 45 gives "Active 45 min ago",
        // 150 gives "Active 2 h ago", a day or more "Offline"; a future time gives a negative
        // count and "Online".
        long diff = (System.currentTimeMillis() - lastActiveTime) / 1000 / 60;
        if (diff < 3) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 24 * 60) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    private static boolean canLoadMore(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }

    private static boolean checkRecordDuration(long durationMs) {
        // Inclusive range of 2 to 30 seconds.
        return durationMs >= 2 * 1000 && durationMs <= 30 * 1000;
    }
}
