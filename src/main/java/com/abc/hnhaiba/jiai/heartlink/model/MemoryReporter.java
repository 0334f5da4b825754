/*
 * Helpers for gift costs, call and voice lengths, moment posts, VIP days left, phone masking,
 * paging, online status and tag text. Methods read only their arguments, except that
 * calculateVipLeftDays and getOnlineStatusText also read the current clock. No state is shared.
 * Inputs such as negative seconds, prices and offsets are clamped so results stay non-negative.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.util.Locale;

public class MemoryReporter {

    /**
     * Widens the price to long before multiplying, so a large total cannot wrap around.
     */
    private static boolean canAffordGift(long balance, int totalPrice, int count) {
        return balance >= (long) totalPrice * count;
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1, so a price of 30 with count 0
     * costs 30.
     */
    protected long getGiftCoinCost(int coinPrice, int count) {
        return (long) Math.max(coinPrice, 0) * Math.max(count, 1);
    }

    /**
     * 59 gives "00:59" and 3,600 gives "1:00:00"; negative seconds count as zero.
     */
    public static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds)
                : String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
    }

    /**
     * Blank or null text is allowed only with at least one image. Non-blank text must be at most
     * 200 characters after trimming, whatever the image count.
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 200;
    }

    /**
     * Accepts 1 to 60 seconds inclusive, measured in milliseconds.
     */
    public static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1_000 && durationMs <= 60_000;
    }

    /**
     * Zero or negative counts print "0"; larger counts are scaled with k and w suffixes, so
     * 123,456 gives "12.3w".
     */
    protected String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1_000) {
            return String.valueOf(count);
        }
        if (count < 10_000) {
            return String.format(Locale.US, "%.1fk", count / 1_000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    public String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds)
                : String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
    }

    /**
     * Uses ceiling division by one day: 1 ms left counts as 1 day, exactly 86,400,000 ms counts as
     * 1, and one more ms counts as 2. Expired or current times give 0.
     */
    public int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Null, blank or non-numeric levels give 0 instead of throwing; surrounding spaces are trimmed
     * first, so " 7 " gives 7.
     */
    private static int parseUserLevel(String level) {
        if (level == null || level.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Zero or negative counts give an empty string; anything above 999 shows "999+".
     */
    public String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 999 ? "999+" : String.valueOf(count);
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 999 ? "999+" : String.valueOf(count);
    }

    /**
     * Treats the "sys_" prefix or the exact id "10001" as system.
     */
    private boolean isSystemConversation(String userId) {
        return userId != null && !userId.isEmpty() && (
                userId.startsWith("sys_") || "10001".equals(userId));
    }

    /**
     * Counts thresholds reached in order, stopping at the first miss; 80 passes 10 and 79, which
     * gives 2.
     */
    private int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 79, 248, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1_000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1_000.0);
    }

    /**
     * Keeps the first three and last four characters around "****", so "13812345678" becomes
     * "138****5678". Null values and strings shorter than seven characters come back unchanged.
     */
    public String maskPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * Negative inputs are clamped to 0, so offset -5 with page size 20 gives 20.
     */
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Minutes are floored. Under 10 minutes reads "Online", under an hour shows minutes, and under
     * a day shows whole hours (150 minutes gives "Active 2 h ago"); anything longer reads
     * "Offline". A future lastOnlineTime gives a negative diff and reads "Online".
     */
    public static String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / 60_000;
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Chooses "&" when the URL already contains "?", so an existing query is extended instead of a
     * second "?" being added. A null or empty URL, or a width of zero or less, returns the URL
     * untouched.
     */
    protected String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + width;
    }

    /**
     * Non-blank tags are trimmed and joined with " / ", stopping after the third. Blank entries
     * are skipped and don't count, so {"a", " ", "b", "c", "d"} gives "a / b / c".
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * A count of 1 or less gives 1, exactly 2 or 4 gives 2, and every other count gives 3.
     */
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
