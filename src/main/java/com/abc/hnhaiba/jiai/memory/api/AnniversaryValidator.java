/*
 * Formats call, message, level and count values for display. It also answers small yes/no
 * questions about renewals, time dividers, phone numbers, nicknames and official ids. The class
 * keeps no state; each method reads only its arguments and, where time matters, the current clock
 * and default locale. Count formats use Locale.US, so decimals print with a dot.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryValidator {

    /**
     * Other years show the full date. Within the year, a day difference of 0 shows HH:mm, 1 shows
     * "yesterday" and others show MM-dd.
     */
    protected String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * Negative input counts as 0. 3725 seconds gives "1:02:05" with an unpadded hour, while 65
     * gives "01:05".
     */
    public String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    public static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * An expired VIP gives false. The window is inclusive, so exactly three days left still shows
     * the tip.
     */
    public static boolean shouldShowRenewTip(long vipExpireTimestamp) {
        long remainingMs = vipExpireTimestamp - System.currentTimeMillis();
        // 剩余不超过3天时提示续费
        return remainingMs > 0 && remainingMs <= 3L * 24 * 60 * 60 * 1000;
    }

    /**
     * Negative values print "0". 1500 gives "1.5k", 2345678 gives "2.3m", and 999999 rounds to
     * "1000.0k".
     */
    public static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", charmValue / 1_000_000.0);
        }
    }

    /**
     * Zero or less gives an empty string, 1234 gives "1.2k" and 25000 gives "2.5w".
     */
    private String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Multiplying by 100 before dividing keeps precision: (150, 100, 300) gives 50 * 100 / 200 =
     * 25. Values outside the range clamp to 0 or 100, and an empty or inverted range reports 100.
     */
    public int getLevelProgress(long currentValue, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) return 100;
        long progress = (currentValue - levelStart) * 100 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private static String formatVipExpireDate(long expireTimestamp) {
        if (expireTimestamp <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTimestamp));
    }

    /**
     * A previous time of 0 or less marks the first message. Math.abs makes argument order
     * irrelevant, and messages exactly 10 minutes apart give false.
     */
    public static boolean shouldShowTimeDivider(long previousMessageTime, long currentMessageTime) {
        if (previousMessageTime <= 0) return true;
        // 超过10分钟显示时间分隔线
        return Math.abs(currentMessageTime - previousMessageTime) > 10 * 60 * 1000;
    }

    /**
     * Appends a "from=" parameter carrying the user id. It is joined with "&" when the base
     * already has a "?".
     */
    private String appendInviteCode(String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (userId == null || userId.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + userId;
    }

    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Codes 1 to 5 get a bracketed label, and any other code gives an empty string.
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

    /**
     * Matches ids with the "sys_" prefix or exactly "10000". Null or empty ids are not official.
     */
    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    /**
     * Codes above 2 get the number appended, so 3 gives "SVIP3". Zero or negative gives an empty
     * string.
     */
    public String getVipLevelName(int vipType) {
        switch (vipType) {
            case 1:
                return "VIP";
            case 2:
                return "SVIP";
            default:
                if (vipType <= 0) return "";
                return "SVIP" + vipType; // 超高等级
        }
    }

    /**
     * Surrounding spaces are trimmed before the 1 to 16 length check, so " ab_1 " passes.
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        // 只允许字母、数字和下划线
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * A 25-character message returns its first 19 characters plus "...", 22 characters in all.
     */
    public static String getLastMessageDigest(String messageContent) {
        if (messageContent == null) return "";
        // 换行替换为空格，截取最多19字
        String cleaned = messageContent.replace("\n", " ").trim();
        if (cleaned.length() > 19) {
            return cleaned.substring(0, 19) + "...";
        }
        return cleaned;
    }

    private static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * Minutes are floored: under 5 shows "Online", 150 gives "Active 2 h ago", and a day or more
     * gives "Offline".
     */
    private String formatLastActiveTime(long lastActiveTimestamp) {
        long diff = System.currentTimeMillis() - lastActiveTimestamp;
        long minutesAgo = diff / 60000;
        if (minutesAgo < 5) return "Online";
        if (minutesAgo < 60) return "Active " + minutesAgo + " min ago";
        if (minutesAgo < 1440) return "Active " + (minutesAgo / 60) + " h ago";
        return "Offline";
    }

    /**
     * One photo or none uses 1 column, 2 or 4 photos use 2, and 3 or 5 and more use 3.
     */
    public static int getImageGridSpan(int photoCount) {
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }
}
