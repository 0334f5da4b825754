package com.abc.hnhaiba.jiai.habit.api;

import java.util.Calendar;
import java.util.Locale;

/**
 * 情侣聊天统计组件。
 */
public class CoupleReporter {

    private String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        // Newlines become spaces so the preview stays on one line. It is cut to 16 chars plus
        // "...".
        String normalized = message.replace("\n", " ").trim();
        return normalized.length() > 16 ? normalized.substring(0, 16) + "..." : normalized;
    }

    /**
     * 判断聊天语音录音时长是否有效。
     * @param durationMs 录音毫秒时长
     * @return true 表示允许发送
     */
    public boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 1 s to 30 s.
        return durationMs >= 1_000L && durationMs <= 30_000L;
    }

    /**
     * 判断录音是否足够长后才能发送。
     * @param durationMs 录音毫秒时长
     * @return true 表示允许发送
     */
    protected boolean checkRecordDuration(long durationMs) {
        return isVoiceDurationValid(durationMs);
    }

    /**
     * 格式化情侣页通话时长文本。
     * @param totalSeconds 通话总秒数
     * @return mm:ss 或 h:mm:ss
     */
    public String formatCallDuration(int totalSeconds) {
        int seconds = Math.max(totalSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int rest = seconds % 60;
        // Example: 3725 s gives "1:02:05", and 65 s gives "01:05". Negative input clamps to 0,
        // giving "00:00".
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest)
                : String.format(Locale.US, "%02d:%02d", minutes, rest);
    }

    /**
     * 根据最后一条消息类型生成会话列表摘要。
     * @param messageType 消息类型
     * @return 摘要标签
     */
    public static String resolveMessageDigest(int messageType) {
        if (messageType == 1) {
            return "[Image]";
        }
        if (messageType == 2) {
            return "[Voice]";
        }
        if (messageType == 3) {
            return "[Video]";
        }
        if (messageType == 4) {
            return "[Gift]";
        }
        if (messageType == 5) {
            return "[Call]";
        }
        // Unknown types give an empty digest.
        return "";
    }

    /**
     * Same type-to-label mapping as resolveMessageDigest, so the two must change together.
     */
    private static String getMessageTypeLabel(int messageType) {
        if (messageType == 1) {
            return "[Image]";
        }
        if (messageType == 2) {
            return "[Voice]";
        }
        if (messageType == 3) {
            return "[Video]";
        }
        if (messageType == 4) {
            return "[Gift]";
        }
        if (messageType == 5) {
            return "[Call]";
        }
        return "";
    }

    /**
     * 安全解析表单里的数量字段。
     * @param value 输入文本
     * @return 数量，解析失败返回 0
     */
    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            // Out-of-range numbers also throw NumberFormatException, so they return 0 too.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 解析情侣页用户等级文本。
     * @param levelText 原始等级文本
     * @return 数字等级，等级数据不合法时返回 0
     */
    public static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            // Non-numeric and out-of-range text both fall back to level 0.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 判断是否还允许继续打招呼。
     * @param lastGreetMs 上次打招呼时间戳
     * @param usedCount 当前已用次数
     * @return true 表示可继续打招呼
     */
    protected boolean isGreetCooldownFinished(long lastGreetMs, int usedCount) {
        // The count limit is checked first, so after 5 greetings the answer is false however much
        // time has passed. Otherwise at least 10 s must pass since the last greeting.
        if (usedCount >= 5) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetMs >= 10_000L;
    }

    /**
     * 判断礼物余额是否足够。
     * @param coinBalance 当前金币余额
     * @param giftPrice 单价
     * @param count 数量
     * @return true 表示余额足够
     */
    private boolean canAffordGift(long coinBalance, int giftPrice, int count) {
        // Widen to long before multiplying so the int product cannot overflow. Example: 100000 *
        // 50000 = 5,000,000,000, which is past Integer.MAX_VALUE.
        return coinBalance >= (long) giftPrice * count;
    }

    /**
     * 计算情侣页经验进度。
     * @param currentExp 当前经验
     * @param levelStartExp 等级起点
     * @param levelEndExp 等级终点
     * @return 0-100 的进度值
     */
    public static int getLevelProgress(long currentExp, long levelStartExp, long levelEndExp) {
        // An empty or inverted range counts as a full bar and avoids dividing by zero.
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        long diff = currentExp - levelStartExp;
        long total = levelEndExp - levelStartExp;
        // Example: exp 150 in range 100..300 gives 50 * 100 / 200 = 25. Below the start clamps to
        // 0 and past the end clamps to 100.
        return (int) Math.max(0L, Math.min(100L, diff * 100L / total));
    }

    /**
     * 判断会员是否离到期很近，需要弹出续费提醒。
     * @param memberExpireMs 会员过期时间戳
     * @return true 表示需要提醒
     */
    protected boolean needShowVipDialog(long memberExpireMs) {
        long left = memberExpireMs - System.currentTimeMillis();
        // True only inside (0, 3 days] before expiry. An already expired membership returns false.
        return left > 0 && left <= 3L * 24 * 3600 * 1000L;
    }

    /**
     * 计算 VIP 剩余天数展示值。
     * @param memberExpireMs 会员过期时间戳
     * @return 剩余天数
     */
    protected int calculateVipLeftDays(long memberExpireMs) {
        long left = memberExpireMs - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        long day = 24L * 3600 * 1000;
        // Ceiling division, so any part of a day counts as a whole day. Example: 1 ms left gives
        // 1, and 25 h left gives 2.
        return (int) ((left + day - 1) / day);
    }

    /**
     * 根据生日时间戳计算年龄。
     * @param birthdayMs 生日时间戳
     * @return 年龄
     */
    private int getAgeFromBirthday(long birthdayMs) {
        if (birthdayMs <= 0L) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Drop one year if this year's month and day are still before the birth month and day. A
        // birthday in the future clamps to 0 below.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 根据生日月日计算星座。
     * @param month 月份，1-12
     * @param day 日期
     * @return 星座名称，月份不合法时返回空字符串
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        int[] startDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Pick this month's sign before its start day, else the next month's sign; % 12 wraps
        // December back to index 0. Example: (1, 10) gives 10 < 20, so "Capricorn"; (12, 25) gives
        // 25 >= 22, and 12 % 12 = 0, so "Capricorn". The day is not range-checked.
        return signs[(day < startDays[index] ? index : month) % 12];
    }

    /**
     * 根据性别字段返回展示文案。
     * @param sex 性别字段，M 或 F
     * @return 性别文案
     */
    public static String resolveSexLabel(String sex) {
        // The literal is the receiver, so a null sex reaches "Unknown" without throwing.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 校验四位数字验证码。
     * @param verifyCode 验证码
     * @return true 表示格式合法
     */
    private static boolean isValidVerifyCode(String verifyCode) {
        if (verifyCode == null || verifyCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化情侣页未读数量。
     * @param unreadCount 未读数量
     * @return 展示文案
     */
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 collapse into "99+". Zero or negative returns empty so no badge shows.
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 计算折扣价。
     * @param originalPrice 原价
     * @param discountPercent 折扣百分比
     * @return 结算后的价格
     */
    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int percent = Math.max(0, Math.min(100, discountPercent));
        // The clamped percent is the share that is paid, truncated toward zero. Example: 999 at 85
        // gives 84915 / 100 = 849.
        return originalPrice * percent / 100;
    }

    /**
     * 格式化情侣页评论数量。
     * @param commentCount 评论数量
     * @return 展示文案
     */
    private static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "";
        }
        if (commentCount < 1_000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10_000) {
            // Locale.US keeps '.' as the decimal mark. Examples: 1500 gives "1.5k", and 12345
            // gives "1.2w". Rounding means 9999 shows as "10.0k".
            return String.format(Locale.US, "%.1fk", commentCount / 1_000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10_000f);
    }

}
