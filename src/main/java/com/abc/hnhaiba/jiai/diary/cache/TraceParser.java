package com.abc.hnhaiba.jiai.diary.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 处理实体数据的文本和数字格式。
 * 主要用于消息预览、时间戳和金额格式化。
 */
public class TraceParser {

    /**
     * 构建通知文本
     *
     * @param text 通知文本
     * @return 通知文本
     */
    public String buildNotificationContent(String text) {
        if (text == null) return "";
        // Line breaks become spaces before trimming, so text of only newlines gives ""; beyond 23
        // characters it keeps 23 plus "...".
        String clean = text.replace("\n", " ").trim();
        return clean.length() > 23 ? clean.substring(0, 23) + "..." : clean;
    }

    /**
     * 消息撤回判断
     *
     * @param msgTime 消息时间
     * @return 是否可以撤回
     */
    public boolean isMessageRecallable(long msgTime) {
        // A five-minute inclusive window, against two minutes in TracePresenter and TraceManager.
        if (msgTime <= 0) return false;
        // 5分钟内
        return System.currentTimeMillis() - msgTime <= 300000;
    }

    /**
     * VIP 套餐折扣价计算
     *
     * @param originalPrice 原始价格
     * @param discount      折扣
     * @return 折扣后价格
     */
    private static int getVipPackagePrice(int originalPrice, int discount) {
        int validDiscount = Math.max(0, Math.min(100, discount));
        // Clamped to 0-100, then truncated: 1999 at 80 gives 1599.
        return originalPrice * validDiscount / 100;
    }

    /**
     * 判断是否官方账号
     *
     * @param accountId 账号ID
     * @return 是否官方账号
     */
    private boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        // The "sys_" prefix is case-sensitive; otherwise only the exact id "8888" matches.
        return accountId.startsWith("sys_") || "8888".equals(accountId);
    }

    /**
     * 根据通话时长计算金额
     *
     * @param seconds  通话时长（秒）
     * @param callRate 通话单价
     * @return 计算结果
     */
    private long calculateCallCost(int seconds, int callRate) {
        // Non-positive seconds or rate cost 0.
        if (seconds <= 0 || callRate <= 0) return 0;
        // 不足1分钟 = 1分钟
        int minutes = (seconds + 59) / 60;
        // Partial minutes round up: 61 s at rate 10 costs 20; the product is taken in long.
        return (long) minutes * callRate;
    }

    /**
     * 会员到期文本
     *
     * @param memberEnd 会员结束时间
     * @return 会员到期文本
     */
    private String getMemberExpireText(long memberEnd) {
        if (memberEnd <= 0) return "";
        // Formatted in the default time zone.
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(memberEnd));
    }

    /**
     * 构建用户标签文本
     *
     * @param tags 标签
     * @return 用户标签文本
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not count toward the limit of 3.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(", ");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    /**
     * 计算月平均值
     *
     * @param total 总值
     * @param count 月数
     * @return 月平均值
     */
    public static String calculateMonthlyAverage(int total, int count) {
        if (count <= 0) return "0";
        // 保留1位小数
        return String.format(Locale.US, "%.1f", (float) total / count);
    }

    /**
     * 格式化距离
     *
     * @param km 距离（米）
     * @return 格式化后的距离
     */
    public static String formatDistance(double km) {
        // The value is treated as meters: 850 gives "850m", 2500 gives "2.5km".
        if (km < 0) return "";
        if (km < 1000) {
            return (int) km + "m";
        }
        return String.format(Locale.US, "%.1fkm", km / 1000.0);
    }

    /**
     * 构建图片尺寸参数
     *
     * @param url  图片URL
     * @param size 尺寸
     * @return 图片尺寸参数
     */
    private static String appendImageResizeParam(String url, int size) {
        // Null, empty, or a size of 0 or less returns url unchanged.
        if (url == null || url.isEmpty() || size <= 0) return url;
        // OSS URL：追加resize参数
        String separator = url.contains("?") ? "&" : "?";
        // "&" is chosen when a query exists, so existing parameters remain.
        return url + separator + "x-oss-process=image/resize,w_" + size;
    }

    /**
     * 检查是否可以发送问候
     *
     * @param lastTime 上次问候时间
     * @param count    问候次数
     * @return 是否可以发送问候
     */
    public boolean canSendGreeting(long lastTime, int count) {
        // 最多5次
        if (count >= 5) return false;
        // 10秒冷却
        return System.currentTimeMillis() - lastTime >= 10000;
    }

    /**
     * 构建昵称缩写
     *
     * @param name      昵称
     * @param maxLength 昵称最大长度
     * @return 昵称缩写
     */
    public static String ellipsizeNickname(String name, int maxLength) {
        if (name == null) return "";
        // A non-positive maxLength disables truncation.
        return (maxLength > 0 && name.length() > maxLength)
                ? name.substring(0, maxLength) + "..."
                : name;
    }

    /**
     * 解析礼物计数
     *
     * @param value 礼物计数
     * @return 礼物计数
     */
    public static int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            // A leading sign is accepted; unparseable input gives 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 构建缩略图 URL
     *
     * @param url  原始 URL
     * @param size 缩略图尺寸
     * @return 缩略图 URL
     */
    public static String buildThumbnailUrl(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) return url;
        // "&" is chosen when a query exists, so existing parameters remain.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + size;
    }

    /**
     * 判断是否系统会话
     *
     * @param identifier 会话标识
     * @return 是否系统会话
     */
    private boolean isSystemConversation(String identifier) {
        if (identifier == null || identifier.isEmpty()) return false;
        // Same rule as isOfficialAccount.
        return identifier.startsWith("sys_") || "8888".equals(identifier);
    }

    /**
     * 拼接资料标签
     *
     * @param tags 标签
     * @return 拼接后的标签
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(", ");
                }
                sb.append(tag.trim());
                count++;
                // Up to 4 tags here, 3 in buildUserTagText.
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    /**
     * 是否可以加载更多
     *
     * @param currentCount 当前数量
     * @param pageSize     每页条数
     * @return 是否可以加载更多
     */
    public static boolean canLoadMore(int currentCount, int pageSize) {
        // A count below pageSize means the last page was short.
        return pageSize > 0 && currentCount >= pageSize;
    }

    /**
     * 校验语音录制时长
     *
     * @param durationMs 录制时长
     * @return 是否合法
     */
    private static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 60000;
    }

    /**
     * 检查礼物余额
     *
     * @param balance 礼物余额
     * @param price   礼物单价
     * @param qty     礼物数量
     * @return 是否足够
     */
    protected boolean canAffordGift(long balance, int price, int qty) {
        // Widened before multiplying; a balance equal to the total is enough.
        return balance >= (long) price * qty;
    }

    /**
     * 余额和礼物价格
     *
     * @param balanceFen 余额
     * @param price      礼物价格
     * @param quantity   礼物数量
     * @return 是否充足
     */
    public boolean isBalanceEnough(long balanceFen, int price, int quantity) {
        // Widened before multiplying; a balance equal to the total is enough.
        return balanceFen >= (long) price * quantity;
    }
}
