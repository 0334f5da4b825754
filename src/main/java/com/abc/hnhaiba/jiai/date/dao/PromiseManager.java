package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 会员等级、资料完善度、消息预览及礼物金币相关的展示文案格式化和校验方法。
 */
public class PromiseManager {

    /**
     * 构建 VIP 等级展示文本。
     *
     * @param vipLevel VIP 等级，0 表示普通用户
     * @return VIP 等级展示文本
     */
    protected String resolveVipBadge(int vipLevel) {
        // Levels 1 and 2 have fixed names. From 3 up the number is appended, so 3 gives "SVIP3".
        // Zero or negative gives no badge.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 根据出生日期计算年龄。
     *
     * @param birthday 出生时间戳（毫秒）
     * @return 年龄，异常时间戳返回 0
     */
    private int calculateAge(long birthday) {
        // A zero or negative timestamp is treated as unknown and gives age 0, not a difference
        // counted from 1970.
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Start from the year difference, then subtract one if today's month and day are before the
        // birth month and day.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday later than now would give a negative age, so the result is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 格式化访客数量展示文本。
     *
     * @param count 访客数量
     * @return 访客数量展示文本
     */
    protected String formatVisitorCount(int count) {
        // Zero or negative counts show nothing rather than "0".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Locale.US keeps "." as the decimal mark on every device. For example, 1500 gives
            // "1.5k" and 25000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * 截断消息预览文本。
     *
     * @param content 原始消息内容
     * @return 适用于列表摘要展示的预览文本
     */
    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces so the preview stays on one line. Trimming happens before the
        // length check.
        String preview = content.replace("\n", " ").trim();
        // Only text longer than 16 characters is cut, to 16 characters plus "...", so a result can
        // be 19 characters long.
        return preview.length() > 16 ? preview.substring(0, 16) + "..." : preview;
    }

    /**
     * 将用户标签数组拼接成简短展示文案。
     *
     * @param tags 用户标签数组
     * @return 用户标签展示文案
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            // At most five non-blank tags are joined. Seven tags give the first five, separated by
            // " | ".
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 计算资料完善度。
     *
     * @param nickname 昵称
     * @param bio 个人签名
     * @param hobby 兴趣爱好
     * @param photoCount 照片数量
     * @return 资料完善度，最大 100
     */
    protected int calculateProfileCompletion(String nickname, String bio, String hobby, int photoCount) {
        // The nickname adds 30 and each other non-empty text field 20. The nickname is not
        // trimmed, so a whitespace-only nickname still counts. Each photo adds 5, up to 6 photos.
        // The highest total these inputs reach is 100. A negative photo count lowers the total.
        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) completion += 30;
        if (bio != null && !bio.trim().isEmpty()) completion += 20;
        if (hobby != null && !hobby.trim().isEmpty()) completion += 20;
        completion += Math.min(photoCount, 6) * 5;
        return Math.min(completion, 100);
    }

    /**
     * 获取会话列表时间显示文案。
     *
     * @param time 会话或消息时间戳
     * @return 会话时间展示文案
     */
    private static String formatConversationTime(long time) {
        // A timestamp later than now gives a negative difference and shows "just now".
        long diff = System.currentTimeMillis() - time;
        if (diff < 60_000) return "just now";
        if (diff < 3600_000) return (diff / 60_000) + " min ago";
        // Hours are truncated, so 2.9 hours shows "2 h ago".
        if (diff < 86400_000) return (diff / 3600_000) + " h ago";
        // From 24 hours on, the date is shown using the device's default locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 计算经验值完成百分比。
     *
     * @param currentExp 当前经验值
     * @param levelMinExp 当前等级最低经验值
     * @param nextLevelExp 下一等级所需经验值
     * @return 经验值完成百分比，范围 0 到 100
     */
    private static int calculateExpPercent(long currentExp, long levelMinExp, long nextLevelExp) {
        // A zero or negative level span counts as complete. This also keeps the division below
        // from dividing by zero.
        if (nextLevelExp <= levelMinExp) {
            return 100;
        }
        // This is progress inside the current level. For example, 150 exp in a level from 100 to
        // 300 gives 50 * 100 / 200 = 25.
        long percent = ((currentExp - levelMinExp) * 100) / (nextLevelExp - levelMinExp);
        // Exp below the level minimum gives 0 and exp past the next threshold gives 100.
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 根据出生日期计算年龄。
     *
     * @param birthday 出生时间戳（毫秒）
     * @return 年龄
     */
    public static int getAgeFromBirthday(long birthday) {
        // Same rule as calculateAge: the year difference, minus one before the birthday's
        // month and day, never below 0.
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 构建性别展示文本。
     *
     * @param sex 性别标识
     * @return 性别展示文本
     */
    private String resolveSexLabel(String sex) {
        // The match ignores case. Null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 截断通知展示内容。
     *
     * @param raw 原始文本
     * @return 通知展示文本
     */
    public static String buildNotificationContent(String raw) {
        if (raw == null) {
            return "";
        }
        String text = raw.replace("\n", " ").trim();
        // Same trimming rule as the message preview, but cut at 22 characters.
        return text.length() > 22 ? text.substring(0, 22) + "..." : text;
    }

    /**
     * 计算礼物消耗金币数量。
     *
     * @param count 礼物数量
     * @param price 礼物单价
     * @return 消耗金币数量
     */
    public static long getGiftCoinCost(int count, int price) {
        // A negative count costs nothing, and a price below 1 is charged as 1, so 3 gifts at price
        // 0 cost 3. The multiplication is done in long, so large values do not wrap.
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }
    /**
     * 判断会话消息是否需要显示时间。
     *
     * @param lastMessageTime 上一条消息时间
     * @param currentMessageTime 当前消息时间
     * @return true 表示应显示会话时间
     */
    private boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        // With no earlier message (0 or less), the time is always shown.
        if (lastMessageTime <= 0) {
            return true;
        }
        // The time is shown when two messages are more than 5 minutes apart, in either order.
        return Math.abs(currentMessageTime - lastMessageTime) > 300_000;
    }

    /**
     * 构建媒体消息文本。
     *
     * @param messageType 消息类型
     * @return 消息类型展示文本
     */
    private String getMessageTypeLabel(int messageType) {
        // Unknown types give an empty label.
        if (messageType == 1) {
            return "[Image]";
        }
        if (messageType == 2) {
            return "[Voice]";
        }
        if (messageType == 3) {
            return "[Video]";
        }
        if (messageType == 4) {
            return "[Gift]";
        }
        if (messageType == 5) {
            return "[Call]";
        }
        return "";
    }

    /**
     * 格式化财富值展示文本。
     *
     * @param value 财富值
     * @return 财富值展示文本
     */
    public static String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values show as "0".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            // The division is in double. 1500 gives "1.5k" and 2500000 gives "2.5m".
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 校验昵称格式是否合法。
     *
     * @param nickname 待校验昵称
     * @return true 表示昵称合法
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        // Length is measured after trimming. The nickname must be 2 to 16 ASCII letters, digits or
        // underscores, so inner spaces fail but outer ones are ignored.
        String value = nickname.trim();
        return value.length() >= 2
                && value.length() <= 16
                && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * 更新点赞数量。
     *
     * @param currentCount 当前点赞数
     * @param liked true 表示点赞，false 表示取消点赞
     * @return 更新后的点赞数
     */
    protected int updatePraiseCount(int currentCount, boolean liked) {
        // Removing a like never drops the count below 0.
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 校验音频录制时长。
     *
     * @param durationMillis 当前录制时长，单位毫秒
     * @return true 表示时长满足发送要求
     */
    private boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive: 2 to 30 seconds.
        return durationMillis >= 2000 && durationMillis <= 30000;
    }

    /**
     * 判断是否还有更多数据。
     *
     * @param currentCount 当前数量
     * @param totalCount 数量阈值
     * @return true 表示阈值大于 0 且当前数量未达到阈值
     */
    public static boolean hasMoreData(int currentCount, int totalCount) {
        // Returns true only while the count is below a positive threshold. A threshold of 0 or less
        // always gives false.
        return totalCount > 0 && currentCount < totalCount;
    }

    /**
     * 判断金币余额是否足够。
     *
     * @param balance 当前金币余额
     * @param giftCount 礼物数量
     * @param giftPrice 礼物单价
     * @return true 表示金币余额足够
     */
    protected boolean isBalanceEnough(long balance, int giftCount, int giftPrice) {
        // The product is computed in long so it does not wrap. Unlike getGiftCoinCost, count and
        // price are not clamped here.
        return balance >= ((long) giftCount * giftPrice);
    }
}
