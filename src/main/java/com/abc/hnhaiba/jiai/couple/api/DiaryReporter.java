/*
 * Helpers that turn raw values (timestamps, counts, phone numbers, URLs, user ids) into display
 * text or yes/no checks for a chat and profile UI. The class has no fields, so the methods share
 * no state and can be called in any order. The only internal call is formatDisplayPhone passing
 * its input to maskPhoneNumber. Methods that judge recency read System.currentTimeMillis on every
 * call, so their results change with the wall clock.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.util.Locale;

public class DiaryReporter {
    /**
     * Returns true for the first message (a lastTime of 0 or less) or when the gap in either
     * direction exceeds 600000 ms (10 minutes); a gap of exactly 600000 ms gives false.
     */
    protected boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    /**
     * Keeps the first three and last four characters around "****", so "12345678901" becomes
     * "123****8901"; null and strings shorter than 7 characters come back unchanged.
     */
    private String maskPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * Below 1000 the value is truncated to whole metres, so 999.9 gives "999m"; from 1000 on it
     * prints kilometres to one decimal, with Locale.US forcing a dot separator, so 1540 gives
     * "1.5km".
     */
    private String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * Joins with "&" when the base already carries a "?", so existing query parameters are kept;
     * an empty base gives "" and an empty code returns the base unchanged.
     */
    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * Negative unit prices count as 0 and counts below 1 count as 1, so 500 with 0 gives 500;
     * widening to long before the multiply keeps large products from wrapping.
     */
    private static long getGiftCoinCost(int unitCoin, int giftCount) {
        return (long) Math.max(unitCoin, 0) * Math.max(giftCount, 1);
    }

    /**
     * Uses whole minutes since lastActiveTime, truncated: under 3 is "Online", under 60 shows
     * minutes, under 1440 shows whole hours (150 minutes gives "Active 2 h ago"), and anything
     * older is "Offline".
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diffMinutes < 3) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 60 * 24) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * A recall is allowed only when sendTime is positive and at most 120000 ms (2 minutes) have
     * passed, inclusive.
     */
    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    /**
     * Integer percentage of the way from prevLevelExp to nextLevelExp, clamped to 0–100: 150 exp
     * between 100 and 300 gives 50*100/200 = 25. An empty or inverted range reports 100.
     */
    public int calculateExpPercent(long currentExp, long prevLevelExp, long nextLevelExp) {
        if (nextLevelExp <= prevLevelExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100,
                ((currentExp - prevLevelExp) * 100) / (nextLevelExp - prevLevelExp)));
    }

    /**
     * Counts the ascending thresholds that the value reaches and stops at the first one it misses,
     * so the level runs from 0 to 5; 230 reaches 10, 97 and 229 and gives 3.
     */
    public static int resolveClosenessLevel(int closenessValue) {
        int[] closenessThresholds = {10, 97, 229, 520, 1314};
        int level = 0;
        for (int threshold : closenessThresholds) {
            if (closenessValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Levels 1 and 2 get fixed names, higher levels append the number (3 gives "SVIP3"), and a
     * level of 0 or less gives no badge.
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
     * Casting count to long makes price * count long arithmetic, so the product cannot wrap before
     * the comparison.
     */
    private boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= price * (long) count;
    }

    /**
     * Newlines become spaces before trimming; text longer than 22 characters is cut to its first
     * 22 plus "...", so the result is at most 25 characters.
     */
    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String cleanContent = content.replace("\n", " ").trim();
        return cleanContent.length() > 22 ? cleanContent.substring(0, 22) + "..." : cleanContent;
    }

    /**
     * Negative input counts as 0, and hours appear only when they are nonzero: 3725 gives
     * "1:02:05" and 125 gives "02:05".
     */
    public String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    public static boolean canLoadMore(int currentSize, int totalProfileCount) {
        // True only while the loaded size is below a positive total; a total of 0 or less always
        // gives false.
        return totalProfileCount > 0 && currentSize < totalProfileCount;
    }

    /**
     * Adds a width path parameter after "?" or "&", the same separator rule as buildShareLink;
     * null, empty or a non-positive width returns the URL as given.
     */
    protected String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String splitCharacter = url.contains("?") ? "&" : "?";
        return url + splitCharacter + "imageView2/2/w/" + width;
    }

    public String formatDisplayPhone(String rawPhone) {
        return maskPhoneNumber(rawPhone);
    }

    /**
     * Orders the two ids lexicographically before joining them, so both users get the same id
     * "a_b" whichever order they are passed in; either null gives "".
     */
    public static String getPrivateChatId(String uidA, String uidB) {
        if (uidA == null || uidB == null) {
            return "";
        }
        return uidA.compareTo(uidB) < 0 ? uidA + "_" + uidB : uidB + "_" + uidA;
    }

    /**
     * Gives 30 for a non-empty nickname, 20 each for a non-blank signature and avatar, and 5 per
     * photo for up to 6 photos, capped at 100; a nickname plus 2 photos gives 40.
     */
    private static int getInfoCompleteness(String nickname, String signature, String avatar, int photoCount) {
        int completeness = 0;
        if (nickname != null && !nickname.isEmpty()) {
            completeness += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            completeness += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            completeness += 20;
        }
        completeness += Math.min(photoCount, 6) * 5;
        return Math.min(completeness, 100);
    }

    /**
     * Trims the text and parses it as an int; null, blank or unparseable text gives 0, including
     * numbers outside int range, because parseInt throws NumberFormatException for those.
     */
    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    /**
     * Static form of the same 2-minute window as canRecallMessage.
     */
    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }
}
