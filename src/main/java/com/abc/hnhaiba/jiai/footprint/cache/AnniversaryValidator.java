/*
 * Helpers for input checks and display text: phone, nickname and SMS code validation, and
 * thumbnail and invite URLs. They also shorten notification and nickname text, look up zodiac
 * signs, count age and VIP days, and decide chat time labels and photo grid layout. The class has
 * no fields, so each method depends only on its arguments and, for some, on the current time or
 * the default time zone and locale. Calls can come in any order.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.util.Locale;

public class AnniversaryValidator {
    /**
     * A null or empty URL, or a non-positive size, comes back unchanged. Otherwise "thumb=" is
     * added after "&" when a query string exists, and after "?" otherwise.
     */
    public static String buildThumbnailUrl(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + size;
    }

    /**
     * Orders the ids with String.compareTo so both argument orders map to one id joined by "-"; a
     * null id gives "".
     */
    public String getPrivateChatId(String userId, String targetUserId) {
        if (userId == null || targetUserId == null) {
            return "";
        }
        return userId.compareTo(targetUserId) < 0 ? userId + "-" + targetUserId : targetUserId + "-" + userId;
    }

    /**
     * Writes the date with slashes, as yyyy/MM/dd, in the default time zone; non-positive times
     * give "".
     */
    protected String formatVipExpireDate(long expireTimeMillis) {
        if (expireTimeMillis <= 0) {
            return "";
        }
        return "Valid until " + new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new java.util.Date(expireTimeMillis));
    }

    /**
     * Accepts exactly 11 digits where the first is 1 and the second is 3 to 9. String.matches must
     * cover the whole string, so spaces or a leading "+" fail.
     */
    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message previews as one line. Text
     * longer than 12 characters is cut to 12 and "..." is added, giving at most 15 characters.
     */
    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        int maxLength = 12;
        return normalized.length() > maxLength ? normalized.substring(0, maxLength) + "..." : normalized;
    }

    /**
     * A non-positive maxLength means no limit. Otherwise text longer than the limit is cut to
     * maxLength characters plus "...".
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
     * Only four-character codes are accepted, each character passing Character.isDigit.
     */
    protected boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Zero or less shows nothing. From 1000 to 9999 the count is shown in thousands, so 2500 gives
     * "2.5k"; from 10000 it is shown in ten-thousands, so 15000 gives "1.5w".
     */
    private static String formatVisitorCount(int count) {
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

    /**
     * Recall is allowed until two minutes after sending, inclusive; non-positive times are
     * refused.
     */
    private static boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000L;
    }

    /**
     * Rounds the seconds up to whole minutes before charging, so 120 seconds counts as 2 minutes
     * and 121 seconds as 3.
     */
    protected long getMinuteCharge(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        return ((long) ((durationSeconds + 59) / 60)) * ratePerMinute;
    }

    /**
     * days[index] is the first day of the next sign within that month. Before that day the month's
     * own sign is used; from it onward the sign at month % 12 is used. For example, (3, 25) has 25
     * ≥ 21 and gives names[3], "Aries", while (12, 25) wraps to names[0], "Capricorn".
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        return names[day < days[index] ? index : month % 12];
    }

    /**
     * Returns "" without a base and the base alone without a code. Otherwise it adds "inviteCode="
     * after "&" or "?", depending on whether a query string already exists.
     */
    private static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Non-positive millis give 0. A year is subtracted while this year's birthday is still ahead,
     * and results below zero become 0.
     */
    public int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.MONTH) < birthday.get(java.util.Calendar.MONTH)
                || (today.get(java.util.Calendar.MONTH) == birthday.get(java.util.Calendar.MONTH)
                && today.get(java.util.Calendar.DAY_OF_MONTH) < birthday.get(java.util.Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /**
     * Matches "M" or "F" ignoring case; null and any other value give "Unknown".
     */
    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Rounds the remaining time up to whole days, so 25 hours left gives 2; an expired time gives
     * 0.
     */
    public int calculateVipLeftDays(long expireTimeMillis) {
        long diff = expireTimeMillis - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 86400000L - 1L) / 86400000L);
    }

    /**
     * A time label is shown for the first message, when the previous time is non-positive. After
     * that it is shown whenever the gap to the previous message exceeds three minutes in either
     * direction.
     */
    private boolean needShowMessageTime(long previousMessageTime, long currentMessageTime) {
        if (previousMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentMessageTime - previousMessageTime) > 3 * 60 * 1000L;
    }

    /**
     * Needs 2 to 12 characters after trimming, using only ASCII letters, digits or underscores.
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 2 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * One or fewer photos use 1 column, and 2 or 4 photos use 2 columns; any other count uses 3.
     */
    private int calculateGridColumns(int photoCount) {
        if (photoCount <= 1) {
            return 1;
        }
        if (photoCount == 2 || photoCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Widens price to long before multiplying, so a large price × count does not overflow int. For
     * example, a balance of 1000 covers 300 × 3 = 900.
     */
    public boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price * count;
    }
}
