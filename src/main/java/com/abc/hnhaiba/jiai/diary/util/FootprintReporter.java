/*
 * Stateless helpers that turn raw timestamps, counts, prices and strings into display text or
 * yes/no rule checks. The class has no fields, so each method reads only its arguments and, for
 * the time-based checks, the current clock through System.currentTimeMillis or
 * Calendar.getInstance. No method calls another, so each one can be changed or called on its own,
 * in any order.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintReporter {

    /**
     * Takes epoch milliseconds, and a zero or negative value means no birthday, which gives 0.
     * Fields are read in the default time zone. Example: a birth month of December checked in
     * June, 24 calendar years later, gives 24, and then 23 because June is before December.
     */
    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off while today's month and day have not yet reached the birth
        // month and day.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future makes the year difference negative, so it is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * Checks the trimmed value, so spaces around the name are allowed and not counted. The name
     * needs 1 to 16 ASCII letters, digits or underscores. Example: " ab_1 " trims to "ab_1", which
     * has length 4 and passes.
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 1 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * True while no more than two minutes (120000 ms) have passed since sendTime, with the
     * boundary included. A non-positive sendTime counts as unknown and gives false.
     */
    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * Five greets in the day block further greets whatever the time. Otherwise at least 60 s must
     * have passed, so a lastGreetTime of 0 passes at once.
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int dailyGreetCount) {
        if (dailyGreetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000L;
    }

    /**
     * Gives 0 for null, blank or non-numeric text, and for numbers outside int range, because
     * parseInt throws on those. Surrounding whitespace is trimmed before parsing.
     */
    private int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Joins at most the first three non-blank tags, each trimmed, with ", ". Null and blank
     * entries are skipped and don't count toward the three. Example: {" a", null, "", "b", "c",
     * "d"} gives "a, b, c".
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes only before the second and later tags, so there is no leading or
            // trailing comma.
            if (added > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            added++;
            if (added >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    private String buildNotificationContent(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the text shows on one line. Past 15
        // characters, the first 15 are kept and "..." is added.
        String content = rawContent.replace("\n", " ").trim();
        if (content.length() > 15) {
            return content.substring(0, 15) + "...";
        }
        return content;
    }

    public static String formatCallDuration(int totalSeconds) {
        // A negative input becomes 0. Hours show only when there is at least one: 3725 s gives
        // "1:02:05" and 125 s gives "02:05". Locale.US keeps ASCII digits.
        int value = Math.max(totalSeconds, 0);
        int hours = value / 3600;
        int minutes = (value % 3600) / 60;
        int seconds = value % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    protected long getGiftCoinCost(int giftCount, int giftUnitPrice) {
        // A count below 0 becomes 0 and a price below 1 becomes 1, so 3 gifts at price 0 cost 3.
        // The cast to long before multiplying keeps the product of two ints from overflowing.
        return (long) Math.max(giftCount, 0) * Math.max(giftUnitPrice, 1);
    }

    /**
     * 1 gives "VIP" and 2 gives "SVIP". Any higher level gives "SVIP" plus the number, so 5 gives
     * "SVIP5". Zero or negative gives empty text.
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


    public long calculateGiftTotal(int giftCount, int giftUnitPrice) {
        // Same clamping and long multiplication as getGiftCoinCost, so the two give equal results
        // for the same inputs.
        return (long) Math.max(giftCount, 0) * Math.max(giftUnitPrice, 1);
    }


    private static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds any started minute up: at price 10, 61 s gives (61+59)/60 = 2 minutes, which
        // costs 20, while exactly 60 s gives 119/60 = 1.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Same round-up as getMinuteCharge, so 1 s is billed as a full minute.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // Stricter than isValidNickname: it needs 2 to 12 characters after trimming, from the same
        // character set.
        return value.length() >= 2 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static int calculateVipLeftDays(long expireTime) {
        long leftMillis = expireTime - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        // Partial days round up: 1 ms left gives 1, exactly 24 h gives 1, and 24 h plus 1 ms gives
        // 2. Expired or expiring now gives 0.
        return (int) ((leftMillis + 24L * 60L * 60L * 1000L - 1L) / (24L * 60L * 60L * 1000L));
    }

    private String getUnreadBadgeText(int unreadCount) {
        // Empty text hides the badge when the count is zero or negative. Above 999 the text is
        // capped at "999+".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }


    public static int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        // An empty or inverted range counts as full. Otherwise the result is the floored percent
        // within the range, clamped to 0..100. Example: 150 exp between 100 and 300 gives
        // 50*100/200 = 25.
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp)));
    }

    private String getPostTimeText(long timestamp) {
        // Compares calendar fields in the default time zone, not elapsed time. Another year shows
        // the full date and the same day shows HH:mm. The previous day of the year shows
        // "yesterday". Any other day of the same year, future days included, shows MM-dd.
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        int postYear = postTime.get(Calendar.YEAR);
        int nowYear = now.get(Calendar.YEAR);
        if (nowYear != postYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        int dayDelta = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDelta == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        }
        if (dayDelta == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }


    public static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        // Ordering the two ids with compareTo gives both users the same id whatever the argument
        // order, so ("b","a") and ("a","b") both give "a:b". Null on either side gives empty text.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + ":" + uid2;
        }
        return uid2 + ":" + uid1;
    }
}
