/*
 * Helpers that check, compute and format single values: greeting rate limits, gift cost and
 * balance checks, closeness levels and level progress, charm values, voice durations, averages and
 * badges as text, nickname, phone and post checks, hashtag extraction and image URL parameters.
 * Each method works on its own arguments and calls no other method here. The class holds only the
 * two greeting limit constants, which canSendGreeting reads along with the system clock. Most
 * numeric helpers clamp negative or out-of-range input instead of rejecting it.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 足迹模块工具类
 * 包含：频率限流、数值格式化、内容校验等
 */
public class DiaryReporter {

    // ==================== 常量区 ====================

    /** 频率限流：打招呼操作间隔（毫秒），30秒 */
    private static final long GREET_RATE_LIMIT_MS = 30 * 1000L;

    /** 频率限流：打招呼每日最大次数 */
    private static final int GREET_DAILY_MAX = 20;

    // ==================== 方法区 ====================

    /**
     * 【频率限流】判断是否可以发送新的打招呼/信件
     * @param lastSendTime 上次发送时间戳
     * @param todayCount 今日已发送次数
     * @return true=允许发送
     */
    protected boolean canSendGreeting(long lastSendTime, int todayCount) {
        // The daily cap is checked before the clock, so a user who has already sent 20 is refused
        // however long ago the last send was. With 19 sent, the call still needs 30 000 ms to have
        // passed since lastSendTime.
        if (todayCount >= GREET_DAILY_MAX) {
            return false; // 今日已达上限
        }
        long now = System.currentTimeMillis();
        // A lastSendTime of 0 gives a gap far above 30 s, so a first send passes. A lastSendTime
        // in the future gives a negative gap and is refused.
        return (now - lastSendTime) >= GREET_RATE_LIMIT_MS;
    }

    /**
     * 【校验】判断余额是否足够购买/打赏
     * @param balance 当前余额（金币）
     * @param giftPrice 礼物单价
     * @param count 购买数量
     * @return true=余额足够
     */
    public static boolean canAffordGift(long balance, int giftPrice, int count) {
        // Casting to long before multiplying keeps price × count from overflowing int: 100 000 ×
        // 50 000 = 5 000 000 000 fits. A negative price or count makes the cost negative, so any
        // non-negative balance passes.
        return balance >= (long) giftPrice * count;
    }

    /**
     * 【内容格式化】根据亲密度计算亲密等级
     * 等级规则：每达到一个阈值等级加1，最高为5
     * @param closenessValue 亲密度
     * @return 亲密等级 0-5
     */
    private int resolveClosenessLevel(int closenessValue) {
        // Thresholds must stay ascending, because the loop stops at the first one that is not
        // reached.
        int[] thresholds = {10, 66, 202, 520, 1314};
        int level = 0;
        // Example: 300 reaches 10, 66 and 202 but not 520, which gives level 3. Values below 10,
        // negatives included, give 0.
        for (int i = 0; i < thresholds.length && closenessValue >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 【内容格式化】格式化魅力值显示
     * @param charmValue 魅力值
     * @return 格式化文本，如 1.2k、3.4m
     */
    public String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // Negative values are shown as "0".
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1_000_000) {
            // Locale.US keeps the decimal point a dot on any device. The value is shown with one
            // decimal, so 1250 gives "1.3k".
            return String.format(Locale.US, "%.1fk", charmValue / 1000D);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1_000_000D);
    }

