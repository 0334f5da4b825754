/*
 * Turns raw numbers, ids and epoch-millisecond times into short display strings and yes/no
 * decisions for user-facing screens. The class holds no fields, and none of its methods calls
 * another, so each one can be changed on its own. Methods that read System.currentTimeMillis,
 * Calendar.getInstance or SimpleDateFormat depend on the device clock and default time zone, so
 * the same input can give a different result later. Number output uses Locale.US, so decimals
 * always use a dot.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelController {

    /**
     * Negative input yields an empty string. Below 1000 the value is truncated to whole metres, so
     * 999.9 gives "999m". From 1000 up it is shown in kilometres with one decimal, so 2340 gives
     * "2.3km".
     */
    public String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        double km = distanceMeters / 1000d;
        return String.format(Locale.US, "%.1fkm", km);
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches ids that carry the "sys_" prefix or equal "10001" exactly. The null and empty
        // check above keeps startsWith from running on a null reference.
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns the limit off. Otherwise "abcdef" with maxLength 3
        // becomes "abc...", so the result can be three characters longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Zero and negative counts give "". Below 1000 the exact number is shown. Below 10000 it gets
     * one decimal and "k", so 1234 gives "1.2k". Above that it gets one decimal and "w", so 12345
     * gives "1.2w".
     */
    public static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    public static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("system_") || "8888".equals(userId);
    }

    /**
     * Codes 1 to 5 map to bracketed labels, and every other code, including 0 and negatives,
     * yields an empty string.
     */
    public static String getMessageTypeLabel(int messageType) {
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

    private static boolean canRecallMessage(long createTime) {
        if (createTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The recall window is two minutes, inclusive. A createTime in the future gives a negative
        // difference, so it also passes.
        return now - createTime <= 2 * 60 * 1000L;
    }

    /**
     * Five or more greets today block the greet whatever the time. Otherwise at least 10 seconds
     * must have passed since lastGreetTime.
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCountToday) {
        if (greetCountToday >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10_000L;
    }

    public static int calculateExpPercent(long currentExp, long levelExpStart, long levelExpEnd) {
        if (levelExpEnd <= levelExpStart) {
            return 100;
        }
        // Progress within the level is scaled to 0–100 with integer division. For example,
        // currentExp 150 in a 100–300 level gives 50*100/200 = 25. Values outside the level are
        // clamped, and an empty or inverted range counts as full.
        long percent = (currentExp - levelExpStart) * 100 / (levelExpEnd - levelExpStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public static String getOnlineStatusText(long lastOnlineTime) {
        // Minutes are truncated, so 4 min 59 s still reads "Online" and 90 minutes reads "Active 1
        // h ago". A future lastOnlineTime gives a negative difference and also reads "Online". A
        // gap of 24 hours or more reads "Offline".
        long diffMinutes = (System.currentTimeMillis() - lastOnlineTime) / (60 * 1000);
        if (diffMinutes < 5) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        if (value.length() < 2 || value.length() > 16) {
            return false;
        }
        // Length is checked on the trimmed value and must be 2 to 16 characters. Only ASCII
        // letters, digits and underscore pass, so any inner space or non-ASCII character fails.
        return value.matches("[A-Za-z0-9_]+");
    }

    private boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // A timestamp is shown for the first message, where previousTime is not positive. It is
        // also shown when more than three minutes separate two messages, in either order.
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000L;
    }

    public static boolean needShowVipDialog(long vipExpireTime) {
        long remaining = vipExpireTime - System.currentTimeMillis();
        // True only within the seven days before expiry. An expiry that has already passed, or one
        // further away, gives false.
        return remaining > 0 && remaining <= 7 * 24 * 60 * 60 * 1000L;
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutoffs = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
        int index = month - 1;
        // Each month has a day cutoff. Days before it keep the sign at index month-1, and later
        // days take the next sign. March 25 has index 2 and cutoff 21, so it moves to index 3,
        // "Aries". December 25 wraps to 12 % 12 = 0, "Capricorn". The day is not checked against
        // the month's length.
        int actualIndex = day < cutoffs[index] ? index : (month % 12);
        return names[actualIndex % 12];
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // A negative offset or page size counts as 0. Offset 20 with size 10 gives 30, and offset
        // -5 with size 10 gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static String getAveragePerMonth(int totalCount, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so 7 over 2 months gives "3.5". Zero or negative
        // months return "0" before any division.
        return String.format(Locale.US, "%.1f", totalCount / (float) months);
    }

    private static String formatConversationTime(long messageTime) {
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        // Under a minute reads "just now", under an hour reads whole minutes, and under a day
        // reads whole hours. Older times show a full local yyyy-MM-dd date, and future times also
        // read "just now".
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // Subtract a year when this year's month and day have not yet reached the birth month and day.
        if (now.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in a later year than now gives a negative difference, which this clamps to 0.
        return Math.max(age, 0);
    }

    protected String formatMomentPublishTime(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // Posts from another calendar year show the full date. Within the same year, the
        // day-of-year difference picks the time for today, "yesterday" for the day before, and
        // month-day otherwise. On January 1, a post from December 31 differs in year, so it gets
        // the full date.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(post.getTime());
    }

    public String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values print as "0". For example, 1500 gives "1.5k" and 2500000 gives
            // "2.5m".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000d);
    }
}
