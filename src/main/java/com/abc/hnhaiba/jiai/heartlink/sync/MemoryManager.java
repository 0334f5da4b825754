/*
 * Prices calls, formats counts, times, durations and tags, adjusts like counts, and checks phones,
 * posts, greeting limits and special account ids. Each method reads only its parameters, and the
 * time-based ones also read the system clock or default calendar. There is no shared state and no
 * required order. Bad input gets a fixed fallback such as 0, an empty string or false rather than
 * an exception.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryManager {

    
    /**
     * Zero or negative inputs cost 0. 90 seconds at 3 per minute is two started minutes, so 6, and
     * the long cast avoids int overflow.
     */
    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Every started minute is charged in full
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }
    
    
    /**
     * Adding 59 before integer division rounds up to whole minutes: 60 seconds is 1 minute and 61
     * is 2. The product is taken as long.
     */
    public static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }
    
    
    /**
     * Matches the "sys_" prefix or one exact id, case-sensitively. A null or empty uid is never
     * matched.
     */
    private boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) return false;
        return uid.startsWith("sys_") || "10001".equals(uid);
    }
    
    
    /**
     * Empty for zero or less, the number itself up to 99, and "99+" from 100 up.
     */
    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }
    
    
    /**
     * Truncates to whole metres below 1000 and shows one-decimal kilometres from there on, so 1000
     * gives "1.0km". Negative values give "".
     */
    public String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }
    
    
    /**
     * Uses a case-sensitive prefix or exact-id match. The prefix and id are not the ones
     * isOfficialAccount checks.
     */
    private boolean isSystemConversation(String targetId) {
        if (targetId == null || targetId.isEmpty()) return false;
        return targetId.startsWith("system_") || "10000".equals(targetId);
    }
    
    
    /**
     * True adds one with no upper cap. False subtracts one but never goes below zero, so 0 stays
     * 0.
     */
    private static int computeLikeCountAfterToggle(int current, boolean isLiked) {
        if (isLiked) return current + 1;
        return Math.max(0, current - 1);
    }
    
    
    /**
     * Follows the same rule: true adds one, and false removes one with a floor of 0.
     */
    private static int updatePraiseCount(int praiseCount, boolean isLiked) {
        if (isLiked) {
            return praiseCount + 1;
        } else {
            return Math.max(0, praiseCount - 1);
        }
    }
    
    
    /**
     * Hidden for zero or less. Exact below 1000, thousands with one decimal below 10000 (1500
     * gives "1.5k"), and ten-thousands with a "w" suffix from there.
     */
    public static String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    
    
    /**
     * Empty for zero or less, exact up to 99, and "99+" beyond.
     */
    private static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }
    
    
    /**
     * Skips null or blank entries, trims the rest and stops after three, so {" a ", "", "b", "c",
     * "d"} gives "a, b, c". A null or empty array gives "".
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // At most three non-blank tags
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }
    
    
    /**
     * Steps through just now, minutes and hours like the other relative times, but a day or more
     * shows the full date in the default time zone. A new formatter per call keeps
     * SimpleDateFormat instances unshared.
     */
    private static String formatMessageTime(long msgTime) {
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(msgTime));
    }
    
    
    /**
     * Five or more greetings block further ones whatever the time. Below that, at least ten
     * seconds must have passed since lastGreetTime, so a lastGreetTime of 0 passes.
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetTimes) {
        if (greetTimes >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }
    
    
    /**
     * Prints "0" instead of hiding. Larger counts switch to a k suffix below 10000 and a w suffix
     * from 10000, each with one decimal.
     */
    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }
    
    
    /**
     * Negatives are clamped to 0, and the hour field appears only when non-zero: 59 gives "00:59"
     * and 3600 gives "1:00:00".
     */
    private String formatCallDuration(int durationSeconds) {
        int sec = Math.max(durationSeconds, 0);
        int hours = sec / 3600;
        int minutes = (sec % 3600) / 60;
        int seconds = sec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
    
    
    /**
     * Subtracts the years, then takes one off if the month and day of this year's birthday are
     * still ahead. Born 10 March and checked on 9 March thirty years later, the age is 29. Both
     * calendars use the default time zone, a timestamp of 0 or less returns 0, and the result is
     * clamped at 0.
     */
    private static int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
    
    
    /**
     * Blank text is valid only when at least one image is attached. Otherwise the trimmed text may
     * be up to 200 characters.
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }
    
    
    /**
     * The whole string must be 11 digits: a 1, then a digit from 3 to 9, then nine more digits.
     * Spaces, a plus sign or any prefix make it fail.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
    
    
    /**
     * Has the same shape as isMomentContentValid, but with a 140-character limit on the trimmed
     * text.
     */
    protected boolean checkPostContent(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 140;
    }
    
    
    /**
     * One column for zero or one image, two for exactly two or four, and three for any other
     * count.
     */
    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
