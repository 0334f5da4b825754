/*
 * Formats durations, counts, timestamps, member levels and message previews, and checks nicknames,
 * post content and recall windows. Every method is independent: none keeps state, and none calls
 * another. Methods that depend on the current time read the system clock on each call. Counts and
 * averages are formatted with Locale.US. Dates are formatted with the default locale and time
 * zone.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceValidator {

    // ── 通话时长格式化 ────────────────────────────────────────────────────────
    private String formatCallDuration(int seconds) {
        // Negative input is treated as 0. Hours are shown only when nonzero and are not
        // zero-padded. For example, 3725 gives "1:02:05" and 125 gives "02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, secs);
    }

    // ── 访问量格式化（数值 → 1.2w 风格） ─────────────────────────────────────
    protected String formatVisitorCount(int count) {
        // For example, 2500 gives "2.5k", 25000 gives "2.5w", and 0 or less gives "0".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    // ── 会员等级名称（1→VIP, 2→SVIP, 3+→SVIP+数字） ─────────────────────────
    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels of 3 and above append the number. For example, 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    // ── 动态评论数格式化 ──────────────────────────────────────────────────────────
    protected String formatCommentCount(int count) {
        // Zero or a negative count gives an empty string, so nothing is displayed.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    // ── 月均值（保留一位小数） ───────────────────────────────────────────────────
    private static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // A month count of zero or less returns "0" before dividing. For example, 7 over 2 months
        // gives "3.5".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    // ── 好友在线状态文案 ──────────────────────────────────────────────────────
    public String getOnlineStatusText(long lastActiveTime) {
        // The online window here is 5 minutes. A future lastActiveTime gives negative minutes and
        // therefore "Online".
        long minutesAgo = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutesAgo < 5) return "Online";
        if (minutesAgo < 60) return "Active " + minutesAgo + " min ago";
        if (minutesAgo < 1440) return "Active " + (minutesAgo / 60) + " h ago";
        return "Offline";
    }

    // ── 会员有效期文案 ───────────────────────────────────────────────────────────
    protected String formatVipExpireDate(long vipExpireTime) {
        // A non-positive value gives an empty string. Otherwise the date is formatted with dots as
        // separators.
        if (vipExpireTime <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(vipExpireTime));
    }

    // ── 经验进度百分比 ──────────────────────────────────────────────────────
    public int calculateExpPercent(long currentExp, long levelUpExp, long maxExp) {
        // An empty or inverted range returns 100, which also prevents dividing by zero. For
        // example, current 150, levelUp 100 and max 300 give 50 * 100 / 200 = 25. Results below 0
        // or above 100 are clamped.
        if (maxExp <= levelUpExp) return 100;
        return (int) Math.max(0, Math.min(100,
                (currentExp - levelUpExp) * 100 / (maxExp - levelUpExp)));
    }

    // ── 系统会话判定 ───────────────────────────────────────────────────────────
    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // An ID matches if it has the "sys_" prefix or is exactly the fixed literal.
        return conversationId.startsWith("sys_")
                || "10001".equals(conversationId);
    }

    // ── 昵称自动省略 ───────────────────────────────────────────────────────────
    private String ellipsizeNickname(String nickname, int limit) {
        if (nickname == null) return "";
        // A non-positive limit turns truncation off. A truncated result is limit + 3 chars long.
        if (limit <= 0 || nickname.length() <= limit) return nickname;
        return nickname.substring(0, limit) + "...";
    }

    // ── 私信会话时间格式化 ───────────────────────────────────────────────────
    public static String formatConversationTime(long timestamp) {
        // A future timestamp gives a negative difference and therefore "just now". For example, 90
        // minutes ago gives "1 h ago". A day or older falls back to month, day and time.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    // ── 点赞数乐观更新 ───────────────────────────────────────────────────────
    protected int computeLikeCountAfterToggle(int count, boolean liked) {
        // Un-liking never drops the count below 0. Liking always adds one.
        return liked ? count + 1 : Math.max(0, count - 1);
    }

    // ── 昵称合法校验 ─────────────────────────────────────────────────────────
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is measured after trimming, so surrounding spaces neither count nor fail the
        // character check that follows.
        if (trimmed.length() < 1 || trimmed.length() > 12) return false;
        // 仅支持英文字母、数字、下划线
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    // ── 会话列表最后一条消息内容摘要（最多 23 字） ────────────────────────────
    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces so the digest stays on one line. The cut is at 23 chars plus
        // "...".
        String digest = content.replace("\n", " ").trim();
        int maxLen = 23;
        if (digest.length() > maxLen) return digest.substring(0, maxLen) + "...";
        return digest;
    }

    // ── 礼物数量解析（非法输入按 0 处理） ────────────────────────────────────────
    private int parseGiftCount(String text) {
        // Null, blank and non-numeric text give 0. Surrounding whitespace is trimmed before
        // parsing, so " 12 " gives 12. Negative numbers parse as negatives.
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ── 未读数文案（超过 99 显示 99+） ───────────────────────────────────────────
    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    // ── 会话唯一键（两个用户 ID 按字典序拼接） ───────────────────────────────────
    private String buildConversationKey(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) return "";
        // The same key comes back whatever the argument order. Ordering is by String.compareTo,
        // which compares chars, so "9" sorts after "10" and the key is "10-9". Equal IDs give
        // "a-a".
        return userIdA.compareTo(userIdB) < 0
                ? userIdA + "-" + userIdB
                : userIdB + "-" + userIdA;
    }

    // ── 消息撤回时限（发送后 5 分钟内） ──────────────────────────────────────────
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // The window here is 300000 ms, and the limit is inclusive.
        return System.currentTimeMillis() - sendTime <= 300000L;
    }

    // ── 动态内容校验（无文字时需带图片，文字最多 300 字） ─────────────────────────
    public boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        // This variant allows up to 300 chars of trimmed text. Empty text still needs at least one
        // image.
        return text.length() <= 300;
    }

    // ── 动态发布时间（跨年显示完整日期，当天显示时分） ───────────────────────────
    public String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timestamp);
        // Any difference in calendar year gives a full date. This includes a post from the
        // previous year's last day, which never reaches the "yesterday" branch.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // Because both dates share a year at this point, DAY_OF_YEAR differences are plain day
        // counts. A future date in the same year gives a negative difference and falls through to
        // month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }
}
