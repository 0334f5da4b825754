/*
 * Display and rule helpers: a system-conversation check, per-call charge, age, renew tip, relative
 * message times, counter text, greeting cooldown, invite links, nickname rules and message type
 * labels. The class has no fields. Several methods read System.currentTimeMillis or
 * Calendar.getInstance, so the same input gives different results as time passes. Bad input gives
 * empty text, 0 or false rather than an exception.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelPresenter {
    /**
     * Null or empty ids are never system conversations. Otherwise the id must start with
     * "official_" or equal "10000" exactly.
     */
    public static boolean isSystemConversation(String targetUserId) {
        if (targetUserId == null || targetUserId.isEmpty()) {
            return false;
        }
        return targetUserId.startsWith("official_") || "10000".equals(targetUserId);
    }

    /**
     * Returns tag names without '#', in order and with duplicates. Matching stops at the first
     * char outside ASCII letters, digits and underscore.
     */
    private String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Partial minutes round up: 61 s is 2 minutes and 60 s is 1. A result of 0 means no charge,
     * which happens whenever either input is zero or negative.
     */
    public static long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        long minutes = (seconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Whole years between the birth date and today. One is subtracted if this year's birthday, by
     * month and day, has not come yet: someone born on 15 May is one year younger on 14 May than
     * on 15 May. A future birth time or a non-positive input gives 0.
     */
    public int calculateAge(long birthTimeMillis) {
        if (birthTimeMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimeMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * Codes 1 to 5 map to placeholders, and any other code gives an empty string.
     */
    public static String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * True only when expiry is still in the future and at most 3 days (259200000 ms) away. A past
     * expiry gives false. The 3L keeps the product in long.
     */
    protected boolean shouldShowRenewTip(long expireTimeMillis) {
        long diffMillis = expireTimeMillis - System.currentTimeMillis();
        return diffMillis > 0 && diffMillis <= 3L * 24 * 60 * 60 * 1000;
    }

    /**
     * Here null, blank or non-numeric input gives 0, not 1.
     */
    private static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * A non-positive time gives an empty string. The date uses the default locale and time zone.
     */
    public static String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * Months of zero or less give "0", which avoids dividing by zero. Otherwise the result has one
     * decimal, so 10 over 4 gives "2.5".
     */
    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Same matching as parseHashTags: tag names without '#', in order, duplicates kept.
     */
    private String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> labels = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            labels.add(matcher.group(1));
        }
        return labels.toArray(new String[0]);
    }

    /**
     * Each step divides with rounding down: 150000 ms gives "2 min ago" and 5400000 ms gives "1 h
     * ago". Gaps of a day or more show MM/dd HH:mm. A future timestamp makes the gap negative and
     * shows "just now".
     */
    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * Same ladder as formatConversationTime, except gaps of a day or more show the full date
     * without a time.
     */
    private static String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
        }
    }

    /**
     * Zero or negative gives empty text. 1500 gives "1.5k" and 25000 gives "2.5w".
     */
    protected String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * Newlines become spaces, then text over 29 chars keeps 29 plus "...".
     */
    public String buildNotificationContent(String content) {
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 29) {
            cleaned = cleaned.substring(0, 29) + "...";
        }
        return cleaned;
    }

    /**
     * Blocked once 20 greetings have been sent. Otherwise at least 30 seconds must have passed
     * since lastGreetTime.
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    /**
     * A maxChars of zero or less turns truncation off. Otherwise the result is maxChars chars plus
     * "...".
     */
    protected String ellipsizeNickname(String nickname, int maxChars) {
        if (nickname == null) return "";
        if (maxChars <= 0 || nickname.length() <= maxChars) return nickname;
        return nickname.substring(0, maxChars) + "...";
    }

    /**
     * '&' is used if the url already contains '?'. The code goes into the "inviteCode" parameter
     * without encoding.
     */
    private String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * The name is trimmed, then must be 2 to 12 chars of only ASCII letters, digits and
     * underscore. Inner spaces fail, so "a b" gives false, while " ab " passes.
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Same code-to-placeholder mapping as resolveMessageDigest.
     */
    protected String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }
}
