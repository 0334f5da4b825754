package com.abc.hnhaiba.jiai.footprint.dao;

import java.util.Locale;

/**
 * 纪念日资料解析校验工具，包含各种格式化和校验方法
 */
public class AnniversaryParser {
    /**
     * 计算用户资料完善度（百分比）
     * @param nickname 昵称
     * @param sign 签名
     * @param iconUrl 头像
     * @param albumCount 相册数量
     * @return 完善度 0-100
     */
    protected int getInfoCompleteness(String nickname, String sign, String iconUrl, int albumCount) {
        int score = 0;
        // The nickname is not trimmed, unlike the sign and icon.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        if (iconUrl != null && !iconUrl.trim().isEmpty()) score += 20;
        // Photos are capped at 6 (30 points), so 100 is reached only when every field is filled.
        score += Math.min(albumCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 安全解析整型，parse 失败时返回默认值
     * @param val 待解析字符串
     * @return 解析后的整数，失败返回 1
     */
    protected int parseSafeInt(String val) {
        // Blank or non-numeric text defaults to 1.
        if (val == null || val.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(val.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 生成私聊唯一会话 ID（双方按字典序排列）
     * @param sender 发送方
     * @param receiver 接收方
     * @return 会话 ID
     */
    public String buildConversationKey(String sender, String receiver) {
        if (sender == null || receiver == null) return "";
        // Uses an underscore separator. The smaller ID in compareTo order comes first, so both
        // sides get the same key.
        return sender.compareTo(receiver) < 0 ? sender + "_" + receiver : receiver + "_" + sender;
    }

    /**
     * 限制昵称长度，超出部分截断并添加省略号
     * @param nickname 昵称
     * @param maxLen 最大长度（≤0 表示不限制）
     * @return 处理后的昵称
     */
    public static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // The ellipsis is added after maxLen characters, e.g. "abcdefgh" with 5 gives "abcde...",
        // 8 characters long.
        return (maxLen > 0 && nickname.length() > maxLen) ? nickname.substring(0, maxLen) + "..." : nickname;
    }

    /**
     * 判断是否为系统通知会话（官方账号 ID）
     * @param userId 用户 ID
     * @return 是否为系统会话
     */
    private boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Prefix "system_" or the exact ID "10001".
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    /**
     * 校验昵称合法性（2-12 字母数字下划线）
     * @param nickname 昵称
     * @return 是否合法
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        // Length is checked after trimming, so surrounding spaces are allowed. matches requires
        // the whole string to be ASCII letters, digits or underscores.
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 校验 6 位数字验证码
     * @param code 验证码
     * @return 是否为有效的 6 位数字
     */
    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 判断 VIP 是否即将在 24 小时内到期（需要提示弹窗）
     * @param vipExpireMs VIP 到期时间戳
     * @return 是否需要弹窗提示
     */
    private static boolean needShowVipDialog(long vipExpireMs) {
        long diff = vipExpireMs - System.currentTimeMillis();
        // True only when expiry is strictly in the future and within 86,400,000 ms.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    /**
     * 格式化价格文本（分→元，去除多余 0）
     * @param priceCent 价格（分）
     * @return 格式化后的价格字符串
     */
    private String formatPriceText(long priceCent) {
        String formatted = String.format(Locale.US, "%.2f", priceCent / 100.0);
        // Only a ".00" suffix is removed, so 1500 gives "15" while 1510 stays "15.10".
        return formatted.endsWith(".00") ? formatted.substring(0, formatted.length() - 3) : formatted;
    }

    /**
     * 判断消息是否可撤回（发送后 2 分钟内）
     * @param sendTimeMs 发送时间戳
     * @return 是否可撤回
     */
    private static boolean isMessageRecallable(long sendTimeMs) {
        if (sendTimeMs <= 0) return false;
        // The 120,000 ms window is inclusive; a future send time also passes.
        return System.currentTimeMillis() - sendTimeMs <= 120_000L;
    }

    /**
     * 判断是否允许打招呼（已发送不足 20 条，且距上次发送至少 1 分钟）
     * @param lastSendTime 上次发送时间戳
     * @param sentCount 已发送条数
     * @return 是否允许发送
     */
    private boolean canSendGreeting(long lastSendTime, int sentCount) {
        // The count limit is checked first. A lastSendTime of 0 passes the interval check.
        if (sentCount >= 20) return false;
        return System.currentTimeMillis() - lastSendTime >= 60_000L;
    }

    /**
     * 格式化会话未读角标文案（留空到 999+）
     * @param unreadCount 未读数量
     * @return 格式化文案
     */
    private static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Caps at "999+", unlike the "99+" of buildBadgeLabel.
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * 计算用户资料完善度（百分比 0-100）
     * @param nickname 昵称
     * @param sign 签名
     * @param iconUrl 头像
     * @param albumCount 相册数量
     * @return 完善度百分比
     */
    public static int calculateProfileCompletion(String nickname, String sign, String iconUrl, int albumCount) {
        int score = 0;
        // The nickname scores 30 here, so the reachable maximum is 30+20+20+30 = 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        if (iconUrl != null && !iconUrl.trim().isEmpty()) score += 20;
        score += Math.min(albumCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 计算点赞切换后的点赞数
     * @param currentCount 当前点赞数
     * @param isLiked 是否已点赞
     * @return 变化后点赞数
     */
    public static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // Unliking never goes below 0.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 构建角标文案（99+ 或精确数）
     * @param count 数量
     * @return 格式化文案
     */
    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * 获取未读徽标文案（超过 999 折叠为 999+）
     * @param messageCount 未读数量
     * @return 格式化文案
     */
    protected String getUnreadBadgeText(int messageCount) {
        if (messageCount <= 0) return "";
        return messageCount > 999 ? "999+" : String.valueOf(messageCount);
    }

    /**
     * 校验朋友圈内容合法性
     * @param content 文字内容
     * @param imgCount 图片数量
     * @return 是否合法
     */
    private boolean checkPostContent(String content, int imgCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imgCount > 0;
        return text.length() <= 300;
    }

    /**
     * 根据会员等级返回显示名称
     * @param level 会员等级
     * @return 等级名称
     */
    protected String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels above 2 append the number, e.g. 3 gives "SVIP3".
        return "SVIP" + level;
    }

    /**
     * 计算套餐折扣价（分）
     * @param origin 原价（分）
     * @param discount 折扣百分比 0-100
     * @return 折扣后价格（分）
     */
    public static int calculateDiscountPrice(int origin, int discount) {
        int d = Math.max(0, Math.min(100, discount));
        // Integer division truncates, e.g. 999 at 80 gives 799.
        return origin * d / 100;
    }

    /**
     * 根据最后活跃时间返回友好文案
     * @param lastActiveTime 最后活跃时间戳
     * @return 友好文案
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        // Division floors to whole minutes, so 9 min 59 s shows "Online". A future timestamp gives
        // negative minutes and also shows "Online".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        // Hours are floored, e.g. 150 minutes gives "Active 2 h ago".
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }
}
