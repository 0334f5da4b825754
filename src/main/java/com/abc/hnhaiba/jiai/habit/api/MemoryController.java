/*
 * Stateless helpers for conversation lists, profiles and gifting: they shorten message previews,
 * turn timestamps into relative labels, format prices and counts, and check nicknames, codes,
 * greeting limits and balances. No method keeps state or calls another. The time-based ones read
 * the system clock on each call, so the same input can give a different result later.
 */
package com.abc.hnhaiba.jiai.habit.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryController {
    public static String getLastMessageDigest(String lastMsg) {
        if (lastMsg == null) return "";
        String clean = lastMsg.replace("\n", " ").trim();
        // Newlines become spaces so the digest stays on one line; it is cut at 26 characters and
        // "..." is added.
        return clean.length() > 26 ? clean.substring(0, 26) + "..." : clean;
    }

    private int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up to whole days: 1 ms left gives 1, exactly 86400000 gives 1, and 86400001 gives
        // 2; an expired or past time gives 0.
        return (int) ((diff + 86400000 - 1) / 86400000);
    }

    public String formatPriceText(long priceCents) {
        // Converts cents to two decimals and drops a ".00" ending: 1990 gives "19.90" and 2000
        // gives "20".
        double yuan = priceCents / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) return text.substring(0, text.length() - 3);
        return text;
    }

    protected String formatConversationTime(long lastMsgTime) {
        long diff = System.currentTimeMillis() - lastMsgTime;
        // Each range rounds down; beyond a day it shows month/day and hour:minute in the default
        // time zone.
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(lastMsgTime));
    }

    private String getChatTimeLabel(long msgTime) {
        // Uses the same thresholds and format as formatConversationTime.
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(msgTime));
    }

    protected boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only while the expiry is ahead and at most one day away.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    protected boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String formatDisplayPhone(String phone) {
        // Strings shorter than 7 characters are returned unmasked; otherwise the first 3 and last
        // 4 characters stay visible.
        if (phone == null || phone.length() < 7) return phone;
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "****" + suffix;
    }

    private String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Same ordering rule, joined with "_".
        return uid1.compareTo(uid2) < 0
                ? uid1 + "_" + uid2 : uid2 + "_" + uid1;
    }

    private String trimMessagePreview(String message) {
        if (message == null) return "";
        String clean = message.replace("\n", " ").trim();
        // Cut at 24 characters.
        return clean.length() > 24 ? clean.substring(0, 24) + "..." : clean;
    }

    private static String formatLastActiveTime(long lastActiveTime) {
        // Elapsed time is rounded down to whole minutes: under 10 shows "Online", 90 shows "Active
        // 1 h ago", and 1440 or more shows "Offline".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public String formatWealthValue(long raw) {
        // Below 1000 the value prints whole and negatives become "0"; larger values use "k" or "m"
        // with one decimal.
        if (raw < 1000) return String.valueOf(Math.max(raw, 0L));
        if (raw < 1000000) return String.format(Locale.US, "%.1fk", raw / 1000.0);
        return String.format(Locale.US, "%.1fm", raw / 1000000.0);
    }

    private static String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels 3 and up append the number to "SVIP".
        return "SVIP" + level;
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Needs 2..16 trimmed characters of ASCII letters, digits or underscore; inner spaces fail
        // the pattern.
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Same rule as checkNicknameLegal but with a 12-character maximum.
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // An account counts as official if it has the "sys_" prefix or equals the one fixed id.
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    private static boolean canSendGreeting(long lastGreetingTime, int dailyGreetingCount) {
        // The daily count is checked first, so 20 or more refuses whatever the timing; otherwise
        // at least 10000 ms must have passed since the last greeting.
        if (dailyGreetingCount >= 20) return false;
        long interval = System.currentTimeMillis() - lastGreetingTime;
        return interval >= 10 * 1000;
    }

    public static String buildShareLink(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // Uses & when the URL already has a query; a missing code returns the URL unchanged.
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "code=" + inviteCode;
    }

    public boolean canAffordGift(long userBalance, int giftPrice, int giftCount) {
        // Casting to long before multiplying keeps large totals from overflowing int.
        long totalPrice = (long) giftPrice * giftCount;
        return userBalance >= totalPrice;
    }
}
