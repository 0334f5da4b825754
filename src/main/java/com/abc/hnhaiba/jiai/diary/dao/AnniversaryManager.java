/*
 * Stateless display and validation helpers. Each method takes plain values and returns a label,
 * number or flag, and none calls another method here. There are no fields, so calls share no state
 * and can run in any order. The time-based methods read System.currentTimeMillis themselves, so
 * their result depends on when they are called, and the date fallback uses the default locale and
 * time zone. Zero or negative inputs mostly map to an empty string, "0" or false instead of an
 * exception.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryManager {

    // 判断是否为有效的验证码（4 位数字）
    public static boolean isValidVerifyCode(String code) {
        // Length is checked first, so the loop runs only on exactly four characters.
        // Character.isDigit accepts any Unicode digit, not only 0-9.
        if (code == null || code.length() != 4) {
            return false;
        }

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * 检查帖子内容是否合法：
     * 1. 文字与图片不能同时为空，否则直接判定为非法；
     * 2. 若存在文字，需要裁剪首尾空格后再统计长度；
     * 3. 只有文字且长度超过 300 时才认为非法。
     *
     * @param text       用户输入的正文
     * @param imageCount 附带图片数量
     * @return true 表示内容符合发布要求
     */
    protected boolean checkPostContent(String text, int imageCount) {
        // 如果正文为空字符串时表示尚未输入文字，后面再根据图片情况做判断
        String normalizedText = text == null ? "" : text.trim();
        // 当既没有文字也没有图片时，直接拒绝发布
        if (normalizedText.isEmpty()) {
            // Null, empty or whitespace-only text passes only when at least one image is attached.
            return imageCount > 0;
        }
        // 文字长度超过限制时返回 false
        return normalizedText.length() <= 300;
    }

    /**
     * 计算平均值文本，结果保留一位小数。
     */
    public static String getAveragePerMonth(int highValueTotal, int months) {
        if (months <= 0) {
            // 月份数无效时直接返回默认展示值，避免除以零
            return "0";
        }
        // 平均值保留一位小数
        return String.format(Locale.US, "%.1f", (float) highValueTotal / months);
    }

    // 通话计费：按分钟计费，向上取整（不足 60 秒也算 1 分钟）
    public static long calculateCallCost(int durationSeconds, int priceCoinPerMinute) {
        if (durationSeconds <= 0 || priceCoinPerMinute <= 0) {
            return 0;
        }
        // Adding 59 before integer division rounds up: 60 s gives 1 minute, 61 s gives 2 and 119 s
        // gives 2.
        int minutes = (durationSeconds + 59) / 60;
        // Both factors are widened to long before multiplying, so a large minute count times price
        // is computed in long.
        return (long) minutes * (long) priceCoinPerMinute;
    }

    // 判断是否为系统会话 id（以 system_ 开头或 8888）
    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Only the exact id "8888" matches, and the prefix check is case-sensitive.
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    // 根据未读数构造展示文字（超过 99 显示 99+）
    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // 99 still prints "99"; 100 and above all collapse to "99+".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    // 将性别缩写转换成文案
    protected String resolveSexLabel(String sex) {
        // equalsIgnoreCase accepts a null argument, so a null sex falls through to "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    // 根据米数返回文字描述，负数距离返回空串
    protected String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The cast truncates, so 999.9 m prints "999m". From 1000 m the km form is used, so
            // 1500 gives "1.5km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    // 根据最近消息时间生成“xx 分钟前”等文案
    private String getChatTimeLabel(long timestamp) {
        // A timestamp in the future gives a negative delta and so shows "just now".
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60 * 1000) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000) {
            // Integer division floors: 119 s reads "1 min ago" and 90 minutes reads "1 h ago".
            return (delta / 60000) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000) {
            return (delta / 3600000) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // 将点赞/打赏数格式化成文字显示
    public static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            // Below 1000 the raw count shows. 1500 gives "1.5k" and 25000 gives "2.5w", each
            // divided as float and shown with one decimal.
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    // 格式化点赞文本，<=0 不显示
    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    // 根据最近活跃时间产生展示文本与状态
    public static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division floors the elapsed time, so 4 min 59 s still counts as 4 minutes and
        // shows "Online".
        long minutes = diff / (1000 * 60);
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "Active " + hours + " h ago";
        }
        // Once a full day has passed, only "Offline" is shown.
        return "Offline";
    }

    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    // 根据 VIP 等级解析展示文案
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 keep their number, so level 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    // 计算折后价格
    public int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100, so a non-negative price never rises. Division
        // truncates: 199 at 85 gives 16915 / 100 = 169.
        int discount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * discount / 100;
    }

    /**
     * 判断是否需要展示消息时间分割。
     * 没有上一条消息，或与上一条消息相隔超过 10 分钟时展示时间提示。
     */
    public boolean needShowMessageTime(long lastTime, long currentTime) {
        // A non-positive lastTime means there is no previous message. The absolute difference
        // makes the result independent of argument order.
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    // 招呼冷却：总次数 <10 且距离上次打招呼已满 30 秒才允许
    private static boolean canSendGreeting(long lastGreetTime, int totalGreetCount) {
        if (totalGreetCount >= 10) {
            return false;
        }
        // A lastGreetTime of 0 makes the gap huge, so a first greeting passes while the count is
        // under 10.
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    // 拼接邀请链接（带邀请码参数）
    private String buildShareLink(String template, String inviteCode) {
        if (template == null || template.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return template;
        }
        // A template that already has a query gets "&", otherwise "?": "a?x=1" with code "AB"
        // gives "a?x=1&inviteCode=AB".
        String suffix = template.contains("?") ? "&" : "?";
        return template + suffix + "inviteCode=" + inviteCode;
    }

    // 计算网格列数：不超过 1 个→1 列、2 或 4 个→2 列、其余→3 列
    public static int calculateGridColumns(int itemCount) {
        if (itemCount <= 1) {
            return 1;
        }
        // Counts of 3, and of 5 or more, fall through to three columns.
        if (itemCount == 2 || itemCount == 4) {
            return 2;
        }
        return 3;
    }

    // 金币支付校验：余额足够才允许购买
    private boolean isBalanceEnough(long coinBalance, int priceCoin, int quantity) {
        // The long cast happens before the multiply, so price times quantity is computed in long.
        return coinBalance >= (long) priceCoin * quantity;
    }
}
