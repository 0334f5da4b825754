/*
 * Stateless helpers for chat and profile display: relative time text, counts shortened with k and
 * w, VIP names and renewal windows, closeness levels, fallback number parsing, tag joining,
 * pagination, and recall and greeting checks. There are no fields. The time-based methods compare
 * against System.currentTimeMillis on each call. resolveVipBadge hands off to getVipLevelName, so
 * those two always give the same text; the other methods stand alone.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryParser {
    /**
     * 会话key生成
     * 两个uid按字典序排序后用"-"拼接
     */
    protected String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        // Ordering by compareTo makes the key the same whatever the argument order: ("u2","u1")
        // gives "u1-u2". Equal ids give "x-x".
        return uid1.compareTo(uid2) < 0 ? uid1 + "-" + uid2 : uid2 + "-" + uid1;
    }

    /**
     * 消息时间显示转换
     * 刚刚/X分钟前/X小时前/日期
     */
    private static String formatMessageTime(long timestamp) {
        // Limits are exclusive and units are floored: 59 s gives "just now" and 61 min gives "1 h
        // ago". A day or more shows the date in the default time zone. A future timestamp gives a
        // negative diff and shows "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            long minutes = diff / (60 * 1000L);
            return minutes + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            long hours = diff / (60 * 60 * 1000L);
            return hours + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 等级进度条百分比计算
     */
    protected int getLevelProgress(long current, long levelMin, long levelMax) {
        // An empty or inverted range counts as 100. Otherwise the long result is clamped only
        // after the division. Example: 150 in 100..300 gives 25.
        if (levelMax <= levelMin) {
            return 100;
        }
        long result = (current - levelMin) * 100 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, result));
    }

    /**
     * 亲密度等级换算
     * 0-5
     */
    private int resolveClosenessLevel(int intimacy) {
        // Counts reached thresholds that must stay ascending: 82 gives 1 and 83 gives 2.
        int[] levelLimits = {10, 83, 290, 520, 1314};
        int level = 0;
        while (level < levelLimits.length && intimacy >= levelLimits[level]) {
            level++;
        }
        return level;
    }

    /**
     * VIP续费提示判断 (到期前7天)
     */
    public boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only while the expiry is still in the future and at most 7 days (604800000 ms)
        // away, so an expired VIP gives false.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 访客数量显示(k/w)
     */
    protected String formatVisitorCount(int count) {
        // Float division is rounded to one decimal with "." as the point: 1250 gives "1.3k", 9999
        // gives "10.0k" and 12345 gives "1.2w".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * VIP等级名称
     * 1→VIP 2→SVIP 其他→SVIPn
     */
    public static String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    /**
     * 评论数量显示(k/w)
     */
    protected String formatCommentCount(int count) {
        // Same limits and rounding as formatVisitorCount, so zero or negative gives "0".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 消息撤回有效期判断(3分钟内)
     */
    public boolean canRecallMessage(long sendTime) {
        // The window is three minutes with the boundary included, and a non-positive sendTime
        // counts as unknown.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
    }

    /**
     * 打招呼冷却判断(10秒, 每日上限20次)
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int todayCount) {
        // The daily cap of 20 is checked first, then a gap of at least 10 s since the last greet.
        if (todayCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }

    /**
     * 动态话题提取(#话题)
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<String>();
        // Group 1 leaves out the "#". Tags are ASCII letters, digits or underscores, and
        // duplicates are kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * VIP标签显示
     */
    protected String resolveVipBadge(int vipLevel) {
        // Gives exactly what getVipLevelName gives, so VIP badge text changes only through that
        // method.
        return getVipLevelName(vipLevel);
    }

    /**
     * VIP到期时间显示
     */
    private String getMemberExpireText(long vipExpireTime) {
        // A non-positive expiry means none and gives empty text. Otherwise the date is shown in
        // the default time zone.
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    /**
     * 身高体重格式化(170cm / 60kg)
     */
    public String formatHeightWeight(int height, int weight) {
        // Each part appears only when positive, and " / " goes between them only when both appear:
        // (170, 0) gives "170cm" and (0, 60) gives "60kg".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 点赞数量显示(k/w)
     */
    public String formatLikeCount(int count) {
        // Same k and w limits and rounding as formatVisitorCount.
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 安全数字转换（防崩溃）
     */
    public int parseSafeInt(String value) {
        // Blank, non-numeric or out-of-range text gives 1, not 0. Whitespace is trimmed before
        // parsing.
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 兴趣标签拼接(最多3个)
     */
    public static String joinProfileTags(String[] tags) {
        // Joins at most three non-blank, trimmed tags with " / ". Skipped entries don't count
        // toward the three.
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (index > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            index++;
            if (index >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 分页offset计算
     */
    private static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative values count as 0 before being added.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 动态图片布局column数量
     * ≤1→1列, 2/4→2列, 其他→3列
     */
    private int getImageGridSpan(int imageCount) {
        // Four images use two columns, which makes a 2x2 grid.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 判断是否还有更多数据
     * total>0且offset<total时返回true
     */
    public boolean hasMoreData(int offset, int total) {
        // A zero or negative total means no data. An offset equal to the total means everything is
        // already loaded.
        return total > 0 && offset < total;
    }
}
