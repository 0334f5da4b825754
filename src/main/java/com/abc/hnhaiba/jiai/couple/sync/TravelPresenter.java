package com.abc.hnhaiba.jiai.couple.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelPresenter {

    // ==================== Averages ====================

    /**
     * Calculates and formats the monthly average of a total amount.
     *
     * @param totalAmount total amount
     * @param months      number of months for monthly average
     * @return formatted monthly average string, e.g. "2500.5"
     */
    protected String calculateMonthlyAverage(int totalAmount, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division: 5001 over 2 months gives "2500.5".
        float avg = totalAmount / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    // ==================== Visitor/Like counts ====================

    /**
     * Formats a visitor/follower count into compact display string.
     * Values >= 1000 are shown as "X.Xk", >= 10000 as "X.Xw".
     *
     * @param count raw visitor count
     * @return formatted display string, e.g. "1.2k", "3.5w"
     */
    public String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // One-decimal rounding makes 9999 show as "10.0k". 12000 shows as "1.2w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // ==================== VIP ====================

    /**
     * Calculates remaining days until VIP expiration.
     *
     * @param vipExpireTime VIP expire timestamp in millis
     * @return remaining days, 0 if expired or not active
     */
    private int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division: 1 ms left counts as 1 day.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    // ==================== Conversation helpers ====================

    /**
     * Builds a display summary for the last message.
     * Replaces line breaks with spaces and truncates long content.
     *
     * @param lastMsg raw last message text
     * @return clean summary string
     */
    private static String getLastMessageDigest(String lastMsg) {
        if (lastMsg == null) {
            return "";
        }
        // Only "\n" is replaced. Trimming happens before the 20-character cut, so leading spaces
        // do not use up the limit. The result is at most 23 characters.
        String clean = lastMsg.replace("\n", " ").trim();
        if (clean.length() > 20) {
            return clean.substring(0, 20) + "...";
        }
        return clean;
    }

    // ==================== Level ====================

    /**
     * Parses the user level from a string value, with graceful fallback.
     *
     * @param levelStr raw level string
     * @return parsed level integer, defaults to 1
     */
    private static int parseUserLevel(String levelStr) {
        // Blank, non-numeric and out-of-int-range strings all give level 1.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // ==================== Verification code ====================

    /**
     * Verifies whether a verification code has the correct 6-digit format.
     *
     * @param code the verification code
     * @return true if exactly 6 digits
     */
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts Unicode digits outside 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // ==================== Nickname ====================

    /**
     * Ellipsizes a nickname for compact display in lists.
     * Appends "..." if nickname exceeds max length.
     *
     * @param nickname raw nickname
     * @param maxLen max display character count
     * @return ellipsized nickname
     */
    public static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // The result can be up to maxLen + 3 characters. A maxLen of 0 or less keeps the full
        // nickname.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    // ==================== VIP expiry ====================

    /**
     * Determines whether the VIP membership has expired.
     * A non-positive timestamp counts as expired.
     *
     * @param vipExpireTime VIP expire timestamp
     * @return true if VIP is expired or was never set
     */
    protected boolean isVipExpired(long vipExpireTime) {
        // Zero and negative timestamps always count as expired. A timestamp equal to the current
        // time does not count as expired yet.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    // ==================== Hash tags ====================

    /**
     * Parses hash tag segments from content text.
     * Extracts runs of letters, digits and underscores prefixed with '#'.
     *
     * @param content the content text to parse
     * @return array of hash tag strings without the '#', empty array if none
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // A tag ends at the first character that is not a letter, digit or underscore. "#a-b #c_1"
        // gives ["a", "c_1"], and "#a#b" gives ["a", "b"]. A lone "#" is skipped, and duplicates
        // are kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // ==================== Age ====================

    /**
     * Calculates age from a date-of-birth timestamp.
     *
     * @param birthdayMillis birthday timestamp in millis
     * @return age in years, 0 if not available
     */
    private int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // Both calendars use the device's default time zone.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    // ==================== Like ====================

    /**
     * Computes the updated like count after a post like/unlike toggle.
     * Clamps the count to non-negative to prevent showing negative like counts.
     *
     * @param currentLikeCount current likes count
     * @param liked whether the user liked the post (true) or unliked (false)
     * @return new like count, guaranteed non-negative
     */
    public static int computeLikeCountAfterToggle(int currentLikeCount, boolean liked) {
        if (liked) {
            return currentLikeCount + 1;
        }
        // Unliking at 0 stays at 0.
        return Math.max(0, currentLikeCount - 1);
    }

    // ==================== Constellation ====================

    /**
     * Determines the Western zodiac sign from a birthday.
     *
     * @param month 1-12
     * @param day day of month
     * @return constellation name, empty string if invalid
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // dayStart[i] is the first day of the next sign within month i + 1. January 20 gives
        // Aquarius, while January 19 gives Capricorn.
        int[] dayStart = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // day is not range-checked, so any day at or above the cutoff picks the following sign.
        if (day >= dayStart[idx]) {
            idx = month;
        }
        // December 22 onward gives idx 12, which wraps back to Capricorn at index 0.
        idx %= 12;
        return names[idx];
    }

    // ==================== Unread badge ====================

    /**
     * Formats unread message count for badge display.
     *
     * @param unreadCount number of unread messages
     * @return formatted text like "", "3", or "999+"
     */
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // 1000 and above show as "999+".
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    // ==================== VIP expire date ====================

    /**
     * Formats a VIP expiry date timestamp as a human-readable text.
     *
     * @param expireTimeMillis the VIP expire time in milliseconds since epoch
     * @return text like "Valid until 2026-07-31", or "" if not set
     */
    public String formatVipExpireDate(long expireTimeMillis) {
        if (expireTimeMillis <= 0) {
            return "";
        }
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. It
        // uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTimeMillis));
    }

    // ==================== Post validation ====================

    /**
     * Validates a post's content before publishing.
     * Rules: content must be non-empty when no images attached, and at most 300 characters.
     *
     * @param content text content of the post
     * @param imageCount number of images attached
     * @return true if the post content is valid for publishing
     */
    public static boolean checkPostContent(String content, int imageCount) {
        // Null and whitespace-only content both count as empty. A post with no text needs at least
        // one image.
        String cleaned = content == null ? "" : content.trim();
        if (cleaned.isEmpty()) {
            return imageCount > 0;
        }
        // Length is measured after trimming, so surrounding spaces do not count toward the 300.
        return cleaned.length() <= 300;
    }

    // ==================== Greeting ====================

    /**
     * Validates whether a greeting message may be sent.
     * A 60-second cooldown between greetings and fewer than 10 greetings sent today
     * prevent spamming behavior.
     *
     * @param lastGreetTime the millisecond timestamp of the last greeting sent
     * @param todayGreetCount number of greetings sent today
     * @return true if sending another greeting is allowed
     */
    private static boolean canSendGreeting(long lastGreetTime, int todayGreetCount) {
        // The daily count is checked first, then the 60000 ms cooldown. A lastGreetTime of 0
        // always passes the cooldown.
        if (todayGreetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60000;
    }

    // ==================== VIP dialog ====================

    /**
     * Checks whether the VIP expire dialog should be shown.
     * Shows when VIP is about to expire (within 7 days).
     *
     * @param vipExpireTime VIP expire timestamp
     * @return true if VIP is about to expire and dialog should show
     */
    private boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return false;
        }
        // 7 * 24 * 60 * 60 * 1000 = 604800000, which still fits in an int. Exactly 7 days left
        // still shows the dialog, while an already expired time does not.
        return diff <= 7 * 24 * 60 * 60 * 1000;
    }

    // ==================== Pagination ====================

    /**
     * Computes the starting offset for the next page.
     * Negative values are treated as 0.
     *
     * @param currentOffset current start index
     * @param pageSize number of items per page
     * @return the start index for the next page
     */
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0, so the offset never moves backwards.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    // ==================== Phone ====================

    /**
     * Validates a mobile phone number.
     *
     * @param phone raw phone input
     * @return true if the phone matches standard 11-digit mobile format
     */
    protected boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // The match must cover the whole string: 11 digits, the first being 1 and the second 3 to
        // 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    // ==================== Voice ====================

    /**
     * Validates whether a voice recording duration is within acceptable range.
     * Minimum 1 second, maximum 15 seconds.
     *
     * @param durationMillis recording duration in milliseconds
     * @return true if duration is valid
     */
    private static boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive.
        return durationMillis >= 1000 && durationMillis <= 15000;
    }

}
