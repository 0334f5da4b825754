/*
 * Stateless helpers that label message types, format voice durations, visitor and like counts and
 * cent amounts, build thumbnail URLs and body info, validate phone numbers and recording lengths,
 * and check recall windows, experience progress, grid columns and paging. The class has no fields
 * and no method calls another, so calls need no order. Methods that read
 * System.currentTimeMillis() depend on when they run.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.util.Locale;

/**
 * 通用格式化与校验工具
 */
public class DiaryManager {

    /** 根据消息类型获取摘要标签 */
    protected String getMessageTypeLabel(int messageType) {
        // Types 1 to 5 map to bracketed labels; any other value, including 0, gives an empty
        // string.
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

    /** 会员是否过期 */
    private static boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 格式化语音时长 *
     */
    private String formatVoiceDuration(int durationSeconds) {
        // Negative durations are clamped to zero and show as "00:00".
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        // The hours field appears only when non-zero: 3725 seconds gives "1:02:05", and 125 gives
        // "02:05".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 是否官方账号 *
     */
    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Case-sensitive: only the "sys_" prefix or the exact id "8888" match.
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    /** 为图片 URL 追加缩略图宽度参数 */
    protected String buildThumbnailUrl(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty()) {
            return originalUrl;
        }
        if (width <= 0) {
            return originalUrl;
        }
        // Uses '&' when the URL already has a '?', otherwise starts a query: "a.jpg" with width
        // 200 gives "a.jpg?thumb=200".
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    /** 格式化访客数 */
    private String formatVisitorCount(int count) {
        // Zero or negative counts give an empty string rather than "0".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // One decimal, half-up: 1500 gives "1.5k"; 10000 and above switch to the "w" unit.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 拼接身高体重信息 */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is written only when a height precedes it: (170, 60) gives "170cm |
            // 60kg", (0, 60) gives "60kg", and both zero give "".
            if (info.length() > 0) {
                info.append(" | ");
            }
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    /** 获取点赞数文本 */
    private String getPraiseText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 安全解析整数，非法值返回 0 */
    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 验证手机号格式：1 开头 + 第二位 3-9 + 共 11 位 */
    public static boolean isValidPhone(String phone) {
        // String.matches must cover the whole string: eleven digits, a leading 1, then 3-9; spaces
        // or a leading '+' fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 金额格式化（分转元） */
    private String formatCentToYuan(long amountInCent) {
        // Divides by 100.0 and rounds to two places: 12345 gives "123.45", and 1200 gives "12.00".
        String yuan = String.format(Locale.US, "%.2f", amountInCent / 100.0);
        // Only an exact ".00" is stripped, so 1200 becomes "12" while 1250 stays "12.50".
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /** 点赞/取消后刷新点赞数 */
    private int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        // Unliking never takes the count below zero.
        return Math.max(0, currentCount - 1);
    }

    /** 是否系统会话 */
    public boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Case-sensitive: only the "system_" prefix or the exact id "8888" match.
        return userId.startsWith("system_") || "8888".equals(userId);
    }

    /** 计算折扣价 */
    private int calculateDiscountPrice(int originalPrice, int discount) {
        int percent = Math.max(0, Math.min(100, discount));
        return originalPrice * percent / 100;
    }

    /** 是否在撤回时间窗口内(2分钟内) */
    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Exactly 120000 ms after sending is still allowed; a send time in the future gives a
        // negative difference and also passes.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    /** 计算等级经验百分比 */
    private int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        // An empty or inverted range reports full progress and avoids a division by zero.
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        // Range 100..200 with 150 gives 50 * 100 / 100 = 50; the clamp below turns experience
        // outside the range into 0 or 100.
        long progress = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /** 根据图片数量计算网格列数 */
    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // 0 or 1 images use one column, 2 and 4 use two, and 3 or 5 and more use three.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /** 是否允许加载更多 */
    protected boolean canLoadMore(int loadedCount, int totalCount) {
        // A non-positive total gives false. Otherwise returns true only while loadedCount is
        // below totalCount.
        if (totalCount <= 0) {
            return false;
        }
        return loadedCount < totalCount;
    }

    /** 校验录音时长合法 */
    protected boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive: 2000 and 30000 ms pass, 1999 fails.
        return durationMs >= 2000 && durationMs <= 30000;
    }

    /** 是否还有更多数据 */
    protected boolean hasMoreData(int loadedCount, int totalCount) {
        // A non-positive total gives false. Otherwise returns true only while loadedCount is
        // below totalCount.
        if (totalCount <= 0) {
            return false;
        }
        return loadedCount < totalCount;
    }

}
