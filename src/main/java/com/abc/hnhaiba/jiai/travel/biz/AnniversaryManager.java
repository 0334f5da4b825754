/*
 * Holds small profile, chat, media and membership helpers that map raw values to labels, URLs,
 * counts and yes/no answers. Each method works only on its arguments, plus the system clock and
 * default locale for the time-based ones. There are no fields, so calls can come in any order.
 * Out-of-range input gives an empty string, zero, false or the input unchanged.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryManager {

    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Counts calendar years between the birth date and today in the default time zone; zero or
     * negative input gives 0.
     */
    protected int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth  = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year while this year's month and day are still before the birth month and day. A
        // future birth date clamps to 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * Adds the channel as a "from" parameter, joined with "&" when a query already exists: "a?b=1"
     * and "x" give "a?b=1&from=x". An empty channel leaves the link as it is.
     */
    public static String buildShareLink(String baseLink, String channel) {
        if (baseLink == null || baseLink.isEmpty()) return "";
        if (channel == null || channel.isEmpty()) return baseLink;
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "from=" + channel;
    }

    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Collects the text after each "#" up to the first character outside ASCII letters, digits and
     * underscore, in order and with repeats. For example, "#trip #a_b-c" yields "trip" and "a_b".
     */
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names    = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaries  = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day on or after the month's edge moves to the next sign; index 12 for late December
        // wraps to 0, Capricorn.
        int index = day < boundaries[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] edges = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // The modulo sits only on the later branch, which is the only one that can reach 12.
        return names[day < edges[month - 1] ? month - 1 : month % 12];
    }

    /**
     * Allows recall while at most 3 minutes (180000 ms) have passed; a non-positive timestamp is
     * never recallable.
     */
    protected boolean isMessageRecallable(long sentTimestamp) {
        if (sentTimestamp <= 0) return false;
        return System.currentTimeMillis() - sentTimestamp <= 3 * 60 * 1000;
    }

    public static String trimMessagePreview(String lastMsg) {
        if (lastMsg == null) return "";
        String result = lastMsg.replace("\n", " ").trim();
        return result.length() > 23 ? result.substring(0, 23) + "..." : result;
    }

    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * When a query already exists, the thumb parameter joins with "&": "p.jpg?v=2" and 200 give
     * "p.jpg?v=2&thumb=200".
     */
    protected String appendImageResizeParam(String imageUrl, int px) {
        if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
        if (px <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + px;
    }

    /**
     * The level is the count of ascending thresholds reached before the first miss. For example,
     * 100 passes 10 and 74 but not 212, giving 2.
     */
    public int getIntimacyLevel(int intimacyValue) {
        int[] thresholds = {10, 74, 212, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyValue >= threshold) level++;
            else break;
        }
        return level;
    }

    /**
     * Trimmed names of 1 to 20 ASCII letters, digits or underscores pass.
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String nick = nickname.trim();
        return nick.length() >= 1 && nick.length() <= 20 && nick.matches("[A-Za-z0-9_]+");
    }

    private boolean canRecallMessage(long sendTimestamp) {
        if (sendTimestamp <= 0) return false;
        return System.currentTimeMillis() - sendTimestamp <= 3 * 60 * 1000;
    }

    /**
     * A zero or negative expiry counts as expired, while an expiry equal to now does not yet.
     */
    public boolean isMemberExpired(long memberExpire) {
        if (memberExpire <= 0) return true;
        return memberExpire < System.currentTimeMillis();
    }

    /**
     * Requires exactly four characters, each accepted by Character.isDigit.
     */
    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return ((int) meters) + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * Accepts 2000 to 30000, both ends included.
     */
    private static boolean checkRecordDuration(long recordDuration) {
        return recordDuration >= 2000 && recordDuration <= 30000;
    }

    /**
     * One or fewer images span 1, exactly 2 or 4 span 2, and 3 or 5 and up span 3.
     */
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
