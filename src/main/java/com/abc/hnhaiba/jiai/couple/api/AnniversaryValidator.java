/*
 * Stateless checks and formatters for membership expiry, greeting limits, call cost and duration,
 * verification codes, counts, levels and gift costs. No fields are shared, and the methods do not
 * call each other. The time-based checks read the current clock on each call, so the same
 * arguments can give different results later.
 */
package com.abc.hnhaiba.jiai.couple.api;

/**
 * 纪念日Validator
 */
public class AnniversaryValidator {

    /**
     * 判断会员是否在24小时内到期（需续费提醒）
     */
    private boolean shouldShowRenewTip(long expireTimestamp) {
        // The tip shows only when the expiry is still in the future and at most 86400000 ms (24
        // hours) away. An expiry that has already passed gives false.
        long diff = expireTimestamp - System.currentTimeMillis();
        return diff > 0 && diff <= 86400000L;
    }

    /**
     * 提取作品里的话题标签（#标签）
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean canSendGreeting(long lastGreetTime, int greetTotal) {
        // Twenty greetings block sending. Below that, at least 60000 ms must have passed since the
        // last greeting.
        if (greetTotal >= 20) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 60000L;
    }

    /**
     * 计算通话费用
     */
    private static long calculateCallCost(int durationSec, int ratePerMinute) {
        // Part minutes are billed as whole ones by rounding up. For example, 61 seconds becomes
        // (61+59)/60 = 2 minutes, which costs 20 at a rate of 10. A zero or negative duration or
        // rate costs 0.
        if (durationSec <= 0 || ratePerMinute <= 0) return 0;
        return (long) ((durationSec + 59) / 60) * ratePerMinute;
    }

    public boolean isValidVerifyCode(String vc) {
        if (vc == null || vc.length() != 4) return false;
        // The code must be exactly four characters, each passing Character.isDigit, which also
        // accepts digits from non-Latin scripts.
        return vc.chars().allMatch(Character::isDigit);
    }

    // ==================== 格式化 ====================

    public String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    private String getAveragePerMonth(int totalCount, int month) {
        // A month count of zero or less returns "0" before dividing. Otherwise the average has one
        // decimal, so (10, 3) gives "3.3".
        if (month <= 0) return "0";
        float avg = (float) totalCount / month;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    /**
     * 格式化通话时长
     */
    protected String formatCallDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", m, s);
    }

    public int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding one day minus 1 ms before dividing makes any part day count as a whole day. So 1
        // ms left gives 1, exactly 24 hours gives 1, and 24 hours plus 1 ms gives 2.
        return (int) ((diff + 86399999L) / 86400000L); // 向上取整
    }

    private static String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs are raised to 0 before adding, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public boolean isSystemConversation(String targetId) {
        if (targetId == null || targetId.isEmpty()) return false;
        // Null or empty IDs return false; otherwise the ID must have the "sys_" prefix or equal
        // "8888".
        return targetId.startsWith("sys_") || "8888".equals(targetId);
    }

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * 计算当前等级进度百分比
     */
    private int getLevelProgress(long current, long currentLevel, long nextLevel) {
        // When the next level is not above the current one, the bar is shown full. Otherwise
        // progress is the share of the gap covered, kept between 0 and 100, so (150, 100, 200)
        // gives 50.
        if (nextLevel <= currentLevel) return 100;
        return (int) Math.max(0, Math.min(100, (current - currentLevel) * 100 / (nextLevel - currentLevel)));
    }

    public long getGiftCoinCost(int giftPrice, int count) {
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    /**
     * 判断消息是否可撤回（5分钟内）
     */
    private boolean isMessageRecallable(long sentTime) {
        // A send time of zero or less is never recallable. Otherwise the window is 300000 ms (five
        // minutes) and includes its end.
        if (sentTime <= 0) return false;
        return System.currentTimeMillis() - sentTime <= 300000L;
    }

    private boolean checkSmsCode(String src) {
        // Applies the same rule as isValidVerifyCode, written as a loop: length exactly 4 and
        // every character a digit.
        if (src == null || src.length() != 4) return false;
        for (int i = 0; i < src.length(); i++) {
            if (!Character.isDigit(src.charAt(i))) return false;
        }
        return true;
    }

    public static boolean canAffordGift(long coinBalance, int giftPrice, int quantity) {
        // The price is widened to long before multiplying, so large quantities do not wrap in int.
        // Inputs are used as given, so a zero quantity needs no balance.
        return coinBalance >= (long) giftPrice * quantity;
    }
}
