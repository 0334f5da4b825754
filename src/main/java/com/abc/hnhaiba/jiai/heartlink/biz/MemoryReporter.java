/*
 * Stateless helpers that turn chat, call, moment and profile values into display text, URLs and
 * validation results. No method calls another and there are no fields. Relative time labels read
 * the system clock at call time, and dates use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryReporter {

    /**
     * 收益平均值文本（保留 1 位小数）。
     */
    private String calculateMonthlyAverage(int totalIncome, int month) {
        if (month <= 0) {
            return "0";
        }
        float avg = (float) totalIncome / month;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 根据亲密度计算亲密度等级。
     */
    private int getIntimacyLevel(int intimacy) {
        // Counting stops at the first threshold not met: 300 passes 10, 66 and 280, giving 3.
        int[] thresholds = {10, 66, 280, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化会话时间为友好文案。
     */
    private static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Ages are bucketed: under a minute gives "just now", under an hour whole minutes, under a
        // day whole hours, and anything older a date. 90 s gives "1 min ago", and a future
        // timestamp makes diff negative and also gives "just now".
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 计算按分钟计费的总额。
     * @param durationSeconds 通话时长（秒）
     * @param perMinuteCharge 每分钟费用
     * @return 总费用
     */
    private long getMinuteCharge(int durationSeconds, int perMinuteCharge) {
        if (durationSeconds <= 0 || perMinuteCharge <= 0) {
            return 0;
        }
        // Adding 59 rounds up to whole minutes, so 61 s bills 2 minutes; the long product avoids
        // int overflow.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * perMinuteCharge;
    }

    /**
     * 获取平均值文本并保留 1 位小数。
     */
    private static String getAveragePerMonth(int income, int month) {
        if (month <= 0) {
            return "0";
        }
        float avg = (float) income / month;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 将标签数组拼接为展示文本。
     * @param tags 标签数组
     * @return 逗号分隔后的标签文本（最多拼接 4 个）
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and not counted, and each tag is trimmed before it is
            // appended; at most four are joined.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 校验动态文本与图片数量是否满足发布规则。
     * @param content 动态文本
     * @param imageCount 图片数量
     * @return true 合法，false 不合法
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // Empty or blank text is allowed only with at least one image; otherwise the trimmed
            // text may be up to 140 characters, whatever the image count.
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    /**
     * 拼接图片缩放参数，返回展示用图片地址。
     * @param originUrl 原始图片地址
     * @param width 目标宽度（像素）
     * @return 带缩放参数的图片地址
     */
    public static String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        // '&' is used when the URL already has a query, so "a.jpg?v=1" with 200 gives
        // "a.jpg?v=1&imageView2/2/w/200".
        char split = originUrl.contains("?") ? '&' : '?';
        return originUrl + split + "imageView2/2/w/" + width;
    }

    /**
     * 敏感手机号脱敏。
     */
    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first 3 and last 4 characters: "12345678901" gives "123****8901". Values
        // shorter than 7 come back unchanged, null included.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 将通话秒数格式化成展示文案。
     * @param seconds 通话秒数
     * @return mm:ss 或 h:mm:ss 文案
     */
    public String formatCallDuration(int seconds) {
        // Negative input is treated as 0; 3725 s gives "1:02:05" and 65 s gives "01:05".
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 根据经验值计算当前等级进度百分比。
     * @param exp 当前经验值
     * @param levelMinExp 当前等级最小经验
     * @param levelMaxExp 当前等级最大经验
     * @return 进度百分比（0~100）
     */
    private static int getLevelProgress(long exp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        // This is the share of the level range covered, clamped to 0..100; a range with max at or
        // below min counts as complete.
        long percent = (exp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 生成私聊会话 ID，保证双方顺序一致。
     */
    protected String getPrivateChatId(String myId, String targetId) {
        if (myId == null || targetId == null) {
            return "";
        }
        // The smaller id goes first so both sides produce the same id, joined with '-'.
        return myId.compareTo(targetId) < 0
                ? myId + "-" + targetId
                : targetId + "-" + myId;
    }

    /**
     * 格式化会员到期时间文本。
     * @param expireTime 到期时间戳（毫秒）
     * @return 可展示的到期文案
     */
    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // A formatter is built on each call with the default locale; times of 0 or below mean no
        // expiry.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    /**
     * 距离展示规则：
     * - 负数：返回空字符串（无效距离）
     * - 小于 1000m：展示为 “123m”
     * - 大于等于 1000m：展示为 “1.2km”
     * @param distanceMeters 距离（单位：米）
     * @return 展示文案
     */
    private String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            // Distances below 1000 m are truncated, so 999.9 gives "999m"; at 1000 m and above,
            // one decimal is shown with a dot, so 1234 gives "1.2km".
            return ((int) distanceMeters) + "m";
        }
        double km = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * 生成会话 key：按字符串字典序拼接双方 id，保证同一对用户无论谁发起都得到相同 key。
     * @param userIdA 用户 A id
     * @param userIdB 用户 B id
     * @return 会话 key
     */
    public static String buildConversationKey(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) return "";
        // Ids are ordered and joined with ':': ("b", "a") gives "a:b".
        return userIdA.compareTo(userIdB) < 0 ? (userIdA + ":" + userIdB) : (userIdB + ":" + userIdA);
    }

    /**
     * 格式化会话时间。
     */
    public static String getChatTimeLabel(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        // Two hours ago gives "2 h ago"; from 24 hours on, the month, day and time are shown.
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }

    /**
     * 消息类型转展示文案。
     */
    public static String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Types outside 1 to 5 give an empty label.
            default: return "";
        }
    }

    /**
     * 图片宫格列数：0~1 张为 1 列，2 或 4 张为 2 列，其它数量为 3 列。
     */
    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images use 2 columns; 3, or 5 and more, use 3.
        return (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }

    /**
     * 判断语音时长是否合法。
     */
    private static boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 2 to 15 seconds in milliseconds.
        return durationMs >= 2000 && durationMs <= 15000;
    }

    /**
     * 校验录音时长是否在允许范围内。
     */
    public boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive: 2 to 30 seconds, a wider range than isVoiceDurationValid.
        return durationMs >= 2000 && durationMs <= 30000;
    }
}
