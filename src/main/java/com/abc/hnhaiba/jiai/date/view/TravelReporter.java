/*
 * Helpers for a chat and dating client that build share links and private chat IDs, mask phone
 * numbers, turn prices and counts into display text, score profile completeness and test time
 * windows against the system clock. The class has no fields. Each method reads only its arguments
 * and, for the time checks, System.currentTimeMillis, so the methods can be called in any order
 * and share no state.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.util.Locale;

public class TravelReporter {

    /**
     * 将邀请码拼接到 H5 分享链接。
     * 例：appendInviteCode("https://h5.example.com/share", "AB12") → ".../share?inviteCode=AB12"
     */
    public static String appendInviteCode(String url, String inviteCode) {
        // A null or empty URL gives "" rather than null, but a missing invite code returns the URL
        // unchanged. The code is appended as is, with no URL encoding.
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // If the URL already has a query string, the parameter is joined with "&". For example,
        // "a?x=1" with "AB12" gives "a?x=1&inviteCode=AB12".
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "inviteCode=" + inviteCode;
    }

    /**
     * 留存数据：将手机号中间四位脱敏（如 13812345678 → 138****5678）。
     */
    public static String maskPhoneNumber(String phone) {
        // Strings shorter than 7 characters, and null, come back unchanged.
        if (phone == null || phone.length() < 7) return phone;
        int start = Math.min(3, phone.length());
        // Tracing 13812345678: start is 3 and end is 11 - 4 = 7, so the result is "138" + "****" +
        // "5678". At the minimum length of 7, end is also 3 and no character is hidden; the stars
        // are only inserted.
        int end = Math.max(phone.length() - 4, start);
        return phone.substring(0, start) + "****" + phone.substring(end);
    }

    /**
     * 规则设置：判断是否需要显示时间分割线（两条消息间隔超过 10 分钟）。
     *
     * @param previousMessageTime 上一条消息时间戳
     * @param currentMessageTime  当前消息时间戳
     */
    public static boolean shouldShowTimeDivider(long previousMessageTime, long currentMessageTime) {
        // A previous time of zero or below counts as "no previous message", so the divider shows.
        if (previousMessageTime <= 0) return true;
        // Math.abs makes the argument order irrelevant. A gap of exactly 600000 ms gives false,
        // and one more millisecond gives true.
        return Math.abs(currentMessageTime - previousMessageTime) > 10 * 60 * 1000;
    }

    /**
     * VIP 会员体系：判断 VIP 是否已过期。
     */
    public static boolean isMemberExpired(long vipExpireTime) {
        // An expiry time of zero or below always counts as expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 生成私聊会话 ID（排序后拼接，保证双方生成同一 ID）。
     */
    public String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // The two IDs are ordered by String.compareTo, so ("u2", "u1") and ("u1", "u2") both give
        // "u1:u2". Equal IDs fall through to the second branch and give "u1:u1".
        if (userA.compareTo(userB) < 0) return userA + ":" + userB;
        return userB + ":" + userA;
    }

    /**
     * 私聊模块：截取消息摘要用于列表页预览。
     * 规则：换行转空格后去掉首尾空白，超过 26 个字符时截取前 26 位并拼接 "..."，
     * 为 null 时返回空字符串。
     */
    private String trimMessagePreview(String content) {
        if (content == null) return "";
        // Only "\n" is replaced. trim then strips surrounding whitespace, including a trailing
        // "\r".
        String singleLine = content.replace("\n", " ").trim();
        if (singleLine.length() > 26) {
            // A 30-character line becomes its first 26 characters plus "...", which is 29
            // characters in all.
            return singleLine.substring(0, 26) + "...";
        }
        return singleLine;
    }

    /**
     * 会员计费：根据原始价格和折扣比例，计算 VIP 专享折扣价（单位与原始价格一致，如“分”）。
     */
    public static int getVipPackagePrice(int originalPrice, int discountPercent) {
        if (discountPercent < 0) discountPercent = 0;
        if (discountPercent > 100) discountPercent = 100;
        // The percent is clamped to 0..100 first, and the integer division truncates. For example,
        // 1999 at 80 gives 159920 / 100 = 1599.
        return originalPrice * discountPercent / 100;
    }

    /**
     * 私聊模块：判断消息是否在撤回有效期内（超过 5 分钟不可撤回）。
     */
    public static boolean isMessageRecallable(long messageSendTime) {
        // A time of zero or below is never recallable.
        if (messageSendTime <= 0) return false;
        // Exactly 300000 ms after sending still counts as recallable. A send time later than the
        // clock gives a negative difference, which also passes.
        return System.currentTimeMillis() - messageSendTime <= 5 * 60 * 1000;
    }

    /**
     * 根据消息类型将类型码转换为用于会话列表预览的文本摘要。
     */
    protected String resolveMessageDigest(int messageType) {
        // Any code outside 1 to 5 maps to "".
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
     * 数字安全解析：将字符串转为 int，空值或非法时返回 0。
     * 常用于服务端返回数字字段可能为字符串的场景（如 {@code "1"} / {@code ""} / {@code "abc"}）。
     */
    public static int parseSafeInt(String value) {
        // Input is trimmed before parsing, so " 42 " gives 42. A value outside the int range, such
        // as "2147483648", throws NumberFormatException and falls back to 0.
        if (value == null || value.trim().isEmpty()) return 0;
        try { return Integer.parseInt(value.trim()); } catch (NumberFormatException e) { return 0; }
    }

    /**
     * 交友匹配：计算个人资料完整度（昵称+签名+头像+相册照片，满分 100）。
     *
     * @param nickname   昵称（非空 +30）
     * @param selfIntro  个人签名（非空 +20）
     * @param avatarUrl  头像（非空 +20）
     * @param photoCount 相册照片数（每张 +5，最多 +30）
     * @return 完整度，上限 100
     */
    public int calculateProfileCompletion(String nickname, String selfIntro, String avatarUrl, int photoCount) {
        int score = 0;
        // The nickname is tested without trimming, so a blank nickname still earns 30. The other
        // two fields are trimmed.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (selfIntro != null && !selfIntro.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        // At most 6 photos count. For example, nickname, avatar and 3 photos give 30 + 20 + 15 =
        // 65. A negative photoCount subtracts from the score.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * VIP 会员体系：判断是否需要显示“即将到期续费”提示。
     * 规则：VIP 尚未到期且到期时间在 24 小时内。
     */
    private boolean shouldShowRenewTip(long vipExpireTime) {
        long remainHours = vipExpireTime - System.currentTimeMillis();
        // The difference is in milliseconds and is compared with 86400000, one day. An expiry
        // already passed, or exactly now, gives false.
        return remainHours > 0 && remainHours <= 24 * 60 * 60 * 1000;
    }

    /**
     * 会员计费：将“分”格式化为元字符串，保留 2 位小数（如 19950 → "199.50"，19900 → "199"）。
     */
    public static String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        // Locale.US fixes "." as the decimal separator whatever the device locale is.
        String formatted = String.format(Locale.US, "%.2f", yuan);
        // 去除末尾冗余的 ".00"
        if (formatted.endsWith(".00")) {
            // Only an exact ".00" is stripped. So 19900 gives "199", but 19950 keeps "199.50" and
            // 1990 keeps "19.90".
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * 私聊模块：计算语音/视频通话的计费金额（按分钟向上取整）。
     * 例如通话 90 秒、单价 10 分/分钟 → 向上取整为 2 分钟 → 20 分。
     *
     * @param durationSeconds 通话时长（秒）
     * @param pricePerMinute  每分钟价格（分）
     * @return 消费总额（分）
     */
    private long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 before integer division rounds up. 60 s gives 1 minute, 61 s gives 2 and 90 s
        // gives 2.
        int billableMinutes = (durationSeconds + 59) / 60;
        // The cast to long happens before the multiply, so the product is computed in long
        // arithmetic.
        return (long) billableMinutes * pricePerMinute;
    }

    /**
     * 交友匹配：计算资料完整度（昵称 30，签名+头像各 20，照片每张 5，最多 6 张，上限 100）。
     */
    private static int getInfoCompleteness(String nickname, String selfIntro, String avatarUrl, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (selfIntro != null && !selfIntro.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        // The three fields add at most 70 and photos at most 30, so this variant never exceeds 100
        // and the cap below never applies.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * UI 展示：拼接身高体重（如“170cm, 65kg”），任一为空则只显示有值的一项。
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // A value of zero or below is skipped. Height 0 with weight 65 gives "65kg", and both zero
        // give "".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 消息通知：生成未读数气泡展示文本（超过 99 显示 "99+"）。
     */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // A count of 100 or more shows "99+".
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * 账号规则：校验昵称是否合法（1-12 位，只允许字母数字下划线）。
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String nick = nickname.trim();
        // The length check runs on the trimmed value, so " abc " passes as "abc".
        if (nick.length() < 1 || nick.length() > 12) return false;
        // matches must cover the whole string, and only ASCII letters, digits and underscore are
        // allowed, so any non-ASCII character fails.
        return nick.matches("[A-Za-z0-9_]+");
    }

    /**
     * 缘分日记：校验发布内容是否合法（至少有文字或图片之一，且长度不超过限制）。
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // 既没有文字也没有图片，视为无效
        if (text.isEmpty() && imageCount <= 0) {
            // Whitespace-only text counts as empty. With one or more images, the post is still
            // valid.
            return false;
        }
        // 文字长度超过限制视为无效
        return text.length() <= 300;
    }

    /**
     * 私聊模块：判断是否触发“下一页”加载（当前已加载数量 < 总数量且总数量大于 0）。
     */
    public static boolean canLoadMore(int loadedCount, int totalCount) {
        // This is true only while loadedCount is still below totalCount. A total of 0 never triggers.
        return totalCount > 0 && loadedCount < totalCount;
    }
}
