/*
 * Stateless helpers that turn raw profile, chat, billing and paging values into display text or
 * yes/no answers. No fields are shared, so each method reads only its arguments and, in the
 * time-based ones, the current system clock. The methods do not call one another and can be used
 * in any order. Number formatting uses Locale.US, so decimal output does not change with the
 * device locale.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.util.Locale;

public class AnniversaryReporter {
    public boolean checkPostContent(String content, int mediaCount) {
        String value = (content == null) ? "" : content.trim();
        // Null or whitespace-only text passes only when at least one media item is attached;
        // otherwise the trimmed text may be at most 300 characters, so "  hi  " passes and 301
        // letters fail.
        if (value.isEmpty()) return mediaCount > 0;
        return value.length() <= 300;
    }

    public long getMinuteCharge(int durationSec, int pricePerMin) {
        if (durationSec <= 0 || pricePerMin <= 0) return 0L;
        // Adding 59 before dividing rounds any partial minute up: 61 s gives (61+59)/60 = 2
        // minutes, while 60 s gives 1. The long divisor makes the product below a long.
        long minutes = (durationSec + 59) / 60L;
        return minutes * pricePerMin;
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Whole minutes since last activity, truncated. A timestamp in the future gives a negative
        // value and lands in "Online". For example, 90 minutes gives "Active 1 h ago", and 1440
        // minutes or more gives "Offline".
        long min = diff / 60000L;
        if (min < 5) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        if (min < 24 * 60) return "Active " + (min / 60) + " h ago";
        return "Offline";
    }

    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            // Values below 1000 are truncated, not rounded, so 999.9 becomes "999m"; from 1000 on
            // it shows kilometres with one decimal, so 1234 becomes "1.2km".
            return (int) meters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", meters / 1000);
        }
    }

    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only after a height, so weight alone gives "60kg", both give
            // "170cm, 60kg", and both non-positive give "".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private String buildNotificationContent(String messageContent) {
        if (messageContent == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line; text longer
        // than 17 characters keeps its first 17 plus "...".
        String content = messageContent.replace("\n", " ").trim();
        return content.length() > 17 ? content.substring(0, 17) + "..." : content;
    }

    public boolean isSystemConversation(String peerId) {
        if (peerId == null || peerId.isEmpty()) return false;
        // Case-sensitive match on the "sys_" prefix or the exact id "8888".
        return peerId.startsWith("sys_") || "8888".equals(peerId);
    }

    public String formatPriceText(long coins) {
        // Divides by 100 for two decimals, then strips a trailing ".00": 1500 gives "15" and 1550
        // gives "15.50".
        String value = String.format(Locale.US, "%.2f", coins / 100.0);
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    public static String formatDisplayPhone(String phone) {
        // Null and strings shorter than 7 are returned unchanged; otherwise the first 3 and last 4
        // characters are kept with exactly four asterisks between, so "1234567890" gives
        // "123****7890".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 1000 to 9999 is divided by 1000 with suffix "k" (1500 gives "1.5k"), and 10000 and up is
        // divided by 10000 with suffix "w" (25000 gives "2.5w"). Rounding can show 9999 as
        // "10.0k".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private static boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // True only when expiry is strictly after now and at most 72 hours ahead; a past expiry
        // gives false.
        return diff > 0L && diff <= 72L * 60 * 60 * 1000L;
    }

    public static int calculateProfileCompletion(String nickname, String avatarUrl, String signature, int photoCount) {
        int score = 0;
        // Nickname adds 30, a non-blank avatar 20, a non-blank signature 20, and each photo 5 up
        // to six photos (30), so the full score is 100. A nickname plus 2 photos scores 40.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private String limitNicknameLength(String name, int maxLength) {
        if (name == null) return "";
        // A maxLength of zero or less disables truncation. Otherwise a longer name keeps its first
        // maxLength characters plus "...", so the result is maxLength + 3 long.
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "...";
        }
        return name;
    }

    private static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] zodiacs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // boundaries[month-1] is the first day of the later sign in that month. Earlier days keep
        // index month-1 and later days take index month, with 12 wrapping to Capricorn: March 21
        // gives 3 (Aries), and December 22 gives 12 % 12 = 0 (Capricorn).
        int index = (day < boundaries[month - 1]) ? month - 1 : month;
        return zodiacs[index % 12];
    }

    public String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public static String buildThumbnailUrl(String originUrl, int width) {
        // Null or empty URLs and non-positive widths return originUrl unchanged.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        // "&" is chosen when a query string already exists, so "a.jpg?x=1" with width 200 gives
        // "a.jpg?x=1&thumb=200".
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "thumb=" + width;
    }

    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static boolean canLoadMore(int loadedCount, int totalCount) {
        // A total of zero or less always means no more data, even when loadedCount is lower.
        return totalCount > 0 && loadedCount < totalCount;
    }
}
