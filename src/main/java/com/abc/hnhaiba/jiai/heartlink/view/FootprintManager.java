package com.abc.hnhaiba.jiai.heartlink.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Footprint Manager
 * Tool utility class for encapsulating formatting pipeline within footprint,
 * chat, dynamic and other features.
 * Provide formatting validation, age calculation and time parsing.
 */
public class FootprintManager {

    /**
     * Calculate total coin cost of sending gifts
     *
     * @param giftCoin gift pricing coin
     * @param count    gift quantity
     * @return returns the total amount consumed
     */
    private static long getGiftCoinCost(int giftCoin, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1. Widening to long first
        // keeps the product in long.
        return (long) Math.max(giftCoin, 0) * Math.max(count, 1);
    }

    /**
     * Get VIP level display name
     *
     * @param vipLevel VIP hierarchy: 0=no  1=VIP  2=SVIP
     * @return corresponding text
     */
    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        } else {
            // Levels above 2 get the number appended: 3 gives "SVIP3".
            return "SVIP" + vipLevel;
        }
    }

    /**
     * Extract hash tag list from text.
     * Use regular expressions to match consecutive letters, numbers, and underscores preceded by the hash symbol.
     *
     * @param text original dynamic text
     * @return parsed tag array, return an empty array if no hash symbol exists
     */
    public String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<String>();
        // '#' is not captured, and a tag stops at the first character outside ASCII letters,
        // digits and '_'. Repeated tags are kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Format fan counts into convenient display text.
     * Those under 1000 display raw number; those over display simplified units.
     *
     * @param fansCount fan count number
     * @return formatted fan count text
     */
    public String formatFansCount(int fansCount) {
        // Non-positive counts show nothing.
        if (fansCount <= 0) {
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10000) {
            // Values are rounded to one decimal: 1500 gives "1.5k", 9999 gives "10.0k", 12345
            // gives "1.2w".
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", fansCount / 10000f);
        }
    }

    /**
     * Update like count:
     * Adjust the count up or down based on whether the like button is clicked,
     * keeping the minimum at 0.
     *
     * @param praiseCount current favorite count
     * @param praiseUp  whether liked
     * @return int value after adjusting favorites
     */
    private static int updatePraiseCount(int praiseCount, boolean praiseUp) {
        // Unliking at 0 stays 0.
        return praiseUp ? praiseCount + 1 : Math.max(0, praiseCount - 1);
    }

    /**
     * Generate key for two-party private chat.
     * Append "user1-user2" based on dictionary order, ensuring both ends get the same key.
     *
     * @param userId   the current user uid
     * @param friendId the other person uid
     * @return returns the session key
     */
    protected String buildConversationKey(String userId, String friendId) {
        if (userId == null || friendId == null) {
            return "";
        }
        // compareTo ordering gives the same key from both sides. The '-' separator makes this key
        // differ from DiaryPresenter.getPrivateChatId, which uses '_' for the same pair.
        if (userId.compareTo(friendId) < 0) {
            return userId + "-" + friendId;
        }
        return friendId + "-" + userId;
    }

    /**
     * Format visitor count
     *
     * @param visitorCount visitor quantity
     * @return formatted text
     */
    public static String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            // Non-positive counts show "0" here, while formatFansCount shows "".
            return "0";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
        }
    }

    /**
     * Calculate charge billed per started minute
     *
     * @param talkDuration call duration in seconds
     * @param minCharge    price per minute
     * @return amount
     */
    public long getMinuteCharge(int talkDuration, int minCharge) {
        if (talkDuration <= 0 || minCharge <= 0) {
            return 0L;
        }
        // Round up seconds to minutes, less than one minute counts as one.
        long billMinutes = (talkDuration + 59) / 60;
        return billMinutes * minCharge;
    }

    /**
     * Format conversation time
     * Distinguish between "just now", "x min ago", "x h ago" within 24 hours;
     * Format with "yyyy-MM-dd" if exceeded.
     */
    private String formatConversationTime(long timeMs) {
        long currentTime = System.currentTimeMillis();
        long diffMs = currentTime - timeMs;

        // A future time gives "just now". Beyond 24 h only the date is shown, in the default
        // locale and time zone.
        if (diffMs < 60 * 1000) {
            return "just now";
        } else if (diffMs < 60 * 60 * 1000) {
            return (diffMs / (60 * 1000)) + " min ago";
        } else if (diffMs < 24 * 60 * 60 * 1000) {
            return (diffMs / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return simpleDateFormat.format(new java.util.Date(timeMs));
        }
    }

    /**
     * Validate nickname legitimacy.
     * Length must be between 2 and 12, only allowing English letters, digits, and underscore.
     *
     * @param nickname nickname
     * @return true means legal
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The cap here is 12 characters, not the 16 used by DiaryValidator.isValidNickname.
        if (trimmed.length() < 2 || trimmed.length() > 12) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Format notification content text.
     * Remove line breaks and ellipsize when exceeding 25 characters.
     *
     * @param content raw content text
     * @return Notification content text
     */
    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced. Text is cut to 25 chars plus "...".
        String temp = content.replace("\n", " ").trim();
        if (temp.length() > 25) {
            return temp.substring(0, 25) + "...";
        }
        return temp;
    }

    /**
     * Get Dynamic Publication Time Text Desc
     * Current year: displays today's HH:mm / yesterday / MM-dd;
     * cross year displays "yyyy-MM-dd".
     *
     * @param timeMs dynamic timestamp
     * @return formatted time text
     */
    public static String getPostTimeText(long timeMs) {
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(timeMs);
        Calendar currentCalendar = Calendar.getInstance();

        // Different year displays the full date
        if (currentCalendar.get(Calendar.YEAR) != targetCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return simpleDateFormat.format(targetCalendar.getTime());
        }

        // Day-of-year is compared only after the years match.
        int currentDay = currentCalendar.get(Calendar.DAY_OF_YEAR);
        int targetDay = targetCalendar.get(Calendar.DAY_OF_YEAR);

        // A later time today gives a negative difference and the MM-dd format.
        if (currentDay - targetDay == 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return simpleDateFormat.format(targetCalendar.getTime());
        } else if (currentDay - targetDay == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return simpleDateFormat.format(targetCalendar.getTime());
        }
    }

    /**
     * Simplify the like-volume formatting.
     * less than 1000 displays raw number; less than 10000 displays k unit;
     * else displays w unit.
     *
     * @param praiseCount like number
     * @return formatted display text
     */
    public String formatLikeCount(int praiseCount) {
        if (praiseCount <= 0) {
            // Non-positive counts show "0" here, unlike DiaryValidator.formatLikeCount, which
            // shows "".
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
        }
    }

    /**
     * Process user-entered phone data. Keep the first three and last four digits,
     * masking the middle: 138****1234.
     *
     * @param mobileNumber original mobile number
     * @return masked mobile number
     */
    private static String maskPhoneNumber(String mobileNumber) {
        if (mobileNumber == null || mobileNumber.length() < 7) {
            return mobileNumber;
        }
        // Keeps the first three and last four chars with a fixed "****": "13812345678" gives
        // "138****5678". Null and strings shorter than 7 come back unchanged.
        return mobileNumber.substring(0, 3) + "****" + mobileNumber.substring(mobileNumber.length() - 4);
    }

    /**
     * format active  time
     * discriminative "online/active before/offline"
     *
     * @param lastActiveTime last active time timestamp
     * @return latest active text
     */
    private String formatLastActiveTime(long lastActiveTime) {
        // Consider times below 5 minutes as currently online
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        // The online threshold is 5 minutes here, versus 3 in FootprintController.
        if (diffMinutes < 5) {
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
     * Validate digital verification code for 6 consecutive digits.
     *
     * @param smsCode entered verification code
     * @return true means validation passed
     */
    public static boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int index = 0; index < smsCode.length(); index++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(smsCode.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    /**
     * format amount
     * two decimals, cents to yuan, trailing ".00" dropped
     *
     * @param priceCent price in cents
     * @return formatted amount
     */
    protected String formatPriceText(long priceCent) {
        // Locale.US keeps '.' as the separator, so the ".00" check works: 1250 gives "12.50", 1200
        // gives "12".
        String text = String.format(Locale.US, "%.2f", priceCent / 100d);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Appends the imageView2 width parameter, using '&' if a '?' already exists. A null or empty
     * url, or a non-positive width, returns the url unchanged.
     */
    public String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    /**
     * Calculate current age based on birth date.
     * Subtract one if the birthday has not come yet this year.
     *
     * @param birthday birth timestamp
     * @return age value
     */
    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar currentCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = currentCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Only month and day are compared. Negative ages are clamped to 0.
        if (currentCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (currentCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && currentCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Validate if voice recording duration is within allowed range (2~60 seconds).
     *
     * @param duration input duration value
     * @return true means validation passed
     */
    private static boolean isVoiceDurationValid(long duration) {
        // Both bounds are inclusive: 2000 and 60000 ms pass, 1999 fails.
        final long minDuration = 2 * 1000L;
        final long maxDuration = 60 * 1000L;
        return duration >= minDuration && duration <= maxDuration;
    }
}
