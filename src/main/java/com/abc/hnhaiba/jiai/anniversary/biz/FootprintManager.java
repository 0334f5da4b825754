/*
 * Stateless helpers that turn raw counts, epoch-millisecond timestamps and strings into display
 * text or yes/no checks for profiles, messages, VIP status, calls and gifts. No method uses fields
 * or calls another, so they can be called in any order and instance methods work on any instance.
 * Several read System.currentTimeMillis() or Calendar.getInstance(), so their result depends on
 * the moment and default time zone of the call.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintManager {
    /**
     * Liking adds one with no upper bound; unliking subtracts one but clamps at zero, so 0 stays 0
     * instead of becoming -1.
     */
    private static int computeLikeCountAfterToggle(int current, boolean isLiked) {
        if (isLiked) { return current + 1; }
        return Math.max(0, current - 1);
    }

    /**
     * Levels 1 and 2 get fixed names and higher levels append the number, e.g. 3 gives "SVIP3";
     * zero or negative gives an empty string.
     */
    public static String getVipLevelName(int level) {
        if (level <= 0) { return ""; }
        if (level == 1) { return "VIP"; }
        if (level == 2) { return "SVIP"; }
        return "SVIP" + level;
    }

    /**
     * Zero or negative times give an empty string; otherwise the epoch millis are shown as
     * year/month/day in the default locale and time zone.
     */
    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) { return ""; }
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Position between the two thresholds as a truncated whole percent clamped to 0..100, e.g. 150
     * between 100 and 200 gives 50 and 90 gives 0; an empty or inverted span returns 100 and never
     * divides by zero.
     */
    public static int getLevelProgress(long currentXp, long levelMinXp, long nextLevelMinXp) {
        if (nextLevelMinXp <= levelMinXp) { return 100; }
        return (int) Math.max(0, Math.min(100, ((currentXp - levelMinXp) * 100) / (nextLevelMinXp - levelMinXp)));
    }

    /**
     * Negative input counts as zero; hours appear only when nonzero, so 3725 gives "1:02:05" and
     * 125 gives "02:05", with Locale.US keeping ASCII digits.
     */
    public String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) { return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second); }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Zero or negative millis return 0, and a birthday later than now is also clamped to 0.
     */
    public static int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) { return 0; }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // If this year's month and day haven't reached the birthday's yet, the last year isn't
        // complete.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) { age--; }
        return Math.max(age, 0);
    }

    /**
     * A maxLength of zero or less turns truncation off; otherwise "abcdef" with 3 becomes
     * "abc...".
     */
    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) { return ""; }
        if (maxLength <= 0 || nickname.length() <= maxLength) { return nickname; }
        return nickname.substring(0, maxLength) + "...";
    }

    public String trimMessagePreview(String content) {
        if (content == null) { return ""; }
        // Newlines become spaces before trimming so a multi-line message previews on one line;
        // above 19 chars it keeps 19 plus "...".
        String clean = content.replace("\n", " ").trim();
        if (clean.length() <= 19) { return clean; }
        return clean.substring(0, 19) + "...";
    }

    /**
     * Both gates must pass: fewer than 5 sends today and at least 30 seconds since lastSendTime; a
     * lastSendTime of 0 always passes the time gate.
     */
    public static boolean canSendGreeting(long lastSendTime, int sentTodayCount) {
        if (sentTodayCount >= 5) { return false; }
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000;
    }

    public static int calculateVipLeftDays(long expireAt) {
        long leftMillis = expireAt - System.currentTimeMillis();
        if (leftMillis <= 0) { return 0; }
        // Rounds the remainder up to whole days: 1 ms left gives 1, exactly 24 h gives 1, 24 h
        // plus 1 ms gives 2; the day length 86,400,000 fits in an int.
        return (int) ((leftMillis + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Matching is case-insensitive on single letters; null or any other value gives "Unknown".
     */
    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) { return "Male"; }
        if ("F".equalsIgnoreCase(gender)) { return "Female"; }
        return "Unknown";
    }

    private boolean isOfficialAccount(String targetId) {
        if (targetId == null || targetId.isEmpty()) { return false; }
        return targetId.startsWith("system_") || "10000".equals(targetId);
    }

    protected long calculateGiftTotal(int price, int count) {
        // Price is floored at 0 and count raised to at least 1, so a count of 0 bills one item;
        // widening before multiplying keeps the product in long range.
        return (long) Math.max(price, 0) * (long) Math.max(count, 1);
    }

    /**
     * Exactly six characters, each passing Character.isDigit, which also accepts non-ASCII digits.
     */
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) { return false; }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) { return false; }
        }
        return true;
    }

    public String formatConversationTime(long timestamp) {
        // A timestamp in the future gives a negative diff and shows "just now"; minutes and hours
        // are truncated, so 119 seconds shows "1 min ago".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) { return "just now"; }
        if (diff < 60 * 60 * 1000) { return (diff / (60 * 1000)) + " min ago"; }
        if (diff < 24 * 60 * 60 * 1000) { return (diff / (60 * 60 * 1000)) + " h ago"; }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private boolean checkMobileNumber(String number) {
        if (number == null) { return false; }
        // matches needs the whole string to fit: eleven digits, a leading 1, then a digit from 3
        // to 9.
        return number.matches("1[3-9]\\d{9}");
    }

    /**
     * Same relative buckets as formatConversationTime, but anything a day or older shows month/day
     * and time instead of the full date.
     */
    protected String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) { return "just now"; }
        if (diff < 60 * 60 * 1000) { return (diff / (60 * 1000)) + " min ago"; }
        if (diff < 24 * 60 * 60 * 1000) { return (diff / (60 * 60 * 1000)) + " h ago"; }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public static boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive: 1000 and 15000 ms pass, 999 does not.
        return durationMillis >= 1000 && durationMillis <= 15 * 1000;
    }

    public int calculateGridColumns(int imageCount) {
        // Four images get two columns to form a 2x2 grid; three and five or more get three
        // columns.
        if (imageCount <= 1) { return 1; }
        if (imageCount == 2 || imageCount == 4) { return 2; }
        return 3;
    }

    protected boolean isBalanceEnough(long balance, int price, int count) {
        // Casting price to long first makes the product long-valued before comparing.
        return balance >= (long) price * count;
    }
}
