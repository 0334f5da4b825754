/*
 * Formats short display texts and checks user input for messages, posts, nicknames, VIP state,
 * prices and sharing links. The class has no fields, and none of its methods calls another, so
 * each stands alone. The recall and greeting checks and the remaining-days count read
 * System.currentTimeMillis, so their results depend on the moment they are called. String inputs
 * tolerate null, which maps to "", 0 or false instead of throwing, and out-of-range numbers are
 * clamped or mapped to fallback values.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.util.Locale;

public class MemoryValidator {
    /** buildNotificationContent: 把消息内容转成系统通知摘要。 */
    public static String buildNotificationContent(String text) {
        if (text == null) {
            return "";
        }
        // Newlines are replaced before trimming so the summary stays on one line; text over 29
        // characters is cut to 29 plus "...", which is 32 characters in all.
        String body = text.replace("\n", " ").trim();
        if (body.length() <= 29) {
            return body;
        }
        return body.substring(0, 29) + "...";
    }

    /** formatDistance: 把距离数值转成统一展示字符串。 */
    private static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Below 1000 the meters are truncated toward zero, so 999.9 shows "999m".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    /** resolveVipBadge: 把 VIP 等级映射成标签文案。 */
    private static String resolveVipBadge(int vipType) {
        if (vipType <= 0) {
            return "";
        }
        if (vipType == 1) {
            return "VIP";
        }
        if (vipType == 2) {
            return "SVIP";
        }
        // Types from 3 upward append the number, so 3 gives "SVIP3"; zero or negative types give
        // an empty string.
        return "SVIP" + vipType;
    }

    /**
     * checkPostContent：校验活动文案和附图是否至少满足一项。
     *
     * 文案不能超过 200 字，纯图片活动也允许发布。
     */
    // checkPostContent: 校验活动发布文案和附图数量，允许纯图发布但禁止文案超过 200 字。
    protected boolean checkPostContent(String text, int imageCount) {
        // Null text counts as empty, so only the image count decides; when text is present, only
        // its trimmed length is checked, and the image count is ignored.
        String value = text == null ? "" : text.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 200;
    }

    /**
     * appendInviteCode：给分享链接追加邀请码参数。
     *
     * 统一复用问号或连接符，避免原链接已有查询参数时拼坏。
     */
    // appendInviteCode: 把邀请码追加到分享链接上，若原链接已有参数则继续用 & 拼接。
    public String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // With no existing "?", the first parameter opens the query, so "/p" with code "k" becomes
        // "/p?inviteCode=k".
        String join = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + join + "inviteCode=" + inviteCode;
    }

    /**
     * resolveClosenessLevel：把亲密度值映射成 0 到 5 的等级。
     */
    // resolveClosenessLevel: 按 10/96/222/520/1314 梯度换算亲密度等级。
    private int resolveClosenessLevel(int closenessValue) {
        // The loop counts thresholds reached and stops at the first one missed, so 96 gives level
        // 2, 221 stays at 2, and 222 gives 3.
        int[] thresholds = new int[]{10, 96, 222, 520, 1314};
        int level = 0;
        for (int value : thresholds) {
            if (closenessValue < value) {
                break;
            }
            level++;
        }
        return level;
    }

    /** getVipRemainDays: 按到期时间戳计算会员剩余天数。 */
    private static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing rounds any partial day up, so 1 ms left counts
        // as 1 day and exactly 48 hours counts as 2; an expiry now or in the past returns 0.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * parseUserLevel：安全解析用户等级字段。
     *
     * 空串和非法数字统一按 0 处理，避免脏数据打断展示。
     */
    // parseUserLevel: 安全解析等级文本，空串或非数字统一按 0 处理。
    public int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            // The trimmed text is parsed, so " 12 " gives 12; numbers outside int range also throw
            // NumberFormatException and fall back to 0.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** getUnreadBadgeText: 格式化消息未读角标文本。 */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * checkNicknameLegal：校验昵称长度和字符集合。
     *
     * 昵称长度控制在 2 到 12 位，并限制只能使用英文数字下划线。
     */
    // checkNicknameLegal: 校验昵称是否满足长度和字符限制。
    private static boolean checkNicknameLegal(String nick) {
        if (nick == null) {
            return false;
        }
        String value = nick.trim();
        return value.length() >= 2 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * formatHeightWeight：格式化身高体重文案。
     *
     * 身高或体重不大于 0 时省略对应部分。
     */
    // formatHeightWeight: 格式化身高体重文案。
    private String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when a height is already present, so 170 and 60 give
            // "170cm | 60kg", 0 and 60 give "60kg", and both zero give "".
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /** isMomentContentValid: 校验动态文案和附图数量是否合法。 */
    private boolean isMomentContentValid(String text, int imageCount) {
        String value = text == null ? "" : text.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        // Follows the same rule as checkPostContent, but with a 300-character limit on the trimmed
        // text.
        return value.length() <= 300;
    }

    /**
     * getLastMessageDigest：压缩消息列表中的最后一条消息摘要。
     */
    // getLastMessageDigest: 压缩最后一条消息摘要，最多保留 21 个字符。
    protected String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        // Longer text is cut to 21 characters plus "...", which makes 24 characters in total.
        String value = lastMessage.replace("\n", " ").trim();
        if (value.length() <= 21) {
            return value;
        }
        return value.substring(0, 21) + "...";
    }

    /**
     * getVipPackagePrice：计算 VIP 套餐折后价。
     *
     * 折扣百分比会被限制在 0 到 100 之间。
     */
    // getVipPackagePrice: 按百分比限制计算 VIP 套餐折后价格。
    protected int getVipPackagePrice(int basePrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // The clamped percent is applied with integer division, so a base of 999 at 85 percent
        // gives 84915 / 100 = 849.
        return basePrice * safeDiscount / 100;
    }

    /** ellipsizeNickname: 把长昵称截断为带省略号的文本。 */
    public static String ellipsizeNickname(String nick, int max) {
        if (nick == null) {
            return "";
        }
        // A non-positive max returns the nickname unchanged; otherwise the result is the first max
        // characters plus "...", so the ellipsized form is max + 3 characters long.
        if (max <= 0 || nick.length() <= max) {
            return nick;
        }
        return nick.substring(0, max) + "...";
    }

    /**
     * checkSmsCode：校验 6 位短信验证码格式。
     *
     * 当前只做长度和数字格式本地校验，不参与服务端验证码比对。
     */
    // 短信验证码格式校验: 只校验验证码是否为 6 位数字。
    public static boolean checkSmsCode(String verifyCode) {
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }
        // Character.isDigit also accepts non-ASCII Unicode digits, such as full-width digits, not
        // only '0' to '9'.
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * isMessageRecallable：判断消息是否仍在可撤回时间窗内。
     *
     * 发送后两分钟内允许撤回。
     */
    // isMessageRecallable: 判断消息发送时间是否仍处于两分钟撤回窗口内。
    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sendTime;
        // The window is inclusive, so exactly 120000 ms after sending is still recallable, and a
        // send time in the future gives a negative difference that also passes.
        return diff <= 2 * 60 * 1000;
    }

    /**
     * formatCallDuration：按 H:mm:ss 或 mm:ss 格式化通话时长。
     *
     * 负数时长会被强制修正为 0，避免计时器异常回退展示。
     */
    // formatCallDuration: 按通话时长自动格式化为 mm:ss 或 H:mm:ss。
    public String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        // For example, 3725 seconds splits into 1 hour, 2 minutes and 5 seconds and shows
        // "1:02:05", while 125 seconds shows "02:05".
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * calculateDiscountPrice：计算折扣后的交易价格。
     *
     * 折扣百分比超出区间时会自动钳制在 0 到 100 之间。
     */
    // 折扣价格计算: 计算按折扣百分比折算后的交易价格。
    protected int calculateDiscountPrice(int price, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // Percents above 100 act as 100 and negative percents act as 0; a price of 1999 at 50
        // percent gives 999 after integer division.
        return price * safeDiscount / 100;
    }

    /**
     * canSendGreeting：判断招呼是否仍在可发送冷却窗口内。
     *
     * 最多 5 条招呼，两次发送至少间隔 10 秒。
     */
    // canSendGreeting: 判断招呼是否在 10 秒冷却和 5 条上限内允许继续发送。
    // canSendGreeting: 判断招呼是否仍在冷却和次数上限内。
    public boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // The count cap is checked first, so five or more greetings block sending whatever time
        // has passed; a lastGreetTime of 0 always clears the 10-second gap.
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10000;
    }
}
