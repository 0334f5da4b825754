/*
 * Pure helpers that turn raw values from chat and community screens into display text or yes/no
 * decisions. Timestamps become relative labels, counts become compact badges, seconds become clock
 * strings, and profile fields become a completeness score. The class holds no fields, so each
 * method depends only on its arguments and, for the time checks, on the device clock and default
 * calendar read at call time. Calls can come in any order, because nothing is shared between them.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TraceParser {
    /**
     * Picks the label by comparing calendar fields in the default time zone, not by elapsed
     * milliseconds. Another year gives the full date, the same day of year gives the time, one day
     * earlier gives "yesterday", and any other day this year gives month and day. A post at 23:59
     * read at 00:01 the next day is therefore "yesterday", not a time.
     */
    private static String formatMomentPublishTime(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(createTime);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    public static String getUnreadBadgeText(int count) {
        // Zero and negative counts give an empty string so the badge can be hidden; 1000 and above
        // give "999+".
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    public String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming so a multi-line message stays on one line; a
        // 40-character text keeps its first 28 characters plus "...".
        String text = content.replace("\n", " ").trim();
        return text.length() > 28 ? text.substring(0, 28) + "..." : text;
    }

    private String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) return String.valueOf(fansCount);
        // Float division with one decimal and Locale.US keeps a dot separator: 1500 gives "1.5k",
        // 25000 gives "2.5w".
        if (fansCount < 10000) return String.format(java.util.Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", fansCount / 10000f);
    }

    public String formatCallDuration(int callSeconds) {
        int total = Math.max(callSeconds, 0);
        // Splits the clamped seconds into parts: 3725 gives 1 hour, 2 minutes, 5 seconds and
        // "1:02:05", while 125 gives "02:05".
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public boolean shouldShowTimeDivider(long lastTime, long curTime) {
        // A non-positive previous time means there is no earlier message, so the first one always
        // gets a divider.
        if (lastTime <= 0) {
            return true;
        }
        // The gap must exceed 600000 ms (ten minutes); abs makes the order of the two times
        // irrelevant.
        return Math.abs(curTime - lastTime) > 10 * 60 * 1000;
    }

    private String formatWealthValue(long totalValue) {
        if (totalValue < 1000) {
            // Max turns negative values into "0"; larger values scale, e.g. 2500000 becomes
            // "2.5m".
            return String.valueOf(Math.max(totalValue, 0));
        }
        if (totalValue < 1000000) {
            return String.format(Locale.US, "%.1fk", totalValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", totalValue / 1000000.0);
    }

    private String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Column count for an image grid: 2 and 4 images use two columns, 3 and 5 or more use three,
     * and zero, one or negative counts use one.
     */
    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, e.g. 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    public int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year until today's month and day reach the birth month and day.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth time in the future gives zero rather than a negative age.
        return Math.max(age, 0);
    }

    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Inclusive two-minute window: a message sent exactly 120000 ms ago can still be recalled.
        long recallWindow = 2 * 60 * 1000L;
        return System.currentTimeMillis() - sendTime <= recallWindow;
    }

    // 语音消息时长合法性校验（2-60秒）
    private boolean isVoiceDurationValid(long durationMs) {
        long MIN_DURATION = 2000;
        long MAX_DURATION = 60000;
        // Both bounds are inclusive, so exactly 2000 and 60000 ms pass.
        return durationMs >= MIN_DURATION && durationMs <= MAX_DURATION;
    }

    // 社区动态分页加载逻辑：是否还有更多数据
    public boolean hasMoreData(int currentSize, int totalSize) {
        // A zero or negative total always reports no more data, whatever currentSize is.
        return totalSize > 0 && currentSize < totalSize;
    }

    // 用户唯一标识拼接（用于缓存、会话ID）
    private static String buildConversationKey(String fromId, String toId) {
        if (fromId == null || toId == null) return "";
        // Orders the ids lexicographically so both participants get the same key: ("b","a") and
        // ("a","b") both give "a_b".
        return fromId.compareTo(toId) < 0 ? fromId + "_" + toId : toId + "_" + fromId;
    }

    // 信息完善度百分比计算（昵称、签名、地区、标签）
    public int getInfoCompleteness(String nickname, String sign, String area, int tagCount) {
        int percentage = 0;
        // Nickname is not trimmed, so spaces alone score. The reachable maximum here is 100, and a
        // negative tagCount subtracts points.
        if (nickname != null && !nickname.isEmpty()) percentage += 30;
        if (sign != null && !sign.trim().isEmpty()) percentage += 20;
        if (area != null && !area.trim().isEmpty()) percentage += 20;
        // For example nickname, sign and area plus 4 tags give 30+20+20+20 = 90, while 8 tags
        // still add only 30.
        percentage += Math.min(tagCount, 6) * 5; // 最多30分（6个标签）
        return Math.min(percentage, 100);
    }

    // 消息未读数大数值格式化（超过99显示99+）
    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private static String getAveragePerMonth(int allCount, int monthCount) {
        // Returning early for a non-positive month count keeps the float division from producing
        // Infinity or NaN text.
        if (monthCount <= 0) return "0";
        // Float division keeps fractions: 7 over 2 months gives "3.5", with Locale.US keeping the
        // dot.
        return String.format(Locale.US, "%.1f", allCount / (float) monthCount);
    }

    // 验证码校验：6位数字
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts Unicode digits of any script, not only ASCII 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 距离到期不足7天时提示续费
    public static boolean shouldShowRenewTip(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 604800000 ms (seven days) away; an
        // already expired time gives false.
        return left > 0 && left <= 7 * 24 * 60 * 60 * 1000L;
    }
}
