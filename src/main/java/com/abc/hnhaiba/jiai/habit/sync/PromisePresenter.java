/*
 * Holds stateless helpers for chat pacing and timestamps, level progress, call billing, likes,
 * text trimming, links, money, topic tags, distances and post checks. No method reads or writes
 * fields, so each result depends only on its arguments and, for time-based checks, the system
 * clock in epoch milliseconds. Missing input usually collapses to an empty string, zero, false or
 * an empty array, so callers can show the result directly.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 各种格式化工具和解析助手。
 */
public class PromisePresenter {

    /**
     * 发消息节奏控制：10 秒内只能发 1 条，总共最多 5 条
     */
    private static boolean canSendGreeting(long lastSendTime, int totalSendCount) {
        // The total cap is checked first, so once 5 greetings were sent no amount of waiting
        // allows another.
        if (totalSendCount >= 5) return false;
        long now = System.currentTimeMillis();
        return (now - lastSendTime) >= 10_000;
    }

    // 消息间距超过 5 分钟则展示时间
    private static boolean needShowMessageTime(long lastTime, long currentTime) {
        // A missing previous time (0 or negative) always shows the time, as for the first message.
        if (lastTime <= 0) return true;
        // Math.abs makes out-of-order messages compare by gap size; a gap of exactly 5 minutes
        // does not show the time.
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    public static int getLevelProgress(long exp, long levelMinExp, long levelMaxExp) {
        // An empty or inverted level range reports full progress, which also avoids dividing by
        // zero.
        if (levelMaxExp <= levelMinExp) return 100;
        // Integer division truncates, e.g. exp 150 in a 100 to 300 range gives 50 * 100 / 200 =
        // 25; values outside the range are clamped to 0..100 next.
        long progress = (exp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    // 按分钟计费，不足一分钟按一分钟算
    public long getMinuteCharge(int durationSeconds, int perMinPrice) {
        if (perMinPrice <= 0 || durationSeconds <= 0) return 0;
        // e.g. 61 seconds at 10 per minute gives 2 * 10 = 20; the long cast keeps the product from
        // overflowing.
        int fullMinute = (durationSeconds + 59) / 60;
        return (long) perMinPrice * fullMinute;
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        // Whole minutes, truncated: under 3 is Online, under 60 shows minutes, under 1440 shows
        // hours, e.g. 200 minutes gives "Active 3 h ago"; a future time gives negative minutes and
        // shows Online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60_000;
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public static int computeLikeCountAfterToggle(int current, boolean praised) {
        if (praised) return current + 1;
        // Liking adds one with no upper cap; unliking never goes below zero.
        return Math.max(0, current - 1);
    }

    private static String buildConversationKey(String user1, String user2) {
        if (user1 == null || user2 == null) return "";
        // Lexicographic ordering gives both users the same key whichever is passed first.
        return user1.compareTo(user2) < 0 ? (user1 + "-" + user2) : (user2 + "-" + user1);
    }

    public static boolean isVoiceDurationValid(long durationMs) {
        // Inclusive bounds in milliseconds, so 1000 and 15000 both pass.
        return durationMs >= 1000 && durationMs <= 15_000;
    }

    private static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(0, seconds);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        // e.g. 65 gives "01:05" and 3661 gives "1:01:01".
        int sec = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec);
        }
        return String.format(Locale.US, "%02d:%02d", minute, sec);
    }

    private static String maskPhoneNumber(String phone) {
        // Null and strings under 7 characters come back unchanged; otherwise the first 3 and last
        // 4 characters frame four asterisks, so an 11-digit number hides its middle 4.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String getLastMessageDigest(String source) {
        if (source == null) return "";
        // Newlines become spaces before trimming; text over 22 characters is cut to 22 and
        // followed by "...".
        String cleaned = source.replace("\n", " ").trim();
        if (cleaned.length() > 22) {
            return cleaned.substring(0, 22) + "...";
        }
        return cleaned;
    }

    private String appendInviteCode(String link, String inviteCode) {
        if (link == null || link.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return link;
        // Uses & when the link already carries a query string; the code is appended as given,
        // without URL encoding.
        String connector = link.contains("?") ? "&" : "?";
        return link + connector + "inviteCode=" + inviteCode;
    }

    private static String formatCentToYuan(long cent) {
        // Divides by 100 with two decimals and drops a trailing .00, e.g. 1250 gives "12.50" and
        // 1200 gives "12".
        String amount = String.format(Locale.US, "%.2f", cent / 100.0);
        if (amount.endsWith(".00")) {
            return amount.substring(0, amount.length() - 3);
        }
        return amount;
    }

    public int getInfoCompleteness(String nickname, String birthday, String city, int selectedTagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (birthday != null && !birthday.trim().isEmpty()) score += 20;
        if (city != null && !city.trim().isEmpty()) score += 20;
        // Tags are capped at 6, so tags add at most 30 and the full score reaches 100 only with
        // all three fields and 6 tags.
        score += Math.min(selectedTagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 评论数格式化：1000~9999 显示 x.xk，≥1 万显示 x.xw。 */
    public static String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // e.g. 3600 gives "3.6k" and 36000 gives "3.6w"; zero or negative gives "0".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 从文本中提取 #topic 标签，无标签返回空数组。 */
    public static String[] extractTopicTags(String source) {
        if (source == null || source.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore form a tag, so "#hi there" yields "hi" and a
        // lone # yields nothing.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(source);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        // Tags keep their order of appearance, and repeated tags are kept.
        return tags.toArray(new String[0]);
    }

    private String getDistanceText(double distance) {
        if (distance < 0) return "";
        // Metres under 1000 are truncated to whole numbers, e.g. 850.7 gives "850m"; 1234 gives
        // "1.2km".
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    public static int getVipRemainDays(long vipExpireAt) {
        long diff = vipExpireAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up to whole days, so any positive remainder counts as at least one day.
        return (int) ((diff + 86400000 - 1) / 86400000L);
    }

    private static boolean isMomentContentValid(String text, int imageCount) {
        String safeText = text == null ? "" : text.trim();
        // Blank or whitespace-only text is allowed only with at least one image; with text, only
        // its trimmed length of at most 200 matters.
        if (safeText.isEmpty()) return imageCount > 0;
        return safeText.length() <= 200;
    }

    public static boolean isValidPhone(String phone) {
        // Full-string match: 11 digits beginning with 1 and then 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
