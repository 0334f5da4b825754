/*
 * Stateless formatters and checks for the same feature set: badge text, per-minute call charges,
 * distances, hashtag extraction, like, charm, wealth and visitor counts, a VIP reminder window,
 * paging and level progress. No fields exist, so results depend only on the arguments, plus the
 * clock in the reminder check. Number formats use Locale.US, so the decimal mark is always a dot.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintParser {

    public String getUnreadBadgeText(int count) {
        // Caps at "999+", a wider cap than the 99 used by the unread helpers in the other classes.
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private static long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds up to whole started minutes: 61 seconds is (61 + 59) / 60 = 2 minutes. The
        // product is computed in long so a large price does not wrap.
        int minuteCount = (seconds + 59) / 60;
        return (long) minuteCount * pricePerMinute;
    }

    public String resolveMessageDigest(int msgType) {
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
            case 0:
            default:
                return "";
        }
    }

    protected String formatDistance(double distance) {
        if (distance < 0) return "";
        // Under 1000 the value is truncated to whole metres, so 999.9 gives "999m". From 1000 on
        // it is kilometres with one decimal, so 1500 gives "1.5km".
        if (distance < 1000) return (int)distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * 解析文案中的 #话题 标签
     */
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Repeated tags stay in the result in order of appearance. A '#' followed by any other
        // character adds nothing.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化赞数量
     */
    public static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "";
        // From 1000 to 9999 the suffix is k, and from 10000 up it is w for units of ten thousand:
        // 1500 gives "1.5k" and 12345 gives "1.2w".
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
        }
    }

    protected boolean isBalanceEnough(long balance, int giftPrice, int giftCount) {
        // Both operands are widened to long before multiplying so the product cannot overflow int.
        // A balance equal to the cost is enough.
        long totalCost = (long) giftPrice * (long) giftCount;
        return balance >= totalCost;
    }

    private boolean needShowVipDialog(long expireTime) {
        long now = System.currentTimeMillis();
        long remain = expireTime - now;
        // True only when expiry is still ahead and at most seven days away. The seven-day constant
        // is 604,800,000 ms, which fits in int.
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000;
    }

    private static String getGenderText(String gender) {
        // Case-insensitive single-letter match. The literal is the receiver, so null falls through
        // to "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative offsets or page sizes count as zero: offset 20 with page size -5 stays at 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected String formatCharmValue(long value) {
        if (value < 1_000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1_000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    private static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    public boolean needShowMessageTime(long lastMsgTime, long currentMsgTime) {
        // A missing previous time always shows a timestamp. Otherwise the gap in either direction
        // must exceed five minutes, so exactly five minutes apart shows nothing.
        if (lastMsgTime <= 0) {
            return true;
        }
        final long interval = 5 * 60 * 1000; // 5分钟
        return Math.abs(currentMsgTime - lastMsgTime) > interval;
    }

    private boolean canLoadMore(int offset, int total) {
        // A total of zero or less means nothing is left to load.
        return total > 0 && offset < total;
    }

    public static boolean hasMoreData(int loadedCount, int total) {
        return total > 0 && loadedCount < total;
    }

    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected int getLevelProgress(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        // Example: 150 exp in a 100 to 300 band is (50 * 100) / 200 = 25 percent. Values below the
        // band clamp to 0, values above clamp to 100, and an empty or inverted band reports 100.
        long progress = ((currentExp - levelMinExp) * 100) / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(progress, 100));
    }

    public int calculateGridColumns(int managedCount) {
        if (managedCount <= 1) {
            return 1;
        }
        if (managedCount == 2 || managedCount == 4) {
            return 2;
        }
        return 3;
    }

    protected String formatVisitorCount(int count) {
        // Unlike getPraiseText, zero or less shows "0" instead of an empty string.
        if (count <= 0) return "0";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    public String formatWealthValue(long value) {
        if (value < 1_000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1_000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }
}
