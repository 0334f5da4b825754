/*
 * Formats prices, durations, message previews, badges, share and thumbnail URLs, extracts
 * hashtags, maps closeness to a level and checks VIP expiry. There are no fields and no calls
 * between methods, so each can be used alone in any order. Results depend on the arguments and,
 * for the time-based methods, on the system clock and default locale and time zone.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseParser {

    /**
     * 分转元文本，整数金额去掉 .00。
     */
    public static String formatCentToYuan(long cent) {
        // Formats with two decimals in Locale.US, then strips a ".00" tail. 1234 gives "12.34" and
        // 500 gives "5", while 1050 keeps "10.50" because only a full ".00" is removed.
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * 消息预览，按消息类型返回摘要文本。
     */
    public String resolveMessageDigest(int type) {
        // Any type outside 1 to 5 yields an empty digest.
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
     * VIP 角标文本。
     */
    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * 判断官方账号。
     */
    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // The prefix alone or the exact ID alone is enough; null and empty IDs are rejected first.
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    /**
     * 从邀请码与基础链接拼装可分享链接。
     */
    protected String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String jointSign = baseUrl.contains("?") ? "&" : "?";
        // Writes the parameter as "from=", whereas buildShareLink in this class writes "code=".
        // Both choose the separator by the same "?" or "&" rule.
        return baseUrl + jointSign + "from=" + inviteCode;
    }

    /**
     * 从内容中提取 #话题 标签。
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore follow the "#", so "#fun #a-b" yields "fun"
        // and "a". Matches keep their order and repeats are kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 亲密度等级：依次达到各阈值时等级加一。
     */
    private int resolveClosenessLevel(int closeness) {
        int[] thresholds = {10, 91, 287, 520, 1314};
        int level = 0;
        // The loop stops at the first threshold not reached, so the thresholds must stay
        // ascending. 300 passes 10, 91 and 287 for level 3, 1314 or more gives 5, and anything
        // under 10 gives 0.
        for (int index = 0; index < 5 && closeness >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    /**
     * 根据双方 ID 构造会话键，与顺序无关。
     */
    public static String buildConversationKey(String me, String other) {
        if (me == null || other == null) {
            return "";
        }
        String smaller = me.compareTo(other) < 0 ? me : other;
        String larger = me.compareTo(other) < 0 ? other : me;
        return smaller + "_" + larger;
    }

    /**
     * 会员剩余有效天数，按向上取整口径。
     */
    public int calculateVipLeftDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Adding one millisecond less than a day before dividing rounds up. 1 ms left gives 1 day,
        // exactly 86400000 ms gives 1, and 86400001 ms gives 2.
        return (int) ((remain + 86399999L) / 86400000L);
    }

    /**
     * 会员剩余天数，按向上取整口径。
     */
    private static int getVipRemainDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Uses the same ceiling arithmetic as calculateVipLeftDays, so both give the same count
        // for the same expiry.
        return (int) ((remain + 86399999L) / 86400000L);
    }

    /**
     * 构造分享链接。邀请码有效时追加 code 参数。
     */
    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String jointSign = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + jointSign + "code=" + inviteCode;
    }

    /**
     * 录音时长校验：1-30 秒内有效。
     */
    private static boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive: exactly 1000 ms and 30000 ms are accepted.
        return durationMillis >= 1000 && durationMillis <= 30000;
    }

    /**
     * 与上一条消息间隔超过 3 分钟时显示时间。
     */
    private boolean needShowMessageTime(long preMessageTime, long currentTime) {
        if (preMessageTime <= 0) {
            return true;
        }
        // The absolute difference makes argument order irrelevant. A gap of exactly 180000 ms
        // shows no time; one more millisecond does.
        return Math.abs(currentTime - preMessageTime) > 3 * 60 * 1000L;
    }

    /**
     * 格式化会话时间文本，支持刚刚、分钟、小时、日期。
     */
    protected String formatMessageTime(long timestamp) {
        // A future timestamp gives a negative diff and reads "just now". Beyond a day, the date
        // uses the default locale and time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * 会员是否已过期，未设置到期时间也视为过期。
     */
    private boolean isMemberExpired(long expireTime) {
        // The comparison is strict, so an expiry equal to the current millisecond still counts as
        // active.
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    public static String formatVipExpireDate(long expireAt) {
        if (expireAt <= 0L) {
            return "";
        }
        // The date is rendered in the default time zone, so the same instant can show a different
        // day in another zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireAt));
    }

    /**
     * 最近活跃文本：10 分钟内视为在线，一天以上视为离线。
     */
    private static String formatLastActiveTime(long lastActiveTime) {
        // Floored minutes below 10 read "Online". A future timestamp also reports "Online",
        // because its minute count is negative.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 10L) {
            return "Online";
        }
        if (minutes < 60L) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440L) {
            return "Active " + minutes / 60L + " h ago";
        }
        return "Offline";
    }

    protected String buildThumbnailUrl(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            // Null, empty URLs or a non-positive size come back unchanged. Otherwise "thumb="
            // follows "?" or "&", depending on whether a query already exists.
            return imageUrl;
        }
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "thumb=" + size;
    }

    /**
     * 月均值文本，保留一位小数。
     */
    private static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so (7, 2) gives "3.5".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * 语音时长文本。
     */
    public String formatVoiceDuration(int seconds) {
        // 3725 seconds splits into 1 h, 2 min and 5 s and prints "1:02:05". Under an hour, only
        // minutes and seconds show.
        seconds = Math.max(seconds, 0);
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }
}
