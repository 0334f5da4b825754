/*
 * Stateless helpers for pricing, posting, phone handling and chat display. They compute discounts,
 * check post content and phone numbers, build share links, and format prices, times, durations,
 * badges and fan counts. Each method uses only its arguments and, for time-based results, the
 * current clock, so no state is shared. The recall windows differ by method: canRecallMessage
 * allows five minutes and isMessageRecallable allows two.
 */
package com.abc.hnhaiba.jiai.footprint.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseReporter {

    // 含折扣的总价
    public static int calculateDiscountPrice(int basePrice, int discount) {
        // The discount is the percentage paid, clamped to 0..100. Integer division truncates, so
        // 999 at 85 -> 84915/100 = 849.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return basePrice * safeDiscount / 100;
    }

    // 发动态内容是否合法（文字最多140字，无文字时需有图）
    protected boolean checkPostContent(String text, int imageCount) {
        String t = text == null ? "" : text.trim();
        // A post with no text needs an image, and trimmed text may be at most 140 characters.
        if (t.isEmpty()) return imageCount > 0;
        return t.length() <= 140;
    }

    // 电话号码是否合法（中国手机号）
    protected boolean isValidPhone(String phone) {
        // matches requires the whole string to fit, so the number must be eleven digits starting
        // with 1 and a second digit of 3-9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // 推广分享链接拼接
    public static String buildShareLink(String baseUrl, String promoCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (promoCode == null || promoCode.isEmpty()) return baseUrl;
        // Appends the promo code as a "code" parameter, choosing '&' or '?' by whether a query
        // already exists.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "code=" + promoCode;
    }

    // 生成价格展示文本(元)
    protected String formatPriceText(long cent) {
        String s = String.format(Locale.US, "%.2f", cent / 100.0);
        return s.endsWith(".00") ? s.substring(0, s.length() - 3) : s;
    }

    // 消息时间自动格式化
    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h ago";
        // Same buckets as the other time labels, but the date uses slashes, e.g. "03/05 14:20".
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // 月均文本
    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    // 语音/录音格式化时间
    private static String formatVoiceDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        // Splits seconds into hours, minutes and seconds, and shows hours only when nonzero: 75 ->
        // "01:15", 3725 -> "1:02:05".
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    // VIP套餐折后价格
    private static int getVipPackagePrice(int basePrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return basePrice * safePercent / 100;
    }

    // 角标数字文本（超过99显示99+）
    private static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }

    // 消息是否在撤回时间内（5分钟）
    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    // 性别选项展示
    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    // 号码屏蔽
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // 消息是否可以撤回（2分钟内）
    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    // 角标数字格式化（超过999显示999+）
    public static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // The cap here is 999, so 1000 shows "999+".
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    // 粉丝数格式化
    private static String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Shows k for thousands below 10000 and w for units of 10000 above that: 1500 -> "1.5k",
        // 25000 -> "2.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // 号码屏蔽(前三后四)
    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // 格式化通话时长：h:mm:ss 或 mm:ss
    private String formatCallDuration(int totalSeconds) {
        int safe = Math.max(totalSeconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        // Negative seconds are clamped to 0, so they show "00:00".
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    // 余额是否足够
    private static boolean isBalanceEnough(long balance, int price, int quantity) {
        // The long cast before the multiply prevents int overflow. For example, price 100 and
        // quantity 3 need a balance of at least 300.
        return balance >= (long) price * quantity;
    }

    // 语音录制长度合法性（1-15秒）
    private static boolean isVoiceDurationValid(long durationMs) {
        // Accepts from 1000 to 15000 ms, both ends inclusive.
        return durationMs >= 1000 && durationMs <= 15000;
    }
}
