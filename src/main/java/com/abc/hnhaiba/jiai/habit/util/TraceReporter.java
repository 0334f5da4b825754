/*
 * Provides helpers for prices, counts, message previews, links, and checks on moment posts and
 * voice clips. There are no fields, so each method depends only on its arguments. The two expiry
 * checks also read the system clock. Prices, gift costs and progress use whole-number arithmetic,
 * and decimal text uses String.format with Locale.US.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceReporter {
    // 折扣价格计算
    private static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100 and the product is taken before dividing. So 999 at 85
        // gives 84915 / 100 = 849, truncated toward zero.
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * 月均值计算（月数无效时返回 "0"）
     */
    private String calculateMonthlyAverage(int totalAmount, int totalMonths) {
        // A month count of 0 or less returns "0" instead of dividing by zero.
        if (totalMonths <= 0) return "0";
        // Float division keeps the fraction: 100 over 3 gives "33.3".
        float avg = (float) totalAmount / totalMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 解析动态话题标签
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // A tag is only the ASCII letters, digits and underscores after '#'. Repeats are kept, and
        // text without a match gives an empty array.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 解析 VIP 角标样式
     * memberLevel: 0-无会员, 1-VIP, 2-SVIP, >2-SVIP加等级
     */
    public static String resolveVipBadge(int memberLevel) {
        if (memberLevel <= 0) return "";
        if (memberLevel == 1) return "VIP";
        if (memberLevel == 2) return "SVIP";
        // Levels above 2 append the number, e.g. 5 gives "SVIP5".
        return "SVIP" + memberLevel;
    }

    /**
     * 判断是否为官方账号
     */
    private static boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Accepts either the "official_" prefix or one exact id; null or empty is rejected first.
        return conversationId.startsWith("official_") || "10001".equals(conversationId);
    }

    /**
     * 粉丝/关注数量展示（大数缩写）
     */
    private String formatFansCount(int count) {
        // Zero or less gives an empty string. From ten thousand up the unit is "w", so 12345 gives
        // "1.2w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    protected String trimMessagePreview(String rawMessage) {
        if (rawMessage == null) return "";
        String sanitized = rawMessage.replace("\n", " ").trim();
        // Newlines become spaces first, then the text is cut to 25 characters with "..." appended
        // only if it was longer.
        return sanitized.length() > 25 ? sanitized.substring(0, 25) + "..." : sanitized;
    }

    private String formatCallDuration(int durationSeconds) {
        // Negative seconds clamp to 0: 3725 gives "1:02:05" and 59 gives "00:59".
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * VIP 是否已过期
     */
    private static boolean isVipExpired(long vipExpireTime) {
        // A non-positive expiry counts as expired; an expiry equal to now is still active.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public static int getLevelProgress(long current, long min, long max) {
        // A zero or inverted range returns 100. Otherwise 150 in 100..300 gives 25, clamped to
        // 0..100.
        if (max <= min) return 100;
        long progress = (current - min) * 100 / (max - min);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 验证动态内容（非空或有图片）
     */
    public static boolean isMomentContentValid(String text, int imageCount) {
        String safeText = text == null ? "" : text.trim();
        if (safeText.isEmpty()) {
            // Blank or null text is valid only when at least one image is attached.
            return imageCount > 0;
        }
        // Trimmed text must be 300 characters or fewer; the image count is not checked in this
        // case.
        return safeText.length() <= 300;
    }

    private static String getMessageTypeLabel(int conversationType) {
        // Codes 1 to 5 map to bracketed labels; any other code, including 0, gives an empty
        // string.
        switch (conversationType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 昵称截断（超过指定长度显示省略号）
     */
    public static String ellipsizeNickname(String nick, int maxLength) {
        if (nick == null) return "";
        // A maxLength of 0 or less turns truncation off. Otherwise "abcdef" at 3 gives "abc...",
        // so the result can be three characters longer than maxLength.
        if (maxLength <= 0 || nick.length() <= maxLength) return nick;
        return nick.substring(0, maxLength) + "...";
    }

    /**
     * 礼物总价计算
     */
    protected long getGiftCoinCost(int giftPrice, int quantity) {
        // Negative prices count as 0 and quantities below 1 count as 1, so 100 × 0 gives 100. The
        // cast to long comes before the multiply so large totals do not overflow int.
        return (long) Math.max(giftPrice, 0) * Math.max(quantity, 1);
    }

    /**
     * 拼接邀请分享链接（带参数）
     */
    public String buildShareLink(String baseUrl, String referrerId) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (referrerId == null || referrerId.isEmpty()) return baseUrl;
        // Uses "&" when the base already has a query, otherwise "?", then adds the "from"
        // parameter.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + referrerId;
    }

    /**
     * 身高体重信息展示
     */
    public String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was written: 170/0 gives "170cm", 0/60
            // gives "60kg", and both give "170cm / 60kg".
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    /**
     * 判断会员是否已过期
     */
    public boolean isMemberExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 图片缩略图 URL 拼接（追加尺寸参数）
     */
    public static String appendImageResizeParam(String imageUrl, int targetSize) {
        // Invalid input is returned unchanged, including a null URL.
        if (imageUrl == null || imageUrl.isEmpty() || targetSize <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "thumb=" + targetSize;
    }

    /**
     * 列表分页是否还有更多数据
     */
    public static boolean hasMoreData(int fetchedSize, int pageSize) {
        // A full page means another may exist; a short page, or a page size of 0 or less, gives
        // false.
        return pageSize > 0 && fetchedSize >= pageSize;
    }

    protected boolean isVoiceDurationValid(long durationMillis) {
        // Accepts 1 to 30 seconds, with both ends included, measured in milliseconds.
        return durationMillis >= 1000 && durationMillis <= 30000;
    }
}
