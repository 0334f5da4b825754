/*
 * Chat, membership and profile helpers: time separators between messages, recall windows, VIP
 * expiry and badges, greeting cooldowns, hashtag and tag text, number parsing and balance checks.
 * There are no fields and no method calls another, so the order of use does not matter. Expiry,
 * recall, cooldown and status checks read System.currentTimeMillis on every call.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * MemoryParser 工具类，封装 Jiai 业务中的常用校验与格式化逻辑。
 */
public class MemoryParser {

    /**
     * 判断消息列表里两条消息之间是否需要重新显示时间
     */
    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        // A non-positive previous time always shows the time. Otherwise the time is shown when the
        // two messages are more than 300000 ms apart in either direction, so exactly 5 minutes
        // apart does not show it.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    /**
     * 根据点赞状态切换计算新的点赞数量
     */
    protected int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 判断某个会员是否已经过期
     */
    private boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired. An expiry equal to now is still valid, because
        // the comparison is strict.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 解析用户等级，无效时返回 1
     */
    public static int parseUserLevel(String levelStr) {
        // Blank, non-numeric or out-of-range text gives 1. Parsed values, including 0, pass
        // through unchanged.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 判断会员是否已经过期
     */
    public boolean isVipExpired(long vipExpireTime) {
        // Same rule: a non-positive expiry, or one strictly before now, counts as expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 格式化会员到期日期文本
     */
    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // Non-positive times give "". The date uses the default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    /**
     * Monthly average (one decimal).
     */
    public String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * 根据发送时间判断消息是否可撤回
     */
    protected boolean canRecallMessage(long sentTime) {
        if (sentTime <= 0) {
            return false;
        }
        // The window is 300000 ms and inclusive.
        return System.currentTimeMillis() - sentTime <= 5L * 60L * 1000L;
    }

    /**
     * 从评论文本中提取话题标签列表
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each match adds group 1 without the '#'. "#a_b! #a_b" gives ["a_b", "a_b"].
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 拼接用户标签文本，最多取 4 个
     */
    private String buildUserTagText(String[] tags) {
        // Null and blank entries are skipped and do not count toward the limit of 4. [" a ", " ",
        // "b"] gives "a / b".
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * 判断打招呼冷却是否结束（次数上限与冷却时间）
     */
    protected boolean isGreetCooldownFinished(long startTime, int greetCount) {
        // The 10-greet cap blocks first. Below it, at least 60000 ms must have passed since
        // startTime.
        if (greetCount >= 10) return false;
        return System.currentTimeMillis() - startTime >= 60000L;
    }

    /**
     * 计算下一页偏移量
     */
    private static int calculateNextOffset(int currentSize, int pageSize) {
        return Math.max(currentSize, 0) + Math.max(pageSize, 0);
    }

    /**
     * 根据最近活跃时间换算在线状态文本
     */
    private String getOnlineStatusText(long lastActiveTime) {
        long minutesAgo = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        // Minutes are truncated: 9 gives "Online" and 150 gives "Active 2 h ago".
        if (minutesAgo < 10) return "Online";
        if (minutesAgo < 60) return "Active " + minutesAgo + " min ago";
        if (minutesAgo < 1440) return "Active " + (minutesAgo / 60) + " h ago";
        return "Offline";
    }

    /**
     * 获取VIP状态的简短文本
     */
    public static String resolveVipBadge(int vip) {
        if (vip <= 0) return "";
        if (vip == 1) return "VIP";
        if (vip == 2) return "SVIP";
        // Levels above 2 append the number, so 3 gives "SVIP3". Zero and negatives give "".
        return "SVIP" + vip;
    }

    /**
     * 生成通知摘要内容，超过 24 字截断
     */
    private String buildNotificationContent(String body) {
        if (body == null) return "";
        // Newlines become spaces before trimming, and text longer than 24 chars keeps 24 chars
        // plus "...".
        String text = body.replace("\n", " ").trim();
        return text.length() > 24 ? text.substring(0, 24) + "..." : text;
    }

    /**
     * 格式化访客数量显示
     */
    public String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * 解析数字，失败时返回 1
     */
    public static int parseSafeInt(String numStr) {
        // Unlike FootprintValidator.parseSafeInt, which falls back to 0, this one returns 1 for
        // blank, non-numeric or out-of-range input.
        if (numStr == null || numStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 检测手机号（中国大陆）
     */
    protected boolean checkMobileNumber(String phone) {
        // String.matches needs the whole string to match: exactly 11 digits, starting with 1 and
        // then 3-9. Spaces or a country prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 校验余额
     */
    private boolean isBalanceEnough(long balance, int needDiamond, int count) {
        // Casting to long before multiplying keeps large products from overflowing int. 2000000 ×
        // 2000 = 4000000000 is compared correctly.
        return balance >= (long) needDiamond * count;
    }

    /**
     * 根据本页返回数量和分页大小判断是否还能加载更多
     */
    public boolean canLoadMore(int loadedCount, int pageSize) {
        // A page at least pageSize long means more may follow. A non-positive pageSize gives
        // false.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
