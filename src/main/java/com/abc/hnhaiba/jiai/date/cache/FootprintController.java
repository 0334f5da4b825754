/*
 * Stateless helpers for footprint screens: relative time labels, verification-code and
 * voice-length checks, topic-tag extraction, count and value abbreviations, gift and per-minute
 * costs, VIP text and image-grid columns. Nothing is stored between calls, and time-based results
 * read System.currentTimeMillis() at call time. Several pairs compute the same result under
 * different names or joiners, such as getImageGridSpan and calculateGridColumns,
 * calculateGiftTotal and getGiftCoinCost, and formatHeightWeight and buildBodyInfo.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintController {

    /**
     * 聊天时间标签展示（刚刚 / 分钟前 / 小时前 / 日期）。
     *
     * @param ts 消息时间戳（毫秒）
     * @return 展示字符串
     */
    private static String getChatTimeLabel(long ts) {
        long gap = System.currentTimeMillis() - ts;
        // Labels come from truncating division: 90 seconds gives 1 min ago and 7,200,000 ms gives
        // 2 h ago, while anything older than a day shows MM/dd HH:mm in the device locale.
        if (gap < 60_000) {
            return "just now";
        }
        if (gap < 3600_000) {
            return (gap / 60_000) + " min ago";
        }
        if (gap < 24 * 3600_000) {
            return (gap / 3600_000) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(ts));
    }

    /**
     * 短信验证码格式校验（6 位数字）。
     *
     * @param code 用户输入的验证码
     * @return 是否合法
     */
    private boolean checkSmsCode(String code) {
        // Requires exactly six characters, each passing Character.isDigit, which also accepts
        // non-ASCII digits.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the tags without the #, in order of appearance with duplicates kept; null or empty
     * text gives an empty array, not null.
     */
    public static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        java.util.List<String> tags = new java.util.ArrayList<String>();
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 魅力值展示格式化（k / m）。
     */
    private String formatCharmValue(long value) {
        // Values below 1000 print as integers, with negatives clamped to 0; 1500 gives 1.5k and
        // 2,500,000 gives 2.5m.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    /**
     * 礼物总价计算。礼物数量 x 单价。
     *
     * @param count 礼物数量
     * @param unitPrice 单价
     * @return 总花费
     */
    public long calculateGiftTotal(int count, int unitPrice) {
        // Negative counts become 0 and prices below 1 become 1, and the long cast keeps the
        // product from overflowing; 3 at price 0 costs 3.
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(unitPrice, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * 打招呼限频：次数少于 20 次且距上次至少 30 秒。
     */
    private boolean canSendGreeting(long lastGreetAt, int sendCount) {
        // Once sendCount reaches 20, sending is blocked regardless of elapsed time.
        if (sendCount >= 20) {
            return false;
        }
        // At least 30,000 ms must have passed, and a lastGreetAt of 0 passes at once.
        long now = System.currentTimeMillis();
        return now - lastGreetAt >= 30_000; // 30 秒冷却
    }

    /**
     * 打招呼冷却判断：次数少于 5 次且距上次至少 10 秒。
     */
    protected boolean isGreetCooldownFinished(long lastGreetAt, int remainCount) {
        // A value of 5 or more blocks before the clock is read; below that, 10,000 ms must have
        // passed.
        if (remainCount >= 5) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetAt >= 10_000; // 10 秒冷却
    }

    /**
     * 平均值计算，保留 1 位小数。
     */
    protected String calculateMonthlyAverage(int total, int days) {
        // Non-positive days return "0" instead of dividing by zero.
        if (days <= 0) {
            return "0";
        }
        // Multiplying by 30f forces float division, so 10 over 120 gives "2.5" rather than 2.
        float value = total * 30f / days;
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * VIP 到期剩余天数计算，向上取整。
     *
     * @param expireAt 过期时间
     * @return 剩余天数
     */
    private static int calculateVipLeftDays(long expireAt) {
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        final long dayMs = 24 * 60 * 60 * 1000L;
        // Adding dayMs - 1 before dividing rounds up, so 1 ms left counts as 1 day and exactly two
        // days counts as 2.
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    /**
     * VIP 到期日期展示。
     */
    protected String formatVipExpireDate(long expireAt) {
        if (expireAt <= 0) {
            return "";
        }
        // Formats as yyyy.MM.dd in the device locale; non-positive timestamps give an empty
        // string.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(expireAt));
    }

    /**
     * 按分钟计费（向上取整）。
     *
     * @param durationSec 通话/播放时长（秒）
     * @param pricePerMin 每分钟费用
     * @return 预估花费
     */
    public static long getMinuteCharge(int durationSec, int pricePerMin) {
        // Zero or negative duration or price costs nothing.
        if (durationSec <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // Adding 59 rounds partial minutes up: 61 seconds bills 2 minutes and 60 seconds bills 1.
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * pricePerMin;
    }

    /**
     * 身高体重展示文案，缺失时隐藏。
     */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        // The separator goes in only when a height was written, so weight alone gives "60kg" and
        // both give "170cm / 60kg".
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 身高体重展示文案，以 " | " 分隔。
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        // Same shape with " | " as the joiner, so 170 and 60 give "170cm | 60kg".
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * VIP 等级展示文案。
     */
    private String getVipLevelName(int level) {
        // Non-positive levels give an empty string; 1 is VIP, 2 is SVIP, and higher levels append
        // the number.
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

    /**
     * 礼物价格总和计算。礼物数量 × 单价。
     *
     * @param count  礼物数量
     * @param pricePerItem 单价
     * @return 总计
     */
    public long getGiftCoinCost(int count, int pricePerItem) {
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(pricePerItem, 1);
        // Same clamping and long multiplication as calculateGiftTotal, so the two always agree.
        return (long) safeCount * safePrice;
    }

    /**
     * 点赞数格式化（1k / 1w）。
     */
    public static String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        // Values below 10000 show in thousands with one decimal (1500 gives 1.5k), and larger
        // values in ten-thousands (25000 gives 2.5w).
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private boolean canLoadMore(int loadedCount, int total) {
        // An unknown or zero total returns false, so paging stops even if nothing has loaded.
        return total > 0 && loadedCount < total;
    }

    /**
     * 图片网格列数。1 张图 1 列；2 / 4 张图 2 列；其余 3 列。
     */
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two and four images use 2 columns, 3 and 5 or more use 3, and 0 or negative falls into
        // the single-column case.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 图片网格布局列数计算。1 列 / 2 列 / 3 列。
     */
    public int calculateGridColumns(int imageCount) {
        // The mapping is identical to getImageGridSpan, as an instance method.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 语音时长校验（1~15 秒）。
     */
    public boolean isVoiceDurationValid(long durationMs) {
        // The range is inclusive, 1000..15000 ms, so exactly 15 seconds passes and 15001 ms fails.
        return durationMs >= 1000 && durationMs <= 15_000;
    }
}
