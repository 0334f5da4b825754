/*
 * Display and validation helpers for chat, moments and membership screens. They check post text,
 * recording and voice lengths, balances and codes, map intimacy scores and message type ids to
 * levels and labels, and format distances, dates, durations and activity times. The only shared
 * state is static final constants: the TYPE ids read by getMessageTypeLabel and the recording
 * bounds read by checkRecordDuration. Each method reads only its arguments and, for time-based
 * text, the current clock, so calls need no order.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TracePresenter {
    /**
     * 校验动态文字内容长度（最大300字）
     * @param content 输入内容
     * @return true=合法可发布
     */
    private boolean isMomentContentValid(String content, int imgCount) {
        // Null is treated as empty so the trim below cannot fail.
        if (content == null) content = "";
        content = content.trim();
        // 无文字 + 无图片 → 不允许发布
        if (content.isEmpty()) {
            // Emptiness is tested after trimming, so whitespace-only text counts as no text and
            // the post is allowed only with at least one image.
            return imgCount > 0;
        }
        // Length is counted in chars of the trimmed text, so leading and trailing spaces don't
        // count toward 300.
        return content.length() <= 300;
    }

    // 亲密度等级：依次达到 10/73/271/520/1314 各升一级
    public static int getIntimacyLevel(int level) {
        // Thresholds are checked in ascending order with strict less-than: 72 gives 1, 73 gives 2,
        // 1314 and above give 5, and negatives give 0.
        if (level < 10) return 0;
        if (level < 73) return 1;
        if (level < 271) return 2;
        if (level < 520) return 3;
        if (level < 1314) return 4;
        return 5;
    }

    public static int getLevelProgress(long intimacy, long minScore, long maxScore) {
        // A zero or inverted range counts as full progress, which also avoids dividing by zero.
        if (maxScore <= minScore) return 100;
        // Integer arithmetic truncates: intimacy 50 between 10 and 73 gives 4000/63 = 63; results
        // below 0 or above 100 are clamped afterwards.
        long percent = ((intimacy - minScore) * 100) / (maxScore - minScore);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Message type ids used by getMessageTypeLabel; any other id gets an empty label.
     */
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_VOICE = 2;
    private static final int TYPE_VIDEO = 3;
    private static final int TYPE_GIFT = 4;
    private static final int TYPE_CALL = 5;

    protected String getMessageTypeLabel(int type) {
        switch (type) {
            case TYPE_IMAGE: {
                return "[Image]";
            }
            case TYPE_VOICE: {
                return "[Voice]";
            }
            case TYPE_VIDEO: {
                return "[Video]";
            }
            case TYPE_GIFT: {
                return "[Gift]";
            }
            case TYPE_CALL: {
                return "[Call]";
            }
            default: {
                return "";
            }
        }
    }

    /**
     * A non-positive last time always shows the time; otherwise the gap must exceed 300000 ms, so
     * exactly five minutes gives false.
     */
    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        long fiveMinutes = 5 * 60 * 1000L;
        return Math.abs(currentTime - lastTime) > fiveMinutes;
    }

    /**
     * Bounds in milliseconds for checkRecordDuration, both inclusive.
     */
    private static final long MAX_RECORD_TIME = 15 * 1000;
    private static final long MIN_RECORD_TIME = 1 * 1000;

    // 时长数值校验（1s ≤ 时长 ≤ 15s）
    private static boolean checkRecordDuration(long durationMs) {
        return durationMs >= MIN_RECORD_TIME && durationMs <= MAX_RECORD_TIME;
    }

    // 语音时长校验（1s ≤ 时长 ≤ 30s）
    private boolean isVoiceDurationValid(long durationMs) {
        // Both 1000 and 30000 ms pass.
        return durationMs >= 1000 && durationMs <= 30000;
    }

    // 用户昵称长度限制截断
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength disables truncation; otherwise "abcdef" with 4 gives "abcd...".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    // 地理位置距离格式化展示
    public static String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // The cast truncates, so 999.9 shows "999m" and 1000 switches to "1.0km".
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    // 分页偏移量：当前偏移 + 本页数量（负数按0处理）
    private static int getNextPageOffset(int offset, int pageSize) {
        // Offset 20 with pageSize 10 gives 30; offset -5 with pageSize 10 gives 10.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * VIP会员到期时间格式化显示
     */
    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // The date is rendered in the default time zone and locale.
        return "Expires on " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    /**
     * 通话时长格式化（时:分:秒 或 分:秒）
     */
    private String formatCallDuration(int seconds) {
        int total = Math.max(seconds, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int sec = total % 60;
        if (hour > 0) {
            // 3725 seconds gives "1:02:05", and 59 gives "00:59".
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec);
        }
        return String.format(Locale.US, "%02d:%02d", minute, sec);
    }

    // 用户在线状态文案生成（在线/多久前活跃）
    protected String formatLastActiveTime(long lastActiveTime) {
        // A last-active time in the future gives a negative difference and therefore "Online".
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minute = diff / 60000;
        if (minute < 5) return "Online";
        if (minute < 60) return "Active " + minute + " min ago";
        // Whole hours by integer division: 130 minutes gives "Active 2 h ago", and 1440 minutes or
        // more is "Offline".
        if (minute < 1440) return "Active " + minute / 60 + " h ago";
        return "Offline";
    }

    // 数值格式化（1000以上显示k，1000000以上显示m）
    protected String formatWealthValue(long totalValue) {
        if (totalValue < 1000) {
            // 999 gives "999", 1500 gives "1.5k", and negatives clamp to "0".
            return String.valueOf(Math.max(totalValue, 0));
        }
        if (totalValue < 1000000) {
            return String.format(Locale.US, "%.1fk", totalValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", totalValue / 1000000.0);
    }

    private static String calculateMonthlyAverage(int allCount, int monthCount) {
        if (monthCount <= 0) return "0";
        // Float division: 7 over 2 months gives "3.5"; a non-positive month count returns "0"
        // first.
        return String.format(Locale.US, "%.1f", allCount / (float) monthCount);
    }

    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Starts from the calendar-year difference and then takes one off if the birth month and
        // day have not yet come this year.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    // 社区帖子话题标签解析
    protected String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each match is "#" followed by ASCII letters, digits or underscores, and the group drops
        // the "#", so "#fun! #a_b #" gives ["fun","a_b"] with duplicates kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 统一校验金币/钻石是否充足
     * @param curCoin 当前余额
     * @param costCoin 需要消耗的金币
     * @param count 购买数量
     * @return true=充足
     */
    protected boolean isBalanceEnough(long curCoin, int costCoin, int count) {
        // Widening to long before multiplying keeps a large price times count from overflowing
        // int; a zero or negative count makes the total non-positive.
        long total = (long) costCoin * count;
        return curCoin >= total;
    }

    // 验证码合法性校验（4位数字）
    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 将到期时间戳 转换为距离现在剩余天数（VIP剩余时长计算）
     */
    public int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division by 86400000 ms: 1.5 days left shows 2, and 1 ms left shows 1.
        return (int) ((diff + (24 * 60 * 60 * 1000 - 1)) / (24 * 60 * 60 * 1000));
    }
}
