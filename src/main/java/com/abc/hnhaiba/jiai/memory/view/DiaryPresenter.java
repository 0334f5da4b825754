/*
 * Stateless helpers for chat and profile screens: they decide when to show message times, allow
 * recall or warn about expiry, and they truncate previews, parse and format counts, compute
 * experience percent and per-minute charges, mask phone numbers, extract hashtags and build
 * thumbnail and expiry text. No field is kept and no method calls another, so calls need no order.
 * Checks that take no current time read System.currentTimeMillis on each call, so their results
 * change as time passes.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryPresenter {
    /**
     * 辅助方法：计算消息时间显示
     */
    public static boolean needShowMessageTime(long lastShowTime, long currentTime) {
        if (lastShowTime <= 0) return true;
        // Shows a time when none has been shown yet, or when more than 600000 ms (ten minutes)
        // separate the two; abs makes the argument order irrelevant.
        return Math.abs(currentTime - lastShowTime) > 600000;
    }
    
    /**
     * 辅助方法：计算消息预览
     */
    protected String trimMessagePreview(String message) {
        if (message == null) return "";
        
        String normalized = message.replace("\n", " ").trim();
        // Keeps 16 characters plus "..." after newlines become spaces and the text is trimmed.
        if (normalized.length() > 16) {
            return normalized.substring(0, 16) + "...";
        }
        return normalized;
    }

    /**
     * 辅助方法：判断消息是否可撤回（2分钟内）
     */
    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        
        long now = System.currentTimeMillis();
        long elapsed = now - sendTime;
        
        // An inclusive two-minute window; a send time in the future gives a negative elapsed
        // value, which still passes.
        return elapsed <= 2 * 60 * 1000;
    }
    
    /**
     * 辅助方法：计算星座
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        
        String[] signs = {
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        
        int[] cutoffDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        
        // 达到分界日则属于下一个星座
        int index = month - 1;
        // Example: December 25 moves index 11 to 12, and the modulo wraps that to Capricorn.
        if (day >= cutoffDay[index]) {
            index = month;
        }
        
        return signs[index % 12];
    }
    
    /**
     * 辅助方法：计算礼物数量解析
     */
    private static int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) return 0;
        
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            // Blank or non-numeric text gives 0.
            return 0;
        }
    }

    /**
     * 辅助方法：解析整数，无效时返回1
     */
    private int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) return 1;
        
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            // Unlike parseGiftCount, blank or bad input falls back to 1, not 0.
            return 1;
        }
    }
    
    /**
     * 辅助方法：点赞数量格式化
     */
    public static String formatLikeCount(int count) {
        if (count <= 0) return "";
        
        if (count < 1000) return String.valueOf(count);
        // Counts from 1000 use k with one decimal, and from 10000 they use w; Locale.US keeps the
        // dot.
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000.0f);
    }
    
    /**
     * 辅助方法：计算经验百分比
     */
    private static int calculateExpPercent(long exp, long minExp, long maxExp) {
        // An empty or inverted range reports 100 instead of dividing by zero.
        if (maxExp <= minExp) return 100;
        // The result is clamped to 0–100; exp 150 in the range 100–300 gives 50 * 100 / 200 = 25.
        return (int) Math.max(0, Math.min(100, (exp - minExp) * 100 / (maxExp - minExp)));
    }

    /**
     * 辅助方法：检测会员是否快过期
     */
    protected boolean needShowVipDialog(long expireTime) {
        long leftTime = expireTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most seven days (604800000 ms) away.
        return leftTime > 0 && leftTime <= 7 * 24 * 60 * 60 * 1000;
    }
    
    /**
     * 辅助方法：手机号脱敏
     */
    public String maskPhoneNumber(String phoneNumber) {
        // Null, or fewer than 7 characters, is returned as is.
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        // Keeps the first three and the last four characters: "12345678901" becomes "123****8901".
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }
     
    /**
     * 辅助方法：计算会员显示
     */
    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }
    
    /**
     * 辅助方法：访客数量格式化
     */
    public static String formatVisitorCount(int count) {
        // Zero and negatives show "0" here, unlike formatLikeCount's empty string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000.0f);
    }
    
    /**
     * 辅助方法：按分钟计费（不足一分钟按一分钟计）
     */
    public static long getMinuteCharge(int billableSeconds, int minuteCoinCost) {
        if (billableSeconds <= 0 || minuteCoinCost <= 0) return 0;
        
        // Adding 59 before dividing rounds up to whole minutes: 61 s bills 2 minutes, so a rate of
        // 10 gives 20.
        int minutes = (billableSeconds + 59) / 60;
        return (long) minutes * minuteCoinCost;
    }

    /**
     * 辅助方法：检测消息次数限制
     */
    public boolean canSendGreeting(long lastSendTime, int todayCount) {
        // The daily cap of 20 is checked before the ten-second spacing.
        if (todayCount >= 20) {
            return false;
        }
        
        long now = System.currentTimeMillis();
        // At least 10000 ms must pass since the previous send; a last send time of 0 passes.
        return now - lastSendTime >= 10 * 1000L;
    }
    
    /**
     * 辅助方法：解析话题标签
     */
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        
        java.util.List<String> tags = new java.util.ArrayList<>();
        
        // Captures the run of ASCII letters, digits and underscores after each #, so "#abc_1 and
        // #x-y" gives ["abc_1", "x"]; duplicates are kept, in order.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        
        return tags.toArray(new String[0]);
    }
    
    /**
     * 辅助方法：构建缩略图URL
     */
    protected String buildThumbnailUrl(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        // Joins with & when the URL already has a query string.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "thumb=" + width;
    }
    
    /**
     * 辅助方法：计算到期日期
     */
    public String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        // A new formatter on each call means none is shared across threads; it uses the default
        // locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(vipExpireTime));
    }
    
    /**
     * 辅助方法：更新点赞数量
     */
    protected int updatePraiseCount(int currentCount, boolean isLike) {
        // Unliking never takes the count below 0.
        return isLike ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 辅助方法：切换点赞后的数量
     */
    private int computeLikeCountAfterToggle(int currentCount, boolean isLike) {
        return isLike ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 辅助方法：检测录音时长（1-60秒）
     */
    private boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive, so 1000 and 60000 ms are accepted.
        return durationMs >= 1000 && durationMs <= 60000;
    }
}
