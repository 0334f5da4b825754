/*
 * Stateless presentation helpers that turn raw profile, message, post, VIP and count values into
 * text, plus input checks for nicknames, post content and greeting rate. The class keeps no fields
 * and no method calls another. Time-based helpers read System.currentTimeMillis or
 * Calendar.getInstance, and dates use the default locale and time zone. Numeric formats pin
 * Locale.US so decimals always use a dot.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 展示逻辑和字符串拼装工具。
 */
public class MemoryPresenter {
    /**
     * The literal is the receiver, so a null gender is safe; matching ignores case, and anything
     * else gives "Unknown".
     */
    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        // A future timestamp gives a negative diff and shows "just now"; 90 seconds gives "1 min
        // ago", 150 minutes gives "2 h ago", and a full day or more shows month/day and time.
        long diff = now - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Only ASCII letters, digits and underscore form a tag; repeated tags are kept in order.
     */
    public String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Null and blank tags are skipped without using one of the five slots; kept tags are trimmed
     * and joined with " | ".
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(" | ");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    protected String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Different years show the full date; within a year, day-of-year in the default time zone
        // decides.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);

        // The same day gives HH:mm and one day back gives "yesterday"; anything else, including a
        // future day, gives MM-dd.
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 下一页偏移计算
     */
    private int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative values clamp to 0, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 礼物数量解析，非法时默认 1
     */
    protected int parseGiftCount(String giftCountStr) {
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) return 1;
        try {
            // Only blank or unparseable text falls back to 1; a parsed "0" or "-3" is returned as
            // is.
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * VIP 到期前弹窗提醒 (剩余 7 天内)
     */
    protected boolean needShowVipDialog(long vipExpireTimestamp) {
        long now = System.currentTimeMillis();
        long remain = vipExpireTimestamp - now;
        // True only from just after now up to 7 days ahead, so an expired or unset timestamp gives
        // false; the L suffix keeps the product in long.
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 经验值进度百分比 (0~100)。
     */
    public int calculateExpPercent(long exp, long levelMinExp, long nextLevelExp) {
        if (nextLevelExp <= levelMinExp) return 100;
        return (int) Math.max(0, Math.min(100, ((exp - levelMinExp) * 100) / (nextLevelExp - levelMinExp)));
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed text must be 1 to 20 ASCII letters, digits or underscores.
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 通话按分钟计费。
     */
    private long getMinuteCharge(int seconds, int ratePerMinute) {
        if (seconds <= 0 || ratePerMinute <= 0) return 0;
        // Rounds up to whole minutes, e.g. 61 seconds at rate 3 gives 6.
        return ((long) ((seconds + 59) / 60)) * ratePerMinute;
    }

    /**
     * 将点数分转元。
     */
    public static String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        // 200 cents gives "2", while 150 gives "1.50".
        if (result.endsWith(".00")) return result.substring(0, result.length() - 3);
        return result;
    }

    /**
     * 格式化点赞/喜欢数量。
     */
    public static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k", 9999 rounds to "10.0k" and 12000 gives "1.2w"; a non-positive count
        // gives empty.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 动态内容与图片校验。
     */
    public static boolean checkPostContent(String content, int imageCount) {
        String trimmed = content != null ? content.trim() : "";
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // The text limit here is 500 trimmed characters; blank text needs at least one image.
        return trimmed.length() <= 500;
    }

    /**
     * 送打招呼限流
     */
    public boolean canSendGreeting(long lastSendTs, int todaySendCount) {
        // The daily cap of 5 is checked first. Below it, at least 10 seconds must have passed
        // since the last send, and a lastSendTs of 0 passes that gap.
        if (todaySendCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTs >= 10 * 1000L;
    }

    /**
     * 魅力值格式化展示。
     */
    public static String formatCharmValue(long charm) {
        long safeCharm = Math.max(charm, 0);
        if (safeCharm < 1000) {
            return String.valueOf(safeCharm);
        }
        if (safeCharm < 1000000) {
            return String.format(Locale.US, "%.1fk", safeCharm / 1000.0);
        }
        // 2500000 gives "2.5m", and 999999 rounds to "1000.0k".
        return String.format(Locale.US, "%.1fm", safeCharm / 1000000.0);
    }

    /**
     * VIP 到期日期文本
     */
    protected String formatVipExpireDate(long expireTimestamp) {
        if (expireTimestamp <= 0) return "";
        // The formatter is built per call in the default locale and time zone.
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTimestamp));
    }

    private static String getOnlineStatusText(long lastOnline) {
        // Floored minutes: under 10 counts as online, 90 gives "Active 1 h ago", and 1440 or more
        // gives "Offline"; a future value is negative and shows "Online".
        long diff = (System.currentTimeMillis() - lastOnline) / 60000;
        if (diff < 10) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 1440) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    /**
     * 未读消息条数
     */
    protected String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Counts above 999 collapse to "999+".
        return count > 999 ? "999+" : String.valueOf(count);
    }

    /**
     * 距离展示
     */
    public String formatDistance(double meters) {
        if (meters < 0) return "";
        // Truncates below 1000, e.g. 999.9 gives "999m"; 1234 gives "1.2km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }
}
