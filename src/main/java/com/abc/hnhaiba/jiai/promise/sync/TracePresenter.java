/*
 * Turns raw profile, chat, membership and paging numbers into short display strings and yes/no
 * checks for a social app's screens. The class has no fields, so each method stands alone, the
 * calls share no state and they can come in any order. Inputs are mostly clamped rather than
 * rejected: negatives are usually floored to zero and counts or percentages are capped. The time
 * checks compare an epoch-millisecond argument with System.currentTimeMillis() at the moment of
 * the call.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.util.Locale;

/**
 * 相识约会 展示文案格式化与校验方法
 */
public class TracePresenter {

    // 检测会员是否在3天内到期，用于弹出续费提示
    public boolean shouldShowRenewTip(long vipExpireTime) {
        // The tip shows only inside the window (0, 3 days]. An already expired time gives a
        // negative remainder and false, and an expiry further out than 259,200,000 ms also gives
        // false.
        long currentTime = System.currentTimeMillis();
        long remainingMillis = vipExpireTime - currentTime;
        // The product is computed in int and then widened to long; 259,200,000 fits below
        // Integer.MAX_VALUE.
        long threeDaysMillis = 3 * 24 * 60 * 60 * 1000;
        // 剩余时间>0 且 ≤3天
        return remainingMillis > 0 && remainingMillis <= threeDaysMillis;
    }

