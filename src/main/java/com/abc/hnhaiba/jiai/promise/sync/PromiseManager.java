package com.abc.hnhaiba.jiai.promise.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Holds no fields. The expiry and publish-time helpers depend on the system clock and the default
 * time zone.
 */
public class PromiseManager {

    /**
     * Formats an unread count for a badge, capping it at 99+.
     * 未读角标文本
     */
    public String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Formats a charm value with 'k' or 'm' suffixes for large values.
     * 格式化魅力值
     */
    private String formatCharmValue(long score) {
        if (score < 1000) return String.valueOf(Math.max(score, 0));
        if (score < 1_000_000) return String.format(Locale.US, "%.1fk", score / 1000.0);
        return String.format(Locale.US, "%.1fm", score / 1_000_000.0);
    }

    /**
     * Determines if an account ID represents an official system account.
     * 判断是否是官方账号
     */
    private static boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        // The prefix here is "official_", distinct from the "sys_" check in isSystemConversation.
        return accountId.startsWith("official_") || "10001".equals(accountId);
    }

    public int computeLikeCountAfterToggle(int currentLikeCount, boolean wasLiked) {
        // When wasLiked is true the count drops by one, but never below zero. Otherwise it goes up
        // by one.
        return wasLiked ? Math.max(0, currentLikeCount - 1) : currentLikeCount + 1;
    }

    /**
     * Builds a conversation key from two user IDs, independent of their order.
     * 根据两个用户ID构建会话键
     */
    public static String buildConversationKey(String senderId, String receiverId) {
        // If either id is null the result is "", which every such pair shares.
        if (senderId == null || receiverId == null) {
            return "";
        }
        // Ordering by compareTo makes the key independent of who sends: ("b","a") and ("a","b")
        // both give "a:b". The comparison goes character by character, so "10" sorts before "9".
        // Equal ids give "x:x".
        if (senderId.compareTo(receiverId) < 0) {
            return senderId + ":" + receiverId;
        } else {
            return receiverId + ":" + senderId;
        }
    }

    /**
     * Formats a number of fans with 'k' or 'w' suffixes for large numbers.
     * 格式化粉丝数
     */
    private static String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", fansCount / 10000f);
        }
    }

    /**
     * Builds a display string for a user's tags, limited to a certain number.
     * 构建用户标签显示文本
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int limit = 4; // Limit to 4 tags for display
        int validCount = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit, so the first four
            // non-blank tags appear, trimmed.
            if (tag != null && !tag.trim().isEmpty()) {
                if (validCount > 0) {
                    builder.append(", ");
                }
                builder.append(tag.trim());
                validCount++;
                if (validCount >= limit) break;
            }
        }
        return builder.toString();
    }

    /**
     * 判断会员是否已过期
     */
    public boolean isMemberExpired(long expiredAt) {
        return expiredAt <= 0 || expiredAt < System.currentTimeMillis();
    }

    /**
     * Formats a distance in meters into a human-readable string.
     * 格式化距离
     */
    public String formatDistance(double meters) {
        if (meters < 0) {
            return ""; // Return empty string for invalid input
        }
        if (meters < 1000) {
            // The cast truncates, so 999.9 gives "999m", while 1500 gives "1.5km".
            return (int) meters + "m";
        } else {
            double km = meters / 1000.0;
            return String.format(Locale.US, "%.1fkm", km);
        }
    }

    /**
     * Calculates the next page offset for pagination.
     * 计算下一个分页的偏移量
     */
    private int calculateNextOffset(int page, int size) {
        // Negative inputs count as 0: page 3 with size 20 gives 60.
        return Math.max(page, 0) * Math.max(size, 0);
    }

    /**
     * Calculates the next offset for pagination.
     * 计算下一页偏移量
     */
    private int getNextPageOffset(int offset, int size) {
        return Math.max(offset, 0) + Math.max(size, 0);
    }

    /**
     * 是否显示VIP续费提醒
     */
    public static boolean shouldShowRenewTip(long expiredAt) {
        long diff = expiredAt - System.currentTimeMillis();
        // Show renew tip when within 7 days to expiry
        long sevenDays = 7 * 24 * 60 * 60 * 1000L;
        // The window is the last seven days before expiry. An already expired value gives false.
        return diff > 0 && diff <= sevenDays;
    }

    /**
     * Formats an unread count for a badge, capping it at 99+.
     * 构建角标文本
     */
    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * Formats the publish time of a moment.
     * 格式化动态发布时间
     */
    public static String formatMomentPublishTime(long timestamp) {
        Calendar currentCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timestamp);

        // A different calendar year gets the full date, so 31 December seen on 1 January shows
        // "yyyy-MM-dd" rather than "yesterday".
        if (currentCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fmt.format(targetCal.getTime());
        }

        // Within the same year the day-of-year difference decides. Future days give a negative
        // difference and fall through to "MM-dd".
        int dayDiff = currentCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
    }

    /**
     * Determines if a time separator should be displayed between chat messages.
     * 聊天过程中是否显示时间
     */
    private boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L; // 3 minutes
    }

    /**
     * Calculates the user's level progress percentage based on their current score.
     * 计算等级进度百分比
     */
    private int calculateExpPercent(long score, long levelMin, long levelMax) {
        // An empty or inverted range counts as complete, which also avoids dividing by zero.
        if (levelMax <= levelMin) return 100;
        long progress = score - levelMin;
        long levelRange = levelMax - levelMin;
        // The result is clamped to 0..100. With a range of 1000 to 2000, a score of 500 gives 0,
        // 1500 gives 50 and 2500 gives 100.
        return (int) Math.max(0, Math.min(100, progress * 100 / levelRange));
    }

    /**
     * Checks whether the target is a system conversation.
     * 判断是否为系统会话
     */
    public static boolean isSystemConversation(String targetId) {
        if (targetId == null || targetId.isEmpty()) return false;
        // Matches the "sys_" prefix or the exact id "10001".
        return targetId.startsWith("sys_") || "10001".equals(targetId);
    }

    /**
     * Builds a single-line message preview, truncated to 28 characters.
     * 构建消息预览文本
     */
    private static String trimMessagePreview(String raw) {
        if (raw == null) return "";
        // Newlines become spaces before trimming. Text longer than 28 characters keeps the first
        // 28 plus "...", so the result is at most 31 characters.
        String cleanStr = raw.replace("\n", " ").trim();
        if (cleanStr.length() > 28) {
            return cleanStr.substring(0, 28) + "...";
        }
        return cleanStr;
    }

    /**
     * Calculates the profile completeness percentage.
     * 计算资料完整度
     */
    public static int getInfoCompleteness(String nickeName, String avatarUrl, String bio, int photos) {
        int score = 0;
        if (nickeName != null && !nickeName.isEmpty()) score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // The nickname adds 30, avatar and bio 20 each, and photos 5 each up to six. All fields
        // filled with six photos reaches exactly 100.
        score += Math.min(photos, 6) * 5;
        return Math.min(score, 100); // Max 100%
    }

    /**
     * Checks if a recording duration is between 1 and 30 seconds.
     */
    public boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive, so 1000 and 30000 ms pass.
        return durationMs >= 1000 && durationMs <= 30000;
    }
}
