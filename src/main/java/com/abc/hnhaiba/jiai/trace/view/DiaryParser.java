/*
 * Pure helpers that turn raw counts, distances, timestamps and cent amounts into display text, and
 * check nickname and post input. The methods keep no state and do not call one another. Each reads
 * only its arguments, except the time-based ones, which also read the system clock or default
 * calendar, so their output depends on when they run. Numbers are formatted with Locale.US, so the
 * decimal mark is a dot, while dates follow the default locale.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryParser {

    /** 格式化距离 */
    public String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Below 1 km the cast truncates, so 999.9 gives "999m". From 1000 on, one decimal is kept,
        // so 1530 gives "1.5km".
        if (meters < 1000) return ((int) meters) + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /** 格式化消息时间 */
    private String formatMessageTime(long timestamp) {
        // diff is in milliseconds since the timestamp. A future timestamp makes diff negative and
        // so gives "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        // 24 * 3600000 is 86,400,000, which fits in int before it is compared with the long diff.
        if (diff < 24 * 3600000) return (diff / 3600000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 格式化最近活跃时间 */
    protected String formatLastActiveTime(long lastActiveTime) {
        // minutes is floored. Under 10 counts as online, 125 minutes gives "Active 2 h ago", and a
        // full day or more gives "Offline" with no date.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /** 格式化点赞数 */
    public static String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k". 9999 gives "10.0k" because %.1f rounds 9.999 up.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        // From 10000 on, the count is divided by 10000 with a "w" suffix, so 25000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /** 格式化金额(分转元) */
    /** 金额转元显示 */
    public static String formatCentToYuan(long cents) {
        // 12345 cents formats as "123.45". 500 formats as "5.00", and the trailing ".00" is cut to
        // leave "5", while 550 stays "5.50".
        String yuan = String.format(Locale.US, "%.2f", cents / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /** 截取消息预览 */
    public static String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. Text over 15
        // chars keeps its first 15 plus "...", so a 16-char text becomes 18 chars.
        String text = content.replace("\n", " ").trim();
        return text.length() > 15 ? text.substring(0, 15) + "..." : text;
    }

    /** 格式化身高体重 */
    public static String formatHeightWeight(int height, int weight) {
        // A part that is not positive is dropped, and the " / " separator appears only when both
        // parts do: (170, 0) gives "170cm" and (0, 0) gives "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /** 未读消息角标文字 */
    private String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Counts above 99 collapse to "99+", and zero or less hides the badge with "".
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Accepts 2 to 16 chars after trimming, each an ASCII letter, digit or underscore. Inner
     * spaces or any other char reject the name, and null gives false.
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int len = trimmed.length();
        if (len < 2 || len > 16) return false;
        for (int i = 0; i < trimmed.length(); i++) {
            char c = trimmed.charAt(i);
            if (!(c >= 'a' && c <= 'z') && !(c >= 'A' && c <= 'Z') && !(c >= '0' && c <= '9') && c != '_') {
                return false;
            }
        }
        return true;
    }

    /** 资料完整度百分比，最高 100 */
    public static int getInfoCompleteness(String avatar, String bio, String mood, int tagCount) {
        // Avatar gives 30, bio 20 and mood 20, plus 5 per tag for up to 6 tags: all filled with 8
        // tags gives 30+20+20+30 = 100. Only bio and mood are trimmed, so an avatar of spaces
        // still counts.
        int pct = 0;
        if (avatar != null && !avatar.isEmpty()) pct += 30;
        if (bio != null && !bio.trim().isEmpty()) pct += 20;
        if (mood != null && !mood.trim().isEmpty()) pct += 20;
        pct += Math.min(tagCount, 6) * 5;
        return Math.min(pct, 100);
    }

    protected boolean isMomentContentValid(String text, int imageCount) {
        String trimmed = text != null ? text.trim() : "";
        // Empty or null text is valid only when images are attached. Otherwise the trimmed text
        // must be at most 140 chars, whatever the image count.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 140;
    }

    /**
     * One image gives 1 column, 2 or 4 images give 2 columns, and 3 or 5 and up give 3, so 4
     * images lay out 2 by 2.
     */
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Counts above 999 collapse to "999+", and zero or less gives "".
        return count > 999 ? "999+" : String.valueOf(count);
    }

    /** 亲密度等级：达到的阈值个数 */
    public static int getIntimacyLevel(int totalIntimacy) {
        // Counting stops at the first threshold not reached, so 300 passes 10, 61 and 287 for
        // level 3. Below 10 gives 0, and 1314 or more gives 5.
        int[] thresholds = {10, 61, 287, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (totalIntimacy >= threshold) level++;
            else break;
        }
        return level;
    }

    private String buildShareLink(String baseLink, String inviteCode) {
        if (baseLink != null && !baseLink.isEmpty()) {
            if (inviteCode == null || inviteCode.isEmpty()) return baseLink;
            // An existing "?" makes the code join with "&", so base "a?x=1" with code "K" gives
            // "a?x=1&inviteCode=K". A null or empty base gives "".
            String connector = baseLink.contains("?") ? "&" : "?";
            return baseLink + connector + "inviteCode=" + inviteCode;
        }
        return "";
    }

    /** 会话时间格式 */
    public static String formatConversationTime(long timestamp) {
        // Uses the same minute, hour and day cut-offs as formatMessageTime, and falls back to the
        // full date after a day.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength disables cutting. Otherwise a longer name keeps maxLength chars
        // plus "...", so ("abcdef", 4) gives "abcd...".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    protected String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A different calendar year always shows the full date, so the last day of a year viewed
        // on the first day of the next shows the date, not "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Within the same year, offset 0 shows the clock time and offset 1 shows "yesterday". Any
        // other offset, negative ones included, shows month and day.
        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public String formatPriceText(long priceInCents) {
        // Cents become yuan with a trailing ".00" dropped: 1999 gives "19.99" and 2000 gives "20".
        String yuan = String.format(Locale.US, "%.2f", priceInCents / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /**
     * Same layout rule as getImageGridSpan: 2 or 4 images give 2 columns and 3 or more give 3.
     */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
