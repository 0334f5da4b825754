/*
 * Holds standalone helpers for display text and simple rules: a greeting cooldown, level steps and
 * progress, a VIP discount price, message times and voice durations, profile completion, preview
 * trimming, and balance checks. The class has no fields and no method calls another, so no state
 * is shared and calls can come in any order. Each method takes plain values and returns a number,
 * flag or string. Several of them read System.currentTimeMillis() or the default Calendar and
 * Locale, so their results depend on the device clock, time zone and language.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseManager {

    /**
     * 计算冷却状态
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // A count of 20 or more blocks greeting whatever the time. Otherwise 30 000 ms must have
        // passed: a last greet 25 s ago gives false, and one 31 s ago gives true.
        if (greetCount >= 20) {
            return false;
        }
        long interval = 30000;
        return System.currentTimeMillis() - lastGreetTime >= interval;
    }

    /**
     * 获取等级进度百分比
     */
    private static int getLevelProgress(long currentValue, long levelThreshold, long nextThreshold) {
        // Guards the division below: a zero or inverted span would divide by zero or flip the
        // sign, so such a level counts as full.
        if (nextThreshold <= levelThreshold) {
            return 100;
        }
        long progress = currentValue - levelThreshold;
        long total = nextThreshold - levelThreshold;
        // Integer percent clamped to 0..100. For example, current 150, level 100 and next 300 give
        // 50 * 100 / 200 = 25, and a value below the level threshold clamps to 0.
        return (int) Math.max(0, Math.min(100, progress * 100 / total));
    }

    /**
     * 根据亲密度计算关系等级
     */
    protected int resolveClosenessLevel(int intimacyPoints) {
        // The thresholds must stay ascending because the loop stops at the first one not reached.
        // For example, 300 points passes 10, 92 and 234, then stops at 520, giving level 3. Under
        // 10 gives 0, and 1314 or more gives 5.
        int[] thresholds = {10, 92, 234, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyPoints >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 计算VIP折扣价格
     */
    protected int getVipPackagePrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // The percent is the share of the price that is kept: price 200 at 80 gives 160, and
        // anything clamped to 0 gives 0. Integer division truncates, so 99 * 50 / 100 = 49.
        return originalPrice * safeDiscount / 100;
    }

    /**
     * 格式化当前时间为聊天气泡显示文本
     */
    public static String formatMessageTime(long timestamp) {
        // A future timestamp gives a negative diff, which falls into "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) {
            return "just now";
        } else if (diff < 3600000) {
            // Minutes are truncated, so 119 999 ms shows "1 min ago".
            return (diff / 60000) + " min ago";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        } else {
            // After 24 hours the absolute month, day and time are shown in the default time zone.
            // A new SimpleDateFormat is made on each call because that class is not thread-safe.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 根据亲密度点数计算等级
     */
    protected int getIntimacyLevel(int points) {
        // Steps the same way as resolveClosenessLevel but with its own thresholds: 100 points
        // reaches 78 but not 271, giving 2.
        int[] thresholds = {10, 78, 271, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 检查是否为官方账号
     */
    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // The "system_" prefix check is case-sensitive, and "10001" must match exactly.
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    /**
     * 格式化财富值显示
     */
    public String formatWealthValue(long coin) {
        if (coin < 1000) {
            // Negative coin values show as "0".
            return String.valueOf(Math.max(coin, 0));
        } else if (coin < 1000000) {
            // Locale.US keeps the decimal separator a dot: 1500 gives "1.5k", and 2 500 000 falls
            // through to "2.5m".
            return String.format(Locale.US, "%.1fk", coin / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", coin / 1000000.0);
        }
    }

    /**
     * 计算用户资料完善度
     */
    private static int calculateProfileCompletion(String avatar, String signature, String city, int tagCount) {
        // Weights are avatar 30, signature 20, city 20 and 5 per tag up to six tags, so a full
        // profile sums to exactly 100. Signature and city are trimmed, so whitespace alone scores
        // nothing, but the avatar is not trimmed.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (city != null && !city.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 解析消息类型摘要
     */
    protected String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Any type outside 1 to 5, including 0, gives an empty digest.
            default: return "";
        }
    }

    /**
     * 格式化动态发布时间
     */
    private static String formatMomentPublishTime(long publishTime) {
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(publishTime);

        // A post from an earlier calendar year shows the full date, even if it was only hours ago
        // across New Year.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // Compares day-of-year within the same year: 0 is today, 1 is yesterday. A future post
        // gives a negative value and falls through to "MM-dd".
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * 判断消息是否可撤回
     */
    private boolean canRecallMessage(long messageTime) {
        // A zero or negative time is rejected before the window check.
        if (messageTime <= 0) return false;
        long recallWindow = 3 * 60 * 1000; // 3分钟
        // The bound is inclusive, so exactly 180 000 ms after sending still allows a recall.
        return System.currentTimeMillis() - messageTime <= recallWindow;
    }

    /**
     * 构建身高体重展示文本
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // A zero or negative part is left out, and the separator appears only when both parts
        // exist. So (170, 0) gives "170cm", (170, 60) gives "170cm | 60kg", and (0, 0) gives "".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 格式化语音消息时长
     */
    protected String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        // For example, 3725 s splits into 1 h, 2 min and 5 s and shows "1:02:05", while 125 s
        // shows "02:05". Negative input is clamped to "00:00".
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;

        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d", m, s);
        }
    }

    /**
     * 缩略消息预览文本
     */
    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line. Text over 24
        // chars is cut to 24 and "..." is added.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 24) {
            return clean.substring(0, 24) + "...";
        }
        return clean;
    }

    /**
     * 从字符串解析用户等级数字
     */
    public static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            // Surrounding whitespace is trimmed. Non-numeric text or values outside the int range
            // reach the catch and give 0.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 判断是否可以发送礼物（余额检查）
     */
    private boolean canAffordGift(long userBalance, int giftPrice, int quantity) {
        // Widening to long before multiplying keeps large products from overflowing int; for
        // example, 2 000 000 000 × 2 stays 4 000 000 000.
        long totalCost = (long) giftPrice * quantity;
        return userBalance >= totalCost;
    }

    /**
     * 判断是否需要加载更多（分页逻辑）
     */
    private static boolean canLoadMore(int currentPage, int pageSize) {
        if (pageSize <= 0) return false;
        // True once currentPage is at least pageSize. A zero or negative pageSize always gives
        // false.
        return currentPage >= pageSize;
    }

    /**
     * 检查录音时长是否合法
     */
    private boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive: 1000 and 15000 ms pass, while 999 and 15001 fail.
        return durationMs >= 1000 && durationMs <= 15000;
    }

    /**
     * 检查余额是否足够支付
     */
    public boolean isBalanceEnough(long balance, int price, int count) {
        // Uses the same long widening as canAffordGift, so the product cannot overflow.
        return balance >= (long) price * count;
    }

}
