/*
 * Stateless helpers for paging offsets, per-minute and discounted pricing, hashtag extraction,
 * like counters, chat time labels and dividers, thumbnail URLs, and phone and account checks. No
 * method keeps state, so each can be called alone. The label and expiry helpers use the system
 * clock and default locale. Some pairs return the same results: calculateGridColumns and
 * getImageGridSpan, canAffordGift and isBalanceEnough, and the two like and praise toggles.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintController {

    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to 0 first: an offset of -5 with a page of 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // 按分钟计费，不足一分钟按一分钟算
        int minutes = (durationSeconds + 59) / 60;
        // Adding 59 before integer division rounds up: 61 seconds bills 2 minutes and 60 seconds
        // bills 1.
        return (long) minutes * pricePerMinute;
    }

    // 获取会员套餐实际价格（含折扣）
    private static int getVipPackagePrice(int originalPrice, int discountPercent) {
        // The discount is clamped to 0 to 100, then the multiply happens before the truncating
        // divide, both in int. 999 at 85 gives 84915 / 100 = 849.
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    // 获取动态正文的话题标签列表（#话题）
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the letters, digits and underscores after each "#". "#a-b" yields "a", and
        // repeated tags are kept in order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static int calculateVipLeftDays(long expireTimestamp) {
        long diff = expireTimestamp - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding one day less a millisecond rounds up: 1 ms left counts as 1 day, and exactly
        // 86,400,000 ms is also 1.
        int days = (int) ((diff + 86399999L) / 86400000L); // 向上取整
        return days;
    }

    private int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // Unliking never goes below 0.
        if (isLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    private int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    protected boolean shouldShowTimeDivider(long prevMessageTime, long currentMessageTime) {
        // A non-positive previous time marks the first message, which always gets a divider. The
        // absolute value makes order irrelevant, and exactly 300,000 ms does not qualify.
        if (prevMessageTime <= 0) return true;
        long interval = Math.abs(currentMessageTime - prevMessageTime);
        // 消息间隔超过5分钟显示时间分隔
        return interval > 5 * 60 * 1000L;
    }

    protected String getPraiseText(int praiseCount) {
        // Zero or fewer gives an empty string, not "0".
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private static String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal means null simply gives "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    // 图片压缩URL拼接（阿里云OSS图片处理参数）
    public static String buildThumbnailUrl(String originalUrl, int width) {
        // A null or empty URL, or a non-positive width, is returned unchanged. "&" is used when
        // the URL already has a query.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        StringBuilder sb = new StringBuilder();
        sb.append(originalUrl);
        sb.append(originalUrl.contains("?") ? "&" : "?");
        sb.append("x-oss-process=image/resize,w_").append(width);
        return sb.toString();
    }

    // 校验手机号格式（中国大陆手机号）
    protected boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        // matches() needs the whole string to fit: 11 digits, a leading 1, then 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    private int parseGiftCount(String input) {
        // Blank, non-numeric and out-of-int-range input all give 0, so 0 cannot tell failure from
        // a real zero.
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Uses the elapsed-time bands first: 90,000 ms gives "1 min ago". From a full day on, the
        // absolute date is used in the default zone. A future timestamp gives a negative
        // difference, so "just now".
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // A "sys_" prefix, or an exact match of the fixed ID, counts as official.
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    // 获取会员到期时间描述
    public String getMemberExpireText(long expireTime) {
        // A zero or negative expiry is treated as "no membership" and gives an empty string.
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    // 根据图片数量返回网格列数
    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    // 验证礼物余额是否足够
    public boolean canAffordGift(long userBalance, int giftPrice, int quantity) {
        return userBalance >= (long) giftPrice * quantity;
    }

    // 根据图片数量返回网格跨列数
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    // 礼物余额是否足够
    public boolean isBalanceEnough(long balance, int giftPrice, int count) {
        return balance >= (long) giftPrice * count;
    }
}
