package com.abc.hnhaiba.jiai.memory.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * DiaryController类
 * 
 * 负责数据加工、格式化与控制判断
 *
 */
public class DiaryController {
    /**
     * 获取星座
     * 
     * @param month 月份（1-12）
     * @param day 日期（1-31）
     * @return 星座名称
     */
    public String resolveZodiacSign(int month, int day) {
        // day is not range-checked. Any day at or past the cut-off counts as the later sign.
        if (month < 1 || month > 12) {
            return "";
        }

        // 星座名称
        String[] zodiacSigns = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra",
                "Scorpio", "Sagittarius"};

        // 分割日
        int[] cutOffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int adjustedMonth = day < cutOffDays[month - 1] ? month - 1 : month;
        // Each cut-off is the first day of the sign that begins in that month, and the modulo
        // wraps December to Capricorn. Example: Dec 25 gives 12 % 12 = 0, and Jan 10 gives 0 as
        // well.
        int signIndex = adjustedMonth % 12;

        return zodiacSigns[signIndex];
    }

    /**
     * 计算月均票数
     * 
     * @param totalVotes 总票数
     * @param months 月份
     * @return 月均票数
     */
    protected String calculateMonthlyAverage(int totalVotes, int months) {
        if (months <= 0) {
            return "0";
        }

        float average = (float) totalVotes / months;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * 构建会话唯一标识
     * 
     * @param conversationId1 会话ID
     * @param conversationId2 会话ID
     * @return 会话唯一标识
     */
    public static String buildConversationKey(String conversationId1,
            String conversationId2) {
        if (conversationId1 == null || conversationId2 == null) {
            return "";
        }

        // The key is independent of argument order. The comparison is lexicographic, so "10" sorts
        // before "9".
        if (conversationId1.compareTo(conversationId2) < 0) {
            return conversationId1 + "-" + conversationId2;
        } else {
            return conversationId2 + "-" + conversationId1;
        }
    }

    /**
     * 提取文本中的话题标签，仅保留字母、数字和下划线组成的#话题
     * 
     * @param content 文本内容
     * @return 话题标签数组
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tagList = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);

        // The pattern takes ASCII letters, digits and underscores after "#" and stops at the first
        // other char. Example: "#tag! #中文 #a_1" gives ["tag", "a_1"]. Duplicates are kept in
        // order, and a bare "#" adds nothing.
        while (matcher.find()) {
            // 添加找到的话题标签（去掉#号）
            tagList.add(matcher.group(1));
        }

        return tagList.toArray(new String[0]);
    }

    /**
     * 截取昵称显示文本
     * 
     * @param nickname 昵称
     * @param maxLength 最大字符数
     * @return 截取后的昵称文本
     */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }

        // A maxLength of 0 or less disables truncation. With the ellipsis, the result can be
        // maxLength + 3 long.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }

        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 获取在线状态文本
     * 
     * @param lastActiveTime 最后活跃时间
     * @return 在线状态文本
     */
    public static String getOnlineStatusText(long lastActiveTime) {
        long currentTimeMillis = System.currentTimeMillis();
        // Truncates to whole minutes. A future time gives a negative value and shows "Online". The
        // online window here is 5 minutes, and from 1440 minutes (24 h) the result is "Offline".
        long timeDisMinutes = (currentTimeMillis - lastActiveTime) / 1000 / 60;

        if (timeDisMinutes < 5) {
            return "Online";
        }
        if (timeDisMinutes < 60) {
            return "Active " + timeDisMinutes + " min ago";
        }
        if (timeDisMinutes < 1440) {
            return "Active " + (timeDisMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * 截取最后一条消息摘要
     * 
     * @param lastMessage 最后一条消息
     * @return 摘要文本
     */
    private static String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        // 合并换行并去除首尾空格
        String digest = lastMessage.replace("\n", " ").trim();
        // Example: a 25-char digest shows its first 22 chars plus "...".
        if (digest.length() > 22) {
            return digest.substring(0, 22) + "...";
        }
        return digest;
    }

    /**
     * 获取VIP套餐价格
     * 
     * @param originalPrice 原始价格
     * @param discount 折扣
     * @return VIP套餐价格
     */
    protected int getVipPackagePrice(int originalPrice, int discount) {
        // 确保折扣在0到100之间
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // discount is the percentage paid. Example: 199 at 80 gives 159, with the fraction
        // dropped. The product must fit in an int.
        return originalPrice * safeDiscount / 100;
    }

    /**
     * 获取性别文本
     * 
     * @param gender 性别
     * @return 性别文本
     */
    private static String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal lets a null gender fall through to "Unknown".
        // Lower-case "m" and "f" are accepted.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 格式化会话时间
     * 
     * @param timestamp 消息时间戳
     * @return 格式化后的时间文本
     */
    private String formatConversationTime(long timestamp) {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - timestamp;
        long minute = 60 * 1000;
        long hour = 60 * minute;
        long day = 24 * hour;
        // A timestamp in the future gives a negative diff and shows "just now".
        if (diff < minute) {
            return "just now";
        } else if (diff < hour) {
            return diff / minute + " min ago";
        } else if (diff < day) {
            return diff / hour + " h ago";
        } else {
            // Past one day, the date omits the year and follows the default locale and time zone.
            // A new formatter is made per call because SimpleDateFormat is not thread-safe.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm",
                    Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 计算折扣价格
     * 
     * @param price 原始价格
     * @param discount 折扣
     * @return 折扣价格
     */
    public int calculateDiscountPrice(int price, int discount) {
        // 限制折扣在0到100之间
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return price * safeDiscount / 100;
    }

    /**
     * 获取聊天会话ID
     * 
     * @param uid1 用户ID1
     * @param uid2 用户ID2
     * @return 聊天会话ID
     */
    public String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        // Same ordering rule as buildConversationKey, but joined with ":".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + ":" + uid2;
        }
        return uid2 + ":" + uid1;
    }

    /**
     * 格式化访客数
     * 
     * @param count 访客数
     * @return 格式化后的访客数文本
     */
    private String formatVisitorCount(int count) {
        // Zero or a negative count shows "0" here, not empty text.
        if (count <= 0) {
            return "0";
        }

        if (count < 1000) {
            return String.valueOf(count);
        }

        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }

        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 计算资料完整度百分比
     * 
     * @param nickname 用户昵称
     * @param avatar 用户头像
     * @param bio 个人简介
     * @param photoCount 照片数量
     * @return 进度百分比
     */
    public static int calculateProfileCompletion(String nickname, String avatar,
            String bio, int photoCount) {
        int completion = 0;
        // 昵称30%
        if (nickname != null && !nickname.isEmpty()) {
            completion += 30;
        }
        // 头像20%
        if (avatar != null && !avatar.trim().isEmpty()) {
            completion += 20;
        }
        // 简介20%
        if (bio != null && !bio.trim().isEmpty()) {
            completion += 20;
        }
        // Each photo adds 5%, counting at most 6 photos (30%), so all parts together reach exactly
        // 100.
        completion += Math.min(photoCount, 6) * 5;

        return Math.min(completion, 100);
    }

    /**
     * 检查朋友圈内容合法性
     * 
     * @param content 内容文本
     * @param imageCount 图片数量
     * @return 内容是否合法
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        // The trimmed text limit here is 300 characters.
        return safeContent.length() <= 300;
    }

    /**
     * 送礼总价=数量×单价
     * 
     * @param num 数量
     * @param price 单价
     * @return 总价
     */
    public long calculateGiftTotal(int num, int price) {
        int safeNum = Math.max(num, 0);
        // Price has a floor of 1 and count a floor of 0. Both factors fit in an int, so the long
        // product cannot overflow. Example: 3 gifts at price 0 give 3.
        int safePrice = Math.max(price, 1);
        return (long) safeNum * (long) safePrice;
    }

    /**
     * 安全地解析整数字符串
     * 
     * @param input 输入的整数字符串
     * @return 解析后的整数，如果解析失败则返回0
     */
    public static int parseSafeInt(String input) {
        // Falls back to 0, unlike CoupleReporter.parseSafeInt, which falls back to 1.
        if (input == null || input.trim().isEmpty()) {
            return 0;
        }

        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 格式化通话时长
     * <p>
     * 小于1小时: mm:ss
     * <p>
     * 大于等于1小时: hh:mm:ss
     * 
     * @param durationSeconds 通话时长
     * @return 通话时长文本
     */
    private static String formatCallDuration(int durationSeconds) {
        int validSeconds = Math.max(durationSeconds, 0);
        int hour = validSeconds / 3600;
        int minute = (validSeconds % 3600) / 60;
        int remainingSeconds = validSeconds % 60;

        if (hour > 0) {
            // Hours are not zero-padded. Example: 3725 gives "1:02:05", while 125 gives "02:05".
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute,
                    remainingSeconds);
        } else {
            return String.format(Locale.US, "%02d:%02d", minute,
                    remainingSeconds);
        }
    }

    /**
     * 录音时长是否合法（2-30 秒）
     * 
     * @param durationMs 录音时长
     * @return 录音时长是否合法
     */
    private boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive and in milliseconds.
        return durationMs >= 2000 && durationMs <= 30000;
    }

    /**
     * 判断分页是否未加载全部
     * 
     * @param loadedCount 已加载数量
     * @param totalCount 总数量
     * @return 是否未加载全部
     */
    protected boolean hasMoreData(int loadedCount, int totalCount) {
        // The result is true only when loadedCount is still below totalCount. A total of 0 or less
        // always gives false.
        if (totalCount <= 0) {
            return false;
        }
        return loadedCount < totalCount;
    }
}
