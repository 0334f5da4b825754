/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text for a social
 * chat UI, and that check user input against fixed limits. Every method stands alone with no
 * fields or shared state, so they can be called in any order. The time-based methods read the
 * system clock or the default calendar and time zone, so their results depend on when they run.
 * Number formatting uses Locale.US so the decimal mark is always a dot.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoupleParser {

    /**
     * Liking adds one, and unliking takes one off but never goes below zero, so (0, false) gives
     * 0.
     */
    protected int updatePraiseCount(int count, boolean praised) {
        if (praised) return count + 1;
        return Math.max(0, count - 1);
    }

    /**
     * Negative input is treated as zero, and the hour field appears only from one hour up; 3725
     * gives 1:02:05, while 125 gives 02:05.
     */
    protected String formatVoiceDuration(int seconds) {
        int sec = Math.max(seconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    private static boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive, so exactly 2000 ms and exactly 60000 ms pass.
        return durationMs >= 2000 && durationMs <= 60000;
    }

    private static long getGiftCoinCost(int priceCoin, int count) {
        // Widening to long before multiplying keeps the product from wrapping in int; a negative
        // price counts as 0 and a count below 1 counts as 1, so (50, 0) costs 50.
        return (long) Math.max(priceCoin, 0) * Math.max(count, 1);
    }

    private String formatWealthValue(long coin) {
        // Below 1000 the value is printed whole, with negatives shown as 0; 1500 gives 1.5k and
        // 2500000 gives 2.5m.
        if (coin < 1000) return String.valueOf(Math.max(coin, 0));
        if (coin < 1000 * 1000) return String.format(Locale.US, "%.1fk", coin / 1000.0);
        return String.format(Locale.US, "%.1fm", coin / (1000.0 * 1000.0));
    }

    public String formatDistance(double distanceMeters) {
        // Negative distances give empty text, values under 1000 are truncated to whole metres
        // (999.9 gives 999m), and larger ones use one-decimal km (1500 gives 1.5km).
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    public String formatUnreadCount(int count) {
        // A count of zero or less gives empty text so no badge shows, and anything above 99 is
        // capped at "99+".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private String formatFansCount(int count) {
        // The "w" suffix counts ten-thousands, so 2500 gives 2.5k and 12345 gives 1.2w; zero or
        // less gives empty text.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division gives whole minutes, so 90 minutes reads "Active 1 h ago". A future
        // timestamp makes mins negative and therefore reads Online.
        long mins = diff / 60000;
        if (mins < 3) return "Online";
        if (mins < 60) return "Active " + mins + " min ago";
        if (mins < 1440) return "Active " + (mins / 60) + " h ago";
        return "Offline";
    }

    private String getGenderText(String gender) {
        // equalsIgnoreCase returns false for null, so null or any other code falls through to
        // Unknown.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels from 3 up append the number, so 3 gives SVIP3.
        return "SVIP" + level;
    }

    private boolean isMemberExpired(long expireTime) {
        // A non-positive expiry is always treated as expired, whatever the clock says.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    // Thresholds are ascending, so the level is the number of thresholds reached.
    public int resolveClosenessLevel(int closeness) {
        // For example, closeness 300 reaches 10, 60 and 249, which gives level 3; the highest
        // possible level is 5.
        int level = 0;
        int[] thresholds = {10, 60, 249, 520, 1314};
        for (int t : thresholds) {
            if (closeness >= t) level++;
        }
        return level;
    }

    public static String getPrivateChatId(String userA, String userB) {
        // Ordering the two ids with compareTo makes the result the same for either argument order,
        // so ("b", "a") gives "a-b".
        if (userA == null || userB == null) return "";
        if (userA.compareTo(userB) < 0) return userA + "-" + userB;
        return userB + "-" + userA;
    }

    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // A negative offset or page size counts as 0, so the offset never moves backwards.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static String getPostTimeText(long postTime) {
        Calendar today = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // Posts from another calendar year show the full date, so a post from the last day of a
        // year, viewed the next day, shows yyyy-MM-dd and not "yesterday".
        if (today.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Day-of-year difference in the default time zone; 0 shows the time, 1 shows "yesterday",
        // and any other value shows month and day.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Surrounding spaces are trimmed away, but inner spaces fail the pattern; only 1 to 20
        // ASCII letters, digits or underscores pass.
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public static boolean checkMobileNumber(String mobile) {
        // matches() must cover the whole string: exactly 11 digits, starting with 1 and then a
        // digit from 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public int parseUserLevel(String text) {
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            // Integer.parseInt accepts a sign, so "-3" returns -3 and "+5" returns 5; text that is
            // not a number or is out of int range falls to the catch and gives 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean canRecallMessage(long sentTime) {
        // A non-positive send time is never recallable; otherwise the window is two minutes,
        // inclusive.
        if (sentTime <= 0) return false;
        return System.currentTimeMillis() - sentTime <= 2 * 60 * 1000;
    }
}
