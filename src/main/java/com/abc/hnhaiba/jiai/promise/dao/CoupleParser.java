package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleParser {

    /**
     * 获取性别文本
     * 将性别代码转换为对应的描述文本
     *
     * @param sex 性别代码
     * @return 性别描述文本
     */
    public String getGenderText(String sex) {
        // Matching ignores case; null or any other code gives "Unknown".
        return "M".equalsIgnoreCase(sex) ? "Male" : "F".equalsIgnoreCase(sex) ? "Female" : "Unknown";
    }

    /**
     * 计算列数
     * 根据内容数量计算网格布局的列数
     *
     * @param itemCount 内容数量
     * @return 列数（1-3）
     */
    public int calculateGridColumns(int itemCount) {
        if (itemCount <= 1) return 1;
        // Two and four items use two columns (a 2x2 grid for four); three, or five and more, use
        // three.
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    /**
     * 格式化距离文本
     * 将距离（米）格式化为易读的文本
     *
     * @param distanceMeters 距离（米）
     * @return 格式化后的距离文本
     */
    public String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // The cast truncates, so 999.9 shows as "999m".
            return (int) distanceMeters + "m";
        }
        // Locale.US keeps the decimal point a dot; 1234 m gives "1.2km".
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * 判断是否有更多数据
     * 根据已加载数据和总数据数量判断是否还有更多数据可加载
     *
     * @param loadedCount 已加载数据数量
     * @param totalCount  总数据数量
     * @return 是否还有更多数据
     */
    public boolean hasMoreData(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    /**
     * 获取VIP剩余天数
     * 计算到期时间距离当前时间的剩余天数
     *
     * @param expireTimeMillis 到期时间（毫秒时间戳）
     * @return 剩余天数
     */
    public int getVipRemainDays(long expireTimeMillis) {
        long remainMillis = expireTimeMillis - System.currentTimeMillis();
        if (remainMillis <= 0) {
            return 0;
        }
        // Ceiling division by one day. 86_399_999 is one day minus 1 ms, so 1 ms left gives 1 day,
        // exactly one day gives 1, and one day plus 1 ms gives 2.
        return (int) ((remainMillis + 86_399_999L) / 86_400_000L);
    }

    /**
     * 计算VIP套餐实付价格
     * 根据原价和折扣计算实付价格
     *
     * @param originPrice     原价
     * @param discountPercent 折扣百分比
     * @return 实付价格
     */
    public static int getVipPackagePrice(int originPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // Integer division truncates: 199 at 80 percent gives 159.
        return originPrice * safeDiscount / 100;
    }

    /**
     * 获取会员到期时间文本
     * 将到期时间格式化为易读的文本
     *
     * @param vipExpireTime 会员到期时间（毫秒时间戳）
     * @return 格式化后的到期时间文本
     */
    private static String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        // A new formatter is made per call because SimpleDateFormat instances are not thread-safe.
        // The date uses the default time zone.
        String date = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireTime));
        return "Expires on " + date;
    }

    /**
     * 获取心动度等级
     * 根据心动度积分计算对应的等级
     *
     * @param intimacyValue 心动度积分
     * @return 心动度等级（0-5）
     */
    public int getIntimacyLevel(int intimacyValue) {
        int[] levels = {10, 68, 200, 520, 1314};
        int level = 0;
        // Thresholds must stay ascending, because the loop stops at the first one not reached. A
        // value of 200 passes 10, 68 and 200 and gives level 3; 1314 or more gives 5.
        for (int requirement : levels) {
            if (intimacyValue >= requirement) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 构建通知内容
     * 将消息内容截取为通知栏显示的字符串
     *
     * @param msgContent 消息内容
     * @return 通知内容文本
     */
    public String buildNotificationContent(String msgContent) {
        if (msgContent == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text shows on one line.
        String contentText = msgContent.replace("\n", " ").trim();
        // The 17-character limit excludes the ellipsis, so the result can be up to 20 characters.
        return contentText.length() > 17 ? contentText.substring(0, 17) + "..." : contentText;
    }

    /**
     * 提取话题标签
     * 从动态内容中提取话题标签
     *
     * @param content 动态内容
     * @return 话题标签数组
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // A tag holds only ASCII letters, digits and underscore, so it ends at the first other
        // character. "#a#b" yields "a" and "b" without the '#', and duplicates are kept.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算经验值百分比
     * 计算当前经验值在升级经验区间的进度百分比
     *
     * @param exp          当前经验值
     * @param levelExpStart 当前等级起始经验
     * @param levelExpEnd   下一等级起始经验
     * @return 经验值进度百分比
     */
    public int calculateExpPercent(long exp, long levelExpStart, long levelExpEnd) {
        // An empty or inverted range counts as complete instead of dividing by zero or by a
        // negative span.
        if (levelExpEnd <= levelExpStart) {
            return 100;
        }
        long progress = exp - levelExpStart;
        long total = levelExpEnd - levelExpStart;
        // Integer division truncates and the result is clamped to 0–100, so exp below the start
        // gives 0. Start 100, end 200 and exp 150 give 50.
        return (int) Math.max(0, Math.min(100, progress * 100 / total));
    }

    /**
     * 解析星座
     * 将出生月份和日期解析为对应的星座
     *
     * @param month 出生月份
     * @param day   出生日期
     * @return 星座名称
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacArray = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] zodiacCutoffDay = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's cutoff keeps the sign that began last month, and a day on or
        // after it moves to the next index. January 19 gives Capricorn; January 20 gives Aquarius.
        int startIndex = day < zodiacCutoffDay[month - 1] ? month - 1 : month;
        // December on or after the 22nd yields index 12, which wraps to Capricorn.
        return zodiacArray[startIndex % 12];
    }

    /**
     * 判断动态内容是否有效
     * 内容为空时需要带图片，否则内容不超过500字
     *
     * @param content 动态内容
     * @param photoCount 图片数量
     * @return 是否可以发布
     */
    private boolean isMomentContentValid(String content, int photoCount) {
        String normalizedContent = content == null ? "" : content.trim();
        if (normalizedContent.isEmpty()) {
            return photoCount > 0;
        }
        // Length is measured after trimming; the limit here is 500, unlike the 200 in
        // checkPostContent.
        return normalizedContent.length() <= 500;
    }

    /**
     * 获取未读角标文本
     * 根据未读消息数量返回角标显示文本
     *
     * @param unreadCount 未读消息数量
     * @return 角标显示文本
     */
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 计算礼物金币花费
     * 单价小于0按0计算，数量至少为1
     *
     * @param unitPrice 礼物单价
     * @param giftCount 礼物数量
     * @return 金币花费
     */
    protected long getGiftCoinCost(int unitPrice, int giftCount) {
        // Widening to long before multiplying keeps price times count from overflowing int. A
        // count of 0 or less is charged as 1.
        return (long) Math.max(unitPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * 格式化未读数量
     * 超过99显示为99+
     *
     * @param unreadCount 未读消息数量
     * @return 显示文本
     */
    private static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化魅力值
     * 千以上显示为k，百万以上显示为m
     *
     * @param charmValue 魅力值
     * @return 格式化后的文本
     */
    private static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // Negative values display as "0".
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        // 2_500_000 gives "2.5m".
        return String.format(Locale.US, "%.1fm", charmValue / 1_000_000.0);
    }

    /**
     * 获取最后一条消息摘要
     * 超过13个字符时截断并追加省略号
     *
     * @param msgContent 消息内容
     * @return 摘要文本
     */
    private String getLastMessageDigest(String msgContent) {
        if (msgContent == null) {
            return "";
        }
        String contentText = msgContent.replace("\n", " ").trim();
        return contentText.length() > 13 ? contentText.substring(0, 13) + "..." : contentText;
    }

    /**
     * 判断消息是否可撤回
     * 发送后5分钟内可撤回
     *
     * @param sendTime 消息发送时间（毫秒时间戳）
     * @return 是否可撤回
     */
    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Inclusive five-minute window of 300_000 ms; a non-positive send time is never
        // recallable.
        return System.currentTimeMillis() - sendTime <= 300_000L;
    }

    /**
     * 校验动态内容
     * 内容为空时需要带图片，否则内容不超过200字
     *
     * @param content 动态内容
     * @param photoCount 图片数量
     * @return 是否可以发布
     */
    private static boolean checkPostContent(String content, int photoCount) {
        String normalizedContent = content == null ? "" : content.trim();
        if (normalizedContent.isEmpty()) {
            return photoCount > 0;
        }
        return normalizedContent.length() <= 200;
    }

}
