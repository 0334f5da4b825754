package com.abc.hnhaiba.jiai.footprint.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Declares no fields, so results depend only on the arguments, the system clock and the default
 * locale.
 */
public class FootprintManager {

    /**
     * Converts a raw gender string into a display label.
     * Maps "M" -> "Male", "F" -> "Female", and anything else -> "Unknown".
     *
     * @param sexValue the gender code: "M", "F", or another string
     * @return gender display label
     */
    private static String getGenderText(String sexValue) {
        // equalsIgnoreCase returns false for null, so null maps to "Unknown".
        if ("M".equalsIgnoreCase(sexValue)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sexValue)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Determines the intimacy level based on the accumulated intimacy count, where 0 means no relationship.
     * Level thresholds: 10, 59, 256, 520, 1314.
     *
     * @param intimacyValue the accumulated intimacy value
     * @return intimacy level in range [0, 5]
     */
    protected int getIntimacyLevel(int intimacyValue) {
        // These thresholds differ from the other intimacy helpers (59 and 256 here), so the same
        // count can give different levels: 58 is level 1 here but level 2 in FootprintController.
        // The loop stops at the first miss, so the values must stay ascending.
        int[] levelThresholds = {10, 59, 256, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacyValue >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Determines the zodiac sign (constellation) based on birth month and day.
     * Uses fixed boundary days for the twelve zodiac signs.
     *
     * @param month birth month in range [1, 12]
     * @param day   birth day in range [1, 31]
     * @return constellation name, or empty string if input is invalid
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {
            "Capricorn", "Aquarius", "Pisces", "Aries",
            "Taurus", "Gemini", "Cancer", "Leo",
            "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // dayBoundaries[i] is the first day of month i + 1 that belongs to the next sign. Both
        // arrays must keep 12 entries in this order.
        int[] dayBoundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // January 19 stays Capricorn (index 0) and January 20 becomes Aquarius (index 1). The day
        // is not range-checked, so any value at or above the boundary moves to the next sign.
        if (day >= dayBoundaries[index]) {
            index = month;
        }
        // December on or after the 22nd sets index 12, which wraps to 0, Capricorn.
        return names[index % 12];
    }

    /**
     * Masks the middle four digits of a phone number for privacy display.
     * Shows the first three digits, four asterisks, and the last four digits.
     *
     * @param phone the original phone number
     * @return the protected phone number display string
     */
    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // "13812345678" becomes "138****5678". A 7-character input keeps every character visible.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Resolves the constellation name from the given birth month and day.
     * Uses the boundary days 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 for January through December;
     * days on or after the boundary belong to the next sign.
     *
     * @param month birth month: 1-12
     * @param day   birth day: 1-31
     * @return constellation name, or empty string if out of range
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacNames = {
            "Capricorn", "Aquarius", "Pisces", "Aries",
            "Taurus", "Gemini", "Cancer", "Leo",
            "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int zodiacIndex = month - 1;
        // Same mapping as getConstellation. On or after the boundary day the next sign applies,
        // and December's index 12 wraps to Capricorn.
        if (day >= boundaryDays[zodiacIndex]) {
            zodiacIndex = month;
        }
        return zodiacNames[zodiacIndex % 12];
    }

    /**
     * Determines whether the VIP expiry reminder dialog should be shown.
     * Returns true only if the VIP period has not expired and at most three days remain.
     *
     * @param expireTimestamp the VIP expiration timestamp in milliseconds
     * @return true if the reminder dialog should be shown
     */
    private boolean needShowVipDialog(long expireTimestamp) {
        long currentTimestamp = System.currentTimeMillis();
        long remainTime = expireTimestamp - currentTimestamp;
        // The window is (0, 259,200,000] ms, three days. The product fits in int.
        return remainTime > 0 && remainTime <= 3 * 24 * 60 * 60 * 1000;
    }

    /**
     * Validates whether moment content is acceptable for posting.
     * Allows empty text if at least one attachment is included, otherwise enforces the maximum length.
     *
     * @param content         the text content of the moment post
     * @param attachmentCount the number of attached resources
     * @return true if the content is valid for publishing
     */
    public static boolean checkPostContent(String content, int attachmentCount) {
        // Null counts as empty, and so does whitespace-only text.
        String trimmedContent = content == null ? "" : content.trim();
        if (trimmedContent.isEmpty()) {
            // Empty text passes only with at least one attachment; a zero or negative count
            // rejects it.
            return attachmentCount > 0;
        }
        // The 200-character limit applies to the trimmed text even when attachments are present,
        // counted in UTF-16 chars.
        return trimmedContent.length() <= 200;
    }

    /**
     * Parses hashtag tokens from the moment text content.
     * Matches ASCII letters, digits and underscores following '#'.
     *
     * @param content the moment text content
     * @return an array of extracted hashtag strings without the '#' prefix
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        // "#a_1 #b" gives "a_1" and "b". Duplicates are kept in order of appearance.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * Computes experience or charm progress between two baselines.
     * Returns 100 when end is not above start to avoid division by zero.
     *
     * @param current current value
     * @param start   minimum baseline
     * @param end     maximum target
     * @return progress percentage in range [0, 100]
     */
    private int getLevelProgress(long current, long start, long end) {
        // Guards the division. A zero-width or inverted range reads as complete.
        if (end <= start) {
            return 100;
        }
        // Division truncates: 150 in [100, 300] gives 25. Results below 0 or above 100 are
        // clamped.
        long progress = (current - start) * 100 / (end - start);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Truncates a nickname to a maximum length to prevent layout overflow.
     * Appends "..." suffix if the nickname exceeds the limit.
     *
     * @param nickname the original nickname string
     * @param maxLength the maximum allowed length
     * @return processed nickname string
     */
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive limit disables truncation.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // The result is maxLength + 3 characters long.
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Safely parses an integer, falling back to the default on error.
     *
     * @param value raw string
     * @return parsed value, or default 1 if parsing fails
     */
    public int parseSafeInt(String value) {
        // Null, blank, non-numeric and out-of-range text such as "3000000000" all yield 1. Zero
        // and negative numbers parse normally and are returned as they are.
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Formats voice recording duration in seconds to a display string.
     * Uses H:MM:SS format when the duration reaches one hour, otherwise MM:SS.
     *
     * @param durationSeconds the recording duration in seconds
     * @return formatted duration string
     */
    private String formatVoiceDuration(int durationSeconds) {
        // Negative durations display as "00:00".
        int absSeconds = Math.max(durationSeconds, 0);
        int hours = absSeconds / 3600;
        int minutes = (absSeconds % 3600) / 60;
        int seconds = absSeconds % 60;
        if (hours > 0) {
            // 3725 s gives "1:02:05" and 125 s gives "02:05". Locale.US keeps the digits ASCII.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Validates whether a verification code string is valid.
     * A valid code must be exactly 6 numeric digits.
     *
     * @param code the verification code string
     * @return true if the code is exactly 6 digits and all characters are numeric
     */
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits, such as full-width ones.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Calculates the monthly average of a total over a number of months.
     * Returns "0" when the month count is not positive.
     *
     * @param totalDiamondIncome total accumulated diamond income
     * @param maintainMonths     the number of months
     * @return formatted monthly average string with one decimal place
     */
    private static String calculateMonthlyAverage(int totalDiamondIncome, int maintainMonths) {
        if (maintainMonths <= 0) {
            return "0";
        }
        // Float division: 100 over 3 months gives "33.3". Locale.US keeps '.' as the decimal
        // separator.
        float monthlyAverage = (float) totalDiamondIncome / maintainMonths;
        return String.format(Locale.US, "%.1f", monthlyAverage);
    }

    /**
     * Builds a human-readable body measurement string from height and weight values.
     * Only includes positive values, separated by " / ".
     *
     * @param height the user height in centimeters
     * @param weight the user weight in kilograms
     * @return formatted body information display string
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // 170 and 60 give "170cm / 60kg". Weight alone gives "60kg", and neither gives "".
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
     * Truncates the chat message content for the conversation list preview.
     * Strips line breaks and truncates long content with an ellipsis suffix.
     *
     * @param message the raw chat message body
     * @return the truncated preview display string
     */
    protected String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so leading or trailing line breaks leave no
        // space.
        String singleLine = message.replace("\n", " ").trim();
        // Keeps the first 16 chars, so a truncated preview is 19 chars including the ellipsis.
        if (singleLine.length() > 16) {
            return singleLine.substring(0, 16) + "...";
        }
        return singleLine;
    }

    /**
     * Formats the VIP membership expiration time to a display string.
     * Returns a formatted expiration phrase if the timestamp is valid.
     *
     * @param expireTimestamp the VIP expiration timestamp in milliseconds
     * @return VIP expiration description, or empty string if invalid
     */
    private String formatVipExpireDate(long expireTimestamp) {
        if (expireTimestamp <= 0) {
            return "";
        }
        // A new formatter is built on each call, using the default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String dateText = dateFormat.format(new Date(expireTimestamp));
        return "Expires on " + dateText;
    }

    /**
     * Converts a raw like count to a friendly compact display string.
     * Shows the actual number for values below 1000, "k" for thousands, and "w" for tens of thousands.
     *
     * @param count the original like count
     * @return formatted like count string
     */
    public static String formatLikeCount(int count) {
        // Zero and negative counts show "0".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Rounded to one decimal: 1500 gives "1.5k" and 9999 gives "10.0k".
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        // 12345 gives "1.2w".
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * Builds a deterministic conversation key from two user IDs to prevent direction duplication.
     * Ensures that the same pair of users always produces the same key regardless of order.
     *
     * @param userA the first user ID
     * @param userB the second user ID
     * @return the deterministic lexicographically ordered conversation key
     */
    protected String buildConversationKey(String userA, String userB) {
        // If either ID is null, the result is "" rather than a partial key.
        if (userA == null || userB == null) {
            return "";
        }
        // String.compareTo orders by UTF-16 code units, so ("b", "a") and ("a", "b") both give
        // "a_b", and "10" sorts before "9". Equal IDs give "a_a".
        if (userA.compareTo(userB) < 0) {
            return userA + "_" + userB;
        }
        return userB + "_" + userA;
    }

    /**
     * Checks whether more records may be loaded.
     * Returns true when the page size is positive and the loaded count has reached it.
     *
     * @param loadedCount the number of records loaded by the last request
     * @param pageSize    the requested page size
     * @return true if there may be more records available for loading
     */
    protected boolean canLoadMore(int loadedCount, int pageSize) {
        if (pageSize <= 0) {
            return false;
        }
        // A full page means more may exist: 20 of 20 gives true and 15 of 20 gives false.
        return loadedCount >= pageSize;
    }
}
