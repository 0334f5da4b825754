/*
 * Display and input-check helpers for profiles, posts, chat and membership, turning raw counts,
 * timestamps, levels and IDs into short labels or yes/no answers. The class has no fields, so each
 * method depends only on its arguments and, for the time-based ones, on System.currentTimeMillis
 * at the moment of the call. No method calls another here, and no call order is needed. Several
 * helpers are repeated in MemoryParser, MemoryPresenter and MemoryReporter with different limits,
 * so a change to one copy does not carry over to the others.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryManager {

    // 获取在线状态展示文案
    private static String getOnlineStatusText(long lastActiveTime) {
        // Integer division truncates, so 9 min 59 s gives 9 and shows Online. A lastActiveTime in
        // the future gives zero or a negative value, which also shows Online.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diffMinutes < 10) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            // Hours are truncated, not rounded: 119 minutes gives 1 h ago.
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    // 计算 VIP 剩余天数，不足一天按一天展示
    private int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division by one day in milliseconds. 1 ms left gives 1, exactly 86400000 gives
        // 1, and 86400001 gives 2.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    // 校验动态内容长度：文字 0-200，无文字时必须包含媒体
    protected boolean checkPostContent(String content, int mediaCount) {
        // Whitespace-only text counts as empty, so it passes only with at least one media item.
        // Length is measured after trimming, in UTF-16 chars.
        String raw = content == null ? "" : content.trim();
        if (raw.isEmpty()) {
            return mediaCount > 0;
        }
        return raw.length() <= 200;
    }

    // 截取会话列表最后一条消息的摘要
    protected String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Only \n is turned into a space before trimming, which keeps the digest on one line. A
        // 30-char message gives its first 21 chars plus "...", while exactly 21 chars are returned
        // unchanged.
        String raw = content.replace("\n", " ").trim();
        int limit = 21;
        if (raw.length() > limit) {
            return raw.substring(0, limit) + "...";
        }
        return raw;
    }

    // 根据生日计算年龄
    public int calculateAge(long birthMillis) {
        if (birthMillis <= 0) {
            return 0;
        }
        // Both calendars use the default time zone, so the birth month and day are read in local
        // time.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes one year off when this year's birthday is still ahead, either in a later month or
        // later in the same month. Example: if the birthday is one day after today's month and
        // day, 24 years of difference gives 23.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        // A birth time in the future would give a negative age, so it is clamped to 0.
        return Math.max(age, 0);
    }

    // 构建未读角标文字：超过 99 显示 99+
    public String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    // 是否官方系统账号
    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // The match is case-sensitive. Besides the prefix, one exact ID also counts.
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    // 格式化访客量展示
    private String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Locale.US forces "." as the decimal separator, and one decimal is kept after
            // rounding. 1234 gives 1.2k, and 9999 rounds to 10.0k.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // 12345 gives 1.2w.
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // 校验手机号格式：1 开头、第二位 3-9 的 11 位数字
    private boolean checkMobileNumber(String phone) {
        // String.matches needs the whole string to match, so a leading country code, spaces or
        // extra digits make it fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // 拼接身高体重信息，如 168cm | 55kg
    public String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Each part is added only when it is positive, and the separator is written only when
        // height is already there. (0, 55) gives 55kg, and (0, 0) gives an empty string.
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    // 获取会员等级名称
    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 have the number appended: 3 gives SVIP3.
        return "SVIP" + vipLevel;
    }

    // 分转换为元字符串，例如 299 -> 2.99
    public static String formatPriceText(long totalCent) {
        // Formats to two decimals, then drops a trailing .00. 299 gives 2.99, 300 gives 3, and 310
        // stays 3.10. A negative value keeps its sign, so -150 gives -1.50.
        String text = String.format(Locale.US, "%.2f", totalCent / 100d);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    // 格式化魅力值、金币值数字展示
    private static String formatWealthValue(long amount) {
        if (amount < 1000) {
            // A negative amount is shown as 0.
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1000000) {
            return String.format(Locale.US, "%.1fk", amount / 1000d);
        }
        // 2500000 gives 2.5m.
        return String.format(Locale.US, "%.1fm", amount / 1000000d);
    }

    // 计算分页加载的下一个偏移量
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // Each argument is clamped to 0 on its own. (20, 10) gives 30, and (-5, 10) gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    // 判断会员是否需要弹出到期提醒（3 天倒计时提醒）
    private boolean needShowVipDialog(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // True only while the membership is still active and at most 259200000 ms (3 days) remain.
        // Expired or later expiry times give false.
        return remain > 0 && remain <= 3L * 24 * 60 * 60 * 1000;
    }

    // 判断对话详情中是否展示时间分隔线（距上条超过 3 分钟）
    private static boolean needShowMessageTime(long lastTime, long currentTime) {
        // A non-positive lastTime is treated as having no earlier message, so the separator is
        // shown.
        if (lastTime <= 0) {
            return true;
        }
        // Math.abs makes the order of the two times irrelevant. The gap must exceed 180000 ms, so
        // exactly 3 minutes shows no separator.
        long diff = Math.abs(currentTime - lastTime);
        return diff > 3 * 60 * 1000;
    }

    // 判断当日打招呼是否还可发送（单日上限 20 条）
    public static boolean canSendGreeting(long lastSendTime, int todayCount) {
        // The daily cap is checked first. Below it, at least 10000 ms must have passed since
        // lastSendTime, and a lastSendTime of 0 passes.
        if (todayCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 10_000;
    }

    // 正则提取动态文案中的话题标签
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The pattern is compiled anew on each call. A tag runs over ASCII letters, digits and
        // underscores and stops at any other char, so "#abc-def" yields "abc" and a lone "#"
        // yields nothing. Duplicates are kept in order of appearance.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 计算动态配图网格列数：1 图 1 列，2 或 4 图 2 列，其余 3 列
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Zero or negative counts get 1 column. Counts of 3 and of 5 or more get 3.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    // 语音时长合法性校验（1-15 秒）
    private boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive and in milliseconds.
        return durationMs >= 1000 && durationMs <= 15000;
    }
}
