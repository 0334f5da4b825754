/*
 * Formatting and checking helpers for money, conversation times, phone numbers, codes, counts and
 * URLs. Every method works only on its arguments and the current clock, with no fields, and none
 * calls another, so there is no required call order. Time-relative results (conversation time,
 * greeting gap, VIP dialog, age) change as the clock advances. Number text uses Locale.US, and
 * date text uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintValidator {

    private boolean needShowVipDialog(long expireTimestamp) {
        long leftTime = expireTimestamp - System.currentTimeMillis();
        // True only when expiry is ahead by at most 86400000 ms, that is one day.
        return leftTime > 0 && leftTime <= 86400000;
    }

    public String formatCentToYuan(long fee) {
        double yuan = fee / 100.0;
        // 1250 gives "12.50", 1200 gives "12" and 5 gives "0.05". Only an exact ".00" ending is
        // removed, so "12.50" keeps its zero.
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    public static String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // A future timestamp makes diff negative and also gives "just now". The 24-hour constant
        // 86400000 fits in int.
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            // Truncated buckets: 119999 ms gives "1 min ago", and 7200000 ms gives "2 h ago".
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * ("abcdef", 4) gives "abcd..."; a null name gives an empty string, and a non-positive maxLen
     * disables truncation.
     */
    private static String limitNicknameLength(String nick, int maxLen) {
        if (nick == null) {
            return "";
        }
        if (maxLen <= 0 || nick.length() <= maxLen) {
            return nick;
        }
        return nick.substring(0, maxLen) + "...";
    }

    /**
     * "a.jpg" with 200 gives "a.jpg?thumb=200", and a URL already holding "?" gets "&thumb=200".
     * Null, empty or non-positive width returns the input.
     */
    public String appendImageResizeParam(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        String joiner = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + joiner + "thumb=" + width;
    }

    /**
     * Always keeps the first three and last four characters with four stars between, whatever the
     * length: "13812345678" gives "138****5678", and "1234567" gives "123****4567". Null or
     * shorter input comes back unchanged.
     */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        String start = phone.substring(0, 3);
        String end = phone.substring(phone.length() - 4);
        return start + "****" + end;
    }

    /**
     * 75 gives "01:15" and 3725 gives "1:02:05"; negatives give "00:00".
     */
    private String formatVoiceDuration(int seconds) {
        int total = Math.max(seconds, 0);
        int hour = total / 3600;
        int min = (total % 3600) / 60;
        int sec = total % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    /**
     * Null, blank, non-numeric or out-of-range text gives 1.
     */
    public int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String formatVipExpireDate(long expireTimestamp) {
        if (expireTimestamp <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTimestamp));
    }

    /**
     * Codes 1 to 5 map to bracketed labels; any other code gives an empty string.
     */
    private String resolveMessageDigest(int type) {
        switch (type) {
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
     * 999 gives "999", 1500 gives "1.5k" and 25000 gives "2.5w".
     */
    public String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * The daily count is checked first, so from 10 greetings on this is false; below that it needs
     * at least 60000 ms since the last send.
     */
    protected boolean canSendGreeting(long lastSendTime, int todayCount) {
        int maxDailyGreet = 10;
        if (todayCount >= maxDailyGreet) {
            return false;
        }
        long limitTime = 60000;
        long diff = System.currentTimeMillis() - lastSendTime;
        return diff >= limitTime;
    }

    /**
     * Truncates below 1000 m, so 999.9 gives "999m"; from 1000 it gives km with one decimal.
     * Negatives give an empty string.
     */
    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        } else {
            double distanceKm = distanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm", distanceKm);
        }
    }

    private String formatWealthValue(long wealthValue) {
        // Negatives are shown as "0" through the max. 1500 gives "1.5k" and 2500000 gives "2.5m",
        // while 999999 rounds to "1000.0k".
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            double thousand = wealthValue / 1000.0;
            return String.format(Locale.US, "%.1fk", thousand);
        }
        double million = wealthValue / 1000000.0;
        return String.format(Locale.US, "%.1fm", million);
    }

    /**
     * A null or empty base gives an empty string, and a missing code returns the base. The code is
     * appended as it is, after "&" when the base already has a query.
     */
    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "inviteCode=" + inviteCode;
    }

    /**
     * Null, blank or unparseable text gives 1; trimmed numbers, negatives included, pass through.
     */
    public static int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Needs exactly six characters, each accepted by Character.isDigit, which also accepts
     * non-ASCII decimal digits.
     */
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // "system_chat" and exactly "10001" give true, while "100011" does not. Null or empty ids
        // give false.
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    public static int getAgeFromBirthday(long birthdayTimestamp) {
        // Whole years, minus one while today's month and day are before the birth month and day.
        // Non-positive timestamps and future dates give 0.
        if (birthdayTimestamp <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthdayTimestamp);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Zero or one image gives 1 column, exactly 2 or 4 give 2, and any other count gives 3.
     */
    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
