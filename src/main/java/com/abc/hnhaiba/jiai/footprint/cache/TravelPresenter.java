/*
 * Stateless helpers that turn message type codes, cent amounts, durations, timestamps, ids and
 * counts into display text or yes/no checks. There are no fields, so methods can be called in any
 * order. Methods that read System.currentTimeMillis() or Calendar.getInstance() give results
 * relative to the moment and the default time zone of the call. Numeric text uses Locale.US so
 * decimals use a dot, while dates use the default locale.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 交互层格式化类
 * 处理消息、时长、价格、距离等展示文本
 */
public class TravelPresenter {

    // ============ 消息类型 ============

    /**
     * 按消息类型返回摘要文本
     */
    private String resolveMessageDigest(int messageType) {
        // Codes 1 to 5 map to bracketed labels. Any other code, including 0, gives empty text.
        switch (messageType) {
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

    // ============ 钱包相关 ============

    /**
     * 格式化金额显示 (分转元)
     */
    public static String formatPriceText(long cent) {
        double yuan = cent / 100.0;
        // Rounded to two places, then a trailing ".00" is dropped: 1999 gives "19.99", and 500
        // gives "5".
        String result = String.format(Locale.US, "%.2f", yuan);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    // ============ 月度摘要 ============

    private String getAveragePerMonth(int totalCount, int months) {
        // Non-positive months give "0" instead of dividing. Otherwise float division with one
        // decimal: 7 over 3 gives "2.3".
        if (months <= 0) return "0";
        float avg = (float) totalCount / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    // ============ 距离计算 ============

    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        // Below 1000 the metres are truncated to an int; above that, one-decimal km.
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    // ============ 聊天时间 ============

    /**
     * 聊天时间标签：一天内显示相对时间，否则显示日期
     */
    private static String getChatTimeLabel(long timestamp) {
        // Under a minute gives "just now", under an hour whole minutes, and under 24 h whole
        // hours. Older times show month/day and time in the default zone. A future timestamp gives
        // a negative diff and shows "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 计算VIP剩余天数（不足一天按一天计）
     */
    protected int calculateVipLeftDays(long vipExpireDate) {
        long now = System.currentTimeMillis();
        long diff = vipExpireDate - now;
        if (diff <= 0) return 0;
        // Ceiling division by a day in ms, so any positive remainder counts as one more day: 1 ms
        // left gives 1.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    // ============ 时长格式化 ============

    /**
     * 格式化语音时长，超过一小时按 h:mm:ss，否则按 mm:ss。
     */
    public static String formatVoiceDuration(int seconds) {
        // Zero or negative returns "00:00" directly. 59 gives "00:59", and 3600 gives "1:00:00".
        if (seconds <= 0) return "00:00";
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * 校验语音录制时长是否在 1~60 秒内。
     */
    public static boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive: 1000 and 60000 ms pass, while 999 and 60001 fail.
        return durationMillis >= 1000L && durationMillis <= 60000L;
    }

    // ============ 在线状态 ============

    /**
     * 在线状态文本
     */
    protected String getOnlineStatusText(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        long minutes = diff / (60 * 1000);
        // Same 5/60/1440-minute buckets as TravelManager, so a future timestamp also reads as
        // Online.
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    // ============ 头像 ============

    public String buildThumbnailUrl(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty()) {
            return originalUrl;
        }
        if (width <= 0) {
            return originalUrl;
        }
        // The width is added as a resize parameter, joined with "&" when the URL already contains
        // "?".
        return originalUrl + (originalUrl.contains("?") ? "&" : "?")
                + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * VIP到期前3天内需要弹出提醒
     */
    public boolean needShowVipDialog(long vipExpireDate) {
        long now = System.currentTimeMillis();
        // Three days is 259200000 ms, which fits in int, so this product is exact before it widens
        // to long.
        long daysTo3 = 3 * 24 * 60 * 60 * 1000;
        // A date in the past or exactly now gives false. Anything from 1 ms up to exactly 3 days
        // ahead gives true.
        return vipExpireDate > now && (vipExpireDate - now) <= daysTo3;
    }

    private static boolean isValidPhone(String phone) {
        // matches tests the whole string: 11 digits, the first being 1 and the second 3 to 9.
        // Spaces or a leading "+" fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 根据生日计算年龄
     */
    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        // Starts from the plain year difference in the default time zone. A non-positive birthday
        // has already returned 0.
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // Takes one year off when this year's month and day have not reached the birth month and day.
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth date in the future makes age negative, and max turns it into 0.
        return Math.max(age, 0);
    }

    // ============ 私信相关 ============

    /**
     * 构建私信会话ID：较小的ID在前
     */
    protected String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        if (userId1.compareTo(userId2) < 0) {
            // Joined with "-", so these ids differ from the "_" form in TravelParser and the ":"
            // form in TravelReporter for the same pair.
            return userId1 + "-" + userId2;
        } else {
            return userId2 + "-" + userId1;
        }
    }

    /**
     * 构建通知内容：换行替换为空格，超过30字截断
     */
    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced, and trim runs afterwards, so trailing newlines disappear. Text
        // over 30 chars keeps the first 30 plus "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() > 30) {
            return text.substring(0, 30) + "...";
        }
        return text;
    }

    // ============ 礼物相关 ============

    /**
     * 解析礼物数量，为空或解析失败时返回 1。
     */
    public static int parseGiftCount(String textCount) {
        // Null, blank, non-numeric or out-of-int-range text gives 1. Other input is trimmed before
        // parsing, so a parsed 0 or negative value is returned as is.
        if (textCount == null || textCount.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(textCount.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static boolean canAffordGift(long coinBalance, int giftCoinPrice, int count) {
        // The price is widened to long before multiplying, so large price × count products compare
        // correctly against the balance.
        return coinBalance >= (long) giftCoinPrice * count;
    }

    // ============ 数量格式化 ============

    public static String getPraiseText(int praiseCount) {
        // Non-positive counts show "0". 1500 gives "1.5k", and 25000 gives "2.5w".
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    // ============ 图片网格 ============

    protected int getImageGridSpan(int imageCount) {
        // Zero or one image uses 1 column, 2 or 4 images use 2 columns (4 becomes 2 × 2), and
        // every other count uses 3.
        if (imageCount <= 1) {
            return 1;
        }
        return imageCount == 2 || imageCount == 4 ? 2 : 3;
    }

    private boolean canLoadMore(int offset, int total) {
        // Requires a positive total and an offset below it. An offset equal to the total gives
        // false.
        return total > 0 && offset < total;
    }
}