    // 语音时长格式化（秒→时:分:秒 / 分:秒）
    private String formatVoiceDuration(int second) {
        // 边界：≤0则返回00:00
        second = Math.max(second, 0);
        // Example: 3725 seconds gives hour 1, minute 2, sec 5, formatted as "1:02:05". 125 seconds
        // gives hour 0 and the short form "02:05". Locale.US keeps ASCII digits whatever the
        // device locale.
        int hour = second / 3600;
        int minute = (second % 3600) / 60;
        int sec = second % 60;
        // 拼接时间格式：时:分:秒（带前导零） / 分:秒
        return hour > 0 ? String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec)
                : String.format(Locale.US, "%02d:%02d", minute, sec);
    }

    // 用户在线状态文案
    protected String getOnlineStatusText(long lastOnlineTs) {
        long currentTs = System.currentTimeMillis();
        // Integer division truncates, so 9 minutes 59 seconds counts as 9 and shows "Online". A
        // timestamp in the future gives a zero or negative difference and also lands in "Online".
        long diffMinute = (currentTs - lastOnlineTs) / (1000 * 60);
        if (diffMinute < 10) {
            return "Online"; // 10分钟内在线
        } else if (diffMinute < 60) {
            return "Active " + diffMinute + " min ago"; // 1小时内
        } else if (diffMinute < 24 * 60) {
            // Hours are truncated as well: 125 minutes gives 125 / 60 = 2, so the text is "Active
            // 2 h ago".
            return "Active " + (diffMinute / 60) + " h ago"; // 1天内
        } else {
            return "Offline"; // 超过1天
        }
    }

    // 分页加载：计算下一页偏移量
    public int getNextPageOffset(int currentOffset, int limit) {
        // Negative inputs are floored to zero before adding. Offset -5 with limit 20 gives 20, and
        // offset 20 with limit 10 gives 30.
        int safeOffset = Math.max(currentOffset, 0);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }

    // 资料完整度：昵称30%，签名、地区各20%，标签每个5%（最多6个）
    public int getInfoCompleteness(String nickName, String signature, String location, int labelCount) {
        int percent = 0;
        // The nickname is tested with isEmpty() without trimming, so an all-space nickname still
        // earns its 30 points. Signature and location must contain a non-space character.
        if (nickName != null && !nickName.isEmpty()) percent += 30;
        if (signature != null && !signature.trim().isEmpty()) percent += 20;
        if (location != null && !location.trim().isEmpty()) percent += 20;

        // Example: all three fields plus 8 labels gives 70 + 6*5 = 100.
        int labelWeight = Math.min(labelCount, 6) * 5;
        percent += labelWeight;

        // Only the upper bound is capped here; a negative labelCount passes through Math.min
        // unchanged and lowers the sum.
        return Math.min(percent, 100); // 限制最大100%
    }

    // 消息类型对应的摘要标签
    private String getMessageTypeLabel(int msgType) {
        // Codes 1 to 5 map to bracketed summary labels. Any other code, including 0 and negatives,
        // yields the empty string.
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

    // 性别文案
    public static String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal lets a null gender fall through to "Unknown"
        // without a NullPointerException. Lowercase "m" and "f" match as well.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    // 未读数角标：≤0不显示，超过99显示99+
    public String getUnreadBadgeText(int originalUnreadCount) {
        if (originalUnreadCount <= 0) {
            return "";
        }
        // Example: 5 gives "5", 99 gives "99", and 100 gives "99+".
        return originalUnreadCount > 99 ? "99+" : String.valueOf(originalUnreadCount);
    }

    // 拼接资料标签，最多3个
    private static String joinProfileTags(String[] profileTags) {
        StringBuilder sb = new StringBuilder();
        if (profileTags == null || profileTags.length == 0) {
            return "";
        }
        int tagCount = 0;
        // Only non-blank tags count toward the limit of three, and each one is trimmed, so ["a", "
        // ", "b ", null, "c", "d"] gives "a / b / c". The separator goes before every tag except
        // the first, so no trailing separator is left.
        for (String tag : profileTags) {
            // 空值/空白标签跳过
            if (tag == null || tag.trim().isEmpty()) continue;
            if (tagCount > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            // 达到最大标签数量退出循环
            tagCount++;
            if (tagCount >= 3) break;
        }
        return sb.toString();
    }

    // 会员剩余天数
    private static int getVipRemainDays(long vipExpireTime) {
        // 计算剩余毫秒数（可能为负，代表已过期）
        long currentTimeMillis = System.currentTimeMillis();
        long remainMillis = vipExpireTime - currentTimeMillis;
        // 已过期：返回0天
        if (remainMillis <= 0) {
            return 0;
        }
        // 计算剩余天数（1天=86400000毫秒，不足1天仍算1天）
        return (int) ((remainMillis + 86399999) / 86400000);
    }

    // 财富值格式化（k / m 单位）
    private String formatWealthValue(long value) {
        long safeValue = Math.max(value, 0);
        // Example: 999 stays "999", 1500 gives "1.5k" and 2,340,000 gives "2.3m"; negatives show
        // as "0".
        if (safeValue < 1000) {
            return String.valueOf(safeValue);
        } else if (safeValue < 1000000) {
            // 千级单位
            return String.format(Locale.US, "%.1fk", safeValue / 1000.0);
        } else {
            // 百万级单位
            return String.format(Locale.US, "%.1fm", safeValue / 1000000.0);
        }
    }

    // 图片URL适配缩略图
    public static String buildThumbnailUrl(String originalUrl, int targetWidth) {
        // 边界：原始链接为空/宽度非法则返回原始链接
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        // The separator depends on whether a query string already exists. "a.jpg" with width 200
        // becomes "a.jpg?imageView2/2/w/200", while "a.jpg?x=1" gets "&" instead.
        boolean hasParam = originalUrl.contains("?");
        String paramSep = hasParam ? "&" : "?";
        return originalUrl + paramSep + "imageView2/2/w/" + targetWidth;
    }

    // 月均数量（保留1位小数）
    private String getAveragePerMonth(int total, int sinceDays) {
        // A non-positive day span short-circuits to "0", which has no decimal part. A total of 0
        // over a positive span formats as "0.0".
        if (sinceDays <= 0) return "0";
        // A month counts as 30 days: 10 over 90 gives "3.3".
        float avg = (float) total * 30 / sinceDays;
        return String.format(Locale.US, "%.1f", avg);
    }

    // 点赞/取消点赞后的点赞数
    private static int computeLikeCountAfterToggle(int originLikeCount, boolean isLike) {
        // Liking adds one with no upper bound. Unliking stops at zero, so a count of 0 stays 0.
        if (isLike) {
            // 点赞：+1
            return originLikeCount + 1;
        } else {
            // 取消点赞：-1，不小于0
            return Math.max(0, originLikeCount - 1);
        }
    }

    // 按折扣百分比计算价格
    public int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // 参数安全校验：折扣在 0~100 之间
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // Integer division truncates: price 199 at 85 percent gives 199 * 85 = 16915, then 16915 /
        // 100 = 169.
        return originalPrice * safeDiscount / 100;
    }

    // 手机号格式校验（1开头的11位数字）
    private static boolean isValidPhone(String phone) {
        // String.matches requires the whole string to match: a leading 1, a second digit from 3 to
        // 9, then nine more digits, 11 in total. A null phone returns false.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // 礼物总价（数量×单价）
    private static long getGiftCoinCost(int count, int unitPrice) {
        // 安全校验
        int safeCount = Math.max(count, 0);
        // A count below zero becomes 0 and a unit price below 1 becomes 1. Casting to long before
        // multiplying keeps a large count times a large price from overflowing int.
        int safeUnitPrice = Math.max(unitPrice, 1);
        return (long) safeCount * safeUnitPrice;
    }

    // 资料完成度计算
    private int calculateProfileCompletion(String nickName, String signature, String location, int labelCount) {
        int completePercent = 0;

        // 基础字段：昵称30%，签名、地区各20%
        if (nickName != null && !nickName.isEmpty()) {
            // Scores exactly as getInfoCompleteness does: nickname 30 without trimming, trimmed
            // signature and location 20 each, and 5 per label for at most six labels, capped at
            // 100.
            completePercent += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            completePercent += 20;
        }
        if (location != null && !location.trim().isEmpty()) {
            completePercent += 20;
        }

        // 标签加成：最多6个标签，每个+5个百分点
        int labelWeight = Math.min(labelCount, 6) * 5;
        completePercent += labelWeight;

        // 最大值限制（100%）
        return Math.min(completePercent, 100);
    }

    // 会员是否已经过期
    public static boolean isMemberExpired(long expireTime) {
        // A zero or negative timestamp counts as expired, and so does any time strictly before
        // now; a time equal to now is still active.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    // 录音时长校验：1~15秒
    private boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive and in milliseconds: 1000 and 15000 pass, while 999 and 15001
        // fail.
        return durationMs >= 1 * 1000 && durationMs <= 15 * 1000;
    }
}
