package com.abc.hnhaiba.jiai.memory.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 展现逻辑层
 * 处理时间、数量、价格等数据的展示格式与校验规则
 */
public class PromisePresenter {

    /**
     * 根据生日时间戳计算年龄
     * 此方法会根据用户的生日，计算出用户当前的实际年龄
     *
     * @param birthday 生日时间戳
     * @return 用户计算出的年龄
     */
    protected int getAgeFromBirthday(long birthday) {
        // 如果生日时间戳小于等于 0，表示生日无效或未设置，返回年龄 0
        if (birthday <= 0) return 0;
        // 获取当前日期的日历实例
        Calendar birthCal = Calendar.getInstance();
        // 获取指定的生日日历实例
        Calendar birthDayCal = Calendar.getInstance();
        // 将生日日历设置为指定的生日时间戳
        birthDayCal.setTimeInMillis(birthday);

        // 计算今年与生日年份的年份差
        int age = birthCal.get(Calendar.YEAR) - birthDayCal.get(Calendar.YEAR);

        // 如果今天的月日早于生日的月日，说明今年生日还没到，因此年龄减 1
        if (birthCal.get(Calendar.MONTH) < birthDayCal.get(Calendar.MONTH)
                || (birthCal.get(Calendar.MONTH) == birthDayCal.get(Calendar.MONTH)
                && birthCal.get(Calendar.DAY_OF_MONTH) < birthDayCal.get(Calendar.DAY_OF_MONTH))) {
            // A birthday set in the future gives a negative year difference here; the clamp below
            // turns it into 0.
            age--;
        }
        // 返回计算出的年龄，确保不能小于 0
        return Math.max(age, 0);
    }

    /**
     * 格式化并返回聊天消息列表中最后一条消息的相对时间展示
     * 此方法会根据时间差，返回如 "just now"、"X min ago"、"X h ago" 或具体日期等文本格式
     *
     * @param timestamp 消息最后一次发送的时间戳
     * @return 相对时间的文本描述
     */
    public static String getChatTimeLabel(long timestamp) {
        // 计算当前时间与消息最后一次发送时间的差值（毫秒）
        long diff = System.currentTimeMillis() - timestamp;
        // 如果差值小于 1 分钟（60000ms），则视作“刚刚”
        if (diff < 60000) return "just now";
        // 如果差值小于 1 小时（3600000ms），则显示多少分钟前
        if (diff < 3600000) return (diff / 60000) + " min ago";
        // 如果差值小于 1 天（86400000ms），则显示多少小时前
        if (diff < 86400000) return (diff / 3600000) + " h ago";

        // 对于超过一天的时间，按照 "MM/dd HH:mm" 格式显示完整的日期
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        // 格式化时间戳为日期字符串并返回
        return sdf.format(new Date(timestamp));
    }

    /**
     * 根据距离米数获取列表卡片中用户距离展示文本
     * 此方法会根据距离大小，将其转换为米（m）或千米（km）单位的文本格式
     *
     * @param distance 用户距离（单位为米）
     * @return 距离文本
     */
    protected String getDistanceText(double distance) {
        // 如果距离小于 0，表示距离无效或未知，返回空字符串
        if (distance < 0) return "";
        // 如果距离小于 1000 米，则直接显示整数米数
        if (distance < 1000) return (int) distance + "m";
        // 如果距离大于等于 1000 米，将其转换为千米并保留一位小数显示
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    /**
     * 计算月均值文本
     * 用总数除以月数，保留一位小数
     *
     * @param praiseCount 总数
     * @param months 月数
     * @return 月均值文本，月数不大于 0 时返回 "0"
     */
    private static String getAveragePerMonth(int praiseCount, int months) {
        // 月数不大于 0 时直接返回 "0"，避免除以 0
        if (months <= 0) return "0";
        // The cast to float before dividing keeps the fraction: 7 and 2 give "3.5", not "3".
        // Locale.US keeps the decimal point a dot.
        return String.format(Locale.US, "%.1f", (float) praiseCount / months);
    }

    /**
     * 计算个人资料的完整度百分比
     * 通过检查昵称、头像、个人简介以及图册照片数量等条件计算当前完成度 (最多 100%)
     *
     * @param nickname 用户昵称
     * @param avatarUrl 头像 URL
     * @param bio 个人简介
     * @param photoCount 存储的图册照片数量
     * @return 资料完整度百分比 (0-100)
     */
    private int calculateProfileCompletion(String nickname, String avatarUrl, String bio, int photoCount) {
        // 初始完整度为 0%
        int completion = 0;
        // 如果昵称不为空，增加基础分 30%
        if (nickname != null && !nickname.isEmpty()) completion += 30;
        // 如果头像 URL 不为空且不仅是空格，增加 20%
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) completion += 20;
        // 如果个人简介不为空且不仅是空格，增加 20%
        if (bio != null && !bio.trim().isEmpty()) completion += 20;
        // 根据照片数量增加相应的完整度（最高 6 张合计 30%）
        completion += Math.min(photoCount, 6) * 5;
        // 返回计算出的总完整度，最大不超过 100%
        return Math.min(completion, 100);
    }

