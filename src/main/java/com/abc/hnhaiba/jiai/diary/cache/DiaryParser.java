/*
 * Stateless helpers for parsing user input (verification codes, gift counts, phone numbers) and
 * formatting display text such as badges, share links, expiry dates and grid sizes. Each method
 * works only on its arguments, with the clock or default locale for the time-based ones, so calls
 * have no required order. Some rules differ from look-alike methods in sibling classes, such as
 * the 10-minute online window and the "99+" badge cap.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryParser {

    private boolean isValidVerifyCode(String code) {
        // Requires exactly four characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String getOnlineStatusText(long lastActiveTime) {
        // Truncated minutes; under 10 counts as online, a wider window than the 3 minutes used
        // elsewhere.
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMin < 10) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // On or after the day boundary the next sign is used; December 22 onward wraps to
        // Capricorn via the modulo.
        if (day >= boundaries[index]) index = month;
        return signs[index % 12];
    }

    public static String getGenderText(String gender) {
        // Case-insensitive; null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private static String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    public static String buildShareLink(String httpUrl, String shareCode) {
        if (httpUrl == null || httpUrl.isEmpty()) return "";
        if (shareCode == null || shareCode.isEmpty()) return httpUrl;
        // Adds the code as a "code" parameter, joined with "&" if the URL already holds a query.
        return httpUrl + (httpUrl.contains("?") ? "&" : "?") + "code=" + shareCode;
    }

    protected int parseGiftCount(String inputText) {
        // Null, blank or non-numeric input gives 0; negative numbers pass through as parsed.
        if (inputText == null || inputText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(inputText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Dates use dashes here, unlike the dotted format in sibling classes.
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    private int updatePraiseCount(int current, boolean isPraised) {
        if (isPraised) return current + 1;
        return Math.max(0, current - 1);
    }

    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Badges cap at "99+" here.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each "#" run of letters, digits or underscore becomes one tag, without the "#".
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs are treated as 0, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        // 12345 gives 1.2345 and so "1.2w", with Locale.US keeping a dot separator.
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private static String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            // Codes 1 to 5 only; anything else gives an empty label.
            case 5: return "[Call]";
            default: return "";
        }
    }

    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Non-positive expiry means no date is shown.
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static boolean checkSmsCode(String sms) {
        // Exactly four digit characters; null or any other length fails.
        if (sms == null || sms.length() != 4) return false;
        for (int i = 0; i < sms.length(); i++) {
            if (!Character.isDigit(sms.charAt(i))) return false;
        }
        return true;
    }

    public static boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // The long cast keeps the price times count from wrapping at the int limit.
        return balance >= (long) giftPrice * giftCount;
    }

    public int calculateGridColumns(int itemCount) {
        // Zero or one item uses one column, 2 or 4 items use a 2x2-style layout, and 3 or 5 and up
        // use three columns.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }
}
