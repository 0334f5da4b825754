/*
 * Stateless helpers that check nicknames and recording lengths, decide whether a message can be
 * recalled or needs a time divider, and turn raw numbers and timestamps into display text. Each
 * method works only from its parameters, the four millisecond constants and, for the time-based
 * ones, the current clock. No state is kept between calls, so the methods can be called in any
 * order. Results that depend on the clock change for the same input as time passes.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 路人足迹与验证工具
 * 1. 封装路人足迹处理逻辑
 * 2. 封装表单校验方法(昵称)
 */
public class FootprintValidator {

    /**
     * 路人足迹 消息撤回时间限制: 2分钟内
     */
    private static final long MESSAGE_RECALL_LIMIT = 120 * 1000L;

    /**
     * 路人足迹 语音最少录制时间
     */
    private static final long VOICE_RECORD_MIN = 2 * 1000L;

    /**
     * 路人足迹 语音最大录制时间
     */
    private static final long VOICE_RECORD_MAX = 60 * 1000L;

    /**
     * 路人足迹 消息时间分隔线 展示间隔
     */
    private static final long TIME_DIVIDER_GAP = 3 * 60 * 1000L;

    /*
     * 验证昵称是否合法
     * @param nickname 昵称
     * @return true=合法，false=不合法
     */
    public static boolean checkNicknameLegal(String nickname) {
        // Null is rejected up front. The value is then trimmed, so surrounding spaces count toward
        // neither the 2 to 12 length nor the pattern: " ab_1 " passes, while "a b" fails because
        // the inner space is outside the allowed characters.
        if (nickname == null) return false;
        nickname = nickname.trim();
        return nickname.length() >= 2 && nickname.length() <= 12 &&
                nickname.matches("[A-Za-z0-9_]+");  // 只允许字母/数字/下划线
    }

