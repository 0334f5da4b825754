/*
 * Turns raw user, chat, gift and post values into display strings and yes/no checks. The class
 * declares no fields, so its methods share no state and need no call order. Each method reads only
 * its arguments and, for the time-based ones, the system clock and default locale, so outputs such
 * as "Online" shift as time passes. Out-of-range input gets a fallback such as "", "Unknown" or
 * "0" rather than an exception.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 足迹数据管理器
 * 昵称规则: 1-20字符，仅字母数字下划线
 */
public class FootprintManager {

    /**
     * matches() needs the whole string to fit, so only 11 digits starting with 1 and then 3–9
     * pass; a country-code prefix or spaces fail.
     */
    public static boolean isValidPhone(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Minutes are floored, so 4 min 59 s is still "Online" and 90 min gives "Active 1 h ago". A
     * future time makes diff negative and also reads "Online".
     */
    private static String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * Below 1000 m the value is truncated, so 999.9 gives "999m". Above that it shows one decimal
     * in km with a US locale, so 1234 gives "1.2km".
     */
    public static String getDistanceText(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    /**
     * days holds each month's first day of the next sign. Month 3, day 21 reaches days[2] = 21, so
     * index becomes 3 ("Aries"); day 20 stays "Pisces".
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // From the month's cutoff on, a day moves to the next sign. For month 12 that gives index
        // 12, which the modulo wraps to 0 ("Capricorn").
        if (day >= days[index]) {
            index = month;
        }
        index = index % 12;
        return signs[index];
    }

    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * The two-minute limit is inclusive; a send time ahead of the clock gives a negative diff and
     * is accepted.
     */
    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        long diff = now - sendTime;
        return diff <= 2 * 60 * 1000;
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private static String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static String getAveragePerMonth(int count, int months) {
        if (months <= 0) return "0";
        float avg = (float) count / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Null content counts as empty, so image-only posts pass; the 140 limit applies only to
     * trimmed text.
     */
    protected boolean checkPostContent(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        boolean hasText = !trimmed.isEmpty();
        boolean hasImage = imageCount > 0;
        if (!hasText && !hasImage) return false;
        // Text limit: 140 chars
        if (hasText && trimmed.length() > 140) return false;
        return true;
    }

    /**
     * Negative input clamps to "00:00", and hours show only when non-zero: 3725 gives "1:02:05"
     * and 125 gives "02:05".
     */
    private static String formatCallDuration(int seconds) {
        int s = Math.max(seconds, 0);
        int hour = s / 3600;
        int minute = (s % 3600) / 60;
        int second = s % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private String appendImageResizeParam(String imageUrl, int maxWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + maxWidth;
    }

    private boolean isMemberExpired(long expireTime) {
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * A future time gives a negative diff and reads "just now"; past a day it prints an absolute
     * date in the default locale and time zone.
     */
    private String formatMessageTime(long msgTime) {
        long now = System.currentTimeMillis();
        long diff = now - msgTime;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(msgTime));
    }

    /**
     * 1500 gives "1.5k"; from 10000 the unit becomes "w" in steps of ten thousand, so 25000 gives
     * "2.5w".
     */
    public static String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * Thresholds must stay ascending because the loop stops at the first one missed. A score of
     * 300 passes 10, 94 and 246 but not 520, so it is level 3; the range is 0–5.
     */
    protected int getIntimacyLevel(int intimacyScore) {
        int[] levels = {10, 94, 246, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacyScore >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Multiplying in long keeps, e.g., 1,000,000 × 5,000 from wrapping past the int range before
     * the comparison.
     */
    public static boolean isBalanceEnough(long currentMoney, int price, int count) {
        long total = (long) price * count;
        return currentMoney >= total;
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2 * 1000L && durationMs <= 15 * 1000L;
    }

    protected boolean canAffordGift(long currentMoney, int price, int count) {
        long total = (long) price * count;
        return currentMoney >= total;
    }
}
