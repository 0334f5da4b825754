/*
 * Stateless helpers that turn raw counts, durations, epoch-millisecond timestamps and strings into
 * display text or yes/no checks for calls, chat lists, gifts, membership and invite links. There
 * are no fields, and no method calls another, so each result depends only on its arguments and,
 * for the time checks, on System.currentTimeMillis() at the moment of the call. Number text is
 * pinned to Locale.US so decimals always use a dot, while date text follows the default locale and
 * time zone.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 回忆功能解析辅助类
 */
public class MemoryParser {

    /** 格式化通话时长为 mm:ss 或 hh:mm:ss */
    protected String formatCallDuration(int seconds) {
        // Negative input is clamped to 0, giving "00:00". For example, 3725 s gives h=1, m=2,
        // sec=5, which prints "1:02:05", and 125 s prints "02:05".
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int sec = safeSeconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, sec);
        return String.format(Locale.US, "%02d:%02d", m, sec);
    }

    /** 按分钟向上取整计算通话费用 */
    public long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 before integer division counts every started minute, so 61 s bills 2 minutes.
        // The cast applies to the minute count, so the multiplication by price happens in long.
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    private static String formatCentToYuan(long cent) {
        // The value is formatted with two decimals and a trailing ".00" is dropped: 1500 gives
        // "15", while 1550 gives "15.50".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /** 格式化未读数：0=空，>99=99+ */
    protected String formatUnreadCount(int unread) {
        // Zero and negative counts give an empty string, so a badge can be hidden. For example,
        // 150 gives "99+".
        if (unread <= 0) return "";
        if (unread > 99) return "99+";
        return String.valueOf(unread);
    }

    /** 判断消息是否仍在可撤回时间内 */
    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // The window is inclusive: exactly 120000 ms after sending still allows recall. A send
        // time in the future also passes.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L; // 2分钟内可撤回
    }

    /** 计算分页下一页 offset */
    public int calculateNextOffset(int currentOffset, int limit) {
        // A negative offset or limit is treated as 0: offset 20 with limit 10 gives 30, and offset
        // -5 with limit 10 gives 10.
        int safeOffset = Math.max(currentOffset, 0);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming and must be 1 to 20 characters. Inner spaces fail the
        // pattern, so "  bob_1 " passes and "bob 1" does not.
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // The remaining time must be positive. A time that has already passed, or equals now,
        // gives no tip, and exactly 86400000 ms left still shows it.
        return remain > 0 && remain <= 24 * 60 * 60 * 1000L; // 1天内到期则提示续费
    }

    public static boolean isGreetCooldownFinished(long lastGreetAt, int count) {
        // A count of 10 or more blocks greeting whatever the time. Otherwise at least 60000 ms
        // must have passed, so a lastGreetAt of 0 always passes.
        if (count >= 10) return false;
        return System.currentTimeMillis() - lastGreetAt >= 60 * 1000L;
    }

    /** 会话列表中最后一条消息的摘要，超过 18 个字符截断 */
    private static String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming so the digest stays on one line. Only the first
        // 18 characters are kept before "..." is added, so the result is at most 21 characters.
        String digest = content.replace("\n", " ").trim();
        return digest.length() > 18 ? digest.substring(0, 18) + "..." : digest;
    }

    public String formatWealthValue(long value) {
        // Values under 1000 are printed as they are, and negatives print "0". For example, 1500
        // gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0L));
        if (value < 1000 * 1000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private String buildShareLink(String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (userId == null || userId.isEmpty()) return baseUrl;
        // "&" is used when the base already has a query string, so "a?x=1" with user "42" becomes
        // "a?x=1&inviteCode=42".
        String spliter = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + spliter + "inviteCode=" + userId;
    }

    private static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // This uses the same joining rule but the parameter name "code": "p" with "7" gives
        // "p?code=7".
        String spliter = url.contains("?") ? "&" : "?";
        return url + spliter + "code=" + inviteCode;
    }

    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // The match is case-sensitive: the ID must start with "system_" or equal "8888" exactly.
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    /** 消息类型对应的摘要标签 */
    private String getMessageTypeLabel(int msgType) {
        // Codes 1 to 5 map to bracketed labels. Every other code, including 0 and negatives, gives
        // an empty label.
        switch (msgType) {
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

    public String getOnlineStatusText(long lastActiveTimestamp) {
        // Minutes are floored by integer division, so 4 min 59 s counts as 4 and shows "Online".
        // 90 minutes gives "Active 1 h ago", and a future timestamp gives a negative diff, which
        // also shows "Online".
        long diff = (System.currentTimeMillis() - lastActiveTimestamp) / 60000L;
        if (diff < 5) return "Online"; // 5分钟内有活动
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 24 * 60) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    /** 计算礼物金币花费 */
    private static long getGiftCoinCost(int count, int unitPrice) {
        // A count below 0 counts as 0, and a unit price below 1 counts as 1. So 3 gifts at price 0
        // cost 3, and the product is taken in long.
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    /** 资料完整度：头像 30 分，简介、签名各 20 分，每张照片 5 分（最多 6 张），上限 100 */
    private int getInfoCompleteness(String nickname, String intro, String photoPath, int sameCount) {
        // Nickname counts even when it is only whitespace, since only intro and photoPath are
        // trimmed. The total peaks at 100 (30 + 2 × 20 + 6 × 5), and a negative sameCount lowers
        // it.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        if (photoPath != null && !photoPath.trim().isEmpty()) score += 20;
        score += Math.min(sameCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 会员到期日期文本 */
    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // A new formatter is built on each call and uses the default time zone. Non-positive times
        // return an empty string before any formatting.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + fmt.format(new Date(expireTime));
    }

    private static String formatConversationTime(long lastMsgTime) {
        // Times under a minute, an hour or a day show relative text, with floored units. Anything
        // older shows month, day and time, and a future timestamp gives a negative diff, which
        // shows "just now".
        long diff = System.currentTimeMillis() - lastMsgTime;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        SimpleDateFormat fmt = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(lastMsgTime));
    }
}
