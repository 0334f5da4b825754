/*
 * Stateless display and validation helpers for profiles, moments and membership. Each method works
 * on its arguments alone or compares an epoch-millisecond value with the current system clock;
 * none reads fields or calls another method here. Counts and durations are bucketed into short
 * strings, and profile fields are scored. Birth dates give an age or star sign, and text is
 * trimmed and length-checked.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseParser {

    // VIP 角标
    protected String resolveVipBadge(int vipLevel) {
        // Levels 1 and 2 have fixed names; higher levels append the number, as "SVIP3".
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

    // 距离显示
    public String formatDistance(double distanceMeter) {
        if (distanceMeter < 0) {
            return "";
        }
        if (distanceMeter < 1000) {
            // The cast truncates, so 999.9 shows "999m"; 2360 shows "2.4km", formatted with
            // Locale.US.
            return ((int) distanceMeter) + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000D);
    }

    // 点赞数文案
    public String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000F);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000F);
    }

    // VIP 剩余天数，到期后为 0
    public static int calculateVipLeftDays(long expireTime) {
        long leftTime = expireTime - System.currentTimeMillis();
        if (leftTime <= 0) {
            return 0;
        }
        long oneDayMillis = 24 * 60 * 60 * 1000L;
        // Adding one day less 1 ms before dividing rounds up: 1 ms left is 1 day, exactly one day
        // is 1, and one day plus 1 ms is 2.
        return (int) ((leftTime + oneDayMillis - 1) / oneDayMillis);
    }

    // 资料完成度
    public static int calculateProfileCompletion(String nickname, String avatarUrl, String bio, int mediaCount) {
        int value = 0;
        // The nickname counts when non-empty, even if it is only spaces, while avatar and bio must
        // be non-blank after trimming. For example, a nickname, an avatar, no bio and 3 media give
        // 30 + 20 + 15 = 65.
        if (nickname != null && !nickname.isEmpty()) {
            value += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            value += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            value += 20;
        }
        // Each media item adds 5, up to 6 items. All three text fields plus 6 items reach 100, and
        // the final min keeps the score at 100 or below. A negative mediaCount lowers the score.
        value += Math.min(mediaCount, 6) * 5;
        return Math.min(value, 100);
    }

    // 会员到期文本
    private static String getMemberExpireText(long expireTime) {
        // Zero or negative times give an empty string; others show the date in the default locale
        // and time zone.
        if (expireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    // 实时动态发布时间文案
    private String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(publishTime);
        // A different year shows the full date. In the same year, the day-of-year difference picks
        // clock time for 0, "yesterday" for 1, and month-day for anything else, negative values
        // included.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (diffDays == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    // 性别文案
    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    // 粉丝数文案
    public static String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1234 gives "1.2k" and 25000 gives "2.5w"; 0 and negatives show "0".
            return String.format(Locale.US, "%.1fk", count / 1000F);
        }
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    // 标签拼接
    public String joinProfileTags(String[] labels) {
        if (labels == null || labels.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int validCount = 0;
        for (String label : labels) {
            // Null and blank labels are skipped without using a slot; trimmed labels are joined
            // with " | " and at most five are kept.
            if (label == null || label.trim().isEmpty()) {
                continue;
            }
            if (validCount > 0) {
                builder.append(" | ");
            }
            builder.append(label.trim());
            validCount++;
            if (validCount >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    // 会员弹窗：24 小时内到期时显示
    protected boolean needShowVipDialog(long expireTime) {
        long now = System.currentTimeMillis();
        long oneDay = 24 * 60 * 60 * 1000L;
        // True only when expiry is in the future and no more than 86400000 ms away; with exactly
        // one day left it is still true.
        return expireTime - now <= oneDay
                && expireTime - now > 0;
    }

    // 续费提醒：24 小时内到期时显示
    private boolean shouldShowRenewTip(long expireTime) {
        long now = System.currentTimeMillis();
        long leftTime = expireTime - now;
        return leftTime > 0 && leftTime <= 24 * 60 * 60 * 1000L;
    }

    // 格式化语音时长
    protected String formatVoiceDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        // Negative input clamps to 0 and shows "00:00". 3725 seconds is 1 h, 2 min and 5 s, giving
        // "1:02:05"; 65 gives "01:05".
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    // 通过生日和当前日期计算年龄
    public static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        java.util.Calendar current = java.util.Calendar.getInstance();
        java.util.Calendar birthCalendar = java.util.Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        // Both calendars use the default time zone. The year difference drops by one until this
        // year's birth month and day are reached, and the result never goes below 0.
        int age = current.get(java.util.Calendar.YEAR) - birthCalendar.get(java.util.Calendar.YEAR);
        if (current.get(java.util.Calendar.MONTH) < birthCalendar.get(java.util.Calendar.MONTH)
                || (current.get(java.util.Calendar.MONTH) == birthCalendar.get(java.util.Calendar.MONTH)
                && current.get(java.util.Calendar.DAY_OF_MONTH) < birthCalendar.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    // 根据出生月日返回星座
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Days before the month's boundary belong to the sign at index month - 1, later days to
        // the next sign. January 19 gives index 0, Capricorn, and January 20 gives 1, Aquarius.
        // December 22 gives 12, which % 12 wraps back to Capricorn.
        int offset = day < boundary[month - 1] ? month - 1 : month;
        return names[offset % 12];
    }

    // 动态内容校验
    private boolean isMomentContentValid(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            // Blank text is valid only with images; non-blank text is valid up to 140 trimmed
            // characters.
            return imageCount > 0;
        }
        return value.length() <= 140;
    }

    // 消息中心摘要
    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String value = content.replace("\n", " ").trim();
        // Newlines become spaces before trimming; over 30 characters, the first 30 are kept and
        // "..." is appended.
        if (value.length() > 30) {
            return value.substring(0, 30) + "...";
        }
        return value;
    }

    // 最近活跃文案
    public static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000L);
        // Under 10 whole minutes reads "Online", 150 minutes reads "Active 2 h ago", and 24 hours
        // or more reads "Offline". A future time gives a negative difference and also reads
        // "Online".
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }

    // VIP 等级名称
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

    // 分页追加判断
    public static boolean hasMoreData(int currentCount, int totalCount) {
        // True only when totalCount is positive and currentCount is still below totalCount.
        return totalCount > 0 && currentCount < totalCount;
    }
}
