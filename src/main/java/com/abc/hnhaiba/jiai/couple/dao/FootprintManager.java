/*
 * Stateless helpers for a chat and social profile screen. They turn raw counts, timestamps, IDs
 * and strings into display labels, and they check simple input limits. The class has no fields, so
 * each method reads only its arguments and, for the time checks, the system clock. No method calls
 * another, and they can be called in any order.
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintManager {
    /**
     * 判断会员是否过期，未设置或早于当前时间时视为过期。
     */
    public static boolean isMemberExpired(long expireTime) {
        // A non-positive value counts as unset, so 0 or -1 reports expired without reading the
        // clock.
        if (expireTime <= 0) {
            return true;
        }
        // A time equal to the current millisecond still counts as active; only a strictly earlier
        // time is expired.
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 格式化聊天时间，优先展示最近消息的友好时间。
     */
    protected String getChatTimeLabel(long timestamp) {
        // A timestamp in the future gives a negative diff, so it falls into the first branch and
        // shows just now.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            // Integer division truncates: 125,000 ms gives 2 min ago.
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            // This covers 60 minutes up to just under 24 hours in whole hours, so 90 minutes gives
            // 1 h ago.
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        // A new SimpleDateFormat is built on each call, so no formatter is shared between threads.
        // The pattern has no year and uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 更新点赞数，点赞加一，取消点赞减一且不小于 0。
     */
    private static int updatePraiseCount(int currentCount, boolean praised) {
        if (praised) {
            return currentCount + 1;
        }
        // Clamping keeps an unlike on a count of 0 at 0 rather than -1.
        return Math.max(0, currentCount - 1);
    }

    /**
     * 构造单聊 key，保证双方看到的会话标识一致。
     */
    private static String getPrivateChatId(String userId, String peerId) {
        // If either ID is missing, the key is empty rather than partial.
        if (userId == null || peerId == null) return "";
        // Lexicographic order puts the smaller ID first, so (b, a) and (a, b) both give a_b.
        if (userId.compareTo(peerId) < 0) {
            return userId + "_" + peerId;
        }
        return peerId + "_" + userId;
    }

    /**
     * 超过十分钟才显示新的时间分隔。
     */
    public static boolean shouldShowTimeDivider(long lastMessageTime, long currentTime) {
        // When there is no previous message (time 0 or negative), a divider is always shown.
        if (lastMessageTime <= 0) {
            return true;
        }
        // The absolute gap makes argument order irrelevant. A gap of exactly 600,000 ms (10
        // minutes) shows no divider.
        return Math.abs(currentTime - lastMessageTime) > 10 * 60 * 1000L;
    }

    /**
     * 将性别字段转换为展示文本。
     */
    private static String getGenderText(String gender) {
        // equalsIgnoreCase accepts m or M and returns false for null, so null falls through to
        // Unknown.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 根据指定宽度返回图片缩略图地址，原始地址为空则原样返回。
     */
    public static String buildThumbnailUrl(String url, int width) {
        // Null, an empty URL or a non-positive width returns the input unchanged, so null stays
        // null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The separator is & when a query string already exists: a.jpg?v=1 with width 200 becomes
        // a.jpg?v=1&x-oss-process=image/resize,w_200.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 朋友圈内容无文字时需要带媒体，有文字时不超过 500 字。
     */
    protected boolean isMomentContentValid(String content, int mediaCount) {
        // Whitespace-only content counts as empty, and the length limit is measured after
        // trimming.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return mediaCount > 0;
        // String.length counts UTF-16 code units, so characters outside the Basic Multilingual
        // Plane count as two toward 500.
        return text.length() <= 500;
    }

    /**
     * 用户标签最多取前 3 个非空标签，以 | 分隔。
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not use up one of the three slots.
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes before every tag except the first, so there is never a trailing
            // separator.
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            // The loop stops once three tags are appended: {a, blank, b, c, d} gives a | b | c.
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * 身高体重以逗号分隔展示。
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out: 170 and 0 gives 170cm, 0 and 60 gives 60kg, and two
        // zeros give an empty string.
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 等级进度按当前值在区间内的百分比计算，限制在 0-100。
     */
    protected int getLevelProgress(long current, long start, long end) {
        if (end <= start) return 100;
        // Arithmetic is done in long, truncated, then clamped. For example, 150 in 100..300 gives
        // 50*100/200 = 25. A value below start goes negative and clamps to 0.
        return (int) Math.max(0, Math.min(100, ((current - start) * 100 / (end - start))));
    }

    /**
     * 访客数量展示时做简单缩写。
     */
    private String formatVisitorCount(int count) {
        // Negative counts display as 0.
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // One decimal place with rounding, and Locale.US forces a dot: 1,234 gives 1.2k, and
            // 9,999 gives 10.0k.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            // From 10,000 upward the unit is w: 15,000 gives 1.5w.
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * 将消息类型转换为会话列表摘要。
     */
    public static String resolveMessageDigest(int msgType) {
        // Any code outside 1 to 5 gets an empty digest.
        switch (msgType) {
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
     * 资料中的身高体重合并为一个展示字段。
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // The same omission rule applies, joined by a slash: 170 and 60 gives 170cm / 60kg.
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 判断会话是否为系统消息。
     */
    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // The match is either the case-sensitive system_ prefix or that one exact ID.
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    /**
     * 帖子评论数沿用计数缩写规则展示。
     */
    public static String formatCommentCount(int count) {
        // The tiers are the same as in formatVisitorCount: 9,500 gives 9.5k.
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * 昵称允许 1-12 位字母、数字和下划线。
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        // Trimming happens first, so outer spaces are ignored and not counted, while an inner
        // space fails the pattern.
        String value = nickname.trim();
        // matches requires the whole string to fit, so any character outside ASCII letters, digits
        // and underscore rejects the name.
        return value.length() >= 1 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * 总数大于 0 且已加载数量未达到总数时返回 true。
     */
    private boolean canLoadMore(int offset, int total) {
        // True only while offset is still below a positive total. A total of 0 always gives false.
        return total > 0 && offset < total;
    }

    /**
     * 录音时长需要在 1-60 秒之间。
     */
    private static boolean checkRecordDuration(long durationMs) {
        // Both ends are inclusive: 1,000 ms and 60,000 ms pass, and 999 ms fails.
        return durationMs >= 1000L && durationMs <= 60 * 1000L;
    }

    /**
     * 语音长度至少 2 秒，最多 15 秒。
     */
    public static boolean isVoiceDurationValid(long durationMs) {
        // Both ends are inclusive, from 2,000 to 15,000 ms.
        return durationMs >= 2000L && durationMs <= 15_000L;
    }
}
