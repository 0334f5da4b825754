/*
 * Formats and checks values for visitor, chat, membership, level and content screens: counts,
 * durations, expiry and conversation times, level progress, hashtag extraction, thumbnail links
 * and message type labels. There are no fields. Conversation time reads the current clock, and the
 * date formats use the device default locale and time zone. Out-of-range input generally gives
 * "0", an empty string, false or the original value instead of an exception. hasMoreData and
 * getNextPageOffset follow the same paging rules as canLoadMore and calculateNextOffset in
 * PromiseValidator.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数据格式化与校验工具
 * 不依赖任何UI与网络
 */
public class TraceManager {

    public String formatVisitorCount(int count) {
        // Non-positive counts give "0", 1000 to 9999 give "k" units (1500 gives "1.5k"), and 10000
        // up gives "w" units (25000 gives "2.5w").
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

    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static int getNextPageOffset(int offset, int count) {
        // Negative values are clamped to 0 before adding.
        int safeOffset = Math.max(offset, 0);
        int safeCount = Math.max(count, 0);
        return safeOffset + safeCount;
    }

    public boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // A divider is shown for the first message or after a gap of more than three minutes, in
        // either order.
        long threeMinutes = 3 * 60 * 1000L;
        return Math.abs(currentTime - lastTime) > threeMinutes;
    }

    public static int getLevelProgress(long currentExp, long levelExp, long nextExp) {
        // When next is not above the current level's threshold, there is no span, so the method
        // reports full progress and avoids dividing by zero.
        if (nextExp <= levelExp) {
            return 100;
        }
        // Progress is the truncated percentage from levelExp to nextExp, e.g. (150, 100, 300)
        // gives 50 * 100 / 200 = 25. Experience below levelExp goes negative and is clamped to 0.
        long progress = (currentExp - levelExp) * 100 / (nextExp - levelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public String resolveVipBadge(int vipLevel) {
        // Level 1 gives "VIP", 2 gives "SVIP", 3 gives "SVIP3", and non-positive levels give an
        // empty string.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    private long calculateGiftTotal(int price, int count) {
        // Price is clamped to at least 0 and count to at least 1, so a count of 0 is billed as one
        // gift. Widening to long before multiplying keeps large totals from wrapping.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // This variant keeps up to four trimmed tags and joins them with ", ".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    public String formatVoiceDuration(int duration) {
        // 3725 gives "1:02:05" and 125 gives "02:05". Negative durations are shown as zero.
        int safeSeconds = Math.max(duration, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private boolean isMomentContentValid(String content, int imageCount) {
        // The text limit here is 140 characters after trimming. Empty text passes only with
        // images.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Collects the run of ASCII letters, digits or underscores after each "#", without the
        // "#", in order and with duplicates kept, e.g. "hi #a_1 #b!" gives {"a_1", "b"}.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 格式化会员到期时间
     * @param vipEndTime 会员到期时间戳
     * @return 文案
     */
    private static String formatVipExpireDate(long vipEndTime) {
        if (vipEndTime <= 0) {
            return "";
        }
        // Prints "Valid until" with a yyyy/MM/dd date in the device time zone.
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipEndTime));
    }

    /**
     * 按最大展示上限格式化消息徽标文案
     * @param count 未读消息数量
     * @return 徽标文案
     */
    private String buildBadgeLabel(int count) {
        // 100 and above collapse to "99+". Non-positive counts give an empty badge.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * 格式化会话时间
     * @param timestamp 消息时间戳
     * @return 时间文案
     */
    public static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Bands are under 1 minute, under 1 hour and under 24 hours of raw milliseconds. Older
        // messages print month/day and time, and future timestamps read "just now".
        if (diff < 60000) {
            return "just now";
        } else if (diff < 3600000) {
            return diff / 60000 + " min ago";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 格式化会员到期时间
     * @param vipEndTime 会员到期时间戳
     * @return 文案
     */
    public static String getMemberExpireText(long vipEndTime) {
        if (vipEndTime <= 0) {
            return "";
        }
        // This label uses "Expires on" and dotted yyyy.MM.dd, unlike formatVipExpireDate above.
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipEndTime));
    }

    /**
     * 给图片链接追加缩略图尺寸参数
     * @param url 图片链接
     * @param size 缩略图尺寸
     * @return 缩略图链接
     */
    private static String buildThumbnailUrl(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        // Appends a "thumb" parameter with the given size. Null, empty or non-positive sizes
        // return the URL unchanged.
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + size;
    }

    /**
     * 格式化通话时长展示
     * @param seconds 时长秒数
     * @return 时长文本
     */
    private static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    public int getInfoCompleteness(String avatar, String bio, String city, int photoCount) {
        // Uses the same scoring as TraceController.calculateProfileCompletion: 30, 20, 20 and 5
        // per photo up to six, capped at 100.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (city != null && !city.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String resolveMessageDigest(int messageType) {
        // Types 1 to 5 map to bracketed labels. Any other value gives an empty string.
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

    private boolean hasMoreData(int offset, int total) {
        // A non-positive total always means no more data. Otherwise more remains while the offset
        // is below the total.
        if (total <= 0) {
            return false;
        }
        return offset < total;
    }
}
