/*
 * Gathers helpers for chat timing, labels, counts, closeness levels and input checks, with nothing
 * stored between calls. The relative-time, expiry and remaining-day methods read the system clock,
 * and formatMessageTime also uses the default locale for its date. Numeric formats use Locale.US.
 * Both closeness methods use the same stepping loop over different threshold arrays, so one score
 * can map to different levels: 244 gives 3 from resolveClosenessLevel but 2 from getIntimacyLevel.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceValidator {
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the five-tag limit.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            // Stops after five joined tags, so {"a", " ", "b"} gives "a, b".
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * 构建邀请链接（附带邀请码）
     */
    private String appendInviteCode(String inviteBaseUrl, String inviteCode) {
        if (inviteBaseUrl == null || inviteBaseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return inviteBaseUrl;
        // Uses "&" when the base already has a query, otherwise "?", then adds the "code"
        // parameter.
        return inviteBaseUrl + (inviteBaseUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    /**
     * 验证手机号
     */
    private static boolean isValidPhone(String phone) {
        // The whole string must be 11 digits: a 1, then 3 to 9, then nine more digits.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String trimMessagePreview(String rawMessage) {
        if (rawMessage == null) return "";
        String sanitized = rawMessage.replace("\n", " ").trim();
        // Newlines become spaces, then the text is cut at 19 characters with "..." only when it
        // was longer.
        return sanitized.length() > 19 ? sanitized.substring(0, 19) + "..." : sanitized;
    }

    /**
     * 将数字格式化（大数用 k/m 表示）
     */
    protected String formatWealthValue(long rawValue) {
        if (rawValue < 1000) {
            // Negative values also reach this branch and print as "0".
            return String.valueOf(Math.max(rawValue, 0));
        } else if (rawValue < 1_000_000) {
            // Thousands get one decimal: 1500 gives "1.5k", and 999 999 rounds to "1000.0k".
            return String.format(Locale.US, "%.1fk", rawValue / 1000.0);
        } else {
            // Millions use "m": 2 500 000 gives "2.5m".
            return String.format(Locale.US, "%.1fm", rawValue / 1_000_000.0);
        }
    }

    private String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 手机号格式验证
     */
    private boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 是否需要展示消息时间分隔（超过 3 分钟显示）
     */
    public boolean needShowMessageTime(long prevTimestamp, long currTimestamp) {
        // A missing previous timestamp (0 or less) always shows the divider.
        if (prevTimestamp <= 0) return true;
        // Math.abs makes the argument order irrelevant. The gap must exceed 180 000 ms, so exactly
        // three minutes shows no divider.
        return Math.abs(currTimestamp - prevTimestamp) > 3 * 60 * 1000;
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Counts from 100 up collapse to "99+", and zero or less gives an empty string.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * 构建身高体重信息展示文本
     */
    protected String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            // The " | " separator is added only when a height was already written.
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    /**
     * 计算礼物总价（单价 × 数量）
     */
    public long getGiftCoinCost(int unitPrice, int quantity) {
        // Negative prices count as 0 and quantities below 1 count as 1. The long cast before the
        // multiply keeps large totals from overflowing int.
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }

    public static int resolveClosenessLevel(int intimacyScore) {
        // The loop counts thresholds reached until the first miss: 100 gives 2 and 300 gives 3.
        int[] intimacyThresholds = {10, 53, 244, 520, 1314};
        int level = 0;
        for (int threshold : intimacyThresholds) {
            if (intimacyScore >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 格式化消息时间展示文本
     */
    public static String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A timestamp ahead of the clock gives a negative diff and also reads "just now".
        if (diff < 60 * 1000) return "just now";
        // Whole minutes are truncated, so 150 000 ms gives "2 min ago".
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        // Anything 24 hours old or more shows its calendar date in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 判断是否为系统会话
     */
    public boolean isSystemConversation(String convId) {
        if (convId == null || convId.isEmpty()) return false;
        // Accepts the "sys_" prefix or one exact id; null or empty is rejected first.
        return convId.startsWith("sys_") || "10000".equals(convId);
    }

    /**
     * 等级进度条百分比
     */
    public int getLevelProgress(long current, long min, long max) {
        if (max <= min) return 100;
        // Multiplies before dividing: 150 in 100..300 gives 25. A zero or inverted range returns
        // 100 above, and results are clamped to 0..100.
        long progress = (current - min) * 100 / (max - min);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up to whole days of 86 400 000 ms, so 1 ms left still counts as 1 day.
        return (int) ((diff + 86399999) / 86400000);
    }

    public String formatFansCount(int count) {
        // Zero or less gives an empty string; 12345 gives "1.2w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    private static String formatCallDuration(int durationSeconds) {
        // Negative seconds clamp to 0, and hours appear only when non-zero: 3725 gives "1:02:05".
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static int getIntimacyLevel(int intimacyScore) {
        // The third threshold here is 248, so a score of 244 reaches only 2 levels.
        int[] intimacyThresholds = {10, 80, 248, 520, 1314};
        int level = 0;
        for (int threshold : intimacyThresholds) {
            if (intimacyScore >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static boolean isMemberExpired(long vipExpireTime) {
        // A non-positive expiry counts as expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }
}
