/*
 * Provides stateless display and rule helpers: number, distance and time labels, membership and
 * level checks, link building, tag extraction, phone masking and cost arithmetic. No method calls
 * another, so each works alone and in any order. The time-based ones read the system clock and
 * default time zone at each call.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryReporter {

    /**
     * Null, blank and non-numeric text all give 0, so a failure looks the same as a parsed "0";
     * surrounding spaces are trimmed, so " 42 " gives 42.
     */
    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * A non-positive expiry counts as expired; otherwise the member is expired once the timestamp
     * is strictly before now.
     */
    public boolean isMemberExpired(long expireTime) {
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("system_") || "8888".equals(userId);
    }

    /**
     * 1,500 gives "1.5k" and 12,345 gives "1.2w"; rounding to one decimal makes 9,999 show
     * "10.0k".
     */
    public String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000F);
        }
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    /**
     * Units are truncated, so 119 seconds reads "1 min ago"; past a day it shows month/day and
     * time instead.
     */
    public String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(time));
    }

    /**
     * "a?x=1" gets "&inviteCode=..." appended and "a" gets "?inviteCode=..."; without a code the
     * base comes back unchanged.
     */
    private static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * Level 3 gives "SVIP3"; zero or negative gives "".
     */
    public static String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    /**
     * Multiplies before dividing to keep integer precision: 150 between 100 and 300 gives
     * 50*100/200 = 25. Results clamp to 0–100, and an empty or inverted range reads 100.
     */
    public static int getLevelProgress(long currentValue, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (currentValue - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp)));
    }

    /**
     * The birthday check compares month and day, so a leap year does not shift it.
     */
    private static int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birthTimestamp);
        // The year difference drops by one until this year's birthday arrives, so a birth on 10
        // May counts the new year only from 10 May; future births clamp to 0.
        int age = now.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthDay.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthDay.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthDay.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /**
     * Blocks once five greetings were sent today or within a minute of the last one; a
     * lastPushTime of 0 always passes the time check.
     */
    private boolean canSendGreeting(long lastPushTime, int todayPushCount) {
        if (todayPushCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastPushTime >= 60 * 1000;
    }

    /**
     * 999.9 truncates to "999m" and 1,500 gives "1.5km"; negative distances give "".
     */
    protected String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * The nickname is worth 30, the other text fields 20 each, and albums are worth 5 each up to
     * 6, so 2 albums plus a nickname scores 40. The nickname is not trimmed, so a whitespace-only
     * nickname still counts.
     */
    private int calculateProfileCompletion(String nickname, String avatarUrl, String bio, int albumCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(albumCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * The year check runs first, so a post from 31 December seen on 1 January shows a full date,
     * not "yesterday"; within one year the day difference comes from DAY_OF_YEAR.
     */
    public String formatMomentPublishTime(long publishTime) {
        Calendar oldTime = Calendar.getInstance();
        Calendar newTime = Calendar.getInstance();
        newTime.setTimeInMillis(publishTime);

        if (oldTime.get(Calendar.YEAR) != newTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(newTime.getTime());
        }

        int dayDiff = oldTime.get(Calendar.DAY_OF_YEAR) - newTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(newTime.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(newTime.getTime());
    }

    private static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Any started minute is billed in full: 61 seconds gives (61+59)/60 = 2 minutes, 60
        // seconds gives 1.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Each tag stops at the first character outside ASCII letters, digits and underscore, so
        // "#a_1 #tag-x" yields "a_1" and "tag"; duplicates are kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    public static boolean isSystemConversation(String targetUserId) {
        if (targetUserId == null || targetUserId.isEmpty()) {
            return false;
        }
        return targetUserId.startsWith("official_") || "10000".equals(targetUserId);
    }

    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // An 11-character input keeps 3 leading and 4 trailing characters around four stars; null
        // or fewer than seven characters come back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String formatCentToYuan(long cent) {
        double yuan = cent / 100D;
        String result = String.format(Locale.US, "%.2f", yuan);
        // 1,250 cents gives "12.50" and 1,200 gives "12": only a trailing ".00" is cut.
        return result.endsWith(".00") ? result.substring(0, result.length() - 3) : result;
    }

    private static boolean canAffordGift(long accountBalance, int giftPrice, int giftCount) {
        // Widening to long before multiplying stops a large price times count from wrapping in int
        // arithmetic.
        return accountBalance >= (long) giftPrice * giftCount;
    }

    /**
     * Two or four images use two columns, so four form a 2×2 grid; one or fewer use one column,
     * every other count three.
     */
    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
