package com.abc.hnhaiba.jiai.habit.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用辅助方法集合。
 */
public class MemoryReporter {

    /**
     * 昵称合法性校验
     * @param nickname 昵称
     * @return 合法返回 true
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        // Trimming first means surrounding spaces are neither counted nor rejected, so "  ab_1 "
        // passes; an all-space name trims to empty and fails.
        String trimmed = nickname.trim();
        // 昵称长度 1-16 位，仅支持字母数字下划线
        return trimmed.length() >= 1 && trimmed.length() <= 16
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 星座映射
     * 根据月份和日期计算星座。
     * @param month 用户生日月份
     * @param day 用户生日日期
     * @return 星座名称字符串
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // 各月的星座分界日，达到分界日后进入下一个星座
        int[] lastDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Index month - 1 is the sign that runs up to this month's cut-off day, e.g. Mar 10 gives
        // index 2, Pisces.
        int signIndex = month - 1;
        if (day >= lastDay[signIndex]) {
            // On or after the month's cut-off day the next sign applies; month % 12 wraps December
            // to index 0, so Dec 22 gives Capricorn and Jan 20 gives Aquarius.
            signIndex = month % 12;
        }
        return signs[signIndex];
    }

    /**
     * 性别标签映射
     * 将性别代码转换为对应的描述文本。
     * @param gender 性别代码 ("M", "F")
     * @return 性别描述
     */
    public static String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * 消息可撤回时限判断
     * 根据系统时间和消息发送时间校验是否在允许撤回的时间之内。
     * @param sendTime 消息发送时间戳
     * @return 可撤回返回 true
     */
    protected boolean isMessageRecallable(long sendTime) {
        // A zero or negative send time is never recallable. A send time later than now gives a
        // negative gap, which passes the five-minute test.
        if (sendTime <= 0) return false;
        // 5分钟之内可撤回
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    /**
     * VIP 等级文本（静态辅助方法）
     * 根据 VIP 等级数字转换成对应的名称描述。
     * @param level VIP等级
     * @return 名称文本
     */
    private static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * 通话时长格式化
     * 将通话秒数转换为 "时:分:秒" 或 "分:秒" 格式。
     * @param seconds 通话总秒数
     * @return 格式化文本
     */
    protected String formatCallDuration(int seconds) {
        if (seconds < 0) seconds = 0;
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        // 3725 s gives 1:02:05. Below one hour the hour part is dropped, so 125 s gives 02:05.
        int remaining = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remaining);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remaining);
    }

    /**
     * 图片显示尺寸转换
     * 根据传入的目标显示宽度生成七牛图片处理 URL 的压缩参数。
     * @param imgUrl 原始图片URL
     * @param width 期望展示宽度
     * @return 携带处理参数的图片URL
     */
    private String appendImageResizeParam(String imgUrl, int width) {
        if (imgUrl == null || imgUrl.isEmpty() || width <= 0) return imgUrl;
        // 拼接七牛指定宽度的缩放参数
        return imgUrl + (imgUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    /**
     * 会员到期时间格式化
     * 将时间戳格式化为 "yyyy/MM/dd" 的文本。
     * @param expireTime 到期毫秒时间戳
     * @return 格式化时间文字
     */
    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // A new formatter is built on each call. It uses the default locale and time zone.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + fmt.format(new Date(expireTime));
    }

    /**
     * 验证码校验
     * @param code 验证码输入
     * @return 合法返回 true
     */
    public boolean isValidVerifyCode(String code) {
        // Exactly 4 characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 4) {
            return false;
        }
        // 验证码必须是纯数字
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 资料完成度
     * 综合昵称、头像、简介和相册信息完整度返回分数。
     * @param nickname 昵称
     * @param avatarUrl 头像URL
     * @param bio 个性签名（简介）
     * @param galleryCount 相册照片数量
     * @return 完成度百分比 (0-100)
     */
    public int calculateProfileCompletion(String nickname, String avatarUrl, String bio, int galleryCount) {
        int score = 0;
        // The nickname is not trimmed here, unlike avatar and bio, so a nickname made only of
        // spaces still scores 30.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // 相册图片每张加5分，最多30分
        score += Math.min(galleryCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 钱包金额格式化
     * 将较大的 coin 数值以 k / m 单位缩写显示。
     * @param coin 钱包内实际金币或余额值
     * @return 缩写后的文本
     */
    private static String formatWealthValue(long coin) {
        // Negative values show as "0". 12_345 gives "12.3k" and 2_500_000 gives "2.5m", rounded to
        // one decimal.
        if (coin < 1_000) return String.valueOf(Math.max(coin, 0));
        if (coin < 1_000_000) {
            double k = coin / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = coin / 1000000.0;
        return String.format(Locale.US, "%.1fm", m);
    }

    /**
     * 比较是否需要显示聊天时间戳
     * 根据上一条与当前消息的时间差，决定是否在聊天界面中显示一个时间戳标签。
     * @param previousSendTime 上一条消息时间戳
     * @param currentSendTime 当前消息时间戳
     * @return 需要显示时间条幅返回 true
     */
    private static boolean shouldShowTimeDivider(long previousSendTime, long currentSendTime) {
        // With no earlier message, a divider is always shown.
        if (previousSendTime <= 0) return true;
        // 当距离上次消息超过 3 分钟间隔时，显示时间戳
        final long intervalMs = 3 * 60 * 1000;
        // abs makes argument order irrelevant. A gap of exactly 3 minutes does not show a divider.
        return Math.abs(currentSendTime - previousSendTime) > intervalMs;
    }

    /**
     * 亲密值计算等级
     * 将亲密总积分转化为对应的亲密度段位。
     * @param intimacy 亲密度积分
     * @return 亲密等级 (0, 1, 2, 3, 4, 5)
     */
    public static int getIntimacyLevel(int intimacy) {
        int level = 0;
        int[] thresholds = {10, 90, 211, 520, 1314}; // 各等级所需最低亲密值
        // Thresholds ascend, and the loop stops at the first one not reached. For example, 211
        // gives level 3 and 9 gives 0.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * 从正文文本中提取话题标签 (#话题)
     * 使用正则表达式匹配以 # 开头的有效关键字。
     * @param content 帖子或动态文案内容
     * @return 提取出的话题词组列表
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        // 匹配以 # 开头直到遇到空格或非法字符的文字
        Pattern pat = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pat.matcher(content);
        List<String> topics = new ArrayList<>();
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /**
     * 未读消息数字格式化为 "99+"
     * 将消息未读数转为易理解的文字或字符串。
     * @param unreadCount 未读数量数字
     * @return 显示文本
     */
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * 折扣价格计算
     * 将原价乘以对应的折扣比例得到折后价格。
     * @param originalPrice 原价
     * @param discountRate 折扣比例 (0-100)
     * @return 折后价格
     */
    public int calculateDiscountPrice(int originalPrice, int discountRate) {
        int rate = Math.max(0, Math.min(100, discountRate));
        // The rate is clamped to 0-100, and multiplying before dividing keeps precision; the
        // integer result truncates, e.g. 999 at 85 gives 849.
        return originalPrice * rate / 100;
    }

    /**
     * 距离计算格式化
     * 将浮点型的绝对米数格式化为 "xxxm" 或带一位小数的 "xx.xkm"。
     * @param distanceMeters 绝对米数
     * @return 易读的文本
     */
    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // The cast truncates, so 999.9 gives "999m". At 1000 and above one decimal is kept, so
        // 1500 gives "1.5km".
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        double km = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * 分页拉取下一页游标
     * 计算下一页请求的起始偏移量。
     * @param currentOffset 之前已拉取的偏移量
     * @param pageSize 每页数量
     * @return 下一页所需的新起点游标
     */
    private static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 判断是否可以触发加载更多
     * 上一页返回的条数不少于每页数量时，认为还有下一页数据。
     * @param lastPageCount 上一页返回的条目数
     * @param pageSize 每页数量
     * @return 还能拉取更多
     */
    public static boolean canLoadMore(int lastPageCount, int pageSize) {
        // A full page means more may follow. A non-positive page size always means no more.
        return pageSize > 0 && lastPageCount >= pageSize;
    }

    /**
     * 录音时长校验
     * 验证录音时长是否位于支持的区间（1s-60s）。
     * @param recordDuration 当前录音历时毫秒
     * @return 符合规范返回 true
     */
    public boolean checkRecordDuration(long recordDuration) {
        // 支持的标准录音段落：1秒到1分钟
        return recordDuration >= 1000L && recordDuration <= 60000L;
    }
}
