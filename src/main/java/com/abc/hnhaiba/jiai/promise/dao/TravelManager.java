/*
 * Converts raw profile, chat, VIP and payment values into short display strings or yes/no checks
 * for the UI. Every method reads only its arguments, plus the system clock for the time-based
 * checks. No fields are kept, so the methods can be called in any order. Out-of-range input such
 * as negative counts, null text or non-positive timestamps maps to an empty string, zero or false
 * instead of throwing.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelManager {
    /**
     * Zero or negative counts give an empty string, so no badge shows; 42 gives "42" and 150 gives
     * "99+".
     */
    protected String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * True only while the expiry lies ahead by at most 7 days, with exactly 604,800,000 ms still
     * counting. A past or unset expiry gives a zero or negative diff and false. The 7L keeps the
     * product in long arithmetic.
     */
    public static boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 7L * 24 * 60 * 60 * 1000;
    }

    /**
     * Negative values clamp to 0. For example, 999 stays "999", 1,500 becomes "1.5k" and 2,345,678
     * becomes "2.3m". Locale.US keeps the dot as the decimal mark whatever the device language is.
     */
    public String formatWealthValue(long value) {
        long safeValue = Math.max(value, 0);
        if (safeValue < 1000) {
            return String.valueOf(safeValue);
        }
        if (safeValue < 1000000) {
            return String.format(Locale.US, "%.1fk", safeValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", safeValue / 1000000.0);
    }

    /**
     * The name is trimmed first, so surrounding spaces are accepted. What remains must be 1 to 20
     * ASCII letters, digits or underscores, so an all-blank name fails.
     */
    private boolean isValidNickname(String userName) {
        if (userName == null) {
            return false;
        }
        String value = userName.trim();
        return value.length() >= 1
                && value.length() <= 20
                && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Null, blank or non-numeric text falls back to level 1, and " 7 " parses to 7. A signed value
     * such as "-3" passes through unchanged.
     */
    protected int parseUserLevel(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Collects each #word in order of appearance, without the '#', and keeps repeats. "hi #a_1
     * #b!" yields ["a_1", "b"]. The pattern is compiled again on each call.
     */
    protected String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * Negatives count as 0. The hour field appears only when nonzero: 75 gives "01:15" and 3725
     * gives "1:02:05".
     */
    private String formatVoiceDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Null or empty ids are never official. Otherwise the id must start with "system_" or equal
     * "10000" exactly.
     */
    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    /**
     * Below 1000 the meters are truncated, not rounded, so 999.9 gives "999m". From 1000 on the
     * value shows in km with one decimal, so 1234 gives "1.2km".
     */
    public String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    /**
     * String.matches needs the whole string to match. A valid number is therefore exactly 11
     * digits, a 1 followed by 3–9, with no spaces or prefix.
     */
    public boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Values of 0 or below show nothing, 1 shows "VIP" and 2 shows "SVIP". Higher values append
     * the number, so 3 gives "SVIP3".
     */
    public static String resolveVipBadge(int isVip) {
        if (isVip <= 0) {
            return "";
        }
        if (isVip == 1) {
            return "VIP";
        }
        if (isVip == 2) {
            return "SVIP";
        }
        return "SVIP" + isVip;
    }

    /**
     * The date is formatted in the device's default time zone, so the same instant can show a
     * different day on another device.
     */
    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private String formatFansCount(int followerCount) {
        if (followerCount <= 0) {
            return "0";
        }
        if (followerCount < 1000) {
            return String.valueOf(followerCount);
        }
        if (followerCount < 10000) {
            return String.format(Locale.US, "%.1fk", followerCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", followerCount / 10000.0f);
    }

    /**
     * Uses the device's default time zone for both the current date and the birth date.
     */
    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // Takes a year off when today's month and day are before the birth month and day; a birth time
        // in the future clamps to 0.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Character.isDigit also accepts non-ASCII digits, so the check is exactly four characters
     * that are each a Unicode digit.
     */
    protected boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The rate is clamped to 0–100 percent and the result is truncated by integer division. For
     * example, 199 at 85 gives 16915 / 100 = 169.
     */
    private static int calculateDiscountPrice(int originPrice, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originPrice * safeRate / 100;
    }

    /**
     * When the trimmed text is empty, the post is valid only with at least one image. When there
     * is text, only its trimmed length of at most 500 matters.
     */
    public static boolean checkPostContent(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 500;
    }

    /**
     * Uses the same prefix rule as isOfficialAccount but a different exact id, "10001".
     */
    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    /**
     * Newlines become spaces before trimming, so the digest stays on one line. Text over 25
     * characters keeps its first 25 plus "...", so the result is at most 28 characters.
     */
    protected String getLastMessageDigest(String messageContent) {
        if (messageContent == null) {
            return "";
        }
        String content = messageContent.replace("\n", " ").trim();
        if (content.length() > 25) {
            return content.substring(0, 25) + "...";
        }
        return content;
    }

    /** 判断当前是否允许再次发起打招呼操作。 */
    private static boolean canSendGreeting(long lastGreetTime, int greetCountToday) {
        // Greetings are blocked once 20 have been sent today. Otherwise at least 30 s must have
        // passed since the last one, and a lastGreetTime of 0 always passes.
        if (greetCountToday >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30000;
    }
}
