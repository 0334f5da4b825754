/*
 * Turns profile, wallet, chat and media values into short display strings and yes/no checks. No
 * method reads or writes shared state, so they can be called in any order. The only outside inputs
 * are the system clock and the default locale used for dates. Number formatting fixes Locale.US,
 * so the decimal point is always a dot.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromisePresenter {

    /**
     * Joins whichever of height and weight are positive, adding the comma only when both are
     * present: (170, 0) gives "170cm", (170, 60) gives "170cm, 60kg", and (0, 0) gives an empty
     * string.
     */
    private String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weightKg);
            builder.append("kg");
        }
        return builder.toString();
    }

    /**
     * Case-insensitive, so "m" and "f" also match. Null cannot throw here because the literal is
     * the receiver, so null falls through to "Unknown".
     */
    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Null and empty ids are rejected before startsWith runs; otherwise the "sys_" prefix or the
     * exact id "10001" qualifies.
     */
    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    /**
     * Requires exactly four characters, each a digit, so "0123" passes while "12a4" and "12345"
     * fail.
     */
    private static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Below 1000 the value is shown as is, with negatives clamped to "0"; below a million it is
     * shown in thousands, and above that in millions, with one decimal each: 1500 gives "1.5k" and
     * 2500000 gives "2.5m".
     */
    public static String formatWealthValue(long value) {
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000D);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000D);
    }

    public String trimMessagePreview(String text) {
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the preview stays on one line; text over 21
        // characters keeps its first 21 plus "...", at most 24 in all.
        String normalized = text.replace("\n", " ").trim();
        return normalized.length() > 21 ? normalized.substring(0, 21) + "..." : normalized;
    }

    private boolean shouldShowRenewTip(long expireTimeMs) {
        long remain = expireTimeMs - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most three days (259,200,000 ms) away.
        return remain > 0L && remain <= 3L * 24L * 60L * 60L * 1000L;
    }

    private String formatVipExpireDate(long expireTimeMs) {
        // A non-positive time means no expiry and gives an empty string rather than a date near
        // the epoch.
        if (expireTimeMs <= 0L) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTimeMs));
    }

    private static boolean canRecallMessage(long sendTimeMillis) {
        if (sendTimeMillis <= 0L) {
            return false;
        }
        // Recall is allowed for two minutes after sending, boundary included; a non-positive send
        // time is rejected first.
        return System.currentTimeMillis() - sendTimeMillis <= 2L * 60L * 1000L;
    }

    private static String formatPriceText(long cents) {
        // Cents are divided by 100 and rounded to two places, then a trailing ".00" is dropped:
        // 500 gives "5", 1999 gives "19.99", and 150 keeps "1.50".
        String value = String.format(Locale.US, "%.2f", cents / 100D);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    public static String getChatTimeLabel(long timeMs) {
        // Labels by age: under a minute is "just now", and a future time also lands here because
        // its diff is negative. Under an hour shows whole minutes and under a day whole hours, so
        // 90 minutes reads "1 h ago". Anything older shows the calendar date.
        long diff = System.currentTimeMillis() - timeMs;
        if (diff < 60L * 1000L) {
            return "just now";
        }
        if (diff < 60L * 60L * 1000L) {
            return String.valueOf(diff / (60L * 1000L)) + " min ago";
        }
        if (diff < 24L * 60L * 60L * 1000L) {
            return String.valueOf(diff / (60L * 60L * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMs));
    }

    /**
     * Scores out of 100: nickname 30, intro 20, city 20, and 5 per photo up to six, so nickname,
     * city and two photos give 60. The nickname is not trimmed, so a nickname of only spaces still
     * scores, while intro and city need non-blank text.
     */
    private int getInfoCompleteness(String nickname, String intro, String city, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        if (city != null && !city.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String buildNotificationContent(String raw) {
        if (raw == null) {
            return "";
        }
        String normalized = raw.replace("\n", " ").trim();
        // Same flattening as the message preview, but cut at 18 characters.
        return normalized.length() > 18 ? normalized.substring(0, 18) + "..." : normalized;
    }

    public String formatVoiceDuration(int seconds) {
        // Negative input is clamped to zero. The hour part appears only when non-zero, so 65 gives
        // "01:05" and 3725 gives "1:02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    protected String getLastMessageDigest(String raw) {
        if (raw == null) {
            return "";
        }
        String text = raw.replace("\n", " ").trim();
        // Cut at 12 characters before "..." is appended.
        return text.length() > 12 ? text.substring(0, 12) + "..." : text;
    }

    /**
     * Non-positive counts hide the badge with an empty string; counts above 999 are capped at
     * "999+".
     */
    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * One item uses one column, exactly two or four use two (a 1x2 or 2x2 grid), and three or five
     * or more use three.
     */
    public static int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    private boolean hasMoreData(int loaded, int total) {
        // A non-positive total means nothing is known to load, so this is false even when loaded
        // is zero.
        return total > 0 && loaded < total;
    }

    public boolean isBalanceEnough(long balance, int unitPrice, int count) {
        // The price is widened to long before multiplying, so a large unitPrice * count cannot
        // wrap around in int arithmetic.
        return balance >= (long) unitPrice * count;
    }

    protected boolean isVoiceDurationValid(long durationMs) {
        // Valid recordings run from two to thirty seconds, both ends inclusive.
        return durationMs >= 2L * 1000L && durationMs <= 30L * 1000L;
    }
}
