/*
 * Checks SMS codes, nicknames, phone numbers and voice durations. It formats tags, badges, counts,
 * distances, times and online status for display, and computes level progress, age, paging offsets
 * and call charges. The class holds no fields and no method calls another. Methods tied to time
 * read System.currentTimeMillis or Calendar.getInstance at each call, so results follow the
 * current clock and the default time zone.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintValidator {

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped; up to five trimmed tags are joined with ", ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * 校验验证码
     */
    protected boolean checkSmsCode(String code) {
        // Needs exactly six characters, each passing Character.isDigit; null or any other length
        // fails.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Checks the trimmed text, which must be 1 to 16 ASCII letters, digits or underscores.
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 计算等级经验进度
     */
    public static int calculateExpPercent(long exp, long levelExpStart, long levelExpEnd) {
        // An empty or inverted range returns 100. Otherwise the result is clamped to 0..100: exp
        // 250 in 200..400 gives 50*100/200 = 25, and exp below the start gives 0.
        if (levelExpEnd <= levelExpStart) return 100;
        long current = exp - levelExpStart;
        long total = levelExpEnd - levelExpStart;
        return (int) Math.max(0, Math.min(100, current * 100 / total));
    }

    /**
     * 将时间戳格式化为年龄
     */
    public static int calculateAge(long birthTime) {
        // Non-positive input returns 0 before any calendar work; years are compared in the default
        // time zone.
        if (birthTime <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year while today's month and day are before the birth month and day. The result
        // is never below 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /**
     * 构建未读角标显示文本
     */
    protected String buildBadgeLabel(int count) {
        // Empty for zero or less, and capped at "99+".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private int calculateNextOffset(int currentOffset, int pageSize) {
        // A negative offset or page size is clamped to 0 before adding, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 判断VIP到期是否需要弹出提醒
     */
    public boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only within the final 24 hours before expiry; already expired or further off gives
        // false. The 24L keeps the arithmetic in long.
        return diff > 0 && diff <= 24L * 3600 * 1000;
    }

    /**
     * 格式化粉丝数（万为单位）
     */
    public static String formatFansCount(int fans) {
        // Zero or negative shows "0"; 2500 gives "2.5k" and 25000 gives "2.5w".
        if (fans <= 0) return "0";
        if (fans < 1000) return String.valueOf(fans);
        if (fans < 10000) return String.format(Locale.US, "%.1fk", fans / 1000f);
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    private static String formatConversationTime(long timestamp) {
        // Relative text within a day. Older times show month/day and time without the year, and a
        // future timestamp gives "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 获取在线状态文本
     */
    protected String getOnlineStatusText(long lastSeenMillis) {
        long diff = System.currentTimeMillis() - lastSeenMillis;
        // Uses whole minutes: under 3 reads "Online", 59 gives "Active 59 min ago", 150 gives
        // "Active 2 h ago", and a day or more is "Offline". A future lastSeen gives a negative
        // count and "Online".
        long minutes = diff / 60000;
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 60 * 24) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * 格式化评论数（万为单位）
     */
    private static String formatCommentCount(int count) {
        // Empty for zero or less; otherwise plain below 1000, then "k" or "w" with one decimal.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 按分钟计费，不足一分钟按一分钟计
     */
    public long getMinuteCharge(int duration, int coinsPerMinute) {
        if (duration <= 0 || coinsPerMinute <= 0) return 0;
        // (duration + 59) / 60 rounds up, so 61 s bills 2 minutes; the long cast keeps the product
        // from overflowing int.
        int minutes = (duration + 59) / 60;
        return (long) minutes * coinsPerMinute;
    }

    /**
     * 格式化月均值
     */
    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // Total 7 over 2 months gives "3.5"; non-positive months give "0".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    protected boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // The whole string must be 11 digits: a 1, then a digit from 3 to 9, then nine more.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 脱敏手机号
     */
    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first three and last four characters around "****"; null or under 7 characters
        // is returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 获取距离显示文本
     */
    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Meters below 1000 are truncated to an int; from 1000 up, km are printed to one decimal
        // under Locale.US.
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * 判断是否可以发起打招呼
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Ten greetings block further ones; otherwise 10 seconds must have passed since the last.
        if (greetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }

    /**
     * 构建聊天时间差文案（分钟/小时）
     */
    public static String getChatTimeLabel(long targetTime) {
        long diff = System.currentTimeMillis() - targetTime;
        // Same thresholds and output as formatConversationTime in this class.
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(targetTime));
    }

    private boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive, so 1,000 ms and 60,000 ms both pass.
        return durationMs >= 1_000L && durationMs <= 60_000L;
    }
}
