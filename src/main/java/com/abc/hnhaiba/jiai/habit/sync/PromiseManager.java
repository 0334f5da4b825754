/*
 * Stateless helpers for expiry text, time dividers, nickname and system-id checks, averages,
 * distances, counts, tags, online status, profile scores and grid sizing. There are no fields and
 * no method calls another. The relative-time and recall checks read the current clock on every
 * call.
 */
package com.abc.hnhaiba.jiai.habit.sync;

public class PromiseManager {

    /**
     * 会员到期文本
     */
    public static String getMemberExpireText(long expireTime) {
        // A non-positive expiry gives "". Otherwise the date is shown as yyyy-MM-dd in the default
        // locale and time zone.
        if (expireTime <= 0) {
            return "";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Expires on " + sdf.format(new java.util.Date(expireTime));
    }

    /**
     * 判断消息流时间显示
     */
    public boolean shouldShowTimeDivider(long lastTimeMs, long currentTimeMs) {
        if (lastTimeMs <= 0L) {
            return true;
        }
        final long THREE_MINUTES = 3 * 60 * 1000L;
        // A time is shown only when the gap in either direction exceeds 180,000 ms, or when there
        // is no usable previous time.
        return Math.abs(currentTimeMs - lastTimeMs) > THREE_MINUTES;
    }

    /**
     * 校验昵称
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // One to twelve trimmed characters of ASCII letters, digits or underscore are accepted, so
        // "a" passes.
        if (trimmed.length() < 1 || trimmed.length() > 12) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 格式化语音时长
     */
    public String formatVoiceDuration(int seconds) {
        // For example, 125 gives "02:05" and 3725 gives "1:02:05". Negative input counts as 0.
        int sec = Math.max(seconds, 0);
        int hour = sec / 3600;
        int min = (sec % 3600) / 60;
        int s = sec % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, min, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", min, s);
    }

    /**
     * 判断是否是官方/系统消息
     */
    protected boolean isSystemConversation(String userId) {
        // A null or empty id is never a system id. Otherwise a case-sensitive "official_" prefix,
        // or an exact match with "8888", makes it one.
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // 官方消息通常用预定义 ID
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    /**
     * 计算平均每月值
     */
    public static String getAveragePerMonth(int total, int months) {
        // Zero or negative months give "0" instead of dividing by zero. For example, 10 over 3
        // gives "3.3".
        if (months <= 0) {
            return "0";
        }
        float avg = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    /**
     * 格式化会话列表时间
     */
    private String formatConversationTime(long lastTimeMs) {
        // This uses the usual buckets (just now, minutes, hours), then "MM-dd HH:mm" after a day.
        long diff = System.currentTimeMillis() - lastTimeMs;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / 60000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / 3600000L) + " h ago";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(lastTimeMs));
    }

    /**
     * 财富数值格式化
     */
    protected String formatWealthValue(long value) {
        // Negative values show "0". For example, 1500 gives "1.5k" and 2,500,000 gives "2.5m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(java.util.Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", value / 1_000_000.0);
    }

    /**
     * 格式化距离
     */
    private String formatDistance(double distance) {
        // Negative distances give "". Below 1000 the value is truncated to whole metres, so 999.9
        // gives "999m", and 1500 gives "1.5km".
        if (distance < 0) return "";
        if (distance < 1000) {
            return (int) distance + "m";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm", distance / 1000);
        }
    }

    /**
     * 未读数文本
     */
    public static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Any count of 100 or more shows as "99+".
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * 标签文本拼接
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped. At most three trimmed tags are kept, joined by ", ".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 格式化点赞数
     */
    private static String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        // For example, 1500 gives "1.5k" and 23000 gives "2.3w" (units of 10,000). Zero or less
        // gives "".
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * 消息是否可撤回（2 分钟内）
     */
    public boolean isMessageRecallable(long sendTime) {
        // This is true within 120,000 ms of sending. A non-positive send time is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * 在线状态文本
     */
    private static String getOnlineStatusText(long lastOnlineTime) {
        // Whole minutes since last online: under 5 gives "Online", under 60 gives minutes, under
        // 1440 gives hours, and anything older gives "Offline".
        long minutes = (System.currentTimeMillis() - lastOnlineTime) / 60_000L;
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * 资料完整度
     */
    public int getInfoCompleteness(String avatar, String nickname, String signature, int photoCount) {
        // The avatar adds 30, and a non-blank nickname and signature add 20 each. Each photo adds
        // 5, up to six photos, so a full profile gives 70 + 30 = 100.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // 每张照片 5 分，最多计 6 张
        return Math.min(score + Math.min(photoCount, 6) * 5, 100);
    }

    /**
     * 等级进度百分比
     */
    protected int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        // For example, exp 150 between 100 and 300 gives 25. The value is clamped to 0..100, and
        // an empty range gives 100.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long range = nextLevelExp - currentLevelExp;
        return (int) Math.max(0L, Math.min(100L, (currentExp - currentLevelExp) * 100L / range));
    }

    /**
     * 消息摘要截断
     */
    private static String getLastMessageDigest(String raw) {
        if (raw == null) {
            return "";
        }
        // Newlines become spaces, and text over 25 characters keeps its first 25 characters plus
        // "...".
        String clean = raw.replace("\n", " ").trim();
        if (clean.length() > 25) {
            return clean.substring(0, 25) + "...";
        }
        return clean;
    }

    /**
     * 性别文本
     */
    private static String getGenderText(String gender) {
        // The match ignores case, and null or unknown values give "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 图片网格列数
     */
    public static int calculateGridColumns(int photoCount) {
        // Two or four photos use two columns, one or fewer use one, and any other count uses
        // three.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }

    /**
     * 余额是否足够
     */
    private boolean isBalanceEnough(long balance, int giftPrice, int giftCount) {
        // Widening to long before multiplying keeps the total cost from overflowing int.
        return balance >= (long) giftPrice * giftCount;
    }
}
