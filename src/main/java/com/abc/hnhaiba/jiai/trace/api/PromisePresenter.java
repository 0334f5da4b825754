/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, flags and
 * levels for a social or chat screen. Every method works only on its arguments, plus the system
 * clock, the default time zone and the default locale, so call order does not matter. Out-of-range
 * input such as null, blank, zero or negative values is handled inside each method with a fallback
 * value rather than an exception, except in the integer parsing, where a bad number is caught and
 * turned into 0.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 同意 Presenter 层
 */
public class PromisePresenter {

    /**
     * Maps current linearly onto the start-to-end span as a percentage clamped to 0..100: 150
     * within 100..200 gives 50, and 80 gives 0. An empty or reversed span returns 100, which also
     * keeps the divisor from being zero.
     */
    private int getLevelProgress(long current, long start, long end) {
        if (end <= start) return 100;
        return (int) Math.max(0, Math.min(100, (current - start) * 100 / (end - start)));
    }

    /**
     * Both bounds are inclusive milliseconds, so 1000 and 60000 pass while 999 and 60001 fail.
     */
    private static boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 60_000;
    }

    private static boolean isBalanceEnough(long balance, int amount, int qty) {
        // The cast widens to long before multiplying, so a large price times quantity, such as
        // 100000 by 100000, cannot wrap around in int arithmetic.
        return balance >= (long) amount * qty;
    }

    // ===== 根据出生日期计算年龄（周岁） =====
    protected int getAgeFromBirthday(long birthdayMillis) {
        // A zero or negative timestamp means no birthday is set and gives age 0.
        if (birthdayMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(birthdayMillis);
        // Counts calendar years in the default time zone; the check below then lowers the count by
        // one if this year's birthday is still ahead.
        int age = now.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        // Drops a year while this year's month and day have not yet reached the birth month and day.
        if (now.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future gives a negative count, which is clamped to 0.
        return Math.max(age, 0);
    }

    // ===== 图片网格列数 =====
    protected int getImageGridSpan(int imageCount) {
        // Zero or one image gives 1 column, exactly 2 or 4 give 2 columns, and 3, or 5 and more,
        // give 3.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    // ===== 昵称合法性校验 =====
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        // Surrounding whitespace is removed before the checks, so " ab " passes as "ab", and the
        // length limit of 1 to 16 applies to the trimmed text.
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        // 只允许字母数字下划线
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    // ===== 亲密度等级计算 =====
    private int resolveClosenessLevel(int score) {
        // The thresholds must stay ascending because the loop stops at the first one not reached;
        // the level is how many were reached, so 300 gives 3, 9 gives 0 and 1314 or more gives 5.
        int[] thresholds = {10, 62, 296, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level += 1;
            } else {
                break;
            }
        }
        return level;
    }

    // ===== 财富值格式化 =====
    public String formatWealthValue(long wealth) {
        if (wealth < 1000) {
            // Negative wealth is shown as "0".
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1_000_000) {
            // Rounds to one decimal: 1500 gives "1.5k", and from one million the next branch
            // gives, for example, "2.3m" for 2345678.
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", wealth / 1_000_000.0);
        }
    }

    // ===== 图片 URL 追加缩略图参数 =====
    public static String appendImageResizeParam(String url, int width) {
        // Null, empty or a non-positive width returns the url unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        StringBuilder sb = new StringBuilder(url);
        // Picks the separator so an existing query survives: "a.jpg" with width 200 gives
        // "a.jpg?thumb=200", and "a.jpg?x=1" gives "a.jpg?x=1&thumb=200".
        sb.append(url.contains("?") ? "&" : "?");
        sb.append("thumb=").append(width);
        return sb.toString();
    }

    // ===== 会话 ID 生成（两个 UID 排序后拼接） =====
    private String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Lexicographic ordering makes the key independent of argument order: ("b", "a") and ("a",
        // "b") both give "a-b".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "-" + uid2;
        } else {
            return uid2 + "-" + uid1;
        }
    }

    // ===== 会员到期判断 =====
    private boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired, while an expiry exactly equal to now still
        // counts as active.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static String formatLastActiveTime(long lastActiveMs) {
        // Minutes are truncated, so 59 min 59 s counts as 59; a future timestamp makes diff
        // negative and yields "Online".
        long diff = System.currentTimeMillis() - lastActiveMs;
        long mins = diff / 60000;
        if (mins < 10) return "Online";
        if (mins < 60) return "Active " + mins + " min ago";
        // 1440 minutes is one day, and hours are truncated too: 90 minutes gives "Active 1 h ago".
        if (mins < 1440) return "Active " + (mins / 60) + " h ago";
        return "Offline";
    }

    // ===== 分页偏移计算 =====
    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to 0 before adding, so the result is never below either
        // clamped value.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    // ===== 解析 userLevel（兼容字符串格式） =====
    public static int parseUserLevel(String levelStr) {
        // Digits are parsed after trimming, so " 12 " gives 12; blank text, non-numeric text or a
        // value beyond int range all give 0.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ===== 聊天时间标签 =====
    public String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Each step truncates: 90 seconds gives "1 min ago" and 90 minutes gives "1 h ago"; a
        // future timestamp yields "just now".
        if (diff < 60_000) return "just now";
        if (diff < 3600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3600_000) + " h ago";
        // Older than a day, the result is month-day and time in the default locale and time zone,
        // with a new formatter built on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // ===== 消息摘要格式化 =====
    public static String resolveMessageDigest(int type) {
        // Codes 1 to 5 map to bracketed labels; any other code gives an empty digest.
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    // ===== 点赞数量缩写 =====
    private String formatLikeCount(int count) {
        // Zero or negative gives "0"; 1500 gives "1.5k" and 12345 gives "1.2w", the last counted
        // in units of ten thousand.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10_000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    // ===== 昵称截断显示 =====
    private static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A non-positive maxLen turns truncation off; otherwise the first maxLen chars are kept
        // and "..." is added, so the result can be maxLen + 3 chars long.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    // ===== 拼接资料标签（最多 3 个） =====
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int k = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and not counted toward the limit of three, so ["a",
            // "", "b", "c", "d"] gives "a | b | c".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (k > 0) sb.append(" | ");
            sb.append(tag.trim());
            k++;
            if (k >= 3) break;
        }
        return sb.toString();
    }

    // ===== 会员是否即将到期（24 小时内） =====
    public static boolean shouldShowRenewTip(long expireTime) {
        // True only when the expiry lies ahead and no more than 24 hours away, inclusive; an
        // expiry that has already passed gives false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 24 * 60 * 60 * 1000L;
    }
}
