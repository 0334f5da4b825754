package com.abc.hnhaiba.jiai.promise.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parse and format social text fields for diary views.
 * 解析并格式化日记模块的展示文本。
 * メモリ専用のテキスト変換だけを扱う。
 */
public class DiaryParser {

    /**
     * Sending is allowed only below 10 sends today and at least 10 seconds after the last send. A
     * last timestamp of 0 always passes the interval check.
     */
    public boolean canSendGreeting(long lastSendTimestamp, int todayCount) {
        if (todayCount >= 10) return false;
        long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis - lastSendTimestamp >= 10 * 1000L;
    }

    /**
     * Safely parse int text, falling back to 1.
     * 安全解析数字文本，非法输入回退为1。
     */
    public static int parseSafeInt(String value) {
        // Null, blank and non-numeric text all yield 1, as does text beyond int range, so a result
        // of 1 looks the same as bad input.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            // The cast truncates, so 999.9 shows as "999m". From 1000 the km branch applies, e.g.
            // 1234 gives "1.2km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private static int calculateVipLeftDays(long vipExpTimestamp) {
        long diffMs = vipExpTimestamp - System.currentTimeMillis();
        if (diffMs <= 0) return 0;
        // This is ceiling division, so any part of a day counts as a full day: 1 ms left gives 1,
        // and 86400001 ms gives 2.
        return (int) ((diffMs + 86400000L - 1) / 86400000L);
    }

    private static String formatCentToYuan(long amountCents) {
        // Locale.US keeps the dot that the ".00" check relies on. 1200 gives "12", while 1250
        // stays "12.50".
        String yuan = String.format(Locale.US, "%.2f", amountCents / 100.0);
        if (yuan.endsWith(".00")) {
            yuan = yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * Get next page offset.
     * 下一页分页偏移量。
     */
    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative offsets or sizes count as 0, so (-5, 20) gives 20.
        currentOffset = Math.max(currentOffset, 0);
        pageSize = Math.max(pageSize, 0);

        return currentOffset + pageSize;
    }

    /**
     * Allow English, numbers and underscore. Length is 1-16.
     * 英文字母、数字和下划线，长度1-16。
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        nickname = nickname.trim();
        // Length is checked after trimming, so surrounding spaces neither count nor fail the
        // pattern.
        if (nickname.length() < 1 || nickname.length() > 16) return false;
        if (!nickname.matches("[A-Za-z0-9_]+")) return false;
        return true;
    }

    /**
     * Post rule: text over 200 chars, or empty text without images, blocks the post.
     * 文本超过200字，或无文本且无图片时阻止发布。
     */
    public boolean checkPostContent(String text, int imgCount) {
        String trimmedText = text == null ? "" : text.trim();
        // Whitespace-only text counts as empty, and then images alone decide. The 200 limit
        // applies to the trimmed length.
        if (trimmedText.isEmpty()) {
            return imgCount > 0;
        }
        return trimmedText.length() <= 200;
    }

    /**
     * Format height/weight line, such as 170cm / 60kg.
     * 格式化身高体重，如 170cm / 60kg。
     */
    protected String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            // The separator is added only when height was written, so (0, 60) gives "60kg" and (0,
            // 0) gives "".
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    // 问候节流：次数达到5次或间隔不足10秒时不可发送。
    private boolean isGreetCooldownFinished(long lastSendTimestamp, int todayCount) {
        if (todayCount >= 5) return false;
        long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis - lastSendTimestamp >= 10 * 1000L;
    }

    private String formatVipExpireDate(long expTimestamp) {
        if (expTimestamp <= 0) return "";
        // A new formatter is made per call because SimpleDateFormat is not thread-safe. Output
        // uses the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expTimestamp));
    }

    /**
     * Map sex code to display label.
     * 性别代码映射为展示文本。
     */
    protected String resolveSexLabel(String sex) {
        // The literal is the receiver, so null input falls through to "Unknown" without throwing.
        // Matching ignores case.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Format likes text.
     * 点赞数展示格式化。
     */
    public static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Values round to one decimal, so 9999 gives "10.0k" and 10000 gives "1.0w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Format unread badge.
     * 消息未读数格式化。
     */
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 99 collapse to "99+", and zero or negative shows no badge.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * Mainland China mobile number validation.
     * 国内手机号校验。
     */
    protected boolean checkMobileNumber(String mobileNumber) {
        // matches() needs the whole string to fit: 11 digits, a leading 1, a second digit from 3
        // to 9, and no spaces or prefix.
        return mobileNumber != null && mobileNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * Topic tag extraction from text. Supports tags of letters, digits and underscore, like #TAG.
     * 话题标签解析，支持字母、数字和下划线组成的 #TAG 格式。
     */
    protected String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tagList = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        // Each tag runs until the first char outside letters, digits and underscore, so "#ab-cd"
        // yields "ab". Repeats are kept in order.
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * Record duration validation: min 1 second, max 15 seconds.
     * 录音时长校验：最短1秒，最长15秒。
     */
    private boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive, from 1000 ms to 15000 ms.
        return durationMs >= 1000 && durationMs <= 15000L;
    }

    /**
     * Voice duration control: min 2 seconds, max 15 seconds.
     * 录音时长控制：最短2秒，最长15秒。
     */
    public static boolean isVoiceDurationValid(long durationMs) {
        // The range is 2000 to 15000 ms inclusive, so 1500 ms fails here but passes
        // checkRecordDuration.
        return durationMs >= 2000L && durationMs <= 15000L;
    }

    /**
     * Gift can be sent only when balance is enough.
     * 礼物发送前余额必须充足。
     */
    public boolean canAffordGift(long balance, int giftPrice, int quantity) {
        // Widening to long before multiplying keeps a large price times quantity from wrapping in
        // int arithmetic.
        return balance >= (long) giftPrice * quantity;
    }

    // 余额校验：单价乘数量不超过余额。
    protected boolean isBalanceEnough(long balance, int giftPrice, int quantity) {
        return balance >= (long) giftPrice * quantity;
    }
}
