/*
 * Stateless helpers for post limits, URL parameters, VIP badges and remaining days, experience and
 * profile percentages, chat time labels, tag joining and grid layout. The class keeps no fields,
 * so the methods share no state and can run in any order. Several answers depend on the system
 * clock at the moment of the call. Limits such as 300 characters or 20 greetings are literals in
 * each method.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceValidator {

    /** 校验发布内容 */
    private boolean checkPostContent(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) return imageCount > 0;
        // Trimmed text is limited to 300 characters; blank text passes only when at least one
        // image is attached.
        return value.length() <= 300;
    }

    /** 图片缩放参数 */
    public static String appendImageResizeParam(String url, int size) {
        // Null, empty or a non-positive size returns the url unchanged, so null stays null.
        if (url == null || url.isEmpty() || size <= 0) return url;
        // Uses "&" when a query already exists: "a.jpg" with 200 gives "a.jpg?thumb=200", and
        // "a.jpg?x=1" gives "a.jpg?x=1&thumb=200".
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + size;
    }

    /** 会员徽章 */
    private static String resolveVipBadge(int level) {
        // 1 is "VIP", 2 is "SVIP", and 5 is "SVIP5"; non-positive levels get no badge.
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /** 经验进度 */
    protected int calculateExpPercent(long current, long start, long end) {
        if (end <= start) return 100;
        // Computes (current - start) * 100 / range in long arithmetic, then clamps it: 150 in
        // 100..300 gives 25. A degenerate range gives 100.
        return (int) Math.max(0, Math.min(100, (current - start) * 100 / (end - start)));
    }

    /** 手机号脱敏 */
    protected String maskPhoneNumber(String number) {
        // Shows the first three and last four characters, so "13812345678" becomes "138****5678".
        // Null, or anything under 7 characters, comes back unchanged.
        return (number == null || number.length() < 7) ? number :
                number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    /** 安全解析整数，失败时返回 1 */
    private int parseSafeInt(String text) {
        // Failures fall back to 1, not 0, so blank or non-numeric input such as "abc" gives 1.
        // Surrounding spaces are trimmed before parsing.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }


    /** 拼接资料标签 */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder value = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without being counted, and kept tags are trimmed, so
            // {" a ", null, "b"} yields "a / b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                value.append(" / ");
            }
            value.append(tag.trim());
            count++;
            // Stops after four kept tags, so later ones are dropped.
            if (count >= 4) break;
        }
        return value.toString();
    }

    /** VIP 剩余天数 */
    protected int getVipRemainDays(long vipExpireTime) {
        long delta = vipExpireTime - System.currentTimeMillis();
        if (delta <= 0) return 0;
        // Ceiling division by a day: 1 ms left gives 1, exactly 24 hours gives 1, and 24 hours
        // plus 1 ms gives 2.
        return (int) ((delta + 86399999L) / 86400000L);
    }

    /** 通话计费 */
    private long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // 61 seconds bills as 2 minutes; long multiplication keeps large totals from overflowing
        // int.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /** 问候冷却 */
    public boolean isGreetCooldownFinished(long lastTime, int count) {
        // At 20 greetings the result is false; below that, at least 60000 ms must pass since
        // lastTime.
        if (count >= 20) return false;
        return System.currentTimeMillis() - lastTime >= 60000L;
    }

    /** 聊天时间简写 */
    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Future timestamps give a negative diff and read "just now".
        if (diff < 60000L) return "just now";
        if (diff < 3600000L) return (diff / 60000L) + " min ago";
        if (diff < 86400000L) return (diff / 3600000L) + " h ago";
        // From 24 hours back, shows month-day and 24-hour time in the default zone, with no year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /** 资料完善度 */
    public int calculateProfileCompletion(String nickname, String avatar, String signature, int interestCount) {
        int value = 0;
        // The nickname weighs 30 here, so the highest reachable value is 100.
        if (nickname != null && !nickname.isEmpty()) value += 30;
        // Avatar and signature count only when not blank after trimming. Interests add 5 each up
        // to 6, so nickname, signature and 10 interests give 30+20+30 = 80.
        if (avatar != null && !avatar.trim().isEmpty()) value += 20;
        if (signature != null && !signature.trim().isEmpty()) value += 20;
        value += Math.min(interestCount, 6) * 5;
        return Math.min(value, 100);
    }


    /** 消息类型文本 */
    protected String getMessageTypeLabel(int type) {
        // Codes 1 to 5 have labels; every other code returns an empty string.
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

    /** VIP 套餐价 */
    public static int getVipPackagePrice(int price, int discount) {
        // The discount percentage is clamped to 0..100 and integer division truncates, so 199 at
        // 85 gives 169.
        return price * Math.max(0, Math.min(100, discount)) / 100;
    }

    /** 通知内容 */
    public String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming. Beyond 29 characters, the first 29 are kept with
        // "..." appended.
        String value = content.replace("\n", " ").trim();
        return value.length() > 29 ? value.substring(0, 29) + "..." : value;
    }



    /** 邀请链接 */
    @SuppressWarnings("UnusedDeclaration")
    private static String appendInviteCode(String link, String code) {
        if (link == null || link.isEmpty()) return "";
        // An empty code returns the link as is. Otherwise the code is appended after "?" or "&",
        // depending on whether the link already has a query.
        if (code == null || code.isEmpty()) return link;
        return link + (link.contains("?") ? "&" : "?") + "code=" + code;
    }

    /** 评论数展示 */
    private static String formatCommentCount(int count) {
        // Zero and negatives give an empty string rather than "0"; 2500 gives "2.5k" and 25000
        // gives "2.5w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 图片宫格列数 */
    private static int calculateGridColumns(int imageCount) {
        // 0 or 1 image uses one column, and 2 or 4 use two (one row, or two by two). Every other
        // count uses three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /** 是否可继续加载更多 */
    public boolean canLoadMore(int loadedCount, int totalCount) {
        // A zero or negative total stops loading; otherwise more can load while the loaded count
        // is below the total.
        return totalCount > 0 && loadedCount < totalCount;
    }

    /** 语音时长校验 */
    protected boolean isVoiceDurationValid(long durationMillis) {
        // The range is inclusive, so exactly 2 or 60 seconds is valid.
        return durationMillis >= 2000 && durationMillis <= 60000;
    }



}
