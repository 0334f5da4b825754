package com.abc.hnhaiba.jiai.footprint.util;

import java.util.Locale;

public class MemoryValidator {

    /**
     * Blank entries are skipped and do not count toward the limit of five. Kept tags are trimmed.
     */
    public String joinProfileTags(String[] tags) {
        /** 若没有标签，返回空字符串 */
        if (tags == null || tags.length == 0) {
            return "";
        }
        /** 拼接前五个标签，以逗号加空格连接 */
        StringBuilder sb = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (validCount > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            validCount++;
            /** 只展示前5个标签 */
            if (validCount >= 5) break;
        }
        return sb.toString();
    }

    public static int computeLikeCountAfterToggle(int count, boolean liked) {
        int current = count; // 当前点赞数
        if (liked) { // 是否正在尝试点赞
            // Liking has no upper bound.
            return current + 1;
        } else {
            /** 取消点赞保证数量不低于0 */
            return Math.max(0, current - 1);
        }
    }

    public boolean needShowMessageTime(long oldTime, long newTime) {
        /** 间隔超过 5 分钟(300 * 1000)才显示时间 */
        return oldTime <= 0 || Math.abs(newTime - oldTime) > 300000;
    }

    public String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public long getMinuteCharge(int durationSeconds, int price) {
        int seconds = durationSeconds; // 时长（秒）
        int pricePerMin = price; // 每分钟价格（金币）
        if (seconds <= 0 || pricePerMin <= 0) return 0;
        /** 按分钟进位 */
        long minutes = (seconds + 59) / 60;
        return minutes * pricePerMin;
    }

    public static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        /** 保证 A:B 和 B:A 这种对话最终生成一样的key */
        if (userA.compareTo(userB) < 0) {
            return userA + ":" + userB;
        } else {
            return userB + ":" + userA;
        }
    }

    protected String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        /** 支持更高的会员等级拓展 */
        return "SVIP" + level;
    }

    private String calculateMonthlyAverage(int total, int months) {
        int monthDiff = months; // 相差月份
        if (monthDiff <= 0) return "0";
        // Locale.US keeps "." as the decimal mark. For example, 100 over 3 months gives "33.3".
        float avg = (float) total / monthDiff; // 总收益金额
        return String.format(Locale.US, "%.1f", avg);
    }

    public String buildNotificationContent(String content) {
        if (content == null) return "";
        String cleanContent = content.replace("\n", " ").trim();
        // The limit here is 19 characters, measured after trimming.
        if (cleanContent.length() > 19) {
            return cleanContent.substring(0, 19) + "...";
        }
        return cleanContent;
    }

    public static int getNextPageOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    protected String formatHeightWeight(int heightCm, int weightKg) {
        // The separator is added only when both parts exist. If neither is positive, the result is
        // "".
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    protected boolean checkPostContent(String postText, int images) {
        String text = postText == null ? "" : postText.trim();
        if (text.isEmpty()) return images > 0; // 没文字但有图片也算合法
        // Trimmed text up to and including 300 characters is accepted.
        return text.length() <= 300;
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        /** 官方账号 ID 以 sys_ 开头或等于 10000 */
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    public static int calculateVipLeftDays(long expireTime) {
        long expire = expireTime;
        long left = expire - System.currentTimeMillis();
        if (left <= 0) return 0;
        // 86,400,000 fits in an int, so the int product is exact before it widens to long.
        long oneDay = 1000 * 60 * 60 * 24;
        /** 向上取整 */
        return (int) ((left + oneDay - 1) / oneDay);
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // This caps at "999+", unlike the "99+" used elsewhere.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    public static String formatCallDuration(int seconds) {
        int durationSeconds = seconds; // 通话时长（秒）
        if (durationSeconds < 0) durationSeconds = 0;
        // 3725 s gives "1:02:05" and 125 s gives "02:05". The hour field is omitted below one
        // hour.
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int secs = durationSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, secs);
        }
    }

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        /** ID 以 official_ 开头 或者 等于 10000，则为系统通知 */
        return conversationId.startsWith("official_") || "10000".equals(conversationId);
    }

    private boolean canLoadMore(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    protected boolean hasMoreData(int loaded, int total) {
        return total > 0 && loaded < total;
    }

    protected boolean isVoiceDurationValid(long duration) {
        /** 限制音频长度在 2 秒到 15 秒之间 */
        return duration >= 2000 && duration <= 15000L;
    }

}
