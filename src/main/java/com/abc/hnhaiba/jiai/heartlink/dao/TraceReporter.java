/*
 * Display and check helpers for the message list, chat page, moments and profile cards: count
 * abbreviation, previews, tags, money, links and time rules. The class keeps no state. Each method
 * uses its arguments and, where time matters, the system clock and default calendar. Methods do
 * not call one another.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 与私信列表、聊天页、动态、资料卡等相关的纯业务逻辑
 * （格式化、计数、校验、字符串拼接等）。
 */
public class TraceReporter {

    public static String formatFansCount(int count) {
        // Zero or less shows nothing; 1,500 gives "1.5k" and 25,000 gives "2.5w".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 个人资料完整度（0-100，简化版）。
     */
    protected int getInfoCompleteness(String nickname, String intro, String avatar, int tagCount) {
        int score = 0;
        // The nickname is not trimmed, so a blank one still scores; intro and avatar must hold
        // non-space text. A nickname, avatar and two tags give 30 + 20 + 10 = 60.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        // Each tag adds 5, and at most 6 tags count. The highest reachable score is 30 + 2×20 +
        // 6×5 = 100.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 判断消息是否展示时间分割线（与上一条间隔）。
     */
    public static boolean needShowMessageTime(long prevMsgTime, long currentMsgTime) {
        // Zero or less for the previous time means there is no earlier message, so the time is
        // shown. Otherwise it shows after a gap over 300,000 ms (five minutes), in either
        // direction.
        if (prevMsgTime <= 0) {
            return true;
        }
        return Math.abs(currentMsgTime - prevMsgTime) > 300000;
    }

    /**
     * 月均值（一位小数）。
     */
    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /**
     * 将用户信息中的标签拼接成展示文案（最多三项）。
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tagText : tags) {
            // Null and blank tags are skipped and do not count. At most three tags are kept,
            // joined by ", ".
            if (tagText == null || tagText.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(tagText.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    public static String formatCentToYuan(long cents) {
        // ".00" is dropped only for whole amounts: 500 gives "5", 150 gives "1.50", and 12,345
        // gives "123.45".
        String text = String.format(Locale.US, "%.2f", cents / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public String trimMessagePreview(String msgContent) {
        if (msgContent == null) {
            return "";
        }
        // Newlines turn into spaces, then text over 28 chars is cut to 28 and gets "...".
        String oneLine = msgContent.replace("\n", " ").trim();
        if (oneLine.length() > 28) {
            return oneLine.substring(0, 28) + "...";
        }
        return oneLine;
    }

    private int calculateVipLeftDays(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long left = vipExpireTime - now;
        if (left <= 0) {
            return 0;
        }
        // Rounds the time left up to whole days of 86,400,000 ms; a past or current expiry gives
        // 0.
        return (int) ((left + 86400000 - 1) / 86400000);
    }

    /**
     * 点赞/取消点赞后的本地 UI 计数。
     */
    public int updatePraiseCount(int currentPraise, boolean isPraised) {
        // isPraised is the state after the tap. True adds one; false subtracts one without going
        // below zero.
        if (isPraised) {
            return currentPraise + 1;
        }
        return Math.max(0, currentPraise - 1);
    }

    public static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // The URL comes back unchanged when it is null or empty, or when width is zero or less.
        // '&' is used when a '?' is already present.
        String join = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + join + "thumb=" + width;
    }

    public static String buildShareLink(String baseUrl, String fromUid) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (fromUid == null || fromUid.isEmpty()) {
            return baseUrl;
        }
        // Same joining rule, adding a from parameter with the uid.
        String join = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + join + "from=" + fromUid;
    }

    public static boolean isMemberExpired(long vipExpireTime) {
        // A time of zero or less counts as expired; an expiry exactly at the current millisecond
        // does not.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    protected String getMessageTypeLabel(int type) {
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

    public boolean checkSmsCode(String smsCode) {
        // Exactly four chars, each passing Character.isDigit.
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String formatMomentPublishTime(long timestampMs) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestampMs);
        // Different years show yyyy-MM-dd. In the same year, today shows HH:mm, one day back shows
        // "yesterday", and anything else shows MM-dd, all in local time.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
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
     * 校验昵称格式是否合法
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Checks run on the trimmed text, so surrounding spaces are allowed. What remains must be
        // 2 to 20 ASCII letters, digits or underscores.
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected boolean canRecallMessage(long sendTime) {
        // Recall is allowed up to and including 120,000 ms (two minutes) after sending. A send
        // time of zero or less is refused.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 120000;
    }

    private boolean isVoiceDurationValid(long durationMs) {
        // Both ends are inclusive: 1,000 ms and 15,000 ms pass, and 999 ms fails.
        if (durationMs < 1000) {
            return false;
        }
        return durationMs <= 15000;
    }

    /**
     * 是否还有更多数据可加载
     */
    public boolean hasMoreData(int currentPageSize, int totalCount) {
        // 20 loaded of 45 gives true and 45 of 45 gives false. A total of zero or less always
        // gives false.
        if (totalCount <= 0) {
            return false;
        }
        return currentPageSize < totalCount;
    }
}
