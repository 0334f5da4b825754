/*
 * Stateless helpers that turn raw profile, chat and media values into display text or yes/no
 * checks, such as distances, abbreviated counts, masked phones, badges, relative times, ages and
 * topic tags. No method touches fields, so results depend only on the arguments and, for the
 * time-based ones, on the system clock at call time.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseParser {

    /**
     * Under 1000 the cast to int truncates, so 999.9 shows "999m". From 1000 up one decimal is
     * kept, so 1530 gives "1.5km". Negative distances give an empty string.
     */
    private static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * Keeps the first three and last four characters, so "13812345678" becomes "138****5678".
     * Null, or anything under seven characters, comes back unchanged.
     */
    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Negative counts become 0 and prices below 1 become 1. Multiplying in long keeps 100000 times
     * 100000 from wrapping around in int.
     */
    protected long calculateGiftTotal(int count, int price) {
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(price, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * After trimming, the text needs 1 to 16 ASCII letters, digits or underscores. Inner spaces
     * survive the trim and fail the match.
     */
    public boolean checkNicknameLegal(String text) {
        if (text == null) {
            return false;
        }
        String value = text.trim();
        return value.length() >= 1 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Non-positive counts give empty text. From 1000 to 9999 the count is divided by 1000 with a
     * "k", so 1234 gives "1.2k". From 10000 up it is divided by 10000 with a "w", so 25000 gives
     * "2.5w".
     */
    private static String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Uses "&" when a query string already exists, so "a.jpg?x=1" with width 200 becomes
     * "a.jpg?x=1&thumb=200".
     */
    protected String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + width;
    }

    /**
     * Non-positive birth dates count as unknown and yield 0. The year difference drops by one
     * while today's month and day are still before the birth month and day. A future date is clamped to
     * 0.
     */
    private int calculateAge(long birthDate) {
        if (birthDate <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Example: a year difference of 24, with the current month equal to the birth month but
        // day 10 before birth day 15, becomes 23.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 170 and 60 give "170cm, 60kg", 0 and 60 give "60kg", and both zero give empty text.
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            if (info.length() > 0) {
                info.append(", ");
            }
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public static boolean isValidNickname(String text) {
        if (text == null) {
            return false;
        }
        String value = text.trim();
        return value.length() >= 1 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    private static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * At five sends it always refuses. Below that, at least ten seconds must have passed since
     * lastSendTime.
     */
    private boolean canSendGreeting(long lastSendTime, int sendCount) {
        if (sendCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000L;
    }

    /**
     * Each tag runs from just after "#" to the first character outside letters, digits and
     * underscore, and duplicates are kept. So "#a_b #c-d" gives a_b and c.
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String calculateMonthlyAverage(int total, int registerMonths) {
        if (registerMonths <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) registerMonths);
    }

    /**
     * Units are whole and rounded down, so 90 minutes gives "1 h ago". A day or more prints month,
     * day and time in the default locale. A future timestamp makes delta negative and reads "just
     * now".
     */
    public static String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long delta = now - timestamp;
        if (delta < 60 * 1000L) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000L) {
            return (delta / (60 * 1000L)) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000L) {
            return (delta / (60 * 60 * 1000L)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long delta = now - timestamp;
        if (delta < 60 * 1000L) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000L) {
            return (delta / (60 * 1000L)) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000L) {
            return (delta / (60 * 60 * 1000L)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Only a gap strictly over five minutes, in either direction, shows the time. Exactly five
     * minutes apart gives false.
     */
    public boolean needShowMessageTime(long previousTimestamp, long currentTimestamp) {
        if (previousTimestamp <= 0) {
            return true;
        }
        return Math.abs(currentTimestamp - previousTimestamp) > 5 * 60 * 1000L;
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }

    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("sys_") || "10001".equals(userId);
    }
}
