package com.abc.hnhaiba.jiai.heartlink.view;

import java.util.Calendar;
import java.util.Locale;

/**
 * Footprint Controller
 * Helper logic for the footprint page: greeting checks, counters,
 * text formatting and profile calculations.
 */
public class FootprintController {

    /**
     * Logic: check whether greeting is allowed to send.
     * A 30-second cooldown between greetings is required, and
     * the daily greeting limit must not have been reached.
     *
     * @param lastGreetingTimestamp last greeting send timestamp
     */
    protected boolean isGreetCooldownFinished(long lastGreetingTimestamp, int todayGreetingCount) {
        // First check daily greeting allowance: if the present day's send count has reached the limit, reject request.
        if (todayGreetingCount >= 20) {
            // The daily limit is checked first, so at 20 or more sends the cooldown does not
            // matter.
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // A last time of 0 passes. A last time in the future gives a negative gap and fails.
        return currentTime - lastGreetingTimestamp >= 30 * 1000L;
    }

    /**
     * Check if given string qualifies as a verification code:
     * Must be exactly 6 characters and all must be digits.
     *
     * @param code the input code to validate
     */
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            char ch = code.charAt(i);
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(ch)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Format unread count:
     * Returns "99+" when count > 99, empty text when count <= 0, or the raw number.
     *
     * @param messageCount message quantity
     * @return formatted text
     */
    public String formatUnreadCount(int messageCount) {
        if (messageCount <= 0) {
            return "";
        }
        // Counts of 100 and above show "99+".
        if (messageCount > 99) {
            return "99+";
        }
        return String.valueOf(messageCount);
    }

    /**
     * Generate last message digest.
     * Replaces line breaks with spaces,
     * truncating to first 16 characters plus ellipsis if too long.
     *
     * @param lastContent last message content
     * @return processed message digest
     */
    protected String getLastMessageDigest(String lastContent) {
        if (lastContent == null) {
            return "";
        }
        // Only "\n" is replaced. The cut keeps 16 chars plus "...".
        String temp = lastContent.replace("\n", " ").trim();
        if (temp.length() > 16) {
            return temp.substring(0, 16) + "...";
        }
        return temp;
    }

    /**
     * Like count state recalculation.
     * Compute adjusted like count based on whether the change
     * is a like-up(+1) or unlike-down(-1), keeping the minimum at 0.
     *
     * @param currentLikeCount current like quantity
     * @param isLiked     is like-up
     * @return real like number after updating
     */
    protected int computeLikeCountAfterToggle(int currentLikeCount, boolean isLiked) {
        // Unliking at 0 stays 0. Liking adds 1 with no upper clamp.
        return isLiked ? currentLikeCount + 1 : Math.max(0, currentLikeCount - 1);
    }

    /**
     * Get member expiration remaining days.
     * Calculate days until vip expiration by using expiration timestamp and current timestamp.
     *
     * @param expirationTime vip expiration time
     * @return days remaining (0 means already expired)
     */
    public int getVipRemainDays(long expirationTime) {
        long currentTime = System.currentTimeMillis();
        long remainsMs = expirationTime - currentTime;
        if (remainsMs <= 0) {
            return 0;
        }
        // Round up the remaining day count.
        return (int) ((remainsMs + (24 * 60 * 60 * 1000L - 1)) / (24 * 60 * 60 * 1000L));
    }

    /**
     * Calculate level progress percentage between the level start and next level experience.
     *
     * @param currentExp   current experience
     * @param levelStartExp level start experience
     * @param nextLevelExp next level experience
     * @return rate value, range 0-100
     */
    public int getLevelProgress(long currentExp, long levelStartExp, long nextLevelExp) {
        // Invalid range is treated as full progress.
        if (nextLevelExp <= levelStartExp) {
            return 100;
        }
        // E.g. exp 150 in 100..300 gives 25. The product is in long and the result is clamped to
        // 0..100.
        long progress = (currentExp - levelStartExp) * 100 / (nextLevelExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Processing logic: gets a snippet of the name, exceeding this length is truncated with ellipsis
     */
    protected String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLen returns the name unchanged.
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, Math.max(0, maxLen)) + "...";
    }

    /**
     * Safe parsing: convert text to an integer, default to 1 on empty or invalid input
     *
     * @param text text contains numbers
     * @return valid integer
     */
    private static int parseSafeInt(String text) {
        // The default is 1, not 0, for null, blank or unparsable text. Overflow such as
        // "2147483648" also throws NumberFormatException and gives 1. Surrounding spaces are
        // trimmed first.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * Format distance string.
     * Return "Xm" when distance is less than 1000 meters; "X.Xkm" otherwise.
     *
     * @param distanceMeters distance measured in meters
     * @return formatted distance
     */
    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // The cast truncates: 999.9 gives "999m". At 1000 and above one decimal is used, so
            // 1049 gives "1.0km".
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000d);
    }

