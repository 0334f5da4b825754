/*
 * Helpers for social and payment screens. Counts and values become abbreviated labels, and
 * timestamps become validity or activity text. Prices, call charges, gift totals and paging
 * offsets are computed from plain integers. The class has no fields, so each method depends only
 * on its arguments and, where it reads it, the system clock. No method calls another, and they can
 * be called in any order.
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintParser {
    /**
     * 计算点赞或取消点赞后的数量。
     */
    private static int computeLikeCountAfterToggle(int originalCount, boolean liked) {
        if (liked) {
            return originalCount + 1;
        }
        // Unliking never drops the count below 0.
        return Math.max(0, originalCount - 1);
    }

    /**
     * 格式化点赞数量，超过一千或一万时缩写。
     */
    public static String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // Locale.US keeps the decimal mark a dot in any device locale: 2,345 gives 2.3k.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * 计算折扣后的实际价格，折扣比例会被限制在 0-100%。
     */
    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The clamped percent is the share paid, so 80 on 1,000 gives 800. A discount of -5 gives
        // 0, and 120 gives the full 1,000.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // Integer division truncates: 999 at 50 gives 499.
        return originalPrice * safeDiscount / 100;
    }

    /**
     * 点赞数量为 0 时不展示，其余按 k/w 缩写。
     */
    protected String formatLikeCount(int count) {
        if (count <= 0) {
            // Zero or less yields empty text, so no number is shown at all.
            return "";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * 将 VIP 到期毫秒时间格式化为用户可见的有效期文案。
     */
    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // Full year separated by dots, in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    /**
     * 通知内容换行替换为空格，超过 23 个字符时截断。
     */
    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        // Only newline characters are replaced. Trimming runs afterwards, so a leading newline
        // leaves no leading space.
        String compact = content.replace("\n", " ").trim();
        // Text is cut at 23 characters and then gets an ellipsis, so the output is at most 26
        // characters; exactly 23 stays whole.
        if (compact.length() > 23) {
            return compact.substring(0, 23) + "...";
        }
        return compact;
    }

    /**
     * 按最后活跃时间计算用户在线状态文案。
     */
    private String formatLastActiveTime(long activeTime) {
        // Elapsed time in whole minutes, truncated. A future activeTime makes this negative, which
        // shows Online.
        long diff = (System.currentTimeMillis() - activeTime) / (60 * 1000L);
        if (diff < 10) {
            return "Online";
        } else if (diff < 60) {
            return "Active " + diff + " min ago";
        } else if (diff < 24 * 60) {
            // From 60 to 1,439 minutes, whole hours are shown: 150 minutes gives Active 2 h ago. A
            // day or more shows Offline.
            return "Active " + (diff / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * 分页偏移量按已加载数量递增。
     */
    public static int calculateNextOffset(int currentOffset, int loadedCount) {
        // Negative inputs count as 0: offset 20 with 10 loaded gives 30, and -5 with 10 gives 10.
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    /**
     * 会话 key 用两个用户 ID 排序后拼接，保证双方 key 一致。
     */
    public String buildConversationKey(String userId, String otherId) {
        if (userId == null || otherId == null) return "";
        // Sorting lexicographically makes both users produce the same key, for example a_b.
        if (userId.compareTo(otherId) < 0) {
            return userId + "_" + otherId;
        }
        return otherId + "_" + userId;
    }

    /**
     * 财富值按 k/m 缩写展示。
     */
    public static String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values fall into this branch and show as 0.
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            // Double division with one decimal: 12,345 gives 12.3k, and 999,999 gives 1000.0k.
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }

    /**
     * 资料完整度按姓名、头像、简介和照片数量加权计算。
     */
    public static int calculateProfileCompletion(String name, String avatar,
                                                 String intro, int photoCount) {
        int score = 0;
        // The name only needs to be non-empty, so spaces alone count. Avatar and intro are trimmed
        // before the check.
        if (name != null && !name.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        // Each photo adds 5 points, capped at 6 photos, so all parts together give 30+20+20+30 =
        // 100. A name plus 3 photos gives 45. A negative photoCount lowers the score.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 获取消息类型标签。
     */
    public String getMessageTypeLabel(int msgType) {
        // Codes outside 1 to 5 return empty text.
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

    /**
     * 给图片地址追加统一的缩略图参数，原始地址为空时不处理。
     */
    public static String appendImageResizeParam(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) return imageUrl;
        // The separator depends on an existing query string: img.png with size 100 becomes
        // img.png?thumb=100.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + size;
    }

    /**
     * 构造身高体重摘要。
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) info.append(height).append("cm");
        if (weight > 0) {
            // Pipe separator: 180 and 70 gives 180cm | 70kg.
            if (info.length() > 0) info.append(" | ");
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    /**
     * 通话费用按每分钟金币向上取整计算。
     */
    public static long getMinuteCharge(int durationSeconds, int coinPerMinute) {
        if (durationSeconds <= 0 || coinPerMinute <= 0) return 0;
        // Adding 59 before dividing rounds up to whole minutes: 61 s at 10 coins gives 2*10 = 20.
        // The long cast comes before the multiply, so the product is computed in long.
        return (long) ((durationSeconds + 59) / 60) * coinPerMinute;
    }

    /**
     * 判断 VIP 是否已经过期。
     */
    public static boolean isVipExpired(long expireTime) {
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 未开通 VIP 时不显示角标，VIP1/SVIP 使用固定文案。
     */
    protected String resolveVipBadge(int vipLevel) {
        // Level 3 and above append the number, so 3 gives SVIP3.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 送礼总价按礼物数量乘以单价计算，数量最小按 0 处理，单价最小按 1 处理。
     */
    protected long calculateGiftTotal(int giftCount, int giftCoin) {
        // A count below 0 becomes 0 and a price below 1 becomes 1, so 3 gifts at 0 coins cost 3.
        // The long cast keeps the product from wrapping at int size.
        return (long) Math.max(giftCount, 0) * Math.max(giftCoin, 1);
    }

    /**
     * 录音时长需要在 1-30 秒之间。
     */
    public static boolean checkRecordDuration(long durationMs) {
        // Both ends are inclusive, from 1,000 to 30,000 ms.
        return durationMs >= 1000L && durationMs <= 30 * 1000L;
    }

    /**
     * 九宫格图片宽度按图片数量映射为 1-3 列跨度。
     */
    private int getImageGridSpan(int imageSize) {
        // Zero or one image gives span 1. Two or four give 2. Three, and five or more, give 3.
        if (imageSize <= 1) return 1;
        if (imageSize == 2 || imageSize == 4) return 2;
        return 3;
    }
}
