/*
 * Stateless helpers that parse numeric input, build symmetric conversation keys, compute ages, and
 * format VIP names and dates, chat times, prices and masked phone numbers, with simple time-window
 * checks. The methods are independent and keep no state. Those using Calendar, SimpleDateFormat or
 * the clock depend on the current time, default locale and default zone.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseManager {

    /** 安全解析整数，解析失败返回1 */
    public static int parseSafeInt(String text) {
        // Null, blank, non-numeric or out-of-int-range text all fall back to 1.
        if (text == null || text.trim().isEmpty()) return 1;
        try { return Integer.parseInt(text.trim()); }
        catch (NumberFormatException e) { return 1; }
    }

    /** 安全解析礼物数量 */
    private static int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) return 1;
        try { return Integer.parseInt(text.trim()); }
        catch (NumberFormatException e) { return 1; }
    }

    /** 生成两个用户之间的IM会话ID，双向保存一致 */
    public static String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Lexicographic ordering makes the key identical for either argument order.
        return userId1.compareTo(userId2) < 0 ?
                userId1 + "_" + userId2 : userId2 + "_" + userId1;
    }

    /** 计算年龄 */
    public int calculateAge(long birthdayMs) {
        if (birthdayMs <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        // Starts from the calendar-year difference; someone born in May, checked in March 25 years
        // later, gets 25 − 1 = 24.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year comes off when this year's birthday has not yet arrived.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        // A birthday in the future gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    /** VIP等级名称 */
    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /** 消息时间格式化 */
    public static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        // Under a day shows whole hours; older times fall through to month-day and time.
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 格式化会员到期日期 */
    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    /** 计算折扣价格 */
    public int calculateDiscountPrice(int basePrice, int discount) {
        // The percentage is clamped to 0..100; 250 at 80 gives 200.
        return basePrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    /** 获取在线状态标签 */
    protected String getOnlineStatusText(long lastActiveTime) {
        long interval = System.currentTimeMillis() - lastActiveTime;
        long minutes = interval / (60 * 1000);
        // The online window here is 5 minutes, shorter than the 10 in MemoryValidator.
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /** 判断会员是否过期 */
    public boolean isVipExpired(long expireTime) {
        // A zero or negative expiry counts as expired; an expiry equal to now is not expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /** 性别代码转换为文本 */
    protected String getGenderText(String gender) {
        // Case-insensitive; null or any other code gives "Unknown".
        return "M".equalsIgnoreCase(gender) ? "Male" : "F".equalsIgnoreCase(gender) ? "Female" : "Unknown";
    }

    /** 手机号脱敏：138****1234 */
    public static String formatDisplayPhone(String phone) {
        // Keeps the first three and last four characters around four asterisks, so "12345678901"
        // gives "123****8901"; null or fewer than 7 chars come back unchanged.
        return phone == null || phone.length() < 7 ? phone :
                phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 会员到期文案 */
    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    /** 通话费用计算，分钟取整 */
    private static long calculateCallCost(int durationSeconds, int perMinuteCoin) {
        if (durationSeconds <= 0 || perMinuteCoin <= 0) return 0;
        long minutes = (durationSeconds + 59) / 60;
        return minutes * perMinuteCoin;
    }

    /** 计算礼物总价 */
    public long getGiftCoinCost(int count, int giftCoin) {
        return Math.max(count, 0) * (long)Math.max(giftCoin, 1);
    }

    /** 格式化分转元，保留2位小数，去除多余.00 */
    private String formatCentToYuan(long cent) {
        // 1999 gives "19.99", 2000 gives "20", and 1050 keeps "10.50" because only an exact ".00"
        // is stripped.
        double yuan = cent / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        if (result.endsWith(".00")) result = result.substring(0, result.length() - 3);
        return result;
    }

    /** 计算点赞数更新 */
    public int computeLikeCountAfterToggle(int currentCount, boolean willLike) {
        return willLike ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /** 消息是否可撤回(2分钟内) */
    public boolean isMessageRecallable(long timestamp) {
        // A zero or negative timestamp is never recallable; otherwise the age must be at most
        // 120,000 ms.
        if (timestamp <= 0) return false;
        long diff = System.currentTimeMillis() - timestamp;
        return diff <= 2 * 60 * 1000;
    }

    /** 录音时长是否有效 */
    private boolean checkRecordDuration(long duration) {
        // Both bounds are inclusive.
        return duration >= 1000 && duration <= 15000;
    }

    /** 判断是否有更多数据 */
    public boolean hasMoreData(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }
}
