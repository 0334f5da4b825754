/*
 * Turns raw counts, timestamps, distances, tags and profile fields into short display strings, and
 * checks a few input rules such as post content and phone format. The class holds no fields, so
 * every method works only from its arguments, and the time-based ones also read the system clock
 * at call time. No method depends on another being called first. Numbers use Locale.US so the
 * decimal separator stays a dot, while date patterns follow the device default locale and time
 * zone.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryReporter {

    /**
     * 格式化评论数文案。
     * 规则：评论数 <= 0 显示 "0"；1000 以内显示原数字；1000 起走 k；10000 起走 w。
     */
    public String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Worked example: 1234 becomes 1.234 and prints "1.2k", while 9999 rounds up to "10.0k"
        // because %.1f rounds rather than truncates.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // 12345 / 10000 = 1.2345, printed as "1.2w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static int parseSafeInt(String value) {
        // Null, blank or unparseable text yields 1 rather than 0; surrounding spaces are trimmed,
        // so " 42 " parses to 42.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 计算当前登录用户资料完整度。
     * 规则：昵称 +30，签名 +20，位置 +20，每张照片 +5（最多计 6 张），最多 100 分。
     */
    public int getInfoCompleteness(String nickname, String signature, String location, int photoCount) {
        int score = 0;
        // The nickname is not trimmed, so whitespace still earns 30; signature and location must
        // have non-blank text.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (location != null && !location.trim().isEmpty()) score += 20;
        // Photos beyond six add nothing, so the four parts reach exactly 100 at most, and a
        // negative photoCount subtracts. Example: nickname, signature and 2 photos give 30+20+10 =
        // 60.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 校验动态内容与图片是否满足提交条件 (内容或图片至少一项)
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Blank text is valid only with at least one image; once text is present the image count
        // is ignored and only the 200-character limit on the trimmed text applies.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(", ");
                sb.append(tag.trim());
                count++;
                // Null and blank entries are skipped without counting, so the result holds the
                // first three non-blank tags, e.g. {" a", null, "b", "c", "d"} gives "a, b, c".
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    private String getGenderText(String sex) {
        // equalsIgnoreCase returns false for null, so a null sex falls through to "Unknown"
        // without a separate check.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public int updatePraiseCount(int currentCount, boolean praised) {
        // Un-praising never goes below zero, so 0 stays 0 while 5 becomes 4.
        return praised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private static String getMemberExpireText(long memberExpire) {
        if (memberExpire <= 0) return "";
        // A new formatter per call means no SimpleDateFormat instance is shared between calls.
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(memberExpire));
    }

    protected String getAveragePerMonth(int total, int usedMonths) {
        if (usedMonths <= 0) return "0";
        // Casting before dividing keeps the fraction: 10 over 3 months gives 3.333, printed "3.3".
        float average = total / (float) usedMonths;
        return String.format(Locale.US, "%.1f", average);
    }

    private static String formatLastActiveTime(long lastActiveTime) {
        // Whole minutes, rounded down; a future timestamp gives a negative difference and reads as
        // "Online".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMinutes < 3) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        // 125 minutes gives 125 / 60 = 2, so "Active 2 h ago"; from 1440 minutes (one day) on the
        // text is "Offline".
        if (diffMinutes < 1440) return "Active " + diffMinutes / 60 + " h ago";
        return "Offline";
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMinutes < 3) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 1440) return "Active " + diffMinutes / 60 + " h ago";
        return "Offline";
    }

    private static String formatDistance(double distance) {
        if (distance < 0) return "";
        // The cast truncates, so 999.9 shows "999m", while 2500 shows "2.5km".
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    private boolean isMessageRecallable(long createTime) {
        if (createTime <= 0) return false;
        long currentTime = System.currentTimeMillis();
        // The window is inclusive: a message exactly 120000 ms (two minutes) old can still be
        // recalled.
        return currentTime - createTime <= 120000;
    }

    protected String buildConversationKey(String currentUserId, String peerUserId) {
        if (currentUserId == null || peerUserId == null) return "";
        // Ordering the two ids lexicographically gives both participants the same key, e.g.
        // ("b","a") and ("a","b") both yield "a:b".
        if (currentUserId.compareTo(peerUserId) < 0) {
            return currentUserId + ":" + peerUserId;
        }
        return peerUserId + ":" + currentUserId;
    }

    public String getPraiseText(int count) {
        // Unlike formatCommentCount, a zero or negative count yields an empty string, so no number
        // is shown.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static boolean isMemberExpired(long memberExpire) {
        // A non-positive expiry counts as expired; an expiry equal to the current millisecond is
        // still active.
        return memberExpire <= 0 || memberExpire < System.currentTimeMillis();
    }

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above two append the number, e.g. 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    private String buildBadgeLabel(int totalBadge) {
        if (totalBadge <= 0) return "";
        // Counts above 99 collapse to "99+" to keep the badge short.
        if (totalBadge > 99) return "99+";
        return String.valueOf(totalBadge);
    }

    private boolean checkMobileNumber(String mobile) {
        // matches() must cover the whole string, so this accepts exactly 11 digits: a 1, then 3 to
        // 9, then nine more digits.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two or four images use a 2-column grid, zero or one uses 1, and any other count uses 3.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
