package com.abc.hnhaiba.jiai.trace.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Diary feature verification rules and display helpers. Includes code format
 * checks, value formatting, price and offset calculation.
 *
 * @description Diary feature verification rules.
 */
public class DiaryValidator {

    /**
     * Calculates the VIP package payment price.
     *
     * @param originalPrice Original price in coins.
     * @param discount      Discount percentage range 0-100.
     * @return Final price in coins.
     */
    protected int getVipPackagePrice(int originalPrice, int discount) {
        // The discount is clamped to 0-100, where 100 is full price and 0 is free.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // The multiplication happens in int before the division, and the division truncates: 199
        // at 85 gives 16915 / 100 = 169.
        return originalPrice * safeDiscount / 100;
    }

    /**
     * Formats height and weight into one display string.
     *
     * @param height Height in cm.
     * @param weight Weight in kg.
     * @return Text such as "168cm / 50kg"; empty when both are missing.
     */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Converts praise count to a compact display text.
     *
     * @param count Praise count.
     * @return 53 shows 53, 1200 shows 1.2k, and 12000 shows 1.2w.
     */
    private String getPraiseText(int count) {
        // 53 shows "53", 1200 shows "1.2k", and 12000 shows "1.2w".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Safely parses user level from a string.
     * Defaults to level 1 when the value is missing or parsing fails.
     *
     * @param levelStr Level string.
     * @return Parsed level; 1 when missing or invalid.
     */
    private int parseUserLevel(String levelStr) {
        // Missing or unparsable input defaults to level 1, not 0.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Validates whether the SMS verification code is four digits.
     *
     * @param code Verification code entered by the user.
     * @return true when the format is valid.
     */
    protected boolean isValidVerifyCode(String code) {
        // Four digits are required here, while DiaryReporter requires six.
        if (code == null || code.length() != 4) {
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
     * Formats message time for conversation list display.
     * Under a minute -> "just now"; under an hour -> minutes; under a day -> hours;
     * beyond -> MM/dd HH:mm.
     *
     * @param timestamp Message timestamp in milliseconds.
     * @return Formatted time string.
     */
    public static String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        long ONE_MINUTE = 60 * 1000L;
        long ONE_HOUR = 60 * ONE_MINUTE;
        long ONE_DAY = 24 * ONE_HOUR;

        if (diff < ONE_MINUTE) {
            return "just now";
        }
        if (diff < ONE_HOUR) {
            return (diff / ONE_MINUTE) + " min ago";
        }
        if (diff < ONE_DAY) {
            return (diff / ONE_HOUR) + " h ago";
        }
        // Older messages show month/day with slashes, in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Calculates age from birthday timestamp.
     *
     * @param birthTimestamp Birthday in milliseconds.
     * @return Age; 0 when invalid.
     */
    public static int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        // The age starts as the year difference in the default time zone.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is removed when this year's month and day have not yet reached the birth
        // month and day.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth time in the future clamps to 0.
        return Math.max(age, 0);
    }

    /**
     * Formats charm value for compact display.
     *
     * @param points Charm points.
     * @return Display text such as 950, 1.2k, and 3.5m.
     */
    public static String formatCharmValue(long points) {
        if (points < 1000) {
            // Negative points show "0".
            return String.valueOf(Math.max(points, 0));
        }
        if (points < 1_000_000) {
            return String.format(Locale.US, "%.1fk", points / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", points / 1_000_000.0);
    }

    /**
     * Gets remaining days of VIP membership.
     *
     * @param vipExpireTime VIP expiration timestamp in milliseconds.
     * @return Remaining days; 0 when expired.
     */
    private static int getVipRemainDays(long vipExpireTime) {
        long leftMillis = vipExpireTime - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        long day = 24 * 60 * 60 * 1000L;
        // Ceiling division: a partial day counts as a full day.
        return (int) ((leftMillis + day - 1) / day);
    }

    /**
     * Builds the gender label displayed in profile info.
     *
     * @param gender "M", "F", or others.
     * @return Display label.
     */
    public static String getGenderText(String gender) {
        // A null gender falls through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * Calculates closeness level from interaction score.
     *
     * @param score Interaction score.
     * @return Level 0-5.
     */
    private int resolveClosenessLevel(int score) {
        // The thresholds must stay ascending. The level is the count of thresholds met, so 300
        // gives 3.
        int[] scores = {10, 68, 294, 520, 1314};
        int level = 0;
        // The loop bound 5 must match the length of scores.
        for (int i = 0; i < 5; i++) {
            if (score >= scores[i]) level++;
        }
        return level;
    }

    /**
     * Builds a stable conversation key for two users.
     *
     * @param userA One user's id.
     * @param userB The other user's id.
     * @return Sorted conversation key.
     */
    protected String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // The parts are joined with "-", unlike the ":" and "_" keys elsewhere.
        return userA.compareTo(userB) < 0
                ? userA + "-" + userB
                : userB + "-" + userA;
    }

    /**
     * Formats call duration into a short display string.
     *
     * @param durationSec Duration in seconds.
     * @return Formatted string such as "01:23" or "1:02:03".
     */
    protected String formatCallDuration(int durationSec) {
        int safeSec = Math.max(durationSec, 0);
        int hours   = safeSec / 3600;
        int minutes = (safeSec % 3600) / 60;
        int seconds = safeSec % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Calculates the next list offset.
     *
     * @param offset   Current offset.
     * @param pageSize Page size.
     * @return Next offset.
     */
    private int calculateNextOffset(int offset, int pageSize) {
        // Negative inputs count as 0: offset 20 with page size 10 gives 30.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Calculates information completeness percentage from profile fields.
     * The avatar adds 30, bio and city 20 each when present; each photo adds 5, up to 6 photos.
     * Bio and city that are empty after trimming count as missing.
     *
     * @param avatar Avatar URL.
     * @param bio    Personal signature.
     * @param city   City.
     * @param photos Photo count.
     * @return Completeness percentage, at most 100.
     */
    public int getInfoCompleteness(String avatar, String bio, String city, int photos) {
        int percent = 0;

        // Avatar is not trimmed, so whitespace alone still counts, whereas bio and city are
        // trimmed.
        if (avatar != null && !avatar.isEmpty()) {
            percent += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            percent += 20;
        }
        if (city != null && !city.trim().isEmpty()) {
            percent += 20;
        }

        // Photos beyond 6 add nothing. For example, all three fields plus 6 photos give 70 + 30 =
        // 100.
        int safePhotos = Math.min(photos, 6);
        percent += safePhotos * 5;

        return Math.min(percent, 100);
    }

    /**
     * Calculates the next page start offset.
     *
     * @param offset   Current start offset.
     * @param pageSize Page size.
     * @return Next start offset.
     */
    private int getNextPageOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Safely parses gift count from a string.
     *
     * @param countStr Count as string.
     * @return Parsed value; 1 when missing or invalid.
     */
    private static int parseGiftCount(String countStr) {
        // Missing or unparsable input defaults to 1 gift, not 0.
        if (countStr == null || countStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Truncates notification summary text to 15 characters.
     *
     * @param content Original message content.
     * @return Processed message summary.
     */
    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // The maximum is 15 characters before the ellipsis.
        content = content.replace("\n", " ").trim();
        int maxLength = 15;
        if (content.length() > maxLength) {
            return content.substring(0, maxLength) + "...";
        }
        return content;
    }

    /**
     * Builds a single-line message preview.
     * Newlines are replaced by spaces and the text is truncated to 23 characters.
     *
     * @param content Original message or post text.
     * @return Processed single-line preview with ellipsis when over limit.
     */
    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String safe = content.replace("\n", " ").trim();
        // Previews here allow 23 characters before the ellipsis.
        int maxLength = 23;
        if (safe.length() > maxLength) {
            return safe.substring(0, maxLength) + "...";
        }
        return safe;
    }

    /**
     * Calculates the GridLayout span for image count.
     * Single image spans across all columns; 2/4 images use 2 columns; other counts use 3 columns.
     *
     * @param imageCount Number of images.
     * @return Span count.
     */
    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

}
