/*
 * Stateless display helpers for user profiles and chat screens: image URL parameters, distances,
 * count abbreviations, zodiac signs from month and day, prices, profile completion, message-type
 * labels, activity text, masked phones, call durations and grid column counts. The class keeps no
 * state, and each method reads only its arguments, with formatLastActiveTime and needShowVipDialog
 * also reading the clock.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryController {

    /**
     * Adds a thumb parameter, using "&" when the URL already has a query; "a.jpg" with 200 gives
     * "a.jpg?thumb=200". Null, empty or non-positive sizes return the input unchanged.
     */
    private static String buildThumbnailUrl(String imgUrl, int side) {
        if (imgUrl == null || imgUrl.isEmpty() || side <= 0) {
            return imgUrl;
        }
        String separator = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + separator + "thumb=" + side;
    }

    /**
     * Below one kilometre the value is truncated to whole metres, so 850.7 gives "850m"; from 1000
     * up, 1234 gives "1.2km". Negative distances give an empty string.
     */
    private String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * Same k/w abbreviation as the other count formatters, with zero and negatives shown as "0".
     */
    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * Each month's start day splits it between two signs. On or after that day the sign index is
     * the month number, and before it, the previous one. March 25 reaches 21, so index 3 is
     * "Aries"; December 25 gives index 12, which wraps through % 12 to "Capricorn"; January 10
     * gives index 0, also "Capricorn".
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] constellationNames = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int index = day >= startDays[month - 1] ? month : month - 1;
        return constellationNames[index % 12];
    }

    public String formatPriceText(long priceFen) {
        String price = String.format(Locale.US, "%.2f", priceFen / 100.0);
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    /**
     * Nickname 30, avatar 20, intro 20 and 5 per photo for up to six. A nickname, an avatar and
     * two photos give 30 + 20 + 10 = 60.
     */
    protected int calculateProfileCompletion(String nickname, String avatarUrl, String intro, int photoCount) {
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) {
            percent += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            percent += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            percent += 20;
        }
        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }

    /**
     * Maps the five known type codes to bracketed placeholders; any other code gives an empty
     * string.
     */
    private String resolveMessageDigest(int messageType) {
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
     * A zero or negative previous time forces a divider. After that, any gap over ten minutes in
     * either direction shows one.
     */
    private boolean shouldShowTimeDivider(long preMessageTime, long currentMessageTime) {
        if (preMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentMessageTime - preMessageTime) > 10 * 60 * 1000;
    }

    /**
     * Elapsed time is reduced to whole minutes first. Under 3 counts as online, and a time in the
     * future, being negative, also does; 125 minutes gives "Active 2 h ago", and a day or more
     * gives "Offline".
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diffMinutes < 3) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + diffMinutes / 60 + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Same start-day rule as getConstellation, with the cut-off day pulled out into its own
     * variable.
     */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] zodiacArr = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int cutOffDay = startDays[month - 1];
        int targetIndex = day >= cutOffDay ? month : month - 1;
        return zodiacArr[targetIndex % 12];
    }

    /**
     * True only while the expiry is still ahead and no more than 24 hours away; an expiry already
     * passed gives false.
     */
    protected boolean needShowVipDialog(long vipExpireTime) {
        long remainTime = vipExpireTime - System.currentTimeMillis();
        return remainTime > 0 && remainTime <= 24 * 60 * 60 * 1000;
    }

    public String getMessageTypeLabel(int msgType) {
        switch (msgType) {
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
     * Builds the same thumb query parameter as buildThumbnailUrl.
     */
    private String appendImageResizeParam(String imgUrl, int size) {
        if (imgUrl == null || imgUrl.isEmpty() || size <= 0) {
            return imgUrl;
        }
        String divider = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + divider + "thumb=" + size;
    }

    public String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "0";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Orders the two phones the same way as other chat ids, so both users get one id, but here it
     * joins them with "_".
     */
    private String getPrivateChatId(String userPhone, String friendPhone) {
        if (userPhone == null || friendPhone == null) {
            return "";
        }
        if (userPhone.compareTo(friendPhone) < 0) {
            return userPhone + "_" + friendPhone;
        }
        return friendPhone + "_" + userPhone;
    }

    /**
     * Keeps the first three and last four characters around "****", so "12345678901" becomes
     * "123****8901". Strings shorter than seven, and null, come back unchanged.
     */
    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "****" + suffix;
    }

    /**
     * Calling equalsIgnoreCase on the literal makes null input fall through to "Unknown".
     */
    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    /**
     * Negative input counts as zero. 3725 seconds gives "1:02:05", and 125 gives "02:05", since
     * the hour field appears only when it is non-zero.
     */
    public static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * One or fewer images give 1 column, exactly 2 or 4 give a 2-by-2 style layout, and every
     * other count uses 3.
     */
    public static int calculateGridColumns(int imgCount) {
        if (imgCount <= 1) {
            return 1;
        }
        if (imgCount == 2 || imgCount == 4) {
            return 2;
        }
        return 3;
    }

}
