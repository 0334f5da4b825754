/*
 * Stateless text helpers that validate SMS codes and post content and produce gender, message-type
 * and online-status labels, relative conversation and chat times, unread badges, share links,
 * masked phones, distance and expiry text, discounted prices, experience progress and gift costs.
 * The class has no fields and no method calls another, so calls need no order. Time-based results
 * depend on when the call runs, dates use the default locale and time zone, and numbers use
 * Locale.US.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用展示文案工具
 */
public class DiaryPresenter {

    /**
     * 校验短信验证码（4位数字） *
     */
    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取性别文案 *
     */
    private static String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the constant makes this null-safe: null gives "Unknown", and
        // "m" also gives "Male".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 根据消息类型获取展示文本 *
     */
    protected String resolveMessageDigest(int messageType) {
        // Types 1 to 5 map to bracketed labels; any other value gives an empty string.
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

    /**
     * 根据消息类型返回类型文案 *
     */
    private static String getMessageTypeLabel(int messageType) {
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

    /**
     * 获取在线状态文本 *
     */
    public String getOnlineStatusText(long lastActiveTime) {
        // Minutes are floored, and a future lastActiveTime gives a negative value, which shows as
        // "Online".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        // From 60 minutes up to a day shows whole hours: 150 minutes gives "Active 2 h ago"; a day
        // or more gives "Offline".
        if (minutes < 24 * 60) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * 计算折扣价 *
     */
    private static int calculateDiscountPrice(int originalPrice, int discount) {
        int percent = Math.max(0, Math.min(100, discount));
        // The discount is clamped to 0..100 and integer division truncates: 999 at 85 gives 849.
        return originalPrice * percent / 100;
    }

    /**
     * 计算当前经验百分比 *
     */
    private int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        // An empty or inverted range reports 100 and avoids dividing by zero.
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        long percent = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        // The clamp turns experience outside the range into 0 or 100.
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 是否需要会员弹窗（3天内到期） *
     */
    public static boolean needShowVipDialog(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        // Three days is 259200000 ms, which fits in int; an expiry already reached gives false.
        return remaining > 0 && remaining <= 3 * 24 * 60 * 60 * 1000;
    }

    /**
     * 点赞后更新点赞数 *
     */
    public static int updatePraiseCount(int originalCount, boolean liked) {
        if (liked) {
            return originalCount + 1;
        }
        // Unliking never takes the count below zero.
        return Math.max(0, originalCount - 1);
    }

    /**
     * 是否官方账号 *
     */
    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Case-sensitive: only the "system_" prefix or the exact id "10000" match.
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    /**
     * 格式化会话时间 *
     */
    private String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3_600_000) {
            return diff / 60_000 + " min ago";
        }
        if (diff < 24 * 3_600_000L) {
            return diff / 3_600_000 + " h ago";
        }
        // Past 24 hours this method shows the full date with no time; a future timestamp shows as
        // "just now".
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 校验发布动态文案 *
     */
    protected boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // With text, only its trimmed length matters (at most 500 characters); without text, at
        // least one image is needed.
        return text.length() <= 500;
    }

    /**
     * 从文本中提取标签 *
     */
    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Collects the ASCII word after each '#', in order, with duplicates kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化红点展示 *
     */
    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Every count above 99 shows as "99+", so 100 and 1000 look the same.
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 为分享链接追加邀请码 *
     */
    public static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        // Adds the code as a "from" parameter: "a" with "Q7" gives "a?from=Q7".
        return url + separator + "from=" + inviteCode;
    }

    /**
     * 获取聊天列表时间标签 *
     */
    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3_600_000) {
            return diff / 60_000 + " min ago";
        }
        if (diff < 24 * 3_600_000L) {
            return diff / 3_600_000 + " h ago";
        }
        // From 24 hours on, shows month, day and time with no year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 生成距离文本 *
     */
    private String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // The cast truncates: 999.9 gives "999m"; from 1000 up, 1549 gives "1.5km".
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * 手机号脱敏展示 *
     */
    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and last four characters: "13812345678" becomes "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 计算礼物总金额 *
     */
    private long getGiftCoinCost(int giftPrice, int count) {
        // A negative price counts as 0 and a count below 1 as 1, so (50, 0) still costs 50.
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    /**
     * 获取会员到期文本 *
     */
    private static String getMemberExpireText(long expireTime) {
        // A non-positive expiry means no text; otherwise the date is shown in the default time
        // zone.
        if (expireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }
}
