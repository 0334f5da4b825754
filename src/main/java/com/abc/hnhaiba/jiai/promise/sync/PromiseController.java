package com.abc.hnhaiba.jiai.promise.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Holds no fields. The greeting and VIP checks read the system clock.
 */
public class PromiseController {

    /**
     * Checks whether another greeting may be sent.
     * 判断打招呼冷却是否结束
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // The count limit is checked before the time, so from the tenth greeting on the answer is
        // false however long ago the last one was.
        if (greetCount >= 10) {
            return false; // Greeting limit reached
        }
        // A lastGreetTime of 0 reads as long ago, so the first greeting passes as long as the
        // count allows it.
        long thirtySeconds = 30 * 1000L;
        // Allow re-send after 30 seconds
        return System.currentTimeMillis() - lastGreetTime >= thirtySeconds;
    }

    /**
     * Checks whether the target is a system conversation.
     * 判断是否为系统会话
     */
    public boolean isSystemConversation(String targetId) {
        if (targetId == null || targetId.isEmpty()) return false;
        // Matches the "sys_" prefix or the exact id "10001". A null or empty id is never a system
        // conversation.
        return targetId.startsWith("sys_") || "10001".equals(targetId);
    }

    /**
     * Calculates the profile completion percentage.
     * 计算资料完整度
     */
    public int calculateProfileCompletion(String bio, String avatar, String location, int photoCount) {
        int score = 0;
        if (bio != null && !bio.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (location != null && !location.trim().isEmpty()) score += 20;
        // The bio adds 30, each other text field 20, and each photo 5, with at most six photos
        // counted. A bio, an avatar and 3 photos give 65.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100); // Max 100%
    }

    /**
     * 是否显示VIP续费提醒
     */
    private static boolean shouldShowRenewTip(long expiredAt) {
        long diff = expiredAt - System.currentTimeMillis();
        // Final day
        long oneDay = 24 * 60 * 60 * 1000L;
        // True only inside the final 24 hours before expiry. Once expired (diff of 0 or less), the
        // tip is not shown.
        return diff > 0 && diff <= oneDay;
    }

    /**
     * Determines if a time separator should be displayed between chat messages.
     * 聊天过程中是否显示时间
     */
    private static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // Shows the time on the first message, or after a gap of more than three minutes in either
        // direction.
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L;
    }

    /**
     * Formats a number of fans with 'k' or 'w' suffixes for large numbers.
     * 格式化粉丝数
     */
    public String formatFansCount(int fansCount) {
        // Unlike the copies that return "0", zero or negative counts here give an empty string.
        if (fansCount <= 0) return "";
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10_000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", fansCount / 10_000f);
        }
    }

    /**
     * 是否展示VIP到期提醒弹窗
     */
    public boolean needShowVipDialog(long expiredAt) {
        long diff = expiredAt - System.currentTimeMillis();
        // Final 3 days
        long threeDays = 3 * 24 * 60 * 60 * 1000L;
        // The window is the last three days before expiry. An expired value gives false.
        return diff > 0 && diff <= threeDays;
    }

    /**
     * Formats a wealth value with 'k' or 'm' suffixes for large values.
     * 格式化财富值
     */
    public String formatWealthValue(long score) {
        if (score < 1000) return String.valueOf(Math.max(score, 0));
        if (score < 1_000_000) return String.format(Locale.US, "%.1fk", score / 1000.0);
        return String.format(Locale.US, "%.1fm", score / 1_000_000.0);
    }

    /**
     * Formats a person's height and weight into a single display string.
     * 格式化身高体重
     */
    public String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm");
        if (weightKg > 0) {
            // The separator goes in only when both parts are present: (170, 60) gives "170cm |
            // 60kg", (0, 60) gives "60kg", and neither gives "".
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    /**
     * Appends an invite code parameter to a URL.
     * 拼接邀请码参数
     */
    private static String appendInviteCode(String baseUrl, String inviteCode) {
        // A missing base yields "", while a missing code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    /**
     * Checks whether an SMS code consists of exactly 6 digits.
     * 校验6位短信验证码
     */
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts Unicode digits outside ASCII 0-9, such as full-width
            // digits.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Formats a timestamp into a human-readable, yet concise form for conversation lists.
     * 友好格式化会话页上的时间
     */
    private String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) return "just now";
        if (diff < 60 * 60_000L) return (diff / 60_000L) + " min ago";
        if (diff < 24 * 60 * 60_000L) return (diff / (60 * 60_000L)) + " h ago";
        // A new formatter is built per call because SimpleDateFormat holds mutable state.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * Builds a height and weight text separated by a comma.
     * 构建身高体重信息
     */
    protected String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder info = new StringBuilder();
        if (heightCm > 0) {
            info.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (info.length() > 0) info.append(", ");
            info.append(weightKg).append("kg");
        }
        return info.toString();
    }

    /**
     * Formats an unread count for a badge, capping it at 99+.
     * 未读角标文本
     */
    public static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // 100 and above show "99+".
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Formats a timestamp into a human-readable, yet concise form.
     * 友好格式化时间戳（会话页）
     */
    public static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) {
            return "just now";
        } else if (diff < 60 * 60_000L) {
            return (diff / 60_000L) + " min ago";
        } else if (diff < 24 * 60 * 60_000L) {
            return (diff / (60 * 60_000L)) + " h ago";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return format.format(new Date(timestamp));
        }
    }

    /**
     * Checks whether a greeting may be sent now.
     * 判断是否可以打招呼
     */
    public boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // The limit is checked before the 30-second gap, as in isGreetCooldownFinished.
        if (greetCount >= 10) return false; // 10 times or more, off
        long diff = System.currentTimeMillis() - lastGreetTime;
        long thirtySeconds = 30 * 1000L;
        return diff >= thirtySeconds;
    }

    /**
     * Resolves the zodiac sign for a month and day.
     * 根据月日计算星座
     */
    private static String resolveZodiacSign(int month, int day) {
        // Only the month is range-checked. Any day at or past the boundary moves to the next sign.
        if (month < 1 || month > 12) return "";
        // SIGNS[i] is the sign in force at the start of month i+1, and DAYS_BOUNDARY[i] is the
        // first day of the next sign in that month.
        final String[] SIGNS = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        final int[] DAYS_BOUNDARY = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // From the boundary day on, the sign of the next entry applies
        if (day >= DAYS_BOUNDARY[idx]) {
            // month % 12 wraps December to index 0, so 22 December gives Capricorn. 25 March moves
            // from Pisces to Aries because 25 is at least 21.
            idx = month % 12;
        }
        return SIGNS[idx];
    }

    /**
     * 判断是否是官方账号
     */
    protected boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        // The prefix here is "system_", not "sys_", so "sys_1" is a system conversation but not an
        // official account.
        return accountId.startsWith("system_") || "10001".equals(accountId);
    }

    /**
     * A full page means more data may follow.
     * 判断是否还有更多数据
     */
    private static boolean hasMoreData(int loadedCount, int pageSize) {
        // 20 loaded with a page size of 20 gives true, and 12 loaded gives false. A page size of 0
        // or less always gives false.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    /**
     * Checks if a voice message duration is between 2 and 30 seconds.
     */
    public boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive, so exactly 2000 and 30000 ms pass.
        return durationMs >= 2000 && durationMs <= 30000;
    }
}
