package com.abc.hnhaiba.jiai.footprint.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Declares no fields. The time methods read the system clock, the default locale and the default
 * time zone.
 */
public class FootprintPresenter {

    /**
     * Masks the middle portion of a displayed phone number.
     * Shows the first three and last four digits, replacing the middle with asterisks.
     *
     * @param phone the rendered phone number
     * @return the protected phone number
     */
    private String formatDisplayPhone(String phone) {
        // "13812345678" shows as "138****5678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Resolves the online status text based on the last online timestamp.
     * Shows "Online" if active within 10 minutes, otherwise the elapsed minutes or hours.
     *
     * @param timestamp the last interaction timestamp in milliseconds
     * @return online status display text
     */
    private String getOnlineStatusText(long timestamp) {
        // A future timestamp gives a negative interval and shows "Online".
        long interval = System.currentTimeMillis() - timestamp;
        long minutes = interval / (1000 * 60);
        // The threshold here is 10 minutes, not the 5 used in the other status helpers. Minutes
        // are truncated, so 9 min 59 s is still "Online".
        if (minutes < 10) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            // 90 minutes shows "1 h ago", and 24 hours or more shows "Offline".
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Formats a timestamp into a human readable publish time string.
     * Shows HH:mm for today, "yesterday", MM-dd within the current year, or yyyy-MM-dd otherwise.
     *
     * @param timestamp the moment publish timestamp in milliseconds
     * @return formatted publish time display text
     */
    protected String formatMomentPublishTime(long timestamp) {
        Calendar nowCalendar = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(timestamp);

        // The year is compared first, so a post from December 31 viewed on January 1 shows the
        // full date, not "yesterday".
        if (nowCalendar.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(publishCalendar.getTime());
        }

        // The difference is taken within one year. A post dated later in the current year gives a
        // negative difference and falls through to MM-dd.
        int dayOfYearDiff = nowCalendar.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            // Formatters and calendars use the default locale and time zone.
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(publishCalendar.getTime());
        } else if (dayOfYearDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return monthDayFormat.format(publishCalendar.getTime());
        }
    }

    /**
     * Calculates the profile information completion percentage.
     * Assigns points for nickname, avatar, bio, and photos, capped at 100.
     *
     * @param nickname   user nickname
     * @param avatarUrl  user avatar URL
     * @param bio        user bio text
     * @param photoCount number of user photos
     * @return completion percentage, at most 100
     */
    public static int calculateProfileCompletion(String nickname, String avatarUrl, String bio, int photoCount) {
        // The nickname is not trimmed, so a whitespace-only nickname still earns 30 points, while
        // the avatar and bio are trimmed.
        int nicknamePoints = (nickname != null && !nickname.isEmpty()) ? 30 : 0;
        int avatarPoints = (avatarUrl != null && !avatarUrl.trim().isEmpty()) ? 20 : 0;
        int bioPoints = (bio != null && !bio.trim().isEmpty()) ? 20 : 0;
        // Up to six photos count at 5 points each, so the maximum is 30 + 20 + 20 + 30 = 100. A
        // negative photo count subtracts points.
        int photoPoints = Math.min(photoCount, 6) * 5;
        int totalPoints = nicknamePoints + avatarPoints + bioPoints + photoPoints;
        return Math.min(totalPoints, 100);
    }

    /**
     * Formats an in-conversation message timestamp for display.
     * Uses relative display for recent messages, and MM-dd HH:mm format for older ones.
     *
     * @param timestamp message send timestamp in milliseconds
     * @return formatted message time
     */
    public String formatMessageTime(long timestamp) {
        long interval = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative interval and shows "just now".
        if (interval < 60 * 1000) {
            return "just now";
        } else if (interval < 60 * 60 * 1000) {
            // Values are truncated: 59 min 59 s shows "59 min ago" and 119 minutes shows "1 h
            // ago".
            long minutes = interval / (60 * 1000);
            return minutes + " min ago";
        } else if (interval < 24 * 60 * 60 * 1000) {
            long hours = interval / (60 * 60 * 1000);
            return hours + " h ago";
        } else {
            // Past 24 hours, the label carries no year.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Converts a conversation entry timestamp into a human readable display text.
     * Shows relative time for recent conversations, otherwise returns a date string.
     *
     * @param timestamp conversation update timestamp in milliseconds
     * @return human readable conversation time string
     */
    public String formatConversationTime(long timestamp) {
        long interval = System.currentTimeMillis() - timestamp;
        // Uses the same relative steps as formatMessageTime; only the fallback format differs.
        if (interval < 60 * 1000) {
            return "just now";
        } else if (interval < 60 * 60 * 1000) {
            long minutes = interval / (60 * 1000);
            return minutes + " min ago";
        } else if (interval < 24 * 60 * 60 * 1000) {
            long hours = interval / (60 * 60 * 1000);
            return hours + " h ago";
        } else {
            // Older conversations show the full date without a time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Determines whether a message timestamp label should be shown.
     * Compares current and previous message timestamps; displays a label if the gap exceeds 3 minutes.
     *
     * @param previousTimestamp previous message timestamp in milliseconds
     * @param currentTimestamp  current message timestamp in milliseconds
     * @return true if a timestamp label should be rendered
     */
    public boolean needShowMessageTime(long previousTimestamp, long currentTimestamp) {
        // A non-positive previous timestamp marks the first message, which always gets a label.
        if (previousTimestamp <= 0) {
            return true;
        }
        final long threeMinutes = 3 * 60 * 1000;
        // abs makes the argument order irrelevant. A gap of exactly 180,000 ms (three minutes)
        // shows no label.
        return Math.abs(currentTimestamp - previousTimestamp) > threeMinutes;
    }

    /**
     * Resolves the unread message count display text for the conversation list.
     * Shows the exact count for values under 100, otherwise shows "99+".
     *
     * @param unreadCount the unread message count
     * @return formatted unread count display text
     */
    protected String formatUnreadCount(int unreadCount) {
        // Zero and negative counts give "", and 100 or more gives "99+".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Resolves the user gender display label.
     * Maps "M" to "Male", "F" to "Female", and returns "Unknown" for other values.
     *
     * @param sex the user sex: "M", "F", or other values
     * @return gender display label
     */
    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Calculates the next pagination offset for load more pagination.
     * Increases the current offset by the incremental page size.
     *
     * @param currentOffset the current loaded count
     * @param pageSize      the loading size
     * @return the next calculated pagination offset
     */
    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as zero: (20, 20) gives 40 and (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Formats the VIP membership expiration timestamp to a human readable string.
     * Returns a formatted expiration date string if the timestamp is valid.
     *
     * @param expireTimestamp the VIP expiration timestamp in milliseconds
     * @return VIP expiration description, or empty string if invalid
     */
    private static String formatVipExpireDate(long expireTimestamp) {
        if (expireTimestamp <= 0) {
            return "";
        }
        // Uses the default locale and time zone. The wording "Valid until" differs from
        // FootprintManager's "Expires on".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String dateStr = sdf.format(new Date(expireTimestamp));
        return "Valid until " + dateStr;
    }

    /**
     * Parses the gift quantity text to an integer safely.
     * Defaults to 1 if the input is empty, null, or invalid.
     *
     * @param countText the gift amount input text
     * @return valid gift amount
     */
    public static int parseGiftCount(String countText) {
        // Null, blank, non-numeric and out-of-range text all yield 1. Zero and negative values
        // parse and are returned unchanged.
        if (countText == null || countText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Masks the middle four digits of a phone number.
     * Shows the first three and last four digits, and adds asterisks in the middle.
     *
     * @param phone the raw phone number
     * @return the protected phone display text
     */
    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Updates the praise count after toggling the praise state.
     * Increments on like, decrements on unlike, and clamps to a minimum of zero.
     *
     * @param count   the current praise count
     * @param isLiked whether the like button is currently selected
     * @return calculated praise count
     */
    private static int updatePraiseCount(int count, boolean isLiked) {
        // isLiked is the state after the toggle. Unliking at 0 stays at 0, and liking has no upper
        // cap.
        if (isLiked) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    /**
     * Determines the zodiac sign from a given birth month and day.
     * Uses the boundary days 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 for January through December;
     * days on or after the boundary belong to the next sign.
     *
     * @param month the birth month: 1-12
     * @param day   the birth day: 1-31
     * @return the zodiac sign display string
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {
            "Capricorn", "Aquarius", "Pisces", "Aries",
            "Taurus", "Gemini", "Cancer", "Leo",
            "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // January 20 gives Aquarius. December 22 sets index 12, which wraps to Capricorn.
        if (day >= boundaries[index]) {
            index = month;
        }
        return names[index % 12];
    }

    /**
     * Formats a chat message timestamp as a relative time label.
     * Uses relative display for recent messages, and MM-dd HH:mm format for older ones.
     *
     * @param timestamp message timestamp in milliseconds
     * @return the chat time label
     */
    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h ago";
        } else {
            // Past 24 hours the label omits the year. Future timestamps show "just now".
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Converts a raw like count to a display-friendly compact version.
     * Shows the count directly for values below 1000, and "k" for thousands, and "w" for tens of thousands.
     *
     * @param likeCount the original like count
     * @return the formatted like count display text
     */
    public static String formatLikeCount(int likeCount) {
        // Unlike FootprintManager.formatLikeCount, zero and negative counts give "" rather than
        // "0".
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10000) {
            // 1500 gives "1.5k", 9999 rounds to "10.0k", and 12345 gives "1.2w".
            return String.format(Locale.US, "%.1fk", likeCount / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1fw", likeCount / 10000.0f);
        }
    }

    /**
     * Calculates the call billing cost for a voice call based on duration and rate.
     * Partial minutes are rounded up as full minutes.
     *
     * @param durationSeconds the call duration in seconds
     * @param ratePerMinute   the price per minute in diamonds
     * @return the total call cost, or 0 if inputs are invalid
     */
    public static long calculateCallCost(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // Rounds up to whole minutes: 60 s bills 1 minute and 61 s bills 2.
        int billedMinutes = (durationSeconds + 59) / 60;
        // Widening before the multiplication keeps the product in long.
        return (long) billedMinutes * ratePerMinute;
    }

    /**
     * Validates whether a voice recording duration is within acceptable bounds.
     * The duration must be between 2000ms (minimum) and 30000ms (maximum).
     *
     * @param durationMs the recording duration in milliseconds
     * @return true if the duration is valid for sending
     */
    private boolean checkRecordDuration(long durationMs) {
        final long MIN_DURATION = 2000;
        final long MAX_DURATION = 30000;
        // Both bounds are inclusive: 2000 and 30000 ms are accepted, while 1999 and 30001 are not.
        return durationMs >= MIN_DURATION && durationMs <= MAX_DURATION;
    }

    /**
     * Checks if the user has enough diamonds to send a gift.
     *
     * @param diamondBalance the current diamond balance
     * @param giftValue      the value of a single gift in diamonds
     * @param giftCount      the number of gifts to send
     * @return true if the user can afford the purchase
     */
    public boolean canAffordGift(long diamondBalance, int giftValue, int giftCount) {
        // The cost is computed in long, so value times count does not wrap. For example, 30 × 3 =
        // 90 against a balance of 100 gives true.
        return diamondBalance >= (long) giftValue * giftCount;
    }
}
