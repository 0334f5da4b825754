/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text or yes/no
 * checks: intimacy tiers, remaining membership days, time labels, count and progress text, sign
 * lookup, and input checks for nicknames, phone numbers and numeric codes. No method keeps state
 * or calls another, so each can be changed alone. Methods that depend on the present read
 * System.currentTimeMillis() or Calendar.getInstance() on each call, so their result for one
 * argument changes over time and follows the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseReporter {

    /**
     * Walks the ascending thresholds and stops at the first one not reached, so the level is the
     * count met. For example, 300 meets 10, 95 and 258 but not 520, giving 3. Anything below 10,
     * negatives included, gives 0, and 1314 or more gives 5.
     */
    private static int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 95, 258, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Rounds up to whole days by adding one day minus a millisecond before the integer division,
     * so 1 ms left counts as 1 day and 25 hours as 2; an expiry at or before now gives 0.
     */
    private int getVipRemainDays(long expireTime) {
        long remainMillis = expireTime - System.currentTimeMillis();
        if (remainMillis <= 0) return 0;
        return (int) ((remainMillis + (24 * 60 * 60 * 1000L) - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * True only for exactly four characters that Character.isDigit accepts; null and other lengths
     * fail before the loop.
     */
    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Length is checked after trimming, so surrounding spaces pass, while the pattern rejects
     * inner spaces and anything but ASCII letters, digits and underscore: "  ab_1 " passes, "a b"
     * fails.
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 16
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Chooses by calendar position, not elapsed time. Another year gives the full date and the
     * same day gives hour and minute. The previous day of the year gives "yesterday", and any
     * other day this year, later ones included, gives month and day.
     */
    private static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    /**
     * Percent of the way from levelMin to levelMax, clamped to 0..100: charm 150 in 100..200 gives
     * 50. An empty or inverted range returns 100 instead of dividing by zero or a negative span.
     */
    public static int getLevelProgress(long charm, long levelMin, long levelMax) {
        if (levelMax <= levelMin) return 100;
        return (int) Math.max(0, Math.min(100, (charm - levelMin) * 100 / (levelMax - levelMin)));
    }

    public boolean canLoadMore(int loadedCount, int total) {
        return total > 0 && loadedCount < total;
    }

    /**
     * Negative inputs count as 0, so offset 20 with size 20 gives 40 and offset -5 with size 10
     * gives 10.
     */
    private int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Minutes are rounded down. For example, 45 gives "Active 45 min ago" and 150 gives "Active 2
     * h ago", and a day or more is "Offline". A future time makes the difference negative and so
     * shows "Online".
     */
    public String getOnlineStatusText(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);
        if (diffMinutes < 10) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 24 * 60) return "Active " + (diffMinutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * Truncating buckets: 90 seconds gives "1 min ago", 150 minutes "2 h ago", and from 24 hours
     * on the full date.
     */
    public String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    protected boolean isVipExpired(long expireTime) {
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Casting price to long before multiplying keeps price times count from overflowing int.
     */
    private static boolean canAffordGift(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    /**
     * Below 10000 the value is shown in thousands with one decimal and a k, as in 1500 giving
     * "1.5k". Above that it is shown in ten-thousands with a w, as in 25000 giving "2.5w".
     * Locale.US keeps the decimal point a dot.
     */
    private String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    // Text-only posts are limited to 300 characters; empty text needs at least one image.
    private static boolean checkPostContent(String content, int imageCount) {
        // Null counts as empty, so null text with two images passes and with none fails; the 300
        // limit applies to trimmed text.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 300;
    }

    /**
     * True only while expiry is still ahead and at most seven days away, inclusive.
     */
    public boolean needShowVipDialog(long expireTime) {
        long remainTime = expireTime - System.currentTimeMillis();
        return remainTime > 0 && remainTime <= 7 * 24 * 60 * 60 * 1000L;
    }

    // days[] holds, per month, the first day that belongs to the next sign.
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Days before the month's boundary take the sign at month - 1, later days the sign at
        // month: 25 January gives index 1, Aquarius; 25 December gives 12, which % 12 wraps to 0,
        // Capricorn.
        int index = day < days[month - 1] ? month - 1 : month;
        return constellations[index % 12];
    }

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Null or empty ids are never system ones; otherwise the "official_" prefix or the exact
        // id "8888" matches.
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    public static boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        // String.matches must cover the whole input, so only eleven digits starting with 1 then 3
        // to 9 pass; spaces or a leading + fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
}
