/*
 * Stateless helpers for chat and profile display. They decide recall and timestamp visibility,
 * bill per started minute, shorten counts and badges, build links and chat ids, and format
 * durations and post times. No fields are shared, so methods are independent and order-free.
 * Clock-based methods read the current time, and date formats use the default locale and time
 * zone. Bad input yields a fallback value instead of an exception.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryManager {

    /**
     * Recallable up to and including 120000 ms after sending; zero or negative send times never
     * are.
     */
    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 120000L;
    }

    /**
     * For example, 7 over 2 months gives "3.5"; zero or negative month counts give "0".
     */
    public static String calculateMonthlyAverage(int total, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        float average = (float) total / (float) monthCount;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * A zero or negative duration or price charges nothing.
     */
    private long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // every started minute is charged
        long minutes = (durationSeconds + 59) / 60;
        // Example: 61 seconds at 10 per minute is 2 minutes, so 20.
        return minutes * pricePerMinute;
    }

    /**
     * Relative labels up to a day, then only the calendar date with year and no time.
     */
    private String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000L) {
            return "just now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min ago";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * The first message (previousTime zero or less) always shows its time. Later ones show it when
     * the gap exceeds 300000 ms (five minutes) in either direction, because of the absolute value.
     */
    private static boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 300000L;
    }

    /**
     * Under 1000 metres the value is truncated, so 999.9 gives "999m"; otherwise one decimal km,
     * e.g. 2500 gives "2.5km".
     */
    public static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Example: 1500 gives "1.5k" and 25000 gives "2.5w"; 9999 rounds to "10.0k".
     */
    public String formatFansCount(int count) {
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
     * The code goes in a "from" parameter, added with & when the base already has a query and ?
     * otherwise.
     */
    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    /**
     * Types 1 to 5 get bracketed tags; every other value gives "".
     */
    private static String getMessageTypeLabel(int messageType) {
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

    /**
     * For example, "abcdef" with 4 gives "abcd...", and a non-positive maxLength leaves it whole.
     */
    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Null, blank or unparsable text gives 0.
     */
    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Example: 3725 gives "1:02:05" and 125 gives "02:05"; negatives count as 0.
     */
    public String formatVoiceDuration(int seconds) {
        final int safeSeconds = Math.max(seconds, 0);
        final int hour = safeSeconds / 3600;
        final int minute = (safeSeconds % 3600) / 60;
        final int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Allows 1 to 12 trimmed ASCII letters, digits or underscores.
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 1
                && value.length() <= 12
                && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * For example, 1 gives "VIP", 2 gives "SVIP" and 4 gives "SVIP4"; zero or negative gives "".
     */
    private String getVipLevelName(int vipLevel) {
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
     * Caps at "999+" for counts above 999; zero or negative gives no badge.
     */
    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Newlines become spaces; trimmed text over 21 characters keeps its first 21 plus "...".
     */
    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        if (text.length() > 21) {
            return text.substring(0, 21) + "...";
        }
        return text;
    }

    /**
     * Same calendar-day logic as the post-time label: another year shows a full date, same day the
     * time, one day back "yesterday", else month-day.
     */
    protected String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (days == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * This badge caps at "99+", lower than buildBadgeLabel's 999.
     */
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Sorting makes the id the same in both directions: ("b","a") gives "a:b".
     */
    public String getPrivateChatId(String uidA, String uidB) {
        if (uidA == null || uidB == null) {
            return "";
        }
        return uidA.compareTo(uidB) < 0 ? uidA + ":" + uidB : uidB + ":" + uidA;
    }

    /**
     * Zero or negative gives "" rather than "0"; 1500 gives "1.5k" and 25000 gives "2.5w".
     */
    public String formatVisitorCount(int count) {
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
}
