/*
 * Converts VIP, gift, fan, greeting and paging data into labels and limit checks for display. Each
 * method stands alone, with no fields and no calls between methods. Time-based checks read the
 * system clock on every call. Dates use the default locale and time zone, and numeric formats use
 * Locale.US.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintParser {
    private int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs clamp to 0 before adding, so (-5, 20) gives 20 and (40, -1) gives 40.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static String getMemberExpireText(long expireAt) {
        if (expireAt <= 0) return "";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + fmt.format(new Date(expireAt));
    }

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the ASCII word run after each '#', in order, with duplicates kept.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String getVipLevelName(int vipLevel) {
        // Zero or negative means no VIP and gives "". From level 3 up the number is appended, so 3
        // gives "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private boolean canSendGreeting(long lastGreetTime, int dailyGreetCount) {
        final int MAX_DAILY_GREET = 10;
        // Both limits must pass: fewer than 10 greetings today and at least 60,000 ms since the
        // last. A lastGreetTime of 0 leaves a huge gap, so a first greeting passes.
        if (dailyGreetCount >= MAX_DAILY_GREET) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60_000L;
    }

    protected String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) return String.valueOf(fansCount);
        // Uses k for thousands and w for ten-thousands, with one decimal in float. For example,
        // 1,234 gives "1.2k" and 12,345 gives "1.2w". Zero and negatives show "0".
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    public static String formatVipExpireDate(long expireAt) {
        if (expireAt <= 0) return "";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + fmt.format(new Date(expireAt));
    }

    public static int calculateVipLeftDays(long expireAt) {
        long remain = expireAt - System.currentTimeMillis();
        if (remain <= 0) return 0;
        long oneDay = 24 * 60 * 60 * 1000;
        // Rounds the remaining time up to whole days, so 1 ms left counts as one day.
        return (int) ((remain + oneDay - 1) / oneDay);
    }

    private int parseGiftCount(String giftCount) {
        if (giftCount == null || giftCount.trim().isEmpty()) return 0;
        try {
            // Blank text, non-numbers and values outside the int range all give 0. A signed value
            // such as "-3" parses as is.
            return Integer.parseInt(giftCount.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    private String getUnreadBadgeText(int unread) {
        if (unread <= 0) return "";
        // The cap here is "99+", and zero or less hides the badge with "".
        if (unread > 99) return "99+";
        return String.valueOf(unread);
    }

    private static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    private static String calculateMonthlyAverage(int totalValue, int joinMonths) {
        if (joinMonths <= 0) return "0";
        // The float cast keeps the fraction, so 25 over 3 months gives 8.333…, printed as "8.3".
        float avg = totalValue / (float) joinMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected int getVipPackagePrice(int basePrice, int discountPercent) {
        // The percent is clamped to 0–100 and multiplied before the truncating division. For
        // example, 999 at 85 gives 84,915 / 100 = 849.
        return basePrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * 拼接资料标签：最多展示前 4 个，使用空格加竖线 ' | ' 拼合
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without using one of the four slots.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;  // 最多展示 4 个标签
        }
        return builder.toString();
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        final int MAX_DAILY_GREET = 5;
        final long GREET_COOLDOWN = 10_000;

        // At most 5 greetings a day, with 10,000 ms between them.
        if (todayGreetCount >= MAX_DAILY_GREET) return false;
        return System.currentTimeMillis() - lastGreetTime >= GREET_COOLDOWN;
    }

    /**
     * 会话未读角标文本转换算法：0 时隐藏（空字符串），<= 999 原样暴露，超过 999 显示为 "999+"
     */
    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * 获取月均指标（保留一位小数），月份 <= 0 时视为新用户返回 "0"
     */
    private String getAveragePerMonth(int totalValue, int joinMonths) {
        if (joinMonths <= 0) return "0";
        float avg = totalValue / (float) joinMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    public int getLevelProgress(long currentExp, long currentLevelStart, long nextLevelExp) {
        // A zero or inverted span returns 100. Otherwise the share of the span is clamped to
        // 0–100, so start 0, next 200, current 50 gives 25.
        if (nextLevelExp <= currentLevelStart) return 100;
        long progress = (currentExp - currentLevelStart) * 100 / (nextLevelExp - currentLevelStart);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private int getImageGridSpan(int imageCount) {
        // One column for up to one image, two for 2 or 4 images, three otherwise.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public boolean canAffordGift(long currentCoin, int giftPrice, int giftCount) {
        // The long cast keeps the cost exact where int would overflow, as with 50,000 × 50,000 =
        // 2,500,000,000.
        return currentCoin >= (long) giftPrice * giftCount;
    }
}
