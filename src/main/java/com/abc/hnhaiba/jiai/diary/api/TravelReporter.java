/*
 * Display and input helpers for travel records: phone masking, counters, badges, time texts,
 * prices, tag parsing, nickname checks and grid sizing. The class has no fields, so each result
 * depends only on the arguments. The time texts also read the current clock, default time zone and
 * default locale. Methods do not call one another, except getImageGridSpan, which forwards to
 * calculateGridColumns. Out-of-range input mostly maps to an empty string, zero or a clamped value
 * rather than an exception.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 出行记录上报器。
 */
public class TravelReporter {
    /**
     * 手机号脱敏：仅保留前3后4位。
     */
    private static String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 characters come back unchanged. Otherwise the first 3
        // and last 4 characters stay around four asterisks, so "12345678901" becomes
        // "123****8901".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 展示层手机号脱敏
     */
    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 计算每月平均值。
     */
    public String getAveragePerMonth(int totalCoin, int months) {
        if (months <= 0) {
            return "0";
        }
        // Casting months to float makes the division fractional, so 10 coins over 4 months gives
        // "2.5". Locale.US keeps the decimal point from becoming a comma.
        float average = totalCoin / (float) months;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * 昵称展示（空值安全 + 长度限制）。
     */
    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less turns truncation off. When text is cut, "..." is added after
        // maxLength characters, so the result can be three characters longer than the limit.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * VIP 等级标识。
     */
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels from 3 upward carry their number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * 礼物成本（金币）= 数量 * 单价。
     */
    protected long getGiftCoinCost(int giftCount, int unitPriceCoin) {
        // Negative counts become 0 and prices below 1 become 1. Widening to long before
        // multiplying keeps a large count times a large price from wrapping in int arithmetic.
        int safeCount = Math.max(giftCount, 0);
        int safePrice = Math.max(unitPriceCoin, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * 消息类型文案映射。
     */
    private static String getMessageTypeLabel(int messageType) {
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

    /**
     * 语音时长展示（秒 -> mm:ss / hh:mm:ss）。
     */
    private static String formatVoiceDuration(int totalSeconds) {
        // Negative input is treated as 0. For example, 65 gives "01:05", and 3,725 gives "1:02:05"
        // with the hour not zero-padded.
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 动态发布时间文案（今天/昨天/跨年）。
     */
    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timestamp);

        // The year check must come first because DAY_OF_YEAR restarts each year. A post from the
        // last day of last year, seen on the first day of this year, therefore shows the full date
        // rather than "yesterday".
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }

        // A timestamp later this year than now gives a negative difference and falls through to
        // the month-day text.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * 未读角标文案（0 隐藏 / >99 显示 99+）。
     */
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 最近活跃时间文案。
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        long nowTime = System.currentTimeMillis();
        // Integer division truncates to whole minutes, so 9 minutes 59 seconds still reads
        // "Online". A future time gives a negative difference, which also lands in "Online".
        long diffMinutes = (nowTime - lastActiveTime) / (1000 * 60);

        if (diffMinutes < 10) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            // Hours truncate too, so 150 minutes shows "Active 2 h ago". From 1,440 minutes on the
            // text is "Offline".
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * 解析文本中的 #话题 标签。
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscores form a tag, so "#road_trip, #beach!" yields
        // "road_trip" and "beach". Duplicates are kept in order of appearance.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算折扣后价格。
     */
    public static int calculateDiscountPrice(int realPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // The discount is a percentage clamped to 0..100. Multiplying before dividing drops the
        // remainder only once: 199 at 85 gives 16,915 / 100 = 169.
        return realPrice * safeDiscount / 100;
    }

    /**
     * 财富值展示（缩写）。
     */
    public static String formatWealthValue(long wealth) {
        // Negatives show as "0". From 1,000 the value is scaled and shown with one decimal, so
        // 1,500 reads "1.5k" and 2,340,000 reads "2.3m".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    /**
     * 通知内容摘要构建。
     */
    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the summary stays on one line. Text longer
        // than 24 characters is cut to 24 plus "...".
        String cleaned = content.replace("\n", " ").trim();
        int maxLength = 24;
        if (cleaned.length() > maxLength) {
            return cleaned.substring(0, maxLength) + "...";
        }
        return cleaned;
    }

    /**
     * 根据月日返回星座名称。
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] boundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // A day on or after the month's boundary moves to the next sign. For March the boundary is
        // 21, so March 20 gives index 2, "Pisces", and March 21 gives index 3, "Aries". month % 12
        // wraps December 22 onward to index 0, "Capricorn"; the day itself is not range-checked.
        int index = day < boundary[month - 1] ? month - 1 : month % 12;
        return names[index];
    }

    /**
     * 分页起始位置计算。
     */
    private static int getNextPageOffset(int offset, int pageSize) {
        // Negative inputs are clamped to zero before adding, so (-5, 20) gives 20.
        int safeOffset = Math.max(offset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    /**
     * 昵称规则校验。
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Trimming comes before both checks, so outer spaces neither count toward the 16-character
        // limit nor fail the pattern. Inner spaces and non-ASCII letters fail the pattern.
        String value = nickname.trim();
        if (value.length() < 1 || value.length() > 16) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    /**
     * 计算九宫格列数。
     */
    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images use two columns, zero or one image uses one, and three or five and
        // more use three.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 图片网格 span。
     */
    protected int getImageGridSpan(int imageCount) {
        return calculateGridColumns(imageCount);
    }
}
