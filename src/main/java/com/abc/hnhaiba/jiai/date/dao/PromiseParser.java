package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本解析、展示文案生成、时间文案格式化和安全数值解析相关方法。
 */
public class PromiseParser {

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
        // The nickname adds 30, each other non-empty field 20, and the nickname is not trimmed.
        // Each photo adds 5, up to 6, so the reachable maximum is 100.
        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) completion += 30;
        if (bio != null && !bio.trim().isEmpty()) completion += 20;
        if (hobby != null && !hobby.trim().isEmpty()) completion += 20;
        completion += Math.min(photoCount, 6) * 5;
        return Math.min(completion, 100);
    }

    /**
     * 安全解析字符串为整数。
     *
     * @param value 原始字符串
     * @return 解析成功时返回整数值，失败则返回 0
     */
    public int parseSafeInt(String value) {
        // Null, blank and non-numeric input all return 0, as do values outside the int range, so a
        // returned 0 does not show whether the input was valid.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding spaces are allowed. A leading sign is accepted, so "-3" gives -3.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * 解析礼物发送数量。
     *
     * @param input 输入文本
     * @return 礼物数量，异常时返回 0
     */
    private static int parseGiftCount(String input) {
        // Same rules as parseSafeInt. A negative count is returned unchanged.
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * 判断会话消息是否需要显示时间。
     *
     * @param lastMessageTime 上一条消息时间
     * @param currentMessageTime 当前消息时间
     * @return true 表示应显示会话时间
     */
    protected boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            // With no earlier message (0 or less), the time is always shown.
            return true;
        }
        // The threshold here is 10 minutes, strictly greater, in either order.
        return Math.abs(currentMessageTime - lastMessageTime) > 600_000;
    }

    /**
     * 判断打招呼冷却是否结束。
     *
     * @param lastClickTime 上一次点击时间
     * @param sessionClickCount 当前会话内点击次数
     * @return true 表示冷却时间已经结束
     */
    public boolean isGreetCooldownFinished(long lastClickTime, int sessionClickCount) {
        // The session limit is checked first. Ten or more clicks block greeting no matter how much
        // time has passed.
        if (sessionClickCount >= 10) {
            return false;
        }
        // Otherwise at least 30 seconds must have passed since the last click. A last click time
        // of 0 always passes.
        return System.currentTimeMillis() - lastClickTime >= 30_000;
    }

    /**
     * 校验昵称格式是否合法。
     *
     * @param nickname 待校验昵称
     * @return true 表示昵称合法
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        // Length is checked after trimming. The nickname must be 2 to 16 ASCII letters, digits or
        // underscores.
        String value = nickname.trim();
        return value.length() >= 2
                && value.length() <= 16
                && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * 将性别原始值转换为展示文本。
     *
     * @param sex 性别原始值
     * @return 性别展示文案
     */
    public static String resolveSexLabel(String sex) {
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
     * 计算折扣后的价格。
     *
     * @param originalPrice 原价
     * @param discountPercent 折扣比例，范围 0 到 100
     * @return 折扣后的价格
     */
    private static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100. The multiplication comes before the division so
        // truncation happens once: 199 at 80 gives 15920 / 100 = 159.
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * 解析正文中的话题标签。
     *
     * @param content 正文内容
     * @return 话题标签数组
     */
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // A tag is "#" followed by ASCII letters, digits or underscores. The "#" is dropped and
        // order and duplicates are kept, so "#a #b_1 #a" gives a, b_1, a, and "#hi!" gives "hi".
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * 格式化点赞数量展示文本。
     *
     * @param count 点赞数量
     * @return 点赞数量展示文本
     */
    public static String formatLikeCount(int count) {
        // Zero or negative counts show nothing. 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * 根据时间戳获取会话列表时间。
     *
     * @param timestamp 消息时间戳
     * @return 会话时间文本
     */
    protected String getChatTimeLabel(long timestamp) {
        // A timestamp later than now shows "just now". Minutes and hours are truncated, and from
        // one day on a date is shown.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3600_000) return (diff / 60_000) + " min ago";
        if (diff < 86400_000) return (diff / 3600_000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 格式化通话时长。
     *
     * @param seconds 通话秒数
     * @return 通话时长文案
     */
    protected String formatCallDuration(int seconds) {
        // Negative seconds count as 0. 3725 gives "1:02:05" and 125 gives "02:05". Hours appear
        // only when non-zero.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    /**
     * 构建未读角标文本。
     *
     * @param unreadCount 未读数量
     * @return 未读角标文本
     */
    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 999 collapse to "999+".
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 判断是否为系统消息会话。
     *
     * @param conversationId 会话标识
     * @return true 表示系统消息会话
     */
    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Any id with the "system_" prefix counts, as does the exact id "8888".
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    /**
     * 构建用户最近活跃时间文案。
     *
     * @param lastOnlineTime 最近在线时间戳
     * @return 活跃时间文案
     */
    public String formatLastActiveTime(long lastOnlineTime) {
        // Minutes are truncated. Under 10 minutes, or a time later than now, shows as "Online",
        // and a full day or more shows "Offline".
        long minutes = (System.currentTimeMillis() - lastOnlineTime) / (60 * 1000L);
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * 构建缩略图 URL。
     *
     * @param url 原始图片 URL
     * @param width 目标宽度
     * @return 缩略图 URL
     */
    private static String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            // Nothing is added when the URL is missing or the width is not positive, so null comes
            // back as null.
            return url;
        }
        // The separator depends on whether a query string is already present. "a.jpg" with width
        // 200 becomes "a.jpg?x-oss-process=image/resize,w_200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 计算月均金额。
     *
     * @param total 总金额
     * @param months 月数
     * @return 月均金额文本
     */
    public String calculateMonthlyAverage(int total, int months) {
        // Zero or negative months give "0". The division is in float with one decimal, so 100 over
        // 3 months gives "33.3".
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /**
     * 构建身高体重展示文本。
     *
     * @param height 身高，单位厘米
     * @param weight 体重，单位千克
     * @return 身高体重展示文本
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder result = new StringBuilder();
        if (height > 0) {
            result.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator appears only when both parts are present, as in "170cm | 60kg". Both
            // non-positive gives an empty string.
            if (result.length() > 0) {
                result.append(" | ");
            }
            result.append(weight).append("kg");
        }
        return result.toString();
    }

    /**
     * 格式化金额展示文本。
     *
     * @param cent 金额，单位分
     * @return 金额展示文本
     */
    private String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        // Only an exact ".00" is removed. 1200 gives "12", while 1250 keeps "12.50".
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * 格式化 VIP 到期时间文案。
     *
     * @param timestamp 到期时间戳（毫秒）
     * @return VIP 到期时间文案
     */
    public static String formatVipExpireDate(long timestamp) {
        // Zero or negative gives an empty string. Otherwise the date uses slashes and the device
        // locale.
        if (timestamp <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(timestamp));
    }

}
