/*
 * Collects display and rule helpers for chat lists, profiles and gifts: gift totals, conversation
 * keys, relative message times, time dividers, profile completeness, hashtags, distances, zodiac
 * signs and masked phone numbers. The class has no fields and its methods do not call each other.
 * The time-based helpers read the current clock and format fallbacks in the default locale and
 * time zone, while the numeric formats use Locale.US.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleReporter {

    // 礼物总价，数量至少按1计
    public long getGiftCoinCost(int giftCoin, int count) {
        // A negative price counts as 0, and the long cast keeps large price × count products from
        // overflowing int.
        return (long) Math.max(giftCoin, 0) * Math.max(count, 1);
    }

    public long calculateGiftTotal(int giftCoin, int count) {
        // Same rule: price 30 with count -2 gives 30.
        return (long) Math.max(giftCoin, 0) * Math.max(count, 1);
    }

    // 会话key：双方id按字符串顺序排序后以"-"拼接
    public static String buildConversationKey(String uniqueId1, String uniqueId2) {
        if (uniqueId1 == null || uniqueId2 == null) return "";
        String key;
        // Ordering the ids makes the key independent of argument order: ("u2","u1") gives "u1-u2".
        // Equal ids use the else branch.
        if (uniqueId1.compareTo(uniqueId2) < 0) {
            key = uniqueId1 + "-" + uniqueId2;
        } else {
            key = uniqueId2 + "-" + uniqueId1;
        }
        return key;
    }

    protected String resolveSexLabel(String sex) {
        // Matching is case-insensitive, and null gives "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public String getMemberExpireText(long expireTime) {
        // Zero or negative means no expiry and gives empty text.
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    /** 未读数徽标文本，超过999显示999+ */
    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // 1000 or more shows "999+".
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /** 消息类型对应的摘要标签 */
    public String getMessageTypeLabel(int type) {
        // Types 1 to 5 get bracketed labels, and every other value gives an empty string.
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 格式化消息时间：一天内显示相对时间，否则显示日期时间。
     */
    private String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        // A timestamp in the future makes the gap negative, which falls into "just now".
        long gap = now - timestamp;

        if (gap < 60 * 1000) return "just now";

        // Whole minutes, truncated: a gap of 150,000 ms gives "2 min ago".
        if (gap < 60 * 60 * 1000) return (gap / (60 * 1000)) + " min ago";

        // Whole hours below 86,400,000 ms. Older messages fall through to month-day and
        // hour:minute.
        if (gap < 24 * 60 * 60 * 1000) return (gap / (60 * 60 * 1000)) + " h ago";

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        // Same buckets as formatMessageTime, but older messages show a full year-month-day with no
        // time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /** 资料完善度，最高100 */
    protected int getInfoCompleteness(String nickname, String avatar, String signature, int photoCount) {
        int score = 0;
        // Nickname, avatar and signature add 30, 20 and 20, and each photo adds 5, counting up to
        // six. The nickname is not trimmed, so whitespace still scores. Nickname, avatar and 2
        // photos give 60, and a negative photo count lowers the score.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Matches "#" followed by letters, digits or underscores. Tags come back in text order
        // with repeats kept.
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Same matching: "#x #y" gives ["x", "y"].
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // Non-positive months return "0", which avoids dividing by zero.
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /** 与上一条消息间隔超过3分钟时显示时间分隔线 */
    private static boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
        // A last time of zero or below counts as no previous message, so the divider always shows.
        if (lastMsgTime <= 0) return true;
        // Math.abs makes out-of-order times work too. The gap must exceed 180,000 ms, so exactly
        // three minutes shows no divider.
        return Math.abs(currentMsgTime - lastMsgTime) > 3 * 60 * 1000;
    }

    private String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Metres are truncated to whole numbers: 999.9 gives "999m". 1500 gives "1.5km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) return currentCount + 1;
        // Unliking never goes below 0.
        return Math.max(0, currentCount - 1);
    }

    private static String resolveVipBadge(int vipLevel) {
        // 0 or below gives empty, 1 "VIP", 2 "SVIP", and 5 gives "SVIP5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int signIndex = month - 1;
        // January 19 stays at index 0 (Capricorn) because 19 < 20, while January 20 moves to
        // Aquarius. December 22 gives 12 % 12 = 0, Capricorn.
        return signs[(day < boundary[signIndex] ? signIndex : month) % 12];
    }

    /** 拼接用户标签，最多取4个非空标签 */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not count toward the limit of four.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            // ["a", " ", "b", "c", "d", "e"] gives "a, b, c, d".
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /** 手机号脱敏展示 */
    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // "12345678901" gives "123****8901". Input shorter than 7 characters was returned
        // unchanged above.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

}
