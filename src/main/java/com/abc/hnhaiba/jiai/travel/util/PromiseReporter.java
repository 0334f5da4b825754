/*
 * Stateless helpers for chat lists and profiles that pull hashtags from text, build tag lines,
 * chat ids and share links, price gifts and calls, map message type codes to labels, and turn
 * timestamps into relative or calendar text. No state is shared between calls. The time-based
 * methods read the system clock and the default locale and zone on each call, so their results
 * depend on when they run.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 消息与资料展示相关的计算助手。
 */
public class PromiseReporter {
    protected String[] extractTopicTags(String momentContent) {
        if (momentContent == null || momentContent.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // A tag is "#" followed by ASCII letters, digits or underscores, and the first other
        // character ends it, so "#trip_2 and #food!" gives ["trip_2", "food"]. The pattern is
        // compiled anew on each call.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(momentContent);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int appendCount = 0;
        for (String t : tags) {
            // Null and blank entries are skipped without counting, and at most three trimmed tags
            // are joined with " | ".
            if (t == null || t.trim().isEmpty()) continue;
            if (appendCount > 0) sb.append(" | ");
            sb.append(t.trim());
            appendCount++;
            if (appendCount >= 3) break;
        }
        return sb.toString();
    }

    /**
     * 计算下一页请求的offset（公共）
     */
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // A negative offset or page size is clamped to 0 before adding.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 计算礼物金币总花费（公共）
     */
    public long getGiftCoinCost(int giftPrice, int giftCount) {
        // The long cast comes before the multiply, so a large int price and count cannot overflow.
        // A negative price counts as 0 and a count below 1 as 1.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * 校验录音时长（公共）
     */
    public static boolean checkRecordDuration(long durationMs) {
        // The range is 2 to 15 seconds in milliseconds, both ends inclusive.
        return durationMs >= 2 * 1000 && durationMs <= 15 * 1000;
    }

    /**
     * 会员三天内到期时提示续费
     */
    private static boolean shouldShowRenewTip(long expireTime) {
        long remainingMs = expireTime - System.currentTimeMillis();
        // True only while some time remains and it is at most three days. An expiry already past
        // gives false.
        return remainingMs > 0 && remainingMs <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 判断余额是否足够支付礼物
     */
    private static boolean isBalanceEnough(long userBalance, int giftPrice, int giftCount) {
        // Widening one factor to long makes the whole product long, so the total cannot wrap
        // before the comparison.
        return userBalance >= (long) giftPrice * giftCount;
    }

    /**
     * 计算通话费用，不足一分钟按一分钟计
     */
    private static long calculateCallCost(int callDurationSecond, int perMinuteCoin) {
        if (callDurationSecond <= 0 || perMinuteCoin <= 0) {
            return 0;
        }
        // Adding 59 before integer division rounds up, so 61 seconds gives 2 minutes and 60 gives
        // 1.
        int minute = (callDurationSecond + 59) / 60;
        return (long) minute * perMinuteCoin;
    }

    /**
     * 按字典序拼接两个用户ID，生成私聊会话ID
     */
    public static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Ordering the pair makes the id independent of argument order: ("b", "a") and ("a", "b")
        // both give "a-b". compareTo orders by UTF-16 code units.
        return uid1.compareTo(uid2) < 0 ? uid1 + "-" + uid2 : uid2 + "-" + uid1;
    }

    /**
     * 消息类型摘要文本
     */
    protected String resolveMessageDigest(int type) {
        // Only codes 1 to 5 have labels. Any other code, including 0, gives an empty string.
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
     * 安全解析整数，失败时返回1
     */
    protected int parseSafeInt(String value) {
        // Null, blank and unparsable text return 1. A parsed 0 or negative value is returned
        // unchanged.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 构建分享链接
     */
    protected String buildShareLink(String baseUrl, String channelId) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (channelId == null || channelId.isEmpty()) {
            return baseUrl;
        }
        // A base that already holds "?" gets "&code=" appended; otherwise "?code=" starts the
        // query.
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "code=" + channelId;
    }

    public static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative difference and so "just now". Integer division makes
        // 90 minutes ago read "1 h ago", and a day or more switches to month-day and time in the
        // default locale and zone.
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public static String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, and text over 25 characters keeps its first 25
        // plus "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() > 25) return text.substring(0, 25) + "...";
        return text;
    }

    protected String getGenderText(String gender) {
        // Matching ignores case, and null falls through to "Unknown" because equalsIgnoreCase on a
        // literal returns false for null.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * 与上一条消息间隔超过3分钟时显示时间
     */
    private boolean needShowMessageTime(long lastShowTime, long currentTime) {
        // A non-positive last time means no time has been shown yet. After that, the gap in either
        // direction must exceed three minutes.
        if (lastShowTime <= 0) return true;
        return Math.abs(currentTime - lastShowTime) > 3 * 60 * 1000;
    }

    protected String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Partial minutes round up as in calculateCallCost, with both factors widened to long.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * (long) pricePerMinute;
    }

    private static int calculateAge(long birthday) {
        // Age is the year difference, one less while this year's birthday in the default zone is
        // still ahead, and never negative.
        if (birthday <= 0L) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    protected String formatWealthValue(long wealthValue) {
        // Values below 1000 print as whole numbers, with negatives shown as 0. 1500 gives "1.5k"
        // and 2500000 gives "2.5m".
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1000000) return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
    }
}
