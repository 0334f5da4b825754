/*
 * Stateless helpers for membership, paging, chat and profile display. No fields are shared, so
 * calls need no order. Time checks use System.currentTimeMillis() at the moment of the call, and
 * the calendar and date text use the default locale and time zone. Limits here differ from similar
 * methods elsewhere: 23-character previews, 10 greetings a day, a 5-minute recall window and a
 * 5-minute "Online" window.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleController {
    protected int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }

        long day = 24 * 60 * 60 * 1000L;
        // Partial days round up: 1 ms remaining counts as 1 day.
        return (int) ((diff + day - 1) / day);
    }

    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative offset or page size is treated as 0.
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    public static boolean isValidPhone(String phone) {
        // matches() tests the whole string: 11 digits, starting with '1' and then a digit from 3
        // to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }

        String preview = content.replace("\n", " ").trim();
        // Newlines become spaces; after trimming, previews over 23 characters are cut to 23 plus
        // "...".
        if (preview.length() > 23) {
            preview = preview.substring(0, 23) + "...";
        }

        return preview;
    }

    public long calculateCallCost(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) {
            return 0;
        }

        // Ceiling division bills a started minute in full: 61 s gives 2 minutes.
        int minutes = (duration + 60 - 1) / 60;
        return (long) minutes * pricePerMinute;
    }

    protected String getMessageTypeLabel(int type) {
        // Codes 1 to 5 map to labels, and any other code gives "".
        switch (type) {
            case 2: return "[Voice]";
            case 1: return "[Image]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // True only when expiry is still ahead and no more than 24 hours away.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    public static String ellipsizeNickname(String name, int maxLength) {
        if (name == null) {
            return "";
        }

        // Truncation applies only when maxLength is positive; the "..." makes the result maxLength
        // + 3 characters long.
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "...";
        }

        return name;
    }

    protected String getMemberExpireText(long vipExpire) {
        // Zero or less means no expiry to show, so it returns "".
        if (vipExpire <= 0) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(vipExpire));
    }

    private String formatLastActiveTime(long activeTime) {
        long diff = System.currentTimeMillis() - activeTime;
        long minutes = diff / (60 * 1000);
        // Under 5 minutes reads "Online"; minutes and hours truncate, and 24 hours or more reads
        // "Offline".
        if (minutes < 5) {
            return "Online";
        }

        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }

        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }

        return "Offline";
    }

    public int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year before this year's birthday, by month and day. The result is never below
        // 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }

        return Math.max(age, 0);
    }

    private String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        // Same thresholds as formatLastActiveTime in this class.
        if (minutes < 5) {
            return "Online";
        }

        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }

        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }

        return "Offline";
    }

    public static boolean isGreetCooldownFinished(long lastGreetTime, int dailyCount) {
        int maxCount = 10;
        long cooldown = 10 * 1000;
        // Blocked after 10 greetings a day. The int product 10 * 1000 is widened to long for the
        // comparison.
        if (dailyCount >= maxCount) {
            return false;
        }

        long now = System.currentTimeMillis();
        return now - lastGreetTime >= cooldown;
    }

    public static String buildShareLink(String baseUrl, String code) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }

        if (code == null || code.isEmpty()) {
            return baseUrl;
        }

        // Uses '&' when the URL already holds '?', giving base + "&code=" + code.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + code;
    }

    protected boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        // True only for IDs that start with "sys_" or equal "10000" exactly.
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }

    public static String formatVoiceDuration(int duration) {
        // Negative input counts as 0; 3725 gives "1:02:05" and 65 gives "01:05".
        int safeDuration = Math.max(duration, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }

        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    protected boolean canRecallMessage(long messageTime) {
        // A time of zero or less is refused. Recall is allowed up to 5 minutes after sending,
        // inclusive.
        if (messageTime <= 0) {
            return false;
        }

        long fiveMinutes = 5 * 60 * 1000L;
        return System.currentTimeMillis() - messageTime <= fiveMinutes;
    }

    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }

        // 1 to 99 is shown as is, above 99 gives "99+", and zero or less gives "".
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    public static String getVipLevelName(int level) {
        // Zero or less gives "", 1 and 2 have names, and higher levels give "SVIP" plus the
        // number.
        if (level <= 0) {
            return "";
        }

        if (level == 1) {
            return "VIP";
        }

        if (level == 2) {
            return "SVIP";
        }

        return "SVIP" + level;
    }

    private String limitNicknameLength(String name, int maxLength) {
        if (name == null) {
            return "";
        }

        // Same rule as ellipsizeNickname: a maxLength of zero or less leaves the name whole.
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "...";
        }

        return name;
    }
}
