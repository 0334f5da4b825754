/*
 * Helpers for profile, chat and feed screens: a completeness score, gift totals, integer parsing
 * with a fallback, VIP expiry, age, an image size parameter, activity and message time labels,
 * phone checks and masking, prices from cents and paging checks. The methods share no state and
 * none calls another. Clock-based ones read System.currentTimeMillis each time, and date text uses
 * the default locale and time zone, so results depend on the moment and the device settings.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceController {

    /**
     * The nickname gives 30, the other two text fields 20 each, and photos 5 each up to 6. The
     * nickname is not trimmed before the empty check.
     */
    protected int getInfoCompleteness(String nickname, String bio, String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        // Example: nickname and bio set, avatar blank and 8 photos gives 30 + 20 + min(8, 6) * 5 =
        // 80.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public long calculateGiftTotal(int referenceCount, int price) {
        // Negative counts become 0 and prices below 1 become 1, so (3, 0) gives 3 and (-2, 50)
        // gives 0. Casting to long before the multiply keeps the product from overflowing int.
        return (long) Math.max(referenceCount, 0) * Math.max(price, 1);
    }

    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            // " 42 " gives 42; non-numeric text and values beyond int range give 0 instead of
            // throwing.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isVipExpired(long vipExpireTime) {
        // A time of 0 or less counts as expired, as does any time before now.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public static boolean isSystemConversation(String chatId) {
        // True only for ids starting with "system_" or equal to "10000"; null and empty ids give
        // false.
        return chatId != null && !chatId.isEmpty() && (chatId.startsWith("system_") || "10000".equals(chatId));
    }

    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);

        // Calendar.MONTH is zero-based on both sides, so comparing month and then day of month
        // takes one year off when this year's birthday is still ahead.
        int age = today.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);

        if (today.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        // A birth time in the future is clamped to 0.
        return Math.max(age, 0);
    }

    public static String appendImageResizeParam(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            // Null or empty urls, or a size of 0 or less, return the url unchanged.
            return imageUrl;
        }
        // "a.jpg?x=1" with size 200 gives "a.jpg?x=1&thumb=200", while "a.jpg" gives
        // "a.jpg?thumb=200".
        String connector = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + connector + "thumb=" + size;
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (1000L * 60L);
        // This variant counts up to 9 minutes as online, where getOnlineStatusText uses 3. Future
        // times give negative minutes and also "Online".
        if (diffMinutes < 10) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    public String getOnlineStatusText(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (1000L * 60L);
        if (diffMinutes < 3) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            // 150 minutes gives 150 / 60 = 2, "Active 2 h ago"; 1440 minutes or more gives
            // "Offline".
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    public boolean checkMobileNumber(String phone) {
        // String.matches needs the whole string to fit: exactly 11 digits, the first 1 and the
        // second 3 to 9, so spaces or a leading "+" fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            // Months of 0 or less return "0" before any division. Otherwise the float quotient is
            // shown with one decimal: (10, 4) gives "2.5" and (10, 3) gives "3.3".
            return "0";
        }
        float average = (float) total / (float) months;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * True while loadedCount is below totalCount. A totalCount of 0 or less always gives false.
     */
    private static boolean hasMoreData(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    private static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        // 999 stays "999", 1234 gives "1.2k" and 12345 gives "1.2w".
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    protected int calculateGridColumns(int photoCount) {
        if (photoCount <= 1) {
            return 1;
        } else if (photoCount == 2 || photoCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        long oneHourMs = 60L * 60L * 1000L;
        // Under one minute, including a future timestamp with negative diff, gives "just now". 90
        // minutes gives "1 h ago", and a day or more gives the full date.
        if (diff < 60L * 1000L) {
            return "just now";
        } else if (diff < oneHourMs) {
            return (diff / (60L * 1000L)) + " min ago";
        } else if (diff < 24L * oneHourMs) {
            return (diff / oneHourMs) + " h ago";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(new Date(timestamp));
        }
    }

    public boolean isVoiceDurationValid(long millis) {
        // Accepts 2 s to 60 s, both ends inclusive.
        return millis >= 2000L && millis <= 60000L;
    }

    public static String formatCentToYuan(long totalCent) {
        double totalYuan = totalCent / 100.0;
        String priceStr = String.format(Locale.US, "%.2f", totalYuan);
        // 12345 cents gives "123.45" and 500 gives "5"; only an exact ".00" is dropped.
        if (priceStr.endsWith(".00")) {
            return priceStr.substring(0, priceStr.length() - 3);
        }
        return priceStr;
    }

    public String formatDisplayPhone(String phone) {
        // Null or shorter than 7 chars comes back as is; otherwise "abcdefghijk" gives
        // "abc****hijk".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "****" + suffix;
    }

    private static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        long oneHourMs = 60L * 60L * 1000L;
        if (diff < 60L * 1000L) {
            return "just now";
        } else if (diff < oneHourMs) {
            return (diff / (60L * 1000L)) + " min ago";
        } else if (diff < 24L * oneHourMs) {
            return (diff / oneHourMs) + " h ago";
        } else {
            // Past a day this shows month, day and 24-hour time but no year.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    private String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);
        final String format;
        SimpleDateFormat dateFormat;
        // The year is checked first, so yesterday in the previous year still shows "yyyy-MM-dd".
        if (now.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            format = "yyyy-MM-dd";
            dateFormat = new SimpleDateFormat(format, Locale.getDefault());
            return dateFormat.format(postCalendar.getTime());
        }
        // A difference of 0 shows "HH:mm" and 1 shows "yesterday"; any other value, including a
        // negative one for a future time, shows "MM-dd".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return dateFormat.format(postCalendar.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return dateFormat.format(postCalendar.getTime());
        }
    }
}
