/*
 * Stateless helpers that build display text from counts, tags, body data, timestamps and
 * birthdays, plus checks for nicknames, phone numbers and greeting cooldowns. No method keeps a
 * field or calls another. Several compare against System.currentTimeMillis, so their output
 * changes with time. The numeric formats use Locale.US, while the date patterns follow the default
 * locale and time zone.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryPresenter {

    /**
     * Counts below 1000 are shown as is. Below 10000 they use thousands with "k", so 1234 gives
     * "1.2k". From 10000 they use ten-thousands with "w", so 25000 gives "2.5w".
     */
    protected String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * The clamped percent is the share of the price kept, rounded down by integer division, so 80
     * off a price of 99 gives 79.
     */
    protected int calculateDiscountPrice(int price, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return price * safeDiscount / 100;
    }

    /**
     * Null and blank tags are skipped and the rest are trimmed. The break after the fourth kept
     * tag drops any later ones, so at most four are joined with " | ".
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Remaining time is rounded up to whole days, so any leftover milliseconds count as one more
     * day.
     */
    private static int getVipRemainDays(long expireTime) {
        long leftMillis = expireTime - System.currentTimeMillis();
        if (leftMillis <= 0) return 0;
        return (int) ((leftMillis + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Newlines become spaces, and text over 27 characters keeps 27 plus "...".
     */
    public String getLastMessageDigest(String text) {
        if (text == null) return "";
        String compacted = text.replace("\n", " ").trim();
        return compacted.length() > 27 ? compacted.substring(0, 27) + "..." : compacted;
    }

    /**
     * The trimmed name must be 2 to 16 characters long, and matches() needs the whole string to be
     * ASCII letters, digits or underscores.
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String text = nickname.trim();
        return text.length() >= 2 && text.length() <= 16 && text.matches("[A-Za-z0-9_]+");
    }

    /**
     * Relative labels cover the first day, then "MM/dd HH:mm". Negative diffs from future times
     * fall into "just now".
     */
    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Same scaling as getPraiseText, but zero or less gives an empty string instead of "0".
     */
    protected String formatCommentCount(int commentCount) {
        if (commentCount <= 0) return "";
        if (commentCount < 1000) return String.valueOf(commentCount);
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    /**
     * The year check must come first because DAY_OF_YEAR differences are only meaningful within
     * one year.
     */
    private String formatMomentPublishTime(long time) {
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        if (current.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int diff = current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (diff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = safeSeconds % 3600 / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * A time label is shown for the first message, or when neighbours are more than five minutes
     * apart in either order.
     */
    private static boolean needShowMessageTime(long lastMsgTime, long currentMsgTime) {
        if (lastMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - lastMsgTime) > 5 * 60 * 1000;
    }

    /**
     * Less than five minutes counts as "Online", and so does a future time, whose minutes are
     * negative. After that it shows minutes, then whole hours under a day, then "Offline".
     */
    private static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * A negative price counts as 0 and a count below 1 as 1. Multiplying in long avoids int
     * overflow.
     */
    public static long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * The whole string must be 11 digits: a 1, then a digit from 3 to 9, then nine more digits.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Same relative steps as formatMessageTime, but anything a day or older shows a yyyy-MM-dd
     * date.
     */
    private String getChatTimeLabel(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Blocked after 10 greetings today; otherwise at least 30 seconds must have passed since the
     * last one.
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int todayCount) {
        if (todayCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30_000;
    }

    /**
     * For example, month 12 day 25 has 25 >= 22, so index is 12, which % 12 wraps to 0,
     * "Capricorn". The day is not checked against the month's length.
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] splitDay = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the month's split day the sign is the one starting in the previous month
        int index = day < splitDay[month - 1] ? month - 1 : month;
        return names[index % 12];
    }
}
