package com.abc.hnhaiba.jiai.anniversary.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 会话标识、时间、计数、等级等展示文本的纯函数工具。
 */
public class AnniversaryReporter {

    /**
     * 计算当前值在等级区间内的进度百分比。
     * <p>
     * 公式：(当前值 - 区间下限) * 100 / (区间上限 - 区间下限)，结果钳制到 0~100；
     * 上限不大于下限时返回 100。
     *
     * @param intimacy 当前值
     * @param levelMin 区间下限
     * @param levelMax 区间上限
     * @return 进度百分比（0-100）
     */
    protected int getLevelProgress(long intimacy, long levelMin, long levelMax) {
        // 当前等级满分
        if (levelMax <= levelMin) {
            // A zero-width or inverted range counts as a full level, which also keeps the division
            // below from dividing by zero.
            return 100;
        }
        // The division truncates. Intimacy 150 in [100, 300] gives 50 * 100 / 200 = 25. Values
        // below the minimum go negative and are clamped to 0 on the next line.
        long progress = (intimacy - levelMin) * 100L / (levelMax - levelMin);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    /**
     * 计算私聊会话唯一标识。
     * <p>
     * 公式：按字典序较小的 UID 在前，用下划线拼接，确保双方计算结果一致。
     *
     * @param selfUid 自己的用户 UID
     * @param targetUid 对方的用户 UID
     * @return 格式为 "<small_uid>_<large_uid>" 的字符串，任意一方为 null 返回空串
     */
    private String getPrivateChatId(String selfUid, String targetUid) {
        if (selfUid == null || targetUid == null) {
            return "";
        }
        // 字典序较小的 uid 在前，大的在后，中间用下划线连接
        if (selfUid.compareTo(targetUid) < 0) {
            // compareTo orders by UTF-16 code units, so "10" sorts before "9". Either argument
            // order gives the same ID: ("b", "a") and ("a", "b") both give "a_b". Equal UIDs take
            // the else branch.
            return selfUid + "_" + targetUid;
        } else {
            return targetUid + "_" + selfUid;
        }
    }

    /**
     * 生成会话唯一标识。
     * <p>
     * 规则与 {@link #getPrivateChatId(String, String)} 相同，但使用 {@code "-"} 作为分隔符，
     * 确保无论谁作为发送方，同一对用户的标识始终一致。
     *
     * @param meUid     自己的用户 UID
     * @param friendUid 好友的用户 UID
     * @return 格式为 "<small_uid>-<large_uid>" 的字符串，任意一方 UID 为 null 返回空串
     */
    private static String buildConversationKey(String meUid, String friendUid) {
        // 任意 uid 为空，直接返回空字符串，避免 NPE
        if (meUid == null || friendUid == null) {
            return "";
        }
        // 字典序较小的 uid 在前，大的在后，用 "-" 连接
        if (meUid.compareTo(friendUid) < 0) {
            // Same ordering as getPrivateChatId, so the two IDs for one pair differ only in the
            // separator.
            return meUid + "-" + friendUid;
        } else {
            return friendUid + "-" + meUid;
        }
    }

    /**
     * 格式化消息时间为友好显示文本。
     *
     * @param timestamp 消息时间戳（毫秒）
     * @return 格式化后的时间文本（如 "just now"、"5 min ago"、"3 h ago"、"2024-05-20"）
     */
    public String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        long oneMinute = 60 * 1000;
        long oneHour = 60 * 60 * 1000;
        long oneDay = 24 * 60 * 60 * 1000;

        // A timestamp in the future makes diff negative, and it is shown as "just now".
        if (diff < oneMinute) {
            return "just now";
        } else if (diff < oneHour) {
            // Minutes and hours truncate: 119 s gives "1 min ago", and 3599999 ms gives "59 min
            // ago".
            long minutes = diff / oneMinute;
            return minutes + " min ago";
        } else if (diff < oneDay) {
            long hours = diff / oneHour;
            return hours + " h ago";
        } else {
            // Anything a day or older shows only the calendar date, in the device default locale
            // and time zone. A new formatter is created on every call.
            java.text.SimpleDateFormat sdf =
                    new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    /**
     * 拼接邀请码到分享 URL。
     * <p>
     * 规则：{@code url} + {@code ?from=} 或 {@code &from=} + 邀请码。
     * url 为空返回空串；inviteCode 为空时返回原 URL。
     *
     * @param url        基础 URL
     * @param inviteCode 邀请码
     * @return 拼接后的完整 URL
     */
    public String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // The separator depends only on whether a "?" is already present. "a?b=1" becomes
        // "a?b=1&from=X".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "from=" + inviteCode;
    }

    /**
     * 格式化 VIP 到期日期文本。
     * <p>
     * 格式：{@code Expire: yyyy/MM/dd}，expireMillis ≤ 0 时返回空串。
     *
     * @param expireMillis 过期时间戳（毫秒）
     * @return 格式化文本，例如 {@code "Expire: 2026/04/28"}，或 ""
     */
    protected String formatVipExpireDate(long expireMillis) {
        if (expireMillis <= 0) {
            return "";
        }
        // Rendered in the device default time zone, so the same millis can show a different day on
        // another device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireMillis));
    }

    /**
     * 礼物数量解析（非数字返回 1）。
     * <p>
     * 输入为 null、空白或无法解析为整数时兜底为 1；前后空白自动 trim。
     *
     * @param text 输入框原始文本
     * @return 解析后的整数，非法输入返回兜底值 1
     */
    private int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            // Any parsable int is returned as is, including 0 and negatives. Values outside int
            // range throw NumberFormatException and fall back to 1.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            // 输入非数字字符，兜底为最小数量 1
            return 1;
        }
    }

    /**
     * 月均礼物数计算（总礼物数除以月数）。
     * <p>
     * 使用浮点除法避免整数除法截断，months≤0 时返回 "0"。
     *
     * @param totalGiftCount 总礼物数
     * @param months         月数
     * @return 保留 1 位小数的字符串，months≤0 返回 "0"
     */
    protected String getAveragePerMonth(int totalGiftCount, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division: 7 gifts over 3 months gives 2.333, shown as "2.3".
        float avg = (float) totalGiftCount / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 根据月和日解析星座名称。
     * <p>
     * 使用星座临界日表确定日期对应的星座。对于无效月份返回空串。
     *
     * @param month 月份（1-12）
     * @param date  日期
     * @return 星座名称英文，无效返回空串
     */
    public String resolveZodiacSign(int month, int date) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // A date before this month's cutoff keeps this month's sign; otherwise the next month's
        // sign is used. The modulo wraps December to index 0, so (1, 25) gives Aquarius and (12,
        // 25) gives Capricorn.
        int nameIndex = date < cutoffs[index] ? index : month;
        return names[nameIndex % 12];
    }

    /**
     * 校验手机号格式。
     *
     * @param phone 手机号
     * @return true 表示合法
     */
    public static boolean checkMobileNumber(String phone) {
        if (phone == null) {
            return false;
        }
        // matches() must cover the whole string: exactly 11 digits, a 1, then 3 to 9. Any prefix,
        // space or dash fails.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 金额格式化（分转元）。
     * <p>
     * 整数去掉 .00 尾巴，否则保留两位小数。
     *
     * <pre>
     *   1050 -> "10.50"
     *   3000 -> "30"
     *   2675 -> "26.75"
     * </pre>
     */
    public String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        // Locale.US guarantees the dot that the ".00" suffix check depends on.
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * 校验短信验证码格式。
     * <p>
     * 四位纯数字合法。
     *
     * @param code 验证码
     * @return true 表示验证码合法
     */
    public static boolean isValidVerifyCode(String code) {
        if (code == null) {
            return false;
        }
        if (code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化聊天时间为分割线显示文本。
     * <p>
     * 规则：60s 内 -> "just now"，60min 内 -> "N min ago"，24h 内 -> "N h ago"，否则 "yyyy-MM-dd"。
     *
     * @param ts 消息时间戳（毫秒）
     */
    private static String getChatTimeLabel(long ts) {
        long diff = System.currentTimeMillis() - ts;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(ts));
        }
    }

    /**
     * 亲密度等级。
     * <p>
     * 阈值：[10, 89, 249, 520, 1314]，依次累计达到的阈值个数即为等级。
     *
     * @param intimacy 当前亲密度值
     * @return 等级索引 0-5，低于 10 返回 0
     */
    private static int getIntimacyLevel(int intimacy) {
        int level = 0;
        int[] thresholds = {10, 89, 249, 520, 1314};
        for (int i = 0; i < thresholds.length; i++) {
            // Counting stops at the first threshold not reached, so the array must stay ascending.
            // 300 passes 10, 89 and 249 and gives level 3.
            if (intimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * 计算未读数徽章显示文案
     *
     * 规则：
     * - ≤0   返回空串，徽章隐藏
     * - 1-99 返回原数字
     * - >99  返回 "99+"
     *
     * @param unreadCount 未读数
     * @return 徽章显示文本
     */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Exactly 99 still shows "99"; from 100 on the badge reads "99+".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 距离文本格式化
     * <p>
     * 规则：
     * - 负值返回空字符串
     * - 小于 1000m 显示"Xm"
     * - 大于等于 1000m 显示"Xkm"（保留 1 位小数）
     *
     * @param meters 距离米数
     * @return 格式化后的文本串
     */
    public String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            // The cast truncates, so 999.9 shows "999m" and 1000 shows "1.0km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * 昵称合法性校验
     * <p>
     * 规则：
     * - 非 null
     * - 去除首尾空格后长度 2-16 字符
     * - 只允许字母、数字、下划线
     *
     * @param nickname 昵称
     * @return true=合法
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked after trimming, and the minimum here is 2 characters.
        if (trimmed.length() < 2 || trimmed.length() > 16) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 判断打招呼冷却是否已结束
     * <p>
     * 规则：
     * - 已打招呼次数达到 5 次时不可继续
     * - 距上次点击需满 60 秒
     *
     * @param lastClickTimeMs 上次点击时间戳（ms）
     * @param greetCount      已打招呼次数
     * @return true=可以继续打招呼
     */
    public static boolean isGreetCooldownFinished(long lastClickTimeMs, int greetCount) {
        final int maxCount = 5;
        // The count limit is checked first, so at 5 or more greetings the cooldown never matters.
        // A lastClickTimeMs of 0 counts as long elapsed.
        final long cooldownMs = 60 * 1000L;
        // 达到上限：返回 false
        if (greetCount >= maxCount) {
            return false;
        }
        // 距离上次点击是否已过冷却时间
        return System.currentTimeMillis() - lastClickTimeMs >= cooldownMs;
    }

    /**
     * 亲密度等级解析
     *
     * 规则：阈值 [10, 66, 281, 520, 1314]，累计比较
     *
     * @param intimateValue 亲密度值
     * @return 等级索引（0-5）
     */
    public int resolveClosenessLevel(int intimateValue) {
        int level = 0;
        int[] thresholds = {10, 66, 281, 520, 1314};
        for (int i = 0; i < thresholds.length; i++) {
            // Same counting as getIntimacyLevel but with different thresholds. 70 gives level 2
            // here and level 1 there.
            if (intimateValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化评论数文本
     *
     * 规则：
     * - 0 或负数返回空串（不显示）
     * - 1-999 显示原数字
     * - ≥1000 转 k（如 1.2k）
     * - ≥10000 转 w（如 1.3w）
     *
     * @param count 评论数
     * @return 格式化后的文本串
     */
    public String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 9999 rounds to "10.0k" instead of switching to w.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
}
