/*
 * Formats and checks values for profile and chat screens: relative message times, message-type
 * labels, discount prices, phone masking, ages, tag lists, abbreviated counts and VIP expiry
 * windows. Each method works only on its arguments and keeps no state, and no method calls
 * another, so they can be called in any order. The time-based methods read the system clock and
 * the default calendar at the moment of the call.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintManager {

    public String getChatTimeLabel(long timeMillis) {
        // A timestamp in the future gives a negative diff and shows as "just now". Integer
        // division truncates, so 150_000 ms gives "2 min ago" and 7_199_999 gives "1 h ago".
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    public static String getMessageTypeLabel(int type) {
        // Any code outside 1 to 5 yields an empty string, so callers can prepend the result
        // without checking it.
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public int calculateDiscountPrice(int originalCoins, int discountRate) {
        // The rate is clamped to 0 to 100 percent before the int multiply, and the division
        // truncates: 199 coins at 85 gives 16915 / 100 = 169.
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        return originalCoins * safeDiscount / 100;
    }

    protected int parseSafeInt(String value) {
        // Null, blank or non-numeric input falls back to 1, not 0. Whitespace around the number is
        // ignored, so " 7 " gives 7.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public boolean checkMobileNumber(String phone) {
        // String.matches needs the whole string to match: eleven digits, a leading 1, then a
        // second digit from 3 to 9. Spaces or a "+" prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Both gates must pass: fewer than 20 greetings, and at least 10 seconds since the last
        // one. Once the count reaches 20, elapsed time no longer matters.
        if (greetCount >= 20) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 10_000;
    }

    public static int getAgeFromBirthday(long birthTimeMillis) {
        if (birthTimeMillis <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthTimeMillis);

        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // The year difference drops by one while this year's birthday is still ahead. For example,
        // today in month 5 day 10 and birth in month 5 day 15: the months tie and 10 < 15, so one
        // year is subtracted.
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth time in the future would give a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    public String buildUserTagText(String[] userTags) {
        if (userTags == null || userTags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        for (String tag : userTags) {
            // Null and blank tags are skipped without counting, so the cap of five applies to tags
            // actually shown.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (shown > 0) sb.append(" / ");
            sb.append(tag.trim());
            shown++;
            if (shown >= 5) break;
        }
        return sb.toString();
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Non-positive parts are left out, and " / " appears only when both parts are present, so
        // (0, 55) gives "55kg".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the run of ASCII letters, digits and underscores after each "#", in order with
        // duplicates kept, so "#fun#Run" yields "fun" and "Run".
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean needShowVipDialog(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // True only within the last 24 hours before expiry. Once expired, remain is negative and
        // the result is false.
        return remain > 0 && remain <= 86_400_000;
    }

    public String formatDisplayPhone(String phone) {
        // Null and strings shorter than 7 are returned as they are. Otherwise the first three and
        // last four characters are kept around "****", so "13812345678" becomes "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
        // Works only within one calendar year: 0 shows the clock time, 1 shows "yesterday", and
        // any other value, including a negative one for a future post, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
    }

    private static String formatCharmValue(long charmValue) {
        // Negative values print as "0". Rounding to one decimal means 999_999 prints "1000.0k".
        // Locale.US keeps the decimal point a dot.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0L));
        if (charmValue < 1_000_000) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1_000_000.0);
    }

    public static boolean canAffordGift(long coinBalance, int giftPrice, int giftCount) {
        // Widening the price to long before multiplying keeps large price times count products
        // from overflowing int.
        return coinBalance >= (long) giftPrice * giftCount;
    }

    private boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 2000 && durationMillis <= 60_000;
    }

    public boolean shouldShowRenewTip(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // The seven-day window is computed in long milliseconds. The result is false once the
        // expiry has passed.
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000L;
    }

}
