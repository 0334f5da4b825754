/*
 * Stateless helpers for nickname and post checks, chat and moment time labels, VIP dates and
 * prices, text trimming and list layout. Each method reads only its arguments, plus the clock,
 * Calendar and default locale for the time-based ones, and none calls another. Every
 * SimpleDateFormat is created inside the call that uses it, so no formatter is shared between
 * calls.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleController {

    /** 昵称合法性校验 */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Trimming first means surrounding spaces neither count toward the 12-character limit nor
        // fail the pattern.
        String tempNick = nickname.trim();
        // Only ASCII letters, digits and underscore pass; a string that is empty after trimming
        // fails the length check.
        return tempNick.length() >= 1 && tempNick.length() <= 12 && tempNick.matches("[A-Za-z0-9_]+");
    }

    /** 距离展示文案 */
    public String getDistanceText(double distanceMeter) {
        String UNIT_M = "m";
        String UNIT_KM = "km";
        // A negative distance gives an empty string.
        if (distanceMeter < 0) return "";
        // Under 1 km the cast truncates, so 850.7 gives "850m". From 1000 on, the "%.1fkm" pattern
        // gives 1234 as "1.2km".
        if (distanceMeter < 1000) return (int) distanceMeter + UNIT_M;
        return String.format(Locale.US, "%.1f" + UNIT_KM, distanceMeter / 1000.0);
    }

    /** 发帖内容校验 */
    private boolean checkPostContent(String content, int attachCount) {
        String text = content == null ? "" : content.trim();
        int MAX_LEN = 300;
        // A blank post is valid only with attachments; otherwise the trimmed text may be at most
        // 300 characters.
        if (text.isEmpty()) return attachCount > 0;
        return text.length() <= MAX_LEN;
    }

    /** 会话时间展示 */
    public static String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        long MIN_MS = 60 * 1000L;
        long HOUR_MS = 60 * MIN_MS;
        long DAY_MS = 24 * HOUR_MS;

        // Anything under a minute old shows "just now", including a timestamp ahead of now, since
        // the difference is negative.
        if (diff < MIN_MS) return "just now";
        // Integer division floors the value: 90 s gives "1 min ago", and 3.5 h gives "3 h ago".
        if (diff < HOUR_MS) return (diff / MIN_MS) + " min ago";
        if (diff < DAY_MS) return (diff / HOUR_MS) + " h ago";
        // Anything a day or older shows month, day and time in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /** VIP剩余天数计算 */
    private static int calculateVipLeftDays(long expireAtMs) {
        long diffMs = expireAtMs - System.currentTimeMillis();
        if (diffMs <= 0) return 0;
        long DAY_MS = 24 * 60 * 60 * 1000L;
        // Rounds up to whole days, so 1 ms left still counts as 1.
        return (int) ((diffMs + DAY_MS - 1) / DAY_MS);
    }

    /** 性别文案 */
    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /** 资料完整度 */
    private int getInfoCompleteness(String nickname, String avatarUrl, String bio, int photoCount) {
        int score = 0;
        // The nickname is not trimmed, unlike avatar and bio, so a whitespace-only nickname still
        // scores 30.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Each photo adds 5, at most six count; all three text fields plus six photos give 70 + 30
        // = 100. A negative photo count lowers the score.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 动态发布时间展示 */
    protected String formatMomentPublishTime(long timeStamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeStamp);

        // The year is compared first, so any time from another calendar year shows the full date,
        // even if it was only the day before.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat y = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return y.format(target.getTime());
        }

        // Within the same year, a difference of 0 days shows HH:mm and 1 shows "yesterday". Any
        // other value, including a future day's negative difference, shows MM-dd.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            SimpleDateFormat today = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return today.format(target.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    /** 星座映射 */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        // 各月星座分界日
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // Before the boundary day the month's own sign at index month - 1 applies, otherwise the
        // next one. December wraps to index 0, so month 12, day 25 gives Capricorn.
        if (day < boundary[idx]) idx = month - 1;
        else idx = month % 12;
        return signs[idx % 12];
    }

    /** 发出消息可撤回窗口（5分钟内） */
    public boolean isMessageRecallable(long time) {
        if (time <= 0) return false;
        long MAX_DIFF = 5 * 60 * 1000L;
        // Recallable up to and including five minutes after sending; a non-positive time is never
        // recallable.
        return System.currentTimeMillis() - time <= MAX_DIFF;
    }

    /** 会话时间分隔判断 */
    public static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // With no previous message, a divider is always shown.
        if (lastTime <= 0) return true;
        long TIME_DIFF = 10 * 60 * 1000L;
        // The absolute value makes argument order irrelevant; a gap must be strictly over ten
        // minutes.
        return java.lang.Math.abs(currentTime - lastTime) > TIME_DIFF;
    }

    /** 分转元展示 */
    public String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        // 1999 gives "19.99", and 500 gives "5".
        String output = String.format(Locale.US, "%.2f", yuan);
        if (output.endsWith(".00")) {
            return output.substring(0, output.length() - 3);
        }
        return output;
    }

    /** 折扣价格计算 */
    public static int calculateDiscountPrice(int originalPrice, int discountRate) {
        int safeRate = java.lang.Math.max(0, java.lang.Math.min(100, discountRate));
        // The rate is clamped to 0..100, then integer division truncates, so 999 at 85 gives 849.
        return originalPrice * safeRate / 100;
    }

    /** 昵称省略展示 */
    private String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        // "abcdef" with 4 gives "abcd..."; a non-positive maxLen returns the nickname whole.
        return nickname.substring(0, maxLen) + "...";
    }

    /** 手机号格式校验 */
    protected boolean isValidPhone(String phone) {
        // The whole string must be 11 digits: 1, then 3 to 9, then nine more, with no spaces or
        // prefix.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** VIP失效日期展示 */
    private String formatVipExpireDate(long expireAt) {
        // An unset expiry gives an empty string; otherwise "Expires on " plus a yyyy.MM.dd date in
        // the default locale.
        if (expireAt <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireAt));
    }

    /** 最后消息摘要裁剪 */
    private String getLastMessageDigest(String msgContent) {
        if (msgContent == null) return "";
        // Newlines become spaces, and text over 27 characters keeps its first 27 plus "...".
        String trimmed = msgContent.replace("\n", " ").trim();
        int maxLen = 27;
        if (trimmed.length() <= maxLen) return trimmed;
        return trimmed.substring(0, maxLen) + "...";
    }

    /** 语音时长有效性校验 */
    public static boolean isVoiceDurationValid(long durationMs) {
        // Accepts 2 to 30 seconds, both ends inclusive.
        return durationMs >= 2000L && durationMs <= 30000L;
    }

    /** 照片墙列数 */
    public int calculateGridColumns(int photoCount) {
        // Two and four photos fill 2 columns evenly, zero or one uses 1, and every other count
        // uses 3.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }

    /** 是否还有更多数据 */
    protected boolean hasMoreData(int loadedCount, int pageSize) {
        // A full page suggests more data. A short page, or a non-positive pageSize, gives false.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
