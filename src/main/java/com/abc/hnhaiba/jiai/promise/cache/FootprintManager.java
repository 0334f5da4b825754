/*
 * Stateless helpers for time labels, count and price formatting, paging offsets, VIP timing, call
 * billing and input parsing. The class has no fields and no method calls another. The time-based
 * methods read System.currentTimeMillis on each call, so results depend on when they run. Several
 * helpers mirror ones in the sibling classes but with their own limits, such as a 99+ badge cap, a
 * five-tag limit, a three-minute divider gap and a 28-character preview.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.util.Locale;

public class FootprintManager {
    protected boolean needShowVipDialog(long vipExpire) {
        long now = System.currentTimeMillis();
        long diff = vipExpire - now;
        // Shows the dialog only in the final 24 hours before expiry.
        return diff > 0 && diff <= (24 * 60 * 60 * 1000L);
    }

    /**
     * 格式化评论数，1000 以上转成 1.0k 之类，10000 以上转成 1.0w 之类。
     */
    protected String formatCommentCount(int count) {
        // Unlike the other counters, zero or negative gives empty text so no count is shown.
        // Example: 1500 gives "1.5k" and 12000 gives "1.2w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String getChatTimeLabel(long timeMs) {
        // Older than a day shows month/day and time. A future timestamp gives a negative diff and
        // so "just now".
        long diff = System.currentTimeMillis() - timeMs;
        if (diff < 60000) {
            return "just now";
        } else if (diff < 3600000) {     // < 1 小时
            return (diff / 60000) + " min ago";
        } else if (diff < 24 * 3600000L) { // < 1 天
            return (diff / 3600000) + " h ago";
        } else {
            return new java.text.SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new java.util.Date(timeMs));
        }
    }

    /**
     * 格式化消息时间
     */
    private String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Uses the same buckets as getChatTimeLabel, but anything a day or older shows only the
        // date in yyyy-MM-dd.
        if (diff < 60_000) {
            return "just now";
        } else if (diff < 3600_000) {
            return (diff / 60_000) + " min ago";
        } else if (diff < 86400_000) {
            return (diff / 3600_000) + " h ago";
        } else {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(new java.util.Date(timestamp));
        }
    }

    /**
     * 计算下一个偏移量。
     */
    private int calculateNextOffset(int currentOffset, int step) {
        // Both inputs are clamped to zero or more before adding, so a negative step never moves
        // the offset backwards.
        int safeOffset = Math.max(currentOffset, 0);
        int safeStep = Math.max(step, 0);
        return safeOffset + safeStep;
    }

    /** VIP badge text by vipLev. */
    private String resolveVipBadge(int vipLev) {
        if (vipLev <= 0) return "";
        if (vipLev == 1) return "VIP";
        if (vipLev == 2) return "SVIP";
        return "SVIP" + vipLev;
    }

    /**
     * 用户标签拼装（最多5个标签）。
     */
    private String buildUserTagText(String[] tagArr) {
        // Null or blank tags are skipped, the rest are trimmed and joined with " | ", and the loop
        // stops at five.
        if (tagArr == null || tagArr.length == 0) {
            return "";
        }
        StringBuilder tagStr = new StringBuilder();
        int count = 0;
        for (String tag : tagArr) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) tagStr.append(" | ");
                tagStr.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return tagStr.toString();
    }

    /**
     * 计算打折后的价格。
     */
    public static int calculateDiscountPrice(int price, int discount) {
        // Clamping keeps the result between 0 and the price for non-negative prices. Integer
        // division rounds down.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return price * safeDiscount / 100;
    }

    private String formatCentToYuan(long cent) {
        String text = String.format(java.util.Locale.US, "%.2f", cent / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * 套餐打折价格（分）。
     *
     * @param originPrice 原价（分）
     * @param discountPercent 折扣值，80=8折，100=原价
     */
    private int getVipPackagePrice(int originPrice, int discountPercent) {
        // With 80 meaning 80% of the original, 999 cents gives 999 * 80 / 100 = 799.
        int discount = Math.max(0, Math.min(100, discountPercent));
        return originPrice * discount / 100;
    }

    /**
     * 判断是否应显示时间分隔条。
     * 没有上一条消息，或当前消息与上一条消息间隔超过3分钟时显示。
     */
    public boolean shouldShowTimeDivider(long lastTs, long currentTs) {
        long THREE_MIN = 3 * 60 * 1000L;
        if (lastTs <= 0) {
            return true;
        }
        // Timestamps exactly 180000 ms apart do not show a divider, and the abs makes the order of
        // the two values irrelevant.
        return Math.abs(currentTs - lastTs) > THREE_MIN;
    }

    /**
     * 计算经验条进度百分比。
     *
     * @param exp      当前经验
     * @param minCap   等级开始经验
     * @param upperCap 等级结束经验
     * @return 0-100 的整数百分比
     */
    private static int calculateExpPercent(long exp, long minCap, long upperCap) {
        // A zero or inverted range counts as complete. Example: exp 150 in 100..300 gives 50 * 100
        // / 200 = 25, and values outside the range clamp to 0 or 100.
        if (upperCap <= minCap) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (exp - minCap) * 100 / (upperCap - minCap)));
    }

    /**
     * 按分钟计算通话费用，不足一分钟按一分钟计。
     *
     * @param callDuration 通话时长（秒）
     * @param aCallPhonePerMinute 每分钟话费
     * @return 通话费用
     */
    public static long getMinuteCharge(int callDuration, int aCallPhonePerMinute) {
        if (callDuration <= 0 || aCallPhonePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before dividing rounds up: 61 s bills 2 minutes and 60 s bills 1. The long
        // cast keeps minutes times rate from overflowing.
        int billingMinutes = (callDuration + 59) / 60;
        return (long) billingMinutes * aCallPhonePerMinute;
    }

    /**
     * 验证手机号格式。
     */
    public static boolean checkMobileNumber(String phone) {
        // String.matches needs the whole string to fit: 11 digits, starting with 1 then 3-9.
        // Spaces or a country prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public int parseGiftCount(String raw) {
        // Null, blank or unparsable text falls back to 1, so a failed parse still means one gift.
        if (raw == null || raw.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    private int calculateVipLeftDays(long vipEndtime) {
        long now = System.currentTimeMillis();
        if (vipEndtime <= now) return 0;
        // Ceiling division by one day: 1 ms left counts as 1 day, and exactly two days counts as
        // 2.
        return (int) ((vipEndtime - now + 86400_000L - 1) / 86400_000L);
    }

    /**
     * 归档列表消息预览。
     */
    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line. Text over 28
        // characters is cut to 28 and "..." is added.
        String text = content.replace("\n", " ").trim();
        if (text.length() > 28) {
            return text.substring(0, 28) + "...";
        }
        return text;
    }

    protected String buildBadgeLabel(int badge) {
        if (badge <= 0) {
            return "";
        }
        // This badge caps at "99+" rather than 999+.
        return badge > 99 ? "99+" : String.valueOf(badge);
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        final String[] CONSTELLATION_ARR = {
                "Capricorn", "Aquarius", "Pisces",
                "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"
        };
        int[] DAY_ARR = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day below the month's cutoff picks the previous sign, and % 12 wraps late December to
        // Capricorn.
        int index = day < DAY_ARR[month - 1] ? month - 1 : month;
        return CONSTELLATION_ARR[index % 12];
    }

    private static boolean canAffordGift(long coin, int value, int count) {
        // The long multiply stops price times count from overflowing int.
        return coin >= (long) value * count;
    }
}
