/*
 * Helpers that shorten text for previews and notifications, format charm and distance values, mask
 * phone numbers, work out charges, discounts, ages and paging offsets, and check ids, greeting
 * limits and voice lengths. The class keeps no fields; each method works from its arguments plus,
 * for time-based checks, the current clock or calendar, so calls carry no order. Number text uses
 * Locale.US, and date text uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryValidator {
    // 会话消息预览裁剪
    private static String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming so a multi-line message previews on one line;
        // beyond 30 characters the text is cut to 30 plus "...".
        String trimmed = message.replace("\n", " ").trim();
        if (trimmed.length() <= 30) {
            return trimmed;
        }
        return trimmed.substring(0, 30) + "...";
    }

    // 魅力值格式化
    public static String formatCharmValue(long charm) {
        // Values below 1000 print as-is with negatives shown as 0; thousands get "k" and millions
        // "m", e.g. 1,234,567 gives "1.2m", while 999,999 rounds to "1000.0k".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000 * 1000) {
            double value = charm / 1000.0;
            return String.format(Locale.US, "%.1fk", value);
        }
        double value = charm / 1000000.0;
        return String.format(Locale.US, "%.1fm", value);
    }

    // 是否允许再次打招呼
    private static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // At 20 greetings the count blocks further ones; below that, a 10,000 ms gap since the
        // last greeting is required.
        if (todayGreetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10000;
    }

    // 图片缩放参数
    protected String appendImageResizeParam(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        // Appends a "thumb" parameter, joining with "&" if the url already has a query and "?"
        // otherwise.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + size;
    }

    // 按分钟计费
    public long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Any started minute is billed in full: adding 59 before dividing turns 61 seconds into 2
        // minutes and 60 seconds into 1.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    // 聊天列表时间文案
    private String getChatTimeLabel(long timestamp) {
        // Older than a day shows only the date; shorter gaps show minutes or whole hours.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / 3600000) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // 消息通知内容
    private static String buildNotificationContent(String message) {
        if (message == null) {
            return "";
        }
        String trimmed = message.replace("\n", " ").trim();
        // Notification text is capped at 13 characters plus "..." after newlines become spaces.
        if (trimmed.length() <= 13) {
            return trimmed;
        }
        return trimmed.substring(0, 13) + "...";
    }

    // 礼物总价
    public long calculateGiftTotal(int price, int count) {
        // Negative prices count as 0 and counts below 1 as 1; the product is taken in long.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    // 用户等级解析
    public static int parseUserLevel(String levelStr) {
        // Null, blank or unparsable input falls back to 1, e.g. " 7 " gives 7 and "7a" gives 1;
        // parsed zero or negative values are returned as they are.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // 计算年龄
    private int calculateAge(long birthTime) {
        // A non-positive birth time gives age 0.
        if (birthTime <= 0) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off while this year's month and day are still before the birth month and
        // day.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth time later in the current or a future year would give a negative age, so the
        // result is clamped at 0.
        return Math.max(age, 0);
    }

    // 手机号脱敏
    public String formatDisplayPhone(String phone) {
        // Keeps the first three and last four characters around four asterisks; null or fewer than
        // seven characters comes back unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // 计算下一页偏移量
    private static int calculateNextOffset(int currentOffset, int pageSize) {
        // Each argument is clamped at 0 before adding, e.g. -5 and 20 give 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    // 最后活跃时间文案
    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // This variant reports "Online" only under five minutes; longer gaps show minutes, then
        // whole hours up to a day, then "Offline".
        long minutes = diff / 60000;
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 60 * 24) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    // 距离文本
    public static String formatDistance(double distance) {
        // Negative distance gives "", under 1000 the value is truncated to whole metres, e.g.
        // 999.9 gives "999m", and otherwise kilometres get one decimal, e.g. 1500 gives "1.5km".
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        double km = distance / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    // 礼物折扣价
    public int calculateDiscountPrice(int basePrice, int discountPercent) {
        // The percent is clamped to 0..100 and the share is truncated by integer division, e.g. 99
        // at 85 gives 8415 / 100 = 84.
        int safeDiscount = Math.min(100, Math.max(0, discountPercent));
        return basePrice * safeDiscount / 100;
    }

    // 是否系统会话
    protected boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Either the "official_" prefix or an id exactly equal to "10000" marks a system
        // conversation.
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    // 消息摘要
    private static String resolveMessageDigest(int type) {
        // Codes 1 to 5 map to bracketed labels; other codes give an empty string.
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

    // 余额是否足够发送礼物
    private boolean canAffordGift(long balance, int price, int count) {
        // The price times count product is taken in long before comparing with the balance.
        long total = (long) price * count;
        return balance >= total;
    }

    // 动态九宫格跨度
    private int getImageGridSpan(int count) {
        // One or fewer images span 1, two or four span 2, others span 3.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    // 语音时长是否合法
    private boolean isVoiceDurationValid(long durationMillis) {
        // Valid from 2,000 to 30,000 ms, both ends included.
        return durationMillis >= 2000 && durationMillis <= 30000;
    }
}
