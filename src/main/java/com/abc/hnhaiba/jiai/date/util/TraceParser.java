/*
 * Standalone checks and formatters for counts, ids, money, distances, profile scores and dates,
 * used where raw values must become short display text or a yes/no answer. The class has no fields
 * and its methods do not call one another. Methods that read the clock or default locale and time
 * zone give results that depend on when and where they run; the rest are pure functions of their
 * arguments.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 轨迹相关字段校验与格式化。
 */
public class TraceParser {

    /**
     * Null, blank, non-numeric or out-of-range text falls back to 1; negative numbers are returned
     * as parsed.
     */
    private int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * Maps an image count to grid columns: 0 or 1 gives 1, exactly 2 or 4 gives 2 so four images
     * form a 2x2 grid, and 3 or 5 and up give 3.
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

    /**
     * Orders the two ids with String.compareTo so both argument orders give the same key: ("b",
     * "a") and ("a", "b") both give "a:b". The ordering is by character code, so "10" sorts before
     * "9".
     */
    protected String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + ":" + userId2;
        }
        return userId2 + ":" + userId1;
    }

    /**
     * Same as the badge text in TraceManager: empty for zero or less, "99+" above 99.
     */
    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public static boolean canLoadMore(int currentOffset, int total) {
        // A non-positive total always means nothing more to load, whatever the offset.
        return total > 0 && currentOffset < total;
    }

    private static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative offset or page size are clamped to 0 before adding.
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    private boolean checkPostContent(String content, int imageCount) {
        // Text is trimmed first, so whitespace-only content counts as empty and is accepted only
        // when at least one image is attached. Non-empty text of up to 500 characters passes
        // regardless of images.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    private static String formatCentToYuan(long cent) {
        // Formats with two decimals, then drops a trailing ".00": 1200 gives "12", 12345 gives
        // "123.45", 1250 keeps "12.50".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /**
     * Types 1 to 5 map to bracketed labels; any other value gives an empty string.
     */
    public String getMessageTypeLabel(int messageType) {
        switch (messageType) {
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

    /**
     * Unlike the praise text, zero or negative prints "0" instead of an empty string. 1234 gives
     * "1.2k", 12345 gives "1.2w".
     */
    public String formatVisitorCount(int viewCount) {
        if (viewCount <= 0) {
            return "0";
        }
        if (viewCount < 1000) {
            return String.valueOf(viewCount);
        }
        if (viewCount < 10000) {
            return String.format(Locale.US, "%.1fk", viewCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", viewCount / 10000.0f);
    }

    private String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(vipExpireTime));
    }

    /**
     * Negative distances give an empty string. Below 1000 the value is truncated, not rounded:
     * 999.9 gives "999m"; 2500 gives "2.5km".
     */
    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * Bio adds 30 and counts even whitespace since it is not trimmed; birthday and gender add 20
     * each only when non-blank after trimming; each tag adds 5 up to 6 tags. Example: bio and
     * birthday with 4 tags is 30 + 20 + 20 = 70. A negative tagCount lowers the score.
     */
    private int getInfoCompleteness(String bio, String birthday, String gender, int tagCount) {
        int score = 0;
        if (bio != null && !bio.isEmpty()) {
            score += 30;
        }
        if (birthday != null && !birthday.trim().isEmpty()) {
            score += 20;
        }
        if (gender != null && !gender.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        // Both limits are inclusive: 1000 and 15000 pass, 999 and 15001 fail.
        return durationMs >= 1000 && durationMs <= 15000;
    }

    /**
     * Same masking as formatDisplayPhone: short or null input is returned as is, otherwise the
     * first 3 and last 4 characters are kept around "****".
     */
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Empty for zero or less; 1000 and up are abbreviated with one decimal, 1500 giving "1.5k".
     */
    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Compares month and day in the default time zone to tell whether this year's birthday has
     * passed. A future birth time is clamped to 0.
     */
    private static int getAgeFromBirthday(long birthday) {
        // Zero or negative timestamps are treated as no birthday and give 0.
        if (birthday <= 0) {
            return 0;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // The year difference is reduced by one when today's month, or same month and day, comes
        // before the birth month and day.
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return Math.max(age, 0);
    }

    public static boolean isMemberExpired(long vipExpireTime) {
        // Non-positive is expired; a time exactly equal to now is still valid.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Caps at "999+", unlike the "99+" cap in getUnreadBadgeText.
     */
    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

}
