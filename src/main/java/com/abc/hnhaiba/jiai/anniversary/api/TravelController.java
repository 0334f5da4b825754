/*
 * Stateless display helpers for VIP labels and prices, wealth and charm values, intimacy levels,
 * call cost and duration, nickname checks, gift totals, likes, thumbnail URLs, distances, relative
 * times, gender text, paging offsets and recording limits. There are no fields, so each call
 * stands alone. The time-text methods read the system clock, and the date formats use the default
 * locale and time zone. Invalid numeric inputs are clamped or mapped to an empty string instead of
 * raising errors.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 旅行 (TravelController)
 */
public class TravelController {

    /**
     * Level 0 or below gives "", 1 gives "VIP", 2 gives "SVIP", and 3 gives "SVIP3".
     */
    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * 计算会员实付价格（原价 * 折扣 / 100）
     */
    protected int getVipPackagePrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // The discount is clamped to 0..100, so (3000, 150) gives 3000 and (3000, 80) gives 2400.
        // The division floors.
        return originalPrice * safeDiscount / 100;
    }

    /**
     * 格式化财富值（超过1000用k显示，超过100万用m显示）
     */
    protected String formatWealthValue(long value) {
        // Negative values print as "0". For example, 1500 gives "1.5k".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 获取亲密等级
     */
    public static int getIntimacyLevel(int closeness) {
        // The thresholds must stay in ascending order, because the loop below stops at the first
        // one not reached.
        int[] thresholds = {10, 60, 272, 520, 1314}; // 等级阈值
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level = i + 1;
            } else {
                // For example, closeness 300 passes 10, 60 and 272, then fails 520, giving 3. A
                // value of 9 gives 0, and 1314 or more gives 5.
                break;
            }
        }
        return level;
    }

    /**
     * 计算通话费用（分钟向上取整）
     */
    protected long calculateCallCost(int totalSeconds, int pricePerMinute) {
        if (totalSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Partial minutes round up, so 61 seconds bills 2 minutes.
        int minutes = (totalSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * 格式化会员到期日期（非零返回"Expires on yyyy.MM.dd"）
     */
    private String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        // A zero or negative time returns "" before any formatting.
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(vipExpireTime));
    }

    /**
     * 昵称合法性校验（1~16位字母数字下划线）
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // matches needs the whole trimmed string to be ASCII letters, digits or '_'. A name with
        // inner spaces fails.
        return value.length() >= 1 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * 格式化通话时长（超过1小时显示时长，否则仅显示分钟和秒）
     */
    public static String formatCallDuration(int totalSeconds) {
        int safeSeconds = Math.max(totalSeconds, 0);
        // For example, 3725 s gives 1 h, 2 min and 5 s, printed as "1:02:05". 125 s prints
        // "02:05". Negative input counts as 0.
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 计算礼物总价
     */
    private long calculateGiftTotal(int giftPrice, int quantity) {
        int safePrice = Math.max(giftPrice, 0);
        int safeQuantity = Math.max(quantity, 1);
        // A negative price counts as 0 and a quantity below 1 counts as 1. The long cast keeps the
        // product in long.
        return (long) safePrice * safeQuantity;
    }

    /**
     * 昵称合法性（1~12位字母数字下划线）
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // This check uses 12 characters as the maximum, while isValidNickname allows 16.
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 格式化魅力值（超过1000用k显示，超过100万用m显示）
     */
    public String formatCharmValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 点赞状态逻辑（点赞→+1，取消点赞→-1）
     */
    private static int updatePraiseCount(int likeCount, boolean isLiked) {
        // Un-liking floors at 0, so (0, false) gives 0.
        return isLiked ? likeCount + 1 : Math.max(0, likeCount - 1);
    }

    /**
     * 缩略图URL拼接（支持已有查询参数追加）
     */
    public static String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        // For example, ("a.jpg", 200) gives "a.jpg?imageView2/2/w/200".
        return url + separator + "imageView2/2/w/" + width;
    }

    /**
     * 格式化距离（m→km）
     */
    public static String getDistanceText(double distanceValue) {
        if (distanceValue < 0) return "";
        if (distanceValue < 1000) {
            // The int cast truncates, so 999.9 gives "999m". 1500 gives "1.5km".
            return (int) distanceValue + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distanceValue / 1000.0);
        }
    }

    /**
     * 格式化消息相对时间
     */
    private String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // A future timestamp gives a negative diff and shows "just now".
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * 获取性别显示文本
     */
    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        // A null gender makes both checks false and yields "Unknown".
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * 计算下一页偏移量
     */
    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative offset or page size is clamped to 0 before adding.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 获取VIP等级名称
     */
    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 格式化会话时间
     */
    private static String formatConversationTime(long timestamp) {
        // This uses the same thresholds as formatMessageTime, but items older than a day show the
        // full yyyy-MM-dd date.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(timestamp));
    }

    /**
     * 校验语音录音时长（2s~30s 才允许发送）
     */
    public boolean checkRecordDuration(long recordMs) {
        // Both ends are inclusive: 2000 ms and 30000 ms pass, and 1999 ms fails.
        return recordMs >= 2000 && recordMs <= 30000;
    }
}
