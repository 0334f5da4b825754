/*
 * Standalone helpers that turn raw numbers, timestamps and strings into display text or small
 * yes/no decisions for chat and profile views. They cover safe parsing, durations, distances,
 * dates, short digests, ordered conversation ids, a zodiac lookup and paging arithmetic. No method
 * reads or writes a field, and none calls another, so no call order is needed. Each result depends
 * only on the arguments, except where the system clock or the default locale and time zone is
 * read.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceParser {

    /**
     * Returns 0 for null, blank or non-numeric text, and also for values outside int range because
     * Integer.parseInt rejects them. So " 12 " gives 12, "abc" gives 0, and a real 0 cannot be
     * told apart from a failure.
     */
    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Shows hours only when they are nonzero: 3725 gives 1:02:05 and 65 gives 01:05. Negative
     * input is clamped to 0 and gives 00:00.
     */
    private static String formatVoiceDuration(int durationSec) {
        int safeSec = Math.max(durationSec, 0);
        int hours = safeSec / 3600;
        int minutes = (safeSec % 3600) / 60;
        int seconds = safeSec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Puts the smaller id first so both participants get the same key: ("b","a") and ("a","b")
     * both give a_b. compareTo compares character codes, so ("9","10") gives 10_9. A null id gives
     * empty text.
     */
    private String buildConversationKey(String userId, String targetId) {
        if (userId == null || targetId == null) {
            return "";
        }
        if (userId.compareTo(targetId) < 0) {
            return new StringBuilder().append(userId).append("_").append(targetId).toString();
        }
        return new StringBuilder().append(targetId).append("_").append(userId).toString();
    }

    /**
     * Keeps each run of ASCII letters, digits or underscore after a hash, without the hash, in
     * order and with duplicates. "#Fun #fun-day" gives Fun, fun.
     */
    private String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Uses the same ordering as the conversation key but joins with a hyphen, so ("u2","u1") gives
     * u1-u2.
     */
    public static String getPrivateChatId(String userId, String targetId) {
        if (userId == null || targetId == null) {
            return "";
        }
        if (userId.compareTo(targetId) < 0) {
            return new StringBuilder().append(userId).append("-").append(targetId).toString();
        }
        return new StringBuilder().append(targetId).append("-").append(userId).toString();
    }

    /**
     * A nonpositive previous time means there is no earlier message, so the time is shown.
     * Otherwise the gap, in either direction, must exceed 600000 ms; a gap of exactly 10 minutes
     * is not enough.
     */
    protected boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentMessageTime - lastMessageTime) > 10 * 60 * 1000;
    }

    /**
     * A maxLength of 0 or less turns truncation off. A cut result is maxLength characters plus
     * three dots: ("Alexander", 4) gives Alex...
     */
    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * signs[i] is the sign in force at the start of month i+1. Once day reaches that month's
     * cutoff the next sign is used, and % 12 wraps December back to Capricorn: (3, 25) gives Aries
     * and (12, 25) gives Capricorn. day itself is not range-checked.
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // first day of the next sign within each month
        int[] lastDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= lastDays[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    protected int calculateDiscountPrice(int price, int discount) {
        // Clamps the percentage to 0..100 and truncates with integer division: (199, 85) gives
        // 169.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return price * safeDiscount / 100;
    }

    /**
     * Leaves out a part that is not positive, and adds the separator only when both parts are
     * present: (170, 60) gives 170cm / 60kg, and (0, 60) gives 60kg.
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    protected String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        // Only \n is turned into a space before trimming; text over 19 characters keeps its first
        // 19 plus three dots.
        String text = lastMessage.replace("\n", " ").trim();
        return text.length() > 19 ? text.substring(0, 19) + "..." : text;
    }

    public static boolean isVipExpired(long vipExpireTime) {
        // A nonpositive time counts as expired; a time equal to the current millisecond still
        // counts as valid.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Under 1000 the value is truncated to whole meters (999.9 gives 999m); from 1000 up it is
     * shown in kilometers with one decimal (1234 gives 1.2km).
     */
    private static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private static String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        // SimpleDateFormat uses the default locale and the default time zone, so the printed day
        // can differ between devices.
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Spaces at either end are trimmed off, but inner spaces fail the pattern; the trimmed
        // name must be 2 to 12 characters.
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public int calculateVipLeftDays(long vipExpireTime) {
        // Adding one day minus 1 ms before dividing turns any remainder into a whole day: 1 ms
        // left gives 1, exactly 86400000 gives 1, and one more ms gives 2.
        long duration = vipExpireTime - System.currentTimeMillis();
        if (duration <= 0) {
            return 0;
        }
        // round partial days up
        return (int) ((duration + 86_400_000 - 1) / 86_400_000);
    }

    private int calculateNextOffset(int offset, int pageSize) {
        // Negative inputs count as 0, so (-5, 20) gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    private static String calculateMonthlyAverage(int incomeValue, int spendValue) {
        if (spendValue <= 0) {
            return "0";
        }
        // Divides in float and prints one decimal with US digits: (10, 4) gives 2.5.
        return String.format(Locale.US, "%.1f", incomeValue / (float) spendValue);
    }

    private String getMessageTypeLabel(int type) {
        if (type == 1) {
            return "[Image]";
        }
        if (type == 2) {
            return "[Voice]";
        }
        if (type == 3) {
            return "[Video]";
        }
        if (type == 4) {
            return "[Gift]";
        }
        if (type == 5) {
            return "[Call]";
        }
        return "";
    }

    private boolean hasMoreData(int loadedCount, int pageSize) {
        // Assumes more data only when the last page came back full: (20, 20) gives true and (13,
        // 20) gives false.
        return pageSize > 0 && loadedCount >= pageSize;
    }

}
