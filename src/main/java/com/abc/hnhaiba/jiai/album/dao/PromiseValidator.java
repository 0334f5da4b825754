/*
 * Formats counters, large values, distances, message times and share links for display. It also
 * maps codes such as sex, VIP level, user level or a score to labels or levels. The class has no
 * fields and no method calls another; each works on its arguments, plus the clock for the
 * time-relative ones. Suffixed values switch at fixed thresholds and use Locale.US, so the decimal
 * mark is a dot.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseValidator {
    private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Any count above 999 shows as "999+".
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }
    protected String buildShareLink(String baseUrl, String userUuid) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (userUuid == null || userUuid.isEmpty()) {
            return baseUrl;
        }
        // Joins with "&" when the base already has a query string, otherwise with "?", then adds
        // code=. appendInviteCode below differs only in adding from= instead.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + userUuid;
    }
    private static String appendInviteCode(String baseUrl, String userUuid) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (userUuid == null || userUuid.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + userUuid;
    }
    protected String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            // 1500 gives "1.5k" and 25000 gives "2.5w".
            return String.format(Locale.US,"%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US,"%.1fw", likeCount / 10000f);
    }
    public static String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A future timestamp gives a negative difference, which also falls here and reads "just
        // now". 90 minutes gives "1 h ago"; past one day the local month, day and time show
        // without a year.
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 60 * 60_000L) {
            return (diff / 60_000L) + " min ago";
        }
        if (diff < 24 * 60 * 60_000L) {
            return (diff / (60 * 60_000L)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }
    protected boolean shouldShowRenewTip(long endTime) {
        long remaining = endTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return false;
        }
        // True only while the end is still ahead and at most three days away.
        return remaining <= 3L * 24 * 60 * 60_000L;
    }
    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("sys_") || "10001".equals(conversationId);
    }
    public static String resolveSexLabel(String sex) {
        // equalsIgnoreCase is called on the literal, so null is accepted. "m" gives "Male" and
        // null gives "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }
    private static int parseUserLevel(String userLevel) {
        if (userLevel == null || userLevel.trim().isEmpty()) {
            return 0;
        }
        try {
            // The trimmed text is parsed. Text that is not a number, or that overflows int, yields
            // 0, the same as empty input.
            return Integer.parseInt(userLevel.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    private static int getIntimacyLevel(int friendliness) {
        int[] thresholds = new int[]{10, 87, 277, 520, 1314};
        int level = 0;
        // Counts the thresholds reached in ascending order and stops at the first one missed. 300
        // passes 10, 87 and 277 but not 520, giving level 3; below 10 gives 0 and 1314 or more
        // gives 5.
        for (int threshold : thresholds) {
            if (friendliness < threshold) {
                break;
            }
            level++;
        }
        return level;
    }
    private static String formatDisplayPhone(String mobile) {
        // Null or fewer than seven characters comes back unchanged; otherwise the first three and
        // last four characters frame four stars.
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }
    public String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // Negative values show as "0".
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000L) {
            // 999,999 gives 999.999, which %.1f rounds to "1000.0k"; 1,234,567 gives "1.2m".
            return String.format(Locale.US,"%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US,"%.1fm", charmValue / 1000000.0);
    }
    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        // The cast truncates, so 999.9 shows "999m"; 2345 shows "2.3km".
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US,"%.1fkm", distanceMeters / 1000.0);
    }
    /**
     * Uses the same thresholds and suffixes as formatCharmValue.
     */
    public String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000L) {
            return String.format(Locale.US,"%.1fk", wealthValue / 1000.0);
        }
        return String.format(Locale.US,"%.1fm", wealthValue / 1000000.0);
    }
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        int count = 0;
        // Skips null or blank tags, trims the rest, joins them with " | " and stops after three
        // kept tags.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                result.append(" | ");
            }
            result.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return result.toString();
    }
    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels from 3 up append the number, so 4 gives "SVIP4".
        return "SVIP" + vipLevel;
    }
    public int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs clamp to 0, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
    private static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Partial minutes round up, so 61 seconds bills as 2 minutes.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }
    public static boolean canLoadMore(int loadedCount, int totalCount) {
        // A total of 0 or less means there is nothing more to load.
        return totalCount > 0 && loadedCount < totalCount;
    }
    public static boolean isBalanceEnough(long balance, int cost, int quantity) {
        // The long product avoids int overflow; an equal balance is enough.
        long total = (long) cost * quantity;
        return balance >= total;
    }
}
