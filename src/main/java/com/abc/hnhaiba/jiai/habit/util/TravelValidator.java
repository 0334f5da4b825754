/*
 * Stateless helpers that turn raw numbers, ids and timestamps into display text or yes/no
 * decisions: message previews, level progress, discounted and per-minute prices, masked phone
 * numbers, zodiac names, abbreviated counts and relative-activity labels. The class has no fields
 * and no method calls another, so each result depends only on its arguments and, for the time
 * checks, on System.currentTimeMillis() at the moment of the call.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.util.Locale;

public class TravelValidator {

    /**
     * Newlines become spaces before trimming so a multi-line message previews on one line; text
     * longer than 15 characters keeps its first 15 plus "...", so a 20-character line gives 18
     * characters, and null gives "".
     */
    private static String getLastMessageDigest(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        return text.length() > 15 ? text.substring(0, 15) + "..." : text;
    }

    /**
     * A count of 5 or more refuses regardless of time; otherwise at least 30,000 ms must have
     * passed, so a lastGreetTime of 0 passes and a future one gives a negative gap and fails.
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int count) {
        if (count >= 5) return false;
        long interval = 30 * 1000; // 30秒冷却
        long current = System.currentTimeMillis();
        return (current - lastGreetTime) >= interval;
    }

    /**
     * Multiplies before dividing to keep integer precision, then clamps: 150 between 100 and 200
     * gives 50*100/100 = 50, and 199 truncates to 99. An empty or inverted range returns 100
     * instead of dividing by zero.
     */
    public int getLevelProgress(long expCurrent, long expStart, long expEnd) {
        if (expEnd <= expStart) return 100;
        long progress = (expCurrent - expStart) * 100 / (expEnd - expStart);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * A non-positive lastTime means there is no earlier message, so the divider is shown. Math.abs
     * makes the order of the two times irrelevant, and a gap of exactly 180,000 ms is not enough
     * because the test is strict.
     */
    protected boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // 时间间隔超过 3 分钟显示一次时间分割线
        return Math.abs(currentTime - lastTime) > (3 * 60 * 1000);
    }

    /**
     * The test is called on the literal, so null falls through to "Unknown" without an exception.
     */
    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * discountPercent is the share of the price kept, clamped to 0..100; 999 at 85 gives 84915/100
     * = 849, with the remainder truncated.
     */
    protected int calculateDiscountPrice(int originPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safeDiscount / 100;
    }

    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // 官方账号 ID 以 "sys_" 开头，或为 10001
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    /**
     * Adding 59 before the integer division rounds up to whole minutes: 60 s is 1 minute and 61 s
     * is 2. The cast to long happens before multiplying, so the product is not limited to int
     * range.
     */
    private static long calculateCallCost(int durationSeconds, int pricePerMin) {
        if (durationSeconds <= 0 || pricePerMin <= 0) return 0;
        // 计费按分钟向上取整
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMin;
    }

    /**
     * Character.isDigit also accepts digits from non-Latin scripts, so any four Unicode digits
     * pass.
     */
    private boolean checkSmsCode(String code) {
        // 验证码须为 4 位数字
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * The middle is replaced with exactly four asterisks whatever its length, keeping the first
     * three and last four characters: "12345678901" gives "123****8901".
     */
    private String formatDisplayPhone(String phone) {
        // 只有当手机号长度不小于 7 时才做打码截取
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * dates[i] is the first day of the later sign in month i+1, and names[i] is the sign that
     * precedes it. For March 25, index 2 meets 25 >= 21 and moves to 3, giving Aries. The day is
     * not checked against the month's length.
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dates = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int index = month - 1;
        if (day >= dates[index]) {
            index = index + 1; // 过了分界日，进入下一个星座
        }
        // Only December past its cutoff reaches 12, and this wraps it back to 0, so December 22
        // gives Capricorn.
        index = index % 12;
        return names[index];
    }

    /**
     * Locale.US keeps "." as the decimal mark: 1500 gives "1.5k" and 25000 gives "2.5w". Rounding
     * can produce "10.0k" for 9999.
     */
    public String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Surrounding whitespace is trimmed first; null, blank or unparseable input falls back to 1.
     */
    private static int parseSafeInt(String input) {
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Elapsed time is truncated to whole minutes: 125 minutes gives "Active 2 h ago". A lastActive
     * in the future makes the difference negative, which lands in "Online".
     */
    public static String formatLastActiveTime(long lastActive) {
        long diffMinutes = (System.currentTimeMillis() - lastActive) / (60 * 1000);
        if (diffMinutes < 3) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * True only while expiry is still ahead and at most 72 hours away; the 72L literal keeps the
     * millisecond product in long arithmetic.
     */
    public static boolean needShowVipDialog(long expireTimestamp) {
        long diffMillis = expireTimestamp - System.currentTimeMillis();
        return diffMillis > 0 && diffMillis <= (72L * 60 * 60 * 1000);
    }

    /**
     * Same rule as shouldShowTimeDivider, but with a 5-minute gap.
     */
    public boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) return true;
        long interval = 5 * 60 * 1000; // 间隔大于 5 分钟显示时间戳
        return Math.abs(currentMessageTime - lastMessageTime) > interval;
    }

    /**
     * Negative amounts print as "0"; 1500 gives "1.5k" and 2,500,000 gives "2.5m". Because of
     * rounding, 999,999 prints as "1000.0k".
     */
    public static String formatWealthValue(long amount) {
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1000000) {
            double kValue = amount / 1000.0;
            return String.format(Locale.US, "%.1fk", kValue);
        }
        double mValue = amount / 1000000.0;
        return String.format(Locale.US, "%.1fm", mValue);
    }

    /**
     * Putting the smaller id first makes the key independent of argument order: ("b","a") and
     * ("a","b") both give "a-b".
     */
    private String buildConversationKey(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) {
            return "";
        }
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "-" + userIdB;
        }
        return userIdB + "-" + userIdA;
    }

    /**
     * Same window test as needShowVipDialog, narrowed to 24 hours.
     */
    public static boolean shouldShowRenewTip(long expireTimestamp) {
        long diffMillis = expireTimestamp - System.currentTimeMillis();
        return diffMillis > 0 && diffMillis <= (24L * 60 * 60 * 1000);
    }
}
