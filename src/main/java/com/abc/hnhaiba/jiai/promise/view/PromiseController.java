/*
 * Builds text for chat and profile screens: message time and online-status labels, call durations,
 * prices and wealth values, badges, message digests, thumbnail URLs, ages and a gift affordability
 * check. The class keeps no fields and no method calls another, so calls are independent. The
 * time-based labels read the system clock at call time, and date text uses the default locale and
 * time zone. Its rules are its own, such as a four-digit SMS code and a "yyyy/MM/dd" expiry
 * format.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseController {
    private boolean isOfficialAccount(String account) {
        // True for a non-empty account that starts with "official_" or equals "10000" exactly.
        return account != null
                && !account.isEmpty()
                && (account.startsWith("official_") || "10000".equals(account));
    }

    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        // The date is taken in the default time zone.
        return "Expire: " + formatter.format(new Date(expireTime));
    }

    public String formatCallDuration(int durationSeconds) {
        int seconds = Math.max(durationSeconds, 0);
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = seconds % 60;
        // Hours appear only when non-zero: 3725 gives "1:02:05", under an hour the form is
        // "MM:SS".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d",
                    hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d",
                minute, second);
    }

    public static String formatPriceText(long cents) {
        String text = String.format(Locale.US, "%.2f", cents / 100.0);
        // Whole amounts drop ".00", so 500 cents gives "5" and 1234 gives "12.34".
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    protected String getMessageTypeLabel(int messageType) {
        // Codes 1 to 5 map to bracketed labels; any other code gives an empty string.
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

    public static String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            // Counts above 99 collapse to "99+".
            return "99+";
        }
        return String.valueOf(count);
    }

    public String getLastMessageDigest(String message) {
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming so the digest stays on one line; text over 29
        // characters is cut to 29 plus "...".
        message = message.replace("\n", " ").trim();
        if (message.length() > 29) {
            return message.substring(0, 29) + "...";
        }
        return message;
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        nickname = nickname.trim();
        // 2 to 16 characters after trimming, ASCII letters, digits and underscore only.
        return nickname.length() >= 2
                && nickname.length() <= 16
                && nickname.matches("[A-Za-z0-9_]+");
    }

    protected String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Uses "&" when the URL already has a query, else "?": "a.jpg" with width 200 gives
        // "a.jpg?x-oss-process=image/resize,w_200"; null, empty or non-positive width returns the
        // input unchanged.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    private static String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values print as "0"; from a thousand on, one decimal with k or m.
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public static boolean checkSmsCode(String code) {
        // Exactly four characters, each passing Character.isDigit, which accepts any Unicode
        // digit.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    private String limitNicknameLength(String nickname, int limit) {
        if (nickname == null) {
            return "";
        }
        // A limit of zero or less disables truncation; a cut name ends with "...".
        if (limit > 0 && nickname.length() > limit) {
            return nickname.substring(0, limit) + "...";
        }
        return nickname;
    }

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
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * The age is the year difference, minus one if this year's month and day are before the birth's.
     * Non-positive input and future dates give 0.
     */
    private static int getAgeFromBirthday(long birthDate) {
        if (birthDate <= 0) {
            return 0;
        }
        // Both calendars use the default time zone, so the age follows local dates.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            // Null, blank or unparsable text yields 0.
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // Uses slashes in the date, unlike the member expiry text above.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd",
                Locale.getDefault());
        return "Expire: " + formatter.format(new Date(expireTime));
    }

    private static String getVipLevelName(int level) {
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

    public String getChatTimeLabel(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        // A future timestamp gives a negative difference and shows "just now".
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / 3600000) + " h ago";
        }
        // Past a day the label is an absolute "MM/dd HH:mm" without the year.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(time));
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        // Integer division truncates to whole minutes; a future lastActiveTime gives zero or less
        // and shows "Online".
        long minutes = (System.currentTimeMillis() - lastActiveTime)
                / 60000;
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            // 90 minutes gives "Active 1 h ago"; a day or more shows "Offline".
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    public boolean canAffordGift(long balance, int giftPrice, int quantity) {
        // Widening to long before multiplying keeps a large price times quantity from overflowing
        // int.
        return balance >= (long) giftPrice * quantity;
    }
}
