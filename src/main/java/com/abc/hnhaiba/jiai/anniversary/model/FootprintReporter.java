/*
 * Helpers for paging, profile labels, prices, private chat ids, VIP expiry and greeting limits. No
 * fields are kept, so each method depends only on its arguments. The time checks also read the
 * current system clock on each call. No method calls another. Several clamp inputs such as
 * negative offsets, discount rates and counts instead of rejecting them.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.util.Locale;

public class FootprintReporter {

    // 分页下一页偏移量（负数按0计）
    public int calculateNextOffset(int offset, int pageSize) {
        // A negative offset or page size is treated as 0, so offset -5 with size 20 gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    // 性别描述映射
    public String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal makes a null gender fall through to 'Unknown'
        // instead of throwing.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    // 昵称长度截断
    private String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A non-positive maxLen disables truncation. When text is cut, the result is maxLen
        // characters plus '...', so 'abcdefgh' with 5 gives 'abcde...'.
        return (maxLen > 0 && nickname.length() > maxLen) ? nickname.substring(0, maxLen) + "..." : nickname;
    }

    // 身体信息组装
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) { sb.append(height).append("cm"); }
        if (weight > 0) {
            // The comma is added only when height was written. Weight alone gives '60kg', and
            // neither gives an empty string.
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    // 折扣价计算（折扣率限定在0-100之间）
    private static int calculateDiscountPrice(int originalPrice, int discountRate) {
        int rate = Math.max(0, Math.min(100, discountRate));
        // The rate is a percentage clamped to 0-100, and integer division drops the remainder. For
        // example, 999 at 85 gives 84915/100 = 849.
        return originalPrice * rate / 100;
    }

    // 阿里云OSS图片缩放URL生成
    public static String appendImageResizeParam(String originUrl, int size) {
        if (originUrl == null || originUrl.isEmpty() || size <= 0) return originUrl;
        // Uses '&' when the URL already has a query and '?' otherwise. Size 300 appends
        // 'x-oss-process=image/resize,w_300'.
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + size;
    }

    // 手机号校验方法
    private boolean isValidPhone(String phone) {
        // matches() needs the whole string to be 11 digits: a leading 1, a second digit from 3 to
        // 9, then nine more digits.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // 礼物消费计算（数量 × 单价，数量<0按0计，单价<1按1计）
    protected long calculateGiftTotal(int count, int unitPrice) {
        // A count below 0 becomes 0 and a unit price below 1 becomes 1, and they are multiplied in
        // long.
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    // VIP套餐价格（折扣率限定在0-100之间）
    private static int getVipPackagePrice(int originalPrice, int discountRate) {
        int rate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * rate / 100;
    }

    // 消息类型标签（非文字消息的预览文案）
    private static String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    // VIP到期提醒弹窗判定（剩余时间≤7天提醒）
    public boolean needShowVipDialog(long expireTimeMs) {
        long remain = expireTimeMs - System.currentTimeMillis();
        // Only a future expiry within 604,800,000 ms (7 days) returns true. The trailing 1000L
        // makes the product long. An expiry that has already passed gives false.
        return remain > 0 && remain <= 7 * 24 * 3600 * 1000L;
    }

    // 心动值格式化（千/百万单位）
    public static String formatCharmValue(long charmValue) {
        // Negatives show '0'. For example, 1500 gives '1.5k' and 2,500,000 gives '2.5m'.
        if (charmValue < 1_000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1_000_000) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1_000_000.0);
    }

    // 问候语频率限制（60s 间隔 + 每日上限10次）
    public boolean canSendGreeting(long lastSentTimeMs, int todayCount) {
        // The daily cap is checked first. Once 10 greetings have been sent today, the time gap is
        // not considered.
        if (todayCount >= 10) return false;
        return (System.currentTimeMillis() - lastSentTimeMs) >= 60_000L;
    }

    // 根据生日月份和日期计算星座，月份无效返回空字符串
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] sign = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dayArr = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < dayArr[month - 1] ? month - 1 : month;
        return sign[index % 12];
    }

    // 在线状态根据最后在线时间判定
    public static String formatLastActiveTime(long lastActiveMs) {
        long diffMin = (System.currentTimeMillis() - lastActiveMs) / 60_000L;
        // This method treats under 10 minutes as Online, while the status formatters in Presenter
        // and Validator use 5.
        if (diffMin < 10) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 1440) return "Active " + diffMin / 60 + " h ago";
        return "Offline";
    }

    // 私聊会话ID生成（按userId升序拼接 "A-B"）
    private String getPrivateChatId(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) return "";
        // Ordering by String.compareTo gives the same id whichever user comes first, so ('b','a')
        // and ('a','b') both give 'a-b'.
        return userIdA.compareTo(userIdB) < 0
                ? userIdA + "-" + userIdB
                : userIdB + "-" + userIdA;
    }

    // 消息角标（0隐藏，>99显示99+）
    public static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // The badge caps at 99 here, so 100 gives '99+'.
        return count > 99 ? "99+" : String.valueOf(count);
    }

    // VIP剩余天数计算（向上取整）
    public static int getVipRemainDays(long expireTimeMs) {
        long remain = expireTimeMs - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adds one day minus 1 ms before dividing, so any partial day counts. 1 ms left gives 1
        // day, exactly 86,400,000 ms gives 1, and one ms more gives 2.
        return (int) ((remain + 86_400_000L - 1) / 86_400_000L);
    }

    // 通话按分钟计费（不满1分钟按1分钟计）
    private long getMinuteCharge(int durationSec, int minutePrice) {
        if (durationSec <= 0 || minutePrice <= 0) return 0;
        // Partial minutes round up, so 90 s is billed as 2 minutes.
        return (long) ((durationSec + 59) / 60) * minutePrice;
    }

    // 图片网格列数（单图1列，2图/4图2列，其余3列）
    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two and four images get 2 columns, and any other count above one gets 3.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
