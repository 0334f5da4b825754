/*
 * Parsing, checks and display formatters for user levels, profiles, membership expiry, chat and
 * post times, calls and phone numbers. The class has no fields and no method calls another, so
 * each stands alone and none needs a call order. Time-based methods read the clock on each call
 * and use the default locale and time zone. Several match methods elsewhere in this package, but
 * some constants differ, such as the closeness thresholds.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintManager {
    /**
     * Returns 1 for null, blank or unparseable text, including values outside int range; other
     * text is trimmed before parsing.
     */
    public int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException exception) {
            return 1;
        }
    }

    /**
     * Same buckets as formatMomentPublishTime: another year shows the full date, the same local
     * day the time, a dayDiff of 1 "yesterday", and anything else month-day.
     */
    private static String getPostTimeText(long postTime) {
        Calendar nowCalendar = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);
        if (nowCalendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(postCalendar.getTime());
        }
        int dayDiff = nowCalendar.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(postCalendar.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return monthDayFormat.format(postCalendar.getTime());
    }

    /**
     * Ids with prefix "system_" or equal to "8888" count as system; null or empty ids do not.
     */
    protected boolean isSystemConversation(String otherUid) {
        if (otherUid == null || otherUid.isEmpty()) {
            return false;
        }
        return otherUid.startsWith("system_") || "8888".equals(otherUid);
    }

    /**
     * The whole string must be 11 digits starting with 1 and then 3–9.
     */
    private boolean checkMobileNumber(String phoneNumber) {
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * Gives 30 for a non-empty nickname, 20 each for a non-blank signature and avatar, and 5 per
     * photo for up to 6, capped at 100; signature plus 3 photos gives 35.
     */
    public int getInfoCompleteness(String nickname, String signature, String avatar, int photoCount) {
        int completeness = 0;
        if (nickname != null && !nickname.isEmpty()) {
            completeness += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            completeness += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            completeness += 20;
        }
        completeness += Math.min(photoCount, 6) * 5;
        return Math.min(completeness, 100);
    }

    /**
     * Each days entry is the first day of that month that belongs to the next sign in names.
     */
    private String resolveZodiacSign(int birthMonth, int birthDay) {
        if (birthMonth < 1 || birthMonth > 12) {
            return "";
        }
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = birthMonth - 1;
        // from the cutoff day on, the month belongs to the next sign
        if (birthDay >= days[index]) {
            index = birthMonth;
        }
        // December from the 22nd on gives index 12, which wraps to "Capricorn"; Mar 20 stays at
        // "Pisces" and Mar 21 gives "Aries".
        return names[index % 12];
    }

    /**
     * Non-positive times give ""; otherwise the local date is printed as yyyy-MM-dd after "Valid
     * until".
     */
    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    /**
     * Counts as expired when no expiry is set (0 or less) or the time is already past; an expiry
     * equal to now is not yet expired.
     */
    private boolean isMemberExpired(long memberExpire) {
        return memberExpire <= 0 || memberExpire < System.currentTimeMillis();
    }

    /**
     * Returns each "#" word of ASCII letters, digits and underscores in order of appearance,
     * duplicates kept; null or empty content gives an empty array.
     */
    public static String[] extractTopicTags(String postContent) {
        if (postContent == null || postContent.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(postContent);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * Uses whole minutes since last activity: under 3 is "Online", under 60 shows minutes, under
     * 1440 shows hours (125 minutes gives "Active 2 h ago"), and older is "Offline".
     */
    public String getOnlineStatusText(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diffMinutes < 3) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 60 * 24) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Counts the ascending thresholds reached up to the first miss; with these values 230 reaches
     * 10 and 59 but not 249, so it gives level 2.
     */
    public static int resolveClosenessLevel(int closenessScore) {
        int[] closenessThresholds = {10, 59, 249, 520, 1314};
        int level = 0;
        for (int threshold : closenessThresholds) {
            if (closenessScore >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Bands: under a minute "just now", under an hour minutes, under a day hours, and otherwise
     * the local "MM-dd HH:mm".
     */
    public String getChatTimeLabel(long timestamp) {
        long diffMillis = System.currentTimeMillis() - timestamp;
        if (diffMillis < 60 * 1000) {
            return "just now";
        }
        if (diffMillis < 60 * 60 * 1000) {
            return (diffMillis / (60 * 1000)) + " min ago";
        }
        if (diffMillis < 24 * 60 * 60 * 1000) {
            return (diffMillis / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Non-positive times give ""; otherwise the date is printed as yyyy/MM/dd after "Expire:".
     */
    protected String getMemberExpireText(long memberExpire) {
        if (memberExpire <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(memberExpire));
    }

    /**
     * Integer percent between level bounds, clamped to 0–100: 250 exp between 200 and 400 gives
     * 50*100/200 = 25; an empty or inverted range gives 100.
     */
    public static int getLevelProgress(long currentExp, long prevLevelExp, long nextLevelExp) {
        if (nextLevelExp <= prevLevelExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100,
                ((currentExp - prevLevelExp) * 100) / (nextLevelExp - prevLevelExp)));
    }

    /**
     * Accepts 2000 to 15000 ms inclusive, so 1999 ms fails and 15000 ms passes.
     */
    protected boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 2000 && durationMillis <= 15000;
    }

    /**
     * Zero or negative inputs cost 0; 125 s at 3 per minute rounds up to (125+59)/60 = 3 minutes,
     * costing 9, with the multiply done in long.
     */
    private static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // started minutes are billed in full
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    /**
     * Same local-calendar buckets as getPostTimeText, and a Dec 31 post seen on Jan 1 shows the
     * full date because the year check comes first.
     */
    private String formatMomentPublishTime(long publishTime) {
        Calendar nowCalendar = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);
        if (nowCalendar.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(publishCalendar.getTime());
        }
        int dayDiff = nowCalendar.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(publishCalendar.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return monthDayFormat.format(publishCalendar.getTime());
    }

    /**
     * Keeps the first three and last four characters around "****"; null and strings under 7
     * characters are returned unchanged.
     */
    public static String maskPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * Same 11-digit pattern as checkMobileNumber, matched against the whole string.
     */
    protected boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * The long cast on count keeps price * count from wrapping before it is compared with the
     * balance.
     */
    private static boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= price * (long) count;
    }
}
