/*
 * Labels chat messages, ranks intimacy, checks VIP, recall, greeting and post limits, and formats
 * times, counts, phone numbers and tags for display. Methods share no fields and never call one
 * another, so no call order matters. Several compare against System.currentTimeMillis() at call
 * time. The date output uses the device's default locale and time zone, so results vary with the
 * clock and settings.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryValidator {

    public static String resolveMessageDigest(int messageType) {
        // Type codes 1 to 5 map to bracketed labels; any other code gives empty text.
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

    public static int getIntimacyLevel(int intimacy) {
        // The level is the number of ascending thresholds met, stopping at the first missed: 223
        // meets 10 and 58 but not 224, so it gives 2.
        int[] thresholds = {10, 58, 224, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public boolean isVipExpired(long expireTime) {
        // An expire time of 0 or less counts as expired. The comparison is strict, so a time equal
        // to now is still valid.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static int getAgeFromBirthday(long birthday) {
        // Gives 0 for a birthday at or before 0. The final max keeps a future birthday from giving
        // a negative age.
        if (birthday <= 0) return 0;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Age drops by one while today's month and day are before the birth month and day.
        if (today.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (today.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && today.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 判断消息是否支持撤回
     */
    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // Recall is allowed up to and including 300000 ms after sending; a future send time gives
        // a negative gap and also passes.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    private String formatLastActiveTime(long updateTime) {
        // Truncated minute gap: under 5 reads Online, under 60 shows minutes, under 1440 shows
        // whole hours, and anything longer reads Offline.
        long diffMinute = (System.currentTimeMillis() - updateTime) / 60000L;
        if (diffMinute < 5) return "Online";
        if (diffMinute < 60) return "Active " + diffMinute + " min ago";
        if (diffMinute < 24 * 60) return "Active " + (diffMinute / 60) + " h ago";
        return "Offline";
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCountToday) {
        // The daily limit is checked first, so from 10 greets on the cooldown never matters.
        // Otherwise at least 60000 ms must have passed since the last greet.
        if (greetCountToday >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000L;
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        // A post with no text is valid only with at least one image. Text must be at most 200
        // characters after trimming.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 200;
    }

    private int calculateExpPercent(long currentExp, long levelMinExp, long nextLevelExp) {
        // A level range of zero or less returns 100 instead of dividing by zero.
        if (nextLevelExp <= levelMinExp) return 100;
        // Multiplying by 100 before dividing keeps the whole percent: min 100, next 300 and
        // current 250 give 150*100/200 = 75. Values outside the range are clamped to 0 or 100.
        long percent = (currentExp - levelMinExp) * 100 / (nextLevelExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 获取聊天消息时间文案
     */
    private String formatMessageTime(long messageTime) {
        // Under 60000 ms reads "just now", under an hour shows whole minutes, and under a day
        // shows whole hours. Older times show month/day and 24-hour time. A future time gives a
        // negative gap and reads "just now".
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / 60000L) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * 获取聊天消息时间文案
     */
    private String getChatTimeLabel(long messageTime) {
        // Same buckets as formatMessageTime: 90000 ms ago gives "1 min ago", and 7200000 ms gives
        // "2 h ago".
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / 60000L) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    private static String getOnlineStatusText(long updateTime) {
        // Here the Online band covers only the first 3 minutes.
        long diffMinute = (System.currentTimeMillis() - updateTime) / 60000L;
        if (diffMinute < 3) return "Online";
        if (diffMinute < 60) return "Active " + diffMinute + " min ago";
        if (diffMinute < 24 * 60) return "Active " + (diffMinute / 60) + " h ago";
        return "Offline";
    }

    public static String calculateMonthlyAverage(int monthlyIncome, int monthlyOnlineDays) {
        // Zero or negative days return "0" instead of formatting Infinity; otherwise 1000 over 3
        // days gives "333.3".
        if (monthlyOnlineDays <= 0) return "0";
        return String.format(Locale.US, "%.1f", monthlyIncome / (float) monthlyOnlineDays);
    }

    /**
     * Orders both ids so the two sides of a chat get the same id.
     */
    public static String getPrivateChatId(String userId, String peerUserId) {
        // Ids are joined with a colon in String.compareTo order, so both users get the same id; a
        // null for either id gives empty text.
        if (userId == null || peerUserId == null) return "";
        return userId.compareTo(peerUserId) < 0
                ? userId + ":" + peerUserId
                : peerUserId + ":" + userId;
    }

    /**
     * 脱敏展示手机号
     */
    public String maskPhoneNumber(String phone) {
        // Keeps the first 3 and the last 4 characters. With exactly 7 characters the kept parts
        // meet, so "1234567" gives "123****4567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String formatDisplayPhone(String phone) {
        // Same masking as maskPhoneNumber: null and strings under 7 characters come back
        // unchanged.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Returns 1 for empty or unparsable input.
     */
    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            // Trimming first lets " 42 " parse as 42. A value beyond the int range also throws
            // NumberFormatException and falls back to 1.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String formatLikeCount(int count) {
        // From 1000 to 9999 the count shows thousands with one decimal, and from 10000 on it shows
        // tens of thousands with a w suffix, so 25000 gives "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String resolveVipBadge(int vipLevel) {
        // Levels 1 and 2 get fixed names; 3 and above append the number, so 4 gives "SVIP4".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 拼接标签展示文本
     */
    protected String joinProfileTags(String[] tags) {
        // Null and blank tags are skipped, the rest are trimmed, and the loop stops after the
        // fifth tag shown.
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int showCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (showCount > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            showCount++;
            if (showCount >= 5) break;
        }
        return builder.toString();
    }
}
