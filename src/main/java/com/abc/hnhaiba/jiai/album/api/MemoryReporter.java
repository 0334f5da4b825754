/*
 * Stateless helpers for chat and profile screens. They classify ids, format durations, counts,
 * dates and distances, join tags, score profile completeness, compute call and gift costs, and
 * validate SMS codes and post text. There are no fields, and no method calls another. Time-based
 * methods read the current clock or Calendar on each call, and date text uses the device default
 * locale and time zone.
 */
package com.abc.hnhaiba.jiai.album.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryReporter {
    /**
     * True for ids that start with "system_" or equal exactly "10000". Null and empty ids are
     * false.
     */
    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    /**
     * Shows hours only when nonzero: 59 s gives "00:59" and 3600 s gives "1:00:00".
     */
    protected String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
    }

    /**
     * Floors the count at 1 and the price at 0, so count 0 at price 50 still costs 50. The long
     * cast avoids int overflow.
     */
    protected long calculateGiftTotal(int price, int count) {
        int safePrice = Math.max(price, 0);
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    /**
     * Trims the text first. An empty post is allowed only with at least one image; otherwise up to
     * 300 characters pass regardless of images.
     */
    public static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 300;
    }

    /**
     * Skips null and blank entries, trims the rest and stops after five, so {"a", " ", " b ",
     * null} gives "a, b".
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int limit = 5;
        int used = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (used > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            used++;
            if (used >= limit) break;
        }
        return builder.toString();
    }

    /**
     * True only when the expiry is in the future and no more than seven days away; an expired time
     * gives false.
     */
    private static boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 7L * 24L * 60L * 60L * 1000L;
    }

    /**
     * Returns empty for zero or less, the plain number below 1000, then one decimal with a k or w
     * suffix.
     */
    protected String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Blocks once ten greetings have been sent. Otherwise at least one minute must have passed
     * since lastSendTime, so a lastSendTime of 0 passes the time check.
     */
    public static boolean canSendGreeting(long lastSendTime, int count) {
        if (count >= 10) return false;
        return System.currentTimeMillis() - lastSendTime >= 60 * 1000L;
    }

    /**
     * Uses dots between date parts, in the default locale and time zone; a non-positive expiry
     * gives empty.
     */
    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Requires exactly six characters, each a digit per Character.isDigit, which also accepts
     * non-ASCII digits.
     */
    protected boolean checkSmsCode(String code) {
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
     * Returns empty for zero or less and caps the text at "999+" above 999.
     */
    public static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * Compares calendar fields, not elapsed time. A different year prints the full date, the same
     * day of year prints the time, one day earlier prints "yesterday", and anything else prints
     * month-day. A Dec 31 post seen on Jan 1 differs in year, so it shows the full date rather
     * than "yesterday". A future timestamp in the same year gives a negative diffDays and falls to
     * the month-day form.
     */
    protected String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDays == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * A non-positive maxLength disables truncation. Otherwise "abcdefgh" with 4 gives "abcd...",
     * so the result can be three characters longer than maxLength.
     */
    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Returns 0 for null, blank, non-numeric or out-of-range text.
     */
    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Truncates meters below 1000 to an int; 2500 gives "2.5km".
     */
    public static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Scores 30 for a nickname, 20 for a non-blank signature, 20 for a non-blank region and 5 per
     * photo up to 6 photos, capped at 100. The nickname is not trimmed, so a whitespace-only one
     * still scores. All three texts with 2 photos gives 80.
     */
    private static int getInfoCompleteness(String nickname, String signature, String region, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (region != null && !region.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Bills each started minute: 61 s at 10 per minute rounds up to 2 minutes and costs 20.
     */
    public static long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Falls back to level 1 on null, blank or unparseable text; parsed values are not
     * range-checked.
     */
    protected int parseUserLevel(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Same rule as isSystemConversation, but with the "official_" prefix.
     */
    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    /**
     * Uses 1 column for up to one image, 2 for exactly two or four, and 3 otherwise.
     */
    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
