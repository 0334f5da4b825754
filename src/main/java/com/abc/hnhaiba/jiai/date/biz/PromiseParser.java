/*
 * Stateless helpers for chat and feed display: system-conversation detection, post and message
 * timestamps, like counts, VIP dates and prices, call duration and charge, phone and code checks,
 * badge text and image-grid columns. No method keeps state or calls another. Results from
 * Calendar, SimpleDateFormat or the clock depend on the current time, default locale and default
 * zone.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseParser {

    // 1. 是否是系统公告消息（判断会话ID）
    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // True for ids with the "official_" prefix or equal to "10001"; null or empty is false.
        return conversationId.startsWith("official_") || "10001".equals(conversationId);
    }

    // 2. 发布时间显示：今天只显示时间，昨天显示昨天
    public static String getPostTimeText(long timestamp) {
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Compares calendar years, so a post from the previous year shows the full date even if it
        // is only minutes old.
        if (current.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Day-of-year difference within one year: 0 shows only the time, 1 shows "yesterday", and
        // any other value shows month-day.
        int dayDelta = current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDelta == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDelta == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    // 3. 点赞数变动：点赞+1，取消点赞-1，不能为负数
    public static int computeLikeCountAfterToggle(int current, boolean isLiked) {
        return isLiked ? current + 1 : Math.max(0, current - 1);
    }

    // 4. 格式化VIP过期日期
    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    // 5. 会员到期时间显示
    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    // 6. VIP套餐折扣后价格
    public int getVipPackagePrice(int basePrice, int discountRate) {
        // The rate is a percentage clamped to 0..100; a base of 300 at 60 gives 180.
        return basePrice * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    // 7. 语音通话时长格式化：00:36
    private static String formatVoiceDuration(int seconds) {
        seconds = Math.max(seconds, 0);
        // 3725 seconds gives "1:02:05"; under an hour, 36 gives "00:36".
        int hour = seconds / 3600, minute = (seconds % 3600) / 60, second = seconds % 60;
        return hour > 0 ?
                String.format(Locale.US, "%d:%02d:%02d", hour, minute, second) :
                String.format(Locale.US, "%02d:%02d", minute, second);
    }

    // 8. 计算月均次数，保留1位小数
    protected String calculateMonthlyAverage(int totalDates, int months) {
        if (months <= 0) return "0";
        // Float division formatted to one decimal; zero or negative months give "0".
        float avg = (float) totalDates / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    // 9. 验证是否是有效手机号
    protected boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // 10. 魅力值显示：直接显示/千/百万
    private String formatCharmValue(long charmValue) {
        charmValue = Math.max(charmValue, 0);
        if (charmValue < 1000) return String.valueOf(charmValue);
        // 1500 gives "1.5k" and 3,000,000 gives "3.0m".
        if (charmValue < 100 * 10000) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / (1000.0 * 1000.0));
    }

    // 11. 消息时间是否需要显示（差超3分钟显示）
    private boolean needShowMessageTime(long lastTime, long currentTime) {
        // True when there is no earlier time (zero or negative) or when the two times differ by
        // more than 180,000 ms in either direction.
        return lastTime <= 0 || Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    // 12. 在线状态文字
    private String getOnlineStatusText(long lastActiveTime) {
        long mins = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        // Whole minutes: under 5 is "Online", and a day or more is "Offline".
        if (mins < 5) return "Online";
        if (mins < 60) return "Active " + mins + " min ago";
        if (mins < 24 * 60) return "Active " + (mins / 60) + " h ago";
        return "Offline";
    }

    // 13. 消息类型转文字
    private static String getMessageTypeLabel(int type) {
        // Codes 1 to 5 map to bracketed labels; any other code gives empty text.
        return type == 1 ? "[Image]" : type == 2 ? "[Voice]" : type == 3 ? "[Video]" : type == 4 ? "[Gift]" : type == 5 ? "[Call]" : "";
    }

    // 14. 验证6位验证码
    public static boolean isValidVerifyCode(String code) {
        // Exactly six characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    // 15. 计算通话费用，分钟向上取整
    private long calculateCallCost(int seconds, int costPerMin) {
        // The cast applies to the rounded minute count, so multiplication is done in long; 90
        // seconds at 5 per minute gives 2 × 5 = 10.
        return (seconds <= 0 || costPerMin <= 0) ? 0 : (long) ((seconds + 59) / 60) * costPerMin;
    }

    // 16. 未读数文字，超过99显示99+
    private static String getUnreadBadgeText(int unread) {
        return unread <= 0 ? "" : unread > 99 ? "99+" : String.valueOf(unread);
    }

    // 17. 计算折扣后价格
    public int calculateDiscountPrice(int price, int discount) {
        return price * Math.max(0, Math.min(100, discount)) / 100;
    }

    // 18. 脱敏显示手机号
    protected String maskPhoneNumber(String phone) {
        // Same masking as PromiseManager.formatDisplayPhone: null or fewer than 7 chars are
        // returned unchanged.
        return phone == null || phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // 19. 多图宫格布局列数（1=单列,2或4=双列,其他=三列）
    public int calculateGridColumns(int count) {
        // One or fewer images use 1 column, exactly 2 or 4 use 2, and any other count uses 3, so 5
        // gives 3.
        return count <= 1 ? 1 : (count == 2 || count == 4) ? 2 : 3;
    }

    // 20. 宫格跨度计算
    public int getImageGridSpan(int count) {
        // Same formula as calculateGridColumns, so the two return equal values for every count.
        return count <= 1 ? 1 : (count == 2 || count == 4) ? 2 : 3;
    }
}
