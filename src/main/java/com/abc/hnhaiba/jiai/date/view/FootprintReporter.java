/*
 * Helpers that format conversation and post times, VIP and count badges, voice durations,
 * distances, tag lists and notification previews, and compute call charges, discounts, page
 * offsets, image grid spans and balance checks. Nothing is stored between calls and no method
 * calls another; the time-relative ones depend on the system clock and default time zone.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 足迹上报器。
 */
public class FootprintReporter {

    /** 格式化会话时间。 */
    protected String formatConversationTime(long timestamp) {
        // Minutes and hours are floored: 90 seconds ago gives 90000 / 60000 = "1 min ago"; from 24
        // hours on the date and time are shown.
        long diffMs = System.currentTimeMillis() - timestamp;
        if (diffMs < 60 * 1000L) {
            return "just now";
        }
        if (diffMs < 60 * 60 * 1000L) {
            return (diffMs / (60 * 1000L)) + " min ago";
        }
        if (diffMs < 24 * 60 * 60 * 1000L) {
            return (diffMs / (60 * 60 * 1000L)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /** 根据亲密度分数获取等级。 */
    private int getIntimacyLevel(int score) {
        // Each threshold reached adds one level: score 250 passes 10, 91 and 237, giving 3.
        int[] thresholds = new int[]{10, 91, 237, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            }
        }
        return level;
    }

    /** 获取私聊唯一会话 id。 */
    protected String getPrivateChatId(String senderId, String receiverId) {
        if (senderId == null || receiverId == null) {
            return "";
        }
        // Ordering by compareTo gives one id for both directions of a chat.
        return senderId.compareTo(receiverId) < 0 ? senderId + "-" + receiverId : receiverId + "-" + senderId;
    }

    /** 计算折扣价。 */
    public int calculateDiscountPrice(int price, int discountPercent) {
        int discount = Math.max(0, Math.min(100, discountPercent));
        // Clamping keeps the kept share within 0..100 percent; 150 becomes 100 and the full price,
        // -5 becomes 0.
        return price * discount / 100;
    }

    /** 格式化动态发布时间。 */
    public String formatMomentPublishTime(long timestamp) {
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (current.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within the same year, the same day shows hour and minute, one day back shows
        // "yesterday", and any other gap, including a later day, shows month-day.
        int dayDiff = current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /** 解析 VIP 角标文本。 */
    public String resolveVipBadge(int vipLevel) {
        // Zero or below gives no badge, 1 "VIP", 2 "SVIP", and 3 or more "SVIP" plus the level,
        // e.g. "SVIP3".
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

    /** 校验验证码格式。 */
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String buildShareLink(String baseUrl, String shareCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + shareCode;
    }

    /** 计算通话按分钟计费。 */
    public static long getMinuteCharge(int durationSec, int pricePerMinute) {
        // Every started minute is billed in full: 61 seconds gives (61 + 59) / 60 = 2 minutes; the
        // minute count is cast to long before multiplying by the price.
        if (durationSec <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        return (long) ((durationSec + 59) / 60) * pricePerMinute;
    }

    /** 返回分页下一页的偏移量。 */
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs are floored to 0 before adding, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /** 格式化语音时长文本。 */
    private static String formatVoiceDuration(int durationSec) {
        // Hours appear only when nonzero: 75 seconds gives "01:15", 3725 seconds gives "1:02:05",
        // and negatives are treated as 0, giving "00:00".
        int realDuration = Math.max(durationSec, 0);
        int hours = realDuration / 3600;
        int minutes = (realDuration % 3600) / 60;
        int seconds = realDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** 生成角标文本。 */
    public static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // The cap here is 999, shown as "999+".
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    private int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /** 组装标签区文案。 */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped without counting; trimmed tags are joined by " / " and
        // the loop stops after four.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /** 构建消息通知内容。 */
    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming so a multi-line message reads as one line; text
        // over 14 characters is cut to 14 plus "...".
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 14 ? trimmed.substring(0, 14) + "..." : trimmed;
    }

    /** 根据消息类型返回摘要文本。 */
    public static String resolveMessageDigest(int msgType) {
        // Codes 1 to 5 map to bracketed labels; any other code gives an empty string.
        switch (msgType) {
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

    /** 格式化未读数量文本。 */
    public static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /** 格式化附近距离文本。 */
    public String formatDistance(double distanceMeters) {
        // Below 1000 metres are truncated to whole metres; from 1000 up one decimal of kilometres
        // is shown.
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000D);
    }

    /** 计算动态图片网格占位。 */
    private int getImageGridSpan(int imageCount) {
        // Zero or one image uses 1 column, exactly 2 or 4 use 2, and every other count uses 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /** 校验余额是否足够支付。 */
    private static boolean isBalanceEnough(long balance, int requiredCoins, int count) {
        // The cast to long before multiplying keeps large price-times-count products from
        // overflowing int.
        return balance >= (long) requiredCoins * count;
    }

}
