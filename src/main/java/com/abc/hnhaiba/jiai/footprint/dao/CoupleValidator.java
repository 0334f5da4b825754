/*
 * Stateless time, validation and formatting helpers for posts, messages, calls, gifts and
 * profiles. They cover post and conversation timestamps, call and gift charges, verify-code and
 * post-content checks, like toggling, zodiac signs, VIP labels and badge text. There are no fields
 * and no method calls another. The clock-based methods read the current time on each call and
 * format dates with the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** 时间 / 校验辅助 */
public class CoupleValidator {

    private static boolean isVipExpired(long vipExpireTime) {
        // Zero or negative means no expiry is set and counts as expired. An expiry equal to the
        // current millisecond is still valid.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private String getPostTimeText(long createTimestamp) {
        // 发布时间展示：
        // 今天 → HH:mm（如 09:12）
        // 昨天 → yesterday
        // 今年更早 → MM-dd（如 09-25）
        // 跨年 → yyyy-MM-dd
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Both calendars use the JVM default time zone, so "today" follows that zone rather than
        // UTC.
        java.util.Calendar postTime = java.util.Calendar.getInstance();
        postTime.setTimeInMillis(createTimestamp);

        // Years are compared first, so a post from December 31 viewed on January 1 shows
        // yyyy-MM-dd, never "yesterday".
        if (now.get(java.util.Calendar.YEAR) != postTime.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postTime.getTime());
        }

        // Within one year, a difference of 0 gives HH:mm and 1 gives "yesterday". A difference of
        // 2 or more, or a negative one from a future time, gives MM-dd.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - postTime.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postTime.getTime());
        }
    }

    protected String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected long calculateCallCost(int durationSeconds, int callCostPerMin) {
        if (durationSeconds <= 0 || callCostPerMin <= 0) return 0;
        // 按分钟计费，向上取整
        int min = (durationSeconds + 59) / 60;
        return (long) min * callCostPerMin;
    }

    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        // 输入验证码只允许 4 个数字
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String formatVoiceDuration(int durationValue) {
        int totalSecond = Math.max(durationValue, 0);
        int hour = totalSecond / 3600;
        int minute = (totalSecond % 3600) / 60;
        int second = totalSecond % 60;
        if (hour > 0) {
            // 7200 seconds gives "2:00:00", since hours are not padded.
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minute, second);
    }

    public static String formatConversationTime(long sendTimestamp) {
        // 一天以内显示相对时间，更早显示 yyyy-MM-dd
        long diff = System.currentTimeMillis() - sendTimestamp;
        // A send time in the future makes diff negative and shows "just now".
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) {
            long m = diff / (60 * 1000L);
            return m + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            long h = diff / (60 * 60 * 1000L);
            return h + " h ago";
        }
        // Anything 24 hours old or older shows the full date in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(sendTimestamp));
    }

    private int computeLikeCountAfterToggle(int currentCount, boolean isSelected) {
        // Selecting adds one with no upper bound. Deselecting never goes below 0, so (0, false)
        // gives 0.
        if (isSelected) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = {
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // January 19 is before cutoff 20 and gives "Capricorn"; January 20 gives index 1,
        // "Aquarius".
        int index = day < days[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    public int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static boolean isMomentContentValid(String content, int mediaCount) {
        // Trimming first makes whitespace-only text count as empty, so it needs media. The 140
        // limit is measured after trimming, in UTF-16 units.
        String text = content == null ? "" : content.trim();
        // 没有文字时必须有图片
        // 文字长度上限 140 字
        if (text.isEmpty()) return mediaCount > 0;
        return text.length() <= 140;
    }

    private static int calculateProfileCompletion(String nickname, String avatarUrl, String summary, int interestCount) {
        int value = 0;
        if (nickname != null && !nickname.isEmpty()) value += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) value += 20;
        if (summary != null && !summary.trim().isEmpty()) value += 20;
        // Three filled fields give 70, plus 5 per interest up to 6, so the total is at most 100. A
        // nickname of only spaces still counts.
        value += Math.min(interestCount, 6) * 5;
        return Math.min(value, 100);
    }

    private String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level; // SVIP3, SVIP4, ...
    }

    private static long getMinuteCharge(int durationSeconds, int callCostPerMin) {
        if (durationSeconds <= 0 || callCostPerMin <= 0) return 0;
        // 119 seconds at 3 per minute rounds up to 2 minutes and costs 6.
        int min = (durationSeconds + 59) / 60;
        return (long) min * callCostPerMin;
    }

    protected long calculateGiftTotal(int count, int price) {
        // A negative count gives 0 and a price below 1 counts as 1, so 2 gifts at price -5 cost 2.
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    public String resolveSexLabel(String genderCode) {
        if ("M".equalsIgnoreCase(genderCode)) return "Male";
        if ("F".equalsIgnoreCase(genderCode)) return "Female";
        return "Unknown";
    }

    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // 10 over 4 gives "2.5". Zero or negative months give "0" without dividing.
        float result = (float) total / months;
        return String.format(Locale.US, "%.1f", result);
    }

    public String formatCommentCount(int commentCount) {
        // 1k, 10k, 1w 等动态格式化
        if (commentCount <= 0) return "";
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        } else if (commentCount < 10000) {
            // 9999 shows "10.0k" after %.1f rounding.
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", commentCount / 10000f);
        }
    }

    public static String getUnreadBadgeText(int badgeNumber) {
        // 1 <= badge_number <= 999 显示数字
        // badge_number > 999 显示 999+
        if (badgeNumber <= 0) return "";
        // This badge caps at 999, so 1000 gives "999+", while formatUnreadCount below caps at 99.
        if (badgeNumber > 999) return "999+";
        return String.valueOf(badgeNumber);
    }

    public static String formatUnreadCount(int count) {
        // 1 <= unread_count <= 99 显示数字
        // unread_count > 99 显示 99+
        // unread_count <= 0 不显示角标
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

}
