/*
 * Stateless formatters and guards for messaging, gifts, membership, paging and share links. There
 * are no fields. Each method works only from its arguments, and a few read the system clock, so
 * calls need no particular order. The text parsers fall back to a fixed default, 0 or 1, instead
 * of throwing.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * CoupleManager
 * 婚恋相亲模块统一数据管理器
 */
public class CoupleManager {

    /**
     * 格式化消息时间显示
     * @param sendTime 发送时间戳(毫秒)
     * @return 友好时间文本
     */
    protected String formatMessageTime(long sendTime) {
        long now = System.currentTimeMillis();
        long diff = now - sendTime;

        // A send time in the future gives a negative diff and shows as "just now".
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }

        // Older messages show month, day and time without the year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(sendTime));
    }

    public long getGiftCoinCost(int quantity, int giftPrice) {
        // The cast to long happens before the multiply. A negative quantity costs 0, and a price
        // below 1 is charged as 1.
        return (long) Math.max(quantity, 0) * Math.max(giftPrice, 1);
    }

    /**
     * 格式化语音时长显示，智能切换显示格式。
     */
    protected String formatVoiceDuration(int durationSeconds) {
        // A negative duration is shown as "00:00". Example: 3725 s gives 1 h, 2 m, 5 s, shown as
        // "1:02:05", and 125 s gives "02:05".
        int d = Math.max(durationSeconds, 0);
        int h = d / 3600;
        int m = (d % 3600) / 60;
        int s = d % 60;
        if (h > 0) {
            // Hours are not zero-padded; minutes and seconds always have two digits.
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * 将礼物数量文本转为整数。
     */
    private int parseGiftCount(String countText) {
        // Null, blank or non-numeric text gives 0, while "-3" parses to -3.
        if (countText == null || countText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * 格式化会员到期时间
     * @param expireTimestamp 到期时间戳(毫秒)
     * @return 格式化的日期文本(如"Expire: yyyy/MM/dd")
     */
    public static String getMemberExpireText(long expireTimestamp) {
        if (expireTimestamp <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTimestamp));
    }

    /**
     * 格式化用户钱包
     * @param value 原始数值
     * @return 简化后的显示(如"1.2k"、"3.5m")
     */
    private static String formatWealthValue(long value) {
        // Negative values show as "0". Example: 1234 gives "1.2k" and 2500000 gives "2.5m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", (double) value / 1000);
        }
        return String.format(Locale.US, "%.1fm", (double) value / 1000000);
    }

    /**
     * 根据消息类型返回简短描述文案。
     */
    public static String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Type 0 and unknown types get no tag.
            default: return "";
        }
    }

    /**
     * 限制昵称显示长度
     * @param nickname 原始昵称
     * @param maxLength 最大显示长度
     * @return 截断后的昵称(如"超长昵称..." )
     */
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns truncation off. A cut result is maxLength chars plus
        // "...".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 构建缩略图 URL，在原始地址上添加尺寸参数。
     */
    protected String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + width;
    }

    public int calculateDiscountPrice(int originPrice, int discountPercent) {
        // The percent clamps to 0..100 and is the share of the price that is kept. Integer
        // division truncates: 199 at 85 gives 16915 / 100 = 169, while 100 returns the full price
        // and 0 returns 0.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safeDiscount / 100;
    }

    /**
     * 将数量文本转为整数，非法值默认为 1。
     */
    protected int parseSafeInt(String text) {
        // Unlike parseGiftCount, the fallback is 1, but "0" or negative text still parses through
        // unchanged.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * 构建通知内容文本。
     */
    private String buildNotificationContent(String message) {
        if (message == null) {
            return "";
        }
        // Newlines become spaces, and anything over 20 chars keeps its first 20 plus "...".
        String normalized = message.replace("\n", " ").trim();
        if (normalized.length() > 20) {
            return normalized.substring(0, 20) + "...";
        }
        return normalized;
    }

    /**
     * 格式化附近用户距离，兼容公里和米的显示。
     */
    public String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * 计算分页加载后的下一个偏移量。
     */
    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0. Example: offset 20 with page size 10 gives 30.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 获取会员等级名称
     * @param vipLevel 会员等级
     * @return VIP名称(如"VIP"、"SVIP")
     */
    public String getVipLevelName(int vipLevel) {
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
     * 格式化动态访问量。
     */
    protected String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "";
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
     * 邀请链接拼接参数
     * @param baseUrl 分享基础链接
     * @param inviteCode 用户邀请码
     * @return 带邀请码的完整链接
     */
    public static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        // An empty invite code leaves the base URL as it is, and the code is appended without URL
        // encoding.
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // 已包含 ? 则用 &,否则用 ?
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "inviteCode=" + inviteCode;
    }

    /**
     * 计算会员剩余天数
     * @param expireTimestamp 到期时间戳(毫秒)
     * @return 剩余天数(向上取整)
     */
    private int calculateVipLeftDays(long expireTimestamp) {
        long current = System.currentTimeMillis();
        long leftMs = expireTimestamp - current;
        if (leftMs <= 0) {
            return 0;
        }
        long oneDayMs = 24 * 60 * 60 * 1000L;
        // Ceiling division. 1 ms left gives 1 day, exactly 2 days gives 2, and 2 days plus 1 ms
        // gives 3.
        return (int) ((leftMs + oneDayMs - 1) / oneDayMs);
    }

    /**
     * 是否还有更多数据可以加载
     * @param loadedCount 本次加载的数量
     * @param pageSize 每页数量
     * @return true=本页已满，可能还有更多
     */
    private static boolean canLoadMore(int loadedCount, int pageSize) {
        if (pageSize <= 0) {
            return false;
        }
        // A full page means more may follow, so when the total is an exact multiple of the page
        // size, one more empty page is needed before this turns false.
        return loadedCount >= pageSize;
    }

    public boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 1 s to 15 s.
        return durationMs >= 1000 && durationMs <= 15000;
    }
}
