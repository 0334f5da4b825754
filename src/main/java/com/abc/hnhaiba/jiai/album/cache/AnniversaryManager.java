/*
 * Stateless helpers that turn raw profile, chat, call and membership values into display text,
 * prices or yes/no answers. No method reads a field or calls another, so each can be changed on
 * its own. The relative-time and expiry methods read the system clock or default time zone when
 * called, so the same input can give different output later. The parsers fall back to 1 on bad
 * input, most formatters return empty text for absent input, and the string validators return
 * false on null.
 */
package com.abc.hnhaiba.jiai.album.cache;

/**
 * 用户等级解析 / 时间格式化 / 聊天时间分隔 / 手机号校验
 */
public class AnniversaryManager {

    /** 解析用户等级字段，无效时降级级别 1 */
    public static int parseUserLevel(String rawLevel) {
        // Null, empty and whitespace-only input map to level 1, the same value the catch below
        // gives for non-numeric text; " 3 " trims to 3.
        if (rawLevel == null || rawLevel.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** 聊天列表时间格式化 */
    protected String formatConversationTime(long timestampMs) {
        // Elapsed milliseconds; a future timestamp gives a negative diff and lands in "just now".
        // For example, 90,000 ms gives "1 min ago" and 7,200,000 ms gives "2 h ago".
        long diff = System.currentTimeMillis() - timestampMs;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        // From 24 hours on, the absolute date is shown in the default locale and time zone,
        // without the year.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestampMs));
    }

    /** 计算会员折扣价，折扣比例 0-100 */
    private int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100 and is the share paid, so 150 charges full price and
        // -10 charges 0; 1999 at 80 gives 159920 / 100 = 1599 after integer truncation.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    /** 消息预览截断，最多显示 26 个字符 */
    private static String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line; length counts
        // UTF-16 chars, so a 30-char text keeps its first 26 plus "...".
        String cleaned = content.replace("\n", " ").trim();
        return cleaned.length() > 26 ? cleaned.substring(0, 26) + "..." : cleaned;
    }

    /** 生成用户标签文本，最多展示 4 个标签 */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not count toward the limit; the separator goes
            // only before the second and later tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            // The pre-increment counts the tag just appended, so the loop stops after the fourth;
            // six valid tags give "a / b / c / d".
            if (++count >= 4) break;
        }
        return sb.toString();
    }

    /** 通话计费计算：不足 1 分钟按 1 分钟计费 */
    public static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Rounds up to whole minutes: 61 s gives (61 + 59) / 60 = 2, exactly 60 s gives 1.
        int billingMinutes = (durationSeconds + 59) / 60;
        // The cast to long comes before the multiply, so the cost may exceed the int range.
        return (long) billingMinutes * pricePerMinute;
    }

    /** 身高体重拼接展示，缺失字段自动跳过 */
    private static String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            // The separator is written only when a height was written: weight only gives "60kg",
            // both give "170cm | 60kg", neither gives "".
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    /** VIP 等级描述文案 */
    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels from 3 up append the number, e.g. 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /** 动态发布时间格式化：当天显示 HH:mm，昨天显示 yesterday，今年其余显示 MM-dd，跨年显示 yyyy-MM-dd */
    public static String formatMomentPublishTime(long timestampMs) {
        // Both calendars use the default time zone, so "today" and "yesterday" follow local
        // calendar days, not 24-hour spans.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar publish = java.util.Calendar.getInstance();
        publish.setTimeInMillis(timestampMs);

        // The year is checked first, so a post from 31 December seen on 1 January shows the full
        // date, not "yesterday".
        if (now.get(java.util.Calendar.YEAR) != publish.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(publish.getTime());
        }
        // Within one year this is the gap in day-of-year numbers; a later date in the same year
        // gives a negative gap and takes the MM-dd branch.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - publish.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(publish.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(publish.getTime());
        }
    }

    /** 计算资料完整度百分比 */
    public static int calculateProfileCompletion(String nickname, String avatarUrl,
                                                  String bio, int photoCount) {
        int score = 0;
        // A nickname counts when non-empty even if it is only spaces, whereas avatar and bio are
        // trimmed before the check.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Photos add 5 each, counted up to 6. The highest total from these inputs is 30 + 2 × 20 +
        // 6 × 5 = 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 昵称合法性校验：数字字母下划线，1-20 位 */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is measured after trimming, so outer spaces are allowed; inner spaces still fail
        // the pattern below.
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /** 通知内容摘要：最多提取前 23 个字符 */
    public String buildNotificationContent(String content) {
        if (content == null) return "";
        // Same single-line cleanup as the chat digest but with a 23-char limit: a 25-char text
        // keeps 23 chars plus "...".
        String single = content.replace("\n", " ").trim();
        return single.length() > 23 ? single.substring(0, 23) + "..." : single;
    }

    /** 安全的整型解析，失败返回 1 */
    private static int parseSafeInt(String raw) {
        if (raw == null || raw.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** 最后活跃时间展示 */
    public String formatLastActiveTime(long lastActiveMs) {
        // Elapsed time in whole minutes: 4 min 59 s gives 4 and "Online", 90 min gives "Active 1 h
        // ago", and 1440 min or more gives "Offline".
        long diff = (System.currentTimeMillis() - lastActiveMs) / 60_000;
        if (diff < 5) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 1440) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    /** 是否系统会话（ID 以 system_ 开头 或 系统号 10000） */
    private static boolean isSystemConversation(String targetId) {
        if (targetId == null || targetId.isEmpty()) return false;
        // The prefix test is case-sensitive and the number must match exactly.
        return targetId.startsWith("system_") || "10000".equals(targetId);
    }

    /** 手机号格式校验 */
    public boolean isValidPhone(String phone) {
        // The whole string must be 11 digits starting with 1 then 3-9, so a country prefix or
        // spaces fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 会员是否已过期 */
    protected boolean isMemberExpired(long expireTime) {
        // Zero or negative expiry counts as expired; an expiry equal to the current millisecond
        // does not yet.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /** 聊天消息类型字段 → 消息预览文案 */
    private String resolveMessageDigest(int msgType) {
        // Any type not listed, including 0 and negatives, gives an empty prefix.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** 是否展示聊天时间分割条 */
    public boolean shouldShowTimeDivider(long lastMsgTime, long currMsgTime) {
        // A non-positive previous time always shows a divider.
        if (lastMsgTime <= 0) return true;
        // The absolute value makes the order of the two times irrelevant; exactly 10 minutes
        // (600,000 ms) apart shows no divider, one ms more does.
        return Math.abs(currMsgTime - lastMsgTime) > 600_000;
    }

    /** 验证码校验，4 位数字 */
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts Unicode digits from other scripts, not only ASCII
            // 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
}
