/*
 * A collection of stateless helpers that turn raw profile, chat, call and membership values into
 * display text, and check user input such as nicknames, phone numbers and voice lengths. The class
 * has no fields, and no method calls another, so they can be called in any order and from any
 * thread. Several read the system clock or the default calendar and locale, so their results
 * depend on when and where they run.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelManager {

    /**
     * Returns 1 for null, blank or unparseable text; values outside the int range also throw
     * NumberFormatException and so give 1.
     */
    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * A maxLength of zero or below disables truncation. A truncated result is maxLength plus the
     * three appended dots, so "abcdef" with 4 gives "abcd...".
     */
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private long calculateCallCost(int seconds, int perMinutePrice) {
        if (seconds <= 0 || perMinutePrice <= 0) {
            return 0;
        }
        // Rounds up to whole minutes: 61 seconds gives (61+59)/60 = 2 minutes, so the cost is
        // twice the per-minute price.
        long minutes = (seconds + 59) / 60;
        return minutes * perMinutePrice;
    }

    private int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        // Both calendars use the default time zone, so the birthday's month and day are read in
        // local time.
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Check if birthday hasn't occurred yet this year
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        // Rounding can lift the shown value: 9999 gives 9.999, formatted as "10.0k"; 15000 gives
        // "1.5w".
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches ids with the "sys_" prefix or exactly the one fixed id; a null or empty id is
        // never a system conversation.
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // A new formatter is built on each call, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The length limits apply to the trimmed text, so surrounding spaces do not count.
        if (trimmed.length() < 2 || trimmed.length() > 20) {
            return false;
        }
        // 昵称不允许包含特殊字符
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The window is inclusive up to 180000 ms, and a send time later than now gives a negative
        // gap, which also passes.
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    public int getInfoCompleteness(String nickname, String city, String income, int photoCount) {
        int score = 0;
        // Unlike city and income, the nickname is not trimmed, so a nickname of only spaces still
        // earns 30.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (city != null && !city.trim().isEmpty()) score += 20;
        if (income != null && !income.trim().isEmpty()) score += 20;
        // At most six photos count. A negative photoCount lowers the score, and nothing raises it
        // back to zero. Example: nickname and city with 3 photos gives 30+20+15 = 65.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String getMessageTypeLabel(int messageType) {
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

    private static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Any partial day counts as a full day: 1 ms left gives 1, and 86400001 ms gives 2.
        return (int) ((diff + 86400000L - 1) / 86400000L);  // ceil
    }

    public String getOnlineStatusText(long lastOnlineTime) {
        // A last-online time in the future gives a negative gap, which is below 3 minutes and
        // shows as online.
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / 60000;
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            // Hours are truncated: 119 minutes shows "Active 1 h ago"; 1440 minutes or more is
            // offline.
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 16) {
            return false;
        }
        // 只允许字母、数字和下划线
        String illegalPattern = "[A-Za-z0-9_]+";
        return trimmed.matches(illegalPattern);
    }

    private static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // Negative values are shown as "0"; 1500000 becomes "1.5m".
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and last four characters, so "13812345678" becomes "138****5678".
        // Null or inputs shorter than 7 are returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static boolean checkMobileNumber(String phone) {
        if (phone == null) {
            return false;
        }
        // Requires exactly 11 digits, starting with 1 and then a digit from 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images use two columns so they form a square; zero or one use a single
        // column, and every other count uses three.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public boolean isVoiceDurationValid(long durationMillis) {
        // Both limits are inclusive: exactly 1000 ms and exactly 15000 ms are accepted.
        return durationMillis >= 1000 && durationMillis <= 15000;
    }
}
