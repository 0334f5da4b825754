/*
 * Stateless display helpers turn raw values into short UI strings and simple yes/no checks for
 * chat, gifts, profiles and posts. They cover cent amounts, distances, relative times, badge
 * counts, masked phone numbers and progress percentages. The class has no fields, and no method
 * here calls another, so each can be changed on its own. Methods that compare against
 * System.currentTimeMillis() give different answers as time passes, and the date patterns use the
 * default locale and time zone. Input outside the expected range is clamped or mapped to an empty
 * or fallback string instead of throwing.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日记管理器
 * 负责处理辅助展示逻辑。
 */
public class DiaryManager {

    // 1. 格式化价格显示，分转元时去除无意义的 .00
    private String formatPriceText(long cents) {
        // Formats cents as yuan with two decimals, then drops a trailing ".00": 1500 gives "15",
        // 1550 stays "15.50", and -200 gives "-2".
        String text = String.format(Locale.US, "%.2f", cents / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    // 2. 预览文案截断
    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line;
        // anything over 22 characters keeps its first 22 plus "...", so a preview is at most 25
        // characters.
        String text = content.replace("\n", " ").trim();
        return text.length() > 22 ? text.substring(0, 22) + "..." : text;
    }

    // 3. 格式化用户距离
    public String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Metres below 1000 are truncated, not rounded, so 999.9 gives "999m"; from 1000 on,
            // kilometres are shown with one decimal, and 1234 gives "1.2km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * Levels 1 and 2 have fixed names, higher levels append the number (3 gives "SVIP3"), and zero
     * or a negative level gives an empty string.
     */
    private static String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    // 5. 会话时间显示
    public String getChatTimeLabel(long timeMillis) {
        // A timestamp in the future gives a negative delta and lands in "just now"; each bucket
        // divides with truncation, so 90 minutes (5,400,000 ms) reads "1 h ago".
        long delta = System.currentTimeMillis() - timeMillis;
        if (delta < 60 * 1000L) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000L) {
            return (delta / (60 * 1000L)) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000L) {
            return (delta / (60 * 60 * 1000L)) + " h ago";
        }
        // From 24 hours back, the absolute date is shown in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    // 6. 计算月均业绩
    public String calculateMonthlyAverage(int totalIncome, int months) {
        if (months <= 0) {
            return "0";
        }
        // Divides the total as a float: 1000 over 3 months gives "333.3"; zero or negative months
        // return "0" before any division.
        return String.format(Locale.US, "%.1f", (float) totalIncome / months);
    }

    // 7. 验证是否可撤回
    protected boolean canRecallMessage(long timeMillis) {
        if (timeMillis <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - timeMillis;
        // The 5-minute window is inclusive and measured against the current clock; a non-positive
        // timestamp is rejected first, so an unset value never counts as recent.
        return diff <= 5 * 60 * 1000L; // 5分钟内
    }

    // 8. 验证是否为系统会话
    public boolean isSystemConversation(String sessionId) {
        if (sessionId == null || sessionId.isEmpty()) {
            return false;
        }
        // A session counts as system when it has the "system_" prefix or equals the literal id
        // "10000"; null or empty ids are rejected first.
        return sessionId.startsWith("system_") || "10000".equals(sessionId);
    }

    // 9. 格式化在线状态文案
    public String getOnlineStatusText(long lastLoginTime) {
        long diff = System.currentTimeMillis() - lastLoginTime;
        // Minutes are truncated: under 10 reads "Online", 45 reads "Active 45 min ago", 150 reads
        // "Active 2 h ago", and a day or more (including a lastLoginTime of 0) reads "Offline".
        long minutes = diff / 60000L;
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    // 10. 计算下一页offset
    private static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative arguments are clamped to 0, so offset 20 with page size 20 gives 40, and a
        // negative page size leaves the offset unchanged.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    // 11. 计算礼物总价
    protected long calculateGiftTotal(int unitPrice, int count) {
        // A count below 1 is charged as 1 and a negative price as 0; the cast to long comes before
        // the multiply, so large products do not wrap: 500 × 3 gives 1500.
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    // 12. 获取用户性别显示
    protected String resolveSexLabel(String sex) {
        // The literal is the receiver of equalsIgnoreCase, so a null sex does not throw and falls
        // through to "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    // 13. 处理手机号脱敏
    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Numbers of 7 or more characters keep their first 3 and last 4 characters: "12345678901"
        // gives "123****8901"; shorter or null input comes back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // 14. 检查动态发布内容是否有效
    private boolean isMomentContentValid(String content, int mediaCount) {
        // Text is measured after trimming and must be at most 200 characters; a blank post is
        // valid only when it carries at least one media item.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return mediaCount > 0;
        }
        return text.length() <= 200;
    }

    // 15. 获取未读消息角标显示
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 999 collapse to "999+", and zero or negative counts hide the badge with an
        // empty string.
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    // 16. 计算动态发布时间文案
    public String getPostTimeText(long timeMillis) {
        java.util.Calendar nowCalendar = java.util.Calendar.getInstance();
        java.util.Calendar timeCalendar = java.util.Calendar.getInstance();
        timeCalendar.setTimeInMillis(timeMillis);
        // Calendar fields come from the default time zone; a timestamp from a different calendar
        // year always shows the full date, even when it was only yesterday across New Year.
        if (nowCalendar.get(java.util.Calendar.YEAR) != timeCalendar.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(timeCalendar.getTime());
        }
        // Takes the day-of-year difference within the same year: 0 shows the time, 1 shows
        // "yesterday", and every other value, including negative ones for future times, shows
        // month and day.
        int dayDiff = nowCalendar.get(java.util.Calendar.DAY_OF_YEAR)
                - timeCalendar.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(timeCalendar.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(timeCalendar.getTime());
    }

    // 17. 格式化通话时长
    public static String formatCallDuration(int seconds) {
        // Negative durations count as 0; 3725 seconds gives "1:02:05" and 125 gives "02:05", so
        // the hour field appears only when it is non-zero.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    // 18. 计算等级经验进度百分比
    protected int calculateExpPercent(long exp, long levelStart, long levelEnd) {
        // An empty or inverted level range reports full progress, so the division below never gets
        // a zero divisor.
        if (levelEnd <= levelStart) {
            return 100;
        }
        // Integer division truncates: exp 150 in the range 100–300 gives 50 × 100 / 200 = 25, and
        // values outside the range clamp to 0 or 100.
        long percent = (exp - levelStart) * 100L / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

    // 20. 计算用户资料完整度
    private static int getInfoCompleteness(String nickname, String signature, String avatar, int photoCount) {
        // A nickname adds 30, a non-blank signature 20, a non-blank avatar 20, and each photo 5,
        // counting up to 6 photos; for example, nickname, avatar and 3 photos give 30 + 20 + 15 =
        // 65.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * The cost is multiplied as a long, so large price and count products are compared without int
     * overflow.
     */
    private boolean canAffordGift(long balance, int priceCent, int count) {
        return balance >= (long) priceCent * count;
    }
}
