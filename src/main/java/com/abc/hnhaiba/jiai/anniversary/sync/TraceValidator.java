/*
 * Stateless helpers for profile, chat, gift and VIP display. They cover VIP days left and the
 * renewal window, gift totals and balance checks, body info, nickname truncation, age and VIP
 * names. They also format distances, durations, star signs, unread counts, hashtags and message
 * digests, and handle level thresholds and relative chat times. There are no fields, so results
 * depend only on the arguments, the system clock where it is read, and the default locale and time
 * zone in age and older chat times.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceValidator {

    /**
     * Ceiling division by one day, so 1.5 days left gives 2 and any expired time gives 0.
     */
    private int calculateVipLeftDays(long expireTimeMillis) {
        long diff = expireTimeMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    /**
     * Negative quantities count as 0 and prices below 1 count as 1, so quantity 3 at price 0 costs
     * 3; the long cast keeps the product from wrapping.
     */
    private long calculateGiftTotal(int quantity, int unitPrice) {
        return (long) Math.max(quantity, 0) * Math.max(unitPrice, 1);
    }

    /**
     * 170 and 60 give "170cm | 60kg". The separator appears only when both parts are present, and
     * values of zero or less are left out, so neither gives "".
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" | ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * A limit of zero or less keeps the whole name; otherwise the name is cut to limit chars and
     * "..." is added.
     */
    protected String limitNicknameLength(String nickname, int limit) {
        if (nickname == null) return "";
        if (limit > 0 && nickname.length() > limit) {
            return nickname.substring(0, limit) + "...";
        }
        return nickname;
    }

    /**
     * Calendar uses the default time zone; the year difference drops by one before this year's
     * birthday, and a future date gives 0.
     */
    private static int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        int todayMonth = today.get(Calendar.MONTH);
        int birthMonth = birthday.get(Calendar.MONTH);
        int todayDay = today.get(Calendar.DAY_OF_MONTH);
        int birthDay = birthday.get(Calendar.DAY_OF_MONTH);
        if (todayMonth < birthMonth || (todayMonth == birthMonth && todayDay < birthDay)) age--;
        return Math.max(age, 0);
    }

    public static String ellipsizeNickname(String value, int limit) {
        if (value == null) return "";
        if (limit > 0 && value.length() > limit) {
            return value.substring(0, limit) + "...";
        }
        return value;
    }

    /**
     * 1 is "VIP", 2 is "SVIP", and higher levels append the number, so 3 gives "SVIP3"; 0 or less
     * gives "".
     */
    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Below a kilometre the meters are truncated, so 999.9 gives "999m"; 1500 gives "1.5km", and
     * negative distances give "".
     */
    public String formatDistance(double meter) {
        if (meter < 0) return "";
        if (meter < 1000) return (int) meter + "m";
        return String.format(Locale.US, "%.1fkm", meter / 1000);
    }

    /**
     * 59 gives "00:59", 3600 gives "1:00:00", and negative input shows as zero.
     */
    public String formatVoiceDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int secs = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's cut day keeps the earlier sign; month 12 on or after day 22
        // wraps index 12 to Capricorn.
        int index = day < cutDays[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    public static String formatCallDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int secs = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Every count of 1000 or more shows "999+".
     */
    public String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * The pattern is compiled on each call, and tags come back without the '#', in match order.
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * True only within the seven days before expiry; an expiry already past gives false.
     */
    public static boolean shouldShowRenewTip(long expireTimeMillis) {
        long diff = expireTimeMillis - System.currentTimeMillis();
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Newlines become spaces, then text over 21 chars keeps 21 plus "...".
     */
    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        if (text.length() > 21) return text.substring(0, 21) + "...";
        return text;
    }

    /**
     * 240 reaches 10, 65 and 233, giving level 3.
     */
    private int resolveClosenessLevel(int intimacyScore) {
        int[] thresholds = {10, 65, 233, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyScore >= threshold) level++;
        }
        return level;
    }

    /**
     * With these thresholds 240 reaches only 10 and 97, giving level 2.
     */
    public static int getIntimacyLevel(int intimacyScore) {
        int[] thresholds = {10, 97, 298, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyScore >= threshold) level++;
        }
        return level;
    }

    /**
     * Under a minute, including a future time, shows "just now", and 90 minutes shows "1 h ago". A
     * day or older uses a new SimpleDateFormat on each call, in the default locale and zone.
     */
    private static String getChatTimeLabel(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * Clamps the same way as calculateGiftTotal, so quantity 2 at price -5 costs 2.
     */
    private long getGiftCoinCost(int quantity, int unitPrice) {
        return (long) Math.max(quantity, 0) * Math.max(unitPrice, 1);
    }

    /**
     * Long multiplication keeps unitPrice times quantity from wrapping, and a balance equal to the
     * cost counts as enough.
     */
    protected boolean isBalanceEnough(long balance, int unitPrice, int quantity) {
        return balance >= (long) unitPrice * quantity;
    }
}
