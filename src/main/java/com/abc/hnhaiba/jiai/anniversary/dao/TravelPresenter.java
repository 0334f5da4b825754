/*
 * Stateless chat and profile helpers: recall and greeting cooldown checks, message type digests,
 * #tag parsing, formatting of distances, durations and coins, relative conversation times,
 * time-divider spacing, per-minute call billing and balance checks. No fields are kept, so calls
 * are independent. Time-based methods read the current clock each time, and the date fallbacks use
 * the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelPresenter {
    /**
     * 消息是否仍可撤回
     */
    public boolean canRecallMessage(long sendTime) {
        // Non-positive send times are never recallable. Otherwise the two-minute window is
        // inclusive, and a future send time also passes.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * 计算月均值
     */
    private static String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * 礼物总价
     */
    private static long getGiftCoinCost(int giftCount, int giftPrice) {
        // Price is floored at 1 and count at 0 before a long multiply, so 3 gifts at price 0 cost
        // 3.
        int count = Math.max(giftCount, 0);
        int price = Math.max(giftPrice, 1);
        return (long) count * price;
    }

    /**
     * 短信验证码合法性
     */
    public static boolean checkSmsCode(String code) {
        // Requires exactly six characters, with Character.isDigit accepting any Unicode decimal
        // digit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 打招呼冷却是否结束
     */
    public boolean isGreetCooldownFinished(long lastSendTime, int sendCount) {
        // Five or more sends block regardless of elapsed time. Below that, at least 60 s must have
        // passed since lastSendTime.
        if (sendCount >= 5) return false;
        return System.currentTimeMillis() - lastSendTime >= 60 * 1000L;
    }

    /**
     * 点赞状态切换
     */
    public int updatePraiseCount(int count, boolean liked) {
        if (liked) return count + 1;
        return Math.max(0, count - 1);
    }

    /**
     * 会籍过期文案
     */
    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 私信消息摘要
     */
    protected String resolveMessageDigest(int messageType) {
        // Codes 1 to 5 map to bracketed labels; any other code gives "".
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
            default:
                return "";
        }
    }

    /**
     * 解析话题标签
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Tags keep their order and duplicates and lose their '#'. Only ASCII letters, digits and
        // underscore match.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 交友距离文本
     */
    public String formatDistance(double meter) {
        // Metres below 1000 are truncated, not rounded: 999.9 gives "999m", and 1500 gives
        // "1.5km". Negative input gives "".
        if (meter < 0) return "";
        if (meter < 1000) return (int) meter + "m";
        return String.format(Locale.US, "%.1fkm", meter / 1000d);
    }


    /**
     * 格式化会话时间
     */
    private static String formatConversationTime(long timestamp) {
        // Negative differences from future timestamps fall into "just now". Past a day, the format
        // is "MM/dd HH:mm".
        long diff = System.currentTimeMillis() - timestamp;
        String result;

        if (diff < 60 * 1000L) {
            result = "just now";
        } else if (diff < 60 * 60 * 1000L) {
            result = (diff / (60 * 1000L)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            result = (diff / (60 * 60 * 1000L)) + " h ago";
        } else {
            result = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }

        return result;
    }

    /**
     * 十分钟内只展示一次消息时间
     */
    public boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        // A divider shows for the first message or when two messages are more than ten minutes
        // apart. Exactly ten minutes gives false.
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000L;
    }

    /**
     * 下一页分页游标
     */
    private int calculateNextOffset(int lastCursor, int pageSize) {
        // Negative values count as zero before adding.
        return Math.max(lastCursor, 0) + Math.max(pageSize, 0);
    }

    /**
     * 长文本系统通知截断
     */
    private static String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming. Cleaned text over 17 characters is cut to 17
        // plus "...".
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 17) return clean.substring(0, 17) + "...";
        return clean;
    }

    /**
     * 格式化语音时长
     */
    public static String formatVoiceDuration(int durationSeconds) {
        // 59 s gives "00:59" and 3600 s gives "1:00:00"; negatives clamp to "00:00".
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 计算按分钟计费
     */
    public long calculateCallCost(int durationSeconds, int chargePerMinute) {
        if (durationSeconds <= 0 || chargePerMinute <= 0) return 0;
        // Partial minutes are charged as whole ones: 125 s at 10 per minute gives 3 × 10 = 30.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * chargePerMinute;
    }

    /**
     * 昵称过长省略
     */
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength leaves the name unchanged; otherwise "abcdef" with 4 gives
        // "abcd...".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 财富值缩写展示
     */
    protected String formatWealthValue(long coinValue) {
        // 999 gives "999", 12,500 gives "12.5k" and 3,000,000 gives "3.0m"; negatives give "0".
        if (coinValue < 1000) return String.valueOf(Math.max(coinValue, 0));
        if (coinValue < 1000000) return String.format(Locale.US, "%.1fk", coinValue / 1000d);
        return String.format(Locale.US, "%.1fm", coinValue / 1000000d);
    }

    /**
     * 余额充足
     */
    private boolean isBalanceEnough(long coinBalance, int giftPrice, int giftCount) {
        // The product is formed in long, and an equal balance is enough.
        return coinBalance >= (long) giftPrice * giftCount;
    }

    /**
     * 余额是否足够购买礼物
     */
    public boolean canAffordGift(long balance, int price, int count) {
        // The comparison is the same as in isBalanceEnough.
        return balance >= (long) price * count;
    }
}
