/*
 * Stateless formatting and validation helpers covering wealth and visitor counts, call durations,
 * prices in cents, discounts, image URLs, chat and post times, unread badges and closeness levels.
 * Every method computes its result from its arguments alone, plus the current clock and default
 * time zone for the time-based ones. No state is shared, so call order never matters.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryValidator {
    /**
     * 格式化用户财富展示值。
     *
     * @param wealth 用户财富。
     * @return 财富展示文本。
     */
    public String formatWealthValue(long wealth) {
        // Negative values reach the first branch and print as "0". Below a million the value is
        // shown in thousands, so 12345 gives "12.3k". From a million up it is shown in millions,
        // so 2500000 gives "2.5m".
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000D);
        }
        return String.format(Locale.US, "%.1fm", wealth / 1000000D);
    }

    /**
     * Uses the same k and w tiers as the praise and fans formatters, but a non-positive count
     * gives an empty string.
     */
    private String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000F);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000F);
    }

    /**
     * 格式化通话时长。
     *
     * @param totalSeconds 总秒数。
     * @return 通话时长文本。
     */
    public String formatCallDuration(int totalSeconds) {
        // Uses the same split as the other duration formatters: 59 gives "00:59" and 3600 gives
        // "1:00:00".
        int safeSeconds = Math.max(totalSeconds, 0);
        int hour = safeSeconds / 3600;
        int minute = safeSeconds % 3600 / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 計算折扣后价格。
     *
     * @param originalPrice 原价，单位：分。
     * @param discountPercent 折扣百分比。
     * @return 折扣后价格，单位：分。
     */
    public int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percentage is clamped to 0..100 and the integer division floors. For example, 999
        // cents at 85 gives 84915 / 100 = 849.
        int safeDiscountPercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscountPercent / 100;
    }

    /**
     * 更新点赞数量。
     *
     * @param praiseCount 当前点赞数。
     * @param praised 是否点赞。
     * @return 更新后的点赞数。
     */
    public static int updatePraiseCount(int praiseCount, boolean praised) {
        // Liking adds one with no upper bound. Unliking subtracts one but never goes below 0, so
        // (0, false) stays 0.
        return praised ? praiseCount + 1 : Math.max(0, praiseCount - 1);
    }

    /**
     * Each part is added only when it is positive, and the " / " separator only when both are
     * present. So (170, 60) gives "170cm / 60kg", (0, 60) gives "60kg", and both zero give "".
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder heightWeightBuilder = new StringBuilder();
        if (height > 0) {
            heightWeightBuilder.append(height).append("cm");
        }
        if (weight > 0) {
            if (heightWeightBuilder.length() > 0) {
                heightWeightBuilder.append(" / ");
            }
            heightWeightBuilder.append(weight).append("kg");
        }
        return heightWeightBuilder.toString();
    }

    /**
     * 判断 VIP 续费提醒是否展示。
     *
     * @param expireAt VIP 到期时间。
     * @return 是否展示续费提醒。
     */
    public boolean shouldShowRenewTip(long expireAt) {
        // The window here is three days (259,200,000 ms): true only while the expiry is in the
        // future and within that span.
        long remainingMilliseconds = expireAt - System.currentTimeMillis();
        return remainingMilliseconds > 0 && remainingMilliseconds <= 3L * 24L * 60L * 60L * 1000L;
    }

    /**
     * 给图片地址追加缩放参数。
     *
     * @param imageUrl 图片地址。
     * @param imageWidth 目标宽度。
     * @return 追加参数后的图片地址。
     */
    public static String appendImageResizeParam(String imageUrl, int imageWidth) {
        // Null, empty or non-positive width returns the input unchanged, including null. The
        // separator depends on whether a "?" is already present: "a.jpg" with width 200 becomes
        // "a.jpg?imageView2/2/w/200", while "a.jpg?x=1" gets "&" instead.
        if (imageUrl == null || imageUrl.isEmpty() || imageWidth <= 0) {
            return imageUrl;
        }
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + imageWidth;
    }

    /**
     * 根据消息时间生成聊天时间文案。
     *
     * @param messageTime 消息时间。
     * @return 聊天时间文案。
     */
    protected String getChatTimeLabel(long messageTime) {
        // Relative times are floored to whole minutes or hours, and anything a day or older is
        // shown as an absolute "MM/dd HH:mm" in the default time zone.
        long timeGap = System.currentTimeMillis() - messageTime;
        if (timeGap < 60L * 1000L) {
            return "just now";
        }
        if (timeGap < 60L * 60L * 1000L) {
            return timeGap / (60L * 1000L) + " min ago";
        }
        if (timeGap < 24L * 60L * 60L * 1000L) {
            return timeGap / (60L * 60L * 1000L) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * 計算下一页偏移量。
     *
     * @param currentOffset 当前偏移量。
     * @param loadedCount 已加载数量。
     * @return 下一页偏移量。
     */
    public static int calculateNextOffset(int currentOffset, int loadedCount) {
        // Negative inputs count as 0, so the offset never moves backwards: (-3, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    /**
     * 判断手机号是否合法。
     *
     * @param phone 手机号。
     * @return 是否合法。
     */
    public static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Non-positive timestamps count as expired, as do timestamps strictly before now.
     */
    private boolean isVipExpired(long expireAt) {
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    /**
     * 构建消息未读标记。
     *
     * @param unreadMessageCount 未读消息数量。
     * @return 消息未读标记文本。
     */
    public String buildBadgeLabel(int unreadMessageCount) {
        // Caps at "99+", so 100 and above all show the same label. Non-positive counts show
        // nothing.
        if (unreadMessageCount <= 0) {
            return "";
        }
        return unreadMessageCount > 99 ? "99+" : String.valueOf(unreadMessageCount);
    }

    /**
     * 获取会话摘要展示文本。
     *
     * @param messageType 消息类型。
     * @return 摘要展示文本。
     */
    protected String resolveMessageDigest(int messageType) {
        // Types 1 to 5 map to bracketed placeholder labels. Any other value, including 0 and
        // negatives, gives an empty digest.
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
     * Null, blank or unparsable text falls back to level 1. Trimmed text that parses is returned
     * as is, even when zero or negative.
     */
    private int parseUserLevel(String userLevelText) {
        if (userLevelText == null || userLevelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(userLevelText.trim());
        } catch (NumberFormatException exception) {
            return 1;
        }
    }

    /**
     * 将分转换为元展示文本。
     *
     * @param cent 金额，单位：分。
     * @return 金额展示文本。
     */
    protected String formatCentToYuan(long cent) {
        // The amount is rounded to two decimals and a trailing ".00" is stripped. So 1500 gives
        // "15", 1550 gives "15.50" (the zero is kept), and 1 gives "0.01".
        String yuanText = String.format(Locale.US, "%.2f", cent / 100D);
        return yuanText.endsWith(".00") ? yuanText.substring(0, yuanText.length() - 3) : yuanText;
    }

    /**
     * 获取动态展示时间文案。
     *
     * @param postTime 动态发布时间。
     * @return 动态展示时间文案。
     */
    public String getPostTimeText(long postTime) {
        // Both calendars use the default time zone. A different calendar year shows the full date.
        // Within the same year the day-of-year difference decides: 0 shows the time, 1 shows
        // "yesterday", and any other difference, including a negative one for a later post, shows
        // month and day.
        Calendar nowCalendar = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);
        if (nowCalendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
        int dayDiff = nowCalendar.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
    }

    private int resolveClosenessLevel(int closenessValue) {
        // The level counts the thresholds reached in ascending order and stops at the first one
        // not met. For example, 300 meets 10, 78 and 248 but not 520 and gives 3. Values below 10
        // give 0, and 1314 or above gives 5.
        int[] levelThresholdArray = new int[] {10, 78, 248, 520, 1314};
        int closenessLevel = 0;
        for (int levelThreshold : levelThresholdArray) {
            if (closenessValue >= levelThreshold) {
                closenessLevel++;
            } else {
                break;
            }
        }
        return closenessLevel;
    }

    /**
     * Same rounding and ".00" stripping as formatCentToYuan: 990 gives "9.90" and 1000 gives "10".
     */
    private String formatPriceText(long cent) {
        String priceText = String.format(Locale.US, "%.2f", cent / 100D);
        return priceText.endsWith(".00") ? priceText.substring(0, priceText.length() - 3) : priceText;
    }

    /**
     * 获取图片网格占比。
     *
     * @param imageCount 图片数量。
     * @return SpanSize。
     */
    protected int getImageGridSpan(int imageCount) {
        // Counts up to 1 map to 1 column, 2 and 4 map to 2, and everything else maps to 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
