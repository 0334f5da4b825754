/*
 * Stateless display and validation helpers: each method turns raw values such as epoch-millisecond
 * timestamps, counts, cent amounts or user text into a display string, a number or a boolean. No
 * fields exist, so there is no shared state and no required call order. Several methods read
 * System.currentTimeMillis() directly, so their results depend on the moment of the call. Count
 * and value formatters follow a ladder of plain digits, then one decimal with a unit suffix, and
 * they force Locale.US so the decimal separator stays a dot on any device locale.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.util.Locale;

/**
 * 用户状态管理类
 * 处理VIP状态、余额、在线状态等业务逻辑
 */
public class TravelManager {

    // ============ 在线状态相关 ============

    /**
     * 获取在线状态文本
     */
    private String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        // Integer division truncates, so 4 min 59 s gives 4. A lastActiveTime in the future gives
        // a negative difference, which lands in the Online branch.
        long diffMinutes = (now - lastActiveTime) / (60 * 1000);

        // Buckets: under 5 minutes is Online, under 60 shows minutes, and under 1440 (24 h) shows
        // whole hours, e.g. 150 min gives 150 / 60 = 2, "Active 2 h ago". A day or more is
        // Offline.
        if (diffMinutes < 5) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 1440) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Uses the same 5/60/1440-minute buckets as getOnlineStatusText, so both return the same text
     * for the same timestamp.
     */
    protected String formatLastActiveTime(long time) {
        long now = System.currentTimeMillis();
        long diff = (now - time) / (60 * 1000);

        if (diff < 5) {
            return "Online";
        } else if (diff < 60) {
            return "Active " + diff + " min ago";
        } else if (diff < 1440) {
            return "Active " + (diff / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    // ============ VIP状态相关 ============

    /**
     * 判断VIP是否过期
     */
    public static boolean isVipExpired(long vipExpireDate) {
        // A zero or negative date counts as expired without consulting the clock.
        if (vipExpireDate <= 0) return true;
        // The test is strictly less than now, so a date equal to the current millisecond is not
        // yet expired.
        return vipExpireDate < System.currentTimeMillis();
    }

    /**
     * 获取VIP剩余天数
     */
    protected int getVipRemainDays(long vipExpireDate) {
        long now = System.currentTimeMillis();
        long diff = vipExpireDate - now;
        if (diff <= 0) return 0;
        // Ceiling division by one day in ms. With 1 ms left, (1 + 86399999) / 86400000 = 1; with
        // exactly 2 days left the result is 2. This line is reached only for a positive diff,
        // where the ceiling is already at least 1.
        return (int) Math.max(1, (diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    // ============ 距离格式化 ============

    protected String formatDistance(double distance) {
        // A negative distance gives empty text instead of a negative figure.
        if (distance < 0) return "";
        if (distance < 1000) {
            // The cast truncates, so 999.9 gives "999m".
            return (int) distance + "m";
        } else {
            // Kilometres with one rounded decimal, e.g. 1500 gives "1.5km".
            return String.format(Locale.US, "%.1fkm", distance / 1000);
        }
    }

    // ============ 个人中心数据处理 ============

    /**
     * 格式化粉丝数，无粉丝时返回空文本
     */
    protected String formatFansCount(int count) {
        // Zero or negative gives empty text here, whereas TravelParser.formatFansCount gives "0".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // Float division, then one decimal. 1234 gives "1.2k", and 9999 rounds up to "10.0k".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            // From 10000 the value is divided by 10000, e.g. 25000 gives "2.5w".
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    // ============ 聊天消息处理 ============

    /**
     * 判断是否需要显示消息时间
     */
    public boolean needShowMessageTime(long lastMsgTime, long currentMsgTime) {
        // A non-positive previous timestamp makes the time show whatever the current one is.
        if (lastMsgTime <= 0) return true;
        // abs makes the argument order irrelevant. Exactly 10 minutes apart does not show the
        // time, because the test below is strictly greater.
        long interval = Math.abs(currentMsgTime - lastMsgTime);
        long minutes = 10 * 60 * 1000;
        return interval > minutes;
    }

    // ============ 价格格式化 ============

    /**
     * 格式化财富值
     */
    private String formatWealthValue(long wealth) {
        if (wealth < 1000) {
            // max turns negatives into "0". Only values from 1000 upward reach the suffix
            // branches.
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        } else {
            // 1234567 gives 1.234567, formatted as "1.2m".
            return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
        }
    }

    /**
     * 格式化魅力值显示（1000以下原样显示，1000+显示为k/m）
     */
    public static String formatCharmValue(long wealth) {
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
        }
    }

    /**
     * 格式化分转元 (按钮/价格显示用)
     * 2800分 → 28元
     */
    public static String formatCentToYuan(long cent) {
        // The division happens in double and String.format rounds to two places. 2800 gives
        // "28.00", which is trimmed to "28"; 2850 keeps "28.50"; -2800 gives "-28".
        double yuan = cent / 100.0;
        // 整数不显示小数，否则保留两位
        String result = String.format(Locale.US, "%.2f", yuan);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * 判断余额是否足够支付 单价 × 数量
     */
    private boolean isBalanceEnough(long balance, int price, int count) {
        // Widening price to long before multiplying keeps the product out of int range limits,
        // e.g. 100000 × 30000 = 3,000,000,000 is compared as a long.
        return balance >= (long) price * count;
    }

    // ============ 认证相关 ============

    /**
     * 验证昵称是否合法
     * 规则：2-16个字符，支持数字、字母、下划线
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trim = nickname.trim();
        // Length is checked on the trimmed text, so leading and trailing spaces are ignored. The
        // regex then requires every remaining character to be an ASCII letter, digit or
        // underscore, so an inner space fails.
        if (trim.length() < 2 || trim.length() > 16) {
            return false;
        }
        return trim.matches("[A-Za-z0-9_]+");
    }

    /**
     * 验证验证码（4位数字）
     */
    private boolean isValidVerifyCode(String code) {
        // Exactly four characters are required, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 脱敏显示手机号
     */
    public static String formatDisplayPhone(String phone) {
        // Null or inputs shorter than 7 chars come back unchanged. Otherwise the first 3 and last
        // 4 chars are kept, e.g. "abcdefghijk" gives "abc****hijk".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // ============ 个人资料相关 ============

    /**
     * 截断显示用户昵称
     */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength disables truncation. Otherwise the first maxLength chars plus
        // "..." are kept, so the result can reach maxLength + 3 chars.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 构建缩略图URL（OSS缩略处理）
     */
    private static String buildThumbnailUrl(String originalUrl, int width) {
        // A null or empty URL, or a non-positive width, returns the input as is. Otherwise the
        // resize parameter is joined with "&" when a "?" is already present, e.g. a.jpg?v=2 with
        // width 200 gives a.jpg?v=2&x-oss-process=image/resize,w_200.
        if (originalUrl == null || originalUrl.isEmpty()) {
            return originalUrl;
        }
        if (width <= 0) {
            return originalUrl;
        }
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 格式化语音时长，超过一小时按 {@code h:mm:ss}，否则按 {@code mm:ss}。
     */
    private String formatVoiceDuration(int seconds) {
        // Negatives become 0, giving "00:00". 3725 s is 1 h, 2 min and 5 s, giving "1:02:05"; 125
        // gives "02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * 解析整数，为空或解析失败时返回 1。
     */
    public static int parseSafeInt(String text) {
        // Null, blank or non-numeric text, and numbers outside int range (NumberFormatException),
        // all yield 1. Surrounding spaces are trimmed before parsing.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 角标文本处理：最多 99 以上显示 {@code 99+}。
     */
    public static String formatUnreadCount(int unreadCount) {
        // A non-positive count gives empty text, and anything above 99 becomes "99+".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 计算下一页 offset，负值按 0 处理。
     */
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        // Both arguments are clamped at 0 first: (-5, 20) gives 20, and (40, -1) gives 40.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
}
