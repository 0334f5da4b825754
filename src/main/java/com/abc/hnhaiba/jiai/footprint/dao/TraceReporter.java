/*
 * Stateless helpers for chat, VIP, pricing and paging decisions, several of which read the system
 * clock for relative times and rate limits. The methods share no state and do not call each other,
 * and their threshold tables and time windows are local literals.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceReporter {

    private static String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * Recall is allowed up to five minutes after sendTime, inclusive. Non-positive send times are
     * refused, and a future send time also passes because the difference is negative.
     */
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        long currentTime = System.currentTimeMillis();
        return currentTime - sendTime <= 5 * 60 * 1000L;
    }

    /**
     * 1 maps to "VIP" and 2 to "SVIP". Higher levels append the number, so 4 gives "SVIP4", and
     * non-positive levels give "".
     */
    private static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * Same clamped percentage as the parser's calculateExpPercent: a non-increasing range gives
     * 100, and other results stay within 0..100.
     */
    protected int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        long progress = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * The prefix sys_ or the fixed id "10001" marks a system conversation.
     */
    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("sys_") || "10001".equals(conversationId);
    }

    /**
     * Buckets by time elapsed until now. Under a minute gives "just now", and under an hour gives
     * whole minutes, so 150000 ms is "2 min ago". Under a day gives whole hours, and anything
     * older gives month-day and time. A future message time makes diff negative, so it reads "just
     * now".
     */
    protected String getChatTimeLabel(long messageTime) {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - messageTime;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    /**
     * Counts the thresholds reached in 10, 90, 273, 520, 1314, so a score of 520 reaches four and
     * gives 4.
     */
    public int resolveClosenessLevel(int score) {
        int[] levels = new int[]{10, 90, 273, 520, 1314};
        int result = 0;
        for (int level : levels) {
            if (score < level) break;
            result++;
        }
        return result;
    }

    private static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0L;
        long minutes = (durationSeconds + 59) / 60;
        return minutes * (long) pricePerMinute;
    }

    /**
     * Same scan with the table 10, 56, 255, 520, 1314, so 55 gives 1.
     */
    public int getIntimacyLevel(int intimacy) {
        int[] levelValues = new int[]{10, 56, 255, 520, 1314};
        int level = 0;
        for (int value : levelValues) {
            if (intimacy < value) break;
            level++;
        }
        return level;
    }

    /**
     * Adds a thumb size parameter after & or ?. Null, empty or non-positive input returns
     * avatarUrl unchanged.
     */
    public String buildThumbnailUrl(String avatarUrl, int size) {
        if (avatarUrl == null || avatarUrl.isEmpty() || size <= 0) return avatarUrl;
        String separator = avatarUrl.contains("?") ? "&" : "?";
        return avatarUrl + separator + "thumb=" + size;
    }

    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Converts cents to a two-decimal string and drops an all-zero fraction: 1999 gives "19.99",
     * 2000 gives "20", and 2050 stays "20.50".
     */
    private String formatPriceText(long priceCent) {
        String price = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    /**
     * Under 1000 metres the value is truncated to whole metres, so 999.9 gives "999m". Otherwise
     * it is shown as kilometres with one decimal, so 1534 gives "1.5km".
     */
    private String getDistanceText(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000D);
    }

    /**
     * Rounds partial minutes up before multiplying by the per-minute price, and returns 0 for
     * non-positive input.
     */
    protected long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0L;
        long minutes = (durationSeconds + 59) / 60;
        return minutes * (long) pricePerMinute;
    }

    /**
     * Allows at most ten greetings, at least ten seconds apart. A lastGreetingTime of 0 makes the
     * elapsed time huge, so only the count limit applies.
     */
    private static boolean canSendGreeting(long lastGreetingTime, int sendCount) {
        if (sendCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetingTime >= 10 * 1000L;
    }

    /**
     * A divider shows for the first message or for a gap over five minutes in either direction.
     */
    private boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 5 * 60 * 1000L;
    }

    /**
     * Blank or unparseable text yields level 0. Surrounding whitespace is trimmed before parsing.
     */
    public static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The long cast before multiplying keeps the gift total from wrapping in int arithmetic.
     */
    protected boolean canAffordGift(long bonusBalance, int giftCount, int giftPrice) {
        return bonusBalance >= (long) giftCount * giftPrice;
    }

    /**
     * A full page means more data may follow and a short page ends paging. A non-positive page
     * size never loads more.
     */
    protected boolean canLoadMore(int responseCount, int pageSize) {
        if (pageSize <= 0) return false;
        return responseCount >= pageSize;
    }

    protected boolean isBalanceEnough(long balanceCent, int amountCent, int minAmountCent) {
        return balanceCent >= (long) amountCent * minAmountCent;
    }
}
