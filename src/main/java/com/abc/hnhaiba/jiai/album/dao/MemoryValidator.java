/*
 * Validates nickname, verification-code and post input, and turns counts, prices and
 * epoch-millisecond timestamps into display text. No fields are shared, so every method works only
 * from its arguments. The time-based methods read System.currentTimeMillis, so the same argument
 * can give a different answer later. Each date is formatted with a new SimpleDateFormat built for
 * the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 表单与业务校验工具
 */
public class MemoryValidator {

    /**
     * 校验昵称是否合法
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }

        // Length is checked on the trimmed text, so surrounding spaces neither count nor cause
        // rejection: " ab " passes with length 2.
        String trimmed = nickname.trim();
        int minLen = 2;
        int maxLen = 20;
        if (trimmed.length() < minLen || trimmed.length() > maxLen) {
            return false;
        }

        // The whole trimmed string must match, so only ASCII letters, digits and underscore are
        // allowed: "ab c" fails because of the inner space.
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        // An id passes either by its prefix or by equalling the one fixed id, while null and empty
        // ids are rejected before either test.
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    protected String getGenderText(String gender) {
        // Matching ignores case, so "m" and "M" both give "Male", while null or any other value
        // falls through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }

        // Counts under 1000 are shown as they are, and larger ones get one decimal in US locale
        // (always a dot): 1500 gives "1.5k" and 12345 gives "1.2w".
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    public static boolean isValidVerifyCode(String code) {
        // The code must be exactly four characters, and each must pass Character.isDigit.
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

    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // 180000 ms is three minutes. A send time in the future gives a negative difference and so
        // still counts as recallable.
        return System.currentTimeMillis() - sendTime <= 180000;
    }

    protected boolean canSendGreeting(long lastGreetTime, int todayCount) {
        // Both limits must hold: fewer than 10 greetings today and at least 60000 ms (one minute)
        // since the last one.
        if (todayCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60000;
    }

    protected String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values are clamped to "0"; 2500 gives "2.5k" and 3200000 gives "3.2m".
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less turns truncation off, and the "..." is added after the cut,
        // so the result can be maxLength + 3 characters long.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static boolean isMomentContentValid(String text, int mediaCount) {
        // Null counts as empty text. A post without text is valid only with at least one media
        // item, and a post with text is valid only if the trimmed text has 300 characters or
        // fewer.
        String value = text == null ? "" : text.trim();
        if (value.isEmpty()) {
            return mediaCount > 0;
        }
        return value.length() <= 300;
    }

    private static String formatPriceText(long priceCents) {
        // Cents become units with two decimals, and a ".00" ending is dropped: 1999 gives "19.99",
        // 500 gives "5", 1050 stays "10.50".
        String text = String.format(Locale.US, "%.2f", priceCents / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    private static boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // 259200000 ms is 72 hours. The tip shows only while expiry is still ahead and falls
        // within that window.
        return diff > 0 && diff <= 259200000;
    }

    protected int getLevelProgress(long current, long min, long max) {
        // A range where max is not above min is treated as complete. Otherwise, for example min
        // 100, max 300, current 150 gives 50 * 100 / 200 = 25. Integer division truncates, and the
        // result is clamped to 0..100.
        if (max <= min) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (current - min) * 100 / (max - min)));
    }

    private boolean checkSmsCode(String code) {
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

    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // The year is written first, with slashes between the parts.
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private String getOnlineStatusText(long lastTime) {
        long diff = System.currentTimeMillis() - lastTime;
        // Minutes are truncated. A lastTime in the future gives a negative count and so "Online",
        // and 90 minutes shows as "Active 1 h ago".
        long minutes = diff / 60000;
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

    protected String formatMessageTime(long timestamp) {
        // Under a minute, an hour or a day the result is relative. Anything older shows month, day
        // and time of day, with no year.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public static int calculateAge(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) {
            return 0;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);

        // This starts from the year difference only: a birthday of 10 March 2000 read on 9 March
        // 2024 gives 24 here, and the check below lowers it to 23.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Age drops by one while today's month and day are still before the birthday's month and day.
        int todayMonth = today.get(Calendar.MONTH);
        int birthMonth = birthday.get(Calendar.MONTH);
        if (todayMonth < birthMonth || (todayMonth == birthMonth
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday later than today gives a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line. Text longer
        // than 13 characters keeps its first 13 plus "...".
        String result = content.replace("\n", " ").trim();
        int max = 13;
        if (result.length() > max) {
            return result.substring(0, max) + "...";
        }
        return result;
    }

    private static String getChatTimeLabel(long timestamp) {
        // This uses the same relative thresholds as formatMessageTime, but anything older than a
        // day shows the full date with no time.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 3600000) {
            int minutes = (int) (diff / 60000);
            return minutes + " min ago";
        }
        if (diff < 86400000) {
            int hours = (int) (diff / 3600000);
            return hours + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(timestamp));
    }
}
