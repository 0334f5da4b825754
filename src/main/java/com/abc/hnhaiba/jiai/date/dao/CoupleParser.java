/*
 * Turns raw profile, chat and payment values into display strings, validity checks and small
 * counters. The class holds no fields, so its methods share no state, call none of each other and
 * can be used in any order. Several read System.currentTimeMillis() when called, so their results
 * depend on the moment of the call as well as the arguments. Missing or invalid input is mapped to
 * defaults such as 1, "", false or "Unknown" rather than throwing.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleParser {

    /**
     * Null, blank or non-numeric text yields 1; surrounding spaces are trimmed first, so " 3 "
     * parses to 3.
     */
    protected int parseUserLevel(String s) {
        if (s == null || s.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Negative arguments count as 0, so offset 20 with limit -5 gives 20.
     */
    private static int calculateNextOffset(int offset, int limit) {
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    protected boolean checkSmsCode(String code) {
        // Accepts exactly four characters that Character.isDigit accepts, which includes non-ASCII
        // digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static boolean checkMobileNumber(String mobile) {
        // String.matches needs the whole string to match: 11 digits, a leading 1, then a digit
        // from 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Blank text passes only when at least one image is attached; otherwise the trimmed text
        // may be at most 200 characters.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 200;
    }

    protected String formatLastActiveTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Integer division truncates, so 2 minutes 59 seconds counts as 2 and shows "Online"; a
        // future timestamp gives a negative count and also shows "Online".
        long minutes = diff / (1000 * 60);
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        // For example 150 minutes shows "Active 2 h ago"; 24 hours or more shows "Offline".
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Under a minute, including future timestamps, shows "just now"; from one day on, month,
        // day and time are formatted in the default locale and time zone.
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private static boolean canSendGreeting(long lastSendTime, int todayCount) {
        // Five greetings in a day block further sends; otherwise at least 10 seconds must have
        // passed since the last one.
        if (todayCount >= 5) return false;
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000;
    }

    public static String getAveragePerMonth(int fee, int months) {
        if (months <= 0) return "0";
        // Float division avoids integer truncation: fee 100 over 3 months gives "33.3".
        return String.format(Locale.US, "%.1f", fee * 1f / months);
    }

    private int getIntimacyLevel(int score) {
        int[] threshold = {10, 85, 246, 520, 1314};
        int level = 0;
        // Counts the thresholds the score reaches, so 300 meets 10, 85 and 246 and returns 3; the
        // highest possible level is 5.
        for (int i = 0; i < threshold.length; i++) {
            if (score >= threshold[i]) level++;
        }
        return level;
    }

    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        // The cast truncates, so 999.9 shows "999m"; from 1000 on, one decimal is kept, as in 1234
        // giving "1.2km".
        if (meters < 1000) return ((int) meters) + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    public static String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k" and 12345 gives "1.2w"; zero or negative gives an empty string.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public int getInfoCompleteness(String nickname, String avatar, String sign, int photoCount) {
        int score = 0;
        // Nickname, avatar and sign add 30, 20 and 20, and up to six photos add 5 each, so the
        // total tops out at 100; only the nickname is checked untrimmed, and a negative photoCount
        // subtracts points.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public int updatePraiseCount(int current, boolean isLike) {
        // Unliking never takes the count below zero.
        return isLike ? current + 1 : Math.max(0, current - 1);
    }

    public static boolean isMemberExpired(long expireTime) {
        // A non-positive expiry time counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static boolean isVoiceDurationValid(long milliseconds) {
        return milliseconds >= 1000 && milliseconds <= 60000;
    }

    public String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private static boolean isBalanceEnough(long balanceCent, int priceCent, int count) {
        // Casting before multiplying keeps the product in long, so 30000 cents times 100000 items
        // does not wrap.
        return balanceCent >= (long) priceCent * count;
    }
}
