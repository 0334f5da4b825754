/*
 * Helpers for profile, chat and membership display: count and money text, a shared chat key, phone
 * and code checks, profile completeness, zodiac signs and level progress. Nothing is stored and no
 * method calls another. Expiry, remaining days, the VIP reminder window and message time read the
 * clock at call time, so they change as time passes.
 */
package com.abc.hnhaiba.jiai.footprint.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryParser {
    private static String formatLikeCount(int count) {
        // Zero or negative counts show nothing: 1,500 gives "1.5k" and 25,000 gives "2.5w".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String getPrivateChatId(String userId, String peerId) {
        if (userId == null || peerId == null) {
            return "";
        }
        // Orders the two ids so both sides of a chat build the same key: ("b","a") and ("a","b")
        // both give "a-b". Either id being null gives empty text.
        if (userId.compareTo(peerId) < 0) {
            return userId + "-" + peerId;
        }
        return peerId + "-" + userId;
    }

    public static String calculateMonthlyAverage(int total, int days) {
        if (days <= 0) {
            return "0";
        }
        // Uses float division, so 45 over 900 days gives "1.5". A day count of 0 or less gives "0".
        float avg = total * 30f / days;
        return String.format(Locale.US, "%.1f", avg);
    }

    public static boolean checkMobileNumber(String phone) {
        // matches() must cover the whole string, so only 11 digits pass: a leading 1, then a digit
        // from 3 to 9, then nine more.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
    private String formatDisplayPhone(String phone) { if (phone == null || phone.length() < 7) return phone; return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4); }
    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A limit of 0 or less turns truncation off.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    protected int getInfoCompleteness(String nickname, String bio, String city, int photoCount) {
        int score = 0;
        // A nickname is not trimmed, so spaces alone still score, while a blank bio or city scores
        // nothing. With the photo points (5 each, up to 6), a name and 2 photos score 40.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (city != null && !city.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }
    public String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                // This variant joins height and weight with " | " instead of a comma.
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }
    private boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }
    /**
     * A day on or after the month's cutoff moves on to the next sign, and % 12 wraps December:
     * month 12, day 25 gives index 12 % 12 = 0.
     */
    protected String resolveZodiacSign(int month, int day) { String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"}; int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22}; if (month < 1 || month > 12) return ""; int idx = month - 1; if (day >= days[idx]) idx = month; return signs[idx % 12]; }

    private boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        long deltaMs = diff;
        // True only inside the last seven days before expiry. The 604,800,000 ms span fits in an
        // int. Expired times give false.
        return deltaMs > 0 && deltaMs <= 7 * 24 * 3600 * 1000;
    }
    /**
     * Two decimals, with a trailing ".00" dropped: 999 gives "9.99" and 500 gives "5".
     */
    public static String formatCentToYuan(long amountCent) { String text = String.format(java.util.Locale.US, "%.2f", amountCent / 100.0); return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text; }

    private int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24 * 3600 * 1000 - 1) / (24 * 3600 * 1000));
    }
    public String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }
    /**
     * Keeps 14 characters plus "..." once the single-line text is longer.
     */
    private String getLastMessageDigest(String content) { if (content == null) return ""; String text = content.replace("\n", " ").trim(); if (text.length() > 14) return text.substring(0, 14) + "..."; return text; }
    public static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        long sub = diff;
        if (sub <= 0) {
            return 0;
        }
        // Partial days round up, so 1 ms left gives 1.
        return (int) ((sub + 24 * 3600 * 1000 - 1) / (24 * 3600 * 1000));
    }
    private static String formatMessageTime(long time) {
        long sub = System.currentTimeMillis() - time;
        if (sub < 60_000) {
            return "just now";
        }
        // Under an hour shows whole minutes. Under a day shows whole hours. Anything older shows
        // month, day and time.
        if (sub < 60 * 60_000) {
            return (sub / 60_000) + " min ago";
        }
        if (sub < 24 * 60 * 60_000) {
            return (sub / (60 * 60_000)) + " h ago";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(time));
    }
    /**
     * A level band with no width counts as full. Otherwise the share is clamped to 0..100, so 150
     * exp in a 100 to 300 band gives 25.
     */
    protected int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) { if (levelMaxExp <= levelMinExp) return 100; long percent = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp); return (int) Math.max(0, Math.min(100, percent)); }
    public static boolean isValidVerifyCode(String code) {
        // Needs exactly six characters, each a digit by Character.isDigit, which also accepts
        // non-ASCII digits.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    /**
     * Same joining rules as the other share-link helper, but the query key here is "code".
     */
    protected String buildShareLink(String baseUrl, String inviteCode) { if (baseUrl == null || baseUrl.isEmpty()) return ""; if (inviteCode == null || inviteCode.isEmpty()) return baseUrl; return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + inviteCode; }
}
