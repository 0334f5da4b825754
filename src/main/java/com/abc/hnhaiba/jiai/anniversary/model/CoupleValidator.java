/*
 * Formats counts, coin values, dates and relative times for display. It also answers paging,
 * posting and greeting checks. It holds no fields: each method reads only its arguments and, for
 * time labels and cooldowns, the current clock, and none calls another. Dates go through a fresh
 * SimpleDateFormat per call in the default locale and time zone, while decimal numbers use
 * Locale.US.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleValidator {
    /**
     * Negative inputs count as 0. Offset 20 with page size 10 gives 30, and offset -5 with 10
     * gives 10.
     */
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        // 分页偏移计算
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private String formatCharmValue(long charm) {
        // 魅力值格式化
        if (charm < 1000) {
            // Negative values print as '0' through Math.max.
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1_000_000) {
            // 1500 gives '1.5k'. Values near the next unit can round up, so 999999 gives
            // '1000.0k'. From 1,000,000 'm' is used, so 2500000 gives '2.5m'.
            return String.format(Locale.US, "%.1fk", charm / 1000d);
        }
        return String.format(Locale.US, "%.1fm", charm / 1_000_000d);
    }

    public static String formatWealthValue(long coin) {
        // 财富值格式化
        if (coin < 1000) {
            return String.valueOf(Math.max(coin, 0));
        }
        if (coin < 1_000_000) {
            // Uses the same scale as formatCharmValue: 1000 gives '1.0k' and 1000000 gives '1.0m'.
            return String.format(Locale.US, "%.1fk", coin / 1000d);
        }
        return String.format(Locale.US, "%.1fm", coin / 1_000_000d);
    }

    private String formatVisitorCount(int count) {
        // 访客数格式化（同点赞数）
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // Counts of 10000 and above use 'w', so 12000 gives '1.2w'.
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String formatVipExpireDate(long expireTime) {
        // VIP到期日期格式化
        if (expireTime <= 0) return "";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // The format here is 'yyyy/MM/dd' with 'Valid until', which differs from the dotted form
        // in getMemberExpireText.
        return "Valid until " + fmt.format(new Date(expireTime));
    }
    public static String calculateMonthlyAverage(int total, int months) {
        // 月度平均字符串
        if (months <= 0) return "0";
        // Float division keeps the fraction, so 10 over 4 gives '2.5'.
        return String.format(java.util.Locale.US, "%.1f", (float) total / months);
    }

    protected String formatMessageTime(long messageTime) {
        // 消息相对时间格式化
        long diff = System.currentTimeMillis() - messageTime;
        // A future messageTime gives a negative diff and reads 'just now'. Division truncates, so
        // 90 minutes reads '1 h ago'.
        if (diff < 60 * 1000) {  // 1分钟内
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {  // 1小时内
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {  // 1天内
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // From one day on, the label shows month, day and time without the year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(messageTime));
    }
    public static String getChatTimeLabel(long messageTime) {
        // 聊天时间标签
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        // The int constant 24*60*60*1000 is 86,400,000, which fits in int range, so the comparison
        // with the long diff is exact.
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(messageTime));
    }

    protected String formatCommentCount(int count) {
        // 评论数格式化（与点赞数逻辑一致）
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
    public String ellipsizeNickname(String nickname, int maxLen) {
        // 昵称截断显示
        if (nickname == null) return "";
        // A maxLen of 0 or less leaves the name whole. Otherwise the cut keeps maxLen chars and
        // adds '...'.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    protected String getDistanceText(double meters) {
        // 距离文案生成
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    public boolean checkPostContent(String content, int imageCount) {
        // 朋友圈内容校验
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // Blank or null text needs at least one image. Non-blank text must be 200 chars or
            // fewer after trimming.
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    public static String buildBodyInfo(int height, int weight) {
        // 身高体重组合
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // Uses ' | ' between height and weight, so (170, 60) gives '170cm | 60kg'. Either
            // value alone has no separator.
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString(); // 为空时返回""
    }

    public String formatDistance(double meters) {
        // 距离显示格式化
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    public static String appendImageResizeParam(String originalUrl, int size) {
        // 图片缩放查询参数
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) return originalUrl;
        // '?' starts a query and '&' extends an existing one. A null or empty URL, or a
        // non-positive size, returns the URL unchanged.
        String sep = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + sep + "thumb=" + size;
    }

    protected String getMemberExpireText(long expireTime) {
        // 会员到期文案
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + fmt.format(new Date(expireTime));
    }
    protected boolean isGreetCooldownFinished(long lastTime, int count) {
        // 打招呼冷却判断
        if (count >= 5) {
            // Five greetings or more block regardless of time. Otherwise 30 seconds must have
            // passed since lastTime.
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 30 * 1000L;
    }
    public int parseSafeInt(String value) {
        // 安全字符串转整型
        if (value == null || value.trim().isEmpty()) return 1;
        // Blank, null or malformed input gives 1 here, whereas CoupleReporter.parseSafeInt gives
        // 0.
        try { return Integer.parseInt(value.trim()); }
        catch (NumberFormatException e) { return 1; }
    }

    private int calculateProfileCompletion(String nickname, String introduce,
                                          String avatarUrl, int photoCount) {
        // 资料完善度
        int score = 0;
        // Nickname is checked without trimming, so an all-space nickname still earns 30.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (introduce != null && !introduce.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        // Photos are capped at 6 (30 points); the maximum total here is 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * A total of 0 or less never allows more. 20 loaded of 45 returns true, and 45 of 45 returns
     * false.
     */
    protected boolean canLoadMore(int currentLoaded, int totalCount) {
        // 加载更多判断
        return totalCount > 0 && currentLoaded < totalCount;
    }
}
