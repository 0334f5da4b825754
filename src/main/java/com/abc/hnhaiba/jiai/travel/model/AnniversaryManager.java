/*
 * Stateless display and validation helpers for chat and profile screens: relative time labels,
 * share links, badge and gender text, message digests, conversation keys and a few rule checks.
 * None of the methods touches a field, so they are independent. Several read the current clock,
 * and the date formatting uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 纪念日管理器
 * 提供展示格式化与校验相关的工具方法
 */
public class AnniversaryManager {

    /**
     * 聊天时间标签
     */
    public static String getChatTimeLabel(long timestamp) {
        // Timestamps in the future give a negative difference and so read "just now". Within an
        // hour the minutes are truncated (90 s gives "1 min ago"), within a day the hours are
        // truncated, and anything older shows its calendar date.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 分享链接拼接邀请码
     */
    protected String buildShareLink(String baseUrl, String inviteCode) {
        // Joins the code with "&" when the URL already holds a "?", else with "?". A missing code
        // returns the base URL unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "inviteCode=" + inviteCode;
    }

    /**
     * 格式化财富值
     */
    public String formatWealthValue(long value) {
        // Negative values print as "0". Values from 1000 print with one decimal in thousands ("k")
        // and from 1000000 in millions ("m").
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }

    /**
     * VIP等级文字显示
     */
    protected String resolveVipBadge(int level) {
        // Level 1 gives "VIP", 2 gives "SVIP", higher levels give "SVIP" plus the number, and
        // non-positive levels give nothing.
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * 性别文字
     */
    protected String resolveSexLabel(String gender) {
        // Calling equalsIgnoreCase on the literal makes null input safe, and null falls through to
        // "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * 计算礼物数量和总价
     */
    private long calculateGiftTotal(int count, int price) {
        // Count floors at 0 and price at 1, and the product is taken in long.
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(price, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * 判断消息是否可撤回
     */
    public static boolean isMessageRecallable(long sendTime) {
        // Non-positive send times are never recallable. The 2-minute limit is inclusive, and a
        // send time ahead of the clock gives a negative difference, which also passes.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // 2分钟内可撤回
        return diff <= 2 * 60 * 1000;
    }

    /**
     * 格式化会话时间
     */
    protected String formatConversationTime(long timestamp) {
        // Same thresholds as getChatTimeLabel, but entries older than a day show month, day and
        // time rather than the year.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 礼物数量解析
     */
    private static int parseGiftCount(String input) {
        // Blank, null, non-numeric or out-of-int-range input gives 0. Negative numbers are
        // returned as parsed.
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 格式化帖子发布时间
     */
    private String getPostTimeText(long timestamp) {
        // The year check runs first, so anything outside the current calendar year gets the full
        // date, however recent. Within the year, day-of-year difference 0 shows the time, 1 shows
        // "yesterday", and any other value, including future days, shows month-day.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (diffDay == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 最后一条消息摘要
     */
    public String getLastMessageDigest(String content) {
        // Only "\n" is turned into a space before trimming. Text longer than 20 characters is cut
        // to its first 20 plus "...".
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        return content.length() > 20 ? content.substring(0, 20) + "..." : content;
    }

    /**
     * 性别文字
     */
    public static String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * 是否官方账号
     */
    @SuppressWarnings("unused")
    private boolean isOfficialAccount(String userId) {
        // Empty or null ids are never official. Otherwise an id qualifies by its "official_"
        // prefix or by equality with the fixed id.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    /**
     * 验证打招呼间隔
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int todayCount) {
        // The daily cap of 20 is checked first and blocks regardless of elapsed time.
        if (todayCount >= 20) return false;
        // 10秒间隔
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }

    /**
     * 判断会员是否过期
     */
    public static boolean isMemberExpired(long expireTime) {
        // Non-positive expiry counts as expired. Otherwise it is expired once the expiry is
        // strictly earlier than now.
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 手机号合法性校验
     */
    public static boolean checkMobileNumber(String mobile) {
        if (mobile == null) return false;
        // matches() requires the whole string to be 11 digits, starting with 1 and a second digit
        // of 3 to 9. Spaces or a country prefix make it fail.
        return mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 消息标签生成
     */
    public static String getMessageTypeLabel(int type) {
        // Types 1 to 5 map to bracketed placeholders, and any other type gives an empty string.
        switch (type) {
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

    /**
     * 未读消息数格式化
     */
    public String getUnreadBadgeText(int count) {
        // Non-positive counts hide the badge, and anything above 99 is capped to "99+".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * 生成会话唯一ID
     */
    protected String buildConversationKey(String uidA, String uidB) {
        // The smaller id by String.compareTo always goes first, so ("b","a") and ("a","b") both
        // give "a:b". A null on either side gives an empty key.
        if (uidA == null || uidB == null) return "";
        return uidA.compareTo(uidB) < 0 ? uidA + ":" + uidB : uidB + ":" + uidA;
    }

    /**
     * 个人语音时长校验
     */
    @SuppressWarnings("unused")
    private static boolean checkRecordDuration(long duration) {
        // 最短2秒，最长15秒
        return duration >= 2 * 1000 && duration <= 15 * 1000;
    }

}
