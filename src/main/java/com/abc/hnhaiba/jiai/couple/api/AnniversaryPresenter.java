/*
 * Stateless helpers that turn counts, levels, timestamps, user IDs and URLs into display text or
 * yes/no checks. The class has no fields, and no method calls another, so each result depends only
 * on its arguments. The time-based methods also read the current clock, and some use the default
 * time zone and locale. Methods can be called in any order, and the instance methods use no
 * instance state.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 纪念日Presenter
 */
public class AnniversaryPresenter {

    /**
     * 构建身体信息显示
     */
    public static String buildBodyInfo(int height, int weight) {
        // A part is added only when its value is positive, and the comma goes in only if height
        // was written first. So (170, 0) gives "170cm", (0, 60) gives "60kg", (170, 60) gives
        // "170cm, 60kg" and (0, 0) gives an empty string.
        StringBuilder info = new StringBuilder();
        if (height > 0) info.append(height).append("cm");
        if (weight > 0) {
            if (info.length() > 0) info.append(", ");
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    /**
     * 根据亲密度计算当前等级
     */
    public static int getIntimacyLevel(int total) {
        // The level is the number of thresholds the total reaches, checked in ascending order, and
        // the loop stops at the first one it misses. For example, 300 passes 10, 93 and 281 but
        // not 520, which gives 3. Totals below 10 give 0, and 1314 or more gives 5.
        int[] thresholds = {10, 93, 281, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (total >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private static String formatFansCount(int count) {
        // Below 1000 the plain number is shown. Up to 9999 it is divided by 1000 with one decimal
        // and a k suffix, so 2500 gives "2.5k" and 9999 rounds to "10.0k". From 10000 it is
        // divided by 10000 with a w suffix, so 12000 gives "1.2w". Zero and negative counts give
        // an empty string.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 获取消息类型描述
     */
    protected String getMessageTypeLabel(int msgType) {
        // Codes 1 to 5 map to bracketed media labels; any other code, including 0, gives an empty
        // string.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Null and empty IDs are rejected first, so startsWith never runs on null. Otherwise the
        // ID must start with "system_" or equal "8888" exactly.
        return userId.startsWith("system_") || "8888".equals(userId);
    }

    /**
     * 提取作品里的话题标签（#标签）
     */
    private static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each tag is the run of ASCII letters, digits and underscores after a #, without the #
        // itself. For example, "hi #love_2 and #我" gives only ["love_2"]. Repeated tags are kept
        // in the order they appear.
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 点赞切换后的点赞数
     */
    private static int updatePraiseCount(int current, boolean isPraised) {
        if (isPraised) {
            return current + 1;
        }
        // Unliking is floored at zero, so a count of 0 stays 0. Liking adds 1 with no upper bound.
        return Math.max(0, current - 1);
    }

    /**
     * 格式化魅力值/财富值
     */
    public static String formatWealthValue(long value) {
        // Values under 1000 print as they are, with negatives shown as 0. Up to 999999 they are
        // divided by 1000 with a k suffix, so 1500 gives "1.5k". Larger values are divided by a
        // million with an m suffix, so 2500000 gives "2.5m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 获取VIP显示标签
     */
    public String resolveVipBadge(int vipLevel) {
        // Levels of zero or less get no badge. Levels 1 and 2 have fixed names, and higher levels
        // append the number, so 5 gives "SVIP5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 判断招呼是否冷却结束
     */
    public boolean isGreetCooldownFinished(long lastGreetTimeMs, int greetTotal) {
        // Twenty or more greetings block sending whatever the time. Below that, at least 10000 ms
        // must have passed since the last greeting.
        if (greetTotal >= 20) return false;
        return (System.currentTimeMillis() - lastGreetTimeMs) >= 10_000L;
    }

    /**
     * 构建私信会话ID
     */
    protected String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Ordering the two IDs with String.compareTo gives the same key whichever user comes
        // first, so ("b", "a") and ("a", "b") both give "a:b". The order is lexicographic, so "10"
        // sorts before "9".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + ":" + uid2;
        }
        return uid2 + ":" + uid1;
    }

    /**
     * 构建缩略图URL
     */
    public String buildThumbnailUrl(String mediaUrl, int width) {
        if (mediaUrl == null || mediaUrl.isEmpty() || width <= 0) return mediaUrl;
        // The resize parameter is joined with & when the URL already has a query and with ?
        // otherwise. A null or empty URL, or a width of zero or less, is returned unchanged.
        String separator = mediaUrl.contains("?") ? "&" : "?";
        return mediaUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 格式化动态发布时间
     */
    protected String getPostTimeText(long timestamp) {
        // Two Calendar instances in the default time zone let the method compare calendar year and
        // day of year rather than elapsed milliseconds.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // The day difference is only computed within the same year, so a post from 31 December
        // seen on 1 January takes the full-date branch above. A post from today shows its time,
        // one from the previous day shows "yesterday", and any other day shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 校验动态内容
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        // Null content counts as empty, and surrounding whitespace is ignored. A post with no text
        // passes only if it has at least one image. A post with text passes when the trimmed text
        // is at most 200 characters, whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0 ? true : false;
        }
        return text.length() <= 200;
    }

    /**
     * 构建聊天会话key
     */
    protected String buildConversationKey(String fromUid, String toUid) {
        if (fromUid == null || toUid == null) return "";
        // Sorting the pair gives one key per pair of users whichever side sends, so ("u2", "u1")
        // gives "u1:u2".
        if (fromUid.compareTo(toUid) < 0) {
            return fromUid + ":" + toUid;
        }
        return toUid + ":" + fromUid;
    }

    /**
     * 格式化消息时间
     */
    public static String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // The thresholds are in milliseconds. Under a minute shows "just now", and below an hour
        // shows whole minutes, so 150000 ms gives "2 min ago". Below a day shows whole hours, and
        // anything older shows the date. A future timestamp has a negative diff and so also shows
        // "just now".
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Uses the same bands as formatWealthValue, so 999 shows "999" and 1000 shows "1.0k".
     */
    private String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    private static String formatCallDuration(int durationSec) {
        // Negative durations are treated as 0. Hours appear only when non-zero, so 75 gives
        // "01:15" and 3725 gives "1:02:05".
        int safe = Math.max(durationSec, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", m, s);
    }

    private static int calculateGridColumns(int resultCount) {
        // Zero or one item uses one column. Two and four items use two columns, forming a single
        // row or a 2x2 square. Every other count uses three columns.
        if (resultCount <= 1) return 1;
        if (resultCount == 2 || resultCount == 4) return 2;
        return 3;
    }

    /**
     * 校验语音时长
     */
    protected boolean isVoiceDurationValid(long voiceDuration) {
        // Both bounds are inclusive, so 1000 and 15000 pass while 999 and 15001 fail.
        return voiceDuration >= 1000 && voiceDuration <= 15000;
    }
}
