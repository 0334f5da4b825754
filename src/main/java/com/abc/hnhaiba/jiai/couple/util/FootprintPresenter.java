/*
 * Formats chat, profile and membership data for the screen: relative and absolute times, ages,
 * distances, counts, nicknames, URLs and badges, plus greeting, recall and nickname checks. It
 * declares no fields, so each method depends only on its arguments, the system clock and the
 * default locale and time zone, and calls can be made in any order. Invalid input yields a
 * fallback such as "", 0 or 1 rather than an exception.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 足迹事件呈现器
 */
public class FootprintPresenter {

    /**
     * Null, blank or non-numeric text yields 1, not 0.
     */
    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
        }
        return 1;
    }

    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * True only while the expiry is ahead of now by at most one day; the product 86,400,000 still
     * fits in an int.
     */
    private boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 1 * 24 * 60 * 60 * 1000;
    }

    /**
     * A non-positive maxLength turns off truncation. Otherwise "abcdefgh" with 5 gives "abcde...",
     * so the result can be three characters longer than maxLength.
     */
    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    /**
     * The trimmed length must be 2–16 and only letters, digits or underscore are allowed, so "a"
     * and "ab c" both fail.
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public static String buildThumbnailUrl(String originUrl, int size) {
        if (originUrl == null || originUrl.isEmpty() || size <= 0) return originUrl;
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "thumb=" + size;
    }

    /**
     * Uses Calendar in the default time zone. For someone born in June when today is in May, the
     * year difference is reduced by one.
     */
    private static int calculateAge(long birthDate) {
        if (birthDate <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Month and day decide whether this year's birthday has passed. A birth date in the future
        // clamps to 0.
        int monthDiff = today.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        if (monthDiff < 0 || (monthDiff == 0
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age -= 1;
        return Math.max(age, 0);
    }

    /**
     * The two-minute window is inclusive; non-positive times are rejected.
     */
    private boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        long now = System.currentTimeMillis();
        long diffMs = now - messageTime;
        return diffMs <= 2 * 60 * 1000;
    }

    /**
     * Buckets are floored: 90 s gives "1 min ago" and 150 min gives "2 h ago"; anything older than
     * a day shows "MM-dd HH:mm".
     */
    public static String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diffMs = now - timestamp;
        if (diffMs < 60 * 1000) return "just now";
        if (diffMs < 60 * 60 * 1000) return (diffMs / (60 * 1000)) + " min ago";
        if (diffMs < 24 * 60 * 60 * 1000) return (diffMs / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Meters below 1000 are truncated, so 999.9 gives "999m"; above that one decimal in km is
     * shown, so 2500 gives "2.5km".
     */
    private static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * Allows five greetings per day with a gap of at least 10 s; the count cap is checked first.
     */
    public boolean canSendGreeting(long lastGreetingTime, int dailyGreetingCount) {
        if (dailyGreetingCount >= 5) return false;
        long diff = System.currentTimeMillis() - lastGreetingTime;
        return diff >= 10 * 1000;
    }

    /**
     * Non-positive counts hide the badge with "", and counts above 99 are capped as "99+".
     */
    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Unlike formatMessageTime, anything older than a day shows only the date with the year,
     * "yyyy-MM-dd".
     */
    private String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Matches either the "sys_" prefix or the single exact id "10000"; ids that merely contain
     * these fail.
     */
    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int monthDiff = today.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        if (monthDiff < 0 || (monthDiff == 0
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age -= 1;
        return Math.max(age, 0);
    }

    /**
     * Levels above 2 append the number, so 3 gives "SVIP3"; non-positive levels give "".
     */
    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }
}
