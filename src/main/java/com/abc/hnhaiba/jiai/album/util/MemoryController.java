/*
 * Formats counts, message text and amounts for display and checks phone numbers, codes and time
 * windows for chat actions. No fields are kept; each result comes from the arguments and, in the
 * time checks, the current system clock. isValidVerifyCode and checkSmsCode share one body, while
 * getIntimacyLevel and resolveClosenessLevel share a shape but differ in their middle thresholds.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryController {
    /**
     * Below 1000 prints the plain number with negatives shown as 0; below a million one decimal
     * with "k", above that with "m": 1500 gives "1.5k", 2500000 gives "2.5m".
     */
    public static String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private static int calculateNextOffset(int current, int pageSize) {
        return Math.max(current, 0) + Math.max(pageSize, 0);
    }

    /**
     * Needs exactly eleven digits, a leading 1 and a second digit from 3 to 9, because matches
     * tests the whole string.
     */
    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000 && durationMs <= 30000;
    }

    /**
     * One image gets one column, two or four get a two-column grid, and any other count three
     * columns.
     */
    public static int calculateGridColumns(int count) {
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /**
     * Newlines become spaces before trimming and the cut at 26 characters, so a multi-line message
     * stays on one line.
     */
    public static String getLastMessageDigest(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        if (text.length() > 26) return text.substring(0, 26) + "...";
        return text;
    }

    /**
     * Rounds the duration up to whole minutes: 90 seconds bill as 2 minutes.
     */
    protected long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) return 0;
        int minute = (duration + 59) / 60;
        return (long) minute * pricePerMinute;
    }

    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Zero or less shows nothing; then plain, "k" below 10000, and "w" per ten thousand above:
     * 25000 gives "2.5w".
     */
    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * Checks from the highest threshold down so the first match wins: 300 gives 3, 60 gives 2, 9
     * gives 0.
     */
    protected int getIntimacyLevel(int score) {
        if (score >= 1314) return 5;
        if (score >= 520) return 4;
        if (score >= 283) return 3;
        if (score >= 50) return 2;
        if (score >= 10) return 1;
        return 0;
    }

    private boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    /**
     * Same ladder as getIntimacyLevel but with 291 and 64 in the middle, so a score of 285 gives 3
     * there and 2 here.
     */
    protected int resolveClosenessLevel(int score) {
        if (score >= 1314) return 5;
        if (score >= 520) return 4;
        if (score >= 291) return 3;
        if (score >= 64) return 2;
        if (score >= 10) return 1;
        return 0;
    }

    protected boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Collects the word after each "#" made of ASCII letters, digits and underscores, in order and
     * with repeats: "#a_1 hi #b #a_1" gives [a_1, b, a_1]; a lone "#" adds nothing.
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Keeps the first three and last four characters: "13812345678" gives "138****5678". Null or
     * text shorter than seven is returned as given.
     */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * A negative price counts as 0 and a count below 1 as 1; the long cast keeps large totals from
     * overflowing int.
     */
    public static long getGiftCoinCost(int giftPrice, int giftCount) {
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * Five sends block further greetings whatever the time; below that, at least 30 seconds must
     * have passed since lastTime.
     */
    private static boolean isGreetCooldownFinished(long lastTime, int sendCount) {
        final int MAX_GREET_COUNT = 5;
        final long COOL_DOWN_TIME = 30 * 1000;
        if (sendCount >= MAX_GREET_COUNT) return false;
        return System.currentTimeMillis() - lastTime >= COOL_DOWN_TIME;
    }

    public static String getAveragePerMonth(int total, int monthCount) {
        if (monthCount <= 0) return "0";
        return String.format(Locale.US, "%.1f", total / (float) monthCount);
    }

    /**
     * Gaps under a minute, including future times, read "just now"; then whole minutes, then whole
     * hours, then the date: 150000 ms ago gives "2 min ago".
     */
    private String getChatTimeLabel(long sendTime) {
        long diff = System.currentTimeMillis() - sendTime;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(sendTime));
    }
}
