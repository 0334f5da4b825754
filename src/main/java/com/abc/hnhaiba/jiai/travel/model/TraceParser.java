/*
 * Standalone display and rule helpers with no fields: gift totals, discounts, distances, share
 * links, relative post times, recall windows, paging, chat keys and media checks. Some pairs have
 * identical bodies under different names: the distance texts, the share links, the next-offset
 * methods, the conversation keys and the nickname cut. Time-based methods read the current clock
 * and the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceParser {

    protected long calculateGiftTotal(int giftCount, int unitPrice) {
        // Casting to long before multiplying keeps large counts from overflowing int. Negative
        // counts give 0 and unit prices below 1 count as 1, so (3, 0) gives 3.
        return (long) Math.max(giftCount, 0) * Math.max(unitPrice, 1);
    }

    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected int calculateDiscountPrice(int originPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    public static String formatDistance(double distance) {
        if (distance < 0) return "";
        // Below a kilometre the metres are truncated, so 999.9 gives "999m". From 1000 up, one
        // decimal is rounded, so 1234 gives "1.2km". A negative distance shows nothing.
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    private String getDistanceText(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    public static String buildShareLink(String baseLink, String myUid) {
        if (baseLink == null || baseLink.isEmpty()) return "";
        if (myUid == null || myUid.isEmpty()) return baseLink;
        // The id goes in as a "code" parameter, unlike the "from" parameter in TraceManager.
        // appendInviteCode below builds the same string.
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "code=" + myUid;
    }

    public static String appendInviteCode(String baseLink, String inviteCode) {
        if (baseLink == null || baseLink.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseLink;
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "code=" + inviteCode;
    }

    private String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private String getPostTimeText(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timeMillis);
        // The year is compared first, so a post from the last day of the previous year shows the
        // full date, not "yesterday". Within the year, the day-of-year difference picks the time
        // for today, "yesterday" for one day, and month-day for anything else, future days
        // included.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0)
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        if (diffDay == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // The window is two minutes inclusive, shorter than the five minutes in
        // TraceManager.isMessageRecallable.
        return diff <= 2 * 60 * 1000;
    }

    protected int parseUserLevel(String codeStr) {
        if (codeStr == null || codeStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(codeStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public int getNextPageOffset(int currentOffset, int pageSize) {
        // Adds the page size to the current offset, so (40, 20) gives 60. TraceManager's method of
        // the same name multiplies a page index instead.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static boolean canLoadMore(int currentCount, int pageSize) {
        // Only a full page means more may follow. A page size of 0 or less never loads more.
        return pageSize > 0 && currentCount >= pageSize;
    }

    // Orders the two ids so both users get the same key.
    private static String getPrivateChatId(String userA, String userB) {
        // A null id gives an empty key. Ordering uses String.compareTo, so ("9", "10") gives
        // "10_9", and equal ids give "a_a".
        if (userA == null || userB == null) return "";
        return userA.compareTo(userB) < 0
                ? userA + "_" + userB
                : userB + "_" + userA;
    }

    /**
     * Gives the same key as getPrivateChatId for the same pair.
     */
    protected String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        return userA.compareTo(userB) < 0
                ? userA + "_" + userB
                : userB + "_" + userA;
    }

    private String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        return maxLen > 0 && nickname.length() > maxLen
                ? nickname.substring(0, maxLen) + "..."
                : nickname;
    }

    private boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive: 2000 ms passes and 60001 ms fails.
        return durationMs >= 2000 && durationMs <= 60000;
    }

    public int calculateGridColumns(int imageCount) {
        // Two or four images get two columns, so four form a two-by-two grid. Three, or five and
        // more, get three columns, and zero or one gets one.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected boolean isBalanceEnough(long balance, int amount, int count) {
        // Multiplies in long, so amount times count can't overflow int before the comparison.
        return balance >= (long) amount * count;
    }
}
