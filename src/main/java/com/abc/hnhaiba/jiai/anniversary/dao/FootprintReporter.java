/*
 * Stateless helpers that adjust like counts, compute coin, price and call costs, and format
 * counts, money, times and profile text for display. No method reads or writes a field, so each
 * result depends only on the arguments, plus the system clock and default locale or time zone for
 * the time-based methods. Numeric text is formatted with Locale.US, so decimals always use a dot.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintReporter {
    /**
     * Adds one when the next state is liked; otherwise subtracts one but floors at zero, so
     * unliking from 0 stays 0.
     */
    public int updatePraiseCount(int previousCount, boolean nextLiked) {
        if (nextLiked) {
            return previousCount + 1;
        }
        return Math.max(0, previousCount - 1);
    }

    /**
     * Uses the same floor-at-zero rule, e.g. (5, true) gives 6 and (0, false) gives 0.
     */
    public int computeLikeCountAfterToggle(int likeCount, boolean liked) {
        if (liked) {
            return likeCount + 1;
        }
        return Math.max(0, likeCount - 1);
    }

    /**
     * Returns the URL unchanged when it is null or empty, or when the width is not positive.
     * Otherwise it appends a resize width parameter, using '&' if a query string already exists:
     * "a.jpg?v=2" with 300 becomes "a.jpg?v=2&x-oss-process=image/resize,w_300".
     */
    private String appendImageResizeParam(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        char separator = imageUrl.contains("?") ? '&' : '?';
        return imageUrl + separator + "x-oss-process=image/resize,w_" + targetWidth;
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1, so price 50 with count 0 costs
     * 50. The cast to long before multiplying keeps a large product from overflowing int.
     */
    private static long getGiftCoinCost(int giftCoinPrice, int giftCount) {
        return (long) Math.max(giftCoinPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * Values below 1000 are shown exactly. From 1000 to 9999 the value is shown in thousands with
     * one decimal and "k" (1500 gives "1.5k"), and from 10000 up in ten-thousands with "w" (25000
     * gives "2.5w"). Zero or a negative value gives "0".
     */
    protected String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * Clamps the rate to 0..100 and then takes an integer percentage, truncating: 199 at 85 gives
     * 16915 / 100 = 169.
     */
    public int getVipPackagePrice(int originalPrice, int discountRate) {
        return originalPrice * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    /**
     * The months guard avoids a division by zero; 10 over 3 months gives "3.3".
     */
    public String getAveragePerMonth(int totalValue, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", totalValue / (float) months);
    }

    /**
     * Accepts 1 to 30 seconds inclusive.
     */
    private boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 30000;
    }

    /**
     * Gives the share of the way from the current threshold to the next, clamped to 0..100; a
     * value of 150 between 100 and 200 gives 50.
     */
    private static int getLevelProgress(long currentValue, long currentThreshold, long nextThreshold) {
        if (nextThreshold <= currentThreshold) return 100; // 满级
        return (int) Math.max(0, Math.min(100, (currentValue - currentThreshold) * 100 / (nextThreshold - currentThreshold)));
    }

    /**
     * Trims before parsing, so " 3 " gives 3. Null, blank or non-numeric text falls back to 1,
     * while negative numbers pass through unchanged.
     */
    public static int parseGiftCount(String count) {
        if (count == null || count.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Bills every started minute, because adding 59 before dividing rounds up: 61 seconds at 10
     * per minute costs 2 × 10 = 20.
     */
    public long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0L;
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    /**
     * True only when the expiry is in the future and at most seven days away; a time already past
     * gives false.
     */
    public boolean needShowVipDialog(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        return left > 0 && left <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Formats with two decimals and drops a ".00" tail, so 1250 gives "12.50" and 1200 gives "12".
     */
    protected String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    // 按字典序拼接，双方得到相同的会话 ID
    private static String getPrivateChatId(String selfId, String targetId) {
        // If either id is null the result is an empty string; the ordering comes from
        // String.compareTo, so "B" sorts before "a".
        if (selfId == null || targetId == null) return "";
        return selfId.compareTo(targetId) < 0 ? selfId + "_" + targetId : targetId + "_" + selfId;
    }

    /**
     * Skips a non-positive height or weight and inserts ", " only when both are present: (170, 0)
     * gives "170cm" and (170, 60) gives "170cm, 60kg".
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            if (info.length() > 0) info.append(", ");
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    /**
     * Negative inputs count as zero, so the offset never moves backward.
     */
    public int calculateNextOffset(int currentOffset, int loadedSize) {
        return Math.max(currentOffset, 0) + Math.max(loadedSize, 0);
    }

    /**
     * Gives relative labels under a minute, under an hour and under a day (90 minutes ago gives "1
     * h ago"), then month-day and time. A future timestamp has a negative difference and gives
     * "just now".
     */
    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 60 * 60_000) return (diff / 60_000) + " min ago";
        if (diff < 24 * 60 * 60_000) return (diff / (60 * 60_000)) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * days holds the day each month's later sign starts. An earlier day keeps index month-1, and
     * any other day moves to month: for month 3, day 21, days[2] is 21, so the index is 3,
     * "Aries". For month 12, day 22, the index is 12, which % 12 wraps to "Capricorn".
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        int index = (day < days[month - 1]) ? month - 1 : month;
        return names[index % 12];
    }

    /**
     * No previous time (0 or negative) always shows a divider; otherwise a divider appears when
     * the gap in either direction exceeds three minutes.
     */
    protected boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 3 * 60 * 1000L;
    }

    /**
     * Cuts the name to maxChars and adds "..." only when maxChars is positive and the name is
     * longer; a null name gives "".
     */
    protected String ellipsizeNickname(String nickname, int maxChars) {
        if (nickname == null) return "";
        return maxChars > 0 && nickname.length() > maxChars
                ? nickname.substring(0, maxChars) + "..."
                : nickname;
    }
}
