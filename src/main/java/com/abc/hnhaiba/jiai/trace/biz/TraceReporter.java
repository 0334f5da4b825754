/*
 * Parses and formats values for display: integers from text, compact counts, body and gender text,
 * private chat keys, per-minute charges, gift totals, ages, sign names, links and message
 * previews. The class has no fields, and no method calls another. getPostTimeText,
 * getAgeFromBirthday and canSendGreeting read the current clock. Dates use the default time zone
 * and locale, so results depend on the time of the call and on device settings.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TraceReporter {

    private int parseSafeInt(String text) {
        // Null, blank, decimal and out-of-range text all give 0: " 42 " gives 42, while "4.2" and
        // "99999999999" give 0 through the caught exception.
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String formatWealthValue(long value) {
        // Negative values print as "0". From 1000 the value is shown in thousands, then millions,
        // with one decimal: 1500 gives "1.5k" and 2,340,000 gives "2.3m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            // The separator appears only when height was written: (170, 60) gives "170cm | 60kg",
            // (0, 60) gives "60kg", and (0, 0) gives "".
            if (builder.length() > 0) builder.append(" | ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    protected String getPrivateChatId(String myUserId, String otherUserId) {
        if (myUserId == null || otherUserId == null) return "";
        // Lexicographic ordering makes the key the same from either participant's side.
        if (myUserId.compareTo(otherUserId) < 0) {
            return myUserId + ":" + otherUserId;
        }
        return otherUserId + ":" + myUserId;
    }

    protected String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Only calendar days are compared: yesterday 23:59 reads "yesterday" even a minute later.
        // A date in another year takes the earlier full-date branch.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (diffDay == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private static String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    protected long getMinuteCharge(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Rounds up to whole minutes: 61 s bills 2 minutes, and 60 s bills 1.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    private static long calculateGiftTotal(int quantity, int unitPrice) {
        // Quantity is floored at 0 and price at 1. Casting before the multiply keeps the product
        // in long.
        return (long) Math.max(quantity, 0) * Math.max(unitPrice, 1);
    }

    private static long getGiftCoinCost(int quantity, int unitPrice) {
        // The 1L literal makes the price a long, so the multiply is also done in long.
        return Math.max(quantity, 0) * Math.max(unitPrice, 1L);
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] endDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // From endDay onward the next name is used. Day 1 of January keeps index 0 ("Capricorn"),
        // and December 22 wraps from 12 back to 0.
        if (day >= endDay[index]) {
            index = month;
        }
        index = index % 12;
        return names[index];
    }

    private String buildShareLink(String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        // Without a user id the base link is returned with no query added.
        if (userId == null || userId.isEmpty()) return baseUrl;
        String split = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + split + "inviteCode=" + userId;
    }

    /**
     * One year is subtracted when today's month and day are before the birthday's. Non-positive
     * millis and future birthdays give 0.
     */
    public int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String formatVisitorCount(int count) {
        // Zero or negative counts give an empty string, so nothing is shown. 9999 rounds to
        // "10.0k".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String getLastMessageDigest(String content) {
        if (content == null) return "";
        String value = content.replace("\n", " ").trim();
        // Newlines become spaces first, then text longer than 23 characters is cut to 23 and "..."
        // is added, so output is at most 26 characters.
        if (value.length() > 23) {
            return value.substring(0, 23) + "...";
        }
        return value;
    }

    private static int computeLikeCountAfterToggle(int oldCount, boolean like) {
        // Unliking is floored at zero so a count can never turn negative.
        return like ? oldCount + 1 : Math.max(0, oldCount - 1);
    }

    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        String value = content.replace("\n", " ").trim();
        // Same flattening as getLastMessageDigest but cut at 15 characters.
        if (value.length() > 15) {
            return value.substring(0, 15) + "...";
        }
        return value;
    }

    public static boolean canSendGreeting(long lastSendTime, int sentCount) {
        // Ten sends stop further greetings no matter how much time has passed. Otherwise at least
        // 10,000 ms must have passed since the last send.
        if (sentCount >= 10) return false;
        return System.currentTimeMillis() - lastSendTime >= 10_000L;
    }

    private boolean isBalanceEnough(long balance, int quantity, int unitPrice) {
        // The cast makes the multiply run in long.
        return balance >= (long) quantity * unitPrice;
    }
}
