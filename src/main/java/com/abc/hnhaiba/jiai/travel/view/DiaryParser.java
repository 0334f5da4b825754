/*
 * Helpers that parse user-entered numbers and build labels for badges, prices, chat times, phone
 * numbers, image URLs and profile details. No fields are kept, so each method works only from its
 * arguments and, for chat time labels, the current clock and default locale. Bad or missing input
 * returns 0, empty text or the input itself rather than throwing.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryParser {
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    protected int getNextPageOffset(int currentOffset, int loadedCount) {
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    /**
     * The price is floored at 0 and the count at 1, and the product is taken in long; price 50
     * with count 0 costs 50.
     */
    public static long getGiftCoinCost(int unitPrice, int count) {
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    /**
     * Blank or unparseable text gives 0, including digits beyond int range, for which parseInt
     * throws.
     */
    public static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 24 ? clean.substring(0, 24) + "..." : clean;
    }

    /**
     * Null or fewer than seven characters comes back unchanged. Otherwise the first three and last
     * four characters frame "****", so "abcdefg" gives "abc****defg".
     */
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    public static boolean hasMoreData(int totalCount, int totalPages) {
        return totalPages > 0 && totalCount >= totalPages;
    }

    /**
     * A future send time gives a negative diff and reads "just now". Up to an hour shows whole
     * minutes, up to a day whole hours (90 minutes gives "1 h ago"), and older messages show
     * month, day and time.
     */
    public static String getChatTimeLabel(long sendTime) {
        long diff = System.currentTimeMillis() - sendTime;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(sendTime));
    }

    /**
     * Two decimals with a dot, dropping a trailing ".00": 1234 gives "12.34", 500 gives "5", 550
     * gives "5.50".
     */
    protected String formatCentToYuan(long amountCent) {
        String value = String.format(Locale.US, "%.2f", amountCent / 100.0);
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    /**
     * A day before the month's bound steps back one month before the lookup. March 5 gives index
     * 2, Pisces, and March 25 gives 3, Aries. December 25 wraps 12 to 0, Capricorn, and a month
     * outside 1..12 gives empty text.
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] daysInMonth = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        if (day < daysInMonth[month - 1]) month = month - 1;
        return constellations[month % 12];
    }

    /**
     * Two and four images use two columns, so four make a 2x2 grid; one or none uses one, and
     * other counts use three.
     */
    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public int getVipPackagePrice(int price, int discount) {
        int val = Math.max(0, Math.min(100, discount));
        return price * val / 100;
    }

    /**
     * Counts thresholds reached in order and stops at the first miss, so 300 gives 3 and the top
     * level is 5.
     */
    public static int getIntimacyLevel(int intimacy) {
        int level = 0;
        int[] thresholds = {10, 65, 285, 520, 1314};
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Joins with "&" when the URL already has a query string, else "?"; null, empty or a
     * non-positive size returns the URL untouched.
     */
    private static String buildThumbnailUrl(String originUrl, int size) {
        if (originUrl == null || originUrl.isEmpty() || size <= 0) return originUrl;
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "x-oss-process=image/resize,w_" + size;
    }

    /**
     * A part that is not positive is left out, and " | " appears only between two parts: 170 and 0
     * gives "170cm".
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private static boolean isSystemConversation(String targetUserId) {
        if (targetUserId == null || targetUserId.isEmpty()) return false;
        return targetUserId.startsWith("official_") || "8888".equals(targetUserId);
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private String formatHeightWeight(int height, int weight) {
        StringBuilder heightAndWeight = new StringBuilder();
        if (height > 0) {
            heightAndWeight.append(height).append("cm");
        }
        if (weight > 0) {
            if (heightAndWeight.length() > 0) heightAndWeight.append(" | ");
            heightAndWeight.append(weight).append("kg");
        }
        return heightAndWeight.toString();
    }

    /**
     * Negative input counts as zero and hours show only when present: 65 gives "01:05", 3725 gives
     * "1:02:05".
     */
    private String formatVoiceDuration(int totalSeconds) {
        int seconds = Math.max(totalSeconds, 0);
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }
}
