/*
 * Stateless helpers for list paging, greeting throttling, badge and unread text, nickname and
 * SMS-code format checks, a chat ID, distance and gender text, message time dividers, phone
 * masking, VIP names, monthly averages, VIP expiry and message-type labels. Each method works only
 * on its arguments, and on the system clock where time matters, so they can be called
 * independently in any order.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.util.Locale;

public class CoupleParser {

    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Both arguments are clamped at 0 before adding, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 判断用户是否可以发送打招呼消息。
     *
     * @return true 表示可以发送
     */
    private boolean canSendGreeting(long lastSendTime, int sendCount) {
        // After 20 sends, greetings stay blocked. Otherwise at least 60000 ms must pass since the
        // last send. A last-send time of 0 gives a huge difference, so it passes.
        int dailyLimit = 20;
        if (sendCount >= dailyLimit) {
            return false;
        }
        if (System.currentTimeMillis() - lastSendTime < 60 * 1000) {
            return false;
        }
        return true;
    }

    public static String buildBadgeLabel(int count) {
        // Non-positive counts give ""; anything above 99 shows "99+".
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * 用户昵称校验。
     * 要求：去除首尾空白后 1-20 个字符，仅包含英文字母、数字、下划线。
     *
     * @param nickName 待校验的昵称
     * @return true 表示校验通过
     */
    private boolean isValidNickname(String nickName) {
        if (nickName == null) {
            return false;
        }
        // Trimming comes before the length check, so "  ab " is checked as "ab". Whitespace-only
        // input becomes empty and fails the 1-char minimum.
        nickName = nickName.trim();
        if (nickName.length() < 1 || nickName.length() > 20) {
            return false;
        }
        // 只允许英文字符、数字、下划线
        return nickName.matches("[A-Za-z0-9_]+");
    }

    /**
     * 获取私聊会话 ID。
     * 按字典序拼接两个用户 ID，确保相同用户对的私聊 ID 唯一。
     *
     * @param userId1 用户1的 ID
     * @param userId2 用户2的 ID
     * @return 私聊会话 ID
     */
    public static String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        // 按字典序排列，确保同一对用户的私聊ID唯一
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_" + userId2;
        } else {
            return userId2 + "_" + userId1;
        }
    }

    /**
     * 计算并返回距离文本。
     *
     * @param distance 距离（米）
     * @return 格式化后的距离文本
     */
    private String getDistanceText(double distance) {
        // Negative distances give empty text.
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // Below 1000 m the cast truncates, so 999.9 shows "999m". From 1000 on, kilometres get
            // one decimal, e.g. 1500 gives "1.5km".
            return ((int) distance) + "m";
        }
        double distanceKm = distance / 1000.0;
        return String.format(Locale.US, "%.1fkm", distanceKm);
    }

    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    /**
     * 判断消息前是否需要显示时间。
     * 无上一条消息时间或两条消息间隔超过 5 分钟时显示。
     */
    private static boolean needShowMessageTime(long lastMsgTime, long currentMsgTime) {
        // A non-positive previous time means there is no earlier message, so the time is shown.
        // The absolute difference makes the order of the two times irrelevant. A gap of exactly
        // 300000 ms does not show it.
        if (lastMsgTime <= 0) {
            return true;
        }
        // 默认超过 5 分钟需要显示时间线
        return Math.abs(currentMsgTime - lastMsgTime) > 5 * 60 * 1000;
    }

    /**
     * 对手机号进行脱敏处理，保留前3位和后4位，中间替换为星号（*）。
     *
     * @return 脱敏后的手机号文本
     */
    private static String maskPhoneNumber(String phoneNumber) {
        // Null or inputs under 7 chars come back unchanged. Longer ones keep the first 3 and last
        // 4 chars around four asterisks, whatever the length in between.
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        // 保留前3后4
        String prefix = phoneNumber.substring(0, 3);
        String suffix = phoneNumber.substring(phoneNumber.length() - 4);
        return prefix + "****" + suffix;
    }

    /**
     * 校验短信验证码格式。
     *
     * @param code 验证码
     * @return true 表示格式合法（4位数字）
     */
    public static boolean checkSmsCode(String code) {
        // Character.isDigit accepts any Unicode decimal digit, not just ASCII 0 to 9.
        if (code == null || code.length() != 4) {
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
     * 手机号码脱敏展示。
     *
     * @param phone 原始手机号
     * @return 脱敏后的手机号，如 "138****1234"
     */
    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            // As above: "13812341234" becomes "138****1234".
            return phone;
        }
        return phone.substring(0, 3) + "****"
                + phone.substring(phone.length() - 4);
    }

    /**
     * 计算下一页的偏移量。
     *
     * @param currentOffset 当前偏移量
     * @param pageSize      每页大小
     * @return 下一页的偏移量
     */
    private int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 判断是否为系统消息会话。
     *
     * @param userId 用户ID
     * @return true 表示系统消息会话
     */
    private static boolean isSystemConversation(String userId) {
        // Only the "official_" prefix or the exact fixed ID matches; null and empty give false.
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // 官方前缀或固定的系统用户ID
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    /**
     * 生成 VIP 等级名称。
     *
     * @param vipLevel VIP等级
     * @return VIP等级名称
     */
    private String getVipLevelName(int vipLevel) {
        // Level 0 or below gives ""; 1 gives "VIP", 2 gives "SVIP", and 3 gives "SVIP3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * 从总量数量与月份估算月均量。
     *
     * @param totalCount 总数量
     * @param monthCount 月份
     * @return 格式化的数量/月份
     */
    public static String calculateMonthlyAverage(int totalCount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // The float cast comes before dividing, so 7 over 2 months gives 3.5, not 3. A month count
        // of zero or less returns "0" before any division.
        float avg = (float) totalCount / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 计算会员是否到期。
     *
     * @param memberExpire VIP 到期时间戳
     * @return true 表示 VIP 已过期或未开通
     */
    private boolean isVipExpired(long memberExpire) {
        // A non-positive timestamp counts as never opened. An expiry equal to the current
        // millisecond still counts as active.
        return memberExpire <= 0 || memberExpire < System.currentTimeMillis();
    }

    /**
     * 计算并返回距离文本。
     *
     * @param distance 距离（米）
     * @return 格式化后的距离文本
     */
    protected String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return ((int) distance) + "m";
        }
        double distanceKm = distance / 1000.0;
        return String.format(Locale.US, "%.1fkm", distanceKm);
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // 1000 or more unread shows "999+".
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    private static String getMessageTypeLabel(int msgType) {
        // Only types 1 to 5 have labels; any other type gives "".
        switch (msgType) {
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

    public static boolean hasMoreData(int offset, int total) {
        // A non-positive total always gives false. Otherwise true while the offset is below the
        // total, e.g. offset 0, total 20.
        if (total <= 0) {
            return false;
        }
        return offset < total;
    }
}
