/*
 * Text parsing, validation and display helpers for chat and profile data: hashtag extraction,
 * conversation keys, paging offsets, expiry and recall checks, and number labels. The class holds
 * no fields, so every method depends only on its arguments and, for the time checks, the current
 * clock. Bad input is clamped or defaulted rather than rejected with an exception.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryValidator {
    /** 提取话题标签 */
    public String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each '#' followed by ASCII letters, digits or underscores yields the word after the '#',
        // in order, with duplicates kept. So "#a #b_1 x" gives ["a", "b_1"].
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative values clamp to zero before adding, so (20, 10) gives 30 and (-5, 10) gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected boolean isMemberExpired(long expireTime) {
        // A zero or negative expiry counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /** 官方账号识别 */
    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Official ids here are those with the "sys_" prefix or exactly this literal.
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        // The recall window here is two minutes, inclusive.
        return elapsed <= 2 * 60 * 1000;
    }

    /** 构造会话key */
    private static String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Ordering by String.compareTo makes both argument orders give the same key, so ("b", "a")
        // gives "a:b". Equal ids give "a:a".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + ":" + uid2;
        } else {
            return uid2 + ":" + uid1;
        }
    }

    /** 未读数显示 */
    private String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /** 最近活动时间 */
    private String formatLastActiveTime(long lastActiveTime) {
        // Minutes are floored. Under 5 is "Online", under an hour shows minutes, under a day shows
        // whole hours, and anything later is "Offline".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // Null or blank tags are skipped. Up to four tags are joined with " | ".
                if (count > 0) sb.append(" | ");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    protected boolean isValidNickname(String nick) {
        if (nick == null) return false;
        String trim = nick.trim();
        // The minimum trimmed length here is 1, unlike 2 in MemoryReporter.
        if (trim.length() < 1 || trim.length() > 20) return false;
        return trim.matches("[A-Za-z0-9_]+");
    }

    /** 通话时长格式化 */
    private String formatCallDuration(int seconds) {
        // 3725 seconds gives "1:02:05", 125 gives "02:05", and negative input gives "00:00".
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0)
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    public static int parseSafeInt(String text) {
        // A null, blank or unparsable value gives 1.
        if (text == null || text.trim().isEmpty()) return 1;
        try { return Integer.parseInt(text.trim()); }
        catch (NumberFormatException e) { return 1; }
    }

    private static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /** 点赞数显示 */
    protected String getPraiseText(int count) {
        // 1500 gives "1.5k" and 25000 gives "2.5w". Zero or less gives "0".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100, and the integer division truncates: (199, 50) gives
        // 99.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * percent / 100;
    }

    private static int parseUserLevel(String levelStr) {
        // A null, blank or unparsable value gives level 1.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** 魅力值 */
    public static String formatCharmValue(long charm) {
        // Negative values show "0". The "k" suffix is used below one million and "m" from there
        // on.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    /** 送虚拟金币礼物 */
    private static long getGiftCoinCost(int price, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1, so (50, 0) gives 50. The
        // product is computed in long.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    protected boolean isBalanceEnough(long balance, int price, int count) {
        // The cast to long keeps price times count from wrapping at the int range.
        return balance >= (long) price * count;
    }
}
