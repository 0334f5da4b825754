/*
 * Checks post length, greeting pacing, recall windows and balance, and formats ages, durations,
 * body info, previews and like counts. It also builds share and image URLs by adding a query part
 * after "?" or "&". No fields are shared and no method calls another, so each one depends only on
 * its arguments and, where time matters, the current clock. Numeric formats use Locale.US.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.util.Calendar;
import java.util.Locale;

public class CoupleParser {
    public boolean checkPostContent(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        // Blank text passes only with at least one image; otherwise the trimmed text must be 140
        // characters or fewer.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 140;
    }

    private static String formatLastActiveTime(long lastActiveTime) {
        long diff = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        // Under 3 minutes reads as online, then minutes, then whole hours truncated; a day or more
        // reads as offline.
        if (diff < 3) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 24 * 60) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    protected String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // Adds a path-style segment after "?" or "&": "p.jpg" at width 200 becomes
        // "p.jpg?imageView2/2/w/200". Null, empty or non-positive width returns the input as is.
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive limit returns the name uncut; otherwise at most maxLength characters plus
        // "..." are kept.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private String buildShareLink(String baseUrl, String channel) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (channel == null || channel.isEmpty()) return baseUrl;
        // The channel goes into a from parameter, joined with "&" when the URL already has a
        // query.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + channel;
    }

    private static int calculateAge(long birthTime) {
        if (birthTime <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age drops by one until this year's month and day reach the birth month and day.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        // Floors the age at 0 so that a birth time after today cannot give a negative age.
        return Math.max(age, 0);
    }

    public static boolean canSendGreeting(long lastSendTime, int todayCount) {
        // Allows fewer than 20 greetings a day, with at least one minute between them.
        if (todayCount >= 20) return false;
        return System.currentTimeMillis() - lastSendTime >= 60 * 1000L;
    }

    private static int parseSafeInt(String text) {
        // Null, blank or unparsable text all give 1. Example: " 42 " gives 42 after trimming,
        // while "3.5" gives 1.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Non-positive values are omitted, and " / " appears only when both parts are present.
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private int getNextPageOffset(int currentOffset, int loadedCount) {
        // Negative inputs count as 0 before adding.
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    private int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Any partial day left rounds up to a whole day.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's cutoff takes the previous sign; month 12 from day 22 wraps
        // through % 12 to Capricorn.
        int index = day < days[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // Five minutes, inclusive; a send time in the future also passes, because the difference
        // is negative.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    public String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming; over 20 characters keeps 20 plus "...".
        content = content.replace("\n", " ").trim();
        if (content.length() > 20) {
            return content.substring(0, 20) + "...";
        }
        return content;
    }

    private int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        // Liking adds one and unliking removes one, never going below 0, so unliking at 0 stays 0.
        if (liked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    private static String trimMessagePreview(String message) {
        if (message == null) return "";
        // Same flattening as buildNotificationContent, with a 23-character limit.
        message = message.replace("\n", " ").trim();
        if (message.length() > 23) {
            return message.substring(0, 23) + "...";
        }
        return message;
    }

    public String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        // Hours are shown only when non-zero: 3725 gives "1:02:05", and negative input gives
        // "00:00".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    protected String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Builds the same URL as buildThumbnailUrl.
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    private static int getImageGridSpan(int imageCount) {
        // Zero or one image uses one column, two or four use two columns for a square grid, and
        // any other count uses three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static boolean isBalanceEnough(long balance, int price, int count) {
        // The long cast stops the product from wrapping as int. Example: balance 100 at price 30
        // and count 3 needs 90, so it gives true.
        return balance >= (long) price * count;
    }
}
