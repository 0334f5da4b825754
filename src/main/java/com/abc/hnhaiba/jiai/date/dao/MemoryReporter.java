/*
 * Stateless helpers for chat, profile and feed screens: renewal-prompt timing, closeness levels,
 * short counters, a profile-completion score, masked phone numbers, post and SMS-code checks, time
 * dividers, last-active labels, conversation keys and paging. The class has no fields and no
 * method calls another. The time-based ones read System.currentTimeMillis at each call. Some
 * repeat helpers in the other classes with different limits or fallbacks: the gift count here
 * falls back to 1 and previews cut at 28 chars.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.util.Locale;

public class MemoryReporter {
    private boolean needShowVipDialog(long expireTime) {
        // True only when expiry is within the next 24 hours; already expired or further off gives
        // false.
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= 24 * 60 * 60 * 1000L;
    }

    // 亲密度按阈值换算等级。
    public int getIntimacyLevel(int intimacy) {
        // The thresholds must stay ascending, because the loop stops at the first one not met: 300
        // passes 10, 52 and 277 but fails 520, so level 3; below 10 gives 0, and 1314 or more
        // gives 5.
        int[] thresholds = {10, 52, 277, 520, 1314};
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

    // 礼物数量异常时统一兜底为 1。
    public int parseGiftCount(String text) {
        // Null, blank or unparseable text counts as a single gift.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignore) {
            return 1;
        }
    }

    // 拼装消息通知摘要，超过 28 字截断。
    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }

        // Newlines become spaces; the result is at most 28 chars plus "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() > 28) {
            return text.substring(0, 28) + "...";
        }
        return text;
    }

    // 互动区计数转为简写文本。
    public String formatCommentCount(int count) {
        // Examples: 1234 gives "1.2k" and 25000 gives "2.5w"; the one-decimal rounding turns 9999
        // into "10.0k".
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

    // 资料完整度评分，最高 100。
    public static int calculateProfileCompletion(String nickname, String signature, String location, int photoCount) {
        // Nickname only needs to be non-empty, so all spaces still scores, while signature and
        // location are trimmed; with all three filled and six or more photos the sum is exactly
        // 100.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (location != null && !location.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String formatDisplayPhone(String mobile) {
        // Null or shorter values come back unchanged; otherwise the first three and last four
        // chars surround four asterisks, so "abcdefghijk" gives "abc****hijk".
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    // 发布内容校验：无文字时需有图片，文字不超过 140 字。
    protected boolean checkPostContent(String content, int imageCount) {
        // Blank text is valid only with at least one image; otherwise the trimmed text must be 140
        // chars or fewer, whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    // 验证码需为 6 位数字。
    public static boolean checkSmsCode(String code) {
        // Character.isDigit also accepts digits from other Unicode scripts, not only 0-9.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 月均值保留一位小数。
    private static String getAveragePerMonth(int total, int months) {
        // A zero or negative month count returns "0" rather than dividing; 10 over 3 gives "3.3".
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    protected boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // With no earlier time, a divider is always shown; otherwise a gap of more than 10 minutes
        // in either direction shows one.
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000L;
    }

    private static String appendImageResizeParam(String url, int width) {
        // Returns the URL unchanged when it is null or empty or the width is not positive;
        // otherwise appends the width parameter with "&" or "?".
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    private String formatWealthValue(long value) {
        // 大额财富值按 k/m 简写。
        if (value < 1_000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    public String getMessageTypeLabel(int msgtype) {
        // Codes 1 to 5 map to bracketed labels; any other code gives "".
        switch (msgtype) {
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

    private static String buildConversationKey(String userA, String userB) {
        // Ordering the ids with compareTo makes the key the same either way round: ("b", "a") and
        // ("a", "b") both give "a-b".
        if (userA == null || userB == null) {
            return "";
        }
        if (userA.compareTo(userB) < 0) {
            return userA + "-" + userB;
        }
        return userB + "-" + userA;
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        // Minutes are truncated: under 5 is "Online", under 60 shows minutes, under 1440 (one day)
        // shows whole hours; a future time gives negative minutes and shows "Online".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1_440) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    public static String calculateMonthlyAverage(int total, int months) {
        // Float division avoids integer truncation before the single-decimal rounding.
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    private String getPraiseText(int count) {
        // Same as formatCommentCount: zero or less shows "0", then k for thousands and w for
        // ten-thousands.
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

    public static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static boolean canLoadMore(int loadedSize, int total) {
        // A zero or unknown total means nothing more is loaded.
        return total > 0 && loadedSize < total;
    }
}
