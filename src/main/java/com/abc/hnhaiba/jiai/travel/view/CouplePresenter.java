/*
 * Display formatters and small rule checks for profiles, chats, membership and posts, each
 * computed from its arguments and, for time labels, the current clock. No fields are kept, so
 * every method can be called alone in any order. Counts and sizes become short labels with unit
 * suffixes. Time values become relative labels or dates in the default locale, and validity checks
 * compare values against fixed limits.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CouplePresenter {

    private static String formatLikeCount(int count) {
        // Unlike the badge formatters, zero or less shows "0" instead of empty text; 12345 gives
        // 1.2w.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String getDistanceText(double distance) {
        if (distance < 0) return "";
        // Values under 1000 are truncated to whole metres, and larger ones become one-decimal km.
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    public static String buildBodyInfo(int height, int weight) {
        // A non-positive height or weight is left out, and the separator appears only when both
        // are present: (170, 60) gives "170cm / 60kg", (0, 60) gives "60kg", and both zero gives
        // empty text.
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected String formatHeightWeight(int height, int weight) {
        // Builds the same text as buildBodyInfo from the same rules.
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public String getMemberExpireText(long expireTime) {
        // A non-positive expiry gives empty text; otherwise the date uses the dotted yyyy.MM.dd
        // pattern in the default time zone.
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    public String getChatTimeLabel(long msgTime) {
        // A message timestamped in the future makes diff negative, so it reads "just now".
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 60 * 1000) return "just now";
        // Whole minutes come from integer division, so 90 seconds gives "1 min ago".
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min ago";
        // The day limit, 86,400,000 ms, still fits in int, so the literal does not overflow; a
        // message a day old or more shows its date.
        if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(msgTime));
    }

    public String buildNotificationContent(String text) {
        if (text == null) return "";
        // Newlines become spaces before trimming, and text longer than 28 characters is cut to 28
        // plus "...", so exactly 28 characters stay whole.
        String singleLine = text.replace("\n", " ").trim();
        return singleLine.length() > 28 ? singleLine.substring(0, 28) + "..." : singleLine;
    }

    private String formatUnreadCount(int count) {
        // Empty text for zero or less hides the badge, and counts above 99 show as "99+".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Whole minutes since last activity: under 3 reads Online, under 60 reads minutes, under
        // 1440 reads hours, and longer reads Offline.
        long mins = diff / 60000;
        if (mins < 3) return "Online";
        if (mins < 60) return "Active " + mins + " min ago";
        if (mins < 1440) return "Active " + (mins / 60) + " h ago";
        return "Offline";
    }

    // A partial remaining day counts as a full day.
    public static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds up: 1 ms left gives 1 day, exactly
        // 86400000 ms gives 1, and 86400001 ms gives 2.
        return (int) ((diff + 86400000 - 1) / 86400000);
    }

    protected int calculateExpPercent(long exp, long levelExp, long nextExp) {
        // An empty or reversed range reports 100 and so avoids dividing by zero.
        if (nextExp <= levelExp) return 100;
        long cur = exp - levelExp;
        long total = nextExp - levelExp;
        // Progress is clamped to 0..100; for example, exp 150 in the range 100 to 300 gives 50 *
        // 100 / 200 = 25.
        return (int) Math.max(0, Math.min(100, cur * 100 / total));
    }

    public static int computeLikeCountAfterToggle(int current, boolean liked) {
        // A like adds one, and removing a like floors the count at zero.
        if (liked) return current + 1;
        return Math.max(0, current - 1);
    }

    public int updatePraiseCount(int current, boolean praised) {
        // Uses the same rule as computeLikeCountAfterToggle.
        if (praised) return current + 1;
        return Math.max(0, current - 1);
    }

    // Thresholds are ascending, so the level is the number of thresholds reached.
    public static int resolveClosenessLevel(int infoPoint) {
        // These thresholds differ from CoupleParser's at the second and third steps, so 100 points
        // gives level 2 here.
        int level = 0;
        int[] thresholds = {10, 99, 285, 520, 1314};
        for (int t : thresholds) {
            if (infoPoint >= t) level++;
        }
        return level;
    }

    public static String buildConversationKey(String userIdA, String userIdB) {
        // The underscore-joined key does not depend on argument order; a null id gives empty text.
        if (userIdA == null || userIdB == null) return "";
        if (userIdA.compareTo(userIdB) < 0) return userIdA + "_" + userIdB;
        return userIdB + "_" + userIdA;
    }

    // days[m] is the day of month m + 1 on which the next sign begins.
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Index month - 1 is the sign the month starts in; on or after the change day it moves to
        // the next sign, so January 25 gives Aquarius and December 25 gives index 12, which % 12
        // wraps to Capricorn.
        int idx = month - 1;
        if (day >= days[idx]) idx = month;
        return signs[idx % 12];
    }

    private static boolean canAffordGift(long userCoin, int priceCoin, int count) {
        // The long cast keeps the price times count from wrapping before the comparison.
        return userCoin >= (long) priceCoin * count;
    }

    private boolean canLoadMore(int lastPageCount, int pageSize) {
        // A full last page means more may follow; a page size of zero or less never loads more.
        return pageSize > 0 && lastPageCount >= pageSize;
    }

    private static boolean checkPostContent(String text, int imageCount) {
        // Null text is treated as empty.
        String trimmed = text == null ? "" : text.trim();
        // Text-free posts are valid only with at least one image; otherwise the trimmed text may
        // be up to 500 characters.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 500;
    }

    public boolean isVoiceDurationValid(long durationMs) {
        // Accepts 1 to 30 seconds, both bounds inclusive.
        return durationMs >= 1000 && durationMs <= 30 * 1000;
    }
}
