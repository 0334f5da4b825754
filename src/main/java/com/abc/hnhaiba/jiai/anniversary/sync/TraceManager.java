/*
 * Display helpers for membership, profiles and chats: expiry and charm text, nickname and preview
 * shortening, level progress, age and zodiac, chat ids, image grids and resize URLs, and relative
 * conversation times. There are no fields, so every method depends only on its arguments and, for
 * dates, the system clock and default locale. Several methods share their rules with the other
 * helper classes in this package, but some limits differ, such as recording length and preview
 * length.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceManager {
    public String getMemberExpireText(long vipExpire) {
        if (vipExpire <= 0) {
            return "";
        }
        // Year.month.day in the default time zone. A non-positive expiry gives "".
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpire));
    }

    /**
     * Negative values show as "0", 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    public static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    private String ellipsizeNickname(String nickname, int max) {
        if (nickname == null) {
            return "";
        }
        // Truncates to max characters and adds "..." only when max is positive and the name is
        // longer. A non-positive max returns the full name, and null gives "".
        return max > 0 && nickname.length() > max ? nickname.substring(0, max) + "..." : nickname;
    }

    public String formatDisplayPhone(String phone) {
        // Masks everything between the first three and last four characters. Null or short input
        // is returned as is.
        return phone != null && phone.length() >= 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
    }

    private boolean checkRecordDuration(long durationMs) {
        // Accepts 1 to 60 seconds inclusive, a wider range than the 2 to 30 seconds in the
        // presenter's check.
        return durationMs >= 1000 && durationMs <= 60 * 1000L;
    }

    /**
     * Gives progress within the current level as a whole percent. Start 100, next 200 and current
     * 150 give 50. When the next level is not above the start, it returns 100 so nothing is
     * divided by zero.
     */
    public static int calculateExpPercent(long currentExp, long levelStartExp, long nextLevelExp) {
        if (nextLevelExp <= levelStartExp) {
            return 100;
        }
        // Integer division truncates, so 199 of 200 shows 99. Clamping keeps experience below the
        // start at 0 and experience above the next level at 100.
        long percent = (currentExp - levelStartExp) * 100 / (nextLevelExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces and text over 30 characters is cut to 30 plus "...".
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 30 ? trimmed.substring(0, 30) + "..." : trimmed;
    }

    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Year difference, reduced by one if the birthday month and day have not yet come this
        // year, and held at 0 for future dates.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 850 gives "850", 1200 gives "1.2k", 32000 gives "3.2w", and non-positive counts give "0".
     */
    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Adds the page size to the offset, treating negatives as zero.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // first day of the next sign within each month
        int[] splitDays = {20, 20 - 1, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the month's split day the month's own index is used, and from that day the next
        // one. December from its split day wraps to the first entry.
        int index = month - 1;
        if (day >= splitDays[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    /**
     * Sorted the same way as the controller's conversation key, but joined with "-", so ("b", "a")
     * gives "a-b".
     */
    private static String getPrivateChatId(String userId, String friendId) {
        if (userId == null || friendId == null) {
            return "";
        }
        if (userId.compareTo(friendId) < 0) {
            return userId + "-" + friendId;
        }
        return friendId + "-" + userId;
    }

    /**
     * Two or four images give two columns, at most one gives one, and other counts give three.
     */
    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * One decimal of total over months; non-positive months give "0".
     */
    private static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * Resize parameter joined with "&" or "?". Invalid URL or width returns the URL unchanged.
     */
    public static String appendImageResizeParam(String url, int width) {
        return url != null && !url.isEmpty() && width > 0
                ? url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width : url;
    }

    private static boolean isSystemConversation(String friendId) {
        if (friendId != null && !friendId.isEmpty()) {
            // The fixed id matched here is "8888", unlike "10001" in the presenter's version of
            // this check.
            return friendId.startsWith("sys_") || "8888".equals(friendId);
        }
        return false;
    }

    /**
     * "just now" under a minute, whole minutes under an hour, whole hours under a day, otherwise a
     * year-month-day date. Future times also give "just now".
     */
    protected String formatConversationTime(long conversationTime) {
        long delta = System.currentTimeMillis() - conversationTime;
        if (delta < 60 * 1000L) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000L) {
            return (delta / (60 * 1000L)) + " min ago";
        }
        if (delta < 24L * 60L * 60L * 1000L) {
            return (delta / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(conversationTime));
    }

    public boolean isVipExpired(long vipExpire) {
        // An expiry at or below zero, or before now, counts as expired.
        return vipExpire <= 0 || vipExpire < System.currentTimeMillis();
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // first day of the next sign within each month
        int[] splitDays = {20, 20 - 1, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Month 1, day 19 stays at index 0, "Capricorn", and day 20 moves to "Aquarius". Months
        // outside 1..12 give "".
        int index = month - 1;
        if (day >= splitDays[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    /**
     * Case-insensitive "M" or "F"; anything else, null included, gives "Unknown".
     */
    protected String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }
}
