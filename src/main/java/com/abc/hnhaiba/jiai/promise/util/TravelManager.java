/*
 * Stateless helpers that turn raw numbers, times and strings into display text or yes/no rules:
 * message time gaps, shortened text, badge labels, hashtags, level progress, coin costs, profile
 * scores and invite links. The class has no fields and each method works only from its arguments,
 * plus the system clock or default calendar in a few. Methods can therefore be called in any
 * order. Many clamp out-of-range input, such as negative counts or a zero span, so callers get a
 * bounded value instead of an exception.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelManager {
    /**
     * A non-positive lastTime means there is no earlier time, so the time is shown. Otherwise the
     * gap is taken as an absolute value, so argument order does not matter, and it must exceed 5
     * minutes (300000 ms). A gap of exactly 300000 ms gives false.
     */
    public boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        long diff = Math.abs(currentTime - lastTime);
        return diff > 5 * 60 * 1000;
    }

    /**
     * A maxChars of zero or less turns truncation off. Otherwise the cut is by char count and
     * "..." is added, so "Alexandra" with 4 gives "Alex...", three chars longer than maxChars.
     */
    public static String ellipsizeNickname(String nickname, int maxChars) {
        if (nickname == null) return "";
        if (maxChars <= 0 || nickname.length() <= maxChars) return nickname;
        return nickname.substring(0, maxChars) + "...";
    }

    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line body previews on one line.
        String cleaned = content.replace("\n", " ").trim();
        // Text over 14 chars keeps its first 14 plus "...", giving at most 17 chars. Exactly 14
        // chars stays unchanged.
        if (cleaned.length() > 14) {
            cleaned = cleaned.substring(0, 14) + "...";
        }
        return cleaned;
    }

    /**
     * Compares calendar fields in the default time zone, not elapsed time. A different year gives
     * the full date, the same day gives HH:mm, and the previous day of the same year gives
     * "yesterday". Any other difference gives MM-dd, including a later day this year, which makes
     * daysDiff negative. On 1 January, a post from 31 December takes the year branch, not
     * "yesterday".
     */
    protected String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (daysDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * Null, blank or non-numeric input falls back to level 1. Whitespace is trimmed first, so " 7
     * " gives 7. Zero or negative numbers are returned as parsed.
     */
    public int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Returns tag names without the '#', in order of appearance, with duplicates kept. A tag ends
     * at the first char outside ASCII letters, digits and underscore, so "#go_on! #x1" gives
     * ["go_on", "x1"].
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
     * Removing a praise never goes below zero, so 0 stays 0. Adding one has no upper bound.
     */
    private int updatePraiseCount(int currentValue, boolean isPraised) {
        if (isPraised) {
            return currentValue + 1;
        } else {
            return Math.max(0, currentValue - 1);
        }
    }

    /**
     * Zero or negative gives an empty label, so no badge shows. Counts above 999 collapse to
     * "999+", so 1000 gives "999+".
     */
    private String buildBadgeLabel(int unread) {
        if (unread <= 0) return "";
        if (unread > 999) {
            return "999+";
        }
        return String.valueOf(unread);
    }

    /**
     * Requires exactly four chars that Character.isDigit accepts: "1234" passes, while "12a4" and
     * "12345" fail.
     */
    private boolean checkSmsCode(String code) {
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
     * Integer percent of the way from currentExpLevel to nextExpLevel, rounded down and clamped to
     * 0..100. Example: exp 150 between 100 and 300 gives 50 * 100 / 200 = 25. A span of zero or
     * less returns 100, which also avoids dividing by zero.
     */
    public static int calculateExpPercent(long currentExp, long currentExpLevel, long nextExpLevel) {
        if (nextExpLevel <= currentExpLevel) {
            return 100;
        }
        long levelSpan = nextExpLevel - currentExpLevel;
        long currentProgress = currentExp - currentExpLevel;
        long percent = currentProgress * 100L / levelSpan;
        return (int) Math.max(0L, Math.min(100L, percent));
    }

    /**
     * Blocked once 10 greetings have been sent. Otherwise at least 10 seconds must have passed
     * since lastClickTime, so a lastClickTime of 0 always passes.
     */
    public static boolean canSendGreeting(long lastClickTime, int greetCount) {
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastClickTime >= 10 * 1000;
    }

    /**
     * Locale.US keeps '.' as the separator, and only whole amounts drop ".00". So 1500 gives "15",
     * 1505 gives "15.05" and 1550 gives "15.50".
     */
    private String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0d);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    private long getGiftCoinCost(int diamondCount, int coinPerDiamond) {
        // A negative count counts as 0 and a rate below 1 counts as 1. The long cast comes before
        // the multiply, so large products do not wrap in int. Example: 3 diamonds at rate 0 cost
        // 3.
        return (long) Math.max(diamondCount, 0) * Math.max(coinPerDiamond, 1);
    }

    /**
     * Recallable only within 3 minutes of sendTime, with the bound inclusive. A non-positive
     * sendTime is never recallable, while a future sendTime gives a negative gap and so counts as
     * recallable.
     */
    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
    }

    /**
     * The nickname adds 30, each other filled text field 20, and tags add 5 each up to 6. Example:
     * nickname, city and 3 tags give 30 + 20 + 15 = 65. The nickname is not trimmed, so a nickname
     * of only spaces still counts.
     */
    public static int getInfoCompleteness(String nickName, String signature, String city, int tagCount) {
        int completeness = 0;
        if (nickName != null && !nickName.isEmpty()) {
            completeness += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            completeness += 20;
        }
        if (city != null && !city.trim().isEmpty()) {
            completeness += 20;
        }
        // Only the upper bound of tagCount is clamped, so a negative tagCount lowers the score.
        completeness += Math.min(tagCount, 6) * 5;
        return Math.min(completeness, 100);
    }

    /**
     * Uses '&' when the url already contains '?', otherwise '?'. The code is added as the "from"
     * parameter without encoding: "a/b?x=1" with "K1" gives "a/b?x=1&from=K1".
     */
    public String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "from=" + inviteCode;
    }

    /**
     * 0 or 1 image gives 1 column, and exactly 2 or 4 images give 2 columns so 4 forms a 2x2 grid.
     * Any other count, such as 3, 5 or 9, gives 3.
     */
    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Same mapping as calculateGridColumns: 1 for up to one image, 2 for exactly 2 or 4, and 3
     * otherwise.
     */
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static boolean hasMoreData(int currentCount, int totalCount) {
        // True only while currentCount is still below a totalCount above 0.
        return totalCount > 0 && currentCount < totalCount;
    }

    /**
     * The long cast before the multiply stops a large unitCost * count from wrapping in int.
     */
    public boolean isBalanceEnough(long balance, int unitCost, int count) {
        return balance >= (long) unitCost * count;
    }
}
