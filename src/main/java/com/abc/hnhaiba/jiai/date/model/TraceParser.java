/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text and yes/no
 * checks for counts, gift prices, greetings, publish and chat times, call lengths, paging, VIP
 * days, image grids, phone numbers, conversation keys, post text and hashtags. The class has no
 * fields and no method calls another, so the methods can be called in any order. The time-based
 * methods read the system clock on each call, and the date patterns use the default locale and
 * time zone.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceParser {

    /**
     * Zero or negative counts give "0", counts below 1000 show as they are, and larger counts are
     * scaled with one decimal, e.g. 1500 gives "1.5k" and 25000 gives "2.5w".
     */
    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000.0F);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000.0F);
    }

    /**
     * 判断余额是否足够支付单价乘以数量的礼物总价。
     */
    private static boolean canAffordGift(long balance, int price, int quantity) {
        // The cast makes the product long, so a large price times quantity cannot overflow int
        // before the comparison.
        return balance >= (long) price * quantity;
    }
    
    /**
     * 计算礼物总价，单价小于 0 时按 0、数量小于 1 时按 1 处理。
     */
    public long calculateGiftTotal(int price, int quantity) {
        int safePrice = Math.max(price, 0);
        int safeQuantity = Math.max(quantity, 1);
        // Example: price -5 and quantity 0 become 0 and 1, giving 0; price 30 and quantity 3 give
        // 90, computed in long.
        return (long) safePrice * safeQuantity;
    }

    /**
     * 打招呼次数未满 5 次且距上次打招呼已满 10 秒时才允许再次发送。
     */
    protected boolean canSendGreeting(long lastGreetAt, int greetCount) {
        if (greetCount >= 5) {
            return false;
        }
        // The 10-second gap is inclusive, and a lastGreetAt in the future gives a negative gap and
        // so returns false.
        return System.currentTimeMillis() - lastGreetAt >= 10 * 1000;
    }

    /**
     * 同一年内按今天显示时分、昨天显示 yesterday、其余显示月日，跨年显示完整日期。
     */
    protected String formatMomentPublishTime(long timestamp) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // The year is compared first because DAY_OF_YEAR values can only be subtracted within one
        // year; on January 1 a post from December 31 therefore shows the full date rather than
        // "yesterday".
        boolean sameYear = today.get(Calendar.YEAR) == target.get(Calendar.YEAR);
        if (!sameYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // A timestamp later today in the future gives 0, and one on a later day gives a negative
        // difference, which falls through to the MM-dd format.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 1 分钟内显示 just now，1 小时内显示分钟前，1 天内显示小时前，否则显示月日时分。
     */
    private String formatConversationTime(long timestamp) {
        // A future timestamp gives a negative delta and shows "just now"; integer division rounds
        // down, so 90 seconds gives "1 min ago" and 3 h 59 min gives "3 h ago".
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60 * 1000) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000) {
            return (delta / (60 * 1000)) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000) {
            return (delta / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Negative input is treated as 0; the hour field appears only when needed, e.g. 125 gives
     * "02:05" and 3725 gives "1:02:05".
     */
    public String formatCallDuration(int durationSeconds) {
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static int getNextPageOffset(int currentOffset, int loadedCount) {
        // Negative offsets or counts are clamped to 0, so an offset of 20 plus 10 loaded items
        // gives 30.
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    /**
     * 计算 VIP 剩余天数，不足一天按一天计。
     */
    public static int calculateVipLeftDays(long expireAt) {
        long leftMillis = expireAt - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        // Adding one day minus one millisecond before dividing rounds up: 1 ms left gives 1,
        // exactly 86,400,000 ms gives 1, and one day plus 1 ms gives 2.
        return (int) ((leftMillis + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * 2 张或 4 张图片按两列展示，其余多图按三列展示。
     */
    private static int calculateGridColumns(int imageCount) {
        // Zero or negative counts also get one column.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0F);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0F);
    }

    /**
     * The literal is the receiver of equalsIgnoreCase, so a null sex falls through to "Unknown"
     * and "m" matches like "M".
     */
    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 保留手机号前三位和后四位，中间用星号代替。
     */
    private String formatDisplayPhone(String phone) {
        // Null and strings shorter than 7 chars are returned unchanged; "13812345678" gives
        // "138****5678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public boolean isValidPhone(String phone) {
        // matches() needs the whole string to fit: 11 digits, starting with 1 and then a digit
        // from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 按字典序拼接双方 id，保证双方得到同一个会话 key。
     */
    public static String buildConversationKey(String user1, String user2) {
        if (user1 == null || user2 == null) {
            return "";
        }
        // Ordering by compareTo makes the key independent of argument order, e.g. ("b","a") and
        // ("a","b") both give "a-b".
        if (user1.compareTo(user2) < 0) {
            return user1 + "-" + user2;
        }
        return user2 + "-" + user1;
    }

    public boolean checkPostContent(String content, int imageCount) {
        // Whitespace-only text counts as empty, so it passes only with at least one image;
        // non-empty text passes whenever its trimmed length is at most 500, whatever the image
        // count.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 500;
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        // Same rule as checkPostContent but with a 300-char limit on the trimmed text.
        return safeContent.length() <= 300;
    }

    public String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Follows the same thresholds and "0" result for non-positive counts as
            // formatLikeCount.
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscores count as tag chars, so "#hi #a_b #x!" yields
        // "hi", "a_b" and "x"; the '#' is dropped, order is kept and repeats are not merged.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Same extraction as parseHashTags; null or empty content gives an empty array.
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
