/*
 * Stateless helpers for chat and profile display: intimacy levels, durations, message previews,
 * counts, post checks, VIP reminders, age from birthday, hashtags, hobby tag text, thumbnail URLs
 * and body info. Every method works from its arguments plus, where time matters, the current clock
 * and default calendar, so there is no shared state or required call order.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryReporter {

    protected int getIntimacyLevel(int value) {
        // Counting the limits reached gives a level from 0 to 5; e.g. 100 passes 10 and 70 for
        // level 2.
        int[] limits = {10, 70, 245, 520, 1314};
        int level = 0;
        for (int limit : limits) {
            if (value >= limit) level++;
        }
        return level;
    }

    private String formatVoiceDuration(int seconds) {
        // e.g. 3725 seconds prints "1:02:05", and 65 seconds prints "01:05".
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public String getLastMessageDigest(String message) {
        if (message == null) return "";
        String trimmed = message.replace("\n", " ").trim();
        // Newlines become spaces, then text over 23 characters keeps its first 23 plus "...".
        return trimmed.length() > 23 ? trimmed.substring(0, 23) + "..." : trimmed;
    }

    private int parseGiftCount(String countText) {
        // Blank, non-numeric or out-of-int-range text defaults to 1.
        if (countText == null || countText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String formatCommentCount(int count) {
        // Unlike the formatters that return an empty string, zero or negative counts show "0".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static boolean checkPostContent(String content, int photoCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) return photoCount > 0;
        // Blank text needs at least one photo; otherwise at most 140 trimmed characters.
        return value.length() <= 140;
    }

    private static boolean needShowVipDialog(long vipEndTime) {
        long remain = vipEndTime - System.currentTimeMillis();
        // True only while the VIP is still active and ends within three days inclusive,
        // 259,200,000 ms; the 3L keeps the product in long.
        return remain > 0 && remain <= 3L * 24 * 3600 * 1000;
    }

    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        // Starts from the year difference, e.g. 24, then subtracts one when this year's birthday
        // is still ahead, giving 23.
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // The age drops by one until this year's month and day reach the birth month and day.
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future yields a negative age, clamped to 0.
        return Math.max(age, 0);
    }

    protected int parseSafeInt(String raw) {
        // Blank, non-numeric or out-of-int-range text defaults to 1, not 0.
        if (raw == null || raw.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static boolean canSendGreeting(long lastSendTime, int sendCount) {
        // At most twenty sends, each at least 10 seconds after the previous one.
        if (sendCount >= 20) return false;
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000;
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the word after each #, in order, with duplicates kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String buildUserTagText(String[] hobbies) {
        if (hobbies == null || hobbies.length == 0) return "";
        StringBuilder text = new StringBuilder();
        int count = 0;
        for (String hobby : hobbies) {
            // Null or blank entries are skipped and not counted, and joining stops after four kept
            // items; e.g. {"a", " ", "b"} gives "a, b".
            if (hobby == null || hobby.trim().isEmpty()) continue;
            if (count > 0) text.append(", ");
            text.append(hobby.trim());
            count++;
            if (count >= 4) break;
        }
        return text.toString();
    }

    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Matches an "official_" prefix or the exact id "10001", case-sensitively.
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 99 collapse to "99+".
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public static String formatVisitorCount(int count) {
        // Zero or negative counts show "0"; large ones scale to k or w (ten thousand).
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String formatMessageTime(long timestamp) {
        // Elapsed time bucketed by floor division; a future timestamp reads "just now".
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60 * 1000) return "just now";
        if (delta < 60 * 60 * 1000) return (delta / (60 * 1000)) + " min ago";
        if (delta < 24 * 60 * 60 * 1000) return (delta / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private String buildThumbnailUrl(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        // Appends with & when a query already exists, otherwise starts one with ?; a null, empty
        // or zero-width input comes back unchanged.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    private boolean isMomentContentValid(String content, int mediaCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) return mediaCount > 0;
        // Blank text needs media; otherwise at most 500 trimmed characters.
        return value.length() <= 500;
    }

    private static String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder text = new StringBuilder();
        // Each part appears only when positive and the separator only when both do; e.g. 170 and 0
        // give "170cm", while 170 and 60 give "170cm | 60kg".
        if (heightCm > 0) text.append(heightCm).append("cm");
        if (weightKg > 0) {
            if (text.length() > 0) text.append(" | ");
            text.append(weightKg).append("kg");
        }
        return text.toString();
    }

}
