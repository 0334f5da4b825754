package com.abc.hnhaiba.jiai.habit.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 功能：打招呼、资料展示辅助方法
 *
 */
public class TraceController {

    /**
     * 功能：判断是否显示时间分隔线
     * @param preTime 之前的时间
     * @param postTime 以后时间
     *
     * @return true 表示需要显示
     */
    protected boolean shouldShowTimeDivider(long preTime, long postTime) {
        if (preTime <= 0) {
            return true;
        }

        // Only a gap of strictly more than 10 minutes shows a divider. A non-positive preTime
        // always shows one.
        return Math.abs(postTime - preTime) > 10 * 60 * 1000;
    }

    /**
     * 根据总收入和月份数计算月均收入文本。
     * @param allMoney 总收入
     * @param month 月份数
     * @return 月均展示文本
     */
    public String calculateMonthlyAverage(int allMoney, int month) {
        if (month <= 0) return "0";
        float value = (float) allMoney / month;
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * 校验动态发布内容长度；内容为空时需至少有一张图片。
     * @param content 帖子内容
     * @param imageCount 图片数量
     * @return true 表示满足条件，false 表示不满足
     */
    public boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Text is counted after trimming. Empty text needs at least one image, and text up to 200
        // characters needs none.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 200;
    }

    /**
     * 将分为单位的金额转换为元。
     * @param amount 金额（分为单位）
     * @return 金额文本
     */
    private String formatCentToYuan(long amount) {
        String value = String.format(Locale.US, "%.2f", amount / 100.0);
        // Only whole amounts lose their decimals. 1200 gives "12", while 1250 stays "12.50".
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * 获取最后一个消息摘要
     * @param content 聊天内容
     *
     * @return 处理结果
     */
    public static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        content = content.replace("\n", " ").trim();
        // The output is at most 23 characters plus "...".
        if (content.length() > 23) {
            return content.substring(0, 23) + "...";
        }
        return content;
    }

    /**
     * 根据 VIP 到期时间戳格式化到期日期。
     * @param vipExpireDate 会员过期时间戳
     * @return 会员到期日期
     */
    private String formatVipExpireDate(long vipExpireDate) {
        if (vipExpireDate <= 0) return "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(vipExpireDate));
    }

    /**
     * 根据当前值和起止值计算进度百分比，结果限制在 0-100。
     *
     * @param currentTimes 当前值
     * @param levelStart 开始
     * @param levelEnd 结束
     * @return 等级进度百分比
     */
    public int getLevelProgress(long currentTimes, long levelStart, long levelEnd) {
        // An empty or reversed range counts as complete, which also avoids dividing by zero.
        if (levelEnd <= levelStart) return 100;
        // For example, 150 between 100 and 300 gives 25. Values outside the range are clamped to 0
        // or 100.
        long progress = (currentTimes - levelStart) * 100 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 判断聊天 ID 是否属于系统通知或官方账号。
     * @param chatId 消息会话编号
     * @return true 表示满足条件，false 表示不满足
     */
    public boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) return false;
        // Here the prefix is "official_". Null or empty input returns false.
        return chatId.startsWith("official_") || "8888".equals(chatId);
    }

    /**
     * 解析用户性别标签，无法识别时返回未知文本。
     *
     * @param gender 用户性别
     * @return 性别标签
     */
    public static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * 将通话秒数格式化为分秒或时分秒文本。
     * @param secs 通话时长
     * @return 通话时长文本
     */
    public String formatCallDuration(int secs) {
        secs = Math.max(secs, 0);
        int h = secs / 3600;
        int m = (secs % 3600) / 60;
        int s = secs % 60;
        // For example, 3725 gives "1:02:05". Negative durations show as 00:00.
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * 校验手机号格式。
     * @param mphoneNumber 手机号
     * @return 处理结果
     */
    private boolean checkMobileNumber(String mphoneNumber) {
        return mphoneNumber != null && mphoneNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * 计算平均月收入文本。
     * @param mallIncome 总收入
     * @param mmonth 月份数
     * @return 月均展示文本
     */
    public static String getAveragePerMonth(int mallIncome, int mmonth) {
        if (mmonth <= 0) return "0";
        float value = (float) mallIncome / mmonth;
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * 对手机号中间 4 位进行脱敏展示。
     * @param mphoneNumber 手机号
     * @return 手机号文本
     */
    public static String maskPhoneNumber(String mphoneNumber) {
        if (mphoneNumber == null || mphoneNumber.length() < 7) return mphoneNumber;
        return mphoneNumber.substring(0, 3) + "****" + mphoneNumber.substring(mphoneNumber.length() - 4);
    }

    /**
     * 功能：距离
     * @param meters 距离（米）
     *
     * @return 距离文本，不足 1000 米按米展示，否则按公里展示
     */
    private String formatDistance(double meters) {
        if (meters < 0) return "";
        // The cast truncates, so 999.9 shows "999m". 1500 gives "1.5km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }


    /**
     * 判断当前是否可以继续打招呼，限制次数和最小间隔时间。
     * @param mlastGreet 上次打招呼时间
     * @param mgreetCount 已打招呼次数
     * @return true 表示满足条件，false 表示不满足
     */
    public boolean isGreetCooldownFinished(long mlastGreet, int mgreetCount) {
        // The limit of 20 is checked before the 30-second interval.
        if (mgreetCount >= 20) return false;
        return (System.currentTimeMillis() - mlastGreet) >= 30 * 1000;
    }

    /**
     * 计算下一页偏移量，偏移量和加载数量都按非负值处理。
     * @param offset 分页偏移量
     * @param loadedCount 当前已加载数量
     * @return 计算后的偏移量
     */
    private static int calculateNextOffset(int offset, int loadedCount) {
        int safeOffset = Math.max(offset, 0);
        int safeLoadedCount = Math.max(loadedCount, 0);
        return safeOffset + safeLoadedCount;
    }

    /**
     * 校验手机号格式。
     * @param mphoneNumber 手机号
     * @return true 表示满足条件，false 表示不满足
     */
    public static boolean isValidPhone(String mphoneNumber) {
        return mphoneNumber != null && mphoneNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * 功能：获取在线状态文本
     * @param lastPlayDt 最后活跃时间戳
     *
     * @return 在线状态文本
     */
    private static String getOnlineStatusText(long lastPlayDt) {
        long diffMinutes = (System.currentTimeMillis() - lastPlayDt) / 60000;
        // The Online window here is 3 minutes.
        if (diffMinutes < 3) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 1440) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 将访客数量按千或万单位格式化。
     * @param count 访客数量
     * @return 处理结果
     */
    private static String formatVisitorCount(int count) {
        // Zero and negatives show "0" here, not "".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 根据本次返回数量和分页大小判断是否还可以继续加载，返回满一页时认为还有更多。
     * @param receivedCount 本次返回数量
     * @param pageSize 分页大小
     * @return true 表示满足条件，false 表示不满足
     */
    private static boolean canLoadMore(int receivedCount, int pageSize) {
        // A full page means more may follow. A non-positive page size stops loading.
        return pageSize > 0 && receivedCount >= pageSize;
    }
}
