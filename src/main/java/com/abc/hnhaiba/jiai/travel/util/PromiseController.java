/*
 * Stateless helpers for share links, chat lists, levels, verification codes, paging and voice
 * messages. The class has no fields, so the methods can be called in any order. Time checks
 * subtract millisecond epoch timestamps from the current system clock on each call, and date text
 * uses the default time zone and locale. Missing or bad input generally yields an empty string, 0,
 * 1 or false rather than an exception.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseController {
    /**
     * Adds the code as a query parameter, using "&" when the URL already contains "?": "/s?x=1"
     * with "K9" gives "/s?x=1&inviteCode=K9". The code is appended as given, without URL encoding.
     * An empty URL gives empty text, and an empty code returns the URL unchanged.
     */
    public static String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * Writes only the positive values and puts " | " between them: (170, 55) gives "170cm | 55kg".
     */
    private static String buildBodyInfo(int userHeight, int userWeight) {
        StringBuilder builder = new StringBuilder();
        if (userHeight > 0) {
            builder.append(userHeight).append("cm");
        }
        if (userWeight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(userWeight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Badge text: nothing for zero or less, the exact number up to 99, and "99+" from 100 on.
     */
    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * Picks the coarsest unit that fits the elapsed time, using truncating division: 150000 ms
     * gives "2 min ago". Under a day it shows whole hours, and anything older shows the calendar
     * date. A future timestamp makes diff negative and lands in "just now".
     */
    private String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 1000L * 60L) {
            return "just now";
        } else if (diff < 1000L * 60L * 60L) {
            return (diff / (1000L * 60L)) + " min ago";
        } else if (diff < 1000L * 60L * 60L * 24L) {
            return (diff / (1000L * 60L * 60L)) + " h ago";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(new Date(timestamp));
        }
    }

    /**
     * Gives the truncated percentage of the way from currentLevelExp to nextLevelExp, clamped to
     * 0..100: (250, 200, 300) gives 50 * 100 / 100 = 50. An empty or inverted range reports 100,
     * which also keeps the division from seeing zero.
     */
    protected int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long progress = (currentExp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    /**
     * Accepts exactly four characters, each a digit; null is rejected.
     */
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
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
     * Accepts exactly six digit characters; null is rejected.
     */
    public static boolean isValidVerifyCode(String code) {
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
     * Trims and parses the text. Null, blank or non-numeric input gives 0, while negative numbers
     * pass through unchanged.
     */
    public static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Negative offsets and sizes count as 0: (20, 10) gives 30, and (-5, 10) gives 10.
     */
    public int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Parses like parseGiftCount but falls back to 1 instead of 0.
     */
    public static int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Allows another greeting only while fewer than 5 have been sent and at least 60000 ms have
     * passed since the last one. A lastGreetTime of 0 makes the interval the full clock value, so
     * the time condition passes.
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        long interval = System.currentTimeMillis() - lastGreetTime;
        return greetCount < 5 && interval >= 60L * 1000L;
    }

    /**
     * Counts full years in the default time zone and subtracts one until this year's month and day
     * of birth are reached. Future birthdays clamp to 0.
     */
    private int calculateAge(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /**
     * True only inside the final 24 hours (86400000 ms) before expiry. Memberships already expired
     * or still further away give false.
     */
    public static boolean needShowVipDialog(long expireTimestamp) {
        long diff = expireTimestamp - System.currentTimeMillis();
        return diff > 0L && diff <= 24L * 60L * 60L * 1000L;
    }

    /**
     * Splits the seconds into hours, minutes and seconds, showing hours only when there is at
     * least one: 75 gives "01:15" and 3725 gives "1:02:05". Negative input counts as 0 and gives
     * "00:00".
     */
    public static String formatVoiceDuration(int durationSeconds) {
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Collects the ASCII letters, digits and underscores after each '#', in order and with repeats
     * kept: "go #trip_1 #trip_1" gives {"trip_1", "trip_1"}. The pattern is compiled on each call.
     */
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<String>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * Orders the ids with compareTo and joins them with "_", so both users get the same key:
     * ("u9", "u1") gives "u1_u9". A null on either side gives empty text.
     */
    private String buildConversationKey(String user1Id, String user2Id) {
        if (user1Id == null || user2Id == null) {
            return "";
        }
        if (user1Id.compareTo(user2Id) < 0) {
            return new StringBuilder().append(user1Id).append("_").append(user2Id).toString();
        }
        return new StringBuilder().append(user2Id).append("_").append(user1Id).toString();
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1, so (50, 0) costs 50 and (-5,
     * 3) costs 0. The long product cannot overflow.
     */
    private static long calculateGiftTotal(int giftPrice, int giftNum) {
        int price = Math.max(giftPrice, 0);
        int num = Math.max(giftNum, 1);
        return (long) price * num;
    }

    /**
     * Rounds up to whole minutes: 59 s counts as 1 minute and 61 s as 2. A non-positive duration
     * or price costs 0.
     */
    private long getMinuteCharge(int durationSecond, int minutePrice) {
        if (durationSecond <= 0 || minutePrice <= 0) {
            return 0;
        }
        int minutes = (durationSecond + 59) / 60;
        return (long) minutes * minutePrice;
    }

    public static boolean hasMoreData(int currentCount, int totalCount) {
        // True while currentCount is below totalCount. A total of 0 or less always gives false.
        return totalCount > 0 && currentCount < totalCount;
    }

    /**
     * Accepts 1000 to 30000 ms, both ends included.
     */
    protected boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000L && durationMillis <= 30L * 1000L;
    }
}
