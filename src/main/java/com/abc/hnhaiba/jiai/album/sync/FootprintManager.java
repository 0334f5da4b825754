/*
 * Stateless display and validation helpers that turn counts, timestamps and durations into short
 * labels and check phone numbers, cooldowns, balances and voice lengths. No method calls another
 * and the class holds no fields, so calls can come in any order and share nothing. The cooldown,
 * status, chat-time and recall checks read System.currentTimeMillis on every call, so their
 * results depend on when they run.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintManager {

    /**
     * 根据未读数量计算 Badge 展示文字。
     */
    private String getUnreadBadgeText(int unreadCount) {
        // Zero or negative gives an empty string, so no badge text shows; larger counts collapse
        // to "99+", e.g. 150 → "99+", 42 → "42".
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * Under 1000 shows plain digits; 1000–9999 becomes thousands with one decimal and a k suffix,
     * e.g. 1234 → "1.2k"; 10000 and up becomes units of ten thousand with w, e.g. 25000 → "2.5w".
     * Locale.US keeps the decimal point a dot, and zero or negative yields an empty string.
     */
    public static String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    public boolean isValidPhone(String mobile) {
        // matches anchors both ends, so the whole string must be exactly 11 digits: a 1, then a
        // digit from 3 to 9, then nine more; null returns false instead of throwing.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public String appendInviteCode(String url, String code) {
        // A null or empty URL gives an empty string, while a missing code leaves the URL
        // unchanged.
        if (url == null || url.isEmpty()) return "";
        if (code == null || code.isEmpty()) return url;
        // Uses & when a query string already exists: "a?x=1" with code "7" → "a?x=1&from=7", but
        // "a" → "a?from=7".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "from=" + code;
    }

    private static boolean canSendGreeting(long lastSendTime, int todayCount) {
        // 最多 5 次，间隔 10 秒
        if (todayCount >= 5) return false;
        // Reached only under the daily cap, so the cap wins even after the wait; a future
        // lastSendTime makes the gap negative and returns false.
        long now = System.currentTimeMillis();
        return now - lastSendTime >= 10 * 1000L;
    }

    public static int calculateExpPercent(long nowExp, long startExp, long endExp) {
        // An empty or inverted range counts as complete, which also keeps the next line from
        // dividing by zero.
        if (endExp <= startExp) return 100;
        // Integer division truncates: now 150, start 100, end 300 gives 50 * 100 / 200 = 25;
        // results outside the range are clamped to 0..100 next.
        long percent = (nowExp - startExp) * 100L / (endExp - startExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public static String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Whole minutes, truncated: 200 minutes → "Active 3 h ago"; a future timestamp gives a
        // negative count and reports Online.
        long minutes = diff / 60000L;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A non-positive maxLen disables truncation; otherwise the first maxLen chars plus "..."
        // are kept, so ("abcdef", 4) → "abcd...", three chars longer than maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    public static int parseSafeInt(String value) {
        // Null, blank, non-numeric or out-of-int-range input falls back to 1; whitespace is
        // trimmed first, so " 7 " → 7.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String formatLikeCount(int likeCount) {
        // Same thresholds and suffixes as formatFansCount, e.g. 980 → "980", 5600 → "5.6k".
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * 拼接非空标签，最多取 4 个。
     */
    private static String buildUserTagText(String[] tagList) {
        if (tagList == null || tagList.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tagList) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Blanks are skipped before counting and the separator goes before every kept tag but
            // the first, so {" a", null, "b"} → "a, b".
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // 最多 10 次，间隔 60 秒
        if (todayGreetCount >= 10) return false;
        // Same shape as canSendGreeting: the daily cap is tested first, then the milliseconds
        // since lastGreetTime must reach the interval.
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 60 * 1000L;
    }

    public String formatCallDuration(int seconds) {
        // Negative input is treated as zero, giving "00:00".
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        // The hour field appears only when non-zero and is unpadded: 3725 → "1:02:05", 125 →
        // "02:05".
        if (hour > 0) {
return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    protected String getChatTimeLabel(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000L) return "just now";
        // Each branch truncates, so 119 s → "1 min ago" and 90 min → "1 h ago"; a future time has
        // a negative diff and lands in "just now".
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        // Anything a day or older shows a full date in the default locale and time zone, with a
        // fresh formatter built on each call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(messageTime));
    }

    /**
     * 发送 5 分钟内的消息可撤回。
     */
    private boolean canRecallMessage(long recallTime) {
        // Non-positive timestamps count as unset and never allow recall; the bound is inclusive,
        // so exactly 5 minutes still returns true.
        if (recallTime <= 0) return false;
        long now = System.currentTimeMillis();
        return now - recallTime <= 5 * 60 * 1000L;
    }

    private String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {
            "Capricorn", "Aquarius", "Pisces", "Aries",
            "Taurus", "Gemini", "Cancer", "Leo",
            "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // 早于当月分界日仍属上一星座
        int index = month - 1;
        // cutDay holds the first day of the later sign in each month: 25 March is on or after 21,
        // so index becomes 3, Aries; 10 March stays 2, Pisces. December from the 22nd gives 12,
        // wrapped by % 12 to Capricorn.
        if (day < cutDay[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        return constellations[index % 12];
    }

    private static boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // The price is widened to long before multiplying so the product can't overflow int, e.g.
        // 100000 × 50000 = 5,000,000,000.
        return balance >= (long) giftPrice * giftCount;
    }

    public static boolean isBalanceEnough(long balance, int giftPrice, int quantity) {
        // Same comparison as canAffordGift, widened to long for the same reason.
        return balance >= (long) giftPrice * quantity;
    }

    /**
     * Duration is in milliseconds and both bounds are inclusive, so exactly 2000 and 30000 pass.
     */
    protected boolean isVoiceDurationValid(long duration) {
        // 时长需在 2 到 30 秒之间
        return duration >= 2000 && duration <= 30000;
    }
}
