/*
 * Validates user input and turns raw numbers, times and type codes into short display strings. No
 * method calls another, and the class keeps no instance state beyond one length constant, so calls
 * can come in any order. Time-based checks read System.currentTimeMillis() on every call, so their
 * results change as the clock moves. Numbers are formatted with Locale.US so the decimal mark is
 * always a dot, while date patterns follow the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** 校验与格式化 */
public class MemoryValidator {

    /**
     * Null becomes an empty string, and a maxLength of zero or less turns the cut off; otherwise
     * the first maxLength characters are kept and "..." is appended, so "abcdefgh" with 5 gives
     * "abcde...", which is eight characters long.
     */
    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * The float division keeps the fraction before rounding to one decimal, so 10 over 3 months
     * gives "3.3"; zero or negative months return "0" instead of dividing.
     */
    private static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /**
     * The 2 to 20 length bound applies to the trimmed text, and matches() must cover the whole
     * string, so any inner space, hyphen or non-ASCII letter fails.
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Both limits must pass: fewer than 5 sends today and at least 10 seconds since lastSendTime,
     * a gap that a lastSendTime of 0 always meets.
     */
    protected boolean canSendGreeting(long lastSendTime, int todayCount) {
        if (todayCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000;
    }

    /**
     * The percent is clamped to 0..100 first, and integer division drops the remainder, so 199 at
     * 85 gives 16915 / 100 = 169.
     */
    public static int calculateDiscountPrice(int basePrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return basePrice * safePercent / 100;
    }

    /**
     * Blank or null text is accepted only with at least one image; otherwise the trimmed text must
     * be at most 200 characters, whatever the image count.
     */
    public boolean checkPostContent(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 200;
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        final String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        final int[] startDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // startDay holds, for each month, the day its second sign begins; before that day the
        // previous sign is used. Month 3, day 25 reaches 21, so index 3 gives Aries; month 12, day
        // 25 gives 12, which % 12 wraps to Capricorn.
        int index = day < startDay[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        final String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        final int[] startDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Same lookup as resolveZodiacSign: month 1, day 10 is below 20, so index 0 gives
        // Capricorn.
        int index = day < startDay[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    public static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming so the digest stays on one line; past 21
        // characters only the first 21 are kept, plus "...".
        String flat = content.replace("\n", " ").trim();
        if (flat.length() > 21) {
            return flat.substring(0, 21) + "...";
        }
        return flat;
    }

    public static String getGenderText(String gender) {
        // equalsIgnoreCase accepts null, so null and anything other than "M" or "F" in either case
        // fall through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public String formatMessageTime(long time) {
        long now = System.currentTimeMillis();
        // Whole units are truncated, so 90 minutes back gives "1 h ago"; a time in the future
        // makes diff negative and also yields "just now". A day or more shows month, day and
        // 24-hour time.
        long diff = now - time;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(time));
    }

    public String buildUserTagText(String[] hobbies) {
        if (hobbies == null || hobbies.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped and kept ones trimmed, and the loop stops after 4, so
        // {" a", "", "b"} gives "a / b".
        for (String item : hobbies) {
            if (item == null || item.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(item.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    private String formatCallDuration(int seconds) {
        // Negative input counts as 0; the hour field appears only when nonzero, so 3725 gives
        // "1:02:05" and 65 gives "01:05".
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    protected String formatPriceText(long amountCent) {
        String text = String.format(Locale.US, "%.2f", amountCent / 100d);
        // An exact whole amount drops ".00": 1200 cents gives "12", while 1250 stays "12.50".
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        // From 1000 the count is scaled with one decimal, so 1500 gives "1.5k", and from 10000 it
        // takes the "w" suffix, so 25000 gives "2.5w".
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    protected String resolveMessageDigest(int messageType) {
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
            // Codes other than 1 to 5 return an empty string.
            default:
                return "";
        }
    }

    private String getMemberExpireText(long expireTime) {
        // Non-positive timestamps return an empty string; others are formatted as year.month.day.
        if (expireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Maximum trimmed length of moment text, used only by isMomentContentValid.
     */
    private static final int MOMENT_MAX_LENGTH = 300;

    /**
     * Same rule as checkPostContent but capped at MOMENT_MAX_LENGTH characters.
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= MOMENT_MAX_LENGTH;
    }

    protected long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before dividing rounds partial minutes up, so 61 seconds bills 2 minutes; a
        // non-positive duration or price costs 0.
        long durationMinutes = (durationSeconds + 59) / 60;
        return durationMinutes * pricePerMinute;
    }

    public static boolean canRecallMessage(long sendTimeMs) {
        if (sendTimeMs <= 0) {
            return false;
        }
        // The 5-minute window includes its end; a send time in the future also passes, since the
        // difference is negative.
        return System.currentTimeMillis() - sendTimeMs <= 5 * 60 * 1000;
    }

}