    /*
     * 计算身高体重文本
     * @param height 身高
     * @param weight 体重
     * @return 身高体重文本
     */
    private String formatHeightWeight(int height, int weight) {
        // Each part is added only when it is positive, and the separator is added only when both
        // are present: (175, 0) gives "175cm", (0, 60) gives "60kg", (175, 60) gives "175cm,
        // 60kg", and (0, 0) gives "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /*
     * 获取用户最新访问时间 显示文案
     */
    private static String getOnlineStatusText(long lastActiveTime) {
        // Integer division floors the elapsed milliseconds to whole minutes. A timestamp in the
        // future gives a negative count and so reads "Online". 90 minutes shows "Active 1 h ago";
        // 1440 minutes or more shows "Offline".
        long minutesAgo = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (minutesAgo < 5) { return "Online"; }
        if (minutesAgo < 60) { return "Active " + minutesAgo + " min ago"; }
        if (minutesAgo < 60 * 24) { return "Active " + minutesAgo / 60 + " h ago"; }
        return "Offline";
    }

    /*
     * 构建身材信息文本
     */
    private static String buildBodyInfo(int height, int weight) {
        // This has the same positive-only rule as the height and weight text, but joins with " |
        // ", so (170, 55) gives "170cm | 55kg".
        StringBuilder bodyBuilder = new StringBuilder();
        if (height > 0) bodyBuilder.append(height).append("cm");
        if (weight > 0) {
            if (bodyBuilder.length() > 0) bodyBuilder.append(" | ");
            bodyBuilder.append(weight).append("kg");
        }
        return bodyBuilder.toString();
    }

    /**
     * 获取未读数字显示文本
     * 路人足迹未读num展示规则
     */
    private String getUnreadBadgeText(int unreadCount) {
        // Zero and negative counts give an empty string. Counts above 999 are capped: 1000 gives
        // "999+", while 999 stays "999".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /*
     * 格式化未读数量
     */
    private static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * 判断消息是否允许撤回
     * 规范: 发送2分钟内的消息可撤回
     */
    protected boolean canRecallMessage(long sentTime) {
        // A non-positive send time never allows recall. Otherwise the limit is inclusive: exactly
        // 120,000 ms after sending is still allowed, and 120,001 ms is not.
        if (sentTime <= 0) return false;
        return System.currentTimeMillis() - sentTime <= MESSAGE_RECALL_LIMIT;
    }

    /**
     * 判断录音时长是否在合法范围内
     * 规范: 2秒~60秒
     */
    protected boolean checkRecordDuration(long duration) {
        // The duration is in milliseconds to match the constants, and both ends are inclusive:
        // 2000 and 60000 pass, 1999 fails.
        return duration >= VOICE_RECORD_MIN && duration <= VOICE_RECORD_MAX;
    }

    /*
     * 截取消息预览文本
     */
    public static String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a message that ends in a newline loses it. A
        // result longer than 15 characters is cut to 15 and gets "...", giving at most 18
        // characters.
        message = message.replace("\n", " ").trim();
        return message.length() > 15 ? message.substring(0, 15) + "..." : message;
    }

    /**
     * 路人足迹-消息时间分割线显示时间展示
     * 评估是否需要展示时间分割线
     */
    public boolean shouldShowTimeDivider(long prevMsgTime, long currentMsgTime) {
        // A non-positive previous time is treated as having no previous message, so a divider is
        // shown.
        if (prevMsgTime <= 0) {
            return true;
        }
        // The absolute difference makes the order of the two times irrelevant. The test is strict:
        // a gap of exactly 180,000 ms shows no divider.
        return Math.abs(currentMsgTime - prevMsgTime) > TIME_DIVIDER_GAP;
    }

    /*
     * 获取音频时长显示文本
     */
    private static String formatVoiceDuration(int duration) {
        // The input is in seconds, and negatives are treated as 0. For example, 3725 gives
        // "1:02:05" and 125 gives "02:05". Locale.US keeps the digits ASCII whatever the device
        // locale.
        duration = Math.max(duration, 0);
        int hour = duration / 3600;
        int minute = (duration % 3600) / 60;
        int second = duration % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 计算通话费用
     * 通话时长按分钟向上取整计费
     */
    private long getMinuteCharge(int duration, int pricePerMinute) {
        // Adding 59 before dividing rounds any partial minute up: 61 s gives (61+59)/60 = 2
        // minutes, and 60 s gives 1. The cast to long before multiplying keeps the product from
        // overflowing int.
        if (duration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int minutes = (duration + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /*
     * 根据亲密度计算亲密等级
     */
    public static int getIntimacyLevel(int intimacy) {
        int[] intimacyLevel = new int[]{10, 65, 212, 520, 1314};
        int level = 0;
        // The thresholds ascend, so the loop counts how many are met and stops at the first one
        // that is not. Intimacy 100 passes 10 and 65 but not 212, giving level 2. The result
        // ranges from 0 to 5.
        for (int i = 0; i < intimacyLevel.length; i++) {
            if (intimacy >= intimacyLevel[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 验证礼物余额是否足够
     */
    public static boolean canAffordGift(long balance, int giftPrice, int count) {
        // Widening to long before the multiplication keeps a large price times count from wrapping
        // around as an int.
        return balance >= (long) giftPrice * count;
    }

    /*
     * 刷新显示朋友圈发布时间(格式化时间)
     */
    public static String formatMomentPublishTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(timeMillis);
        // Times from a different calendar year show the full date. The day-of-year comparison
        // below is only meaningful within one year.
        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault());
            return sdf.format(publishTime.getTime());
        }
        // The day difference is computed in the default time zone. 0 gives the clock time and 1
        // gives "yesterday". Anything else, including a negative value for a future timestamp,
        // gives month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm",
                    Locale.getDefault());
            return sdf.format(publishTime.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd",
                Locale.getDefault());
        return sdf.format(publishTime.getTime());
    }

    /*
     * 获取九宫格图片列数
     */
    private static int getImageGridSpan(int imageCount) {
        // Counts of 0 or 1 use one column, and 2 or 4 use two, so four images form a 2x2 square.
        // Every other count, including 3 and 5 to 9, uses three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /*
     * 计算VIP剩余天数
     */
    private static int calculateVipLeftDays(long expireTime) {
        long leftMillis = expireTime - System.currentTimeMillis();
        if (leftMillis <= 0) return 0;
        // This is ceiling division by 86,400,000 ms, so any partial day counts as a whole one: 1
        // ms left gives 1, and 86,400,001 ms gives 2.
        return (int) ((leftMillis + 24 * 3600 * 1000 - 1) / (24 * 3600 * 1000));
    }

    /*
     * 获取VIP剩余天数(不足一天按一天计算)
     */
    public int getVipRemainDays(long expireTime) {
        long leftMillis = expireTime - System.currentTimeMillis();
        if (leftMillis <= 0) return 0;
        // This uses the same ceiling division: 36 hours left gives 2 days, and an expired or
        // exactly current time gives 0.
        return (int) ((leftMillis + 24 * 3600 * 1000 - 1) / (24 * 3600 * 1000));
    }

    /*
     * 获取性别显示文本
     */
    private String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal makes a null gender fall through to "Unknown"
        // instead of throwing. "m" and "M" both match.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /*
     * 计算距离
     */
    private static String formatDistance(double distanceMeters) {
        // Below 1000 the metres are truncated, not rounded, so 999.9 gives "999m". From 1000 up,
        // one decimal of kilometres is shown, so 1234 gives "1.2km".
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm",
                distanceMeters / 1000.0);
    }
}
