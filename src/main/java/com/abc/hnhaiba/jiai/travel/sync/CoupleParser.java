/*
 * Turns raw timestamps, scores, counts and codes into display text or yes/no decisions: activity
 * and post times, share links, notification snippets, intimacy and level progress, zodiac signs,
 * distances and like counts. Every method is independent and stateless. The time-based ones
 * compare against System.currentTimeMillis or a fresh Calendar in the default time zone on each
 * call. Several methods repeat rules from the sibling classes with other constants, such as a
 * 5-minute Online window and a 30-second greeting gap.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleParser {

    private static String formatLastActiveTime(long lastActiveTimestamp) {
        // Counts whole minutes since the last activity; under 5 minutes shows Online, and a future
        // timestamp gives a negative delta that also reads Online.
        long delta = (System.currentTimeMillis() - lastActiveTimestamp) / 60_000L;
        if (delta < 5) {
            return "Online";
        }
        if (delta < 60) {
            return "Active " + delta + " min ago";
        }
        // 24 * 60 is 1,440 minutes, and 90 minutes gives Active 1 h ago.
        if (delta < 24 * 60) {
            return "Active " + (delta / 60) + " h ago";
        }
        return "Offline";
    }

    public static String buildShareLink(String source, String code) {
        if (source == null || source.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return source;
        }
        // Joins with & when the source already has a query string and ? otherwise, then appends
        // code=.
        return source + (source.contains("?") ? "&" : "?") + "code=" + code;
    }

    private boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as already expired, and an expiry equal to now is not yet
        // expired because the comparison is strict.
        if (expireTime <= 0L) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 通知摘要
     */
    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Only \n is replaced, so \r stays. After trimming, text longer than 27 chars is cut to 27
        // plus ..., giving at most 30 characters.
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() <= 27) {
            return normalized;
        }
        return normalized.substring(0, 27) + "...";
    }

    /**
     * 时间文案（动态）
     */
    private static String getPostTimeText(long timestamp) {
        // Both calendars use the default time zone, so day boundaries follow the device.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);

        // A different calendar year always shows the full date, even for a post made an hour
        // before New Year's midnight.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Within the same year, a day-of-year difference of 0 shows the time, 1 shows yesterday,
        // and anything else, including future posts with a negative difference, shows month-day.
        int dayDelta = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDelta == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDelta == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * 标签文本拼接
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // Skips blank entries and joins up to three trimmed tags with a comma and a space.
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 亲密度等级（按阈值阶梯）
     */
    public int getIntimacyLevel(int score) {
        // The level is the number of thresholds reached in order, stopping at the first miss: 9
        // gives 0, 59 gives 1, 60 gives 2, and 1314 or more gives 5.
        int[] thresholds = {10, 60, 283, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * VIP到期文案
     */
    protected String formatVipExpireDate(long expireTimestamp) {
        // Timestamps of zero or less give empty text, and other values show the date in the
        // default locale and zone.
        if (expireTimestamp <= 0L) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(expireTimestamp));
    }

    protected String calculateMonthlyAverage(int monthConsumedMinutes, int monthSessionCount) {
        // No sessions yields "0" instead of dividing by zero; otherwise float division is printed
        // with one decimal, so 100 minutes over 3 sessions gives 33.3.
        if (monthSessionCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", monthConsumedMinutes / (float) monthSessionCount);
    }

    /**
     * 构建邀请分享链接
     */
    private static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Joins with & when the base already has a query string and ? otherwise.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    protected int getVipRemainDays(long expireTimestamp) {
        long diff = expireTimestamp - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Rounds any partial day up to a whole day.
        return (int) ((diff + 86_399_999L) / 86_400_000L);
    }

    private String formatDistance(double meter) {
        // A negative distance gives empty text. Under 1,000 m the meters are truncated, so 999.9
        // gives 999m; from 1,000 m it shows one decimal of km, so 1,234 gives 1.2km.
        if (meter < 0d) {
            return "";
        }
        if (meter < 1000d) {
            return (int) meter + "m";
        }
        return String.format(Locale.US, "%.1fkm", meter / 1000d);
    }

    private String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long delta = now - timestamp;
        if (delta < 60_000L) {
            return "just now";
        }
        if (delta < 3_600_000L) {
            return (delta / 60_000L) + " min ago";
        }
        if (delta < 86_400_000L) {
            return (delta / 3_600_000L) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 按月日计算星座
     */
    public static String getConstellation(int month, int day) {
        // Months outside 1-12 return empty text, and the day is not range-checked.
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces",
                "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"
        };
        // Each entry is the first day of that month belonging to the next sign. Before it the
        // index is month - 1 and from it on the index is month: January 19 gives Capricorn,
        // January 20 gives Aquarius, and December 22 gives index 12, which % 12 wraps to
        // Capricorn.
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < boundaries[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * 点赞数格式化
     */
    public static String formatLikeCount(int count) {
        if (count <= 0) {
            // Zero and negative counts show "0" here rather than empty text, and 9,999 gives 10.0k
            // through %.1f rounding.
            return "0";
        }
        if (count < 1_000) {
            return String.valueOf(count);
        }
        if (count < 10_000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 消息类型映射为会话摘要文本
     */
    public static String getMessageTypeLabel(int type) {
        switch (type) {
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
            default:
                return "";
        }
    }

    /**
     * 当前等级进度百分比（0-100）
     */
    public int getLevelProgress(long current, long levelStart, long levelEnd) {
        // An empty or inverted range reports full progress. Otherwise integer division is clamped
        // to 0-100, so current 150 in the range 100-300 gives 25 and values outside the range give
        // 0 or 100.
        if (levelEnd <= levelStart) {
            return 100;
        }
        return (int) Math.max(0L, Math.min(100L, (current - levelStart) * 100L / (levelEnd - levelStart)));
    }

    private boolean isGreetCooldownFinished(long lastGreetTime, int todayTotal) {
        // Ten greetings in a day block further ones; otherwise 30,000 ms must have passed since
        // the last greeting.
        if (todayTotal >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30_000L;
    }

    private boolean canAffordGift(long balance, int giftPrice, int count) {
        // The price is widened to long before multiplying, so the total cannot overflow int.
        return balance >= (long) giftPrice * count;
    }

    /**
     * 动态图片网格跨列
     */
    protected int getImageGridSpan(int imageCount) {
        // One image or none gives span 1, two or four give 2, and any other count gives 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
