/*
 * Groups standalone display and validation helpers: duration, count, badge and tag formatting,
 * rounded-up charges and day counts, and checks on codes, post text, balances and voice length.
 * The class has no fields and no method calls another, so each result depends only on its
 * arguments and, for the VIP-day and recall checks, on the current system clock. Several pairs
 * apply the same rule, such as the unread badge text, the message-type digest and the per-minute
 * charge, so a change to one rule may need the same change in its pair.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.util.Locale;

public class AnniversaryValidator {

    private String formatCallDuration(int seconds) {
        // Negative input is clamped to zero, so -5 seconds formats as 00:00.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remain = safeSeconds % 60;
        // Hours appear only when nonzero: 3725 seconds gives 1:02:05, while 125 seconds gives
        // 02:05 with the minutes padded to two digits.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remain);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remain);
    }

    private static int updatePraiseCount(int currentCount, boolean currentlyLiked) {
        // Toggles a like: an already-liked item loses one, but the count never goes below zero;
        // otherwise the count rises by one.
        if (currentlyLiked) {
            return Math.max(0, currentCount - 1);
        }
        return currentCount + 1;
    }

    public int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding one day minus one millisecond before dividing rounds up, so any part of a day
        // counts as a whole day: 1 ms left gives 1, exactly 86,400,000 ms gives 1, and one
        // millisecond more gives 2.
        return (int) ((diff + 86_399_999L) / 86_400_000L);
    }

    private boolean isMessageRecallable(long sentAt) {
        // A send time of zero or less is treated as unknown and is never recallable.
        if (sentAt <= 0L) {
            return false;
        }
        // Recall is allowed while at most three minutes (180,000 ms) have passed since sending,
        // with the limit inclusive.
        return System.currentTimeMillis() - sentAt <= 3 * 60 * 1000;
    }

    private long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before integer division bills every started minute: 60 seconds is 1 minute and
        // 61 seconds is 2.
        int minutes = (durationSeconds + 59) / 60;
        // The minute count is widened to long before multiplying, so the product is computed in 64
        // bits.
        return (long) minutes * pricePerMinute;
    }

    public static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 999 collapse to the fixed text 999+, and zero or negative counts show
        // nothing.
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    private static String resolveMessageDigest(int messageType) {
        // Types 1 to 5 map to bracketed placeholders, and any other type yields an empty string.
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

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Both inputs are clamped at zero before adding, so a negative page size leaves the offset
        // unchanged and a negative offset restarts from zero.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static boolean isOfficialAccount(String pid) {
        if (pid == null || pid.isEmpty()) {
            return false;
        }
        // Matches either the prefix system_ or an exact equality with 10000; null and empty ids
        // are rejected first.
        return pid.startsWith("system_") || "10000".equals(pid);
    }

    /**
     * 按分钟向上取整计费
     */
    protected long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        // Applies the same round-up rule as calculateCallCost: 150 seconds at 3 per minute is 3
        // minutes, which costs 9.
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * 校验6位数字验证码
     */
    public boolean isValidVerifyCode(String code) {
        // The length must be exactly six, and Character.isDigit also accepts Unicode digits
        // outside 0-9.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 未读角标展示规则
     */
    protected String getUnreadBadgeText(int unreadCount) {
        // Applies the same 999+ cap and empty-for-nonpositive rule as formatUnreadCount.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 统一性别字段展示
     */
    protected String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal tolerates null input; anything other than M or F
        // in either case, including null, gives Unknown.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public static boolean checkPostContent(String content, int imageCount) {
        // Null content counts as empty, and leading or trailing whitespace does not count toward
        // the 140-character limit.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // 允许“仅图片动态”
            return imageCount > 0;
        }
        return trimmed.length() <= 140;
    }

    /**
     * 身高体重格式化
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when both parts are
        // present: (170, 0) gives 170cm, (0, 60) gives 60kg, and (170, 60) gives 170cm | 60kg.
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 消息类型映射为会话摘要文本
     */
    public static String getMessageTypeLabel(int msgType) {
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
     * 点赞数格式化
     */
    public static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        // Thousands get one decimal and a k suffix, and ten-thousands a w suffix: 1234 gives 1.2k,
        // 25000 gives 2.5w, and 9999 rounds up to 10.0k through %.1f.
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * 标签拼接（最多4个）
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped without using a slot, so the limit counts only tags
            // actually written, each trimmed.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            // Stops after the fourth appended tag, so any later tags are ignored.
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 礼物余额校验
     */
    private boolean isBalanceEnough(long balance, int giftPrice, int count) {
        // The price is widened to long before multiplying, so the total cannot overflow int.
        return balance >= (long) giftPrice * count;
    }

    /**
     * 语音录制时长校验（1s-60s）
     */
    private boolean isVoiceDurationValid(long durationMs) {
        // Both ends are inclusive and in milliseconds: 1,000 and 60,000 pass, while 999 and 60,001
        // fail.
        return durationMs >= 1_000L && durationMs <= 60_000L;
    }
}
