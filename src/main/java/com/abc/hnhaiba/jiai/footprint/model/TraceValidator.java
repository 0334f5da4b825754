/*
 * Display helpers that turn raw numbers, timestamps, type codes and strings into label text, and
 * that answer yes/no checks on time windows, durations and balances. Each method works only from
 * its arguments, and a few also read the system clock. The class has no fields, so nothing is
 * shared between calls and they can run in any order. Bad input, such as a negative count, a null
 * string or an unknown code, gives an empty string, 0 or false rather than an exception.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.util.Locale;

public class TraceValidator {

    /**
     * True only when expiry is still ahead and at most seven days away (604,800,000 ms). For
     * example, 3 days left gives true, while 8 days left or an expired time gives false. Exactly
     * seven days left still counts.
     */
    private boolean needShowVipDialog(long memberExpireTime) {
        long remain = memberExpireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 7L * 24 * 60 * 60 * 1000;
    }

    /**
     * Codes 1 to 5 map to bracketed labels, and any other code, including 0 and negatives, gives
     * an empty string. The table is identical to the one in resolveMessageDigest.
     */
    protected String getMessageTypeLabel(int msgType) {
        switch (msgType) {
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

    public static String resolveMessageDigest(int msgType) {
        switch (msgType) {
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
     * The badge is capped at four characters: 999 shows as "999" and 1000 as "999+". Zero or a
     * negative count hides it with an empty string.
     */
    private static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Rounds any part of a day up to a whole day. For example, 1 ms left gives 1 and 25 hours left
     * gives 2. Expiry now or in the past gives 0.
     */
    public static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 86400000 - 1) / 86400000);
    }

    /**
     * A day before the month's border day picks the sign at index month-1, and any later day picks
     * index month. For example, March 25 has border 21, so it gives index 3, "Aries". December 22
     * or later gives index 12, which % 12 wraps to Capricorn. The day is not checked against the
     * month's length.
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] borderDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < borderDays[month - 1] ? month - 1 : month;
        return constellations[index % 12];
    }

    /**
     * Negative inputs count as 0, so start -5 with size 20 gives 20.
     */
    public static int getNextPageOffset(int start, int pageSize) {
        return Math.max(start, 0) + Math.max(pageSize, 0);
    }

    /**
     * A part minute is billed as a full minute: 61 s at rate 10 is 2 minutes, giving 20. The
     * multiply is done in long so that large totals do not overflow int.
     */
    public static long getMinuteCharge(int durationSeconds, int ratePerMinute) {
        if (ratePerMinute <= 0 || durationSeconds <= 0) {
            return 0;
        }
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    /**
     * Locale.US keeps a dot as the decimal mark. 1500 gives "1.5k" and 25000 gives "2.5w". %.1f
     * rounds, so 9999 gives "10.0k".
     */
    protected String formatLikeCount(int value) {
        if (value <= 0) {
            return "";
        }
        if (value < 1000) {
            return String.valueOf(value);
        }
        if (value < 10000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", value / 10000.0f);
    }

    /**
     * Calling equalsIgnoreCase on the literal means a null gender falls through to "Unknown" with
     * no exception.
     */
    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * The amount is in hundredths, and only an exact ".00" tail is dropped. 2000 gives "20", 1999
     * gives "19.99" and 1050 keeps "10.50".
     */
    private static String formatPriceText(long priceAmount) {
        double amount = priceAmount / 100.0;
        String raw = String.format(Locale.US, "%.2f", amount);
        if (raw.endsWith(".00")) {
            return raw.substring(0, raw.length() - 3);
        }
        return raw;
    }

    /**
     * Null, blank or non-numeric input gives 0. Whitespace around the number is trimmed, so " 42 "
     * gives 42.
     */
    private int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Only positive values appear, and the separator is added only when both are present. For
     * example, (170, 0) gives "170cm" and (170, 60) gives "170cm | 60kg".
     */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Null and blank labels are skipped and do not count toward the limit. The loop stops after
     * four kept labels, each trimmed.
     */
    protected String buildUserTagText(String[] labels) {
        if (labels == null || labels.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String label : labels) {
            if (label == null || label.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(label.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Uses "&" when the base already holds a "?", otherwise "?". An empty inviteId returns the
     * base unchanged.
     */
    public static String buildShareLink(String baseUrl, String inviteId) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteId == null || inviteId.isEmpty()) {
            return baseUrl;
        }
        String join = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + join + "inviteCode=" + inviteId;
    }

    /**
     * Allowed for two minutes after sending, with the boundary included. A send time of 0 or less
     * is never recallable.
     */
    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    /**
     * Accepts recordings from 1 s to 15 s, both ends included.
     */
    public static boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 15000;
    }

    /**
     * Math.abs makes the argument order irrelevant. The gap must be strictly over five minutes,
     * and a missing previous time always shows a timestamp.
     */
    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    /**
     * The cost is computed in long, so a large price times a large count cannot overflow int.
     */
    public static boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        long cost = (long) giftPrice * giftCount;
        return balance >= cost;
    }

    /**
     * Returns 0 for null, blank or non-numeric input, and trims the text before parsing.
     */
    protected int parseUserLevel(String level) {
        if (level == null || level.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
