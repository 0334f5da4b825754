/*
 * Standalone checks and formatters for chat lists, paging, membership, profile labels and posting
 * rules. Each method works only on its arguments, and some also read the current system time.
 * There are no fields, so no state is shared between calls and no call order is needed.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.util.Locale;

/**
 * UI 管理辅助类，集中放置分页、权限与内容校验逻辑。
 */
public class TraceReporter {

    /**
     * 判断同会话列表是否需要展示时间。
     */
    public static boolean needShowMessageTime(long previousMessageTime, long currentMessageTime) {
        // A non-positive previous time marks the first message, which always shows its time;
        // otherwise the time shows only when the gap in either direction is more than 10 minutes,
        // so messages exactly 10 minutes apart show none.
        if (previousMessageTime <= 0L) {
            return true;
        }
        return Math.abs(currentMessageTime - previousMessageTime) > 10 * 60 * 1000L;
    }

    /**
     * 校验注册昵称合法性。
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // The 1..16 length check runs on the trimmed name before the pattern, and only ASCII
        // letters, digits and underscores are allowed, so "Tom_99" passes and "Tom Lee" fails on
        // the space.
        String safeName = nickname.trim();
        if (safeName.length() < 1 || safeName.length() > 16) {
            return false;
        }
        return safeName.matches("[A-Za-z0-9_]+");
    }

    /**
     * 验证发布内容是否合法：文字不超过140字符；无文字时至少需要1张图片。
     *
     * @param content    文字内容
     * @param imageCount 图片数量
     * @return true 合法，false 非法
     */
    public static boolean checkPostContent(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 140;
    }

    /**
     * 判断是否可以继续发送招呼。
     */
    public static boolean canSendGreeting(long lastSendTimeMillis, int sendCount) {
        // The 20-send cap is checked before the 60-second gap, and a last send time of 0 always
        // satisfies the gap.
        if (sendCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTimeMillis >= 60 * 1000L;
    }

    /**
     * 根据当前偏移量和页大小计算下一次偏移量。
     */
    protected int calculateNextOffset(int currentOffset, int limit) {
        // Negative inputs are clamped to 0 before adding, so (-5, 20) gives 20 and (40, -1) gives
        // 40.
        int safeOffset = Math.max(currentOffset, 0);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }

    /**
     * 判断会员是否已经过期。
     */
    public boolean isMemberExpired(long expireTimeMillis) {
        // A non-positive expiry counts as expired, while an expiry equal to the current
        // millisecond does not yet count as expired.
        return expireTimeMillis <= 0L || expireTimeMillis < System.currentTimeMillis();
    }

    /**
     * 根据月日计算星座。
     */
    public static String resolveZodiacSign(int month, int day) {
        // An out-of-range month gives an empty string, and the day value is not range-checked.
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the month's cutoff day, the sign at index month-1 is used; otherwise the next one
        // is used. Jan 15 (cutoff 20) gives index 0, Capricorn, and Dec 25 (cutoff 22) gives index
        // 12, which wraps through % 12 back to Capricorn.
        int signIndex = day < cutoffDays[month - 1] ? month - 1 : month;
        return signs[signIndex % 12];
    }

    /**
     * 判断会话 ID 是否属于系统消息。
     */
    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Only a "sys_" prefix or the exact id "8888" counts as a system conversation.
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    /**
     * 格式化点赞数展示。
     */
    protected String getPraiseText(int praiseCount) {
        // Zero or negative counts hide the text; 1234 gives "1.2k" and 25000 gives "2.5w".
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * 格式化性别显示。
     */
    public static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    protected String formatDisplayPhone(String phone) {
        // Null and strings shorter than seven characters come back unchanged; otherwise the first
        // 3 and last 4 characters surround four stars, so "13812345678" becomes "138****5678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 计算月平均值。
     */
    public String calculateMonthlyAverage(int totalAmount, int months) {
        // A non-positive month count returns "0"; float division keeps the fraction, so 10 over 4
        // gives "2.5".
        if (months <= 0) {
            return "0";
        }
        float avg = totalAmount / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    private int updatePraiseCount(int currentTotal, boolean isPraised) {
        if (isPraised) {
            return currentTotal + 1;
        }
        return Math.max(0, currentTotal - 1);
    }

    /**
     * 消息类型映射
     */
    protected String getMessageTypeLabel(int type) {
        // Type codes outside 1..5 give an empty label.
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
                return "";
        }
    }

    /**
     * 计算月平均值。
     */
    public String getAveragePerMonth(int total, int months) {
        // The arithmetic and formatting match calculateMonthlyAverage.
        if (months <= 0) {
            return "0";
        }
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Official means a "official_" prefix or the exact id "10001".
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    /**
     * 判断消息是否可撤回。
     *
     * @param sendTimeMillis 发送时间戳
     * @return true 可撤回（2分钟内），false 不可撤回
     */
    private boolean isMessageRecallable(long sendTimeMillis) {
        // A non-positive send time is never recallable; otherwise up to and including 120 seconds
        // counts, and a future send time gives a negative elapsed time, which also counts.
        if (sendTimeMillis <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sendTimeMillis <= 120 * 1000L;
    }

    /**
     * 构建会话标识（私聊用"userA-userB"格式，小在前大在后保证唯一）。
     *
     * @param targetId1 用户ID1
     * @param targetId2 用户ID2
     * @return 会话标识
     */
    protected String buildConversationKey(String targetId1, String targetId2) {
        if (targetId1 != null && targetId2 != null) {
            // Ordering by String.compareTo makes both argument orders give one key, so ("u2",
            // "u1") gives "u1-u2"; the order is lexicographic, so "10" sorts before "9". A null on
            // either side gives an empty key.
            if (targetId1.compareTo(targetId2) < 0) {
                return targetId1 + "-" + targetId2;
            }
            return targetId2 + "-" + targetId1;
        }
        return "";
    }

    private static boolean canAffordGift(long userDiamond, int itemPrice, int itemCount) {
        // The price is widened to long before multiplying so that the int product cannot wrap.
        return userDiamond >= (long) itemPrice * itemCount;
    }

    // ==================== 分页 ====================

    /**
     * 判断是否还有更多数据可加载：本次返回数量达到页大小即视为还有更多。
     */
    public static boolean hasMoreData(int resultCount, int pageSize) {
        // A full page means more may follow and a shorter page ends loading; a zero or negative
        // page size always reports nothing more.
        return pageSize > 0 && resultCount >= pageSize;
    }
}
