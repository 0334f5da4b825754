package com.abc.hnhaiba.jiai.habit.view;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseController {

    /**
     * Calculate the age based on the birthday.
     */
    private static int calculateAge(long birthdayMs) {
        if (birthdayMs <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int birthdayMonth = birthday.get(Calendar.MONTH);
        int nowDay = now.get(Calendar.DAY_OF_MONTH);
        int birthdayDay = birthday.get(Calendar.DAY_OF_MONTH);
        // If the birthday is still ahead this year, one year is subtracted. A future
        // birthday clamps to 0.
        return Math.max(nowMonth < birthdayMonth || (nowMonth == birthdayMonth && nowDay < birthdayDay) ? age - 1 : age, 0);
    }

    /**
     * Convert cents to yuan.
     */
    private static String formatCentToYuan(long amountInCent) {
        String amount = String.format(Locale.US, "%.2f", amountInCent / 100D);
        // Locale.US keeps the dot decimal for the ".00" check; 150 gives "1.50" and 100 gives "1".
        return amount.endsWith(".00") ? amount.substring(0, amount.length() - 3) : amount;
    }

    /**
     * VIP package discount.
     */
    protected int getVipPackagePrice(int basePrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // Discount is a percentage clamped to 0-100, and the result truncates, e.g. 999 at 85
        // gives 849.
        return basePrice * safeDiscount / 100;
    }

    /** Parse an integer safely, defaulting to 1. */
    public int parseSafeInt(String text) {
        // Blank or unparsable text gives 1, not 0. "0" itself still returns 0.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * Determine if the message can still be recalled.
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    /**
     * Obtain the online status text.
     */
    protected String getOnlineStatusText(long lastActiveTime) {
        // A future lastActiveTime gives a negative duration and shows "Online". 150 minutes shows
        // "Active 2 h ago", and 24 hours or more shows "Offline".
        long duration = System.currentTimeMillis() - lastActiveTime;
        long minutes = duration / 1000 / 60;
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    /**
     * Calculate the experience value ratio.
     */
    private static int calculateExpPercent(long exp, long startExp, long endExp) {
        if (endExp <= startExp) return 100;
        // Example: exp 150 from 100 to 300 gives 25. Values outside the range clamp to 0 or 100.
        long percent = (exp - startExp) * 100L / (endExp - startExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Format the wealth value.
     */
    protected String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // Rounding can carry over, so 999999 gives "1000.0k" and 1500000 gives "1.5m". Negative
        // values show as "0".
        if (value < 1000_000) return String.format(Locale.US, "%.1fk", value / 1000D);
        return String.format(Locale.US, "%.1fm", value / 1000_000D);
    }

    /** Check that the SMS code is six digits. */
    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Format the distance display.
     */
    private static String formatDistance(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000D);
    }

    /**
     * Obtain the average amount per month.
     */
    protected String getAveragePerMonth(int amount, int month) {
        int safeMonth = Math.max(month, 0);
        // Guards the division, so non-positive months give "0". Example: 100 over 3 gives "33.3".
        if (safeMonth <= 0) return "0";
        return String.format(Locale.US, "%.1f", amount / (float) safeMonth);
    }

    /**
     * Build the user tag text.
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            // At most four non-blank, trimmed tags are joined, e.g. {"a", " ", "b"} gives "a | b".
            if (count >= 4) break;
        }
        return builder.toString();
    }

    /** Format the charm value. */
    public static String formatCharmValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000_000) return String.format(Locale.US, "%.1fk", value / 1000D);
        return String.format(Locale.US, "%.1fm", value / 1000_000D);
    }

    /** Calculate the call cost, charging per started minute. */
    public static long getMinuteCharge(int subTime, int priceDiamond) {
        if (subTime <= 0 || priceDiamond <= 0) return 0L;
        // Rounds up to whole started minutes, e.g. 61 seconds at price 10 costs 2 × 10 = 20. The
        // long cast keeps the product from overflowing int.
        return ((subTime + 59) / 60) * (long) priceDiamond;
    }

    /**
     * Append image size parameters.
     */
    protected String appendImageResizeParam(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) return url;
        // Extends an existing query string with "&".
        String split = url.contains("?") ? "&" : "?";
        return url + split + "imageView2/2/w/" + size;
    }

    /**
     * Limit nickname length.
     */
    private static String ellipsizeNickname(String nickname, int limit) {
        if (nickname == null) return "";
        // A non-positive limit disables truncation. A cut name is limit plus three characters
        // long.
        if (limit > 0 && nickname.length() > limit) {
            return nickname.substring(0, limit) + "...";
        }
        return nickname;
    }

    /**
     * Calculate the number of days remaining for VIP.
     */
    private static int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // Any partial day counts as a full day, e.g. 1 ms left gives 1 and 25 hours gives 2.
        return diff <= 0 ? 0 : (int) ((diff + 24 * 3600_000 - 1) / (24 * 3600_000));
    }

    /**
     * Determine if the message can still be recalled.
     */
    public static boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        // This window is 3 minutes, while canRecallMessage allows 5. Both are inclusive.
        return System.currentTimeMillis() - messageTime <= 3 * 60 * 1000;
    }

    /**
     * Parse hash tags from the content.
     */
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Tags are ASCII letters, digits and underscore only, so "#a-b" yields "a". Duplicates and
        // order are kept.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Determine if the balance is sufficient.
     */
    private static boolean isBalanceEnough(long balance, int price, int count) {
        // Casting to long before multiplying keeps price times count from overflowing int.
        return balance >= (long) price * count;
    }
}
