/*
 * Builds VIP, time, count and profile labels, plus small checks such as affordability, recall
 * window and recording length. Each method works only on its arguments, with no fields and no
 * calls between methods. Clock-based methods read the current time on each call. Dates use the
 * default locale and time zone, and numeric formats use Locale.US.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintReporter {

    public String formatVipExpireDate(long expireAt) {
        if (expireAt <= 0) return "";
        // Uses a slash-separated date with an "Expires on " prefix. Zero or negative gives "".
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + fmt.format(new Date(expireAt));
    }

    public String resolveVipBadge(int vipLevel) {
        // Levels 3 and up become "SVIP" plus the number, and zero or less gives "".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    protected String[] extractTopicTags(String post) {
        if (post == null || post.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Collects the ASCII word run after each '#', in order, with repeats kept.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(post);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean needShowVipDialog(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return false;
        // True only while 0 < remaining ≤ 86,400,000 ms, that is, within one day of expiry.
        return remain <= 1L * 24 * 60 * 60 * 1000;
    }

    public int calculateExpPercent(long currentExp, long currentLevelStart, long nextLevelExp) {
        // Guards the empty span, then takes the share of the span, clamped to 0–100.
        if (nextLevelExp <= currentLevelStart) return 100;
        long progress = (currentExp - currentLevelStart) * 100 / (nextLevelExp - currentLevelStart);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // Recall is allowed up to 180,000 ms after sending, inclusive.
        long recallLimit = 3 * 60 * 1000;
        return diff <= recallLimit;
    }

    public int parseGiftCount(String giftCount) {
        // Blank or unparsable input, including values beyond the int range, falls back to one
        // gift.
        if (giftCount == null || giftCount.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(giftCount.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    protected String getChatTimeLabel(long timestamp) {
        // A future time reads "just now". Minutes and hours are floored, and from one day on the
        // full date is shown.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return diff / 60_000 + " min ago";
        if (diff < 86_400_000) return diff / 3_600_000 + " h ago";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return fmt.format(new Date(timestamp));
    }

    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // The cap is "99+", and zero or less gives "" to hide the badge.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    private String formatCommentCount(int commentCount) {
        // Zero hides the count with "". For example, 1,500 gives "1.5k" and 23,000 gives "2.3w",
        // with one decimal in float.
        if (commentCount <= 0) return "";
        if (commentCount < 1000) return String.valueOf(commentCount);
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    protected int getIntimacyLevel(int intimacy) {
        // Counts the thresholds reached, from 0 to 5, and needs ascending order for the break. For
        // example, 100 passes 10 and 76, stops at 213, and gives level 2.
        int[] thresholds = {10, 76, 213, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy < thresholds[i]) break;
            level++;
        }
        return level;
    }

    // 计算资料完整度得分（满分100）
    // 头像 +30，昵称 +20，年龄 +20，每张照片 +5（最多 +30）
    public static int getInfoCompleteness(String avatar, String nickname, String age, int photoCount) {
        int score = 0;
        // The avatar is not trimmed, so only null or empty misses the points. Nickname and age
        // must be non-blank.
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (age != null && !age.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;  // 最多 6 张，每张 +5 = 30
        // For example, an avatar and nickname with 2 photos give 30 + 20 + 10 = 60.
        return Math.min(score, 100);
    }

    public static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * 手机号脱敏展示：保留前 3 位与后 4 位，不足 7 位时原样返回
     */
    public static String formatDisplayPhone(String phone) {
        // Null is returned as null, and "12345678901" gives "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private static int calculateGridColumns(int imageCount) {
        // One column for up to one image, two for 2 or 4 images, three otherwise.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static boolean canAffordGift(long currentCoin, int giftPrice, int giftCount) {
        return currentCoin >= (long) giftPrice * giftCount;
    }

    // 录音时长需在 1 秒到 60 秒之间
    private static boolean checkRecordDuration(long durationMs) {
        // Bounds are in milliseconds and both inclusive: 1,000 and 60,000 pass, 999 fails.
        return durationMs >= 1000 && durationMs <= 60000;
    }
}