    /**
     * 判断动态内容是否合规（内容非空或有图片）
     * 校验用户发送的动态内容和图片情况
     *
     * @param content 动态文本内容
     * @param imageCount 图片数量
     * @return 内容是否合规
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        // 防御处理：对可能为 null 的文本内容进行处理
        String safeContent = (content == null ? "" : content.trim());

        // 文本为空时，至少需要有一张图片
        if (safeContent.isEmpty()) return imageCount > 0;

        // 动态文字内容长度不能超过 300 字，否则返回 false
        if (safeContent.length() > 300) return false;

        // 内容符合展示要求
        return true;
    }

    /**
     * 计算通话费用
     * 根据通话时长和每分钟单价计算所需费用，通话时长不足一分钟按 1 分钟计算
     *
     * @param durationSeconds 通话时长（秒）
     * @param pricePerMinute 每分钟单价
     * @return 通话所需总费用
     */
    private long calculateCallCost(int durationSeconds, int pricePerMinute) {
        // 如果时长或单价小于等于 0，费用为 0
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // 向上取整到分钟（不足一分钟计一分钟）
        int minutes = (durationSeconds + 59) / 60;
        // 返回通话总费用
        return (long) minutes * pricePerMinute;
    }

    /**
     * 根据性别码解析对应的性别描述
     * 将性别标识（M/F）转换为描述性文字
     *
     * @param sex 用户性别代码 (M/F)
     * @return 对应的性别展示字符串
     */
    private String resolveSexLabel(String sex) {
        // 如果性别是男性 (M/m)，则展示为 "Male"
        if ("M".equalsIgnoreCase(sex)) return "Male";
        // 如果性别是女性 (F/f)，则展示为 "Female"
        if ("F".equalsIgnoreCase(sex)) return "Female";
        // 其他情况（未知或空）展示为 "Unknown"
        return "Unknown";
    }

    /**
     * 判断是否展现 VIP 即将到期的续费提醒
     *
     * @param expireTime VIP过期的时间戳
     * @return 是否在 24h 内过期
     */
    private static boolean shouldShowRenewTip(long expireTime) {
        // 计算VIP到期时间距离当前时间的剩余毫秒数
        long remaining = expireTime - System.currentTimeMillis();
        // 24小时(86400000ms)内才进行提示(需提示且未过期)
        return remaining > 0 && remaining <= 86400000;
    }

    /**
     * 构建通知消息展示内容
     * 如果通知内容过长，则进行截取，并在末尾添加省略号
     *
     * @param msg 原始通知内容
     * @return 格式化后的通知内容
     */
    public String buildNotificationContent(String msg) {
        // 如果传入的消息为空，返回空字符串
        if (msg == null) return "";

        // 处理换行符并移除消息首尾多余的空白字符
        String safeStr = msg.replace("\n", " ").trim();

        // 如果字符串长度大于 31，截取前 31 个字符并在后面添加省略号
        if (safeStr.length() > 31) {
            // The cut is at 31 characters plus "...", so the result is at most 34 characters;
            // exactly 31 is returned whole.
            return safeStr.substring(0, 31) + "...";
        }

        // 返回处理后的安全字符串
        return safeStr;
    }

