/*
 * Parsing and formatting helpers for numbers, timestamps, chat IDs, tags, message types, VIP
 * names, durations, verification codes and activity status. Each method depends only on its
 * arguments and, where time matters, the system clock and default time zone or locale. No fields
 * exist, so methods share no state and need no call order.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DiaryParser {

    /**
     * 安全解析整数，空或非数字返回 0
     */
    public static int parseSafeInt(String text) {
        if (text != null && !text.trim().isEmpty()) {
            try {
                // Trimming first lets padded numbers parse. Non-numeric or out-of-range text
                // throws NumberFormatException and falls back to 0.
                return Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * 动态发布时间格式化
     * 跨年展示 年-月-日，当天展示 时:分，前一天展示"yesterday"，其余展示 月-日。
     *
     * @param timeStamp 发布时间戳（毫秒）
     * @return 格式化文本
     */
    public static String formatMomentPublishTime(long timeStamp) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timeStamp);
        // Checking the year first keeps the DAY_OF_YEAR subtraction within one year. A Dec 31 post
        // viewed on Jan 1 shows "yyyy-MM-dd".
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * 私聊 ID：两个用户 ID 按字典序排列后用":"连接
     */
    private String getPrivateChatId(String userId, String otherId) {
        // Sorting by compareTo gives one ID for both sides: ("b","a") and ("a","b") both give
        // "a:b". A null ID gives "".
        if (userId != null && otherId != null) {
            if (userId.compareTo(otherId) < 0) {
                return userId + ":" + otherId;
            }
            return otherId + ":" + userId;
        }
        return "";
    }

    /**
     * 亲密等级：达到的门槛数量即为等级
     */
    protected int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 71, 239, 520, 1314};
        int level = 0;
        // Levels count thresholds reached in ascending order. 240 passes 10, 71 and 239, giving
        // level 3.
        for (int i = 0; i < 5 && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 用户标签文本
     *
     * @param tags 标签数组
     * @return 标签文本，用", "分隔，最多取前 4 个
     */
    protected String buildUserTagText(String[] tags) {
        // 默认返回值：无标签时不展示
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and don't count, and kept tags are trimmed. The loop
            // stops once four are appended.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(", ");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 4) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * 消息类型对应的预览标签
     */
    private String getMessageTypeLabel(int type) {
        switch (type) {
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
                // Any type outside 1 to 5, including 0 and negatives, gives an empty label.
                return "";
        }
    }

    /**
     * 昵称截断，超过 max 截取至 max 位并加"..."（max ≤0 时不截断）
     */
    private static String ellipsizeNickname(String nickName, int max) {
        if (nickName == null) {
            return "";
        }
        // max of zero or less disables truncation. ("abcdef", 4) gives "abcd...".
        return max > 0 && nickName.length() > max ? nickName.substring(0, max) + "..." : nickName;
    }

    public static String getVipLevelName(int level) {
        // Levels of 0 or below give ""; 1 gives "VIP", 2 gives "SVIP", and 3 or more append the
        // number, e.g. "SVIP3".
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
     * 消息预览：换行替换为空格，超过 31 字截断加"..."
     */
    public String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        String text = message.replace("\n", " ").trim();
        // A text over 31 characters keeps the first 31 plus "...". Newlines are replaced before
        // trimming.
        return text.length() > 31 ? text.substring(0, 31) + "..." : text;
    }

    /**
     * 打招呼冷却是否结束：已打招呼次数不足 10 次，且距上次已满 30 秒
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int greetedCount) {
        // The count cap is checked first, so from 10 greetings on the result is false regardless
        // of elapsed time.
        if (greetedCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30000L;
    }

    /**
     * 通话时长格式化：有小时时为 H:MM:SS，否则为 MM:SS
     */
    private String formatCallDuration(int seconds) {
        // Negative input clamps to 0, giving "00:00". 3725 s is 1 h 2 min 5 s, giving "1:02:05",
        // while 125 s gives "02:05".
        int total = Math.max(seconds, 0);
        int hour = total / 3600;
        int minute = total % 3600 / 60;
        int second = total % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public boolean isVipExpired(long expireTime) {
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    private String resolveSexLabel(String sex) {
        // Matching ignores case, so "m" also gives "Male". Null or any other value gives
        // "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 下一页偏移量：当前偏移加本页数量，负数按 0 处理
     */
    protected int getNextPageOffset(int offset, int pageSize) {
        // Each part is clamped at zero separately: (20, 10) gives 30 and (-5, 10) gives 10.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 通话费用，不足一分钟按一分钟计
     */
    public static long calculateCallCost(int durationSeconds, int perMin) {
        if (durationSeconds > 0 && perMin > 0) {
            // Adding 59 before integer division rounds up: 61 s at 3 per minute gives 2 * 3 = 6.
            return (long) ((durationSeconds + 59) / 60) * perMin;
        }
        return 0L;
    }

    /**
     * 按分钟计费，不足一分钟按一分钟计
     */
    private static long getMinuteCharge(int durationSeconds, int perMin) {
        if (durationSeconds > 0 && perMin > 0) {
            // The same rounding as calculateCallCost; a duration or price of zero or less gives 0.
            return (long) ((durationSeconds + 59) / 60) * perMin;
        }
        return 0L;
    }

    /**
     * 短信验证码校验：4 位数字
     */
    private static boolean checkSmsCode(String code) {
        if (code != null && code.length() == 4) {
            for (int i = 0; i < code.length(); i++) {
                // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
                if (!Character.isDigit(code.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 距离格式化：千米以下用 m，以上用 km，负数不展示
     */
    public static String formatDistance(double meters) {
        if (meters < 0.0) {
            return "";
        }
        if (meters < 1000.0) {
            // The int cast truncates, so 999.9 gives "999m". From 1000 on, one decimal of km is
            // shown, e.g. 1234 gives "1.2km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * 访客数格式化，千以上用 k，万以上用 w
     */
    private String formatVisitorCount(int count) {
        if (count <= 0) {
            // Zero and negatives give an empty string. 1234 gives "1.2k" and 12345 gives "1.2w".
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * 最近活跃时间：3 分钟内在线，一天内展示相对时间，其余离线
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        // Minutes are truncated, so 179 s ago counts as 2 and shows "Online". A future time gives
        // negative minutes and also "Online". From 1440 minutes, one full day, the result is
        // "Offline".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 3L) {
            return "Online";
        }
        if (minutes < 60L) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440L) {
            return "Active " + minutes / 60L + " h ago";
        }
        return "Offline";
    }
}
