/*
 * Stateless helpers that turn raw values into display text or yes/no checks for chat and profile
 * screens. They cover relative and calendar times, distances, durations, counts with k/m suffixes,
 * zodiac names and message-type tags. No method reads or writes a field, so calls may come in any
 * order. The time-based methods compare their argument with System.currentTimeMillis() at the
 * moment of the call, so the same input gives a different label as the clock moves. Timestamps are
 * epoch milliseconds; durations are seconds or milliseconds as each method states.
 */
package com.abc.hnhaiba.jiai.footprint.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryManager {

    /**
     * 格式化会话时间
     */
    public String formatConversationTime(long timestamp) {
        // diff is negative for a timestamp ahead of the clock, which lands in the first branch and
        // reads as just now.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 60 * 60_000) {
            // Integer division floors, so a gap of 119,999 ms still reads as 1 min ago.
            return (diff / 60_000) + " min ago";
        }
        // Each tier uses strict less-than, so a gap of exactly 3,600,000 ms skips the minute
        // branch and gives 3,600,000 / 3,600,000 = 1 h ago.
        if (diff < 24L * 60 * 60_000) {
            return (diff / (60 * 60_000)) + " h ago";
        }
        // Past one day the label becomes month-day plus clock time in the default locale and time
        // zone. A new SimpleDateFormat is built on each call, so no formatter instance is shared
        // between calls.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 格式化聊天时间
     */
    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 60 * 60_000) {
            return (diff / 60_000) + " min ago";
        }
        if (diff < 24L * 60 * 60_000) {
            return (diff / (60 * 60_000)) + " h ago";
        }
        // Same tiers as formatConversationTime, but the fallback puts a slash between month and
        // day.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 构建会话键（两个ID按字典序拼接）
     */
    public String buildConversationKey(String a, String b) {
        // If either id is null, the result is the empty string rather than a key.
        if (a == null || b == null) {
            return "";
        }
        // Ordering the pair makes the key independent of argument order: ("u2","u1") and
        // ("u1","u2") both give u1:u2. compareTo works on UTF-16 code units, so "10" sorts before
        // "9". Equal ids give a:a.
        return (a.compareTo(b) < 0) ? (a + ":" + b) : (b + ":" + a);
    }

    /**
     * 判断会员是否过期
     */
    public static boolean isMemberExpired(long expireTime) {
        // A zero or negative expiry counts as expired, as does any time already past. An expiry
        // equal to the current millisecond still counts as active.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 格式化距离
     */
    public static String formatDistance(double distance) {
        // Negative distances show nothing.
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // The cast truncates toward zero, so 999.9 shows as 999m.
            return (int) distance + "m";
        }
        // From 1000 metres up, the value is kilometres with one rounded decimal, so 1234 gives
        // 1.2km. Locale.US keeps the dot as the decimal separator.
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * 计算当前等级经验百分比
     */
    public static int calculateExpPercent(long exp, long levelStartExp, long levelEndExp) {
        // An empty or inverted level range reports a full bar instead of dividing by zero.
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        long current = exp - levelStartExp;
        long total = levelEndExp - levelStartExp;
        // Multiplying before dividing keeps integer precision, and the clamp holds out-of-range
        // exp within 0..100. For exp 150 in 100..300: 50 * 100 / 200 = 25.
        return (int) Math.max(0, Math.min(100, current * 100 / total));
    }

    /**
     * 格式化通话时长
     */
    public static String formatCallDuration(int seconds) {
        // Negative input is treated as zero seconds.
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        // The hour field appears only once there is at least one hour: 3725 gives 1:02:05, and 125
        // gives 02:05.
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 按页位移
     */
    public int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative arguments count as zero, so offset 20 with page size -5 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 校验语音时长
     */
    public boolean isVoiceDurationValid(long durationMs) {
        long minMs = 2_000L;
        long maxMs = 15_000L;
        // Both ends are inclusive: 2000 and 15000 pass, while 1999 fails.
        return durationMs >= minMs && durationMs <= maxMs;
    }

    /**
     * 礼物余额是否充足
     */
    public static boolean canAffordGift(long balance, int giftPrice, int count) {
        // The cast makes the multiplication happen in long, so 2,000,000,000 times 2 stays
        // 4,000,000,000 instead of wrapping as int.
        long total = (long) giftPrice * count;
        return balance >= total;
    }

    /**
     * 格式化财富值
     */
    protected String formatWealthValue(long wealth) {
        // Below 1000 the raw number is shown, with negatives lifted to 0.
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            // One decimal in thousands: 12345 gives 12.3k.
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        }
        // From one million up the suffix is m: 2,500,000 gives 2.5m.
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    /**
     * 格式化魅力值
     */
    protected String formatCharmValue(long charm) {
        // Same tiers as formatWealthValue: 999 stays 999, and 1500 gives 1.5k.
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    /**
     * 判断是否还可发送问候语
     */
    protected boolean canSendGreeting(long lastSendTime, int todayHasGreetCount) {
        // The daily cap is checked first, so a fifth greeting today blocks further ones whatever
        // the time gap.
        if (todayHasGreetCount >= 5) {
            return false;
        }
        // Otherwise at least 30 seconds must have passed since the last send. A lastSendTime of 0
        // makes the gap huge, so it passes.
        return System.currentTimeMillis() - lastSendTime >= 30_000L;
    }

    /**
     * 消息类型文案
     */
    public String getMessageTypeLabel(int messageType) {
        // Codes outside 1..5 get an empty label.
        switch (messageType) {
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
     * 格式化语音时长
     */
    public String formatVoiceDuration(int second) {
        // Same arithmetic as formatCallDuration: 59 gives 00:59, and 3600 gives 1:00:00.
        int total = Math.max(second, 0);
        int hour = total / 3600;
        int min = (total % 3600) / 60;
        int sec = total % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    /**
     * 性别文案
     */
    public static String getGenderText(String gender) {
        // equalsIgnoreCase accepts lowercase codes and returns false for null, so null falls
        // through to Unknown.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 链接追加来源邀请码
     */
    private String appendInviteCode(String link, String inviteCode) {
        // A null or empty link yields the empty string, not null.
        if (link == null || link.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return link;
        }
        // If the link already has a query, the parameter is joined with &; otherwise ? starts one.
        // For example, a/b?x=1 becomes a/b?x=1&from=C.
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "from=" + inviteCode;
    }

    /**
     * 判断消息是否可以撤回
     */
    private static boolean isMessageRecallable(long msgTime) {
        // Non-positive timestamps are never recallable.
        if (msgTime <= 0) {
            return false;
        }
        // The three-minute window includes its limit. A future msgTime gives a negative gap, which
        // also passes.
        return System.currentTimeMillis() - msgTime <= 3 * 60_000L;
    }

    /**
     * 根据月、日计算星座
     */
    private String getConstellation(int month, int day) {
        // Months outside 1..12 return empty; day is not range-checked.
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        // 每月星座切换的起始日
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the month's start day the sign is names[month - 1]; on or after it, names[month],
        // with % 12 wrapping. Month 12, day 25 gives index 12 % 12 = 0, Capricorn; month 1, day 10
        // gives index 0 as well.
        int index = month - 1;
        return names[(day < startDays[index] ? index : month) % 12];
    }

    /**
     * 格式化动态发布时间
     */
    public static String formatMomentPublishTime(long publishTime) {
        // Both calendars use the default time zone, so the year and day-of-year comparisons follow
        // local days.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        // A different calendar year always shows the full date, including the day just before a
        // new year.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(target.getTime());
        }

        int nowDay = now.get(java.util.Calendar.DAY_OF_YEAR);
        int targetDay = target.get(java.util.Calendar.DAY_OF_YEAR);
        // dayDiff counts calendar days, not 24-hour spans: 23:50 yesterday and 00:10 today differ
        // by 1.
        int dayDiff = nowDay - targetDay;

        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            // Any other difference, including a negative one for a future time, shows month-day.
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(target.getTime());
        }
    }
}
