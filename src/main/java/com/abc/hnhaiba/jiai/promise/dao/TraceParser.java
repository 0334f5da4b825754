/*
 * Formats feed and chat text such as post times, star signs, counts, masked phones and private
 * chat ids, and checks phone numbers, nicknames, post content and voice length. The class has no
 * fields, so each method depends only on its arguments and, for times, the system clock and the
 * default time zone and locale. No method calls another, so they can be used in any order.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceParser {

    private boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected String getPostTimeText(long timestamp) {
        // Compares calendar fields in the default time zone rather than elapsed milliseconds.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // A post from another calendar year shows the full date, even if it is only hours old
        // across the new year.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // A day-of-year difference of 0 shows the time only and 1 shows yesterday. Anything else,
        // including a negative value for a future post, shows month-day.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (diffDay == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private String joinProfileTags(String[] tags) {
        // At most five non-blank, trimmed tags, joined with " | ".
        if (tags == null || tags.length == 0) return "";
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) result.append(" | ");
            result.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return result.toString();
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // First day of each month that belongs to the next sign
        int[] splitDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the split keeps the sign at this month's index, and otherwise moves to the
        // next. Day 25 of month 1 is past 20, giving index 1, Aquarius. Day 25 of month 12 gives
        // 12, which % 12 wraps to Capricorn.
        int index = day < splitDays[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    private String buildThumbnailUrl(String imageUrl, int width) {
        // Null, empty or non-positive-width input returns the URL as given. Otherwise a resize
        // parameter with the width is appended after & or ?.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    private static boolean isValidPhone(String phone) {
        // The number must be exactly 11 digits: 1, then 3 to 9, then nine more digits.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private boolean isMomentContentValid(String content, int imageCount) {
        // Null content counts as empty, and empty text is valid only with at least one image.
        // Non-empty text must be at most 500 chars after trimming, whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 500;
    }

    protected String resolveSexLabel(String sex) {
        // Case-insensitive M or F. Null and anything else give Unknown.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private static String formatDisplayPhone(String phone) {
        // Keeps three leading and four trailing characters around four asterisks. Null and strings
        // shorter than 7 are returned as they are.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String formatCommentCount(int count) {
        // Zero or negative shows nothing rather than 0, and otherwise the k and w rule applies:
        // 2340 gives 2.3k.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String formatLikeCount(int count) {
        // Same rule as comment counts: empty at zero, then plain, k or w.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static int parseUserLevel(String levelText) {
        // Blank or unparseable text falls back to 1.
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String getPrivateChatId(String userId1, String userId2) {
        // Ordering by String.compareTo gives the same id whichever user is passed first: (b, a)
        // and (a, b) both give a-b, and equal ids give a-a.
        if (userId1 == null || userId2 == null) return "";
        if (userId1.compareTo(userId2) < 0) return userId1 + "-" + userId2;
        return userId2 + "-" + userId1;
    }

    protected String getChatTimeLabel(long timestamp) {
        // Same elapsed-time buckets as the other chat labels, but older messages use MM/dd HH:mm.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        // Null gives empty text, and a non-positive limit keeps the whole name.
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private String formatVisitorCount(int count) {
        // Non-positive counts show 0, and 1200 gives 1.2k.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static boolean canSendGreeting(long lastSendTime, int todayCount) {
        // Only 5 greetings a day, each at least a full minute after the last.
        if (todayCount >= 5) return false;
        long interval = System.currentTimeMillis() - lastSendTime;
        return interval >= 60 * 1000L;
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // After trimming, the length must be 1 to 12 and every char an ASCII letter, digit or
        // underscore.
        return value.length() >= 1 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    private static String buildUserTagText(String[] tags) {
        // Up to five non-blank, trimmed tags, joined with " | ".
        if (tags == null || tags.length == 0) return "";
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) result.append(" | ");
            result.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return result.toString();
    }

    public static boolean isVoiceDurationValid(long durationMillis) {
        // Inclusive range of 2000 to 30000 ms.
        return durationMillis >= 2000 && durationMillis <= 30000;
    }
}
