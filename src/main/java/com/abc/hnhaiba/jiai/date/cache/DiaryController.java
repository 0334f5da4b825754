/*
 * Stateless display and validation rules for diary and chat screens. They cover message digests,
 * badges, online status, VIP reminders, names and expiry, like counts, voice durations and message
 * time gaps. They also build body and distance text, next-page offsets, system conversation
 * checks, private chat ids and call charges. There are no fields, so methods neither depend on
 * each other nor on call order. Time-based checks read System.currentTimeMillis() afresh on each
 * call. Null or non-positive input maps to empty strings, zero or false.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.util.Locale;

/**
 * Diary cache
 * 日记相关的展示与校验规则。
 */
public class DiaryController {
    /**
     * 消息摘要
     * 根据消息类型返回摘要标签。
     */
    private String resolveMessageDigest(int messageType) {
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
     * 未读红点
     * 超过 99 时显示 99+。
     */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Zero or less shows no badge, and 100 or more shows "99+".
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * 在线状态
     * 按最后活跃时间输出在线状态文本。
     */
    private String getOnlineStatusText(long lastSeenAt) {
        long diff = System.currentTimeMillis() - lastSeenAt;
        long minutes = diff / 60000L;
        // Under 5 whole minutes counts as online, and a future lastSeenAt gives negative minutes
        // and also shows "Online"; 90 minutes shows "Active 1 h ago".
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * 校验手机号
     * 校验手机号格式。
     */
    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * VIP
     * 判断会员是否将在七天内到期。
     */
    private boolean needShowVipDialog(long expireTime) {
        long now = System.currentTimeMillis();
        // Expiry must be strictly in the future and at most seven days away; the leading 7L makes
        // the whole constant long arithmetic.
        return expireTime > now && expireTime - now <= 7L * 24 * 60 * 60 * 1000L;
    }

    /**
     * 点赞
     * 切换点赞状态后修正点赞数，最小为 0。
     */
    private int computeLikeCountAfterToggle(int oldCount, boolean liked) {
        if (liked) {
            return oldCount + 1;
        }
        // Unliking floors at 0, while liking has no upper clamp.
        return Math.max(0, oldCount - 1);
    }

    /**
     * 格式化 Like Count
     * 按 k / w 单位输出点赞数量。
     */
    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            // One decimal after float division: 1234 gives "1.2k" and 25000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * 音频时长
     * 按 时:分:秒 或 分:秒 输出时长。
     */
    protected String formatVoiceDuration(int durationSeconds) {
        // Negative durations become 0, so the result is "00:00". 3725 seconds splits into 1 h, 2
        // min, 5 s and prints "1:02:05", while 65 seconds prints "01:05" with no hour field.
        int safeSeconds = Math.max(durationSeconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 消息时间
     * 两条消息间隔超过 10 分钟时显示时间。
     */
    public boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // Needs a gap of more than 10 minutes in either direction; a non-positive previous time
        // always shows the time.
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000L;
    }

    /**
     * 会员
     * 判断会员是否过期。
     */
    protected boolean isMemberExpired(long endTime) {
        // A non-positive end time counts as expired regardless of the clock.
        return endTime <= 0 || endTime < System.currentTimeMillis();
    }

    /**
     * VIP名称
     * 根据等级返回 VIP 名称。
     */
    public static String getVipLevelName(int vipLevel) {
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

    /**
     * VIP名称
     * 根据等级返回 VIP 徽章文本。
     */
    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels from 3 upward get the number appended, so 4 gives "SVIP4".
        return "SVIP" + vipLevel;
    }

    /**
     * 校验手机号
     * 校验手机号格式。
     */
    public boolean checkMobileNumber(String phone) {
        // matches needs the whole string to be 11 digits, with a leading 1 and a second digit from
        // 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 身高体重
     * 输出身高体重信息，用 " | " 分隔。
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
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

    /**
     * 距离
     * 按米或千米输出距离。
     */
    protected String formatDistance(double meter) {
        if (meter < 0) {
            return "";
        }
        if (meter < 1000) {
            // Metres are truncated, so 999.9 gives "999m"; from 1000 on, 2345 gives "2.3km".
            return (int) meter + "m";
        }
        return String.format(Locale.US, "%.1fkm", meter / 1000.0);
    }

    /**
     * 下一个页面偏移量
     * 计算下一页的偏移量。
     */
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 系统会话
     * 判断是否为系统会话。
     */
    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // The id must start with "sys_" or equal "8888" exactly.
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    /**
     * 私聊 ID
     * 按字典序拼接双方用户 ID，生成与顺序无关的私聊 ID。
     */
    private static String getPrivateChatId(String myUserId, String partnerUserId) {
        if (myUserId == null || partnerUserId == null) {
            return "";
        }
        // The lexicographically smaller id goes first, so ("b", "a") and ("a", "b") both give
        // "a:b"; equal ids give "a:a".
        return myUserId.compareTo(partnerUserId) < 0
                ? myUserId + ":" + partnerUserId
                : partnerUserId + ":" + myUserId;
    }

    /**
     * 电话分钟数
     * 按分钟向上取整计算通话费用。
     */
    protected long getMinuteCharge(int durationSeconds, int costPerMinuteBean) {
        if (durationSeconds <= 0 || costPerMinuteBean <= 0) {
            return 0;
        }
        // Partial minutes round up, so 60 seconds bills 1 minute and 61 seconds bills 2; the
        // product is computed as long.
        int charges = (durationSeconds + 59) / 60;
        return (long) charges * costPerMinuteBean;
    }

    /**
     * 录音时长
     * 校验录音时长是否在 1 到 15 秒之间。
     */
    public boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive: 1000 and 15000 ms pass, 999 fails.
        return durationMillis >= 1000 && durationMillis <= 15000;
    }
}
