/*
 * Stateless checks, price and charge calculations and display formatting: invite links, tag
 * joining, package prices, greeting limits, per-minute call charges, unread badges, expiry text,
 * counters, progress percentages, body info, content checks and duration limits. The class has no
 * fields and no method calls another; the time-based ones read System.currentTimeMillis at each
 * call. Several mirror helpers in the other classes with different choices: the invite parameter
 * here is "from", tags are capped at four with " | ", and a zero comment count shows "" instead of
 * "0".
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryValidator {
    /**
     * An empty base gives "" and a missing code returns the base unchanged; otherwise adds "from"
     * with "&" or "?".
     */
    protected String appendInviteCode(String baseUrl, String invitationCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (invitationCode == null || invitationCode.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + invitationCode;
    }

    private static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /**
     * Joins at most four trimmed tags with " | "; blank and null tags are skipped and do not count
     * toward the four.
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            added++;
            if (added >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    // 折扣百分比限制在 0-100 后计算套餐价格。
    public static int getVipPackagePrice(int coin, int discount) {
        // Clamps the discount to 0..100 before multiplying: 199 coins at 50 gives 9950 / 100 = 99.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return coin * safeDiscount / 100;
    }

    private static boolean canSendGreeting(long lastGreetingTime, int sendCount) {
        // Blocked once five have been sent; otherwise at least 10 s must have passed since the
        // last greeting.
        if (sendCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetingTime >= 10 * 1000L;
    }

    // 按分钟计费，不足 1 分钟按 1 分钟计算。
    public static long getMinuteCharge(int seconds, int price) {
        if (seconds <= 0 || price <= 0) {
            return 0L;
        }
        // Rounds up to whole minutes and multiplies as long: 61 s at price 3 is 2 minutes and 6,
        // while 60 s is 1 minute.
        return ((seconds + 59) / 60) * (long) price;
    }

    // 未读角标超过 99 显示 99+。
    private static String getUnreadBadgeText(int unreadCount) {
        // Nothing is shown for zero or less, and anything above 99 shows "99+".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    // 会员到期文案。
    public static String getMemberExpireText(long expireTime) {
        // A zero or negative expiry gives "" instead of a formatted epoch date; the date uses the
        // default time zone.
        if (expireTime <= 0L) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected String formatCommentCount(int count) {
        // Zero or less gives an empty string here, while getPraiseText below gives "0".
        if (count <= 0) {
            return "";
        }
        if (count < 1_000) {
            return String.valueOf(count);
        }
        if (count < 10_000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String getPraiseText(int praiseNum) {
        if (praiseNum <= 0) {
            return "0";
        }
        if (praiseNum < 1_000) {
            return String.valueOf(praiseNum);
        }
        if (praiseNum < 10_000) {
            return String.format(Locale.US, "%.1fk", praiseNum / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseNum / 10000f);
    }

    // 经验进度按区间比例换算。
    public int calculateExpPercent(long exp, long minValue, long maxValue) {
        // A zero or inverted range gives 100; 150 in 100..300 gives 50 * 100 / 200 = 25, clamped
        // to 0..100.
        if (maxValue <= minValue) {
            return 100;
        }
        long percent = ((exp - minValue) * 100L) / (maxValue - minValue);
        return (int) Math.max(0L, Math.min(100L, percent));
    }

    public static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    // 点赞加一，取消点赞减一且不小于 0。
    public static int updatePraiseCount(int praiseNum, boolean praised) {
        // A like adds one with no upper bound; an unlike never goes below 0.
        return praised ? praiseNum + 1 : Math.max(0, praiseNum - 1);
    }

    private static String formatCallDuration(int duration) {
        // Negative durations count as zero; 3725 s gives "1:02:05" and 125 s gives "02:05".
        int safeDuration = Math.max(duration, 0);
        int hour = safeDuration / 3600;
        int minute = (safeDuration % 3600) / 60;
        int second = safeDuration % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    // 身高体重拼装，非正数跳过。
    private static String buildBodyInfo(int height, int weight) {
        // The separator goes in only when a height was written: (170, 0) gives "170cm", (0, 60)
        // gives "60kg", and both give "170cm | 60kg".
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private boolean isMomentContentValid(String content, int imageCount) {
        // Blank text needs at least one image; other text may be up to 200 chars trimmed.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 200;
    }

    protected String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    private static boolean isBalanceEnough(long balance, int price, int quantity) {
        // Casting before multiplying keeps the product in long, so 100,000 times 30,000 gives
        // 3,000,000,000.
        long cost = (long) price * quantity;
        return balance >= cost;
    }

    private boolean isVoiceDurationValid(long duration) {
        // Duration in milliseconds, from 2 to 30 seconds inclusive; checkRecordDuration below caps
        // at 15 seconds instead.
        return duration >= 2000 && duration <= 30000;
    }

    public boolean checkRecordDuration(long duration) {
        return duration >= 2 * 1000 && duration <= 15 * 1000;
    }
}
