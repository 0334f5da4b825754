/*
 * Helpers for a social app's forms and display: input checks, chat id building, tag and body-size
 * text, zodiac lookup, distance and online-status text, and time-window checks. The two static
 * tables are parallel 12-entry arrays indexed by month minus one, and only getConstellation reads
 * them. Time checks compare against System.currentTimeMillis, so results move with the clock and
 * no call order is needed.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.util.Locale;

/**
 * 社交应用业务表单辅助器。
 * 负责表单校验、权限判断、格式化展示和简单算法计算。
 */
public class PromisePresenter {

    /**
     * 星座日期边界表：月日分界
     */
    private static final int[] CONSTELLATION_DAYS = {
            20, 19, 21, 20, 21, 22,  // 魔羯、水瓶、双鱼、牡羊、金牛、双子
            23, 23, 23, 24, 23, 22   // 巨蟹、狮子、处女、天秤、天蝎、射手
    };

    /**
     * 星座名称（12星座）
     */
    private static final String[] CONSTELLATION_NAMES = {
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
    };

    /** 性别编码转文本 */
    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /** 消息发送2分钟内可撤回 */
    private boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        // A message can be recalled up to and including exactly 2 minutes after sending. A zero or
        // negative time never can.
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000;
    }

    /**
     * 验证昵称（1-20个字母、数字或下划线）
     *
     * @param name 昵称
     * @return true=合法
     */
    protected boolean isValidNickname(String name) {
        if (name == null) return false;
        // Length and pattern are checked on the trimmed text, so " ab_1 " passes, while a blank
        // name trims to length 0 and fails.
        String trimmed = name.trim();
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /** 生成私聊会话 ID，保证双方生成的 ID 一致 */
    private String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Sorting by compareTo gives both users the same id, joined with "-": ("b","a") gives
        // "a-b".
        return uid1.compareTo(uid2) < 0
                ? uid1 + "-" + uid2
                : uid2 + "-" + uid1;
    }

    /**
     * 验证验证码（4位数字）
     *
     * @param code 验证码
     * @return true=合法
     */
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts digits from other Unicode scripts, not only 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 拼接用户标签，最多5个 */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting, so {" a ", null, "b"} gives "a /
            // b". The loop stops after the fifth kept tag.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(" / ");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    /** 验证手机号格式 */
    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 到期前7天内提示续费 */
    private static boolean shouldShowRenewTip(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        // 7 days is 604,800,000 ms, which still fits in int. A past expiry gives a negative
        // remaining and no tip.
        return remaining > 0 && remaining <= 7 * 24 * 60 * 60 * 1000;
    }

    /**
     * 格式化身高体重
     *
     * @param height 身高(cm)
     * @param weight 体重(kg)
     * @return 格式化文本
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Zero or negative values are left out, and the separator appears only when both parts
        // exist: (170, 0) gives "170cm".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 在线状态文本
     *
     * @param lastTimestamp 上次活跃时间戳
     * @return 10分钟内为在线，24小时后为离线
     */
    public static String getOnlineStatusText(long lastTimestamp) {
        long diff = System.currentTimeMillis() - lastTimestamp;
        // Counts whole minutes since the timestamp. Under 10 minutes shows "Online", 125 minutes
        // gives "Active 2 h ago", and a day or more gives "Offline".
        long min = diff / 60000;
        if (min < 10) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        if (min < 1440) return "Active " + (min / 60) + " h ago";
        return "Offline";
    }

    /**
     * 会员是否即将到期（7天内）
     *
     * @param expireTime 到期时间戳（毫秒）
     * @return true=需要弹出续费提示
     */
    public static boolean needShowVipDialog(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 7 * 24 * 60 * 60 * 1000;
    }

    /**
     * 根据月、日计算星座
     *
     * @return 星座名称，无效输入返回空字符串
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        // CONSTELLATION_DAYS[idx] is the day from which month idx+1 belongs to the sign at index
        // month. For example, month 1 day 10 is below 20 and keeps index 0, Capricorn, while day
        // 25 moves to index 1, Aquarius. The day itself is not range-checked.
        int idx = month - 1;
        // 如果日期在星座分界日之前，使用上一个星座
        int constellationIdx = day < CONSTELLATION_DAYS[idx] ? idx : month;
        // 12月分界日之后回到摩羯座
        return CONSTELLATION_NAMES[constellationIdx % 12];
    }

    /**
     * 距离格式化（米/公里自动切换）
     *
     * @return 距离描述文本（如"200m"或"3.5km"）
     */
    private static String getDistanceText(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) {
            // The cast truncates, so 999.9 shows "999m". From 1000 on, kilometres are used, so
            // 3500 gives "3.5km".
            return ((int) distance) + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * 是否为系统/特殊会话
     *
     * @param conversationId 会话ID
     * @return true=特殊会话
     */
    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("sys_") || "10001".equals(conversationId);
    }

    /** 消息类型标签 */
    public static String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 判断是否可以发送招呼（防频繁）
     *
     * @param lastTime  上次发送时间
     * @param totalSent 总发送次数
     * @return true=可以发送
     */
    private boolean canSendGreeting(long lastTime, int totalSent) {
        if (totalSent >= 10) return false;
        // After 10 sends this stays false. Below that count, a full minute must pass since
        // lastTime.
        return System.currentTimeMillis() - lastTime >= 60 * 1000;
    }

    /** 解析用户等级，无效时返回0 */
    private int parseUserLevel(String level) {
        if (level == null || level.trim().isEmpty()) return 0;
        try {
            // Surrounding spaces are trimmed first, so " 12 " gives 12. Non-numeric or
            // out-of-int-range text returns 0, while "-3" parses as -3.
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 距离格式化（米/公里自动切换）
     *
     * @return 距离描述文本（如"200m"或"3.5km"）
     */
    public String formatDistance(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) {
            return ((int) distance) + "m";
        } else {
            double km = distance / 1000;
            return String.format(Locale.US, "%.1fkm", km);
        }
    }

    /** 录音时长是否在2秒到15秒之间 */
    public static boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2000 && durationMs <= 15000;
    }

    /** 余额是否足够支付 单价×数量 */
    public static boolean isBalanceEnough(long balance, int coinPrice, int count) {
        // Casting to long before multiplying keeps price × count from wrapping in int, for example
        // 100000 × 50000.
        return balance >= (long) coinPrice * count;
    }

}
