/*
 * Stateless formatting and checking helpers for profiles, VIP status, messages and counters,
 * grouped in one class. Several methods read System.currentTimeMillis, so their results depend on
 * the moment of the call. The calendar-based ones also use the JVM default time zone and locale.
 * No method keeps state or calls another, so the order of calls does not matter.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryReporter {

    /** VIP标识 */
    private String resolveVipBadge(int vipLevel) {
        // Level 1 is "VIP", level 2 is "SVIP", and higher levels append the number, so level 3
        // gives "SVIP3". Zero or less gives no badge.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private static boolean isValidNickname(String name) {
        if (name == null) return false;
        String trim = name.trim();
        // The length is checked after trimming and must be 2 to 20. matches needs the whole string
        // to be ASCII letters, digits or underscores.
        if (trim.length() < 2 || trim.length() > 20) return false;
        return trim.matches("[A-Za-z0-9_]+");
    }

    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and the rest are trimmed. At most four tags are
            // joined with ", ", so {"a", " ", "b"} gives "a, b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(", ");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    public static int getVipRemainDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds up, so any partial day counts as a full
        // day: 1 ms left gives 1. An expiry that has passed gives 0.
        return (int) ((remain + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public static String getPraiseText(int count) {
        // Unlike the same-named method in MemoryPresenter, zero or less returns an empty string
        // here rather than "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private int parseSafeInt(String text) {
        // A null, blank or unparsable value gives 1.
        if (text == null || text.trim().isEmpty()) return 1;
        try { return Integer.parseInt(text.trim()); }
        catch (NumberFormatException e) { return 1; }
    }

    /** 魅力值 */
    private String formatCharmValue(long charm) {
        // Negative values show "0". 1500 gives "1.5k" and 2,500,000 gives "2.5m", using double
        // division.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    /** 消息撤回时限判断 */
    public static boolean canRecallMessage(long sendTime) {
        // A zero or negative send time is treated as unknown, so the message cannot be recalled.
        // Otherwise the window is three minutes, inclusive.
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 3 * 60 * 1000;
    }

    /** 消息时间 */
    public static String formatMessageTime(long time) {
        long now = System.currentTimeMillis();
        // The gap is floored into buckets: under a minute, whole minutes, whole hours, and from
        // one day on a date and time. For example, 90 minutes gives "1 h ago".
        long deltaMs = now - time;
        if (deltaMs < 60 * 1000)               return "just now";
        if (deltaMs < 60 * 60 * 1000)          return (deltaMs / (60 * 1000)) + " min ago";
        if (deltaMs < 24 * 60 * 60 * 1000)    return (deltaMs / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /** 点赞/收藏 */
    public int updatePraiseCount(int current, boolean toAdd) {
        // A decrement never goes below zero.
        return toAdd ? (current + 1) : Math.max(0, current - 1);
    }

    protected int getVipPackagePrice(int originalPrice, int discountPercent) {
        // Same rule as calculateDiscountPrice: the percent is clamped to 0..100 and the result is
        // truncated.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * percent / 100;
    }

    public String formatWealthValue(long wealth) {
        if (wealth < 1000L)
            return String.valueOf(Math.max(wealth, 0L));
        if (wealth < 1000000L)
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    /** 送虚拟金币礼物 */
    public boolean canAffordGift(long balance, int price, int count) {
        // The cast makes the multiplication run in long, so a large price times count does not
        // wrap at the int range.
        return balance >= (long) price * count;
    }

    protected int parseUserLevel(String levelStr) {
        // Unlike parseSafeInt, a bad or missing value here gives 0, not 1.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try { return Integer.parseInt(levelStr.trim()); }
        catch (NumberFormatException e) { return 0; }
    }

    /** 资料完整度 */
    public static int getInfoCompleteness(String nickname, String avatar, String bio, int tagCount) {
        int score = 0;
        // The weights are nickname 30 (non-empty, not trimmed), avatar 20, bio 20, and 5 per tag
        // for up to six tags. A nickname with three tags gives 45. The total is capped at 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 最近活动时间 */
    public String formatLastActiveTime(long lastActiveTime) {
        // Minutes are floored. Under five counts as online, so 130 minutes gives "Active 2 h ago",
        // and a day or more gives "Offline".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // The prefix "system_" or the exact literal marks an official id. Compare MemoryValidator,
        // which uses "sys_".
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    protected String getPostTimeText(long postTime) {
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        Calendar todayCal = Calendar.getInstance();
        // A post from another calendar year shows the full date. Within the same year, the
        // day-of-year difference decides: 0 shows the time, 1 shows "yesterday", and anything else
        // shows month and day.
        if (todayCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int diffDay = todayCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    public static String trimMessagePreview(String message) {
        if (message == null) return "";
        message = message.replace("\n", " ").trim();
        // The preview keeps 22 characters before adding "...".
        return message.length() > 22 ? message.substring(0, 22) + "..." : message;
    }

    private static String buildNotificationContent(String msg) {
        if (msg == null) return "";
        msg = msg.replace("\n", " ").trim();
        // Same shape as trimMessagePreview, but the cut is at 17 characters.
        return msg.length() > 17 ? (msg.substring(0, 17) + "...") : msg;
    }
}
