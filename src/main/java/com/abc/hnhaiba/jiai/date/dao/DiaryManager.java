/*
 * Stateless display and validation helpers: the class has no fields, and each method works only
 * from its arguments, with some also reading the clock through System.currentTimeMillis(). No
 * method calls another, so they can be called in any order. Some rules appear twice with different
 * windows: canRecallMessage allows 120 seconds and isMessageRecallable allows 5 minutes.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryManager {

    // BLOCK_1: 校验短信验证码（6位数字）
    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, so a
        // six-character string of non-ASCII digits also passes.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // BLOCK_2: 判断VIP 是否过期（expireTime<=0 视为已过期）
    private boolean isVipExpired(long expireTime) {
        // A zero or negative expiry counts as expired, so an unset time never reads as an active
        // VIP.
        if (expireTime <= 0) {
            return true;
        }
        // The comparison is strict, so an expiry exactly equal to the current millisecond is not
        // yet expired.
        return expireTime < System.currentTimeMillis();
    }

    // BLOCK_3: 判断消息是否可撤回（当前实现 120 秒）
    protected boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        // The window is inclusive: a message exactly 120000 ms old can still be recalled. A future
        // timestamp gives a negative difference and also returns true.
        return System.currentTimeMillis() - messageTime <= 120_000L;
    }

    // BLOCK_4: 提取 #话题 形式的标签列表
    protected String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore are captured, and duplicates are kept in
        // order. For example, "#abc-def #abc" yields ["abc", "abc"].
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // BLOCK_5: 安全解析用户等级，失败返回 0
    private static int parseUserLevel(String level) {
        if (level == null || level.trim().isEmpty()) {
            return 0;
        }
        try {
            // Trimming lets " 3 " parse to 3, and "-2" returns -2. Non-numeric or out-of-int-range
            // text throws NumberFormatException and falls back to 0.
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // BLOCK_6: 格式化语音时长（MM:SS 或 H:MM:SS）
    protected String formatVoiceDuration(int totalSeconds) {
        // Negative input is clamped, giving "00:00". For example, 3725 gives 1 hour, 2 minutes and
        // 5 seconds, so "1:02:05"; 125 gives "02:05".
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    // BLOCK_7: 解析性别文本：M=Male, F=Female
    protected String resolveSexLabel(String sex) {
        // The literal is the receiver, so a null sex falls through to "Unknown" instead of
        // throwing.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    // BLOCK_8: 判断是否需要展示消息时间
    public static boolean needShowMessageTime(long lastSendTime, long currentTime) {
        if (lastSendTime <= 0) {
            return true;
        }
        // Math.abs makes the argument order irrelevant. A gap of exactly 5 minutes returns false.
        return Math.abs(currentTime - lastSendTime) > 5 * 60 * 1000L;
    }

    // BLOCK_9: 根据出生日期时间戳计算年龄
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        // Both calendars use the default time zone, so the year, month and day depend on the
        // device zone.
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes a year off while this year's month and day have not yet reached the birth
        // month and day.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    // BLOCK_10: 未读角标文本（>99 显示 99+）
    private String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    // BLOCK_11: 会话摘要裁剪（超过 17 字追加省略号）
    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before measuring. A 20-character text keeps its first 17
        // characters plus "...".
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() > 17) {
            return normalized.substring(0, 17) + "...";
        }
        return normalized;
    }

    // BLOCK_12: 组织身高体重展示文案
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator goes in only when a height was written. For example, (170, 60) gives
            // "170cm | 60kg", (0, 60) gives "60kg", and (0, 0) gives "".
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    // BLOCK_13: 根据最后活跃时间生成在线状态文案
    private static String formatLastActiveTime(long lastTime) {
        long elapsed = System.currentTimeMillis() - lastTime;
        // Minutes are truncated, so 90 minutes gives "Active 1 h ago", and 1440 or more gives
        // "Offline". A future lastTime makes elapsed negative, which reads as "Online".
        long minutes = elapsed / (60 * 1000L);
        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    // BLOCK_14: 撤回策略：发送时间距离当前 5 分钟内允许
    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    // BLOCK_15: 点赞计数更新
    private int updatePraiseCount(int oldCount, boolean like) {
        if (like) {
            return oldCount + 1;
        }
        // Liking adds one with no upper cap, while unliking stops at 0.
        return Math.max(0, oldCount - 1);
    }

    // BLOCK_16: 分页偏移量计算，保证非负输入
    protected int calculateNextOffset(int offset, int pageSize) {
        int safeOffset = Math.max(offset, 0);
        int safePageSize = Math.max(pageSize, 0);
        // Both inputs are floored at 0 first. For example, offset -5 with pageSize 20 returns 20.
        return safeOffset + safePageSize;
    }

    // BLOCK_17: 统计月均值（保留1位小数）
    protected String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction: 10 over 3 gives "3.3".
        float avg = (float) total / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    // BLOCK_18: 九宫格列数计算（1图1列，2/4图2列，其余3列）
    private int calculateGridColumns(int count) {
        // Zero and negative counts also get one column, while 3, 5 and larger counts get 3.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    // BLOCK_19: 本地列表是否未达到总量（用于判定是否继续加载）
    private static boolean canLoadMore(int loadedCount, int totalCount) {
        // A non-positive total always returns false. Otherwise the result is true only while
        // loadedCount is below totalCount.
        if (totalCount <= 0) {
            return false;
        }
        return loadedCount < totalCount;
    }

    // BLOCK_20: 判断是否还有更多数据可拉取
    private boolean hasMoreData(int loadedCount, int totalCount) {
        // Same rule as canLoadMore: a non-positive total gives false, and the result is true only
        // while loadedCount is below totalCount.
        if (totalCount <= 0) {
            return false;
        }
        return loadedCount < totalCount;
    }

}
