package com.abc.hnhaiba.jiai.promise.sync;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no fields. Every method works only on its arguments, and the time helpers also read the
 * system clock, so their results depend on when they run.
 */
public class MemoryReporter {

    /**
     * Calculates the discounted price from the original price and the discount rate.
     * 根据原价和折扣计算优惠后的价格
     */
    public static int calculateDiscountPrice(int originalPrice, int discountRate) {
        // Ensure discountRate is between 0 and 100
        if (discountRate < 0) {
            discountRate = 0;
        }
        if (discountRate > 100) {
            discountRate = 100;
        }
        // The clamped rate is the percentage kept, so for a non-negative price the result lies
        // between 0 and originalPrice. Integer division drops the fraction: 199 at 85 gives 16915
        // / 100 = 169.
        return originalPrice * discountRate / 100;
    }

    /**
     * Appends an image resize parameter for the given width to a URL.
     */
    public String buildThumbnailUrl(String url, int width) {
        // Invalid input comes back unchanged. The separator depends on whether a query string
        // already exists, so "a.jpg?v=1" with 200 becomes
        // "a.jpg?v=1&x-oss-process=image/resize,w_200".
        if (url == null || url.isEmpty() || width <= 0) return url;
        // OSS image processing query parameter
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    // ===== 工具方法 =====
    /**
     * Formats a number of fans with 'k' or 'w' suffixes for large numbers.
     * 根据粉丝数量返回格式化的字符串
     */
    protected String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10000) {
            // Locale.US keeps the decimal point as "." on any device. One decimal place rounds, so
            // 1250 gives "1.3k" and 9999 gives "10.0k".
            return String.format(java.util.Locale.US, "%.1fk", fansCount / 1000f);
        } else {
            // Here "w" counts ten-thousands: 123456 gives "12.3w".
            return String.format(java.util.Locale.US, "%.1fw", fansCount / 10000f);
        }
    }

    /**
     * Attempts to safely parse a string into an integer. Handles empty and null strings.
     * 尝试将字符串安全地解析为整数。安全处理空和空字符串。
     */
    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Calculates the total coin cost for a gift based on its price and quantity.
     * Using long to prevent potential overflow with large values.
     * 根据单价与数量计算礼物总消耗币数
     * 使用 long 类型避免大数值运算时可能发生的溢出。
     */
    private long calculateGiftTotal(int price, int count) {
        // The cast makes the first operand long, so the multiplication is done in long and
        // 2,000,000 times 5,000 keeps its value of 10,000,000,000. A count below 1 is billed as 1,
        // and a negative price as 0.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * Calculates the coin cost for a gift based on its price and quantity.
     * 根据单价与数量计算礼物消耗币数
     */
    protected long getGiftCoinCost(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * Formats a charm value with 'k' or 'm' suffixes for large values.
     */
    public static String formatCharmValue(long score) {
        // Negative scores print as "0".
        if (score < 1000) return String.valueOf(Math.max(score, 0));
        // Rounding to one decimal place turns 999,999 into "1000.0k" rather than switching to "m".
        if (score < 1_000_000) return String.format(java.util.Locale.US, "%.1fk", score / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", score / 1_000_000.0);
    }

    /**
     * Calculates the charge for a call, billing every started minute at the unit price.
     * 按分钟计费，不足一分钟按一分钟计算
     */
    private long getMinuteCharge(int durationInSeconds, int unitPricePerMinute) {
        // 排除时长为0或不合法的情况
        if (durationInSeconds <= 0 || unitPricePerMinute <= 0) {
            return 0;
        }

        // 核心逻辑：向上取整，算出总共有多少分钟
        // (秒数 + 59) / 60 等同于 Math.ceil(durationInSeconds / 60.0)
        long totalMinutes = (durationInSeconds + 59) / 60;

        // 总费用 = 总分钟数 * 每分钟单价
        return totalMinutes * unitPricePerMinute;
    }

    /**
     * Extracts topics from a string (e.g., a post's content) that are marked with '#'.
     * 从字符串（如文章内容）中提取所有带有#号的话题。
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> topics = new java.util.ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Each match yields the word after '#', up to the first character that is not a letter,
        // digit or underscore, so "#a-b #c" gives "a" and "c". Duplicates are kept in order of
        // appearance.
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /**
     * Checks whether a string is an 11-digit mobile number starting with 13-19.
     * 校验手机号格式
     */
    public static boolean checkMobileNumber(String phone) {
        // matches() tests the whole string, so surrounding spaces or a "+86" prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Formats a duration in seconds as MM:SS, or H:MM:SS once it reaches an hour.
     * Negative values are treated as 0.
     * 格式化录音或视频时间为 MM:SS 或 H:MM:SS 格式
     */
    private String formatVoiceDuration(int seconds) {
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        // 3725 seconds gives "1:02:05". Under an hour the hours part is dropped, so 125 gives
        // "02:05".
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", m, s);
    }

    /**
     * Formats a timestamp into a human-readable, yet concise form for conversation lists.
     * 友好格式化会话页上的时间
     */
    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A timestamp in the future gives a negative diff and also reads "just now".
        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            // Whole units are truncated: 119 seconds reads "1 min ago", and 90 minutes reads "1 h
            // ago" below.
            return (diff / (60 * 1000L)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        } else {
            // SimpleDateFormat keeps mutable state, so a new one is built for each call rather
            // than shared.
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
            return format.format(new java.util.Date(timestamp));
        }
    }

    /**
     * Returns 0 to 5. The loop stops at the first threshold not reached, which relies on the array
     * being ascending. A score of 300 reaches 10, 54 and 288, giving level 3.
     */
    public int getIntimacyLevel(int score) {
        // Level is the number of thresholds reached
        int[] thresholds = {10, 54, 288, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            if (score >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Determines if a time separator should be displayed above a message.
     * 判断是否需要在消息上方显示时间分隔线
     */
    protected boolean shouldShowTimeDivider(long previousTimestamp, long currentTimestamp) {
        // With no earlier message (0 or negative) a divider is always shown. Math.abs makes the
        // argument order irrelevant, and a gap of exactly three minutes shows no divider.
        if (previousTimestamp <= 0) return true;
        long diff = Math.abs(currentTimestamp - previousTimestamp);
        // Show divider if more than 3 minutes passed
        return diff > 3 * 60 * 1000L;
    }

    /**
     * 判断是否显示消息时间分隔条（超过3分钟则显示）
     */
    protected boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        long interval = currentTime - previousTime;
        // Same rule as shouldShowTimeDivider. The constant 180,000 fits in int, so the int
        // arithmetic is exact.
        return Math.abs(interval) > 3 * 60 * 1000;
    }

    /**
     * Divides the total by the number of months, keeping one decimal place.
     * 计算月均值，保留一位小数
     */
    public static String getAveragePerMonth(int giftCount, int months) {
        if (months <= 0) return "0";
        // The float cast avoids integer division: 7 gifts over 3 months gives "2.3", not "2.0".
        float avg = (float) giftCount / months;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    /**
     * 判断会员是否已过期
     */
    public boolean isMemberExpired(long expiredAt) {
        // Zero or negative means no expiry time is set and counts as expired. A value equal to the
        // current time is not yet expired.
        return expiredAt <= 0 || expiredAt < System.currentTimeMillis();
    }

    /**
     * Masks the middle of a phone number, keeping the first 3 and last 4 characters.
     * 手机号脱敏显示
     */
    public static String formatDisplayPhone(String phone) {
        if (phone != null && phone.length() >= 7) {
            // Keeps the first 3 and last 4 characters: "13812345678" becomes "138****5678". At
            // length 7 nothing is hidden, so "1234567" becomes "123****4567".
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        // Null, and strings shorter than 7 characters, are returned as given.
        return phone;
    }

    /**
     * 判断VIP是否已过期
     */
    private boolean isVipExpired(long expiredAt) {
        return expiredAt <= 0 || expiredAt < System.currentTimeMillis();
    }

    /**
     * Formats a 'last active' timestamp into a user-friendly string.
     * 格式化最近活跃时间
     */
    private static String formatLastActiveTime(long lastActiveTime) {
        // Integer division gives whole minutes. Future times give negative minutes and count as
        // "Online".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        // 125 minutes reads "Active 2 h ago". Twenty-four hours or more reads "Offline".
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }
}
