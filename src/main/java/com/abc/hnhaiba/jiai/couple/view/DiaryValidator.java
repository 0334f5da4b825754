/*
 * Stateless helpers that produce unread badge text, price and expiry strings, and gender,
 * message-type and star-sign labels. They also parse integers leniently and check conversation
 * ids, phone numbers and recording length. There are no fields, and no method calls another.
 * Time-based methods depend on the current clock, default locale and time zone.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryValidator {

    /**
     * Zero or negative gives an empty string, anything above 99 becomes "99+", and 42 gives "42".
     */
    public String formatUnreadCount(final int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private static boolean isSystemConversation(String sessionId) {
        if (sessionId == null || sessionId.isEmpty()) {
            return false;
        }
        // Matches ids that start with "sys_" or that equal "10000" exactly.
        return sessionId.startsWith("sys_") || "10000".equals(sessionId);
    }

    /**
     * Surrounding spaces are trimmed, so " 12 " gives 12. Null, blank, non-numeric and
     * out-of-int-range input all return 0, so a real 0 looks the same as a failed parse.
     */
    private int parseSafeInt(String value) {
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
     * Calling equalsIgnoreCase on the literal lets "m" match, and a null gender falls through to
     * "Unknown" without throwing.
     */
    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 格式化余额 分 -> 元
     */
    private static String formatPriceText(final long priceInFen) {
        // Divides by 100, prints two decimals, then strips only a ".00" ending: 1234 gives
        // "12.34", 500 gives "5", and 150 stays "1.50".
        final String raw = String.format(Locale.US, "%.2f", priceInFen / 100.0);
        if (raw.endsWith(".00")) {
            return raw.substring(0, raw.length() - 3);
        }
        return raw;
    }

    /**
     * Bands as in DiaryPresenter, but "Online" lasts only under 5 minutes, so 7 minutes gives
     * "Active 7 min ago".
     */
    protected String formatLastActiveTime(final long lastActiveTime) {
        final long diff = System.currentTimeMillis() - lastActiveTime;
        final long minutes = diff / 60000L;
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    protected int getInfoCompleteness(final String nickname, final String height, final String signature, final int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (height != null && !height.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Liking adds one, and unliking subtracts one but never goes below 0.
     */
    protected int updatePraiseCount(final int likeCount, final boolean liked) {
        return liked ? likeCount + 1 : Math.max(0, likeCount - 1);
    }

    public static int calculateVipLeftDays(final long expireTimeSec) {
        final long leftMs = expireTimeSec - System.currentTimeMillis();
        if (leftMs <= 0) {
            return 0;
        }
        // Rounds up to whole days: 1 ms left counts as 1 day, and 36 hours counts as 2.
        return (int) ((leftMs + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    private String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * Non-positive input gives an empty string. Otherwise the date is printed as yyyy/MM/dd in the
     * default time zone.
     */
    public static String getMemberExpireText(final long expireTimeMs) {
        if (expireTimeMs <= 0) {
            return "";
        }
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + formatter.format(new Date(expireTimeMs));
    }

    private boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 根据出生日期计算星座
     */
    private static String getConstellation(int month, int day) {
        if (month <= 0 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // dates[i] is the first day of month i+1 that belongs to the next sign, and month % 12
        // wraps December to index 0. Month 3, day 25 reaches dates[2] = 21 and gives index 3,
        // "Aries". Month 1, day 10 stays "Capricorn". The day is not checked against the month
        // length.
        int[] dates = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int dateIdx = month - 1;
        if (day < dates[dateIdx]) {
            dateIdx = month - 1;
        } else {
            dateIdx = month % 12;
        }
        return constellations[dateIdx];
    }

    private String[] extractTopicTags(final String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        final List<String> result = new ArrayList<>();
        // Same '#' capture as DiaryPresenter.parseHashTags, with the pattern compiled on every
        // call.
        final Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * Count floored at 0, modeCoin raised to at least 1, and the product taken in long.
     */
    protected long calculateGiftTotal(final int giftCount, final int modeCoin) {
        return (long) Math.max(giftCount, 0) * Math.max(modeCoin, 1);
    }

    /**
     * Same lenient rules as parseSafeInt, so "-3" comes through as -3 while "abc" gives 0.
     */
    private int parseGiftCount(String value) {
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
     * Codes outside 1 to 5, including 0, give an empty string.
     */
    private String getMessageTypeLabel(final int messageType) {
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * 是否为官方账号
     */
    private static boolean isOfficialAccount(String sessionId) {
        // Like isSystemConversation, but the prefix here is "system_", so "sys_1" fails and
        // "system_1" passes.
        if (sessionId == null || sessionId.isEmpty()) {
            return false;
        }
        return sessionId.startsWith("system_") || "10000".equals(sessionId);
    }

    /**
     * One column for zero or one image, two for exactly 2 or 4 (a 2-by-2 square for four), and
     * three for 3 or for 5 and more.
     */
    public static int calculateGridColumns(final int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 录音时长是否在 1 秒到 30 秒之间
     */
    private static boolean checkRecordDuration(final long durationMs) {
        // Both bounds are inclusive: 1000 and 30000 pass, and 999 fails.
        return durationMs >= 1000L && durationMs <= 30000L;
    }
}
