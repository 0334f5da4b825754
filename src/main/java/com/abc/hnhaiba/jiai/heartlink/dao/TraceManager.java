package com.abc.hnhaiba.jiai.heartlink.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * TraceManager: 会话与展示文本相关工具方法。
 */
public class TraceManager {

    /**
     * 生成会话唯一标识。
     * 
     * @param fromUserId 发送方用户ID
     * @param toUserId 接收方用户ID
     * @return 会话唯一标识
     */
    public String buildConversationKey(String fromUserId, String toUserId) {
        if (fromUserId == null || toUserId == null) {
            return "";
        }
        // Sorting the pair makes the key the same whichever side sends, with "-" between the ids.
        if (fromUserId.compareTo(toUserId) < 0) {
            return fromUserId + "-" + toUserId;
        }
        return toUserId + "-" + fromUserId;
    }

    /**
     * 计算亲密度等级。
     * 
     * @param intimacyValue 亲密度值
     * @return 等级索引
     */
    protected int resolveClosenessLevel(int intimacyValue) {
        // Thresholds stay ascending. The level counts how many are reached; for example, 213 gives
        // 3.
        int[] levels = new int[]{10, 73, 213, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacyValue >= levels[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    /**
     * 计算会员套餐折后价格。
     * 
     * @param price 原价
     * @param discount 折扣百分比
     * @return 折后价格
     */
    protected int getVipPackagePrice(int price, int discount) {
        // Discount is clamped to 0..100 and the division truncates, so 999 at 85 gives 849.
        return price * Math.max(0, Math.min(100, discount)) / 100;
    }

    /**
     * 格式化评论数量。
     * 
     * @param count 评论数
     * @return 评论数文案
     */
    public String formatCommentCount(int count) {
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
     * 安全解析整数数据。
     * 
     * @param raw 原始数据
     * @return 解析结果
     */
    public static int parseSafeInt(String raw) {
        if (raw == null || raw.trim().isEmpty()) {
            return 0;
        }
        try {
            // Blank, non-numeric or out-of-int-range text yields 0.
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 生成私聊唯一标识。
     *
     * @param userIdA 用户ID
     * @param userIdB 用户ID
     * @return 唯一标识
     */
    protected String getPrivateChatId(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) {
            return "";
        }
        if (userIdA.compareTo(userIdB) < 0) {
            // Uses the same ordering as the conversation key, but joins with ":". Comparison is
            // lexicographic, so "10" sorts before "9".
            return userIdA + ":" + userIdB;
        }
        return userIdB + ":" + userIdA;
    }

    /**
     * 格式化访客数量。
     * 
     * @param visitorCount 访客数
     * @return 展示文案
     */
    public static String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            // Zero and negative counts show "0".
            return "0";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * 计算月均值。
     * 
     * @param totalDuration 总量
     * @param months 月数
     * @return 月均值文案
     */
    protected String calculateMonthlyAverage(int totalDuration, int months) {
        if (months <= 0) {
            return "0";
        }
        // Casting before dividing avoids integer division, so 10 over 3 gives "3.3".
        float average = (float) totalDuration / months;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * 获取会员展示名称。
     * 
     * @param vipLevel 会员等级
     * @return 会员展示名称
     */
    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * 格式化价格显示。
     * 
     * @param price 价格数值（分）
     * @return 格式化后的价格字符串
     */
    private String formatPriceText(long price) {
        String raw = String.format(Locale.US, "%.2f", price / 100.0);
        // Only an exact ".00" is dropped: 1500 gives "15", but 1550 stays "15.50".
        if (raw.endsWith(".00")) {
            return raw.substring(0, raw.length() - 3);
        }
        return raw;
    }

    /**
     * 格式化消息发送时间。
     * 
     * @param timestamp 时间戳
     * @return 时间展示文本
     */
    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative diff and also shows "just now".
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            // Minutes are whole and truncated, so 150000 ms gives "2 min ago".
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 获取消息预览文本，超过指定长度截断。
     * 
     * @param msgContent 原始消息文本
     * @return 预览文本
     */
    private static String trimMessagePreview(String msgContent) {
        if (msgContent == null) {
            return "";
        }
        String text = msgContent.replace("\n", " ").trim();
        // Cuts at 14 chars plus "...", after newlines are replaced and the text trimmed.
        if (text.length() > 14) {
            return text.substring(0, 14) + "...";
        }
        return text;
    }

    /**
     * 根据时间戳判断是否需要显示时间分割线（间隔超过3分钟）。
     * 
     * @param lastTimestamp 上一条的时间戳
     * @param currentTimestamp 当前条的时间戳
     * @return 是否需要显示
     */
    public static boolean shouldShowTimeDivider(long lastTimestamp, long currentTimestamp) {
        if (lastTimestamp <= 0) {
            return true;
        }
        // The absolute gap makes argument order irrelevant. Exactly three minutes shows no
        // divider, and a missing previous stamp always shows one.
        return Math.abs(currentTimestamp - lastTimestamp) > 3 * 60 * 1000;
    }

    /**
     * 通话费用计算（按分钟向上取整）。
     * 
     * @param durationSeconds 通话时长（秒）
     * @param pricePerMinute 每分钟价格
     * @return 该通话总费用
     */
    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Any started minute is charged in full, so 61 s at 10 per minute costs 20. The quotient
        // is widened before multiplying.
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    /**
     * 检查消息是否可撤回。
     * 
     * @param sendTime 发送时间戳
     * @return true 可撤回，false 不可撤回
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // 120000 ms is two minutes, boundary included.
        return System.currentTimeMillis() - sendTime <= 120000L;
    }

    /**
     * 格式化数值为元。
     * 
     * @param value 金额（分）
     * @return 元格式
     */
    private static String formatCentToYuan(long value) {
        String text = String.format(Locale.US, "%.2f", value / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * 计算折后价格。
     * 
     * @param price 原价
     * @param discount 折扣百分比
     * @return 折后价格
     */
    private int calculateDiscountPrice(int price, int discount) {
        return price * Math.max(0, Math.min(100, discount)) / 100;
    }

    /**
     * 拼接基础资料文案。
     * 
     * @param height 身高
     * @param weight 体重
     * @return 拼接文案
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 格式化消息摘要。
     * 
     * @param lastContent 最近消息
     * @return 处理后的文本
     */
    protected String getLastMessageDigest(String lastContent) {
        if (lastContent == null) {
            return "";
        }
        String clean = lastContent.replace("\n", " ").trim();
        // Newlines become spaces before trimming. The cut is 27 chars plus "...".
        if (clean.length() > 27) {
            return clean.substring(0, 27) + "...";
        }
        return clean;
    }

    /**
     * 计算图片宫格所占列数。
     *
     * @param imageCount 图片数量
     * @return 列数
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images use two columns, and any other count above one uses three.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
