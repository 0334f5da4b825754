package com.abc.hnhaiba.jiai.habit.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 功能：通用格式化与校验方法
 *
 */
public class PromiseValidator {

    /**
     * 格式化会员到期日期
     * @param vipExpire 会员过期时间戳
     *
     * @return 处理结果
     */
    protected String formatVipExpireDate(long vipExpire) {
        // A non-positive value gives "". Formatting uses the default locale and time zone.
        if (vipExpire <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpire));
    }

    /**
     * 根据动态点赞数生成展示文本。
     */
    public String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Rounding to one decimal turns 9999 into "10.0k". For example, 1234 gives "1.2k".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // From ten thousand up, "w" is used. For example, 12345 gives "1.2w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 根据优惠百分比计算优惠后价格。
     * @param price 价格
     * @param discount 优惠比例
     * @return 优惠后价格
     */
    private static int getVipPackagePrice(int price, int discount) {
        int percent = Math.max(0, Math.min(100, discount));
        // The discount is clamped to 0–100, and integer division drops the fraction. For example,
        // 999 at 85 gives 849.
        return price * percent / 100;
    }

    /**
     * 根据用户最后活跃时间返回活跃状态文本。
     * @param lastSeenAt 最后活跃时间戳
     * @return 活跃状态文本
     */
    public static String formatLastActiveTime(long lastSeenAt) {
        long diffMinutes = (System.currentTimeMillis() - lastSeenAt) / 60000L;
        if (diffMinutes < 10) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 1440) {
            return "Active " + (diffMinutes / 60L) + " h ago";
        }
        return "Offline";
    }

    /**
     * 根据通话秒数和每分钟价格计算费用，不足一分钟按一分钟处理。
     * @param durationSeconds 通话时长
     * @param minutePrice 每分钟价格
     * @return 计算后的费用
     */
    private static long getMinuteCharge(int durationSeconds, int minutePrice) {
        if (durationSeconds <= 0 || minutePrice <= 0) {
            return 0;
        }
        // This rounds up to whole minutes, so 61 seconds bills as 2.
        int minutes = (durationSeconds + 59) / 60;
        // Casting to long before multiplying keeps the product from overflowing int.
        return (long) minutes * minutePrice;
    }

    /**
     * 功能：判断是否显示时间分隔线
     * @param lastTime 上次
     * @param currentTime 当前时间
     *
     * @return true 表示需要显示
     */
    private boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // A non-positive lastTime means there is no earlier message, so the divider shows.
        // Math.abs makes the argument order irrelevant, and a gap of exactly 10 minutes shows
        // none.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    /**
     * 判断消息是否满足撤回条件，超过 2 分钟后不可撤回。
     * @param messageTime 消息发送时间
     * @return true 表示满足条件，false 表示不满足
     */
    public static boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) return false;
        // Exactly 2 minutes still counts as recallable, and a future timestamp also passes.
        return (System.currentTimeMillis() - messageTime) <= 2 * 60 * 1000L;
    }

    /**
     * 判断会员是否处于临期提醒窗口。
     * @param vipExpire 会员过期时间戳
     * @return true 表示满足条件，false 表示不满足
     */
    private static boolean shouldShowRenewTip(long vipExpire) {
        long remain = vipExpire - System.currentTimeMillis();
        // Already-expired memberships are excluded. The window covers the last 3 days inclusive.
        return remain > 0 && remain <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 在分享链接上追加 from 邀请码，链接为空时返回空字符串。
     * @param url 目标链接
     * @param inviteCode 邀请码
     * @return 处理结果
     */
    private String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "from=" + inviteCode;
    }

    /**
     * 拼接用户资料标签，最多保留 5 个标签。
     * @param labels 标签列表
     * @return 拼接后的标签文本
     */
    private String joinProfileTags(String[] labels) {
        if (labels == null || labels.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String label : labels) {
            // Blank entries are skipped and do not count toward the limit of 5.
            if (label != null && !label.trim().isEmpty()) {
                if (count > 0) builder.append(" | ");
                builder.append(label.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return builder.toString();
    }

    /**
     * 生成单聊会话唯一标识，两个用户 ID 排序后拼接，保证双方得到同一个 conversationId。
     *
     * @param myUserId 当前用户的 userId
     * @param peerUserId 对方用户的 userId
     * @return 会话唯一标识（固定生成规则，双方相同）
     */
    public static String buildConversationKey(String myUserId, String peerUserId) {
        if (myUserId == null || peerUserId == null) return "";
        // 两个用户ID排序后拼接，保证A对B和B对A的conversationId一致
        if (myUserId.compareTo(peerUserId) < 0) {
            return myUserId + ":" + peerUserId;
        } else {
            return peerUserId + ":" + myUserId;
        }
    }

    /**
     * 校验手机号格式。
     * @param phone 用户手机号
     * @return 处理结果
     */
    protected boolean checkMobileNumber(String phone) {
        // matches must cover the whole string: 11 digits, a leading 1, then 3–9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }


    /**
     * 功能：获取年龄
     * @param birthday 生日时间戳
     *
     * @return 年龄
     */
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar bt = Calendar.getInstance();
        bt.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - bt.get(Calendar.YEAR);
        // If this year's month and day have not reached the birthday's, one year is taken off. A
        // future birthday is clamped to 0.
        if (now.get(Calendar.MONTH) < bt.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == bt.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < bt.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * 判断聊天 ID 是否属于官方账号或系统会话。
     * @param chatId 消息会话编号
     * @return true 表示满足条件，false 表示不满足
     */
    private static boolean isOfficialAccount(String chatId) {
        return chatId != null
                && (chatId.startsWith("sys_") || "8888".equals(chatId));
    }

    /**
     * 功能：获取最后一个消息摘要
     * @param message 消息
     *
     * @return 消息摘要
     */
    private static String getLastMessageDigest(String message) {
        if (message == null) {
            return "";
        }
        // The output is at most 21 characters plus "...".
        message = message.replace("\n", " ").trim();
        if (message.length() > 21) {
            return message.substring(0, 21) + "...";
        }
        return message;
    }


    /**
     * 功能：获取私聊聊天记录id
     * @param mineId 自己的id
     * @param toId   对方的id
     *
     * @return 私聊会话id
     */
    public static String getPrivateChatId(String mineId, String toId) {
        if (mineId == null || toId == null) return "";
        // This uses the same ordering as buildConversationKey, so both give one key per pair.
        return mineId.compareTo(toId) < 0 ? mineId + ":" + toId : toId + ":" + mineId;
    }

    /**
     * 解析用户性别标签，无法识别时返回未知文本。
     * @param gender 用户性别
     * @return 解析后的性别标签
     */
    public static String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * 校验手机号格式。
     * @param phone 用户手机号
     * @return true 表示满足条件，false 表示不满足
     */
    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 校验昵称格式，去除首尾空白后匹配 2-12 位字母数字下划线。
     * @param nickname 用户昵称
     * @return true 表示满足条件，false 表示不满足
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 根据资料图片数量计算网格列数。
     * @param count 资料列表或图片数量
     * @return 网格列数
     */
    private static int getImageGridSpan(int count) {
        if (count <= 1) {
            return 1;
        }
        // 2 and 4 images use 2 columns to form a square grid. 3 images, and 5 or more, use 3
        // columns.
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

}
