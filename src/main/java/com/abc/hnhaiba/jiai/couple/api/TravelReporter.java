/*
 * Independent helpers that turn raw values into display text for a chat and social app, covering
 * nicknames, message previews, relative times, distances, durations, prices, star signs and
 * counts, and that check SMS codes, phones and post content. The class has no fields and none of
 * its methods calls another, so each result depends only on its arguments. The time-based methods
 * also read System.currentTimeMillis on every call, so their output changes with when they run.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelReporter {
    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns truncation off; otherwise maxLength characters are kept
        // and "..." is appended, so "abcdefgh" with 5 gives "abcde...".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    protected boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A previous time of zero or less counts as no earlier message and forces a divider;
        // otherwise the gap must exceed three minutes in either direction, so 180000 ms gives
        // false and 180001 gives true.
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }

    protected String formatConversationTime(long time) {
        // A future time gives a negative diff and reads "just now"; minutes and hours are
        // truncated by integer division, so 119 minutes prints "1 h ago".
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // Past one day the absolute date is shown in the default locale and time zone; a new
        // SimpleDateFormat is built per call because instances are not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    protected String getLastMessageDigest(String message) {
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line; text over 23
        // characters is cut to 23 plus "...", at most 26 in all.
        String content = message.replace("\n", " ").trim();
        if (content.length() > 23) {
            return content.substring(0, 23) + "...";
        }
        return content;
    }

    private static int calculateExpPercent(long exp, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) {
            return 100;
        }
        // Percent of the way through the level, clamped to 0..100, with an empty or inverted range
        // counting as complete: exp 150 in 100..300 gives 50*100/200 = 25.
        long percent = (exp - levelStart) * 100 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public static boolean checkSmsCode(String code) {
        // Exactly six characters, each passing Character.isDigit.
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

    private static long getGiftCoinCost(int giftCoinPrice, int giftCount) {
        // Negative prices count as 0 and counts below 1 as 1; casting count to long before
        // multiplying keeps the product in long arithmetic.
        int price = Math.max(giftCoinPrice, 0);
        int count = Math.max(giftCount, 1);
        return price * (long) count;
    }

    public int getVipPackagePrice(int basePrice, int discount) {
        // Discount is a percentage clamped to 0..100 and the result truncates: base 199 at 85
        // gives 16915/100 = 169.
        return basePrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    private static boolean canRecallMessage(long sendTime) {
        // Recall is allowed only within two minutes after a positive send time; a future send time
        // also passes because the difference is negative.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    private boolean isValidPhone(String mobile) {
        // String.matches needs the whole string to fit: 11 digits, starting with 1, second digit 3
        // to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        // A post with no text is allowed only if it carries at least one image; with text, only
        // the trimmed length counts, up to 500.
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 500;
    }

    protected String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Below 1000 the metres are truncated, so 999.9 shows "999m"; from 1000 one decimal in
            // km with a dot separator, so 1260 gives "1.3km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0d);
    }

    public String formatCallDuration(int seconds) {
        // Negative input becomes zero; hours are shown only when non-zero, so 3725 gives "1:02:05"
        // and 65 gives "01:05".
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static String getMessageTypeLabel(int messageType) {
        // Types 1 to 5 map to bracketed labels; any other value yields an empty string.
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

    public static String formatVoiceDuration(int seconds) {
        // Same split as formatCallDuration: whole hours, remaining minutes, remaining seconds.
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public int calculateVipLeftDays(long expireTime) {
        // Rounds up, so any part of a day counts as a full day: 25 hours left gives 2; an expiry
        // at or before now gives 0.
        long leftMillis = expireTime - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        long dayMillis = 24L * 60 * 60 * 1000;
        return (int) ((leftMillis + dayMillis - 1) / dayMillis);
    }

    public String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction and the US locale fixes the decimal point: 10 over 3
        // gives "3.3".
        float average = total / (float) months;
        return String.format(Locale.US, "%.1f", average);
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{
                "Capricorn",
                "Aquarius",
                "Pisces",
                "Aries",
                "Taurus",
                "Gemini",
                "Cancer",
                "Leo",
                "Virgo",
                "Libra",
                "Scorpio",
                "Sagittarius"
        };
        // Each entry is the first day of the month that belongs to the next sign; earlier days
        // keep index month-1. Month 1 day 25 gives index 1, Aquarius; month 12 day 25 gives index
        // 12, which % 12 wraps to Capricorn.
        int[] cutDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < cutDays[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    private static String formatCommentCount(int commentCount) {
        // Below 1000 printed as-is, below 10000 with one decimal and "k" (1500 gives "1.5k"), and
        // higher per ten thousand with "w" (25000 gives "2.5w").
        if (commentCount <= 0) {
            return "0";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    public static String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        // Same flattening and trimming as getLastMessageDigest, but the limit is 18 characters.
        String content = message.replace("\n", " ").trim();
        if (content.length() > 18) {
            return content.substring(0, 18) + "...";
        }
        return content;
    }
}
