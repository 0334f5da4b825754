/*
 * Stateless helpers for chat, VIP, profile and billing screens, each mapping its arguments
 * straight to a label, a number or a boolean. No method calls another and no state is kept. The
 * recall and VIP checks also read System.currentTimeMillis. Some pairs compute the same result
 * under different names and visibility, such as the two message-type labelers, the two per-minute
 * chargers and the two unread-badge formatters.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.util.Locale;

public class MemoryController {
    /**
     * 判断 VIP 是否过期。
     * 过期时间戳小于等于 0 也视为过期。
     */
    public boolean isVipExpired(long expireAt) {
        // A non-positive timestamp counts as expired. The comparison is strict, so an expiry equal
        // to the current millisecond is not yet expired.
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    /**
     * 判断消息是否可撤回。
     * 判断是否在 3 分钟内。
     */
    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The 3-minute window is inclusive at exactly 180000 ms.
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
    }

    /**
     * 解析性别文案。
     * M 为男，F 为女，其他为未知。
     */
    public String resolveSexLabel(String sex) {
        /* 逻辑：忽略大小写 */
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        // Only single letters M or F in either case match. Null, "male" and anything else end
        // here.
        return "Unknown";
    }

    /**
     * 限制昵称长度。
     * 超过最大长度截断并加省略号。
     */
    public static String limitNicknameLength(String nickname, int maxLength) {
        /* 逻辑：最大长度不大于 0 时不截断 */
        if (nickname == null) {
            return "";
        }
        // The ellipsis is added after the cut, so the result is maxLength + 3 characters long:
        // ("abcdef", 4) gives "abcd...". A maxLength of 0 or less leaves the nickname unchanged.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 判断是否为官方账号。
     * 以 system_ 开头或等于 10000 的账号为官方账号。
     */
    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // The prefix check is case-sensitive and "10000" must match exactly.
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    /**
     * 计算点赞切换后的点赞数。
     * 取消点赞时不小于 0。
     */
    public static int computeLikeCountAfterToggle(int current, boolean liked) {
        if (liked) {
            return current + 1;
        }
        // Only the decrement is floored at zero; the increment has no cap.
        return Math.max(0, current - 1);
    }

    /**
     * 格式化聊天消息类型文案摘要。
     */
    protected String getMessageTypeLabel(int messageType) {
        // Codes 1 to 5 map to bracketed labels. Every other code, including 0, yields an empty
        // string.
        switch (messageType) {
            case 1: {
                return "[Image]";
            }
            case 2: {
                return "[Voice]";
            }
            case 3: {
                return "[Video]";
            }
            case 4: {
                return "[Gift]";
            }
            case 5: {
                return "[Call]";
            }
            default: {
                return "";
            }
        }
    }

    /**
     * 计算折后价格。
     * 折扣百分比限制在 0 到 100 之间。
     */
    protected int calculateDiscountPrice(int price, int discountPercent) {
        // For example, 250 at 80% gives 200. A percent over 100 is clamped, so the price is never
        // raised above the original.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return price * percent / 100;
    }

    /**
     * 计算等级经验百分比。
     * 结果限制在 0 到 100 之间。
     */
    public static int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        /* 逻辑：上限不大于下限时视为已满 */
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        // Multiplying by 100 before dividing keeps integer precision. For example, current 150 in
        // a 100..300 range gives 50 * 100 / 200 = 25. Below the minimum the value goes negative
        // and is clamped to 0; above the maximum it is clamped to 100.
        long percent = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 计算通话费用（分钟计费）。
     */
    public static long getMinuteCharge(int duration, int pricePerMinute) {
        /* 逻辑：不足一分钟按一分钟计 */
        if (duration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before dividing rounds up, so 1 s bills as a full minute.
        long minutes = (duration + 59) / 60;
        return minutes * pricePerMinute;
    }

    /**
     * 计算通话费用（分钟计费）。
     */
    private static long calculateCallCost(int duration, int pricePerMinute) {
        /* 逻辑：不足一分钟按一分钟计 */
        if (duration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        long minutes = (duration + 59) / 60;
        return minutes * pricePerMinute;
    }

    /**
     * 格式化未读数文案。
     * 超过 999 显示 999+。
     */
    protected String formatUnreadCount(int count) {
        /* 逻辑：未读数 0 不显示，超过 999 封顶显示 999+ */
        if (count <= 0) return "";
        // The boundary is inclusive: 999 shows as is and 1000 becomes "999+".
        if (count <= 999) return String.valueOf(count);
        return "999+";
    }

    /**
     * 格式化语音时长。
     * 有小时时显示 h:mm:ss，否则显示 mm:ss。
     */
    public static String formatVoiceDuration(int seconds) {
        // Negative input is shown as 00:00. For example, 3725 s gives "1:02:05" and 125 s gives
        // "02:05". The hour field is not zero-padded.
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = safeSeconds % 3600 / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 格式化未读角标文案。
     * 超过 999 显示 999+。
     */
    public String getUnreadBadgeText(int unreadCount) {
        /* 逻辑：未读数 0 不显示，超过 999 封顶显示 999+ */
        if (unreadCount <= 0) return "";
        if (unreadCount <= 999) return String.valueOf(unreadCount);
        return "999+";
    }

    /**
     * 构造单聊会话 key。
     */
    private String buildConversationKey(String uidA, String uidB) {
        /* 逻辑：用下划线拼接两个 UID，较小值放在前面，保证双方得到同一个 key */
        if (uidA == null || uidB == null) {
            return "";
        }
        // Ordering uses lexicographic String.compareTo, not numeric order. For example, "9" and
        // "10" give "10_9" because '1' sorts before '9'. Equal UIDs give "a_a".
        return uidA.compareTo(uidB) < 0 ? uidA + "_" + uidB : uidB + "_" + uidA;
    }

    /**
     * 格式化聊天消息类型文案摘要。
     */
    private String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 校验手机号格式。
     * 11 位数字，以 1 开头，第二位为 3-9。
     */
    private boolean isValidPhone(String phone) {
        // String.matches must match the whole string. So "13812345678" passes, while a leading
        // "+86" or any space fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 构造私聊 ID。
     * 较小的 UID 在前，用冒号分隔。
     */
    public static String getPrivateChatId(String myUid, String otherUid) {
        if (myUid == null || otherUid == null) return "";
        // This uses the same ordering rule as buildConversationKey but with a ":" separator, so
        // the two IDs for the same pair differ.
        return myUid.compareTo(otherUid) < 0
                ? myUid + ":" + otherUid
                : otherUid + ":" + myUid;
    }

    /**
     * 格式化点赞数文案。
     * 千以上用 k、万以上用 w 单位，保留一位小数。
     */
    private static String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Float division with one decimal: 2400 gives "2.4k" and 35000 gives "3.5w". Zero or a
            // negative count gives "".
            return String.format(Locale.US, "%.1fk", count / 1000F);
        }
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    /**
     * 判断语音时长是否有效。
     * 时长在 2 秒到 1 分钟之间。
     */
    private boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive, so 2000 ms and 60000 ms are valid.
        return durationMs >= 2000 && durationMs <= 60000;
    }
}
