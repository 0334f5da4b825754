/*
 * Provides display and validation helpers: masking phone numbers, naming VIP levels, finding
 * zodiac signs, costing gifts, building conversation keys, and checking progress, durations and
 * paging. There are no fields, so each method depends only on its arguments and can be called in
 * any order. Several pairs, such as formatPriceText with formatCentToYuan and getVipLevelName with
 * resolveVipBadge, have identical bodies.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.util.Locale;

public class TraceManager {
    public static String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1fw", Float.valueOf(count / 10000.0F));
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    public static String maskPhoneNumber(String phone) {
        // Null or strings shorter than 7 characters come back unchanged. Otherwise the first three
        // and last four characters frame four asterisks, so "12345678901" becomes "123****8901".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            // Whitespace is trimmed before parsing. Non-numeric or out-of-range text falls back to
            // 0, as do null and blank input.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String formatPriceText(long cents) {
        String text = String.format(Locale.US, "%.2f", Double.valueOf(cents / 100.0D));
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    private String formatCentToYuan(long cents) {
        String text = String.format(Locale.US, "%.2f", Double.valueOf(cents / 100.0D));
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    protected String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        // Levels from 3 upward append the number, so 3 gives "SVIP3".
        return "SVIP" + level;
    }

    private long calculateGiftTotal(int count, int unitPrice) {
        // Negative counts become 0, unit prices below 1 become 1, and the long cast makes the
        // product 64-bit. So 3 gifts at a price of 0 cost 3.
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    protected String resolveVipBadge(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // First day of the next sign in each month; late December wraps back to Capricorn
        int[] cuspDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Days before the month's cusp day keep the sign at month minus one, and later days take
        // the next sign. March 25 reaches cusp 21 and gives Aries, while January 10 gives
        // Capricorn. The day is not range-checked.
        int index = day < cuspDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    public static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public static long getGiftCoinCost(int count, int unitPrice) {
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    protected boolean checkMobileNumber(String phone) {
        // The whole string must fit: eleven digits, starting with 1, with the second digit from 3
        // to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public String buildConversationKey(String first, String second) {
        if (first == null || second == null) {
            return "";
        }
        // Ordering the two ids lexicographically makes the key independent of argument order, so
        // ("b","a") and ("a","b") both give "a-b".
        if (first.compareTo(second) < 0) {
            return first + "-" + second;
        }
        return second + "-" + first;
    }

    public int getLevelProgress(long current, long start, long end) {
        // A zero-width or inverted range counts as complete.
        if (end <= start) {
            return 100;
        }
        // A current value of 150 in the range 100..300 gives 50 × 100 / 200 = 25. Values outside
        // the range clamp to 0 or 100.
        long progress = (current - start) * 100L / (end - start);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    protected String appendImageResizeParam(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        // "&" is used when the URL already has a query string, so the parameter joins it rather
        // than opening a second one.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + size;
    }

    private static boolean hasMoreData(int offset, int total) {
        // A zero or negative total means nothing more to load, whatever the offset.
        return total > 0 && offset < total;
    }

    private boolean isBalanceEnough(long balance, int price, int quantity) {
        return balance >= (long) price * quantity;
    }

    public static boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive: 2 to 15 seconds.
        return durationMillis >= 2000L && durationMillis <= 15000L;
    }
}
