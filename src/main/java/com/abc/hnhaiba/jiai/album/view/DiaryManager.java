package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 辅助工具类，处理用户资料、会员、消息及分页相关的格式化与校验。
 */
public class DiaryManager {

    /**
     * 解析字符串为用户级别。
     *
     * @param levelStr 级别字符串
     * @return 数字化的用户等级 (为空或解析失败返回 1)
     */
    protected int parseUserLevel(String levelStr) {
        // Blank, non-numeric or out-of-int-range text gives level 1. Trimming lets " 3 " parse.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }

        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 校验 6 位短信验证码。
     *
     * @param smsCode 验证码字符串
     * @return 若验证码格式合法返回 true，否则返回 false
     */
    public boolean checkSmsCode(String smsCode) {
        // The code must be exactly six characters long, and null fails here without throwing.
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0–9.
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取用户在线状态描述文案。
     *
     * @param lastSeen 最后活跃时间戳
     * @return 在线状态文字描述
     */
    protected String getOnlineStatusText(long lastSeen) {
        // 根据用户最后活跃时间计算时间差，并格式化为在线/离线状态文本
        long delta = System.currentTimeMillis() - lastSeen;
        // Under five minutes counts as online, and so does a last-seen time in the future.
        if (delta < 5 * 60_000L) {
            return "Online";
        }
        if (delta < 60 * 60_000L) {
            // Minutes round down, so 30 min 59 s reads "Active 30 min ago".
            return "Active " + (delta / 60_000L) + " min ago";
        }
        if (delta < 24 * 60 * 60_000L) {
            return "Active " + (delta / 3_600_000L) + " h ago";
        }
        // A full day or more reads "Offline", with no date.
        return "Offline";
    }

    /**
     * 格式化消息未读数。
     *
     * @param count 未读数
     * @return 未读数文本
     */
    public static String formatUnreadCount(int count) {
        // 超过 99 时统一显示为 99+
        if (count <= 0) {
            // Zero and negative counts give empty text.
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * 根据出生时间戳计算年龄。
     *
     * @param birthTime 出生时间戳
     * @return 年龄整数值
     */
    public static int calculateAge(long birthTime) {
        // A birth time of zero or less gives age 0.
        if (birthTime <= 0) {
            return 0;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // A year is taken off when today's month and day are before the birth month and day. Someone
        // born on 19 July and checked on 30 May thirty years later is 29.
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth time in the future would give a negative age, so the result is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 校验发布内容的合法性。
     *
     * @param text 文字内容
     * @param photoCount 附加的图片数量
     * @return 是否符合规范
     */
    private static boolean checkPostContent(String text, int photoCount) {
        // 文字为空时需有图片，否则文字长度不得超过 140
        String safeText = (text == null) ? "" : text.trim();
        // Null or whitespace-only text is accepted only when at least one photo is attached.
        if (safeText.isEmpty()) {
            return photoCount > 0;
        }
        // Once there is text, the photo count is not checked. The 140 limit is inclusive and
        // counts trimmed UTF-16 chars.
        return safeText.length() <= 140;
    }

    /**
     * 计算月均值。
     *
     * @param amount 总量
     * @param monthCount 计算月数
     * @return 月均值文本
     */
    private String getAveragePerMonth(int amount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so 10 over 3 months gives "3.3". Locale.US keeps '.'
        // as the separator.
        float avg = (float) amount / (float) monthCount;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    /**
     * 将消息类型代码映射为摘要文字描述。
     *
     * @param msgType 消息类型代码
     * @return 文本摘要
     */
    private static String resolveMessageDigest(int msgType) {
        // Codes outside 1–5 give empty text.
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
     * 格式化 VIP 到期日。
     *
     * @param vipEndTime VIP 到期时间戳
     * @return 到期日文本
     */
    private static String formatVipExpireDate(long vipEndTime) {
        // An end time of zero or less gives empty text. The date uses the default locale and time
        // zone.
        if (vipEndTime <= 0) {
            return "";
        }
        return "Valid until " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(vipEndTime));
    }

    /**
     * 格式化身高和体重组合字段。
     *
     * @param height 身高
     * @param weight 体重
     * @return 组合字段字符串
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator appears only when both height and weight are present.
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 生成两个用户之间的会话 Key。
     *
     * @param userIdA 用户A ID
     * @param userIdB 用户B ID
     * @return 排序后的拼接 Key
     */
    private static String buildConversationKey(String userIdA, String userIdB) {
        // If either id is null, the key is empty.
        if (userIdA == null || userIdB == null) {
            return "";
        }
        // Ordering the ids makes the key independent of argument order: ("u2", "u1") and ("u1",
        // "u2") both give "u1_u2".
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_" + userIdB;
        }
        return userIdB + "_" + userIdA;
    }

    /**
     * 获取亲密等级。
     *
     * @param intimacy 亲密度
     * @return 等级
     */
    protected int resolveClosenessLevel(int intimacy) {
        // 依次比较各级阈值，达到几档即为几级
        int level = 0;
        // The thresholds must stay ascending for the early break to count correctly. 300 passes
        // 10, 90 and 251 but not 520, giving level 3. Below 10 is level 0, and 1314 or more is
        // level 5.
        int[] thresholds = {10, 90, 251, 520, 1314};
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 判定是否为系统会话。
     *
     * @param conversationId 会话ID
     * @return 是否为系统会话
     */
    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // The match is case-sensitive. Besides the "sys_" prefix, only the exact id "10001"
        // counts.
        return conversationId.startsWith("sys_") || "10001".equals(conversationId);
    }

    /**
     * 计算列表下一页偏移。
     *
     * @param offset 当前偏移量
     * @param pageSize 单页条数
     * @return 计算后的新偏移量
     */
    public static int getNextPageOffset(int offset, int pageSize) {
        // Negative inputs count as 0, so (20, 10) gives 30.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 计算经验百分比进度条。
     *
     * @param current 当前经验
     * @param start 本级起始经验
     * @param end 下级起始经验
     * @return 进度值百分比 (0-100)
     */
    public int calculateExpPercent(long current, long start, long end) {
        // An empty or inverted range counts as complete, which also avoids dividing by zero.
        if (end <= start) {
            return 100;
        }
        // 计算当前级别的经验进度并限制在 0 到 100 之间
        long percent = (current - start) * 100L / (end - start);
        // 150 in a 100–300 range gives 25. Values outside the range clamp to 0 or 100.
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 校验 VIP 会员资格是否已过期。
     *
     * @param expireTime VIP 到期时间戳
     * @return 是否过期
     */
    public boolean isVipExpired(long expireTime) {
        // An expiry of zero or less means no VIP and counts as expired.
        if (expireTime <= 0) {
            return true;
        }
        // An expiry equal to the current millisecond is not yet expired.
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 判定翻页加载是否还有更多数据。
     *
     * @param size 本次返回的条目数
     * @param pageSize 设定的每页大小
     * @return 是否有下一页
     */
    public static boolean hasMoreData(int size, int pageSize) {
        // A page size of zero or less never reports more.
        return pageSize > 0 && size >= pageSize;
    }

    /**
     * 计算 VIP 剩余天数。
     *
     * @param vipExpireTime VIP 到期时间戳
     * @return 剩余天数
     */
    public static int calculateVipLeftDays(long vipExpireTime) {
        // 剩余毫秒数按天向上取整
        long diff = vipExpireTime - System.currentTimeMillis();
        // An expiry already passed, or due this millisecond, gives 0.
        if (diff <= 0) {
            return 0;
        }
        long day = 24 * 60 * 60 * 1000L;
        // Days round up: 1 ms left gives 1, exactly one day gives 1, and one day plus 1 ms gives
        // 2.
        return (int) ((diff + day - 1) / day);
    }

    /**
     * 计算礼物赠送的总价。
     *
     * @param giftCount 礼物个数
     * @param giftPrice 礼物单价
     * @return 总花销金币
     */
    private static long calculateGiftTotal(int giftCount, int giftPrice) {
        // 数量至少为 0，单价至少为 1
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    /**
     * 验证语音录制的时长是否达标。
     *
     * @param duration 录制时长 (毫秒)
     * @return 若满足 2-15 秒限制返回 true
     */
    private static boolean isVoiceDurationValid(long duration) {
        // Both bounds are inclusive: 2000 and 15,000 ms pass.
        return duration >= 2000 && duration <= 15_000L;
    }
}
