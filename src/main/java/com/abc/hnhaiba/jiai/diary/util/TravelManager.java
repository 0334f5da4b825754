/*
 * Formats chat and profile values for display, such as relative time labels, like and fan counts,
 * VIP badges, masked phone numbers, trimmed previews and zodiac signs. It also checks small rules
 * such as SMS code shape, the recall window and whether a gift is affordable. The class has no
 * fields, so each method depends only on its arguments and, for time-based ones, the system clock
 * and the default time zone or locale. No method calls another.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelManager {
    /**
     * Null or empty ids never qualify; any other id qualifies when it has the "system_" prefix or
     * equals the literal "10000" exactly.
     */
    private static boolean isOfficialAccount(String userId) {
    if (userId == null || userId.isEmpty()) {
        return false;
    }
    return userId.startsWith("system_") || "10000".equals(userId);
}
    /**
     * Counts whole years from birthday (epoch millis) to now in the default time zone, and a
     * non-positive input gives 0. For a birthday on 15 June 2000 checked on 1 June 2024, the year
     * difference is 24 and the month check lowers it to 23.
     */
    private static int getAgeFromBirthday(long birthday) {
    if (birthday <= 0) {
        return 0;
    }

    Calendar now = Calendar.getInstance();
    Calendar birth = Calendar.getInstance();
    birth.setTimeInMillis(birthday);

    int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
    // A birthday whose month and day are still ahead of today has not yet added a year.
    if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
            || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
            && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
        age--;
    }

    // A birthday in the future would give a negative difference, so the result is clamped to 0.
    return Math.max(age, 0);
}
    /**
     * Sorts the time elapsed since timestamp into bands of under a minute, whole minutes, whole
     * hours, and otherwise a calendar date. For 125,000 ms, 125000 / 60000 = 2 gives "2 min ago".
     * A future timestamp gives a negative duration and lands in "just now".
     */
    private static String getChatTimeLabel(long timestamp) {
    long duration = System.currentTimeMillis() - timestamp;
    if (duration < 60_000L) {
        return "just now";
    }
    if (duration < 3_600_000L) {
        return (duration / 60_000L) + " min ago";
    }
    if (duration < 86_400_000L) {
        return (duration / 3_600_000L) + " h ago";
    }
    // A new SimpleDateFormat is built on each call because that class is not thread-safe and must
    // not be shared between threads.
    return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
}
    /**
     * The percent is clamped to 0..100 before multiplying, and integer division truncates, so 199
     * at 85 gives 16915 / 100 = 169.
     */
    private static int getVipPackagePrice(int originalPrice, int discountPercent) {
    int safeDiscount = Math.max(0, Math.min(100, discountPercent));
    return originalPrice * safeDiscount / 100;
}
    private static boolean canLoadMore(int currentCount, int totalCount) {
    // True while currentCount is below a positive totalCount; a total of zero or less always gives
    // false.
    return totalCount > 0 && currentCount < totalCount;
}
    private static boolean hasMoreData(int currentCount, int totalCount) {
    return totalCount > 0 && currentCount < totalCount;
}
    protected String getLastMessageDigest(String text) {
    if (text == null) {
        return "";
    }
    // Newlines become spaces before trimming, so the 20-character cut works on a single line; a
    // 25-character text keeps its first 20 characters plus "...".
    String digest = text.replace("\n", " ").trim();
    if (digest.length() > 20) {
        return digest.substring(0, 20) + "...";
    }
    return digest;
}
    /**
     * A non-positive previous time marks the first message and always gets a divider; after that,
     * only a gap of more than five minutes in either direction does.
     */
    private boolean shouldShowTimeDivider(long previous, long current) {
    if (previous <= 0) {
        return true;
    }
    return Math.abs(current - previous) > 5 * 60 * 1000L;
}
    private boolean isMessageRecallable(long sendTime) {
    if (sendTime <= 0) {
        return false;
    }
    // Recall stays allowed up to and including exactly two minutes after sending.
    return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
}
    /**
     * Non-positive counts give an empty string. Counts up to 999 print as they are, 1000 to 9999
     * are divided by 1000 with a "k" suffix, and larger ones are divided by 10,000 with a "w"
     * suffix, so 2300 gives "2.3k" and 12345 gives "1.2w". Locale.US keeps the decimal point a
     * dot.
     */
    private String formatLikeCount(int count) {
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
     * Types 1 to 5 map to bracketed labels, and 0 or any other value gives an empty string.
     */
    protected String getMessageTypeLabel(int messageType) {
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
        case 0:
        default:
            return "";
    }
}
    /**
     * Null gives "", and a non-positive maxLength turns truncation off. Otherwise a longer name
     * keeps maxLength characters plus "...", so "travelbuddy" with 6 gives "travel...".
     */
    public static String ellipsizeNickname(String nickname, int maxLength) {
    if (nickname == null) {
        return "";
    }
    if (maxLength <= 0 || nickname.length() <= maxLength) {
        return nickname;
    }
    return nickname.substring(0, maxLength) + "...";
}
    /**
     * Levels 1 and 2 have fixed names, and 3 or above append the number, so 4 gives "SVIP4".
     */
    protected String resolveVipBadge(int vipLevel) {
    if (vipLevel <= 0) {
        return "";
    }
    if (vipLevel == 1) {
        return "VIP";
    }
    if (vipLevel == 2) {
        return "SVIP";
    }
    return "SVIP" + vipLevel;
}
    /**
     * Null and strings under 7 characters come back unchanged. Longer ones keep the first three
     * and last four characters around "****", so "12345678901" becomes "123****8901".
     */
    public static String formatDisplayPhone(String phone) {
    if (phone == null || phone.length() < 7) {
        return phone;
    }
    return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
}
    public boolean checkSmsCode(String code) {
    if (code == null || code.length() != 6) {
        return false;
    }
    // Character.isDigit also accepts non-ASCII digits, not only 0-9.
    for (int index = 0; index < code.length(); index++) {
        if (!Character.isDigit(code.charAt(index))) {
            return false;
        }
    }
    return true;
}
    /**
     * Uses the same rule as shouldShowTimeDivider, but with a ten-minute gap.
     */
    protected boolean needShowMessageTime(long previous, long current) {
    if (previous <= 0) {
        return true;
    }
    return Math.abs(current - previous) > 10L * 60L * 1000L;
}
    /**
     * Works like formatLikeCount, except that a non-positive count shows "0" instead of an empty
     * string.
     */
    private static String formatFansCount(int count) {
    if (count <= 0) {
        return "0";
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
     * The day is not range-checked.
     */
    public static String resolveZodiacSign(int month, int day) {
    if (month < 1 || month > 12) {
        return "";
    }
    String[] names = {
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
    };
    // first day of the next sign within each month
    int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    // Before the boundary day the sign is names[month - 1], and from that day on it is the next
    // entry. March 25 moves from index 2 to 3, giving "Aries". December 25 gives 12 % 12 = 0, so
    // it wraps to "Capricorn".
    int index = month - 1;
    if (day >= days[index]) {
        index = month;
    }
    return names[index % 12];
}
    /**
     * Surrounding whitespace is ignored. Null, blank or non-numeric text gives 0, and so does a
     * number outside int range, because it throws NumberFormatException.
     */
    public int parseUserLevel(String level) {
    if (level == null || level.trim().isEmpty()) {
        return 0;
    }
    try {
        return Integer.parseInt(level.trim());
    } catch (NumberFormatException e) {
        return 0;
    }
}
    public boolean canAffordGift(long balance, int price, int count) {
    // Casting to long before multiplying keeps price * count from overflowing int.
    return balance >= (long) price * count;
}
}
