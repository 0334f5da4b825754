/*
 * Stateless helpers for level progress, call charges, timing limits, zodiac signs and display
 * text. The time checks compare epoch-millisecond arguments with System.currentTimeMillis, so
 * their results change with the clock. The rest depend only on their arguments. Number strings
 * that do not parse become 0. Most out-of-range inputs are clamped or mapped to empty text. No
 * state is shared between methods.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleManager {

    /**
     * 等级进度 = (当前值-等级下限) × 100 / (等级上限-等级下限)，结果限制在 0-100
     */
    private static int getLevelProgress(long currentValue, long levelMin, long levelMax) {
        // An empty or inverted range counts as complete. For example, 150 within 100 to 300 gives
        // 50 * 100 / 200 = 25. Values below the minimum clamp to 0 and values above the maximum
        // clamp to 100.
        if (levelMax <= levelMin) return 100;
        long result = (currentValue - levelMin) * 100 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, result));
    }

    private int parseSafeInt(String value) {
        // Null, blank or non-numeric input gives 0.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected long getMinuteCharge(int durationSec, int priceCoin) {
        if (durationSec <= 0 || priceCoin <= 0) return 0;
        // 按分钟向上取整计费
        int billMin = (durationSec + 59) / 60;
        // For example, 61 seconds bills 2 minutes, so at 5 coins the charge is 10. Multiplying as
        // long keeps the product from wrapping.
        return (long) billMin * priceCoin;
    }

    protected boolean canSendGreeting(long lastSendTime, int sendCount) {
        // Sending is refused at 10 sends. Otherwise at least 60000 ms must have passed, so a
        // lastSendTime of 0 passes.
        if (sendCount >= 10) return false;
        return System.currentTimeMillis() - lastSendTime >= 60000;
    }

    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // The limit is 120000 ms inclusive. A send time in the future gives a negative gap and
        // also passes.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";

        int[] dayRules = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        // dayRules holds the day in each month on which the next sign starts. Before that day the
        // index is the sign for month - 1, and from that day on it is the sign for month. For
        // example, March 25 gives 3 (Aries), and December 25 gives 12 % 12 = 0 (Capricorn). Day is
        // not checked against the month's length.
        int index = day < dayRules[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    protected String formatConversationTime(long timestamp) {
        // Future timestamps make diff negative and show "just now". For example, 150000 ms gives
        // "2 min ago". After a day, the date uses the default locale and time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public static boolean isVipExpired(long expireTime) {
        // Same rule as AnniversaryValidator.isVipExpired. Zero or negative counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /** 通话费用：时长按分钟向上取整后乘单价 */
    public static long calculateCallCost(int durationSec, int priceCoin) {
        // For example, 120 seconds bills 2 minutes and 121 seconds bills 3.
        if (durationSec <= 0 || priceCoin <= 0) return 0;
        int billMin = (durationSec + 59) / 60;
        return (long) billMin * priceCoin;
    }

    /** 解析礼物数量 */
    protected int parseGiftCount(String countStr) {
        // Negative numbers are returned as parsed. Only null, blank or unparsable input gives 0.
        if (countStr == null || countStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) return 100;
        // For example, 150 within 100 to 300 gives 25. The result is clamped to 0 to 100, and an
        // empty range gives 100.
        long percent = (currentExp - levelStartExp) * 100 / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static String buildThumbnailUrl(String rawUrl, int size) {
        // Null and empty input are returned unchanged, so null stays null.
        if (rawUrl == null || rawUrl.isEmpty()) return rawUrl;
        if (size <= 0) return rawUrl;
        // If the URL already has a query string, "&" is used. For example, "a.jpg?v=1" with 200
        // gives "a.jpg?v=1&x-oss-process=image/resize,w_200".
        String separator = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + separator + "x-oss-process=image/resize,w_" + size;
    }

    /**
     * 点赞数格式化
     */
    public static String getPraiseText(int count) {
        // Same scale as formatCommentCount. Zero and negatives give "0", and 12345 gives "1.2w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 最后一条消息摘要，超过 13 字截断加...
     */
    protected String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming so the digest stays on one line. Text of exactly
        // 13 chars is returned without "...".
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 13) {
            return clean.substring(0, 13) + "...";
        }
        return clean;
    }

    protected boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        // Blank text needs at least one image. Non-blank text may be up to 300 chars.
        return text.length() <= 300;
    }

    private String getDistanceText(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";

        int[] dayRules = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        // Same mapping as getConstellation. For example, January 19 gives Capricorn and January 20
        // gives Aquarius.
        int index = day < dayRules[month - 1] ? month - 1 : month;

        return signs[index % 12];
    }

    private String formatCallDuration(int seconds) {
        // Negative input shows "00:00". For example, 3725 gives "1:02:05" and 65 gives "01:05".
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static boolean canAffordGift(long userBalance, int giftQty, int giftPrice) {
        // The product is computed as long, and a balance equal to the cost is enough.
        return userBalance >= (long) giftQty * giftPrice;
    }

    /**
     * 判断是否可以继续加载更多
     */
    protected boolean canLoadMore(int loadedCount, int totalCount) {
        // Returns true only when totalCount is positive and loadedCount is still below it.
        return totalCount > 0 && loadedCount < totalCount;
    }
}
