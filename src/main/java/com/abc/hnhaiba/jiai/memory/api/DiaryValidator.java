/*
 * Validation and formatting helpers for chat: verification codes, chat ids and time labels,
 * hashtag extraction, VIP days, names and pricing, counts, prices and call durations. There are no
 * fields, and methods are independent. Time-based ones read System.currentTimeMillis at call time,
 * so results change between calls. Many are private and not called inside this class.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.util.ArrayList;
import java.util.List;

public class DiaryValidator {

    // EN(chat): 4位短信验证码校验
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // EN(chat): 生成私信会话ID
    private static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Lexicographic ordering makes the id the same whichever user is passed first.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_" + uid2;
        } else {
            return uid2 + "_" + uid1;
        }
    }

    // EN(chat): 聊天时间文案
    protected String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Same buckets as other chat time helpers, but the absolute form uses slashes, as in
        // "03/07 14:05".
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 60 * 60 * 1000 * 24) return (diff / (60 * 60 * 1000)) + " h ago";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    // EN(chat): 提取话题标签（解析内容中的#话题标签）
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the ASCII word after each '#', keeping order and duplicates.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // EN(chat): VIP剩余天数
    public static int getVipRemainDays(long endTime) {
        long remain = endTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Rounds the remaining time up to whole days: 1 ms gives 1, exactly 24 h gives 1, and 24 h
        // plus 1 ms gives 2. Expired or zero gives 0.
        return (int) ((remain + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    // EN(chat): 点赞展示
    public String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", praiseCount / 10000f);
    }

    // EN(chat): 折扣计算
    private static int getVipPackagePrice(int origin, int discountPercent) {
        // Clamps the percent to 0..100 and divides in int, truncating. 999 at 85 gives 84 915 /
        // 100 = 849. The product is int, not long.
        return origin * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    // EN(chat): 等级进度（0~100）
    public static int getLevelProgress(long exp, long minExp, long maxExp) {
        if (maxExp <= minExp) return 100;
        // An inverted or empty range reports 100; otherwise the result is clamped to 0..100.
        long percent = (exp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    // EN(chat): 价格转元
    private static String formatCentToYuan(long cents) {
        // Drops a trailing ".00", so 200 gives "2" and 250 gives "2.50".
        String result = String.format(java.util.Locale.US, "%.2f", cents / 100.0);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    // EN(chat): 粉丝数量展示
    private String formatFansCount(int fansCount) {
        // Non-positive gives "0" here; formatCommentCount below gives "".
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", fansCount / 10000f);
    }

    // EN(chat): 判断消息是否可撤回（发送后3分钟内允许撤回）
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // The window here is 180 000 ms.
        return diff <= 3 * 60 * 1000;
    }

    // EN(chat): 月均值
    private String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        float avg = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    // EN(chat): 评论数量展示
    private String formatCommentCount(int commentCount) {
        if (commentCount <= 0) return "";
        if (commentCount < 1000) return String.valueOf(commentCount);
        if (commentCount < 10000) {
            // EN(chat): 1.5k
            return String.format(java.util.Locale.US, "%.1fk", commentCount / 1000f);
        }
        // EN(chat): 2.3w
        return String.format(java.util.Locale.US, "%.1fw", commentCount / 10000f);
    }

    // EN(chat): 缩略图地址
    private String buildThumbnailUrl(String originUrl, int size) {
        if (originUrl == null || originUrl.isEmpty() || size <= 0) return originUrl;
        String sep = originUrl.contains("?") ? "&" : "?";
        // Appends a "thumb" parameter with "?" or "&".
        return originUrl + sep + "thumb=" + size;
    }

    // EN(chat): 消息类型标签
    private static String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    // EN(chat): 价格转元
    private String formatPriceText(long cents) {
        String result = String.format(java.util.Locale.US, "%.2f", cents / 100.0);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    // EN(chat): 判断是否系统会话
    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches ids with the "official_" prefix, or exactly equal to "8888". Null or empty is
        // never a system conversation.
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    // EN(chat): 性别文案
    private static String resolveSexLabel(String genderCode) {
        return "M".equalsIgnoreCase(genderCode) ? "Male" : "F".equalsIgnoreCase(genderCode) ? "Female" : "Unknown";
    }

    // EN(chat): 通话时长格式化
    public static String formatCallDuration(int seconds) {
        // Negative input clamps to 0 and gives "00:00". An hour field appears only when needed:
        // 3725 gives "1:02:05" and 65 gives "01:05".
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int min = (safe % 3600) / 60;
        int sec = safe % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", min, sec);
    }

    // EN(chat): VIP等级名称
    public static String getVipLevelName(int vipLevel) {
        // 1 and 2 have fixed names, and 3 and up append the level, as in "SVIP3". Non-positive
        // gives "".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

}
