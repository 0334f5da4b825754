/*
 * Converts raw counts, distances, timestamps, user ids and profile fields into short display
 * strings, scores and yes/no display checks. The class has no fields, so the methods share no
 * state and each one depends only on its arguments. The exceptions are the methods that read the
 * clock through System.currentTimeMillis or Calendar.getInstance, whose results change with the
 * current time and the default time zone. Number formatting passes Locale.US so the decimal
 * separator stays a dot, while date patterns use the default locale.
 */
package com.abc.hnhaiba.jiai.habit.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日记相关接口的数据解析和数据转换工具
 * 处理日记展示数据（时间格式化、距离/赞数转换）
 */
public class DiaryController {

    /**
     * 计算距离并格式化（≥1000米转换为千米，保留1位小数）
     *
     * @param distance 距离（米）
     * @return 格式化的距离字符串
     */
    private String formatDistance(double distance) {
        // Negative input yields an empty string rather than a negative distance.
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // The cast truncates the fraction, so 999.9 prints as "999m".
            return (int) distance + "m";
        } else {
            // 转换为千米，保留1位小数
            double km = distance / 1000;
            // Example: 1500 m becomes 1.5 and prints "1.5km".
            return String.format(Locale.US, "%.1fkm", km);
        }
    }

    /**
     * 赞数格式化（千/万单位，保留1位小数）
     *
     * @param likeCount 赞数
     * @return 格式化的赞数字符串
     */
    public static String formatLikeCount(int likeCount) {
        // Zero and negative counts both collapse to "0".
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10000) {
            // 转换为千，保留1位小数
            float k = likeCount / 1000f;
            // Example: 1234 gives 1.234f and "1.2k"; 9999 gives 9.999f, which %.1f rounds to
            // "10.0k".
            return String.format(Locale.US, "%.1fk", k);
        } else {
            // 万以上转换为万
            float w = likeCount / 10000f;
            // Example: 25000 gives 2.5f and "2.5w"; there is no larger unit, so 1,000,000 prints
            // "100.0w".
            return String.format(Locale.US, "%.1fw", w);
        }
    }

    /**
     * 发布时间格式化（今天→时:分，昨天→yesterday，今年→月-日，往年→年-月-日）
     *
     * @param timestamp 时间戳（毫秒）
     * @return 格式化的时间字符串
     */
    private String getPostTimeText(long timestamp) {
        // 判断是否跨年
        Calendar currentCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        // 同一年
        if (currentCal.get(Calendar.YEAR) == postCal.get(Calendar.YEAR)) {
            // 计算天数差
            int dayDiff = currentCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
            // Subtracting day-of-year values is only meaningful because both dates fall in the
            // same year here; a post time later than now gives a negative difference and takes the
            // month-day branch.
            if (dayDiff == 0) {
                // 今天，格式化为 "时:分"
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(postCal.getTime());
            } else if (dayDiff == 1) {
                // 昨天
                return "yesterday";
            } else {
                // 格式化为 "月-日"
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(postCal.getTime());
            }
        } else {
            // 不同年，格式化为 "年-月-日"
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    /**
     * 聊天时间标签（刚刚/几分钟前/几小时前/月/日 时:分）
     *
     * @param timestamp 时间戳（毫秒）
     * @return 格式化的时间字符串
     */
    private static String getChatTimeLabel(long timestamp) {
        // A timestamp in the future gives a negative difference and reports "just now".
        long timeDiff = System.currentTimeMillis() - timestamp;
        if (timeDiff < 60 * 1000) {
            return "just now";
        }
        if (timeDiff < 60 * 60 * 1000) {
            // Integer division floors, so 150,000 ms (2.5 minutes) reads "2 min ago".
            return timeDiff / (60 * 1000) + " min ago";
        }
        if (timeDiff < 24 * 60 * 60 * 1000) {
            // Example: 21,240,000 ms (5.9 hours) reads "5 h ago"; from 24 hours on, the absolute
            // month/day format is used.
            return timeDiff / (60 * 60 * 1000) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Uses k for thousands and m for millions with one decimal, so 1,500,000 gives "1.5m";
     * negative values print "0" through Math.max.
     */
    public String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000 * 1000) {
            double k = value / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk", k);
        } else {
            double m = value / (1000.0 * 1000.0);
            return String.format(java.util.Locale.US, "%.1fm", m);
        }
    }

    /**
     * 计算网格列数
     * @param avatarCount 头像数量
     * @return 列数：1→1列，2/4→2列，其余→3列
     */
    public static int calculateGridColumns(int avatarCount) {
        // Zero and negative counts still get one column; 3, 5 and larger counts get three.
        if (avatarCount <= 1) {
            return 1;
        }
        if (avatarCount == 2 || avatarCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Matches "M" or "F" case-insensitively; null or any other value gives "Unknown".
     */
    public static String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 构建私聊ID（按字符串大小拼接，确保唯一且有序）
     * @param fromUserId 发送者ID
     * @param toUserId 接收者ID
     * @return 私聊ID，格式：小ID-大ID
     */
    private String getPrivateChatId(String fromUserId, String toUserId) {
        // Ordering by String.compareTo gives one id for either direction, e.g. ("b","a") and
        // ("a","b") both become "a-b"; the order is lexicographic, so "10" sorts before "9".
        if (fromUserId == null || toUserId == null) return "";
        if (fromUserId.compareTo(toUserId) < 0) {
            return fromUserId + "-" + toUserId;
        } else {
            return toUserId + "-" + fromUserId;
        }
    }

    /**
     * VIP剩余时间在3天内时显示续费提示
     */
    private boolean shouldShowRenewTip(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 259,200,000 ms (3 days) away; the
        // L suffix keeps the product in long.
        return leftTime > 0 && leftTime <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 是否可撤回消息（2分钟内）
     * @param messageTime 消息时间戳
     * @return 可撤回返回true
     */
    private boolean canRecallMessage(long messageTime) {
        // Non-positive timestamps are never recallable.
        if (messageTime <= 0) {
            return false;
        }
        // The window is inclusive: exactly 120,000 ms after sending still returns true.
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000;
    }

    /**
     * 资料完整度：昵称30分，另两项各20分，每个条目5分（最多6个），上限100
     */
    public int getInfoCompleteness(String nickname, String signature, String avatarUrl, int diaryCount) {
        // The nickname is not trimmed, so a whitespace-only nickname still scores 30. Signature
        // and avatar must have non-blank text. All three fields plus 6 diaries give 100.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        // Example: nickname and avatar with 2 diaries gives 30 + 20 + 10 = 60; a negative
        // diaryCount lowers the score.
        score += Math.min(diaryCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Applies the same scoring rules as getInfoCompleteness to the same four inputs.
     */
    private int calculateProfileCompletion(String nickname, String signature, String avatarUrl, int diaryCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(diaryCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 两条消息间隔超过5分钟时显示时间分割线
     */
    public boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // A non-positive last time is treated as no previous message, so the divider shows.
        if (lastTime <= 0) {
            return true;
        }
        // Math.abs makes argument order irrelevant; a gap of exactly 300,000 ms does not show a
        // divider.
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    /**
     * Accepts 2 to 20 ASCII letters, digits or underscores after trimming, so " ab_1 " passes
     * while an inner space fails.
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trim = nickname.trim();
        return trim.length() >= 2 && trim.length() <= 20 && trim.matches("[A-Za-z0-9_]+");
    }

    private long calculateGiftTotal(int giftPrice, int batchCount) {
        // Widening to long before multiplying keeps large totals exact; a negative price counts as
        // 0 and a batch below 1 counts as 1, e.g. (50, 0) gives 50.
        return (long) Math.max(giftPrice, 0) * Math.max(batchCount, 1);
    }

    /**
     * Same arithmetic as calculateGiftTotal, exposed as a static method.
     */
    public static long getGiftCoinCost(int giftPrice, int batchCount) {
        return (long) Math.max(giftPrice, 0) * Math.max(batchCount, 1);
    }

    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding whitespace is ignored; non-numeric text or values outside the int range
            // fall back to 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * VIP剩余时间在7天内时显示弹窗
     */
    protected boolean needShowVipDialog(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        // Same window test as shouldShowRenewTip but up to 7 days ahead.
        return leftTime > 0 && leftTime <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 根据消息类型返回摘要文本
     */
    public String resolveMessageDigest(int messageType) {
        // Types 1 through 5 map to bracketed placeholders; every other type yields an empty
        // digest.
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

    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 are capped, so 100 shows "99+" while 99 shows "99".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }
}
