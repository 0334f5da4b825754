/*
 * Pure helper methods for social-feed display. They pull hashtag words out of text, adjust like
 * counts, check phone numbers, verification codes and recording lengths, label message types, mask
 * phones, append a query parameter to share links, and shorten counts and durations. The class
 * holds no fields, so call order never matters. Results come from the arguments, plus the system
 * clock or default locale where a method reads them. Several methods repeat the same logic under
 * different names, such as maskPhoneNumber and formatDisplayPhone, or appendShareCredential and
 * appendInviteCode.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 纪念日P层
 */
public class AnniversaryPresenter {

    /**
     * Collects the word after each '#' made of ASCII letters, digits or underscores, in order and
     * keeping duplicates, so "hi #a #b_1 #a!" gives ["a", "b_1", "a"]. Null or empty content gives
     * an empty array rather than null.
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> values = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) values.add(matcher.group(1));
        return values.toArray(new String[values.size()]);
    }

    /**
     * Unliking clamps at zero, so a count of 0 stays 0; liking adds one with no upper bound.
     */
    public static int updatePraiseCount(int count, boolean liked) {
        return liked ? count + 1 : Math.max(0, count - 1);
    }

    private boolean checkMobileNumber(String phone) {
        // matches() tests the whole string: exactly 11 digits, the first 1 and the second 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Unknown type codes give an empty string, so callers can show no preview label.
     */
    public static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int count) {
        // 达到20次后不再允许打招呼；否则距上次需满1分钟。
        if (count >= 20) return false;
        // A lastGreetTime of 0 makes the elapsed time very large, so a first greeting passes as
        // long as count is under 20.
        return System.currentTimeMillis() - lastGreetTime >= 60L * 1000L;
    }

    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first three and last four characters around four stars, so "abcdefghijk"
        // becomes "abc****hijk"; null or strings under 7 characters come back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String appendShareCredential(String url, String shareCredential) {
        if (url == null || url.isEmpty()) return "";
        if (shareCredential == null || shareCredential.isEmpty()) return url;
        // Uses '&' when the URL already holds a '?', otherwise '?', before adding
        // from=<credential>.
        String join = url.contains("?") ? "&" : "?";
        return url + join + "from=" + shareCredential;
    }

    private static String formatLikeCount(int count) {
        // Zero or negative counts hide the label; 1500 gives "1.5k" and 23456 gives "2.3w".
        // Locale.US keeps '.' as the decimal point.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000F);
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    private String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0L) return "";
        // Formats in the default time zone and locale, with a new formatter on each call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(expireTime));
    }

    public boolean checkRecordDuration(long recordTime) {
        // Accepts 1 to 60 seconds inclusive, measured in milliseconds.
        return recordTime >= 1000L && recordTime <= 60L * 1000L;
    }

    private static String formatDuration(int seconds) {
        // Negative input counts as 0, and hours show only when non-zero, so 3725 gives "1:02:05"
        // and 65 gives "01:05".
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative offset or page size count as 0, so (20, 10) gives 30 and (-5, 10) gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public boolean canLoadMore(int loadedCount, int totalCount) {
        // A total of 0 or less always means there is nothing more to load.
        return totalCount > 0 && loadedCount < totalCount;
    }

    protected int calculateDiscountPrice(int originPrice, int discountPercent) {
        // The discount is clamped to 0..100 and integer division truncates, so (999, 15) gives
        // 14985 / 100 = 149.
        return originPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    protected int parseGiftCount(String count) {
        // Blank or unparsable text defaults to 1; a parsable zero or negative value is returned as
        // is.
        if (count == null || count.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String appendInviteCode(String url, String code) {
        if (url == null || url.isEmpty()) return "";
        if (code == null || code.isEmpty()) return url;
        // Same joining rule as appendShareCredential, also under the from= parameter.
        String join = url.contains("?") ? "&" : "?";
        return url + join + "from=" + code;
    }

    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public long getGiftCoinCost(int giftPrice, int count) {
        // A negative price counts as 0 and a count below 1 as 1, so (50, 0) gives 50. The long
        // cast makes the multiplication run in long.
        return (long)Math.max(giftPrice, 0) * Math.max(count, 1);
    }
}
