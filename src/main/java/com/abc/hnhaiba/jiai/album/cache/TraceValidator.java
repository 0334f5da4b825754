/*
 * Pure helpers for pricing, dates, ids, validation and display text. Each method reads only its
 * arguments and, for a few, the current clock or Calendar. Money amounts are in cents, and coin
 * products are computed in long. Nothing is stored, so methods can be called in any order.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.util.Calendar;
import java.util.Locale;

public class TraceValidator {
    private static long calculateCallCost(int durationSeconds, int feePerMinuteCent) {
        if (durationSeconds <= 0 || feePerMinuteCent <= 0) {
            return 0L;
        }

        // Adding 59 before dividing bills any started minute in full: 61 s gives 2 minutes, and 60
        // s gives 1.
        int minutes = (durationSeconds + 59) / 60;
        // Widening to long before multiplying keeps the product from overflowing int.
        return (long) minutes * feePerMinuteCent;
    }
    private String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000L;

        // The online window here is under 3 minutes.
        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }
    private String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The cast truncates, so 999.9 m shows "999m".
            return ((int) meters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // A separator is added only if height was written. Weight alone gives "60kg", and both
            // give "170cm, 60kg". Non-positive values are left out.
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }
    protected long getGiftCoinCost(int unitPrice, int quantity) {
        // A negative price counts as 0 and a quantity below 1 counts as 1, so quantity 0 still
        // costs one unit price.
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }
    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        // Both calendars use the default time zone, so the day boundary follows the device
        // setting.
        Calendar now = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // The year difference is reduced by one while this year's birthday has not
        // been reached. A birthday in the future clamps to 0.
        if (now.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }
    public String formatLikeCount(int like) {
        if (like <= 0) {
            // Non-positive counts give "0" here rather than "".
            return "0";
        }
        if (like < 1000) {
            return String.valueOf(like);
        }
        if (like < 10000) {
            return String.format(Locale.US, "%.1fk", like / 1000f);
        }
        return String.format(Locale.US, "%.1fw", like / 10000f);
    }
    protected String getPrivateChatId(String userId, String friendId) {
        if (userId == null || friendId == null) {
            return "";
        }
        // Ordering the ids lexicographically gives both participants the same id: ("b","a") and
        // ("a","b") both give "a:b".
        return userId.compareTo(friendId) < 0 ? userId + ":" + friendId : friendId + ":" + userId;
    }
    protected String resolveMessageDigest(int msgType) {
        // Codes 1 to 5 map to placeholders, and anything else gives "".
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
    private String getAveragePerMonth(int total, int days) {
        if (days <= 0) {
            return "0";
        }
        // Float division keeps the fraction: 45 over 900 days gives "1.5". Non-positive days return
        // "0" to avoid dividing by zero.
        float avg = total * 30f / days;
        return String.format(Locale.US, "%.1f", avg);
    }
    private static String formatCentToYuan(long amountCent) {
        // The amount is divided as a double and formatted to two decimals, then a ".00" tail is
        // dropped: 1200 gives "12" and 1250 gives "12.50".
        String text = String.format(Locale.US, "%.2f", amountCent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }
    protected int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Partial days round up: 1 ms left counts as 1 day, and exactly 2 days counts as 2.
        return (int) ((diff + 86399999L) / 86400000L);
    }
    protected String buildUserTagText(String[] rawTags) {
        if (rawTags == null || rawTags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int index = 0;
        for (String tag : rawTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (index > 0) {
                // Tags are joined with ", " and capped at four.
                builder.append(", ");
            }
            builder.append(tag.trim());
            index++;
            if (index >= 4) {
                break;
            }
        }
        return builder.toString();
    }
    private String getGenderText(String sex) {
        // Null or unrecognised values give "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }
    private String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 collapse to "99+".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }
    private boolean isValidVerifyCode(String verifyCode) {
        // The code must be exactly four characters long.
        if (verifyCode == null || verifyCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only 0-9.
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    public int calculateProfileCompletion(String nickname, String city, String signature, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (city != null && !city.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // Each photo adds 5, up to six, for a cap of 100 overall.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }
    public String buildShareLink(String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (userId == null || userId.isEmpty()) {
            // A missing userId returns the base URL without a code parameter.
            return baseUrl;
        }
        // "&" is used when the URL already has a query string, so existing parameters stay intact.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + userId;
    }
    private String joinProfileTags(String[] rawTags) {
        if (rawTags == null || rawTags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int index = 0;
        for (String tag : rawTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (index > 0) {
                // Tags are joined with " / " here, against ", " in buildUserTagText.
                builder.append(" / ");
            }
            builder.append(tag.trim());
            index++;
            if (index >= 4) {
                break;
            }
        }
        return builder.toString();
    }
    protected boolean hasMoreData(int currentCount, int total) {
        // True only while currentCount is below a positive total; a total of 0 or less always
        // gives false.
        return total > 0 && currentCount < total;
    }
}
