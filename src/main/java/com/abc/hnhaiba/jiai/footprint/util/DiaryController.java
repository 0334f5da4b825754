/*
 * Holds independent text-formatting and validation helpers for profile, post and chat screens. No
 * method reads a field or calls another, so call order never matters. shouldShowRenewTip and
 * getVipRemainDays also read the system clock. Null, blank and out-of-range checks return an empty
 * string, zero, false or the unchanged input instead of throwing.
 */
package com.abc.hnhaiba.jiai.footprint.util;

import java.util.Locale;

/** 个人中心 / 动态 / 聊天模块工具集合 */
public class DiaryController {
    /** 消息列表摘要：换行替换为空格并截断 */
    private static String getLastMessageDigest(String lastMsg) {
        if (lastMsg == null) return "";
        String clean = lastMsg.replace("\n", " ").trim();
        // The length is counted after newlines become spaces and the text is trimmed, so a
        // 25-character message yields its first 20 characters plus "...".
        return clean.length() > 20 ? clean.substring(0, 20) + "..." : clean;
    }

    /** 用户标签展示文案，最多3个 */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder text = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) text.append(", ");
            text.append(tag.trim());
            // The count only rises for non-blank tags, and the loop stops right after the third
            // append, so ["a", " ", "b", "c", "d"] gives "a, b, c".
            if (++count >= 3) break;
        }
        return text.toString();
    }

    /** 通话时长格式化：HH:mm:ss 或 mm:ss */
    protected String formatCallDuration(int seconds) {
        int safeSec = Math.max(seconds, 0);
        int h = safeSec / 3600;
        int m = (safeSec % 3600) / 60;
        int s = safeSec % 60;
        // Hours are not zero-padded: 3725 seconds is 1 h 2 min 5 s and prints "1:02:05". 125
        // seconds prints "02:05", and negative input prints "00:00".
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** VIP 等级名称（0及以下为空, 1VIP, 2SVIP, 3+ 为 SVIP+等级） */
    private String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /** 聊天时间分隔：无上一条时间或间隔超过3分钟才显示 */
    protected boolean needShowMessageTime(long prevTime, long currTime) {
        if (prevTime <= 0) return true;
        // Math.abs makes argument order irrelevant, and the check is strict, so messages exactly
        // 180000 ms apart show no time.
        return Math.abs(currTime - prevTime) > 3 * 60 * 1000;
    }

    /** 生成私聊ID：两个id排序后拼接，与先后无关 */
    private static String getPrivateChatId(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) return "";
        // String.compareTo orders lexicographically, not numerically, so ("9", "10") and ("10",
        // "9") both give "10:9".
        return (userIdA.compareTo(userIdB) < 0)
                ? userIdA + ":" + userIdB
                : userIdB + ":" + userIdA;
    }

    /** 星座判定：根据月日显示星座 */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        int[] days = {20,19,21,20,21,22,23,23,23,24,23,22};
        // days holds, for each month, the day the next sign starts. Before that day the result is
        // index month-1; from it on, month % 12, which wraps December to 0. March 20 gives Pisces,
        // March 21 gives Aries, and December 22 gives Capricorn.
        return names[day < days[month - 1] ? month - 1 : month % 12];
    }

    /** 图片地址追加缩略图参数 */
    private String appendImageResizeParam(String url, int maxSize) {
        if (url == null || url.isEmpty() || maxSize <= 0) return url;
        // The separator depends on an existing query: ("a.jpg?x=1", 200) gives
        // "a.jpg?x=1&thumb=200", and ("a.jpg", 200) gives "a.jpg?thumb=200".
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + maxSize;
    }

    /** 礼物数解析，失败返回0 */
    private int parseGiftCount(String raw) {
        if (raw == null || raw.trim().isEmpty()) return 0;
        // Text such as "12a", or a value beyond int range, falls back to 0. "-3" parses as -3.
        try { return Integer.parseInt(raw.trim()); } catch (NumberFormatException ignore) { return 0; }
    }

    /** 朋友圈内容校验：空内容需带图片，最多200字 */
    private static boolean checkPostContent(String text, int photoCount) {
        String body = text == null ? "" : text.trim();
        // Whitespace-only text counts as empty, and the 200 limit applies to the trimmed length.
        if (body.isEmpty()) return photoCount > 0;
        return body.length() <= 200;
    }

    /** 手机号正则：1开头，第二位3~9，共11位数字 */
    public static boolean checkMobileNumber(String mobile) {
        // String.matches must cover the whole string, so surrounding spaces or a leading + fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /** 月均值，保留一位小数 */
    private String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /** 角标文本（最大99+） */
    public String buildBadgeLabel(int unread) {
        if (unread <= 0) return "";
        if (unread > 99) return "99+";
        return String.valueOf(unread);
    }

    /** 手机号脱敏：138****8888 */
    public static String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /** 手机号脱敏展示 */
    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 支付金额转元 */
    protected String formatPriceText(long cents) {
        // The value is divided by 100.0 and formatted with %.2f: 12345 gives "123.45" and 1050
        // keeps "10.50". 500 gives "5.00", which is trimmed to "5".
        String text = String.format(Locale.US, "%.2f", cents / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /** 续费提示：未过期且3日内到期时提示 */
    private boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return false;
        return diff <= 3L * 24 * 60 * 60 * 1000;
    }

    /** 图片地址追加缩略图参数 */
    private String buildThumbnailUrl(String originalUrl, int maxSize) {
        if (originalUrl == null || originalUrl.isEmpty() || maxSize <= 0) return originalUrl;
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "thumb=" + maxSize;
    }

    /** VIP 剩余天数（向上取整） */
    private static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by one day in milliseconds: 1 ms left counts as 1 day, 86400000 ms is 1
        // day, and 86400001 ms is 2.
        return (int) ((diff + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    /** 朋友圈图片布局列数 */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
