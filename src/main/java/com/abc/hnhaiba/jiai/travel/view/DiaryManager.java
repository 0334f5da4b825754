/*
 * Helper methods that turn counts, prices, timestamps and user text into display strings or yes/no
 * checks for profile, chat, gift and feed screens. The class keeps no fields. Each method depends
 * only on its arguments, plus the system clock or default calendar for the time-based ones, and no
 * call order is needed. Out-of-range input is clamped or defaulted rather than thrown on.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DiaryManager {

    /**
     * Casting the price to long before multiplying stops the product from wrapping in int;
     * 2,000,000,000 times 2 is compared as 4,000,000,000.
     */
    public static boolean canAffordGift(long myCoin, int giftPrice, int sendCount) {
        return myCoin >= (long) giftPrice * sendCount;
    }

    /**
     * Blocked once 20 greetings were sent today; otherwise at least 60 seconds must have passed,
     * so a lastGreetTime of 0 passes at once.
     */
    private static boolean canSendGreeting(long lastGreetTime, int todayCount) {
        if (todayCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    /**
     * Null becomes empty text and a maxLength of 0 or less turns truncation off; with 3, "abcdef"
     * becomes "abc...", so the result can run three characters past maxLength.
     */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * discountRate is clamped to 0..100 and read as the percent of the price kept, rounded down by
     * integer division: 199 at 85 gives 169.
     */
    public int calculateDiscountPrice(int originalPrice, int discountRate) {
        int rate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * rate / 100;
    }

    /**
     * A non-positive previous time means there is no earlier message, so a divider shows;
     * otherwise only a gap of more than ten minutes in either direction does, and exactly 600,000
     * ms does not.
     */
    public static boolean shouldShowTimeDivider(long prevMsgTime, long currentMsgTime) {
        if (prevMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - prevMsgTime) > 10 * 60 * 1000;
    }

    /**
     * The nickname gives 30, the other two text fields 20 each and photos at most 30, so the top
     * score is 100. The nickname is not trimmed, so whitespace alone still counts.
     */
    public int getInfoCompleteness(String nickname, String sign, String city, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        if (city != null && !city.trim().isEmpty()) score += 20;

        // 最多算 6 张照片，每张 5 分
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Negative inputs count as zero: offset 20 with 10 loaded gives 30, and -5 with 10 gives 10.
     */
    public static int calculateNextOffset(int currentOffset, int loadedCount) {
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    /**
     * Non-positive input and birthdays in the future both give 0. The year difference drops by one
     * while today's month and day are still before the birth month and day.
     */
    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Chooses the format by calendar distance in the default time zone. A different year gives
     * yyyy-MM-dd, the same day gives HH:mm, the previous day gives "yesterday", and anything else
     * gives MM-dd. A post on 31 December seen on 1 January shows the full date, since days are
     * compared only within one year.
     */
    public String getPostTimeText(long timestamp) {
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        Calendar nowCal = Calendar.getInstance();

        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * Skips null and blank tags, trims the rest, joins them with " / " and stops after five; {" a
     * ", null, "b"} gives "a / b".
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    protected boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 15 * 1000;
    }

    /**
     * Blank trimmed text is valid only with at least one image; otherwise the trimmed text may
     * hold up to 300 characters.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 300;
    }

    private static boolean canLoadMore(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }

    /**
     * Counts above 99 collapse to "99+", and zero or negative counts give empty text.
     */
    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * Allowed up to three minutes after sending, inclusive; a non-positive send time never
     * qualifies.
     */
    public static boolean isMessageRecallable(long messageSendTime) {
        if (messageSendTime <= 0) return false;
        return System.currentTimeMillis() - messageSendTime <= 3 * 60 * 1000;
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    /**
     * Below 1000 the number shows as is; 1500 gives "1.5k" and 25000 gives "2.5w", and Locale.US
     * keeps the decimal point a dot.
     */
    protected String formatVisitorCount(int visitorCount) {
        int safeCount = Math.max(visitorCount, 0);
        if (safeCount <= 0) return "0";
        if (safeCount < 1000) return String.valueOf(safeCount);
        if (safeCount < 10000) return String.format(Locale.US, "%.1fk", safeCount / 1000f);
        return String.format(Locale.US, "%.1fw", safeCount / 10000f);
    }

    /**
     * Newlines become spaces before trimming; longer than 31 characters keeps the first 31 plus
     * "...".
     */
    private String buildNotificationContent(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 31 ? clean.substring(0, 31) + "..." : clean;
    }

    /**
     * Same scale as the visitor count, but zero or negative gives empty text instead of "0".
     */
    public static String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Position within the minExp..nextExp band, clamped to 0..100: 150 in a 100..300 band gives
     * 25. A band with nextExp not above minExp counts as full.
     */
    private int calculateExpPercent(long currentExp, long minExp, long nextExp) {
        if (nextExp <= minExp) return 100;
        long percent = (currentExp - minExp) * 100 / (nextExp - minExp);
        return (int) Math.max(0, Math.min(100, percent));
    }
}