    /**
     * 【校验】校验昵称是否合法
     * 规则：2-12位，仅支持字母、数字、下划线
     * @param nickname 用户输入的昵称
     * @return true=合法，false=非法
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        // Length is measured after trimming, so leading and trailing spaces don't count toward the
        // 2–12 limit.
        nickname = nickname.trim();
        if (nickname.length() < 2 || nickname.length() > 12) return false;
        // 字母 + 数字 + 下划线
        String regex = "[A-Za-z0-9_]+";
        // matches needs the whole string to fit, so any character other than an ASCII letter,
        // digit or underscore fails, inner spaces included.
        return nickname.matches(regex);
    }

    /**
     * 【校验】解析#话题标签，提取纯文本内容
     * @param content 动态完整文本
     * @return 话题列表
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // A tag body ends at the first character that is not a letter, digit or underscore:
        // "#beach_day!" yields "beach_day", and a lone "#" yields nothing. Repeated tags are kept
        // in the order they appear.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Needs exactly 11 digits, the first 1 and the second 3–9, with no spaces, plus sign or
     * country prefix. matches anchors both ends.
     */
    public boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Whitespace-only text counts as empty, so a post with no text is valid only if it has at
     * least one image. Non-empty text is valid up to 300 trimmed characters, whatever the image
     * count.
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        int contentLength = content == null ? 0 : content.trim().length();
        if (contentLength == 0) {
            return imageCount > 0;
        }
        return contentLength <= 300;
    }

    /**
     * A negative price becomes 0 and a count below 1 becomes 1, so the result is never negative.
     * The long cast avoids int overflow.
     */
    private static long getGiftCoinCost(int coinPrice, int count) {
        int unitPrice = Math.max(coinPrice, 0);
        int giftCount = Math.max(count, 1);
        return (long) unitPrice * giftCount;
    }

    public String formatVoiceDuration(int seconds) {
        // Example: 3725 s is 1 h, 2 min and 5 s, shown as "1:02:05"; 125 s is shown as "02:05".
        // Negative input shows as "00:00".
        int sec = Math.max(seconds, 0);
        int hour = sec / 3600;
        int minute = (sec % 3600) / 60;
        int second = sec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public int getNextPageOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        // Negative offsets and page sizes are treated as 0.
        return safeOffset + safePageSize;
    }

    public int getLevelProgress(long currentValue, long currentLevelMin, long nextLevelMin) {
        // An empty or inverted level range counts as fully complete.
        if (nextLevelMin <= currentLevelMin) {
            return 100;
        }
        // Integer division truncates. A value of 150 in the range 100–200 gives 50 × 100 / 100 =
        // 50. Values outside the range are clamped to 0–100 on the next line.
        long progress = ((currentValue - currentLevelMin) * 100) / (nextLevelMin - currentLevelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    protected int parseGiftCount(String input) {
        // Null, blank or non-numeric input gives 0. Negative numbers are returned as parsed.
        if (input == null || input.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int calculateDiscountPrice(int originPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // discountPercent is the share of the price that is paid, not the share taken off: 80 on
        // 250 gives 200. Integer division truncates, so 199 at 50 gives 99.
        return originPrice * safeDiscount / 100;
    }

    public String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Uses & when the URL already has a query string, so the resize parameter joins that query
        // instead of starting a second one.
        final String separator = imageUrl.contains("?") ? "&" : "?";
        final String ossParam = "x-oss-process=image/resize,w_" + width;
        return imageUrl + separator + ossParam;
    }

    public static String getAveragePerMonth(int totalCoinCost, int totalMonths) {
        // Returns "0" for a zero or negative month count instead of dividing.
        if (totalMonths <= 0) return "0";
        // Float division keeps the fraction: 250 over 3 months is 83.333…, shown as "83.3".
        float coinPerMonth = totalCoinCost / (float) totalMonths;
        return String.format(Locale.US, "%.1f", coinPerMonth);
    }

    private static String getMessageTypeLabel(int messageType) {
        // Codes 1–5 map to a bracketed label. 0 and every other code give an empty string.
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            case 0:
            default:
                return "";
        }
    }

    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 99 are capped at "99+", so the badge text is at most three characters.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns truncation off. The cut counts UTF-16 chars and "..." is
        // added after them, so the result can be up to maxLength + 3 long.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    public int parseSafeInt(String input) {
        if (input == null || input.trim().isEmpty()) {
            // Unlike parseGiftCount, blank or unparsable input falls back to 1 rather than 0.
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
