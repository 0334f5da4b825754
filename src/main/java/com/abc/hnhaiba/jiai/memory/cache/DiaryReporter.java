/*
 * Formats text for messages, posts, tags, calls, ages, badges, VIP levels and gift costs, and
 * checks nicknames and gift balances. Each method stands alone: none reads fields or calls
 * another, so the order of calls does not matter. The time-based methods read the system clock or
 * the default Calendar on every call, so repeated calls can return different results.
 */
package com.abc.hnhaiba.jiai.memory.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryReporter {

    private static String formatMessageTime(long timestamp) {
        long currentTime = System.currentTimeMillis();
        long span = currentTime - timestamp;
        // Under a minute gives "just now", under an hour gives minutes, under a day gives hours,
        // and anything older gives "MM-dd HH:mm"; 3,700,000 ms gives "1 h ago".
        if (span < 60 * 1000) {
            return "just now";
        }
        if (span < 60 * 60 * 1000) {
            return (span / (60 * 1000)) + " min ago";
        }
        if (span < 24 * 60 * 60 * 1000) {
            return (span / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of 0 or less keeps the full name; otherwise the result is cut to maxLength
        // characters plus "...".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private String buildUserTagText(String[] tags) {
        // A null or empty array gives an empty string.
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without being counted, so the result holds up to
            // three trimmed tags: {" a ", null, "", "b", "c", "d"} gives "a, b, c".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(", ");
                builder.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return builder.toString();
    }

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int minLength = 1;
        int maxLength = 16;
        // The length is checked after trimming: 1–16 characters, all ASCII letters, digits or
        // underscore.
        if (trimmed.length() < minLength || trimmed.length() > maxLength) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public int getAgeFromBirthday(long birthdayTime) {
        // A timestamp of zero or less is treated as missing and gives age 0.
        if (birthdayTime <= 0) return 0;
        Calendar calendar = Calendar.getInstance();
        Calendar birthdayCalendar = Calendar.getInstance();
        birthdayCalendar.setTimeInMillis(birthdayTime);
        int age = calendar.get(Calendar.YEAR) - birthdayCalendar.get(Calendar.YEAR);
        // Subtracts a year when today's month and day have not yet reached the birthday's. A birthday
        // in the future is clamped to 0.
        if (calendar.get(Calendar.MONTH) < birthdayCalendar.get(Calendar.MONTH)
                || (calendar.get(Calendar.MONTH) == birthdayCalendar.get(Calendar.MONTH)
                && calendar.get(Calendar.DAY_OF_MONTH) < birthdayCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String getPostTimeText(long postTime) {
        Calendar today = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);
        // A different calendar year always shows the full date, even for a post made on Dec 31 and
        // viewed on Jan 1.
        if (today.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fullDateFormat.format(postCalendar.getTime());
        }
        // Within the same year, a difference of 0 gives the time of day and 1 gives "yesterday".
        // Any other value, including a negative one from a future post, gives "MM-dd".
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCalendar.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(postCalendar.getTime());
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces",
                "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"
        };
        // On or after the boundary day the next sign is chosen, and month % 12 wraps December to
        // Capricorn; (12,25) gives index 0.
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= boundaryDays[index]) {
            index = month % 12;
        }
        return signs[index];
    }

    public boolean needShowVipDialog(long expireTimeMs) {
        long now = System.currentTimeMillis();
        long diff = expireTimeMs - now;
        // True for expiry up to 604,800,000 ms (7 days) ahead; a time already passed gives false.
        return diff > 0 && diff <= 604800000;
    }

    private String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Zero or negative gives an empty string, and counts above 99 show as "99+".
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private static long getMinuteCharge(int seconds, int costPerMinute) {
        if (seconds <= 0 || costPerMinute <= 0) return 0;
        // Partial minutes are rounded up, so 61 s is billed as 2 minutes; the cast to long comes
        // before the multiplication so the product cannot overflow int.
        int minute = (seconds + 59) / 60;
        return (long) minute * costPerMinute;
    }

    public static long getGiftCoinCost(int giftNum, int perPrice) {
        // Negative counts become 0 and the unit price is at least 1; the long cast widens before
        // multiplying.
        return (long) Math.max(giftNum, 0) * Math.max(perPrice, 1);
    }

    public static int getIntimacyLevel(int intimateValue) {
        // Counts thresholds reached in order and stops at the first one missed: 250 passes 10, 78
        // and 239, so the result is 3.
        int[] levels = {10, 78, 239, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimateValue >= levels[i]) level++;
            else break;
        }
        return level;
    }

    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public static String formatCallDuration(int seconds) {
        // Negative seconds become 0; 3725 gives "1:02:05" and 125 gives "02:05", with hours shown
        // only when nonzero.
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    protected String getVipLevelName(int level) {
        // 1 gives "VIP", 2 gives "SVIP", and higher levels add the number, so 3 gives "SVIP3".
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    private static boolean isMemberExpired(long endTimeMs) {
        // An end time of zero or less counts as expired; an end time equal to now does not yet.
        return endTimeMs <= 0 || endTimeMs < System.currentTimeMillis();
    }

    private static int parseGiftCount(String countString) {
        // Null, blank or unparseable text gives 1; parsed values, including 0 and negatives, are
        // returned as they are.
        if (countString == null || countString.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(countString.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static int resolveClosenessLevel(int intimateValue) {
        // Uses the same counting as getIntimacyLevel with a different second and third threshold,
        // so 80 gives 2 here but 2 there as well, while 75 gives 2 here and 1 there.
        int[] levels = {10, 72, 259, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimateValue >= levels[i]) level++;
            else break;
        }
        return level;
    }

    public static int calculateGridColumns(int imageCount) {
        // Zero or one image uses 1 column, 2 or 4 use 2 columns, and all other counts use 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private boolean canAffordGift(long balance, int giftNum, int perPrice) {
        // Unlike getGiftCoinCost, nothing is clamped here, so a negative count or price gives a
        // negative cost.
        long totalCost = (long) giftNum * perPrice;
        return balance >= totalCost;
    }
}
