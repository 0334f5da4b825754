/*
 * Provides standalone helpers that turn raw numbers, timestamps and strings into display text or
 * yes/no checks. These cover time dividers and relative labels, shortened counts, prices from
 * cents and URL query appending. They also cover phone masking and nickname, recall, VIP and
 * balance checks. The class declares no fields, so the methods share no state and need no call
 * order. Methods that read System.currentTimeMillis give answers that depend on when they run.
 * Numeric formatting pins Locale.US so decimals use a dot, while the absolute chat date uses the
 * default locale.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintValidator {
    
    // ==================== 聊天消息处理 ====================
    
    protected boolean shouldShowTimeDivider(long previous, long current) {
        // A non-positive previous time stands for no earlier message, so the first message gets a
        // divider. Math.abs makes argument order irrelevant; a gap of exactly ten minutes (600000
        // ms) shows no divider, one millisecond more does.
        if (previous <= 0) return true;
        return Math.abs(current - previous) > 10 * 60 * 1000;
    }
    
    private static String formatVisitorCount(int count) {
        // Zero and negatives show as "0"; 999 stays as is, 1500 becomes 1500/1000f = "1.5k", and
        // 25000 becomes 25000/10000f = "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    
    private String buildShareLink(String baseUrl, String inviteCode) {
        // A missing base yields an empty string and a missing code returns the base unchanged. The
        // separator is & when the base already has a query, so "x?a=1" with code "c" becomes
        // "x?a=1&inviteCode=c".
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }
    
    // ==================== 礼物数量解析 ====================
    
    public int parseGiftCount(String text) {
        // Null, blank or non-numeric text falls back to 1, with surrounding spaces trimmed first.
        // Numeric text is returned as parsed, so "0" or "-3" pass through unchanged.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
    
    // ==================== 等级进度 ====================
    
    private int getLevelProgress(long current, long min, long max) {
        // An empty or inverted range counts as full, which also avoids dividing by zero. Otherwise
        // the share is floored and clamped to 0..100: current 150 in 100..200 gives 50*100/100 =
        // 50, and current 90 gives -10, clamped to 0.
        if (max <= min) return 100;
        return (int) Math.max(0, Math.min(100, (current - min) * 100 / (max - min)));
    }
    
    // ==================== 在线状态文本 ====================
    
    private String getOnlineStatusText(long lastActiveTime) {
        // Integer division floors the gap to whole minutes, and a future timestamp gives a
        // negative gap that reads as Online. For example, 90 minutes falls in the 60..1439 band
        // and shows "Active 1 h ago", while 1440 minutes or more is Offline.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMinutes < 5) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 1440) return "Active " + (diffMinutes / 60) + " h ago";
        return "Offline";
    }
    
    // ==================== 脱敏手机号 ====================
    
    public String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 characters come back unmasked. Otherwise the first three
        // and last four characters surround four asterisks, so "1234567" becomes "123****4567" and
        // the result is 11 characters long.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
    
    // ==================== 会员判断 ====================
    
    private static boolean isVipExpired(long vipExpireTime) {
        // Zero or negative expiry counts as expired; a positive time is expired once it is
        // strictly before now.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }
    
    protected String formatCallDuration(int seconds) {
        // Negative input is clamped to zero. 3725 s splits into 1 h, 2 min and 5 s and prints
        // "1:02:05"; below an hour only minutes and seconds appear, so 125 s prints "02:05".
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }
    
    // ==================== 昵称校验 ====================
    
    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String s = nickname.trim();
        // Length 2 to 16 is checked on the trimmed text, and only ASCII letters, digits and
        // underscore match, so inner spaces fail.
        return s.length() >= 2 && s.length() <= 16 && s.matches("[A-Za-z0-9_]+");
    }
    
    // ==================== 信息完整度 ====================
    
    public static int getInfoCompleteness(String nickname, String bio, String avatarUrl, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Tags add 5 each, capped at six; all three fields plus six tags give 100.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }
    
    // ==================== 聊天时间标签 ====================
    
    private String getChatTimeLabel(long time) {
        long now = System.currentTimeMillis();
        // A future time gives a negative diff and shows "just now". Minutes and hours are floored,
        // so 119 s shows "1 min ago"; at a day or more an absolute month/day and time appears in
        // the default locale and time zone.
        long diff = now - time;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
    
    // ==================== 消息可撤回 ====================
    
    private boolean isMessageRecallable(long sendTime) {
        // Zero or negative send time is never recallable. The window is inclusive, so exactly five
        // minutes after sending still returns true; the long literals keep the product in long
        // arithmetic.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 5L * 60L * 1000L;
    }
    
    // ==================== 动态图片拼接参数 ====================
    
    public static String appendImageResizeParam(String url, int size) {
        // A null or empty URL or a non-positive size returns the URL untouched. Size 300 on
        // "a.jpg" gives "a.jpg?x-oss-process=image/resize,w_300", and a URL with an existing query
        // gets & instead.
        if (url == null || url.isEmpty() || size <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + size;
    }
    
    // ==================== 等级安全解析 ====================
    
    private static int parseUserLevel(String levelText) {
        // Same fallback as parseGiftCount: blank or malformed text yields level 1.
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
    
    // ==================== 手机号展示 ====================
    
    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
    
    // ==================== 金额格式化 ====================
    
    private static String formatPriceText(long cents) {
        // Cents are divided as a double and rounded to two decimals. Only a whole amount loses its
        // fraction, so 2000 gives "20" while 1950 stays "19.50".
        String amount = String.format(Locale.US, "%.2f", cents / 100.0);
        if (amount.endsWith(".00")) return amount.substring(0, amount.length() - 3);
        return amount;
    }
    
    // ==================== 图片网格列数 ====================
    
    private static int calculateGridColumns(int count) {
        // One or fewer images use a single column, 2 and 4 use two, and every other count uses
        // three.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }
    
    // ==================== 图片网格跨列 ====================
    
    private int getImageGridSpan(int imageCount) {
        // Same mapping as calculateGridColumns: 1 or fewer gives 1, 2 or 4 gives 2, others give 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
    
    // ==================== 余额判断 ====================
    
    public boolean isBalanceEnough(long balance, int unitPrice, int sendCount) {
        // Both factors are widened to long before multiplying, so 100000 * 100000 = 10^10 does not
        // wrap around as int arithmetic would.
        long amount = (long) unitPrice * (long) sendCount;
        return balance >= amount;
    }
    
}
