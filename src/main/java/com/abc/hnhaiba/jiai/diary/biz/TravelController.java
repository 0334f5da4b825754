/*
 * Stateless helpers for display text and small rules: abbreviated counts, body info, lenient
 * integer parsing, praise toggling, thumbnail URL parameters, age, level progress, the message
 * recall window, nickname truncation, symmetric conversation keys, unread badges, prices, gift
 * totals, content validity and call durations. The class has no fields. The time-based methods
 * read the clock and the default time zone on each call.
 */
package com.abc.hnhaiba.jiai.diary.biz;

public class TravelController {

    @SuppressWarnings("unused")
    private String formatLikeCount(int count) {
        // Zero or negative counts show nothing; 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    public static String buildBodyInfo(int height, int weight) {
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

    @SuppressWarnings("unused")
    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    @SuppressWarnings("unused")
    public String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    @SuppressWarnings("unused")
    protected int updatePraiseCount(int currentCount, boolean isPraised) {
        // Removing a praise never goes below zero, so 0 stays 0.
        if (isPraised) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    @SuppressWarnings("unused")
    private static String appendImageResizeParam(String url, int width) {
        // Null, empty or non-positive width returns url as is. "a.jpg" with 200 gives
        // "a.jpg?thumb=200", and "a.jpg?v=1" gives "a.jpg?v=1&thumb=200".
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + width;
    }

    @SuppressWarnings("unused")
    public int getAgeFromBirthday(long birthday) {
        // A non-positive birthday counts as unknown and gives age 0.
        if (birthday <= 0) {
            return 0;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Someone born in June and asked in March, 24 calendar years later, gets 24 here and 23
        // after the check below.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The year difference drops by one while today's month and day are before the birth
        // month and day, in the default time zone. A future birthday yields 0.
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    @SuppressWarnings("unused")
    public static int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        // An empty or inverted span counts as 100. Otherwise exp 150 between 100 and 300 gives 25,
        // clamped to 0..100.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long progress = (currentExp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    @SuppressWarnings("unused")
    private boolean canRecallMessage(long sendTime) {
        // An unset send time cannot be recalled; a future send time makes the difference negative,
        // so the check passes.
        if (sendTime <= 0) {
            return false;
        }
        // Messages can be recalled within five minutes of sending
        return System.currentTimeMillis() - sendTime <= 300000L;
    }

    @SuppressWarnings("unused")
    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or less disables truncation; "abcdef" at 4 gives "abcd...".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    @SuppressWarnings("unused")
    public static String buildConversationKey(String userId, String targetId) {
        if (userId == null || targetId == null) return "";
        // Ordering the ids makes the key the same from either side: ("b", "a") and ("a", "b") both
        // give "a-b".
        return userId.compareTo(targetId) < 0
                ? userId + "-" + targetId
                : targetId + "-" + userId;
    }

    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 collapse to "99+".
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    @SuppressWarnings("unused")
    protected String formatPriceText(long silver) {
        // silver is in hundredths: 1250 gives "12.50", and 1200 gives "12" once the ".00" is
        // dropped.
        double yuan = silver / 100.0;
        String text = String.format(java.util.Locale.US, "%.2f", yuan);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public long calculateGiftTotal(int giftPriceSilver, int count) {
        // Negative prices count as 0 and counts below 1 as 1. Widening to long first keeps 2 000
        // 000 000 × 3 from overflowing int.
        return (long) Math.max(giftPriceSilver, 0) * Math.max(count, 1);
    }

    @SuppressWarnings("unused")
    private static String formatCharmValue(long score) {
        // Negative scores show "0"; 2500 gives "2.5k" and 3 200 000 gives "3.2m".
        if (score < 1000) return String.valueOf(Math.max(score, 0));
        if (score < 1_000_000) return String.format(java.util.Locale.US, "%.1fk", score / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", score / 1_000_000.0);
    }

    public static boolean isMomentContentValid(String content, int imageCount) {
        // Blank text needs at least one image. Non-blank text must be at most 200 trimmed
        // characters, whatever the image count.
        String safeText = content == null ? "" : content.trim();
        if (safeText.isEmpty()) {
            return imageCount > 0;
        }
        return safeText.length() <= 200;
    }

    @SuppressWarnings("unused")
    public static String formatCallDuration(int seconds) {
        // 3725 gives "1:02:05" and 65 gives "01:05"; negative input shows as zero.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    @SuppressWarnings("unused")
    private String getAveragePerMonth(int total, int months) {
        // Non-positive months give "0" instead of Infinity or NaN; 10 over 4 gives "2.5".
        if (months <= 0) return "0";
        return String.format(java.util.Locale.US, "%.1f", total / (float) months);
    }

    @SuppressWarnings("unused")
    public static boolean isVipExpired(long expiredAt) {
        // A non-positive expiry counts as expired.
        return expiredAt <= 0 || expiredAt < System.currentTimeMillis();
    }

    @SuppressWarnings("unused")
    private static int calculateDiscountPrice(int originalPrice, int discount) {
        // Keeps the clamped 0..100 percent of the price, truncated: 199 at 85 gives 169.
        return originalPrice * Math.max(0, Math.min(100, discount)) / 100;
    }
}
