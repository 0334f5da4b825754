/*
 * Formatting and validation helpers for profile, chat, payment and membership screens: counts,
 * durations, dates, nicknames, ages and conversation keys. Each method stands alone with no
 * fields, so calls need no order and no setup. The time-relative methods read the current clock
 * and a default Calendar, and the date patterns follow the default locale.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseManager {

    public static String formatCharmValue(long charmValue) {
        // Negative values show as "0". From 1000 to 999999 the value shows thousands with one
        // decimal (1500 gives "1.5k"), and 999999 rounds to "1000.0k". From a million on it shows
        // millions.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    private static String getGenderText(String gender) {
        // Matches M or F in any case; null and anything else give "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private int calculateDiscountPrice(int originalPrice, int discountRate) {
        // The rate is clamped to 0..100 and the integer division rounds down: 199 at 85 gives
        // 16915 / 100 = 169.
        return originalPrice * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    public boolean checkNicknameLegal(String nickName) {
        if (nickName == null) return false;
        // Trims first, then requires 2 to 20 characters of ASCII letters, digits or underscore, so
        // " ab " passes.
        String trimmed = nickName.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 20
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    public static String getMessageTypeLabel(int messageType) {
        // Type codes 1 to 5 map to bracketed labels; any other code gives empty text.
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

    public String getMemberExpireText(long expireTime) {
        // An expire time of 0 or less gives empty text.
        if (expireTime <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    protected String formatVoiceDuration(int seconds) {
        // Negative seconds count as 0. Hours appear, unpadded, only when there is at least one:
        // 3725 gives "1:02:05" and 125 gives "02:05".
        int totalSeconds = Math.max(seconds, 0);
        int hour = totalSeconds / 3600;
        int minute = (totalSeconds % 3600) / 60;
        int second = totalSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public String formatMomentPublishTime(long momentTime) {
        Calendar now = Calendar.getInstance();
        Calendar moment = Calendar.getInstance();
        moment.setTimeInMillis(momentTime);
        // A different calendar year shows the full date.
        if (now.get(Calendar.YEAR) != moment.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(moment.getTime());
        }
        // Within the same year, the day-of-year difference picks the text. A future moment gives a
        // negative difference and falls through to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - moment.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(moment.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(moment.getTime());
    }

    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A null name gives empty text. The name is cut to maxLength characters and "..." is
        // added, and a maxLength of 0 or less leaves it whole.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 计算下一页分页偏移量
     */
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative offset or page size counts as 0 before the two are added.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private boolean shouldShowTimeDivider(long previousMessageTime, long currentMessageTime) {
        // The first message always gets a divider; later ones get one only after gaps over 180000
        // ms in either direction.
        if (previousMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - previousMessageTime) > 3 * 60 * 1000L;
    }

    public boolean shouldShowRenewTip(long expireTime) {
        // Seven-day window: true only while still active and at most 604800000 ms remain.
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000L;
    }

    public static String formatCallDuration(int seconds) {
        // Uses the same layout as formatVoiceDuration: 59 gives "00:59" and 3600 gives "1:00:00".
        int totalSeconds = Math.max(seconds, 0);
        int hour = totalSeconds / 3600;
        int minute = (totalSeconds % 3600) / 60;
        int second = totalSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Orders both ids so the two sides of a chat get the same key.
     */
    protected String buildConversationKey(String userId, String peerUserId) {
        // Ids are joined with an underscore in String.compareTo order, so both users get the same
        // key; a null for either id gives empty text.
        if (userId == null || peerUserId == null) return "";
        return userId.compareTo(peerUserId) < 0
                ? userId + "_" + peerUserId
                : peerUserId + "_" + userId;
    }

    private long getGiftCoinCost(int unitCoin, int num) {
        // A negative unit cost counts as 0 and a count below 1 counts as 1. The multiplication is
        // done in long.
        return (long) Math.max(unitCoin, 0) * Math.max(num, 1);
    }

    private int calculateAge(long birthday) {
        // Returns 0 for a birthday at or before 0. The max below keeps a future birthday at 0.
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age drops by one while today's month and day are before the birth month and day.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String formatLastActiveTime(long updateTime) {
        // Truncated minute gap: under 5 reads Online, under 60 shows minutes, under 1440 shows
        // whole hours, and anything longer reads Offline.
        long diffMinute = (System.currentTimeMillis() - updateTime) / 60000L;
        if (diffMinute < 5) return "Online";
        if (diffMinute < 60) return "Active " + diffMinute + " min ago";
        if (diffMinute < 24 * 60) return "Active " + (diffMinute / 60) + " h ago";
        return "Offline";
    }

    protected boolean isValidPhone(String phone) {
        // The whole string must be 11 digits, starting with 1, with a second digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private boolean canLoadMore(int loadedCount, int totalCount) {
        // A total of 0 or less always means nothing more to load.
        return totalCount > 0 && loadedCount < totalCount;
    }

    private static boolean isBalanceEnough(long balance, int unitCoin, int num) {
        // The product is formed in long so a large unit cost times count cannot wrap around.
        return balance >= (long) unitCoin * num;
    }
}
