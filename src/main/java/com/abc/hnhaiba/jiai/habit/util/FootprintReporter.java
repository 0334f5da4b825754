/*
 * Stateless helpers that turn timestamps, counts, distances and short strings from a chat and post
 * feed into display labels, and apply small rules to posts, likes, experience, membership, recall
 * and paging. The class has no fields, so the methods share no state and can be called in any
 * order. Each method reads only its arguments; the time-based ones also read the system clock and
 * the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintReporter {

    /** 是否需要显示消息时间分隔 */
    private boolean needShowMessageTime(long prevTime, long currentTime) {
        // A previous time of zero or below marks the first message of a list, so a separator is
        // shown.
        if (prevTime <= 0) {
            return true;
        }
        // Math.abs makes the check work in either order; the gap must exceed three minutes
        // strictly, so messages exactly 180,000 ms apart get no separator.
        return Math.abs(currentTime - prevTime) > 3 * 60 * 1000L;
    }

    /** 格式化消息时间 */
    private String formatMessageTime(long timestamp) {
        // A timestamp ahead of the clock gives a negative diff, which falls into the first branch
        // and reads "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            // Integer division floors the value: 150,000 ms gives "2 min ago" and 3,599,999 ms
            // gives "59 min ago".
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        // From 24 hours back, the month, day and time are shown in the default time zone; a new
        // formatter is built on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /** 获取聊天时间标签 */
    protected String getChatTimeLabel(long timestamp) {
        // Same thresholds and steps as formatMessageTime: under a minute, whole minutes, whole
        // hours, then an MM/dd HH:mm date.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        SimpleDateFormat fmt = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(timestamp));
    }

    /** 从生日计算年龄 */
    protected int getAgeFromBirthday(long birthdayTimestamp) {
        // A timestamp of zero or below is read as an unknown birthday and gives age 0.
        if (birthdayTimestamp <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age drops by one while this year's month and day have not yet reached the birth
        // month and day.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future gives a negative year difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    /** 获取消息类型标签 */
    private static String getMessageTypeLabel(int messageType) {
        // Codes outside 1 to 5, including 0 and negatives, map to an empty label, so callers can
        // append the result without a check.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** 检查动态内容是否合法 */
    protected boolean checkPostContent(String content, int imageCount) {
        // Null content is read as empty, and surrounding whitespace is removed before both the
        // emptiness and the length checks.
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) {
            // A post with no text is valid only if it carries at least one image.
            return imageCount > 0;
        }
        // Text of up to 500 characters after trimming passes, whatever the image count.
        return text.length() <= 500;
    }

    /** 计算经验百分比 */
    protected int calculateExpPercent(long currentExp, long levelMin, long levelMax) {
        // An empty or inverted level range counts as complete, which also keeps the division below
        // from using a zero divisor.
        if (levelMax <= levelMin) {
            return 100;
        }
        // Example: 150 exp in a level spanning 100 to 300 gives 50 * 100 / 200 = 25; values
        // outside the range are clamped to 0..100.
        long p = (currentExp - levelMin) * 100 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, p));
    }

    /** 更新点赞计数 */
    protected int updatePraiseCount(int currentCount, boolean isLiked) {
        // A like adds one; an unlike subtracts one but never goes below zero.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /** 按竖线分隔符拼接标签列表（最多保留 5 个） */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not use up one of the five slots; kept tags
            // are trimmed.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            // Stops after the fifth kept tag; {" a ", null, "b"} gives "a | b".
            if (count >= 5) break;
        }
        return builder.toString();
    }

    /** 根据亲密度数值解析等级 */
    private static int resolveClosenessLevel(int closeness) {
        int level = 0;
        // The thresholds ascend and the loop stops at the first one missed: 300 passes 10, 52 and
        // 258 but not 520, giving level 3, and the top level is 5.
        final int[] thresholds = {10, 52, 258, 520, 1314};
        for (int t : thresholds) {
            if (closeness >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /** 解析礼物数量 */
    private static int parseGiftCount(String countStr) {
        // Null, blank or non-numeric text, including numbers too large for int, gives 0;
        // surrounding whitespace is ignored.
        if (countStr == null || countStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 格式化距离 */
    protected String getDistanceText(double distanceMeters) {
        // Negative distances give an empty string.
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // The cast truncates rather than rounds, so 999.9 shows as 999m.
            return (int) distanceMeters + "m";
        }
        // Locale.US keeps a dot as the decimal separator; 1234 m shows as 1.2km.
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /** 判断会员是否过期 */
    protected boolean isMemberExpired(long expireTimestamp) {
        // An expiry of zero or below counts as no membership, so it is reported as expired.
        if (expireTimestamp <= 0) {
            return true;
        }
        return expireTimestamp < System.currentTimeMillis();
    }

    /** 判断消息是否可撤回 */
    private static boolean isMessageRecallable(long sendTimestamp) {
        // A send time of zero or below can never be recalled.
        if (sendTimestamp <= 0) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - sendTimestamp;
        long twoMinutesMs = 2 * 60 * 1000L;
        // The two-minute window includes its end; a send time ahead of the clock gives a negative
        // elapsed value and counts as recallable.
        return elapsed <= twoMinutesMs;
    }

    /** 计算礼物金币消耗 */
    protected long getGiftCoinCost(int giftCount, int unitPrice) {
        // Negative counts become 0 and unit prices below 1 become 1; the cast to long comes before
        // the multiply so the product is not limited to int. Example: 3 gifts at price 0 cost 3.
        return (long) Math.max(giftCount, 0) * Math.max(unitPrice, 1);
    }

    /** 格式化发表时间文本 */
    private static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A different calendar year shows the full date, so a post from 31 December viewed on 1
        // January shows that date, not "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within one year: a difference of 0 shows the time, 1 shows "yesterday", and any other
        // value, including a negative one for a future day, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /** 获取等级进度百分比 */
    public int getLevelProgress(long currentExp, long levelMinExp, long levelMaxExp) {
        // Same steps as calculateExpPercent: an empty range reports 100, and other values are
        // scaled to a percentage and clamped to 0..100.
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        long progress = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /** 计算图片网格列数 */
    private static int calculateGridColumns(int imageCount) {
        // Zero or one image uses one column, two or four images use two columns, and every other
        // count, such as 3 or 5, uses three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /** 分页加载更多判断 */
    private boolean canLoadMore(int loadedCount, int totalCount) {
        // An unknown or zero total stops paging, even when nothing has been loaded yet.
        if (totalCount <= 0) {
            return false;
        }
        return loadedCount < totalCount;
    }

    /** 获取图片网格跨度 */
    protected int getImageGridSpan(int imageCount) {
        // Same mapping as calculateGridColumns: 3 images give 3, 4 give 2 and 5 give 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
