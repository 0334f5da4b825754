/*
 * Small checks and formatters for member expiry, message recall, online status, profile text, post
 * validation, chat ids, intimacy levels, paging and URLs. Each method is independent and
 * stateless. The time-based ones read System.currentTimeMillis() on every call, so their results
 * change as time passes. Several use the same rules as matching methods elsewhere in the package,
 * such as the grid spans, phone masking and gift cost.
 */
package com.abc.hnhaiba.jiai.memory.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceValidator {

    protected String buildBadgeLabel(int count) {
        // Zero and negatives hide the badge with empty text; more than 99 is capped at "99+".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    //判断会员是否过期
    public boolean isMemberExpired(long expireTime) {
        // A non-positive expiry is treated as expired; an expiry equal to the current millisecond
        // still counts as active.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    //是否可以撤回消息
    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // Recall is allowed within 3 minutes of sending, inclusive; a send time in the future
        // gives a negative gap and also passes.
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
    }

    //非vip：0     vip：剩余天数
    protected int getVipRemainDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Ceiling division by one day means any started day counts, e.g. 25 hours left gives 2 and
        // 1 millisecond gives 1.
        return (int) ((remain + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    //获取消息类型文本  注意 其他类型：空文本
    private String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    //获取在线显示文本  注意 上限24小时：offline(离线)
    protected String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / (60 * 1000L);
        // Under 3 whole minutes counts as online, including future times, whose minutes are
        // negative. Minutes and hours are truncated, e.g. 150 minutes shows "Active 2 h ago"; 24
        // hours or more shows "Offline".
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    //格式化身高体重
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // Non-positive values are left out, and the separator is added only after a height, so
            // (0, 50) gives "50kg" and (0, 0) gives "".
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    //动态内容校验的正确性
    protected boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Blank text is valid only with images; otherwise the trimmed text may be up to 140 chars.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 140;
    }

    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    //动态正文校验:  不为空  文本    否则     图片下限大于等于1个
    public boolean checkPostContent(String text, int imageCount) {
        String trim = text == null ? "" : text.trim();
        // Applies the same rule as isMomentContentValid: blank text needs an image, and other text
        // must be at most 140 chars after trimming.
        if (trim.isEmpty()) return imageCount > 0;
        return trim.length() <= 140;
    }

    //手机号打码
    public String maskPhoneNumber(String phone) {
        // Null or inputs under 7 chars are returned as is, so the kept first 3 and last 4 never
        // overlap.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    //私聊会话ID生成      先按id大小 排序后拼接
    protected String getPrivateChatId(String uidA, String uidB) {
        if (uidA == null || uidB == null) return "";
        // Ordering the ids with compareTo gives the same key whichever user calls, e.g. ("b","a")
        // and ("a","b") both give "a:b".
        return uidA.compareTo(uidB) < 0 ? uidA + ":" + uidB : uidB + ":" + uidA;
    }

    //获取亲密度等级当等级积分满足时
    protected int getIntimacyLevel(int score) {
        int[] thresholds = {10, 84, 262, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // The level is the number of thresholds reached, 0 to 5, and this equals the highest
            // step only while the array stays ascending; e.g. 300 reaches 10, 84 and 262, giving
            // 3.
            if (score >= thresholds[i]) level++;
        }
        return level;
    }

    //获取聊天时间文本   只记录：分 时 MM-dd HH:mm
    private String getChatTimeLabel(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min ago";
        // Relative labels are truncated; from one day on, and in the default zone, MM-dd HH:mm is
        // shown.
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    //截取聊天预览
    public static String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces first; only text over 18 chars is cut and gets "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() > 18) {
            return text.substring(0, 18) + "...";
        }
        return text;
    }

    //作用计算聊天列表的下一页分页偏移量
    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0, so the offset never moves backwards; e.g. (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    //礼物金币总价 = 单价 * 数量（防非法参数）
    public long getGiftCoinCost(int singleGiftCoin, int giftCount) {
        // A negative price counts as 0 and a count below 1 counts as 1, and the product is
        // computed in long.
        return (long) Math.max(singleGiftCoin, 0) * Math.max(giftCount, 1);
    }

    //拼接邀请码参数到URL
    private String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // "&" is used when the URL already has a '?', otherwise '?' starts the query; the code is
        // appended as given.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    //图片网格列数
    public static int calculateGridColumns(int imageCount) {
        // Same column rule as getImageGridSpan below.
        if (imageCount <= 1) return 1;                     // 单图：1列
        if (imageCount == 2 || imageCount == 4) return 2;   // 2图/4图：2列
        return 3;                                          // 其他：3列
    }

    //图片网格跨度
    public static int getImageGridSpan(int imageSize) {
        if (imageSize <= 1) return 1;                      // 单图：1
        if (imageSize == 2 || imageSize == 4) return 2;    // 2图/4图：2
        return 3;                                          // 其他：3
    }
}
