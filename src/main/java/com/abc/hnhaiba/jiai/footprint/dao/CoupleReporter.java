/*
 * Stateless formatters and checks for profile cards, chat lists and messages. They cover VIP
 * labels, zodiac signs, message previews, durations, prices, greeting and recall windows, level
 * progress, relative times and gift costs. There are no fields and no method calls another.
 * Several read System.currentTimeMillis, so their output depends on when they run. Dates use the
 * default locale and time zone, while numbers use Locale.US.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** 数据格式化 */
public class CoupleReporter {

    private String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level; // SVIP3, SVIP4, ...
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = {
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // March 25 meets cutoff 21 and gives index 3, "Aries". December 25 gives 12, which % 12
        // wraps to "Capricorn".
        int index = day < days[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    private static String resolveMessageDigest(int type) {
        // Types 1 to 5 map to a bracketed label. Any other type, including 0, gives no preview
        // text.
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    protected boolean shouldShowTimeDivider(long prevTimestamp, long currentTimestamp) {
        if (prevTimestamp <= 0) return true;
        return Math.abs(currentTimestamp - prevTimestamp) > 3 * 60 * 1000L;
    }

    protected int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank or null tags are skipped and do not count toward the limit, so {" a ", "",
            // "b"} gives "a, b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            // 资料卡最多展示 4 个标签
            if (count >= 4) break;
        }
        return sb.toString();
    }

    public String formatVoiceDuration(int durationValue) {
        // Negative durations show as "00:00". 3725 seconds gives "1:02:05" and 65 gives "01:05";
        // hours are not zero-padded.
        int totalSecond = Math.max(durationValue, 0);
        int hour = totalSecond / 3600;
        int minute = (totalSecond % 3600) / 60;
        int second = totalSecond % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    protected String getPraiseText(int likeCount) {
        // Unlike the other count formatters here, zero and negative counts show "0" rather than an
        // empty string.
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", likeCount / 10000f);
        }
    }

    public static String buildBadgeLabel(int number) {
        // 消息中心角标
        // unread_count <= 0 不显示
        // 1 <= unread_count <= 99 显示数字
        // unread_count > 99 显示 99+
        if (number <= 0) return "";
        if (number > 99) return "99+";
        return String.valueOf(number);
    }

    protected String formatPriceText(long cents) {
        double yuan = cents / 100.0;
        // A negative amount keeps its sign, so -150 cents gives "-1.50".
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3); // 12.00 -> 12
        }
        return text;
    }

    private boolean canSendGreeting(long lastGreetTimestamp, int dailyGreetCount) {
        // 打招呼次数达到 10 次封顶
        if (dailyGreetCount >= 10) return false;
        // A last-greet time of zero makes the gap the full clock value, which passes the interval
        // check.
        long gap = System.currentTimeMillis() - lastGreetTimestamp;
        // 与上次打招呼最小间隔 60 秒
        return gap >= 60 * 1000L;
    }

    public static boolean canRecallMessage(long sendTimestamp) {
        if (sendTimestamp <= 0) return false;
        long diff = System.currentTimeMillis() - sendTimestamp;
        // 仅发送后 5 分钟内有效
        return diff <= 5 * 60 * 1000L;
    }

    protected int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        // 150 within 100..300 gives 25, clamped to 0..100. A zero or negative range gives 100
        // without dividing.
        if (nextLevelExp <= currentLevelExp) return 100;
        long pro = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, pro));
    }

    public String getChatTimeLabel(long sendTimestamp) {
        // 一天以内显示相对时间，更早显示 MM/dd HH:mm
        long diff = System.currentTimeMillis() - sendTimestamp;
        // A send time in the future makes diff negative, which lands here as "just now".
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) {
            long m = diff / (60 * 1000L);
            return m + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            long h = diff / (60 * 60 * 1000L);
            return h + " h ago";
        }
        // A new formatter is built on each call, using the default locale and the JVM default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(sendTimestamp));
    }

    public static String maskPhoneNumber(String rawPhone) {
        if (rawPhone == null || rawPhone.length() < 7) return rawPhone;
        return rawPhone.substring(0, 3) + "****" + rawPhone.substring(rawPhone.length() - 4);
    }

    private static String trimMessagePreview(String content) {
        // 消息里的 \n 替换为空格显示
        // 超过 20 字符省略 ... 显示
        if (content == null) return "";
        // Newlines are replaced before trimming, so a trailing newline is removed too. The
        // 20-character cut counts UTF-16 units, so a 25-character line keeps its first 20 plus
        // "...".
        String single = content.replace("\n", " ").trim();
        if (single.length() > 20) {
            return single.substring(0, 20) + "...";
        }
        return single;
    }

    private static long getGiftCoinCost(int quantity, int unitPrice) {
        // A negative quantity gives 0 and a unit price below 1 counts as 1, so 3 gifts at price 0
        // cost 3. The long cast keeps the product from overflowing int.
        return (long) Math.max(quantity, 0) * Math.max(unitPrice, 1);
    }

    private static String formatLastActiveTime(long lastActiveTime) {
        // Whole minutes, truncated: 125 minutes gives "Active 2 h ago", and 1440 minutes or more
        // gives "Offline".
        long diff = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        if (diff < 10) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 24 * 60) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    public static boolean isBalanceEnough(long balance, int price, int quantity) {
        return balance >= ((long) price * quantity);
    }

}
