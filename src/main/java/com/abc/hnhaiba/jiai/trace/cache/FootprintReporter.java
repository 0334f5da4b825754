/*
 * Formats counts, durations, tags and message summaries for display. It also checks phone numbers,
 * recall windows, gift affordability and paging. The class keeps no state, each method stands
 * alone, and those that compare against the clock read System.currentTimeMillis at call time.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.util.Locale;

public class FootprintReporter {

    public String formatVoiceDuration(int duration) {
        // Negative input is clamped to 0, and hours appear only when present: 3725 s gives
        // "1:02:05", 125 s gives "02:05".
        duration = Math.max(duration, 0);
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        // Thousands use "k" and ten-thousands "w", with one decimal under Locale.US: 1500 gives
        // "1.5k", 12345 gives "1.2w". Zero or negative gives "0".
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // The whole string must be 11 digits, starting with 1 and then a digit from 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    private String getMessageTypeLabel(int messageType) {
        // Types 1 to 5 get bracketed labels; others give an empty string.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // Unliking never takes the count below 0.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped without using a slot. Kept tags are trimmed and
            // joined with " | ", and the loop stops after five.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * 会员剩余天数，不足一天按一天计
     */
    public int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Any remaining part of a day counts as a full day, so 25 hours left gives 2.
        return (int) Math.ceil(diff / (24.0 * 60 * 60 * 1000));
    }

    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Same filtering as joinProfileTags, but joined with ", " and stopped after three
            // tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * 获取未读消息角标文本
     */
    public String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Counts above 999 collapse to "999+"; zero or less shows nothing.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    public static String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming; text longer than 21 characters is cut to 21 plus
        // "...".
        String brief = content.replace("\n", " ").trim();
        if (brief.length() > 21) {
            return brief.substring(0, 21) + "...";
        }
        return brief;
    }

    /**
     * 格式化月均值
     */
    protected String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // Float division to one decimal under Locale.US; non-positive months return "0" rather
        // than dividing.
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // The window is inclusive, and a non-positive sendTime is never recallable.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000; // 5 minutes
    }

    /**
     * 格式化粉丝数（万为单位）
     */
    private static String formatFansCount(int fans) {
        // Unlike formatVisitorCount, zero or negative gives an empty string rather than "0".
        if (fans <= 0) return "";
        if (fans < 1000) return String.valueOf(fans);
        if (fans < 10000) return String.format(Locale.US, "%.1fk", fans / 1000f);
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    /**
     * 是否应显示时间分隔
     */
    private boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        // The first message, with no previous time, always gets a divider; after that only gaps
        // over five minutes in either direction do.
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    /**
     * 校验手机号格式
     */
    public static boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 是否为官方消息账号
     */
    private boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        // Matches the one fixed ID exactly, or any ID with the "system_" prefix.
        return "10000".equals(accountId) || accountId.startsWith("system_");
    }

    /**
     * 计算等级经验进度
     */
    protected int calculateExpPercent(long exp, long levelExpStart, long levelExpEnd) {
        // An empty or inverted range counts as complete. Otherwise the share is clamped to 0..100:
        // exp 150 in 100..300 gives 50*100/200 = 25.
        if (levelExpEnd <= levelExpStart) return 100;
        long current = exp - levelExpStart;
        long total = levelExpEnd - levelExpStart;
        return (int) Math.max(0, Math.min(100, current * 100 / total));
    }

    /**
     * 校验礼物金币是否足够
     */
    private static boolean canAffordGift(long userCoins, int giftPrice, int giftCount) {
        // Widens to long before multiplying so a large price-times-count product does not overflow
        // int.
        return userCoins >= (long) giftPrice * giftCount;
    }

    /**
     * 判断是否允许加载更多
     */
    private boolean canLoadMore(int currentCount, int pageSize) {
        if (pageSize <= 0) return false;
        // A full page (count at least pageSize) means more items may follow; a non-positive
        // pageSize never loads more.
        return currentCount >= pageSize;
    }

    /**
     * 计算图片网格列数
     */
    protected int getImageGridSpan(int imageCount) {
        // One column for 0 or 1 images, two for 2 or 4 (1x2 and 2x2 grids), and three for 3 or 5
        // and up.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