    /**
     * 格式化动态帖子的发布时间
     * 按照年、月、日、时、分展示发布时间戳
     *
     * @param timestamp 发布时间戳 (毫秒级)
     * @return 格式化后的时间字符串 (如 "HH:mm", "yesterday", "MM-dd" 或 "yyyy-MM-dd")
     */
    public static String getPostTimeText(long timestamp) {
        // 实例化当前时间的日历对象
        Calendar nowCal = Calendar.getInstance();
        // 实例化动态发布时间的日历对象，并传入时间戳
        Calendar postCal = Calendar.getInstance();
        // The calendar day comes from the default time zone, so the same timestamp can fall on
        // different days on different devices.
        postCal.setTimeInMillis(timestamp);

        // 判断是否在同一年中
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            // 如果不是同一年，展示年份、月份和日期 (yyyy-MM-dd)
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // A year change always shows the full date, so a post from 31 Dec seen on 1 Jan shows
            // "yyyy-MM-dd", not "yesterday".
            return sdf.format(postCal.getTime());
        }

        // 判断是否在同一天中
        int dayOfYearDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        // The day-of-year difference is compared only within the same year. A later timestamp in
        // this year gives a negative diff and falls to the "MM-dd" branch.
        if (dayOfYearDiff == 0) {
            // 如果是同一天，只显示时间 (HH:mm)
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (dayOfYearDiff == 1) {
            // 如果相差一天，显示 "yesterday" 文案
            return "yesterday";
        } else {
            // 否则显示月份和日期 (MM-dd)
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    /**
     * 解析亲密等级值
     * 根据积分计算亲密度的等级 (0到5级)
     *
     * @param closeScore 亲密度积分
     * @return 亲密度的级别
     */
    private int resolveClosenessLevel(int closeScore) {
        // Thresholds rise, so each one reached adds a level from 0 to 5; 300 gives 3 here. The
        // middle thresholds differ from the other closeness methods, so 70 gives 1 here but 2 in
        // PromiseController.
        int[] thresholds = {10, 71, 283, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            if (closeScore >= t) level++;
        }
        return level;
    }

    /**
     * 格式化获取点赞或喜欢的数量文本
     *
     * @param count 点赞数量
     * @return 格式化后的点赞数量文本
     */
    public String getPraiseText(int count) {
        // 如果点赞数量小于或等于 0，返回 "0"
        if (count <= 0) return "0";
        // 如果点赞数量小于 1000，直接返回数字
        if (count < 1000) return String.valueOf(count);
        // 如果点赞数量在 1000 至 9999 之间，转换为千为单位的文本（保留一位小数）
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // 如果点赞数量大于等于 10000，转换为万为单位的文本（保留一位小数）
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 价格文本展示 (分转元)
     *
     * @param priceCent 商品价格 (单位: 分)
     * @return 展示用的文本价格 (例如: "18.5" 或 "32")
     */
    public String formatPriceText(long priceCent) {
        // 将以分为单位的商品价格转换为元，保留两位小数
        String yuanPrice = String.format(Locale.US, "%.2f", priceCent / 100.0);
        // 如果最后两位是 00（即整数元），将其去除（如 "32.00" 直接变成 "32"）
        if (yuanPrice.endsWith(".00")) {
            // 3200 gives "32". 1850 gives "18.50", because only an exact ".00" is removed.
            return yuanPrice.substring(0, yuanPrice.length() - 3);
        }
        // 返回转换后的价格字符串
        return yuanPrice;
    }

    /**
     * 格式化动态的发布时间戳
     * 将发布时间转换为常见的时间描述，例如："HH:mm"，"yesterday"，或"MM-dd"
     *
     * @param timestamp 动态发布的毫秒时间戳
     * @return 格式化后的时间描述字符
     */
    private static String formatMomentPublishTime(long timestamp) {
        // 获取当前日历时间
        Calendar now = Calendar.getInstance();
        // 获取动态发布时间日历
        Calendar target = Calendar.getInstance();
        // The calendar fields use the default time zone.
        target.setTimeInMillis(timestamp);

        // 如果年份不一致（为跨年的动态），使用完整的“yyyy-MM-dd”日期格式
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // A year change always shows the full date, even one calendar day apart, as on 31 Dec
            // to 1 Jan.
            return sdf.format(target.getTime());
        }

        // 计算当前日期与发布日期在一年中的天数差
        int diff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        // A later timestamp in the same year makes diff negative and shows "MM-dd".
        if (diff == 0) {
            // 同一天，显示具体的小时和分钟“HH:mm”
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (diff == 1) {
            // 相隔一天的判定为昨日发送
            return "yesterday";
        } else {
            // 其余情况，通常在同一年但不同天，显示“MM-dd”
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    /**
     * 根据消息类型返回对应的消息类型标签
     *
     * @param msgType 消息类型，用于判断消息的种类
     * @return 对应消息类型的标签，如"[Image]"、"[Voice]"、"[Video]"等
     */
    protected String getMessageTypeLabel(int msgType) {
        // 根据不同的消息类型返回对应的标签
        switch (msgType) {
            // Types 1 to 5 map to bracketed labels. Any other code, including 0, gives the empty
            // label.
            case 1:
                return "[Image]";  // 图片消息标签
            case 2:
                return "[Voice]";  // 声音消息标签
            case 3:
                return "[Video]";  // 视频消息标签
            case 4:
                return "[Gift]";   // 礼物消息标签
            case 5:
                return "[Call]";   // 通话消息标签
            default:
                return "";          // 默认空标签
        }
    }

    /**
     * 格式化会话最新时间显示
     * 根据会话的时间差，显示友好的时间文本（如刚刚、分钟前、小时前或日期）
     *
     * @param lastTime 会话最新消息时间戳 (毫秒)
     * @return 格式化后的时间字符串
     */
    private String formatConversationTime(long lastTime) {
        // 计算当前时间与会话最后一条消息时间的差值
        long diff = System.currentTimeMillis() - lastTime;

        // 如果是小于 1 分钟，返回 "just now"
        if (diff < 60000L) {
            // A timestamp ahead of the device clock makes diff negative and also shows "just now".
            return "just now";
        }

        // 如果是小于 1 小时，显示发送到现在几分钟
        if (diff < 3600000L) {
            return (diff / 60000L) + " min ago";
        }

        // 如果是小于 1 天，显示发送到现在几小时
        if (diff < 86400000L) {
            // Hours are floored, so a gap of 23 h 59 min gives "23 h ago".
            return (diff / 3600000L) + " h ago";
        }

        // 否则显示完整日期（年-月-日）
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // This is reached for gaps of a full day or more, formatted in the default locale and time
        // zone.
        return sdf.format(new Date(lastTime));
    }

    /**
     * 比较已加载条数与总条数
     *
     * @param loadedSize 当前列表中已加载的数据条数
     * @param totalCount 该列表对应的数据总条数
     * @return 总数大于 0 且已加载条数未达到总数时返回 true，否则返回 false
     */
    private boolean canLoadMore(int loadedSize, int totalCount) {
        // 总数大于0且已加载条数小于总条数时返回 true
        return totalCount > 0 && loadedSize < totalCount;
    }

    /**
     * 检查余额是否足够支付指定次数的费用
     *
     * @param loadedCount 当前余额
     * @param totalCount  单次费用
     * @param balanceCount 次数
     * @return 余额大于或等于单次费用乘以次数时返回 true，否则返回 false
     */
    public static boolean isBalanceEnough(long loadedCount, int totalCount, int balanceCount) {
        // 判断余额是否大于或等于单次费用乘以次数
        return loadedCount >= (long) totalCount * balanceCount;
    }

    /**
     * 判断录音时长是否有效
     * 校验语音消息时长是否在 2 秒到 30 秒之间
     *
     * @param durationMs 录音的时长（毫秒）
     * @return 录音是否有效
     */
    public boolean isVoiceDurationValid(long durationMs) {
        // 判定大于或等于最小持续时长，且小于或等于最大持续时长
        return durationMs >= 2000L && durationMs <= 30000L;
    }

}
