/*
 * Formats distances, counts, prices, call lengths, ages, chat times and message digests for
 * display. It also builds conversation keys and image URLs, extracts hashtags, and parses integers
 * leniently. The class has no fields, so each method works only from its arguments plus, for the
 * age and time labels, the current clock. Unlike some sibling helpers, the count formatters here
 * return "" for zero so the caller can hide the number.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryPresenter {

    /**
     * Negative input gives "". Under 1000 m the value is truncated to whole meters (999.9 ->
     * "999m"), and above that it shows km with one decimal (2500 -> "2.5km").
     */
    public static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        double distanceKm = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm", distanceKm);
    }

    public String formatCommentCount(int count) {
        // Zero or negative gives "". Otherwise "k" means thousands and "w" ten thousands: 1234 ->
        // "1.2k", 25000 -> "2.5w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 拼接最多 4 个非空标签。
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";

        StringBuilder sb = new StringBuilder();
        int count = 0;

        // Null or blank tags are skipped without counting, and kept tags are trimmed. The loop
        // stops after the fourth kept tag: ["a", " ", null, "b"] gives "a / b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }

        return sb.toString();
    }

    public static String formatCallDuration(int seconds) {
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;

        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }

        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * Converts cents to two-decimal text and drops ".00" on whole amounts: 1200 -> "12", 1250 ->
     * "12.50", 5 -> "0.05".
     */
    protected String formatPriceText(long priceInCents) {
        String result = String.format(Locale.US, "%.2f", priceInCents / 100.0);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    protected String buildThumbnailUrl(String originUrl, int widthPx) {
        if (originUrl == null || originUrl.isEmpty() || widthPx <= 0) return originUrl;
        String separator = originUrl.contains("?") ? "&" : "?";
        // Appends a resize parameter carrying the width, joined with "&" or "?" depending on
        // whether a query already exists.
        return originUrl + separator + "x-oss-process=image/resize,w_" + widthPx;
    }

    /**
     * 根据出生日期时间戳计算当前年龄。
     */
    private static int getAgeFromBirthday(long birthdayMs) {
        // A non-positive timestamp gives 0. Both Calendars use the default time zone, so the age
        // can differ by zone near a birthday.
        if (birthdayMs <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);

        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Takes one year off while the current month and day are still before the birth month and day.
        // A future birthday is clamped to 0 below.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Matches "M" and "F" case-insensitively. Null or any other value gives "Unknown".
     */
    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * Negative values clamp to "0". "k" marks thousands and "m" millions: 1500 -> "1.5k", 1500000
     * -> "1.5m".
     */
    public String formatWealthValue(long val) {
        if (val < 1000) return String.valueOf(Math.max(val, 0L));
        if (val < 1000000) {
            return String.format(Locale.US, "%.1fk", val / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", val / 1000000.0);
    }

    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 60000) {
            return "just now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        }

        // Beyond a day, the label shows month-day and time without a year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static String getAveragePerMonth(int totalCalls, int monthCount) {
        if (monthCount <= 0) return "0";
        float avg = totalCalls / (float) monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 将消息内容裁剪为固定长度的摘要。
     */
    protected String getLastMessageDigest(String content) {
        if (content == null) return "";

        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 18) {
            return clean.substring(0, 18) + "...";
        }

        return clean;
    }

    /**
     * With no earlier message the time is always shown. Otherwise it is shown only when the gap
     * exceeds three minutes, in either direction because of Math.abs.
     */
    protected boolean needShowMessageTime(long previousTimestamp, long currentTimestamp) {
        if (previousTimestamp <= 0) return true;
        return Math.abs(currentTimestamp - previousTimestamp) > 3 * 60 * 1000;
    }

    /**
     * Unliking never goes below zero: 0 stays 0.
     */
    private int computeLikeCountAfterToggle(int currentLikeCount, boolean liked) {
        if (liked) return currentLikeCount + 1;
        return Math.max(0, currentLikeCount - 1);
    }

    /**
     * Same 18-character cut as getLastMessageDigest, so the output is at most 21 characters.
     */
    private String buildNotificationContent(String content) {
        if (content == null) return "";

        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 18) {
            return clean.substring(0, 18) + "...";
        }

        return clean;
    }

    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Tags are runs of ASCII letters, digits or underscore after "#", kept in order with
        // duplicates.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Zero or negative gives "", and 9999 rounds to "10.0k".
     */
    public static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Order-independent key joined with "_", so both users get the same string.
     */
    private String buildConversationKey(String currentUserId, String targetUserId) {
        if (currentUserId == null || targetUserId == null) return "";
        return currentUserId.compareTo(targetUserId) < 0
                ? currentUserId + "_" + targetUserId
                : targetUserId + "_" + currentUserId;
    }

    /**
     * Order-independent like buildConversationKey but joined with "-", so the two keys never
     * match.
     */
    private String getPrivateChatId(String userId, String peerUserId) {
        if (userId == null || peerUserId == null) return "";
        return userId.compareTo(peerUserId) < 0 ?
                userId + "-" + peerUserId : peerUserId + "-" + userId;
    }

    /**
     * Null, blank or unparsable text gives 1 rather than 0. Whitespace is trimmed first (" 7 " ->
     * 7), and zero or negative numbers pass through.
     */
    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

}
