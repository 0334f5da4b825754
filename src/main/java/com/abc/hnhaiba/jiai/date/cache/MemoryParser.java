/*
 * Groups stateless parsing, validation and display helpers. These cover page offsets, phone and
 * post checks, and cents turned into a decimal amount. They also cover level and hashtag parsing,
 * age and zodiac sign from dates, relative message times, and badge and duration text. No fields
 * are declared, so calls share nothing and can come in any order. Methods using the current time
 * or Calendar.getInstance depend on the system clock and default time zone.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryParser {
    
    // ==================== 列表加载更多偏移量计算 ====================
    
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negatives on either side are clamped to 0, so (20, 10) gives 30 and (-5, 10) gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
    
    // ==================== 手机号校验 ====================
    
    protected boolean isValidPhone(String phone) {
        // The whole string must be 11 digits: a 1, then a digit from 3 to 9, then nine more
        // digits, so any prefix or spaces fail.
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }
    
    // ==================== 金额格式化：分转元 ====================
    
    public String formatCentToYuan(long cent) {
        // Locale.US gives two decimals with a dot, and an exact .00 is removed, so 500 cents gives
        // "5" and 505 gives "5.05".
        String result = String.format(Locale.US, "%.2f", cent / 100.0);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }
    
    // ==================== 等级解析 ====================
    
    public static int parseUserLevel(String levelText) {
        // Null, blank or malformed level text yields 0 instead of throwing.
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    
    // ==================== 年龄计算 ====================
    
    protected int calculateAge(long birthday) {
        // Non-positive birthdays give 0, and both calendars use the default time zone.
        if (birthday <= 0) return 0;
        Calendar calendarNow = Calendar.getInstance();
        Calendar calendarBirthday = Calendar.getInstance();
        calendarBirthday.setTimeInMillis(birthday);
        int yearDiff = calendarNow.get(Calendar.YEAR) - calendarBirthday.get(Calendar.YEAR);
        // Subtracts a year when this year's birthday has not yet been reached, compared by month and
        // day.
        if (calendarNow.get(Calendar.MONTH) < calendarBirthday.get(Calendar.MONTH)
                || (calendarNow.get(Calendar.MONTH) == calendarBirthday.get(Calendar.MONTH)
                && calendarNow.get(Calendar.DAY_OF_MONTH) < calendarBirthday.get(Calendar.DAY_OF_MONTH))) {
            // For example, with a birthday in month 6 day 15 and today in month 6 day 14, one year
            // is taken off.
            yearDiff--;
        }
        // A birthday later than today would give a negative age, so it is clamped to 0.
        return Math.max(yearDiff, 0);
    }
    
    // ==================== 消息摘要解析 ====================
    
    public String resolveMessageDigest(int messageType) {
        // Types 1 to 5 map to placeholders; other values give an empty string.
        if (messageType == 1) return "[Image]";
        if (messageType == 2) return "[Voice]";
        if (messageType == 3) return "[Video]";
        if (messageType == 4) return "[Gift]";
        if (messageType == 5) return "[Call]";
        return "";
    }
    
    // ==================== 标签列表解析 ====================
    
    private String[] parseHashTags(String rawContent) {
        // Each # followed by ASCII letters, digits or underscore yields one tag without the #. The
        // match stops at the first other character, so "#hi_1 there #a-b" gives {"hi_1", "a"}, and
        // duplicates are kept in order.
        if (rawContent == null || rawContent.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(rawContent);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }
    
    // ==================== 消息时间文本 ====================
    
    private String formatMessageTime(long timestamp) {
        // Within a day a floored relative label is shown; older times fall back to a
        // year-month-day date with no clock time.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }
    
    private String formatConversationTime(long timestamp) {
        // Uses the same bands as formatMessageTime, but older entries show month-day and time.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
    
    // ==================== 点赞数展示 ====================
    
    protected String getPraiseText(int likeCount) {
        // Zero or negative likes give an empty string here. Otherwise 1200 gives "1.2k" and 30000
        // gives "3.0w".
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }
    
    // ==================== 未读数展示 ====================
    
    public static String getUnreadBadgeText(int unreadCount) {
        // More than 999 caps at "999+", and non-positive counts return empty.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }
    
    // ==================== 消息是否可撤回 ====================
    
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // The window is an inclusive two minutes from the send time, and a non-positive send time
        // is never recallable.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }
    
    // ==================== 消息类型文本 ====================
    
    protected String getMessageTypeLabel(int messageType) {
        // Same mapping as resolveMessageDigest.
        if (messageType == 1) return "[Image]";
        if (messageType == 2) return "[Voice]";
        if (messageType == 3) return "[Video]";
        if (messageType == 4) return "[Gift]";
        if (messageType == 5) return "[Call]";
        return "";
    }
    
    // ==================== 用户资料完整度 ====================
    
    private static int calculateProfileCompletion(String nickname, String bio, String avatarUrl, int tagCount) {
        // A non-empty nickname adds 30, and avatar and bio add 20 each when non-blank after
        // trimming. For example, a nickname and avatar with two tags give 30+20+10 = 60.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Tags add 5 each, capped at six; all three fields plus six tags give 100.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }
    
    // ==================== 消息时间分隔线判定 ====================
    
    protected boolean needShowMessageTime(long previousMessageTime, long currentMessageTime) {
        // The first message, or a gap over ten minutes in either direction, shows a timestamp.
        if (previousMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - previousMessageTime) > 10 * 60 * 1000;
    }
    
    // ==================== 星座计算 ====================
    
    public String resolveZodiacSign(int month, int day) {
        // Months outside 1..12 return empty. Each dayBound entry is the first day of that month
        // that belongs to the next sign in zodiacArray.
        if (month < 1 || month > 12) return "";
        String[] zodiacArray = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] dayBound = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Days before the bound keep index month-1, and later days move to the next sign. So month
        // 3 day 21 gives index 3, Aries, while month 12 day 22 gives 12, wrapped by % 12 to
        // Capricorn.
        if (day < dayBound[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        return zodiacArray[index % 12];
    }
    
    // ==================== 动态内容校验 ====================
    
    public static boolean isMomentContentValid(String content, int imageCount) {
        // Null counts as empty text, which is valid only with at least one image. Any non-blank
        // text up to 300 characters is valid whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 300;
    }
    
    // ==================== 动态标签提取 ====================
    
    protected String[] extractTopicTags(String rawContent) {
        // Uses the same extraction as parseHashTags: the captured group without the # for each
        // match, in order.
        if (rawContent == null || rawContent.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(rawContent);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }
    
    // ==================== 语音时长格式化 ====================
    
    protected String formatVoiceDuration(int seconds) {
        // Negatives clamp to zero, so 59 s gives "00:59" and 3600 s gives "1:00:00".
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }
    
    // ==================== 语音时长校验 ====================
    
    private boolean isVoiceDurationValid(long durationMs) {
        // The valid range is 1 to 15 seconds inclusive, given in milliseconds.
        return durationMs >= 1000 && durationMs <= 15 * 1000;
    }
    
}
