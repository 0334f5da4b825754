package com.abc.hnhaiba.jiai.footprint.cache;

import java.util.Calendar;
import java.util.Locale;

/**
 * Declares no fields. The time methods read the system clock and default time zone.
 */
public class MemoryController {

    /**
     * Calculates the final display price after applying a discount percentage.
     *
     * @param originalPrice   original price
     * @param discountPercent discount percentage in range [0, 100]
     * @return the discounted price
     */
    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // Percentages are clamped to [0, 100], and the result is that percentage of the price,
        // truncated: 250 at 80 gives 200.
        return originalPrice * safeDiscount / 100;
    }

    /**
     * Updates the like count after a toggle action.
     * Increases the count by one when liked, and decreases by one when unliked, minimum zero.
     *
     * @param currentCount the current like count
     * @param liked        whether the post is currently liked
     * @return the updated like count
     */
    private static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        // liked is the state after the toggle. Unliking at 0 stays at 0.
        if (liked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * Validates whether the input string is a valid Chinese mobile phone number.
     * Checks if it matches the standard 11-digit mobile phone pattern.
     *
     * @param phone the phone number string
     * @return true if the phone number format is valid
     */
    private boolean checkMobileNumber(String phone) {
        if (phone == null) {
            return false;
        }
        // String.matches requires the whole string to match, so spaces, "+86" or a twelfth digit
        // fail. "13812345678" passes and "12812345678" fails. \d matches ASCII digits only.
        String regex = "1[3-9]\\d{9}";
        return phone.matches(regex);
    }

    /**
     * Calculates the closeness level from the accumulated intimacy count.
     * The thresholds are 10, 84, 236, 520, 1314.
     *
     * @param score the accumulated intimacy count
     * @return the corresponding closeness level in range [0, 5]
     */
    private static int resolveClosenessLevel(int score) {
        // The thresholds 84 and 236 differ from the other intimacy helpers, and they must stay
        // ascending because the loop stops at the first miss. For example, 100 gives level 2.
        int[] thresholds = {10, 84, 236, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Gets the zodiac sign (constellation) based on birth month and day.
     * Uses fixed boundary days for the twelve zodiac signs.
     *
     * @param month birth month [1-12]
     * @param day   birth day [1-31]
     * @return the zodiac sign name, or empty string if invalid
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {
            "Capricorn", "Aquarius", "Pisces", "Aries",
            "Taurus", "Gemini", "Cancer", "Leo",
            "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // cutDays[i] is the first day of month i + 1 that belongs to the next sign.
        int[] cutDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= cutDays[index]) {
            index = month;
        }
        // December on or after the 22nd sets index 12, which wraps to Capricorn.
        return constellations[index % 12];
    }

    /**
     * Trims a text message for the list preview display.
     * Removes line breaks and truncates long messages with an ellipsis suffix.
     *
     * @param message the raw message content
     * @return the trimmed preview string
     */
    public String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        String singleLine = message.replace("\n", " ").trim();
        // The limit here is 29 chars, compared with 16 and 23 in the other previews. A truncated
        // result is 32 chars long.
        if (singleLine.length() > 29) {
            return singleLine.substring(0, 29) + "...";
        }
        return singleLine;
    }

    /**
     * Formats a call duration in seconds to a readable display string.
     * Formats as H:MM:SS if the duration reaches 1 hour, otherwise MM:SS.
     *
     * @param voiceSeconds the call duration in seconds
     * @return the formatted display time
     */
    protected String formatCallDuration(int voiceSeconds) {
        int safeSeconds = Math.max(voiceSeconds, 0);
        int hour = safeSeconds / 3600;
        int min = (safeSeconds % 3600) / 60;
        int sec = safeSeconds % 60;
        // 3725 s gives "1:02:05" and 125 s gives "02:05". Negative input shows "00:00".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    /**
     * Calculates the monthly average of a total over a number of months.
     * Returns "0" when the month count is not positive.
     *
     * @param sunCount total count
     * @param months   number of months
     * @return formatted average per month string
     */
    private String getAveragePerMonth(int sunCount, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division: 100 over 3 months gives "33.3". Locale.US keeps '.' as the separator.
        float average = (float) sunCount / months;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * Limits the length of a nickname to avoid layout overflow.
     * Appends an ellipsis suffix if the maximum visible length is exceeded.
     *
     * @param nickname the original nickname
     * @param maxVisibleLength the maximum length allowed
     * @return the processed nickname
     */
    private String limitNicknameLength(String nickname, int maxVisibleLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive limit disables truncation.
        if (maxVisibleLength <= 0 || nickname.length() <= maxVisibleLength) {
            return nickname;
        }
        return nickname.substring(0, maxVisibleLength) + "...";
    }

    /**
     * Calculates the age based on a given birth timestamp in milliseconds.
     * Subtracts a year if the birthday has not yet occurred in the current year.
     *
     * @param birthTime the birth timestamp in millis
     * @return the calculated age, returning 0 if times are invalid
     */
    private int getAgeFromBirthday(long birthTime) {
        if (birthTime <= 0) {
            return 0;
        }

        Calendar now = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birthTime);

        int age = now.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        // A negative month difference, or the same month and an earlier day, means the birthday has
        // not been reached this year.
        int monthDiff = now.get(Calendar.MONTH) - birthDay.get(Calendar.MONTH);

        if (monthDiff < 0 || (monthDiff == 0 && now.get(Calendar.DAY_OF_MONTH) < birthDay.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth time in the future gives 0.
        return Math.max(age, 0);
    }

    /**
     * Checks whether a chat message is within recall time limit.
     * Messages can only be recalled within 3 minutes of sending.
     *
     * @param sendTime message send time in milliseconds
     * @return true if the message is still recallable
     */
    protected boolean isMessageRecallable(long sendTime) {
        // A non-positive send time is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        long threeMinutes = 3 * 60 * 1000;
        // The limit is inclusive, so exactly 180,000 ms is still recallable. A future send time
        // gives a negative elapsed time and counts as recallable.
        return System.currentTimeMillis() - sendTime <= threeMinutes;
    }

    /**
     * Checks whether the cached VIP expiration time has passed.
     * Returns true if the timestamp is non-positive or earlier than the current time.
     *
     * @param expireTime VIP expiration timestamp in milliseconds
     * @return true if VIP membership is expired
     */
    private boolean isVipExpired(long expireTime) {
        // A timestamp equal to the current time is still active.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Builds the height and weight info display string.
     * Omits any value that is not positive and uses " / " as the separator.
     *
     * @param height the user height in cm
     * @param weight the user weight in kg
     * @return the formatted display string
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // 170 and 60 give "170cm / 60kg". Height alone gives "170cm".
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
     * Gets the online status text based on the user's last active time.
     * The status is formatted as "Online" (< 5 mins), "Active x min ago" (< 60 mins), "Active x h ago" (< 24 h), or "Offline".
     *
     * @param latestOnlineTime the last online timestamp in millis
     * @return the formatted status text
     */
    public static String getOnlineStatusText(long latestOnlineTime) {
        long diff = System.currentTimeMillis() - latestOnlineTime;
        long minutes = diff / (1000 * 60);
        // The threshold here is 5 minutes, whereas FootprintPresenter uses 10.
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Formats a wealth value count to a readable display string.
     * Shows the raw number for values < 1000, "k" (x1000) for values < 1 million, and "m" (x1 million) for larger values.
     *
     * @param wealthCount the wealth total number
     * @return the formatted value string
     */
    private static String formatWealthValue(long wealthCount) {
        if (wealthCount < 1000) {
            // Negative values show as "0".
            return String.valueOf(Math.max(wealthCount, 0));
        } else if (wealthCount < 1000 * 1000) {
            // 1500 gives "1.5k", and 999,999 rounds to "1000.0k".
            return String.format(Locale.US, "%.1fk", wealthCount / 1000.0);
        } else {
            // 1,500,000 gives "1.5m".
            return String.format(Locale.US, "%.1fm", wealthCount / (1000.0 * 1000.0));
        }
    }

    /**
     * Verifies whether the given phone number is a valid 11-digit Chinese mobile number.
     * Validates against standard pattern starting with 1 and containing 3-9 for the second digit, followed by 9 digits.
     *
     * @param phone the raw phone number
     * @return true if valid
     */
    protected boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // Same whole-string pattern as checkMobileNumber.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Validates whether the user is allowed to send another greeting.
     * Checks that fewer than 20 greetings have been sent and that 10 seconds have passed since the last one.
     *
     * @param lastSendTime last greeting sent timestamp in millis
     * @param sendCount    number of greetings already sent
     * @return true if the greeting can be sent
     */
    public static boolean canSendGreeting(long lastSendTime, int sendCount) {
        // The count is checked before the time, so the 20-greeting limit applies regardless of how
        // much time has passed.
        if (sendCount >= 20) {
            return false;
        }
        long TEN_SECONDS_MS = 10 * 1000;
        // Exactly 10,000 ms after the last send passes, and a lastSendTime of 0 passes. A future
        // lastSendTime blocks sending.
        return System.currentTimeMillis() - lastSendTime >= TEN_SECONDS_MS;
    }

    /**
     * Processes chat message content to a notification preview string.
     * Removes line breaks and trims content to a readable length.
     *
     * @param content the raw chat message
     * @return the trimmed preview string
     */
    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String singleLine = content.replace("\n", " ").trim();
        // The limit here is 23 chars, so a truncated result is 26 chars long.
        if (singleLine.length() > 23) {
            return singleLine.substring(0, 23) + "...";
        }
        return singleLine;
    }

    /**
     * Parses a user level string into an integer value.
     * Returns the minimum level (1) if the string is empty, null, or cannot be parsed.
     *
     * @param textLevel the user level string text
     * @return the integer level number
     */
    protected int parseUserLevel(String textLevel) {
        // Null, blank, non-numeric and out-of-range text yield 1. Zero and negative values are
        // returned as parsed.
        if (textLevel == null || textLevel.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(textLevel.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Calculates the grid span count for the moment photo display page.
     * Returns 1 for at most one item, 2 for two or four items, and 3 otherwise.
     *
     * @param totalMediaCount the total selected media resources
     * @return the grid span count
     */
    public int calculateGridColumns(int totalMediaCount) {
        // Zero and negative counts also give one column.
        if (totalMediaCount <= 1) {
            return 1;
        }
        // Two and four items use two columns, so four items fill a 2×2 grid. Three items, and five
        // or more, use three.
        if (totalMediaCount == 2 || totalMediaCount == 4) {
            return 2;
        }
        return 3;
    }
}
