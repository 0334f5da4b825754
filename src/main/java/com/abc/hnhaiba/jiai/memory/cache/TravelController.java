/*
 * Stateless display and check helpers for prices, distances, durations, relative times, tag lists,
 * nicknames, zodiac signs, hashtags, thumbnail URLs, phone numbers and conversation ids. Each
 * method works only from its arguments; the time-based ones also read System.currentTimeMillis and
 * the default locale and time zone. There is no shared state and no call order to keep. Where a
 * method guards its input, null, empty or out-of-range values map to an empty string or array,
 * false, 0 or the input itself rather than an exception.
 */
package com.abc.hnhaiba.jiai.memory.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelController {

    /**
     * Converts cents to a two-decimal amount and drops a trailing ".00" only. 1990 gives "19.90",
     * while 2000 gives "20".
     */
    private static String formatPriceText(long cents) {
        double inYuan = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f", inYuan);
        if (formatted.endsWith(".00")) {
            formatted = formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * Distances below 1000 are cut, not rounded, to whole meters; larger ones are shown in km with
     * one decimal. 999.9 gives "999m" and 2340 gives "2.3km"; a negative distance gives empty
     * text.
     */
    protected String formatDistance(double distance){
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int)distance + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000);
        }
    }

    /**
     * Same recall check as elsewhere but with a two-minute limit (120000 ms), the boundary
     * included; a non-positive time is never recallable.
     */
    public static boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0){
            return false;
        }
        long now = System.currentTimeMillis();
        long twoMin = 2 * 60 * 1000;
        long timeDiff = now - messageTime;
        return timeDiff <= twoMin;
    }

    /**
     * Rounds the remaining time up to whole days by adding one day minus a millisecond before
     * dividing. 1 ms left counts as 1 day and 25 hours as 2; an expiry now or in the past gives 0.
     */
    public static int calculateVipLeftDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;

        if (diff <= 0) {
            return 0;
        }

        long oneDay = 24 * 60 * 60 * 1000L;
        long days = (diff + oneDay - 1) / oneDay;

        return (int) days;
    }

    /**
     * The regex must match the whole string: eleven digits, starting with 1 followed by 3 to 9.
     * Spaces or a country prefix make it fail.
     */
    protected boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * True for ids with the prefix "system_" or equal to the one fixed id; a null or empty id is
     * never a system conversation.
     */
    public boolean isSystemConversation(String conversationId){
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    private String calculateMonthlyAverage(int totalCoins, int registerMonths) {
        if (registerMonths <= 0) {
            return "0";
        }
        float avg = (float) totalCoins / registerMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Skips null and blank tags, trims the rest and joins at most three with " | ". The count
     * rises only for kept tags, so {" a ", "", "b", "c", "d"} gives "a | b | c".
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder tagText = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                tagText.append(" | ");
            }
            tagText.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return tagText.toString();
    }

    /**
     * Leaves the URL as is when it is null or empty or the width is non-positive. Otherwise it
     * adds the resize parameter after & or ?, depending on whether a query string is already
     * present.
     */
    public String buildThumbnailUrl(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Clamps negative seconds to 0, then prints mm:ss with two-digit minutes, or h:mm:ss once an
     * hour is reached: 3725 gives "1:02:05".
     */
    public static String formatCallDuration(int duration) {
        duration = Math.max(duration, 0);
        int hour = duration / 3600;
        int minute = (duration % 3600) / 60;
        int sec = duration % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec);
        }
        return String.format(Locale.US, "%02d:%02d", minute, sec);
    }

    /**
     * A non-positive limit disables cutting. A longer name keeps its first maxLength chars plus
     * "...", so ("Alexander", 4) gives "Alex...".
     */
    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0) {
            return nickname;
        }
        if (nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellationName = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Day of each month on which the next sign begins
        int[] monthStartDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the month's cutoff day the sign at index month - 1 is used; on or after it, the
        // index moves to month, and % 12 wraps December's last days back to Capricorn. Example:
        // (12, 25) has cutoff 22, so the index becomes 12 and 12 % 12 = 0 gives Capricorn; (3, 10)
        // stays at index 2, Pisces.
        int index = month - 1;
        if (day >= monthStartDay[index]) {
            index = month;
        }
        return constellationName[index % 12];
    }

    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // Each # followed by letters, digits or underscores yields the text after the #, in order
        // of appearance with duplicates kept. Any other character ends a tag, so "#a-b" gives "a".
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * A non-positive expiry counts as expired. Otherwise the membership counts as expired only
     * once the time is strictly past, so an expiry equal to now is still active.
     */
    private static boolean isMemberExpired(long expireTime) {
        if (expireTime <= 0) {
            return true;
        }
        long now = System.currentTimeMillis();
        return expireTime < now;
    }

    /**
     * Gives the same results as ellipsizeNickname with the limit check folded into one condition:
     * null gives "", and a non-positive limit leaves the name whole.
     */
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }

        if (distance < 1000) {
            return (int) distance + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000);
        }
    }

    /**
     * True only when the expiry is still ahead and at most 24 hours (86400000 ms, which fits in
     * int) away; an expiry already passed gives false.
     */
    public boolean needShowVipDialog(long vipEndTime) {
        long now = System.currentTimeMillis();
        long timeDiff = vipEndTime - now;
        long twentyFourHours = 24 * 60 * 60 * 1000;
        return timeDiff > 0 && timeDiff <= twentyFourHours;
    }

    /**
     * Under a minute gives "just now", under an hour whole minutes, under a day whole hours, and
     * older times a yyyy-MM-dd date in the default zone. Example: 90 minutes ago gives 5400000 /
     * 3600000 = 1, so "1 h ago". A future timestamp gives a negative difference and shows "just
     * now".
     */
    protected String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        long oneMinute = 60 * 1000L;
        long oneHour = 60 * oneMinute;
        long oneDay = 24 * oneHour;
        if (diff < oneMinute) {
            return "just now";
        } else if (diff < oneHour) {
            return (diff / oneMinute) + " min ago";
        } else if (diff < oneDay) {
            return (diff / oneHour) + " h ago";
        } else {
            // A formatter is created per call, so no instance is shared between threads;
            // SimpleDateFormat is not thread-safe.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(new Date(timestamp));
        }
    }


    /**
     * Same buckets as formatConversationTime, but messages older than a day show month, day and
     * time as MM-dd HH:mm.
     */
    public static String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        long oneMinuteMillis = 60 * 1000L;
        long oneHourMillis = 60 * oneMinuteMillis;
        long oneDayMillis = 24 * oneHourMillis;

        if (diff < oneMinuteMillis) {
            return "just now";
        } else if (diff < oneHourMillis) {
            long minutes = diff / oneMinuteMillis;
            return minutes + " min ago";
        } else if (diff < oneDayMillis) {
            long hours = diff / oneHourMillis;
            return hours + " h ago";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return dateFormat.format(new Date(timestamp));
        }
    }

    /**
     * Maps type codes 1 to 5 to bracketed labels; any other code gives an empty string.
     */
    private static String getMessageTypeLabel(int messageType) {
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

}
