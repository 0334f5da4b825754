package com.abc.hnhaiba.jiai.promise.model;

import java.util.Locale;

/**
 * 情侣控制
 */
public class CoupleController {
    /**
     * 将消息内容截断为预览摘要（用于聊天列表）。
     * 超过 17 个字符时截断并追加 "..."，换行符替换为空格。
     */
    protected String trimMessagePreview(String content) {
        if (content == null) return "";
        String flat = content.replace("\n", " ").trim();
        // The result is at most 20 characters including "...".
        if (flat.length() > 17) {
            return flat.substring(0, 17) + "...";
        }
        return flat;
    }

    /**
     * 生成两个用户间私聊的唯一会话 ID。
     * 将两个用户 ID 按字母序拼接，保证同一对用户始终是同一个会话 ID。
     *
     * @param userId1 用户1 ID
     * @param userId2 用户2 ID
     * @return 会话 ID
     */
    protected String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // String order, not numeric: ids "10" and "9" give "10_9" whichever comes first. Equal ids
        // give "a_a".
        return userId1.compareTo(userId2) < 0 ? userId1 + "_" + userId2
                : userId2 + "_" + userId1;
    }

    /**
     * 判断 VIP 是否已过期。
     * 到期时间为 0 或负数表示非 VIP；过期时间早于当前时间表示已过期。
     *
     * @param expireTime VIP 到期时间戳（毫秒）
     * @return true 表示 VIP 已过期
     */
    public boolean isVipExpired(long expireTime) {
        // Zero or a negative value counts as expired.
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 判断是否可撤回消息。规则：发送 3 分钟内允许撤回。
     *
     * @param sendTime 发送时间
     * @return true 可撤回
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // Exactly 3 minutes is still allowed. A sendTime in the future gives a negative diff and
        // is allowed.
        return diff <= 3 * 60 * 1000L;
    }

    /**
     * 格式化语音消息时长显示
     *
     * @param seconds 时长（秒）
     * @return 格式化后的时长字符串（如 "00:15" 或 "1:05:30"）
     */
    public String formatVoiceDuration(int seconds) {
        // 65 gives "01:05" and 3725 gives "1:02:05".
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * 解析礼物数量字符串。
     * 空字符串或非数字 → 0。
     *
     * @param countStr 礼物数量字符串（如 "10"）
     * @return 礼物数量
     */
    public int parseGiftCount(String countStr) {
        if (countStr == null || countStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 判断是否需要显示聊天记录中的时间分隔条。
     * 相邻两条消息超过 10 分钟时显示。
     *
     * @param previousTime 上一条消息时间戳（毫秒）
     * @param currentTime  当前消息时间戳（毫秒）
     * @return true 表示需要显示时间分隔条
     */
    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        long diff = Math.abs(currentTime - previousTime);
        // A gap of exactly 10 minutes shows no divider.
        if (diff <= 10 * 60 * 1000L) return false;
        return true;
    }

    /**
     * 邀请推广链接生成。
     *
     * @param baseUrl 推广基础 URL
     * @param inviteCode 邀请码
     * @return 完整邀请链接
     */
    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The parameter is named "code" and goes after any existing query string.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each entry is the first day that belongs to the next sign.
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day < endDays[index]) return signs[index];
        // month % 12 wraps December to Capricorn. For example, (12, 22) gives Capricorn and (12,
        // 21) gives Sagittarius.
        return signs[month % 12];
    }

    /**
     * 个人资料完整度计算。满分 100。
     * 昵称 30，头像 20，签名 20，标签每条 5（最多 30）。
     *
     * @param nickname     昵称
     * @param avatar       头像 URL
     * @param signature    个性签名
     * @param interestCount 兴趣标签数量
     * @return 完整度百分比（0-100）
     */
    public static int calculateProfileCompletion(String nickname, String avatar,
                                                  String signature, int interestCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Tags add at most 30, so the highest reachable total is 100.
        score += Math.min(interestCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 格式化手机号脱敏显示。中间 4 位用星号替代。
     *
     * @param phone 完整手机号
     * @return 脱敏后的手机号（如 "138****5678"）
     */
    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Null or strings shorter than 7 are returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 用户昵称截断显示。超过 maxChars 个字符时截断并追加 "..."。
     *
     * @param nickname 用户昵称
     * @param maxChars  最大显示字符数
     * @return 截断后的昵称
     */
    public static String ellipsizeNickname(String nickname, int maxChars) {
        if (nickname == null) return "";
        if (maxChars <= 0 || nickname.length() <= maxChars) return nickname;
        // The output can be maxChars + 3 long. A non-positive maxChars disables truncation.
        return nickname.substring(0, maxChars) + "...";
    }

    private static String getGenderText(String gender) {
        // Matches "M" or "F" ignoring case. Null gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * 判断用户 ID 是否为官方/系统账号。
     * 官方账号 ID 以 "system_" 开头或等于 "8888"。
     *
     * @param userId 用户 ID
     * @return true 表示官方账号
     */
    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // The account counts as official on either the "system_" prefix or an exact match with
        // "8888".
        return userId.startsWith("system_") || "8888".equals(userId);
    }

    // ──────── 通话 ────────

    /**
     * 计算通话费用。通话时长向上取整到分钟，按每分钟 rate 分计算。
     * 不足 1 分钟按 1 分钟算。
     *
     * @param durationSeconds 通话时长（秒）
     * @param ratePerMinute    每分钟费率（分）
     * @return 通话费用（分），时长无效返回 0
     */
    public long calculateCallCost(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Rounds up: 1-60 s counts as 1 minute, and 61 s as 2.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    /**
     * 计算 VIP 套餐优惠价格。discountPercent 为打折百分比，如 80 表示八折。
     *
     * @param originalPrice   原价（分）
     * @param discountPercent 打折百分比（0-100）
     * @return 优惠后价格（分）
     */
    private int getVipPackagePrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // The discount is clamped to 0-100 and the result rounds down. 1999 at 80 gives 1599.
        return originalPrice * safeDiscount / 100;
    }

    /**
     * 未读消息数量徽标文本。超过 999 显示 "999+"。
     *
     * @param unreadCount 未读数量
     * @return 徽标显示文本
     */
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // The cap here is 999.
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * 安全解析字符串为整数，解析失败返回 0。
     *
     * @param value 待解析字符串
     * @return 解析结果整数
     */
    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 礼物发送前的余额检查。余额不足时不允许发送。
     *
     * @param balance      当前余额（分）
     * @param giftPrice    礼物单价（分）
     * @param giftCount    礼物数量
     * @return true 表示余额充足
     */
    private static boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // The cast to long happens before multiplying, so large counts do not wrap in int. A zero
        // cost passes for any non-negative balance.
        long cost = (long) giftPrice * giftCount;
        return balance >= cost;
    }

    /**
     * 检查分页加载是否还有更多数据。
     *
     * @param currentCount 已加载数量
     * @param totalCount   服务端总数量
     * @return true 表示还有更多数据可加载
     */
    public boolean hasMoreData(int currentCount, int totalCount) {
        if (totalCount <= 0) return false;
        return currentCount < totalCount;
    }

}
