/*
 * Stateless helpers for post and nickname checks, membership days and expiry text, conversation
 * keys, counters, number parsing, message digests, code checks and grid sizing. No state is shared
 * and no method calls another. calculateVipLeftDays and getAgeFromBirthday read the current time,
 * and number formats pin Locale.US.
 */
package com.abc.hnhaiba.jiai.album.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleParser {

    /**
     * Blank text needs at least one image; otherwise the trimmed text may be up to 300 characters.
     */
    protected boolean checkPostContent(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 300;
    }

    /**
     * Parts at or below zero are omitted; when both are present they are joined by " | ", as in
     * "170cm | 60kg".
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Turns newlines into spaces and trims, then cuts at 18 characters and appends "...".
     */
    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String value = content.replace("\n", " ").trim();
        if (value.length() > 18) {
            return value.substring(0, 18) + "...";
        }
        return value;
    }

    /**
     * Rounds the remaining time up to whole days, so 1 ms left counts as 1 day and 25 hours as 2;
     * a past time gives 0.
     */
    protected int calculateVipLeftDays(long expireTimeMillis) {
        long diff = expireTimeMillis - System.currentTimeMillis();
        if (diff <= 0L) {
            return 0;
        }
        long dayMillis = 24 * 60 * 60 * 1000L;
        return (int) ((diff + dayMillis - 1) / dayMillis);
    }

    /**
     * The trimmed name must be 1 to 20 ASCII letters, digits or underscores.
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String normalized = nickname.trim();
        return normalized.length() >= 1
                && normalized.length() <= 20
                && normalized.matches("[A-Za-z0-9_]+");
    }

    /**
     * The first message always gets a divider; later ones need a gap of over ten minutes in either
     * direction.
     */
    protected boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000L;
    }

    /**
     * Orders the two ids with String.compareTo so both sides build the same key: ("b", "a") and
     * ("a", "b") both give "a:b". A null id on either side gives "".
     */
    private static String buildConversationKey(String selfUserId, String targetUserId) {
        if (selfUserId == null || targetUserId == null) {
            return "";
        }
        if (selfUserId.compareTo(targetUserId) < 0) {
            return selfUserId + ":" + targetUserId;
        }
        return targetUserId + ":" + selfUserId;
    }

    /**
     * Non-positive times give ""; other times print as year.month.day in the default time zone.
     */
    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0L) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(expireTime));
    }

    /**
     * Removing a like never takes the count below zero.
     */
    public static int computeLikeCountAfterToggle(int currentCount, boolean praised) {
        if (praised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    private String resolveVipBadge(int vipLevel) {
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
     * Scales the total to a 30-day rate and prints one decimal; zero or negative days give "0".
     */
    public String calculateMonthlyAverage(int totalValue, int days) {
        if (days <= 0) {
            return "0";
        }
        // Float division keeps the fraction: 100 over 900 days gives "3.3".
        float average = totalValue * 30f / days;
        return String.format(Locale.US, "%.1f", average);
    }

    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Non-positive input gives 0. Both calendars use the default time zone, and a birthday later
     * than today is clamped to 0.
     */
    public static int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0L) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Compare month and day so leap years do not shift the birthday
        int todayMonth = today.get(Calendar.MONTH);
        int birthdayMonth = birthday.get(Calendar.MONTH);
        if (todayMonth < birthdayMonth
                || (todayMonth == birthdayMonth
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Blank text, non-numeric text and values beyond the int range give 0; surrounding spaces are
     * trimmed, so " 42 " gives 42.
     */
    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException error) {
            return 0;
        }
    }

    /**
     * Below 1000 values print whole, with negatives shown as "0"; above that "k" and "m" are used
     * with one decimal, so 12345 gives "12.3k".
     */
    protected String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
    }

    /**
     * Type codes 1 to 5 map to bracketed labels; any other code, 0 included, gives "".
     */
    public String resolveMessageDigest(int messageType) {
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
     * Accepts exactly four digits, while isValidVerifyCode below needs six.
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

    public static boolean isValidVerifyCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 6) {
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
     * Uses one column for zero or one image, two for two or four images, and three otherwise, the
     * same rule as getImageGridSpan.
     */
    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
