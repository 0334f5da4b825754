/*
 * Stateless helpers for call billing, VIP timing, content checks, chat previews and count and
 * duration formatting. There are no fields, so methods share no state and need no call order.
 * Time-based methods read the system clock on each call. Several methods differ from similar ones
 * elsewhere only in thresholds or output, such as the preview lengths and the system-id prefix, so
 * the exact values matter to callers.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceManager {
    public long getMinuteCharge(int callDuration, int perMinutePrice) {
        if (callDuration <= 0 || perMinutePrice <= 0) {
            return 0L;
        }
        // Any started minute is billed whole: 1 s gives 1 minute and 121 s gives 3.
        long callMinutes = (callDuration + 59) / 60;
        return callMinutes * perMinutePrice;
    }

    private static int calculateVipLeftDays(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        if (diff <= 0) {
            return 0;
        }
        long oneDayMillis = 24 * 60 * 60 * 1000;
        // Ceiling division, so 1 ms left counts as a whole day.
        return (int) ((diff + oneDayMillis - 1) / oneDayMillis);
    }

    protected String calculateMonthlyAverage(int total, int monthValue) {
        if (monthValue <= 0) {
            return "0";
        }
        // Multiplying by 1f forces float division: total 10 over 4 months gives "2.5". A month
        // value of zero or less returns "0".
        float avg = total * 1f / monthValue;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected boolean shouldShowRenewTip(long vipExpireTimestamp) {
        long diff = vipExpireTimestamp - System.currentTimeMillis();
        long threeDayMillis = 3L * 24 * 60 * 60 * 1000;
        // True only when expiry is still ahead and at most three days away, inclusive.
        return diff > 0 && diff <= threeDayMillis;
    }

    public static String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) {
            return "";
        }
        if (distanceMeter < 1000) {
            // Truncates to whole metres below 1 km, otherwise shows one decimal of km.
            return (int) distanceMeter + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000);
    }

    private static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // Empty or whitespace-only text needs at least one image. Non-empty text is limited to
            // 500 chars.
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    /**
     * The avatar weighs 30 here, so all fields plus six photos score 100.
     */
    private static int calculateProfileCompletion(String avatar, String nickname, String intro, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        // Photo counts above six add no more points.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // System ids here use the prefix "sys_" or the exact id "10000".
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // Entries older than a day show a full "yyyy-MM-dd" date instead of a time.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Newlines are replaced by spaces before the cut, and the digest keeps 20 chars plus
        // "...".
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() > 20) {
            return normalized.substring(0, 20) + "...";
        }
        return normalized;
    }

    public String formatVoiceDuration(int second) {
        // Negative input is treated as zero. Hours appear only when present: 3725 gives "1:02:05"
        // and 125 gives "02:05".
        int safeSecond = Math.max(second, 0);
        int hour = safeSecond / 3600;
        int minute = (safeSecond % 3600) / 60;
        int sec = safeSecond % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec);
        }
        return String.format(Locale.US, "%02d:%02d", minute, sec);
    }

    private long getGiftCoinCost(int giftPrice, int giftCount) {
        // A negative price is treated as 0, and a zero or negative count as one gift.
        return Math.max((long) giftPrice, 0) * Math.max(giftCount, 1);
    }

    private static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            // Null, blank or non-numeric text falls back to level 1. Surrounding spaces are
            // trimmed, so " 7 " gives 7, while "0" and negative numbers are returned as parsed.
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String formatCallDuration(int totalSecond) {
        // Uses the same layout as formatVoiceDuration: "H:MM:SS" from one hour on, "MM:SS" below.
        int safeSecond = Math.max(totalSecond, 0);
        int hour = safeSecond / 3600;
        int minute = (safeSecond % 3600) / 60;
        int second = safeSecond % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public String formatLikeCount(int likeCount) {
        // Zero or less gives "", so the count can be hidden. From 1000 on the value is scaled to
        // "k" or "w" with one decimal.
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    protected int getVipRemainDays(long vipExpireTimestamp) {
        long diff = vipExpireTimestamp - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long oneDayMillis = 24 * 60 * 60 * 1000;
        // Remaining time is rounded up to whole days.
        return (int) ((diff + oneDayMillis - 1) / oneDayMillis);
    }

    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        // Captures only the ASCII word characters after '#', stopping at the first other
        // character.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        // Keeps at most 16 chars after newline flattening, then adds "...".
        if (normalized.length() > 16) {
            return normalized.substring(0, 16) + "...";
        }
        return normalized;
    }

    public static int calculateGridColumns(int photoCount) {
        if (photoCount <= 1) {
            return 1;
        }
        // Exactly 2 or 4 photos use two columns. Zero or one uses one, and every other count uses
        // three.
        if (photoCount == 2 || photoCount == 4) {
            return 2;
        }
        return 3;
    }

    private static boolean isBalanceEnough(long currentCoin, int giftPrice, int giftCount) {
        // The long cast keeps the total cost from overflowing int before the comparison.
        return currentCoin >= ((long) giftPrice * giftCount);
    }
}
