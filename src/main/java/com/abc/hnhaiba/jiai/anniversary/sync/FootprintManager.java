/*
 * Provides stateless display and rule helpers for profile, chat, call, VIP and post screens. It
 * validates phone numbers and maps birthdays to star signs. It turns counts, cents, durations and
 * timestamps into short labels, and it computes prices, call costs and level progress. The class
 * has no fields and no method calls another, so each can be used alone and in any order. The
 * time-based methods read System.currentTimeMillis on every call, so their results shift as the
 * clock moves.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 足迹、聊天与社区本地处理管理器。
 *
 * 当前代码作为纪念日记录的大类规则集合，覆盖页面文案格式化、
 * 金额计算和本地校验。
 */
public class FootprintManager {

    /**
     * String.matches needs the whole string to fit, so only 11 digits with a leading 1 and a
     * second digit of 3 to 9 pass; null returns false.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Each days entry is the first day of the next sign in that month: before it the month's
        // own index is used, otherwise month % 12 picks the next name and wraps December to index
        // 0. For example, March 21 gives days[2] = 21, which is not less, so names[3] is Aries;
        // December 22 gives names[0]. The day itself is not range checked.
        return names[day < days[index] ? index : month % 12];
    }

    public static String formatHeightWeight(int height, int weight) {
        StringBuilder info = new StringBuilder();
        // Non-positive values are left out: 170 and 60 give "170cm / 60kg", 0 and 60 give "60kg",
        // and both zero give an empty string.
        if (height > 0) info.append(height).append("cm");
        if (weight > 0) {
            if (info.length() > 0) info.append(" / ");
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private static int getVipPackagePrice(int originPrice, int discount) {
        // The discount is a percent clamped to 0–100 and integer division truncates, so 999 at 85
        // gives 84915 / 100 = 849.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    public String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A timestamp in the future makes diff negative and lands in this first branch.
        if (diff < 60000) return "just now";
        if (diff < 3600000) return diff / 60000 + " min ago";
        if (diff < 86400000) return diff / 3600000 + " h ago";
        // Anything at least a day old shows only the date, in the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public boolean shouldShowRenewTip(long expireTime) {
        long leftTime = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 86400000 ms away.
        return leftTime > 0 && leftTime <= 86400000L;
    }

    public String formatCentToYuan(long cent) {
        // Locale.US keeps a dot as the decimal separator, and a whole amount drops its .00, so
        // 2000 gives "20" while 2050 stays "20.50".
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    private String formatCharmValue(long charmScore) {
        // Negative scores show as 0; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (charmScore < 1000) return String.valueOf(Math.max(charmScore, 0));
        if (charmScore < 1000000) return String.format(Locale.US, "%.1fk", charmScore / 1000.0);
        return String.format(Locale.US, "%.1fm", charmScore / 1000000.0);
    }

    private int calculateVipLeftDays(long expireTime) {
        long leftTime = expireTime - System.currentTimeMillis();
        if (leftTime <= 0) return 0;
        long oneDay = 24 * 60 * 60 * 1000L;
        // Rounds up to whole days, so 1 ms left counts as 1 day and one day plus 1 ms counts as 2.
        return (int) ((leftTime + oneDay - 1) / oneDay);
    }

    private static String formatCallDuration(int totalSeconds) {
        int safeSeconds = Math.max(totalSeconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        // Hours appear only when non-zero: 3725 seconds give "1:02:05" and 125 give "02:05";
        // negative input counts as 0.
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    protected boolean canLoadMore(int currentCount, int pageSize) {
        // A page that came back full means more may follow; a non-positive page size always gives
        // false.
        return pageSize > 0 && currentCount >= pageSize;
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        // Unliking never takes the count below 0.
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public static int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        // Equal or inverted bounds count as full progress, which also avoids dividing by zero.
        if (nextLevelExp <= currentLevelExp) return 100;
        long progress = exp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        // The integer percent is clamped to 0–100: exp 150 between 100 and 300 gives 50 * 100 /
        // 200 = 25.
        return (int) Math.max(0, Math.min(100, progress * 100 / total));
    }

    protected long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Any started minute is billed in full, so 61 seconds at 5 per minute cost 2 * 5 = 10; the
        // long cast keeps the product from overflowing int.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) {
            // Float division with one decimal: 1500 gives "1.5k", and in the branch below 12345
            // gives "1.2w".
            return String.format(Locale.US, "%.1fk", praiseCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000.0f);
    }

    private boolean checkRecordDuration(long duration) {
        // Both bounds are inclusive, so exactly 1000 and 15000 pass.
        return duration >= 1000 && duration <= 15000;
    }

    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // A message can be recalled up to and including 120000 ms after sending; a non-positive
        // send time never can.
        return System.currentTimeMillis() - sendTime <= 120 * 1000;
    }
}
