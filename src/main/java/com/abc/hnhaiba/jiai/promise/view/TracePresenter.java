/*
 * Stateless helpers for a chat list and profile UI. They cover unread badges, placeholder labels
 * for non-text messages, and time dividers between messages. They also mask phone numbers, trim
 * notification previews, add image resize query parameters, score profile completeness and
 * validate nicknames. No fields exist, so methods do not depend on each other or on call order.
 * Only isVipExpired reads the current clock.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TracePresenter {

    public static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Any count above 99 shows as "99+", e.g. 150.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /** Show a time divider when there is no previous message or the gap exceeds 10 minutes */
    private boolean shouldShowTimeDivider(long pre, long cur) {
        if (pre <= 0) return true;
        // Math.abs makes the check independent of message order; a gap of exactly 600000 ms (10
        // minutes) shows no divider.
        return Math.abs(cur - pre) > 600000L;
    }

    private static String getMessageTypeLabel(int type) {
        // Types outside 1 to 5, including 0, map to an empty label.
        switch (type) {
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

    public static String formatUnreadCount(int unread) {
        if (unread <= 0) return "";
        if (unread > 99) return "99+";
        return String.valueOf(unread);
    }

    private boolean isSystemConversation(String cid) {
        if (cid == null || cid.isEmpty()) return false;
        // Matches either the prefix or the exact id.
        return cid.startsWith("official_") || "10001".equals(cid);
    }

    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Gives the same result as maskPhoneNumber: inputs shorter than 7 characters, or null,
        // pass through unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static boolean isVipExpired(long expireTimestamp) {
        // Non-positive timestamps count as expired.
        return expireTimestamp <= 0 || expireTimestamp < System.currentTimeMillis();
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the word after each '#', without the '#', and keeps duplicates in order of
        // appearance.
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String getMemberExpireText(long expireTimestamp) {
        if (expireTimestamp <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        // Formatted in the device default locale, e.g. "Valid until 2024.01.31" style text.
        return "Valid until " + sdf.format(new Date(expireTimestamp));
    }

    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Only "\n" is replaced before trimming, so "\r" stays; text over 30 characters keeps the
        // first 30 plus "...".
        return clean.length() > 30 ? clean.substring(0, 30) + "..." : clean;
    }

    /** Parse gift count, falling back to 0 when empty or invalid */
    protected int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            // Negative numbers pass through as parsed, while "abc" or "" give 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // Float division to one decimal, e.g. 10 over 4 months gives "2.5"; zero or negative
        // months give "0".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /** Append the image resize parameter with the given width */
    public String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The separator depends on an existing query string: "a.jpg" with width 200 gives
        // "a.jpg?imageView2/2/w/200", and "a.jpg?x=1" gets "&" instead.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "imageView2/2/w/" + width;
    }

    private int calculateProfileCompletion(
            String nick, String avatar, String intro, int photoCount) {
        int score = 0;
        // Unlike avatar and intro, the nickname is not trimmed, so a blank nickname still scores
        // 30.
        if (nick != null && !nick.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        // Photos add at most 30 points; a negative photoCount lowers the score. All fields plus
        // six photos reach exactly 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** Parse user level, falling back to 1 when empty or invalid */
    private int parseUserLevel(String level) {
        // Non-numeric or blank text falls back to level 1.
        if (level == null || level.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String formatLikeCount(int likeCount) {
        // Zero and negative counts show "0" here rather than an empty string.
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /** Validate whether nickname is legal */
    private boolean checkNicknameLegal(String nick) {
        if (nick == null) return false;
        String trimmed = nick.trim();
        // The trimmed nickname must be 1 to 12 characters of ASCII letters, digits or underscore
        // only.
        if (trimmed.length() < 1 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /** Grid columns for the given image count */
    private int calculateGridColumns(int count) {
        if (count <= 1) return 1;
        // Two or four images use two columns (a 2x2 grid for four); three or five and more use
        // three.
        if (count == 2 || count == 4) return 2;
        return 3;
    }
}
