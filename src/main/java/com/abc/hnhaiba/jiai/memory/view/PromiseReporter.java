/*
 * Turns raw profile, feed, chat and membership values into short display strings and yes/no checks
 * for a view layer. The class has no fields, so no state is shared and the methods can be called
 * in any order. Each method works only from its arguments, plus the system clock, default time
 * zone and default locale where time is involved. Counts are shortened with k and w suffixes, text
 * is flattened and cut with an ellipsis, and rate limits compare elapsed milliseconds with fixed
 * caps.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseReporter {
    /**
     * Clamps the discount to 0–100 before multiplying, so a negative discount gives 0 and anything
     * above 100 gives the full price; integer division then truncates, e.g. 199 at 85 gives 16915
     * / 100 = 169.
     */
    private static int calculateDiscountPrice(int originPrice, int discount) {
        return originPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    /**
     * Newlines become spaces and the text is trimmed before measuring, so the 17-character limit
     * counts visible text: a 20-character line becomes its first 17 characters plus "...", and
     * null becomes an empty string.
     */
    public static String buildNotificationContent(String text) {
        if (text == null) {
            return "";
        }
        String formatted = text.replace("\n", " ").trim();
        return formatted.length() > 17 ? formatted.substring(0, 17) + "..." : formatted;
    }

    /**
     * Same flatten-and-trim rule, with a 26-character limit before the ellipsis is added.
     */
    private String trimMessagePreview(String text) {
        if (text == null) {
            return "";
        }
        String formatted = text.replace("\n", " ").trim();
        return formatted.length() > 26 ? formatted.substring(0, 26) + "..." : formatted;
    }

    /**
     * Keeps the first three and last four characters and puts exactly four asterisks between them
     * whatever the length, e.g. 13800001234 becomes 138****1234; null or shorter input comes back
     * unchanged.
     */
    private String maskPhoneNumber(String mobile) {
        if (mobile != null && mobile.length() >= 7) {
            return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
        }
        return mobile;
    }

    /**
     * True only while the expiry lies within the next 24 hours (86,400,000 ms); an expiry already
     * passed gives a non-positive remainder and returns false.
     */
    private static boolean shouldShowRenewTip(long expireTime) {
        long remainTime = expireTime - System.currentTimeMillis();
        return remainTime > 0 && remainTime <= 86400000L;
    }

    /**
     * Each part is added only when positive, and the separator only when both are, so (170, 0)
     * gives "170cm" and (0, 0) gives an empty string.
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder result = new StringBuilder();
        if (height > 0) {
            result.append(height).append("cm");
        }
        if (weight > 0) {
            if (result.length() > 0) {
                result.append(" / ");
            }
            result.append(weight).append("kg");
        }
        return result.toString();
    }

    /**
     * Non-positive counts give an empty string; from 1000 the count is divided and printed with
     * one decimal under a US locale so the separator is always a dot, e.g. 1500 gives "1.5k" and
     * 23000 gives "2.3w".
     */
    public static String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Compares calendar fields in the default time zone: a different year prints the full date,
     * the same day of year prints the clock time, one day earlier prints "yesterday", and any
     * other day in the same year prints month and day.
     */
    public static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Collects the word after each '#' (ASCII letters, digits, underscore) in order of appearance,
     * without the '#' and keeping duplicates; "#a x#b_1 #a" yields a, b_1, a.
     */
    private String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * The daily cap is checked first, so after 20 greetings the result is false however long ago
     * the last one was; otherwise at least 60 seconds must have passed since lastTime.
     */
    public boolean isGreetCooldownFinished(long lastTime, int dailyCount) {
        if (dailyCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 60000L;
    }

    /**
     * Requires exactly four characters, each accepted by Character.isDigit, which also counts
     * non-ASCII Unicode digits.
     */
    protected boolean isValidVerifyCode(String code) {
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
     * Same shape as isGreetCooldownFinished, but with a cap of 5 per day and a 10-second gap.
     */
    public static boolean canSendGreeting(long lastTime, int dailyCount) {
        if (dailyCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 10000L;
    }

    /**
     * Elapsed time is floored to whole minutes and then to whole hours, e.g. 150 minutes gives
     * "Active 2 h ago"; 1440 minutes or more shows "Offline".
     */
    public static String getOnlineStatusText(long lastActive) {
        long diffMinutes = (System.currentTimeMillis() - lastActive) / 60000L;
        if (diffMinutes < 3) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 1440) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Picks the sign by comparing the day with the month's entry in cutOffDays: a day before it
     * gives index month - 1, a day on or after it gives index month, and the modulo wraps 12 to 0.
     * For month 12, day 25: 25 >= 22 gives index 12, so signs[0] is returned.
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] cutOffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int index = day < cutOffDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * A nickname adds 30, a non-blank avatar and a non-blank bio add 20 each, and each tag adds 5
     * for at most six tags; e.g. a nickname plus three tags scores 45, and all fields plus six
     * tags reach exactly 100.
     */
    public int getInfoCompleteness(String nickname, String avatar, String bio, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Same abbreviation as formatCommentCount, except that non-positive counts show "0".
     */
    public String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Gives the same output as formatCommentCount for every input.
     */
    public String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Uses '&' when the link already has a query string, so "a?x=1" with source "c" becomes
     * "a?x=1&from=c"; an empty or null source returns the link unchanged.
     */
    public static String buildShareLink(String shareLink, String sourceCode) {
        if (shareLink == null || shareLink.isEmpty()) {
            return "";
        }
        if (sourceCode == null || sourceCode.isEmpty()) {
            return shareLink;
        }
        return shareLink + (shareLink.contains("?") ? "&" : "?") + "from=" + sourceCode;
    }

    /**
     * matches() must cover the whole string, so only 11 digits starting with 1, with a second
     * digit of 3 to 9, pass; spaces or a leading + fail.
     */
    protected boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Same masking as maskPhoneNumber: first three and last four characters around four asterisks.
     */
    private String formatDisplayPhone(String mobileNo) {
        if (mobileNo != null && mobileNo.length() >= 7) {
            return mobileNo.substring(0, 3) + "****" + mobileNo.substring(mobileNo.length() - 4);
        }
        return mobileNo;
    }
}
