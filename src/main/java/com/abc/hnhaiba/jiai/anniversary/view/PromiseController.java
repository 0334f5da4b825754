/*
 * Stateless helpers for level progress, unread and like counters, greeting limits, conversation
 * ids, paging offsets, post and chat time text, height and weight text, integer parsing, age,
 * phone checks and masking, image grid columns and voice length checks. The class has no fields,
 * so each method works only on its arguments. Where a method needs the time, it uses
 * System.currentTimeMillis() or a Calendar in the default time zone. Calls can therefore happen in
 * any order.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.util.Locale;

public class PromiseController {

    // ================================================================
    // Formatting helpers
    // ================================================================

    /**
     * 计算等级经验进度
     * 使用long防溢出
     */
    protected int getLevelProgress(long currentExp, long levelStartExp, long nextLevelExp) {
        // A span of zero or less gives 100; otherwise the clamped percentage of 250 exp in a
        // 200..400 level is 50 * 100 / 200 = 25.
        if (nextLevelExp <= levelStartExp) return 100;
        long current = currentExp - levelStartExp;
        long total = nextLevelExp - levelStartExp;
        return (int) Math.max(0, Math.min(100, current * 100 / total));
    }

    /**
     * 格式化未读消息数量
     */
    private String formatUnreadCount(int count) {
        // 100 or more collapses to "99+", and zero or less gives "".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * 判断VIP是否已过期
     * 用于权益检查拦截
     */
    protected boolean isVipExpired(long expireTime) {
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 格式化点赞数显示
     * 超过1000显示k，超过10000显示w
     */
    protected String getPraiseText(int count) {
        // Non-positive counts give "0"; 999 gives "999" and 1000 gives "1.0k".
        if (count <= 0) return "0";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    // ================================================================
    // 打招呼功能
    // ================================================================

    /**
     * 校验打招呼是否在冷却时间内
     * 1分钟内最多打5次招呼
     *
     * @param lastGreetTime 上次打招呼时间（毫秒时间戳）
     * @param greetCountIn1Min 1分钟内打招呼次数
     * @return true=可以打招呼, false=冷却中
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCountIn1Min) {
        // 1分钟内最多5次
        if (greetCountIn1Min >= 5) {
            // The count is checked first, so five or more greetings block however much time has
            // passed; below that, at least 30000 ms must have passed since lastGreetTime, so a
            // value of 0 allows the greeting.
            return false;
        }
        // 间隔至少30秒
        return (System.currentTimeMillis() - lastGreetTime) >= 30L * 1000;
    }

    // ================================================================
    // 会话管理
    // ================================================================

    /**
     * 生成私聊会话ID
     * 用两个用户ID排序后拼接，保证唯一性
     *
     * @param uid1 用户ID1
     * @param uid2 用户ID2
     * @return 会话ID
     */
    private static String buildConversationKey(String uid1, String uid2) {
        // Null on either side gives "".
        if (uid1 == null || uid2 == null) return "";
        // 字典序排列，保证两人生成的会话ID相同
        if (uid1.compareTo(uid2) < 0) {
            // Joined with ":", so ("u2", "u1") gives "u1:u2", while getPrivateChatId joins the
            // same pair with "-".
            return uid1 + ":" + uid2;
        } else {
            return uid2 + ":" + uid1;
        }
    }

    /**
     * 判断是否为官方系统会话
     * 系统会话 ID 以 system_ 开头或为 10001
     */
    protected boolean isOfficialAccount(String conversationId) {
        // Null or empty ids never match; otherwise an exact "10001" or the case-sensitive
        // "system_" prefix qualifies.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    /**
     * 获取分页下一页的偏移量
     */
    public int getNextPageOffset(int currentOffset, int pageSize) {
        // A negative offset or page size is treated as 0 before adding, so (-5, 20) gives 20 and
        // (40, -1) gives 40.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }


    /**
     * 构建帖子发布时间文本
     * 今天显示时间，昨天显示"昨天"，今年显示月-日，往年显示年-月-日
     */
    public static String getPostTimeText(long postTime) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // A different calendar year in the default time zone shows the full date, so a post from
        // 31 December seen on 1 January gets a date, not "yesterday".
        if (now.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(postCal.getTime());
        }
        // Within the same year, the day-of-year difference chooses the text: 0 gives HH:mm, 1
        // gives "yesterday", and anything else, including a negative value for a later time, gives
        // MM-dd.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(postCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                .format(postCal.getTime());
    }

    /**
     * 格式化身高体重文本
     */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when height was written, so (170, 60) gives "170cm /
            // 60kg" and (0, 60) gives "60kg".
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 安全解析整数
     * 处理可能为null或非数字的情况
     */
    private static int parseSafeInt(String value) {
        // Text is trimmed before parsing, and null, blank, non-numeric or out-of-range text gives
        // 0.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 获取私聊会话 ID
     * 对两个用户 ID 排序后拼接，保证无论谁发起，会话 ID 一致
     *
     * @param uid1 用户1
     * @param uid2 用户2
     * @return 会话 ID
     */
    private static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Ordering by compareTo makes the id the same for either argument order: ("u2", "u1")
        // gives "u1-u2".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "-" + uid2;
        } else {
            return uid2 + "-" + uid1;
        }
    }

    /**
     * 根据生日计算年龄
     * @param birthTime 出生日期时间戳
     * @return 年龄
     */
    private int calculateAge(long birthTime) {
        // A non-positive birth time gives 0, and a birth date in the future is clamped to 0 at the
        // end.
        if (birthTime <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        // Uses the default time zone. If this year's month and day are before the birth day, one year
        // is taken off.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 判断手机号格式是否合法
     */
    private static boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        // The whole string must be 11 digits: a 1, then 3-9, then nine more digits.
        return phone.matches("1[3-9]\\d{9}");
    }


    // ================================================================
    // Formatting helpers
    // ================================================================

    /**
     * 格式化聊天列表时间标签
     * 显示相对时间：刚刚、X分钟前、X小时前、日期
     *
     * @param timestamp 消息时间戳（毫秒级）
     * @return 时间标签文本
     */
    private String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // The int products 60000, 3600000 and 86400000 fit in int and are widened for the long
        // comparison; minutes and hours are truncated.
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // After a day, only the yyyy-MM-dd date in the default time zone is shown.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    /**
     * 脱敏显示手机号
     * 隐藏中间4位，只显示前3位和后4位
     *
     * @param phone 完整手机号
     * @return 脱敏后的手机号
     */
    public static String maskPhoneNumber(String phone) {
        // Null or text under 7 chars is returned as is; otherwise three leading and four trailing
        // chars stay visible around "****".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 是否需要在消息列表中显示时间分隔条
     * 两条消息间隔超过 5 分钟时显示时间标签
     *
     * @param lastTime 上一条消息时间
     * @param currentTime 当前消息时间
     * @return true=显示时间标签
     */
    private static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // The gap does not depend on order, and only more than 300000 ms shows a divider; a
        // non-positive previous time always shows one.
        long diff = Math.abs(currentTime - lastTime);
        // 5 分钟 = 300000 毫秒
        return diff > 5 * 60 * 1000;
    }

    /**
     * 计算九宫格图片列数
     * 根据图片数量动态计算
     */
    private int calculateGridColumns(int imageCount) {
        // One image or fewer uses 1 column, 2 or 4 use 2, and all other counts use 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 校验语音录音时长
     * 最短2秒，最长15秒
     */
    protected boolean checkRecordDuration(long duration) {
        // Milliseconds, inclusive at both ends: 2000 and 15000 pass, and 1999 fails.
        return duration >= 2000 && duration <= 15000;
    }

    /**
     * 语音消息时长校验
     * 最短2秒，最长30秒
     */
    public boolean isVoiceDurationValid(long durationMs) {
        // Inclusive 2000..30000 ms, so a 20000 ms clip passes here but fails checkRecordDuration.
        return durationMs >= 2000 && durationMs <= 30000;
    }

}
