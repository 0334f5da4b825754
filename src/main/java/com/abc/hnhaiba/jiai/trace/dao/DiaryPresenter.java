/*
 * Stateless helpers for chat, gifting, profile and VIP screens. They parse and validate input,
 * bill call minutes, rate-limit greetings, cap counts and text, compute levels and zodiac signs,
 * and build time labels. No state is shared and no method calls another. Several read the current
 * clock or default time zone on each call, so their results change with time.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryPresenter {
    /**
     * The whole string must be eleven ASCII digits, the first being 1 and the second 3 through 9.
     */
    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Null, blank or unparsable text falls back to 0, while other values pass through trimmed and
     * parsed.
     */
    protected int parseSafeInt(String numberText) {
        if (numberText == null || numberText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(numberText.trim());
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    /**
     * Zero or negative duration or rate costs nothing. For example, 61 seconds at 10 per minute
     * rounds up to 2 minutes and costs 20.
     */
    protected long calculateCallCost(int durationSeconds, int diamondPerMinute) {
        if (durationSeconds <= 0 || diamondPerMinute <= 0) return 0;
        // every started minute is billed
        long minutes = (durationSeconds + 59) / 60;
        return minutes * diamondPerMinute;
    }

    /**
     * Five or more sends today block greeting outright; otherwise at least 60 seconds must have
     * passed since the last one. A last time of 0 passes, because the difference is then the whole
     * clock value.
     */
    private boolean canSendGreeting(long lastGreetTime, int todaySendCount) {
        if (todaySendCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60_000L;
    }

    /**
     * Same daily cap of five, but with a 30-second gap, so 30000 ms after the last greeting
     * already counts as finished.
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int todaySendCount) {
        if (todaySendCount >= 5) return false;
        long diff = System.currentTimeMillis() - lastGreetTime;
        return diff >= 30_000L;
    }

    /**
     * Zero or negative shows nothing, and 100 or more shows "99+".
     */
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * Keeps the first maxWordLimit UTF-16 characters plus "..." when longer; a limit of zero or
     * less leaves the name whole, and null gives "".
     */
    public String ellipsizeNickname(String nickName, int maxWordLimit) {
        if (nickName == null) return "";
        if (maxWordLimit > 0 && nickName.length() > maxWordLimit) {
            return nickName.substring(0, maxWordLimit) + "...";
        }
        return nickName;
    }

    /**
     * Newlines become spaces and the text is trimmed; beyond 20 characters it keeps the first 20
     * plus "...".
     */
    protected String trimMessagePreview(String content) {
        if (content == null) return "";
        String merged = content.replace("\n", " ").trim();
        if (merged.length() <= 20) return merged;
        return merged.substring(0, 20) + "...";
    }

    /**
     * A negative price becomes 0 and a count below 1 becomes 1; the long cast avoids int overflow
     * in the product.
     */
    public long calculateGiftTotal(int giftSinglePrice, int giftNum) {
        return (long) Math.max(giftSinglePrice, 0) * Math.max(giftNum, 1);
    }

    /**
     * Checks every threshold, and since they ascend the level equals the number reached, 0..5; a
     * score of 250 reaches 10, 88 and 221 and gives 3.
     */
    protected int resolveClosenessLevel(int intimacyScore) {
        int[] thresholds = new int[]{10, 88, 221, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                level = level + 1;
            }
        }
        return level;
    }

    /**
     * Months outside 1..12 give "". February 18 is before that month's edge day of 19, so it gives
     * index 1, Aquarius, while February 19 gives index 2, Pisces; December from its edge day on
     * wraps to 0.
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] edgeDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // before the edge day the sign of the previous month still applies
        int signIndex = day < edgeDays[month - 1] ? month - 1 : month;
        return signs[signIndex % 12];
    }

    /**
     * Each part appears only when positive, with ", " only between two parts, so (0, 0) gives ""
     * and (175, 0) gives "175cm".
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Returns each '#'-prefixed run of ASCII letters, digits or underscores without the '#', in
     * order and keeping repeats; the fully qualified names are the same types as the imports.
     */
    private String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> items = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            items.add(matcher.group(1));
        }
        return items.toArray(new String[0]);
    }

    /**
     * Compares calendar fields in the default zone: another year gives yyyy-MM-dd, the same day
     * gives HH:mm, the previous calendar day gives "yesterday", and any other day, including a
     * later one this year, gives MM-dd.
     */
    public static String getPostTimeText(long timeInMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeInMillis);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * An expiry already passed gives 0; 1 ms left counts as one day.
     */
    private int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // round partial days up
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * Past expiry gives 0; partial days round up, so 36 hours left gives 2.
     */
    private int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * Collects each '#'-prefixed word of ASCII letters, digits or underscores without the '#'; "#a
     * #b" gives ["a", "b"].
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> topicList = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) topicList.add(matcher.group(1));
        return topicList.toArray(new String[0]);
    }

    /**
     * Checks the trimmed name for 1 to 16 ASCII letters, digits or underscores, so " bob_1 "
     * passes and "bob 1" fails because of the inner space.
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * The code must be exactly six characters, each passing Character.isDigit.
     */
    private boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Both bounds are inclusive, so 1999 ms fails while 2000 and 30000 pass.
     */
    private static boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 2_000L && durationMillis <= 30_000L;
    }

}
