package com.abc.hnhaiba.jiai.habit.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日记埋点统计组件。
 */
public class DiaryReporter {

    /**
     * 计算聊天消息展示时间文本。
     * @param timestampMs 消息时间戳，毫秒
     * @return 相对友好的时间文本
     */
    private String getChatTimeLabel(long timestampMs) {
        // A timestamp in the future gives a negative delta and shows "just now".
        long delta = System.currentTimeMillis() - timestampMs;
        if (delta < 60_000L) {
            return "just now";
        }
        if (delta < 3_600_000L) {
            return (delta / 60_000L) + " min ago";
        }
        if (delta < 86_400_000L) {
            return (delta / 3_600_000L) + " h ago";
        }
        // After a day an absolute date is shown, without the year.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestampMs));
    }

    /**
     * 根据性别字段返回展示文案。
     * @param gender 性别字段，M 或 F
     * @return 性别文案
     */
    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 校验用户名，1-20 位字母、数字或下划线。
     * @param nickname 用户名
     * @return true 表示用户名可用
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // Length and characters are checked after the trim, so surrounding spaces are accepted.
        // Only ASCII letters, digits and '_' pass.
        return value.length() >= 1 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * 根据会员到期时间生成展示文案。
     * @param expireAt 会员到期时间戳
     * @return 到期时间文案
     */
    private String getMemberExpireText(long expireAt) {
        // A non-positive expiry means no membership and gives an empty text.
        if (expireAt <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireAt));
    }

    /**
     * 判断 VIP 是否已过期。
     * @param memberExpireMs VIP 到期时间戳
     * @return true 表示已过期或未开通
     */
    public boolean isVipExpired(long memberExpireMs) {
        return memberExpireMs <= 0 || memberExpireMs < System.currentTimeMillis();
    }

    /**
     * 计算下一页查询偏移量。
     * @param currentOffset 当前偏移量
     * @param pageSize 每页数量
     * @return 下一页偏移量
     */
    private int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative offset or page size is treated as 0.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 校验绑定手机号的输入格式。
     * @param phone 手机号
     * @return true 表示格式合法
     */
    public static boolean isValidPhone(String phone) {
        // matches() needs the whole string to match: 11 digits, starting with 1 and then 3-9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 提取文本中的 #话题 标签。
     * @param content 原始文本
     * @return 话题名称数组
     */
    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and '_' follow '#'. Example: "#abc-def" yields "abc".
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 根据 VIP 等级返回会员展示名称。
     * @param vipLevel VIP 等级
     * @return 会员展示名称，无会员时返回空字符串
     */
    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 carry the number. Example: 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * 格式化粉丝数量。
     * @param fansCount 粉丝数量
     * @return 展示文案
     */
    private static String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            // Zero or negative shows "0", unlike the unread badge, which shows empty.
            return "0";
        }
        if (fansCount < 1_000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10_000) {
            // Locale.US keeps '.' as the decimal mark. Example: 1500 gives "1.5k", and 12345 gives
            // "1.2w".
            return String.format(Locale.US, "%.1fk", fansCount / 1_000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10_000f);
    }

    /**
     * 生成资料页兴趣标签文本。
     * @param tags 标签数组
     * @return 展示文本，最多 5 个
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                text.append(" / ");
            }
            text.append(tag.trim());
            count++;
            // Blank tags are skipped and don't count toward the limit of 5.
            if (count >= 5) {
                break;
            }
        }
        return text.toString();
    }

    /**
     * 校验四位数字验证码。
     * @param code 验证码
     * @return true 表示格式合法
     */
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断消息是否仍可撤回，发送后 5 分钟内允许。
     * @param sendTime 消息发送时间戳
     * @return true 表示允许撤回
     */
    protected boolean isMessageRecallable(long sendTime) {
        // A non-positive send time is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        // Allowed up to 300000 ms (5 min) inclusive. A send time in the future also passes.
        return System.currentTimeMillis() - sendTime <= 300_000L;
    }

    /**
     * 判断是否为官方系统会话。
     * @param conversationId 会话 id
     * @return true 表示系统会话
     */
    protected boolean isSystemConversation(String conversationId) {
        return conversationId != null && !conversationId.isEmpty()
                && (conversationId.startsWith("official_") || "8888".equals(conversationId));
    }

    /**
     * 昵称超出最大长度时截断并追加省略号。
     * @param nickname 原始昵称
     * @param maxLength 最大长度
     * @return 截断后的昵称
     */
    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // maxLength <= 0 means no limit. A cut result is maxLength + 3 chars.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 校验短信验证码是否为四位数字。
     * @param code 验证码
     * @return true 表示格式合法
     */
    public static boolean checkSmsCode(String code) {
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
     * 格式化未读数量。
     * @param unreadCount 未读数量
     * @return 展示文案
     */
    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 collapse into "99+".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化点赞数量。
     * @param likeCount 点赞数量
     * @return 展示文案
     */
    private static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            // Zero or negative shows "0".
            return "0";
        }
        if (likeCount < 1_000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10_000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1_000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10_000f);
    }

    /**
     * 判断金币余额是否足够购买礼物。
     * @param coinBalance 当前金币余额
     * @param giftPrice 单价
     * @param count 数量
     * @return true 表示余额足够
     */
    public boolean canAffordGift(long coinBalance, int giftPrice, int count) {
        // Widen to long before multiplying so the int product cannot overflow.
        return coinBalance >= (long) giftPrice * count;
    }

    /**
     * 判断余额是否足够支付。
     * @param balance 当前余额
     * @param price 单价
     * @param count 数量
     * @return true 表示余额足够
     */
    public boolean isBalanceEnough(long balance, int price, int count) {
        // Same rule as canAffordGift.
        return balance >= (long) price * count;
    }
}
