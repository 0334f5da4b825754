/*
 * Stateless formatting and validation helpers for chat, profile, membership and gift screens.
 * There are no fields, and no method calls another, so each can be edited on its own. Several
 * methods compare against System.currentTimeMillis, so their output depends on when they are
 * called, and date formatting follows the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CouplePresenter {
    private static String formatCallDuration(int sec) {
        // Negative seconds clamp to 0; 3725 gives "1:02:05" and 125 gives "02:05", because the
        // hour part appears only when it is not zero.
        int safeSec = Math.max(sec, 0);
        int hour = safeSec / 3600;
        int minute = (safeSec % 3600) / 60;
        int second = safeSec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static boolean isMessageRecallable(long sendTime) {
        // The window here is three minutes, counted inclusively from sendTime.
        long escapeMs = 3 * 60 * 1000l;
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= escapeMs;
    }

    private static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public String formatDisplayPhone(String mobile) {
        // Null and strings shorter than 7 come back as given; otherwise the first 3 and last 4
        // characters stay, so "13812345678" gives "138****5678".
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    protected int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long dayMs = 24 * 60 * 60 * 1000l;
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    public String getMessageTypeLabel(int msgType) {
        // Only codes 1 to 5 have a label; any other type, including 0, gives an empty string.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacNames = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] zodiacSigns = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Each cut-off is the first day of that month that belongs to the next sign. A day below
        // it keeps index month - 1; otherwise the index moves to month % 12, which wraps December
        // to 0. So 1/19 gives Capricorn, 1/20 gives Aquarius, and 12/22 gives Capricorn again.
        return zodiacNames[day < zodiacSigns[month - 1] ? month - 1 : month % 12];
    }

    public static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A timestamp in the future makes diff negative and lands in "just now"; integer division
        // truncates, so 90 minutes gives "1 h ago".
        if (diff < 60000) return "just now";
        if (diff < 3600000) return diff / 60000 + " min ago";
        if (diff < 86400000) return diff / 3600000 + " h ago";
        // Anything older than a day switches to an absolute month/day and time in the default
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so the digest stays on one line; the cut is at
        // 20 characters plus "...".
        String clean = content.replace("\n", " ").trim();
        int maxLen = 20;
        if (clean.length() > maxLen) {
            return clean.substring(0, maxLen) + "...";
        }
        return clean;
    }

    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    protected String calculateMonthlyAverage(int totalConsume, int monthSpan) {
        if (monthSpan <= 0) return "0";
        // Float division keeps the fraction, so 100 over 3 months gives "33.3".
        float avg = (float) totalConsume / monthSpan;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            // The text is trimmed before parsing, and text that is not a number or is out of int
            // range falls back to 0, just like blank input.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static String formatDistance(double meter) {
        if (meter < 0) return "";
        // Below 1000 the fraction is truncated, so 999.9 gives "999m"; 1500 gives "1.5km".
        if (meter < 1000) return (int) meter + "m";
        return String.format(Locale.US, "%.1fkm", meter / 1000.0);
    }

    public static int getLevelProgress(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) return 100;
        // Gives the percent through the level: min 100, max 300 and current 150 give 50 × 100 /
        // 200 = 25; values outside the range clamp to 0 or 100.
        long percent = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    protected long calculateGiftTotal(int singlePrice, int count) {
        // Price is floored at 0 and count at 1, so a count of 0 still charges one unit; the cast
        // to long comes before the multiply.
        return (long) Math.max(singlePrice, 0) * Math.max(count, 1);
    }

    public String buildShareLink(String url, String sharerId) {
        if (url == null || url.isEmpty()) return "";
        if (sharerId == null || sharerId.isEmpty()) return url;
        // A missing sharer leaves the URL untouched; otherwise "from=" is added after "&" or "?",
        // depending on whether a query string already exists.
        return url + (url.contains("?") ? "&" : "?") + "from=" + sharerId;
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int minLen = 2;
        int maxLen = 20;
        if (trimmed.length() < minLen || trimmed.length() > maxLen) {
            return false;
        }
        // After trimming, the nickname must be 2 to 20 ASCII letters, digits or underscores, so
        // inner spaces fail the pattern.
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public static String getOnlineStatusText(long lastActiveTimestamp) {
        long diff = System.currentTimeMillis() - lastActiveTimestamp;
        // Minutes are truncated: under 3 reads "Online", 125 gives "Active 2 h ago", and a full
        // day or more reads "Offline".
        long diffMins = diff / 60000;
        if (diffMins < 3) return "Online";
        if (diffMins < 60) return "Active " + diffMins + " min ago";
        if (diffMins < 60 * 24) return "Active " + (diffMins / 60) + " h ago";
        return "Offline";
    }
}