    /**
     * Build notification content text.
     * Compress line breaks into spaces and truncate to a maximum length of 20 characters.
     *
     * @param content original notification text
     * @return snippet text
     */
    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced. Text is cut to 20 chars plus "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() > 20) {
            return text.substring(0, 20) + "...";
        }
        return text;
    }

    /**
     * Convert gender code into text description.
     * "M" represents male, "F" represents female (case-insensitive), anything else is unknown.
     */
    public static String getGenderText(String sex) {
        // null gives "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Append image resize parameter to the url.
     */
    private String appendImageResizeParam(String url, int width) {
        // A null or empty url is returned as is, so null stays null. A non-positive width leaves
        // the url untouched.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // The connector is '&' if any '?' already appears.
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    /**
     * calculate amount
     *
     * @param giftPriceCoin single gift price
     * @param count         number of sending
     * @return total deducted coins
     */
    private static long getGiftCoinCost(int giftPriceCoin, int count) {
        // A price below 0 counts as 0 and a count below 1 counts as 1. Widening to long first
        // keeps the product in long.
        return (long) Math.max(giftPriceCoin, 0) * Math.max(count, 1);
    }

    /**
     * Score profile information completeness.
     * Conducts a unified score summary based on whether nickname/avatar/profile/photo is filled out.
     */
    public static int getInfoCompleteness(String nickName, String avatar, String profile, int photoCount) {
        int completeness = 0;
        // The nickname is not trimmed, unlike avatar and profile, so a spaces-only nickname still
        // scores.
        if (nickName != null && !nickName.isEmpty()) {
            completeness += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            completeness += 20;
        }
        if (profile != null && !profile.trim().isEmpty()) {
            completeness += 20;
        }
        // Each photo adds 5 points, counting at most 6 photos
        completeness += Math.min(photoCount, 6) * 5;
        // The highest reachable score is 30 + 2 * 20 + 6 * 5 = 100.
        return Math.min(completeness, 100);
    }

    /**
     * Calculate age by timestamp.
     * First compute year difference, then subtract by one if birthday has not arrived this year.
     *
     * @param birthdayMs birth date milliseconds
     * @return age value
     */
    protected int getAgeFromBirthday(long birthdayMs) {
        if (birthdayMs <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthdayMs);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // Only month and day are compared. A future birth date gives a negative age, which is clamped
        // to 0 below.
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Format the last active time into a readable status text.
     * Distinguish between online, minutes/hours ago, and offline by time intervals.
     *
     * @param liveMillis last Live Timestamp
     * @return readable status text
     */
    private String formatLastActiveTime(long liveMillis) {
        // A future time gives a negative diff and so "Online". E.g. 125 min gives "Active 2 h
        // ago", and 24 h or more gives "Offline".
        long diffMinutes = (System.currentTimeMillis() - liveMillis) / (60 * 1000);
        if (diffMinutes < 3) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Core entry for the judgment function:
     * Validate if can send a greeting based on sending time intervals.
     *
     * @param lastSendTime last sent timestamp in milliseconds
     * @return true means can send
     */
    public static boolean canSendGreeting(long lastSendTime, int count) {
        // First check daily greeting allowance: if the present day's send count has reached the limit, reject request.
        if (count >= 20) {
            return false;
        }
        // A 30-second interval between greetings is required
        long currentTime = System.currentTimeMillis();
        // This is the same limit and 30-second rule as isGreetCooldownFinished.
        return currentTime - lastSendTime >= 30 * 1000L;
    }

    /**
     * Validate voice recording duration, limit to 1~15 seconds.
     * Returns false if the length is outside the limit.
     *
     * @param durationMs duration in milliseconds
     * @return true means valid
     */
    private boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 1000 and 15000 ms pass.
        return durationMs >= 1000L && durationMs <= 15000L;
    }

    /**
     * Check whether the balance covers the total cost (unit price × quantity).
     *
     * @param currentBalance current balance
     * @param unitCoin       unit price
     * @param quantity       purchase quantity
     * @return true means the balance is enough
     */
    public boolean isBalanceEnough(long currentBalance, int unitCoin, int quantity) {
        // Determine whether current user's accessible fund resources meet payment threshold.
        long totalCost = unitCoin * (long) quantity;
        // totalCost is computed in long because quantity is cast before multiplying.
        return currentBalance >= totalCost;
    }
}
