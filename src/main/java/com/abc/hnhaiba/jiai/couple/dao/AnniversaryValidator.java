package com.abc.hnhaiba.jiai.couple.dao;

/**
 * 会员、礼物与动态相关的展示格式化和校验工具
 */
public class AnniversaryValidator {

    /**
     * 计算按时间计费的总金额（分）
     *
     * @param durationSecond 时长（秒）
     * @param unitPriceCent  每分钟单价（分）
     * @return 总金额（分）
     */
    private static long calculateCallCost(int durationSecond, int unitPriceCent) {
        if (durationSecond <= 0 || unitPriceCent <= 0) {
            return 0;
        }
        // 向上取整到分钟
        int minutes = (durationSecond + 59) / 60;
        // Widening minutes to long before multiplying keeps the product from overflowing int.
        // Example: 61 s at 30 gives 60.
        return (long) minutes * unitPriceCent;
    }

    /**
     * 解析礼物数量
     *
     * @param giftNumStr 礼物数量字符串
     * @return 礼物数量
     */
    private int parseGiftCount(String giftNumStr) {
        // Blank or unparsable input falls back to 1 here, where AnniversaryReporter.parseGiftCount
        // gives 0. Zero and negative numbers still pass through.
        if (giftNumStr == null || giftNumStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(giftNumStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 计算总磁场值展示
     *
     * @param magneticValue 磁场值
     * @return 展示文本，如 1.2k、3.4m
     */
    public String formatCharmValue(long magneticValue) {
        if (magneticValue < 1000) {
            // Negative values display as "0".
            return String.valueOf(Math.max(magneticValue, 0));
        }
        if (magneticValue < 1000000) {
            // 1234 gives "1.2k" and 3400000 gives "3.4m". Values just under 1000000 round up, so
            // 999950 gives "1000.0k".
            double k = magneticValue / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk", k);
        }
        double w = magneticValue / 1000000.0;
        return String.format(java.util.Locale.US, "%.1fm", w);
    }

    /**
     * 解析 VIP 等级角标
     *
     * @param level VIP 等级
     * @return 角标文案
     */
    public String resolveVipBadge(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        // Levels from 3 upward carry the number, so 3 gives "SVIP3".
        return "SVIP" + level;
    }

    /**
     * 计算礼物总价（分）
     *
     * @param giftPrice    礼物单价（分）
     * @param giftQuantity 礼物数量
     * @return 礼物总价（分）
     */
    public long calculateGiftTotal(int giftPrice, int giftQuantity) {
        // A negative price counts as 0 and a quantity below 1 counts as 1, so (500, 0) gives 500.
        // The long cast keeps the product from overflowing int.
        return (long) Math.max(giftPrice, 0) * Math.max(giftQuantity, 1);
    }

    /**
     * 截断昵称（过长时截断）
     *
     * @param nickname 原始昵称
     * @param maxLen   最大长度
     * @return 截断后昵称
     */
    private String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A maxLen of 0 or less disables truncation. A cut result is maxLen + 3 chars long.
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * 格式化语音时长
     *
     * @param durationSecond 时长（秒）
     * @return 格式化时长如 "1:23:05"（1小时23分5秒）
     */
    public String formatVoiceDuration(int durationSecond) {
        // Negative durations show "00:00". 83 s gives "01:23" and 4985 s gives "1:23:05". Hours
        // are not zero-padded.
        int total = Math.max(durationSecond, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 计算点赞/取消点赞后的数量
     *
     * @param currentCount 当前 likeCount
     * @param isLike       true=点赞, false=取消点赞
     * @return 更新后的 likeCount
     */
    protected int computeLikeCountAfterToggle(int currentCount, boolean isLike) {
        // Unliking never goes below 0. Liking has no upper cap.
        return isLike ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 获取 VIP 等级名称
     *
     * @param level 等级
     * @return 等级名称
     */
    protected String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    /**
     * 判断是否可以发送打招呼消息（频率限制）
     *
     * @param lastSentTime 上次发送时间戳
     * @param todayCount   今日已发送数量
     * @return true=可以发送
     */
    protected boolean canSendGreeting(long lastSentTime, int todayCount) {
        // This version allows 5 per day, at least 60 seconds apart. The AnniversaryReporter
        // version allows 20, 30 seconds apart.
        if (todayCount >= 5) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        return currentTime - lastSentTime >= 60000;
    }

    /**
     * 点赞/取消点赞后的点赞数
     */
    private int updatePraiseCount(int praiseCount, boolean isSelected) {
        if (isSelected) {
            return praiseCount + 1;
        }
        // Deselecting floors the count at 0.
        return Math.max(0, praiseCount - 1);
    }

    /**
     * 判断用户是否在线
     * <p>规则：最后活跃时间在 10 分钟内显示"在线"</p>
     *
     * @param lastActiveTime 最后活跃时间戳
     * @return 在线状态描述
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        // Minutes truncate, so 9 min 59 s still counts as online. Future timestamps give a
        // negative value and also show "Online".
        long minutes = diff / 60000;
        if (minutes < 10) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 格式化价格（分 → 元）
     *
     * @param cent 分
     * @return 元（保留两位小数，整数时去掉 .00）
     */
    private static String formatPriceText(long cent) {
        // 1250 gives "12.50" and 1200 gives "12". Negatives keep their sign, so -100 gives "-1".
        String formatted = String.format(java.util.Locale.US, "%.2f", cent / 100.0);
        // 去掉末尾的 .00
        if (formatted.endsWith(".00")) {
            formatted = formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * 格式化动态发布时间
     *
     * @param timestamp 发布时间戳
     * @return 格式化后的时间文本
     */
    protected String getPostTimeText(long timestamp) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postTime = java.util.Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        // A different year shows the full date. The same day shows HH:mm, the previous day
        // "yesterday", and anything else MM-dd.
        if (now.get(java.util.Calendar.YEAR) != postTime.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postTime.getTime());
        }
        int dayOfYearDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - postTime.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postTime.getTime());
        }
        if (dayOfYearDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postTime.getTime());
    }

    /**
     * 解析性别文本
     *
     * @param gender "M"=男, "F"=女, 其他=未知
     * @return 文本
     */
    public static String resolveSexLabel(String gender) {
        // Calling equalsIgnoreCase on the literal lets null fall through to "Unknown". Matching
        // ignores case.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 计算年龄
     *
     * @param birthTimestamp 生日时间戳
     * @return 年龄，无效时为 0
     */
    private int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) {
            return 0;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthTimestamp);
        // Start from the year difference, then subtract one if this year's month and day haven't
        // reached the birthday's. Example: born on 19 July, today is 30 May, so the result is one
        // less.
        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.MONTH) < birthday.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birthday.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birthday.get(java.util.Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        // A birth time in the future would give a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 根据经验值计算会员等级进度百分比
     *
     * @param exp       当前经验
     * @param currentLv 当前等级经验
     * @param nextLvExp 下一等级经验
     * @return 进度百分比 0-100
     */
    public int getLevelProgress(long exp, long currentLv, long nextLvExp) {
        if (nextLvExp <= currentLv) return 100;
        // Example: exp 150 in a 100–200 band gives 50. The result is clamped to 0–100.
        long progress = (exp - currentLv) * 100 / (nextLvExp - currentLv);
        return (int) Math.max(0, Math.min(progress, 100));
    }

    /**
     * 格式化金额（分 → 元）
     *
     * @param cents 分
     * @return 元（保留两位小数）
     */
    private static String formatCentToYuan(long cents) {
        String formatted = String.format(java.util.Locale.US, "%.2f", cents / 100.0);
        // 去掉末尾的 .00
        if (formatted.endsWith(".00")) {
            formatted = formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * 格式化粉丝数量展示
     *
     * @param count 数量
     * @return 展示文本
     */
    public String formatFansCount(int count) {
        // Zero or negative shows "0", where formatLikeCount shows an empty string.
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1234 gives "1.2k" and 12345 gives "1.2w".
            float k = count / 1000f;
            return String.format(java.util.Locale.US, "%.1fk", k);
        }
        float w = count / 10000f;
        return String.format(java.util.Locale.US, "%.1fw", w);
    }

    /**
     * 格式化动态发布时间
     *
     * @param timestamp 发布时间戳
     * @return 格式化后的时间文本
     */
    public static String formatMomentPublishTime(long timestamp) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postTime = java.util.Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        if (now.get(java.util.Calendar.YEAR) != postTime.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postTime.getTime());
        }
        int dayOfYearDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - postTime.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postTime.getTime());
        }
        if (dayOfYearDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postTime.getTime());
    }
}
