/*
 * Stateless helpers for chat and profile display: greeting and nickname validation, VIP day
 * counts, costs in fen, and count and distance texts. There are no fields and the methods do not
 * call each other. Results depend on the arguments, and several also depend on the system clock or
 * default time zone. Time thresholds vary by method: 3 minutes for "Online" and for message time
 * slices, 5 minutes for the time divider, and 30 seconds between greetings.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.util.Locale;

/**
 * 纪念日统计上报
 */
public class AnniversaryReporter {
    private int getVipRemainDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Ceiling division by one day in ms. 1 ms remaining gives 1 day, exactly 24 h gives 1, and
        // 24 h plus 1 ms gives 2.
        return (int) ((remain + 86_400_000L - 1) / 86_400_000L);
    }

    private static long calculateCallCost(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Seconds round up to whole minutes, so 61 s is 2 minutes. The operands are widened to
        // long before multiplying.
        int mins = (durationSeconds + 59) / 60;
        return (long) mins * (long) ratePerMinute;
    }

    protected String formatCharmValue(long charm) {
        // Negative values show "0". For example, 1500 gives "1.5k" and 2,500,000 gives "2.5m".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1_000_000) return String.format(Locale.US, "%.1fk", charm / 1_000d);
        return String.format(Locale.US, "%.1fm", charm / 1_000_000d);
    }

    // ──────── Chat ──────────────────────────────────────────────────────

    /**
     * 截断昵称显示。超过指定长度用省略号替代。
     * @param nickname 原始昵称
     * @param maxLen 最大字符数
     * @return 可能截断的昵称文字
     */
    public static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of 0 or less disables truncation. For example, "abcdef" with 4 gives "abcd...".
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * 格式化用户距离
     * @param distanceMeters 距离（米）
     * @return 格式化后的距离描述
     */
    public static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Values under 1 km are truncated to whole meters, so 999.9 gives "999m". 1234 gives
        // "1.2km".
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * 在线状态展示文本
     * @param lastTime 最后活跃时间（毫秒时间戳）
     * @return 在线状态描述
     */
    private static String getOnlineStatusText(long lastTime) {
        long diff = System.currentTimeMillis() - lastTime;
        long min = diff / 60000;
        // A future lastTime gives a negative diff and also shows "Online".
        if (min < 3) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        if (min < 1440) return "Active " + min / 60 + " h ago";
        return "Offline";
    }

    /**
     * 消息列表预览摘要
     * @param msgType 消息类型
     * @return 对应类型的预览文字，不支持的类型返回空字符串
     */
    public String resolveMessageDigest(int msgType) {
        // Types outside 1..5 give "", leaving the caller to show other text.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 判断能否发送打招呼消息。
     * @param lastSendTime 上次发送招呼的时间戳（毫秒）
     * @param sentCountToday 今日已发送招呼次数
     * @return true 表示可以发送
     */
    public static boolean canSendGreeting(long lastSendTime, int sentCountToday) {
        // The daily cap of 20 is checked first. After that, at least 30 s must have passed since
        // the last send, which a lastSendTime of 0 always satisfies.
        if (sentCountToday >= 20) return false;
        return (System.currentTimeMillis() - lastSendTime) >= 30_000L;
    }

    /**
     * 计算礼物总金额（分）
     * @param price 单价（分）
     * @param count 数量
     * @return 总金额（分），单价为负按 0 计，数量小于 1 按 1 计
     */
    private static long calculateGiftTotal(int price, int count) {
        long safePrice = Math.max(price, 0);
        // A count below 1 is treated as 1 and the product is taken in long. For example, price 500
        // with count 0 gives 500.
        long safeCount = Math.max(count, 1);
        return safePrice * safeCount;
    }

    /**
     * 判断是否应展示聊天记录中的时间分隔条。
     * 两条消息间隔超过 5 分钟时展示时间。
     * @param prevTimestamp 上一条消息时间戳（毫秒）
     * @param currentTimestamp 当前消息时间戳（毫秒）
     * @return true 表示需要展示时间分隔条
     */
    private boolean shouldShowTimeDivider(long prevTimestamp, long currentTimestamp) {
        // The first message always gets a divider. The gap is absolute, so order does not matter,
        // and it must exceed 5 minutes: exactly 300000 ms shows none.
        if (prevTimestamp <= 0) return true;
        long gap = Math.abs(currentTimestamp - prevTimestamp);
        return gap > 5 * 60 * 1000L;
    }

    /**
     * 验证验证码格式
     * 验证码必须为6位纯数字
     */
    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String buildNotificationContent(String raw) {
        if (raw == null) return "";
        String flat = raw.replace("\n", " ").trim();
        // Only the first 12 characters of the flattened, trimmed text are kept, followed by "...".
        if (flat.length() > 12) return flat.substring(0, 12) + "...";
        return flat;
    }

    protected String formatLikeCount(int likeCount) {
        // Non-positive counts show "0". Higher counts format as in k or w units, so 15000 gives
        // "1.5w".
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * 安全解析字符串为整数，为空或解析失败时返回 1
     */
    public int parseSafeInt(String value) {
        // Blank or unparsable input, including values outside int range, yields 1 instead of 0.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // ──────── Vip ────────────────────────────────────────────────────────

    /**
     * 计算 VIP 剩余天数
     * @param vipEndTime VIP 结束时间戳（毫秒）
     * @return 剩余天数，已过期返回 0
     */
    public int calculateVipLeftDays(long vipEndTime) {
        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // This rounds partial days up, just like getVipRemainDays.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    /**
     * 校验昵称合法性（去除首尾空白后长度 1-20 字符，仅支持字母、数字、下划线）
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String clean = nickname.trim();
        // Length is checked after trimming, and the regex must match the whole string with ASCII
        // letters, digits or underscore.
        if (clean.length() < 1 || clean.length() > 20) return false;
        if (!clean.matches("[A-Za-z0-9_]+")) return false;
        return true;
    }

    /**
     * 根据出生日期时间戳计算年龄
     * @param birthday 出生日期时间戳（毫秒）
     * @return 计算的年龄，如果出生日期未设置（<= 0）则返回 0
     */
    protected int getAgeFromBirthday(long birthday) {
        // A non-positive timestamp means the birthday is unset.
        if (birthday <= 0) return 0;
        // Both calendars use the default time zone, so the birth date fields are read in local
        // time.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar bd = java.util.Calendar.getInstance();
        bd.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - bd.get(java.util.Calendar.YEAR);
        // Subtracts a year when this year's month and day have not yet reached the birth month and day.
        // A future birthday is clamped to 0.
        if (now.get(java.util.Calendar.MONTH) < bd.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == bd.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < bd.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    // ──────── Mine (other) ──────────────────────────────────────────────

    private static int parseUserLevel(String levelStr) {
        // Blank or unparsable input yields 0.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 判断是否需要显示消息时间片
     * @param lastTime 上一条消息时间戳
     * @param msgTime  当前消息时间戳
     * @return 是否需要显示时间片
     */
    public static boolean needShowMessageTime(long lastTime, long msgTime) {
        if (lastTime <= 0) return true;
        // A time slice is shown only when the gap strictly exceeds 3 minutes, or when there is no
        // previous time.
        return Math.abs(msgTime - lastTime) > 3 * 60 * 1000L;
    }

    /**
     * 上拉加载更多判断
     */
    protected boolean hasMoreData(int currentCount, int totalCount) {
        // A non-positive total always means there is nothing more to load.
        if (totalCount <= 0) return false;
        return currentCount < totalCount;
    }
}
