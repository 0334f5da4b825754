/*
 * Turns timestamps, amounts and user input into display text and yes/no checks for chat, calls,
 * gifts, levels and profiles. The class keeps no fields, so each method depends only on its
 * arguments and, for the time-based ones, the clock at the moment of the call. Calls can therefore
 * come in any order. checkMobileNumber simply hands its input to isValidPhone.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleManager {

    /**
     * Buckets elapsed milliseconds using truncating division: under a minute is "just now", 90 s
     * is "1 min ago", 150 minutes is "2 h ago", and a day or more becomes a yyyy-MM-dd date. A
     * future timestamp gives a negative delta, so it also shows "just now".
     */
    private String getChatTimeLabel(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60 * 1000L) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000L) {
            return (delta / (60 * 1000L)) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000L) {
            return (delta / (60 * 60 * 1000L)) + " h ago";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return formatter.format(new Date(timestamp));
    }

    /**
     * A non-positive send time is refused. Otherwise recall is allowed up to and including three
     * minutes after sending.
     */
    protected boolean canRecallMessage(long sentTime) {
        if (sentTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sentTime <= 3 * 60 * 1000L;
    }

    /**
     * Gives the percent of the way from this level's score to the next, clamped to 0..100.
     * Example: score 150 between 100 and 300 gives 50 * 100 / 200 = 25. A next threshold that is
     * not above the current one counts as full, which also keeps the divisor positive.
     */
    protected int getLevelProgress(long currentScore, long currentLevelScore, long nextLevelScore) {
        if (nextLevelScore <= currentLevelScore) {
            return 100;
        }
        long progress = (currentScore - currentLevelScore) * 100L / (nextLevelScore - currentLevelScore);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    private String getMessageTypeLabel(int type) {
        switch (type) {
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
     * Bills every started minute: 61 s becomes (61 + 59) / 60 = 2 minutes, so at 10 coins a minute
     * it costs 20. A zero or negative duration or rate costs 0.
     */
    private static long calculateCallCost(int durationSeconds, int coinPerMinute) {
        if (durationSeconds <= 0 || coinPerMinute <= 0) {
            return 0;
        }
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * coinPerMinute;
    }

    /**
     * Compares calendar fields, not elapsed time: another year gives yyyy-MM-dd, the same day
     * gives HH:mm, the day before gives "yesterday", and anything else gives MM-dd. So a post from
     * 31 December viewed on 1 January shows the full date, and a future day in this year shows
     * MM-dd.
     */
    protected String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return formatter.format(target.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 3725 gives "1:02:05" and 125 gives "02:05". Negative input counts as zero.
     */
    private String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    protected boolean checkMobileNumber(String mobile) {
        return isValidPhone(mobile);
    }

    /**
     * 1999 cents gives "19.99", 2000 gives "20" once the ".00" is cut, and 2050 keeps "20.50".
     */
    public static String formatPriceText(long priceInCent) {
        double price = priceInCent / 100.0;
        String text = String.format(Locale.US, "%.2f", price);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Negatives print as 0, 1500 gives "1.5k" and 2500000 gives "2.5m", with one decimal rounded
     * by String.format.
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

    /**
     * Trims, then requires 1 to 20 ASCII letters, digits or underscores, so a space inside the
     * name fails.
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 1 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    public long getGiftCoinCost(int giftCoin, int giftCount) {
        return (long) Math.max(giftCoin, 0) * Math.max(giftCount, 1);
    }

    /**
     * matches() tests the whole string: exactly 11 digits, a leading 1, and a second digit from 3
     * to 9.
     */
    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + formatter.format(new Date(expireTime));
    }

    /**
     * Twenty or more greetings always block. Below that, ten seconds must have passed since the
     * last one.
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int greetedCount) {
        if (greetedCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }

    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        float average = total / (float) months;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * Blank or unparsable text falls back to 1. A parsed zero or negative value is returned as it
     * is.
     */
    private static int parseGiftCount(String count) {
        if (count == null || count.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Needs exactly six characters, each passing Character.isDigit, which also accepts digits from
     * other scripts.
     */
    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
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
     * Both bounds are inclusive: 1 to 60 s here, and 1 to 15 s for the voice check below.
     */
    private static boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 60 * 1000L;
    }

    private boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 15 * 1000L;
    }
}
