/*
 * Builds display text for presence, counts, VIP badges, masked phone numbers and message previews,
 * and adds query parameters to URLs. It also applies limits for greetings, nicknames and balances.
 * The class keeps no state; time-based methods compare against System.currentTimeMillis() at call
 * time.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.util.Locale;

public class CoupleController {
    /**
     * Buckets minutes since last activity: under 10 is "Online", under 60 shows minutes, and under
     * 24 hours shows whole hours, so 150 minutes gives "Active 2 h ago". Anything older is
     * "Offline". A future time gives a negative difference and so shows "Online".
     */
    private String formatLastActiveTime(long lastActiveTime) {
        long diffMinute = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diffMinute < 10) {
            return "Online";
        }
        if (diffMinute < 60) {
            return "Active " + diffMinute + " min ago";
        }
        if (diffMinute < 24 * 60) {
            return "Active " + (diffMinute / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Uses "&" if the URL already has a "?", otherwise starts the query with "?". The code is
     * appended as given. An empty code returns the URL unchanged, and a null or empty URL gives
     * "".
     */
    public static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "inviteCode=" + inviteCode;
    }

    /**
     * Uses the same k and w scaling as the other count formatters, with "" for zero or less.
     */
    protected String formatVisitorCount(int validVisit) {
        if (validVisit <= 0) {
            return "";
        }
        if (validVisit < 1000) {
            return String.valueOf(validVisit);
        }
        if (validVisit < 10000) {
            return String.format(Locale.US, "%.1fk", validVisit / 1000f);
        }
        return String.format(Locale.US, "%.1fw", validVisit / 10000f);
    }

    /**
     * Returns how many thresholds in a row the value reaches, from 0 to 5; 100 gives 2.
     */
    protected int resolveClosenessLevel(int contributionValue) {
        int[] thresholds = {10, 82, 253, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length && contributionValue >= thresholds[i]; i++) {
            level = i + 1;
        }
        return level;
    }

    /**
     * A null or empty URL, or a non-positive size, returns the input as is, null included.
     * Otherwise it adds thumb=size as a query parameter.
     */
    private String buildThumbnailUrl(String avatarUrl, int size) {
        if (avatarUrl == null || avatarUrl.isEmpty() || size <= 0) {
            return avatarUrl;
        }
        return avatarUrl + (avatarUrl.contains("?") ? "&" : "?") + "thumb=" + size;
    }

    public String formatFansCount(int count) {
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
     * True only when expiry lies within the next 24 hours.
     */
    private static  boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 24L * 60 * 60 * 1000;
    }

    /**
     * A non-positive maxLen keeps the full name; otherwise the name becomes its first maxLen
     * characters plus "...".
     */
    private static  String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * A non-positive expiry counts as expired.
     */
    public static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Clamps the percent to 0-100 and returns that percent of the price, rounded down, so 99 at 50
     * gives 49.
     */
    public static int calculateDiscountPrice(int price, int discount) {
        int normalizedDiscount = Math.max(0, Math.min(100, discount));
        return price * normalizedDiscount / 100;
    }

    /**
     * Requires a trimmed length of 2 to 12, using only ASCII letters, digits and underscores.
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        if (value.length() < 2 || value.length() > 12) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Gives 30 for a nickname, 20 each for avatar and bio, and 5 per photo up to six, capped at
     * 100. All fields filled with six photos reach exactly 100.
     */
    private static int calculateProfileCompletion(String nickname, String avatarUrl, String bio, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Replaces newlines with spaces and limits the preview to 26 characters plus "...".
     */
    protected String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() > 26) {
            return normalized.substring(0, 26) + "...";
        }
        return normalized;
    }

    /**
     * Level 1 is "VIP" and level 2 is "SVIP"; higher levels append the number, so 3 gives "SVIP3".
     */
    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * After 20 greetings this stays false regardless of time. Below that, at least 30 seconds must
     * have passed since the last greeting.
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L;
    }

    /**
     * Counts how many thresholds in a row the value reaches, 0 to 5, using this method's own
     * thresholds.
     */
    public int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 75, 251, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level = i + 1;
        }
        return level;
    }

    /**
     * Keeps the first three and last four characters with "****" between, so "12345678901" gives
     * "123****8901". Null, or anything shorter than 7 characters, is returned unchanged.
     */
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Returns empty for zero or less and caps the text at "99+".
     */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Computes the total as long before comparing so the product cannot overflow int.
     */
    private boolean isBalanceEnough(long balance, int giftCount, int giftPrice) {
        long total = (long) giftCount * giftPrice;
        return balance >= total;
    }

    public boolean canAffordGift(long balance, int giftCount, int giftPrice) {
        return balance >= (long) giftCount * giftPrice;
    }
}
