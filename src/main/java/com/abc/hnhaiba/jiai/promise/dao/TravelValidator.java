/*
 * Validation and formatting helpers for VIP time, zodiac, age, nicknames, prices, post times,
 * likes, greetings and paging. Each method works only from its arguments and, for time-based
 * results, the current clock and default time zone. No state is shared between calls. Bad input
 * such as an out-of-range month or a past expiry gives an empty string, 0 or false.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelValidator {
    /**
     * Remaining time rounds up to whole days. 1 ms left gives 1, exactly 24 h gives 1, and 24 h
     * plus 1 ms gives 2. A past or current expiry gives 0.
     */
    protected int getVipRemainDays(long userVipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = userVipExpireTime - now;
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    public static String resolveZodiacSign(int month, int day) {
        // The month must be 1–12, but the day is not range-checked.
        if (month < 1 || month > 12) {
            return "";
        }
        final String[] signs = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        final int[] boundaries = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the month's boundary day the sign is index month - 1, and on or after it the next
        // sign. Index 12 wraps to 0, so (1, 19) gives Capricorn, (1, 20) gives Aquarius and (12,
        // 22) gives Capricorn.
        int index = month - 1;
        if (day >= boundaries[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    /** 根据出生日期计算周岁年龄，出生月日在当前日期之后时按未过生日处理。 */
    public int calculateAge(long birthday) {
        // Non-positive input is treated as unknown and gives 0. Dates are read in the default time
        // zone.
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // After trimming, a nickname must be 2 to 12 ASCII letters, digits or underscores.
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 把经验值折算成百分比。
     */
    private static int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        // An empty or inverted range reports 100. Otherwise the progress percent is clamped to
        // 0–100.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long percent = (exp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static String formatPriceText(long fen) {
        // Converts cents to a two-decimal amount and drops only an exact ".00". So 1500 gives
        // "15", 1550 gives "15.50" and 5 gives "0.05".
        String price = String.format(Locale.US, "%.2f", fen / 100.0);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    /**
     * 今年内按“今天 / 昨天 / 月-日”展示，跨年时显示完整日期。
     */
    private static String getPostTimeText(long timestamp) {
        // A different year shows the full date, and the same day shows only the time. The
        // day-of-year comparison applies only within one year, so a post from 31 Dec seen on 1 Jan
        // shows the full date, not "yesterday". A future time in the same year falls through to
        // "MM-dd".
        Calendar now = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
        if (now.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR) == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
        }
        if (now.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR) == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
    }

    public String formatCentToYuan(long fen) {
        // Uses the same cents-to-amount rule as formatPriceText.
        String price = String.format(Locale.US, "%.2f", fen / 100.0);
        if (price.endsWith(".00")) {
            price = price.substring(0, price.length() - 3);
        }
        return price;
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // Allows at most 5 greetings a day, at least 10 s apart.
        if (todayGreetCount >= 5) return false;
        if (System.currentTimeMillis() - lastGreetTime < 10_000) return false;
        return true;
    }

    /** 根据价格和数量计算礼物消耗总额。 */
    public static long getGiftCoinCost(int price, int quantity) {
        // A negative price counts as 0 and a quantity below 1 counts as 1. The multiplication is
        // in long.
        return (long) Math.max(price, 0) * Math.max(quantity, 1);
    }

    private static String[] extractTopicTags(String text) {
        // Returns hashtag words without '#' in text order; repeats are kept.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    public String formatLikeCount(int count) {
        // Zero or negative shows nothing. Counts show in k from 1,000 and in w from 10,000, so
        // 15,000 gives "1.5w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String formatVoiceDuration(int seconds) {
        // Negatives become 0, and hours appear only when nonzero.
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * 未读红点数量，超过 99 时显示为“99+”。
     */
    protected String getUnreadBadgeText(int unreadCount) {
        // Zero or negative gives no badge text, and anything above 99 is capped at "99+".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public static boolean isMessageRecallable(long messageSendTime) {
        // An unset time cannot be recalled. Otherwise the window is 5 minutes inclusive.
        if (messageSendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        return (now - messageSendTime) <= 5 * 60 * 1000;
    }

    /**
     * 把 VIP 到期时间换成“剩余天数”，不足一天按一天计。
     */
    private static int calculateVipLeftDays(long memberExpireTime) {
        // Rounds partial days up the same way as getVipRemainDays.
        long now = System.currentTimeMillis();
        long diff = memberExpireTime - now;
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    /** 根据原价和折扣计算出实际应付金额。 */
    private int getVipPackagePrice(int defaultPrice, int defaultDiscount) {
        // The discount percent is clamped to 0–100 and the result is truncated: 300 at 75 gives
        // 225.
        int safeDiscount = Math.max(0, Math.min(100, defaultDiscount));
        return defaultPrice * safeDiscount / 100;
    }

    private String formatLastActiveTime(long lastActiveTime) {
        // Elapsed minutes are floored. Under 10 shows "Online", under 60 shows minutes, and under
        // a day shows whole hours, so 150 minutes gives "Active 2 h ago". Anything older shows
        // "Offline", and a future time also shows "Online".
        long diffMinute = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMinute < 10) {
            return "Online";
        }
        if (diffMinute < 60) {
            return "Active " + diffMinute + " min ago";
        }
        if (diffMinute < 24 * 60) {
            return "Active " + diffMinute / 60 + " h ago";
        }
        return "Offline";
    }

    private static boolean canAffordGift(long friendly, int price, int num) {
        // The balance must cover price times count, computed in long.
        return friendly >= (long) price * num;
    }

    private static boolean hasMoreData(int size, int limit) {
        // More data is assumed only when a positive page limit was filled. Size 20 with limit 20
        // gives true, and size 19 gives false.
        return limit > 0 && size >= limit;
    }
}
