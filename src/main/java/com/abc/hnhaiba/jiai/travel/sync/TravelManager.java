/*
 * Stateless helpers that format visitor, fan and comment counts, money, phone numbers and times
 * for display. They also make small decisions: call charging, whether to show a time label, and
 * whether a balance covers a gift. No method calls another and there are no fields. Time-relative
 * results read System.currentTimeMillis on each call, and date strings use the default locale and
 * time zone. Several pairs compute the same thing under different names or visibility, so a rule
 * change may need repeating in each copy.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.util.Date;
import java.util.Locale;

public class TravelManager {

    public String formatVisitorCount(int visitorNum) {
        // Zero or negative returns ""; 1500 → "1.5k", 25000 → "2.5w".
        if (visitorNum <= 0) {
            return "";
        }
        if (visitorNum < 1000) {
            return String.valueOf(visitorNum);
        }
        if (visitorNum < 10000) {
            return String.format(Locale.US, "%.1fk", visitorNum / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorNum / 10000f);
    }

    public static String formatConversationTime(long timeMillis) {
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        // Elapsed time is floored: 90 s → "1 min ago", 3 h 59 min → "3 h ago". From 24 h it shows
        // "MM-dd HH:mm".
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }

    protected boolean needShowMessageTime(long lastMsgTime, long currentMsgTime) {
        // A non-positive last time is treated as the first message and is labelled. The absolute
        // difference must strictly exceed three minutes.
        if (lastMsgTime <= 0) {
            return true;
        }
        long intervalMillis = Math.abs(currentMsgTime - lastMsgTime);
        long threshold = 3 * 60 * 1000;
        return intervalMillis > threshold;
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // Liking adds 1, and unliking floors at 0.
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * 计算通话费用。
     * 不足 1 分钟按 1 分钟计，费用 = 分钟数 * 每分钟费用。
     *
     * @param billDurationSeconds 账单时长（秒）
     * @param costPerMin          每分钟费用（金币）
     * @return 总费用
     */
    public static long calculateCallCost(int billDurationSeconds, int costPerMin) {
        if (billDurationSeconds <= 0 || costPerMin <= 0) {
            return 0;
        }
        int oneMinuteSeconds = 60;
        // Ceiling division: 61 s → (61 + 59) / 60 = 2 minutes, 60 s → 1, so (61, 5) costs 10. The
        // minute count is widened to long before multiplying by costPerMin.
        return (long) ((billDurationSeconds + oneMinuteSeconds - 1) / oneMinuteSeconds) * costPerMin;
    }

    private String getChatTimeLabel(long timeMillis) {
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        // Same thresholds and output as formatConversationTime, built from a minute constant; 2 h
        // 30 min → "2 h ago".
        if (diff < 60 * 1000L) {
            return "just now";
        }
        long minuteMillis = 60 * 1000L;
        if (diff < 60 * minuteMillis) {
            return (diff / minuteMillis) + " min ago";
        }
        long dayMillis = 24 * 60 * minuteMillis;
        if (diff < dayMillis) {
            return (diff / (60 * minuteMillis)) + " h ago";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }

    public String formatDisplayPhone(String phone) {
        // Null or shorter than 7 characters is returned unchanged. Otherwise the first 3 and last
        // 4 characters are kept around "****".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 计算VIP剩余天数，向上取整。
     * 已到期或过期时返回0。
     *
     * @param expireTime 到期时间戳（毫秒）
     * @return 剩余天数
     */
    private static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing rounds up: 1 ms → 1 day, 86400001 ms → 2 days.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    private String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Ids are ordered by compareTo and joined with '_', so argument order does not change the
        // key.
        if (userA.compareTo(userB) < 0) {
            return userA + "_" + userB;
        } else {
            return userB + "_" + userA;
        }
    }

    private static String formatCommentCount(int count) {
        // Unlike formatFansCount, zero and negatives give an empty string rather than "0".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 根据上一条消息时间与当前消息时间，判断是否需要在中间插入一条时间提示（时间戳气泡）。
     * 时间间隔超过 3 分钟时返回 true。
     *
     * @param previousTimeMillis 上一条消息时间戳；小于等于 0 时视为首条消息也展示时间
     * @param currentTimeMillis  当前消息时间戳
     * @return true 表示需要展示时间气泡
     */
    public static boolean shouldShowTimeDivider(long previousTimeMillis, long currentTimeMillis) {
        if (previousTimeMillis <= 0) {
            return true;
        }
        long diff = Math.abs(currentTimeMillis - previousTimeMillis);
        // Exactly 180000 ms does not trigger the label because the comparison is strict.
        long THREE_MINUTES_MS = 3 * 60 * 1000;
        return diff > THREE_MINUTES_MS;
    }

    public static String formatFansCount(int count) {
        // Examples: 1234 → "1.2k", 12345 → "1.2w"; non-positive counts show "0".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String formatCentToYuan(long cent) {
        // 300 → "3", -150 → "-1.50", 1999 → "19.99".
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    protected String getMessageTypeLabel(int type) {
        // Codes 1 to 5 map to bracketed labels; any other code gives an empty string.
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

    public static String resolveMessageDigest(int type) {
        // Same table as getMessageTypeLabel, but static and public.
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

    private static String getMemberExpireText(long expireTime) {
        // Non-positive expiry gives ""; the date uses yyyy/MM/dd in the default locale and time
        // zone.
        if (expireTime <= 0) {
            return "";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    private String calculateMonthlyAverage(int totalCount, int monthCount) {
        // A non-positive month count returns "0" instead of dividing. Otherwise the float average
        // has one decimal: (10, 3) → "3.3".
        if (monthCount <= 0) {
            return "0";
        }
        float avg = (float) totalCount / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    private boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // Price and count are multiplied in long without clamping. A balance equal to the cost is
        // enough.
        long totalCost = (long) giftPrice * giftCount;
        return balance >= totalCost;
    }

    /**
     * 判定分页拉取是否还未全部加载完毕。
     * 当累计已加载条数（loaded）小于服务端返回的总条数（totalCount）时，代表还有更多数据。
     *
     * @param loaded     当前列表已加载的条目数
     * @param totalCount 服务端返回的总条数（< 0 或 0 时按未知处理）
     * @return true 表示还未加载全部
     */
    private boolean hasMoreData(int loaded, int totalCount) {
        // Unknown totals (0 or less) return false. Otherwise this returns true while loaded is below
        // totalCount.
        if (totalCount <= 0) {
            return false;
        }
        return loaded < totalCount;
    }

    protected int getImageGridSpan(int imageCount) {
        // Zero or one image gives 1 column. Two and four give 2, and every other count gives 3.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }
}
