/*
 * Display and parsing helpers serve contacts, chat, profiles and posts. They build message
 * digests, discounted prices, level progress, chat keys and message labels, parse integers
 * leniently, find zodiac signs and extract hashtags. No fields are shared and no method calls
 * another, so each can be changed on its own. Methods that read System.currentTimeMillis() depend
 * on when they run, and date patterns use the default locale and time zone. Invalid input maps to
 * a fallback such as an empty string, 0, 1 or an empty array instead of an exception.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日记足迹管理器
 * 负责工具函数的展示与封装。
 */
public class FootprintManager {

    // 1. 格式化最近联系人摘要
    private String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        // Newlines become spaces before the cut, and text over 18 characters keeps its first 18
        // plus "...".
        return normalized.length() > 18 ? normalized.substring(0, 18) + "..." : normalized;
    }

    // 2. 计算 VIP 包价格
    public static int getVipPackagePrice(int originPriceCent, int discountRate) {
        // The discount rate is a percentage clamped to 0–100, and the result truncates: 1999 cents
        // at 80 gives 159920 / 100 = 1599.
        return originPriceCent * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    // 3. 生成用户等级经验条
    public static int getLevelProgress(long currentExp, long levelMinExp, long levelMaxExp) {
        // An empty or inverted range reports 100, so the divisor is never zero.
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        // Division truncates: 250 exp in the range 200–400 gives 50 × 100 / 200 = 25, and the
        // result is clamped to 0–100.
        long ratio = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, ratio));
    }

    // 4. 格式化聊天昵称长度
    protected String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLen means no limit; otherwise a longer name keeps maxLen characters
        // plus "...", so "abcdef" with 3 gives "abc...".
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    // 5. 生成私聊会话唯一标识
    protected String getPrivateChatId(String myUserId, String targetUserId) {
        if (myUserId == null || targetUserId == null) {
            return "";
        }
        // 保证双方会话 key 一致
        if (myUserId.compareTo(targetUserId) < 0) {
            // The lower id comes first with "-" between them, so ("u2", "u1") gives "u1-u2", and
            // equal ids give "u1-u1".
            return myUserId + "-" + targetUserId;
        }
        return targetUserId + "-" + myUserId;
    }

    // 6. 获取消息类型文本标签
    private static String getMessageTypeLabel(int messageType) {
        // Types 1 to 5 map to bracketed labels, and any other value gives an empty label.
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

    // 7. 判断会话是否为系统通知会话
    private static boolean isSystemConversation(String conversationId) {
        // Null or empty ids are not system sessions; a match needs the "official_" prefix or the
        // literal id "10000".
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("official_") || "10000".equals(conversationId);
    }

    // 8. 计算用户财富值文本
    protected String formatWealthValue(long value) {
        // Negative values print as "0"; 1500 reads "1.5k" and 2,500,000 reads "2.5m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000 * 1000L) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    // 9. 格式化消息时间
    private static String formatMessageTime(long timeMillis) {
        // Future timestamps read "just now"; the minute and hour buckets truncate, so 90 minutes
        // reads "1 h ago".
        long delta = System.currentTimeMillis() - timeMillis;
        if (delta < 60 * 1000L) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000L) {
            return (delta / (60 * 1000L)) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000L) {
            return (delta / (60 * 60 * 1000L)) + " h ago";
        }
        // A message a day or older shows month/day and time without the year.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    // 10. 获取 VIP 等级标识展示文案
    private String resolveVipBadge(int vipLevel) {
        // Levels 1 and 2 have fixed names, higher levels append the number ("SVIP4"), and zero or
        // a negative level gives an empty string.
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

    // 11. 计算等级经验进度百分比
    private int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        // Division truncates: exp 130 in the range 100–200 gives 30, and results outside 0–100 are
        // clamped.
        long ratio = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, ratio));
    }

    // 12. 安全解析整数，失败时返回 1
    private int parseSafeInt(String value) {
        // Null, blank or unparsable text yields 1; the text is trimmed and a leading sign is
        // accepted, so " +7 " gives 7.
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // 13. 解析用户等级为数字
    private int parseUserLevel(String levelText) {
        // Uses the same lenient parse but falls back to 0, so a missing or malformed level reads
        // as level 0.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 14. 判断消息是否需要展示时间分割
    public boolean needShowMessageTime(long previousTime, long currentTime) {
        // The first message, with no earlier time, always shows its time.
        if (previousTime <= 0) {
            return true;
        }
        // The gap is taken in either direction and must exceed 3 minutes; exactly 180,000 ms shows
        // no time.
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000L;
    }

    // 15. 生成消息预览摘要
    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        // Newlines are flattened first, and over 18 characters the first 18 are kept plus "...".
        return text.length() > 18 ? text.substring(0, 18) + "..." : text;
    }

    // 16. 根据生日计算星座
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // Each entry is the day of that month on which the next sign starts. A day before it keeps
        // the sign at index month - 1, otherwise the next index is used. March 25 gives index 2,
        // 25 ≥ 21, so sign index 3, "Aries"; December 25 gives index 12, which % 12 wraps to
        // "Capricorn".
        int[] dayArr = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signArr = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int index = month - 1;
        int signIndex = day < dayArr[index] ? index : month;
        return signArr[signIndex % 12];
    }

    // 17. 按分钟计算通话费用
    private long getMinuteCharge(int seconds, int minutePriceCent) {
        if (seconds <= 0 || minutePriceCent <= 0) {
            return 0;
        }
        // Partial minutes round up, so 61 seconds bill as 2 minutes; the long cast keeps minutes ×
        // price from wrapping.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * minutePriceCent;
    }

    // 18. 格式化距离
    public String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        // Metres below 1000 are truncated (999.9 gives "999m"); beyond that, one decimal of
        // kilometres is shown, so 1234 gives "1.2km".
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    // 19. 提取内容中的话题标签
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each "#" followed by ASCII letters, digits or underscores yields the text after "#", in
        // order and with duplicates kept: "#a hi #b_c! #" gives ["a", "b_c"].
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 20. 解析内容中的话题标签
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Uses the same pattern as extractTopicTags, so a tag stops at the first character outside
        // [A-Za-z0-9_], and a "#" followed by non-ASCII text captures nothing.
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
