/*
 * Stateless parsing and formatting helpers serve chat and feed screens. They build URL queries and
 * format durations, relative and calendar-based times, charges, like counts and paging offsets,
 * and they check nicknames and voice length. No fields are shared and no method calls another, so
 * each stands alone. Time checks read System.currentTimeMillis() on every call, and the windows
 * differ by method: 2 minutes for recall, 3 minutes for time separators and 3 days for the VIP
 * prompt. Invalid input maps to a fixed fallback instead of an exception.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日记解析器
 * 负责处理辅助解析与格式化逻辑。
 */
public class DiaryParser {

    // 1. 拼装缩略图请求地址
    protected String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Uses "&" when the URL already has a query string and "?" otherwise: "a.jpg" with width
        // 200 gives "a.jpg?thumb=200", and "a.jpg?x=1" gives "a.jpg?x=1&thumb=200"; null, empty or
        // non-positive width returns the input unchanged.
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    // 2. 格式化语音时长
    public static String formatVoiceDuration(int seconds) {
        // Negative seconds count as 0; 3725 gives "1:02:05" and 65 gives "01:05".
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int secs = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    // 3. 用户性别展示
    private static String resolveSexLabel(String sex) {
        // The literal is the receiver of equalsIgnoreCase, so null input does not throw and yields
        // "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    // 4. 获取 VIP 等级名称
    private static String getVipLevelName(int vipLevel) {
        // Zero or a negative level hides the name; 3 and above become "SVIP" plus the level, such
        // as "SVIP5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    // 5. 计算礼物消费金额
    private static long calculateGiftTotal(int unitPriceCent, int count) {
        // A count below 1 is billed as 1 and a negative price as 0, and the long cast before the
        // multiply keeps the product from wrapping.
        return (long) Math.max(unitPriceCent, 0) * Math.max(count, 1);
    }

    // 6. 格式化消息发送时间
    public String formatMessageTime(long timeMillis) {
        // Future timestamps give a negative delta and read "just now"; buckets truncate, so 59
        // minutes 59 seconds reads "59 min ago".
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
        // Messages a day or older show month, day and time in the default time zone, without the
        // year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    // 7. 计算下一页分页参数
    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Clamps both arguments to at least 0 and adds them; getNextPageOffset below applies the
        // same rule.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    // 8. 判断是否需要弹出VIP提示
    public boolean needShowVipDialog(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 3 days (259,200,000 ms) away;
        // memberships that have already expired return false.
        return remain > 0 && remain <= 3 * 24 * 60 * 60 * 1000L;
    }

    // 9. 检查昵称合法性
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trim = nickname.trim();
        // The check runs on the trimmed text, so surrounding spaces are tolerated; what remains
        // must be 1 to 16 ASCII letters, digits or underscores, so "ab_1" passes and "a b" fails.
        return trim.length() >= 1 && trim.length() <= 16 && trim.matches("[A-Za-z0-9_]+");
    }

    // 10. 获取下一页分页offset
    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative offsets or page sizes count as 0, so offset 40 with page size 20 gives 60.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    // 11. 判断消息是否可撤回
    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The local holds the window in milliseconds, 120,000 (2 minutes), and the comparison
        // below is inclusive at the boundary.
        long minutes = 2 * 60 * 1000L;
        return System.currentTimeMillis() - sendTime <= minutes;
    }

    // 12. 格式化动态发布时间
    protected String formatMomentPublishTime(long timeMillis) {
        java.util.Calendar nowCalendar = java.util.Calendar.getInstance();
        java.util.Calendar timeCalendar = java.util.Calendar.getInstance();
        timeCalendar.setTimeInMillis(timeMillis);
        if (nowCalendar.get(java.util.Calendar.YEAR) != timeCalendar.get(java.util.Calendar.YEAR)) {
            // Calendar fields use the default time zone, and any timestamp from another calendar
            // year shows the full date.
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(timeCalendar.getTime());
        }
        int nowDay = nowCalendar.get(java.util.Calendar.DAY_OF_YEAR);
        int timeDay = timeCalendar.get(java.util.Calendar.DAY_OF_YEAR);
        // A difference of 0 shows the time of day, 1 shows "yesterday", and any other difference,
        // including negative ones for future times, shows month and day.
        int dayDiff = nowDay - timeDay;
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(timeCalendar.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(timeCalendar.getTime());
    }

    // 13. 统计语音时长费用
    public long getMinuteCharge(int seconds, int minuteCharge) {
        if (seconds <= 0 || minuteCharge <= 0) {
            return 0;
        }
        // Partial minutes round up, so 61 seconds bill as 2 minutes and a price of 30 gives 60;
        // non-positive seconds or price give 0.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * minuteCharge;
    }

    // 14. 验证能否执行撤回
    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Applies the same inclusive 2-minute window as canRecallMessage, and rejects unset
        // (non-positive) send times.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    // 15. 格式化用户动态点赞数
    private String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Below 1000 the exact count is shown; above that, float division gives one decimal, so
        // 1500 reads "1.5k", 9999 reads "10.0k" and 25000 reads "2.5w"; zero or negative hides the
        // count.
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    // 16. 拼接分享链接邀请码参数
    public static String appendInviteCode(String shareUrl, String inviteCode) {
        // A missing URL gives an empty result, while a missing code returns the URL untouched.
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // The code is appended as given, after "&" when the URL already has a query: "s?a=1" with
        // code "x" gives "s?a=1&code=x".
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "code=" + inviteCode;
    }

    // 17. 格式化月均收益
    public String getAveragePerMonth(int totalValue, int months) {
        if (months <= 0) {
            return "0";
        }
        // Divides as a float to one decimal, so 100 over 3 gives "33.3"; zero or negative months
        // return "0" before dividing.
        return String.format(Locale.US, "%.1f", (float) totalValue / months);
    }

    // 18. 切换用户点赞状态
    private int updatePraiseCount(int currentCount, boolean praised) {
        // Liking adds one; unliking subtracts one but never drops below 0.
        return praised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    // 19. 判断消息发送时间是否需要展示
    public static boolean needShowMessageTime(long previousTime, long currentTime) {
        // The first message, which has no earlier time, always shows its time.
        if (previousTime <= 0) {
            return true;
        }
        // The gap is taken in either direction and must exceed 3 minutes, so exactly 180,000 ms
        // does not show a time.
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000L;
    }

    // 20. 验证语音消息长度限制
    protected boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive: 1 to 60 seconds, given in milliseconds.
        return durationMillis >= 1000L && durationMillis <= 60000L;
    }
}
