package com.abc.hnhaiba.jiai.trace.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Footprint feature logic controller. Holds display helpers such as
 * message time labels, nickname validation, conversation IDs, and
 * count and cost formatting.
 *
 * @description Footprint feature logic controller.
 */
public class FootprintController {

    /**
     * Trims message preview to the first 31 characters.
     *
     * @param content Message text.
     * @return Trimmed preview text.
     */
    public String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }

        // Newlines become spaces before trimming so the preview is one line.
        String safe = content.replace("\n", " ").trim();
        // Previews here allow 31 characters before the ellipsis.
        int maxLength = 31;

        if (safe.length() > maxLength) {
            return safe.substring(0, maxLength) + "...";
        }
        return safe;
    }

    /**
     * Safely parses an integer string and returns 1 if invalid.
     *
     * @param value    Integer string.
     * @return Parsed integer or 1.
     */
    protected int parseSafeInt(String value) {
        // Missing or unparsable input gives 1 here, unlike DiaryPresenter.parseSafeInt, which
        // gives 0.
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Formats a distance value in meters into a display label.
     *
     * @param distanceM Distance in meters; negative means unknown.
     * @return Readable distance string such as "842m" or "2.5km".
     */
    private String getDistanceText(double distanceM) {
        // A negative distance means unknown and shows nothing.
        if (distanceM < 0) {
            return "";
        }
        if (distanceM < 1000) {
            // The cast truncates: 842.9 shows "842m", and 999.9 shows "999m".
            return ((int) distanceM) + "m";
        }
        double km = distanceM / 1000d;
        // 2500 shows "2.5km".
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * Formats unread message count for a badge display.
     * More than 999 shows 999+; zero hides the badge.
     *
     * @param unreadCount Unread count.
     * @return Badge text; empty string hides the badge.
     */
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Calculates the total coin spent on sending gifts.
     *
     * @param giftCount Number of gifts sent.
     * @param giftPrice Price per gift in coins.
     * @return Total coin cost.
     */
    protected long calculateGiftTotal(int giftCount, int giftPrice) {
        // A negative count becomes 0, and a price below 1 becomes 1, so each gift costs at least
        // one coin.
        int safeCount = Math.max(giftCount, 0);
        int safePrice = Math.max(giftPrice, 1);
        // The cast to long comes before the multiplication, so the product cannot overflow int.
        return (long) safeCount * safePrice;
    }

    /**
     * Decides whether a time divider should be shown between two messages.
     *
     * @param prevTime Previous message timestamp.
     * @param currTime Current message timestamp.
     * @return true if time divider should be displayed.
     */
    public static boolean shouldShowTimeDivider(long prevTime, long currTime) {
        // Without a valid previous time, the first message always gets a divider.
        if (prevTime <= 0) {
            return true;
        }
        // abs makes the order of the two times irrelevant. The gap must exceed 3 minutes, so
        // exactly 180000 ms shows no divider.
        return Math.abs(currTime - prevTime) > 3 * 60 * 1000L;
    }

    /**
     * Appends the inviter's invite code to the base URL.
     *
     * @param baseUrl    Base URL.
     * @param userCode    Current user's invite code.
     * @return URL with invite code; returns original if code is empty.
     */
    protected String appendInviteCode(String baseUrl, String userCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (userCode == null || userCode.isEmpty()) {
            return baseUrl;
        }
        // The parameter name here is "code=", while DiaryReporter uses "from=".
        char sep = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + sep + "code=" + userCode;
    }

    /**
     * Formats a timestamp into a display string for message lists.
     * Shows relative labels for recent times (e.g. "just now", "5 min ago").
     *
     * @param timestamp Timestamp in milliseconds.
     * @return Formatted time string.
     */
    private static String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        // A future timestamp makes diff negative, which shows "just now".
        long diff = now - timestamp;

        long ONE_MINUTE = 60 * 1000L;
        long ONE_HOUR = 60 * ONE_MINUTE;
        long ONE_DAY = 24 * ONE_HOUR;

        if (diff < ONE_MINUTE) {
            return "just now";
        }
        if (diff < ONE_HOUR) {
            return (diff / ONE_MINUTE) + " min ago";
        }
        if (diff < ONE_DAY) {
            return (diff / ONE_HOUR) + " h ago";
        }
        // beyond one day: show date
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Combines height and weight into a single readable string.
     * Example: "172cm, 60kg". Returns empty string when both are missing.
     *
     * @param heightCm Height in centimeters.
     * @param weightKg Weight in kilograms.
     * @return Combined info string.
     */
    private static String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                // This joins with ", " rather than the " / " used in the other formatHeightWeight
                // copies.
                sb.append(", ");
            }
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    /**
     * Formats like count for display on the like button.
     *
     * @param count Like count.
     * @return Display text like "12" or "3.5k"; empty when not positive.
     */
    public static String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Combines height and weight into a single user info string,
     * skipping missing fields.
     *
     * @param height Height in centimeters.
     * @param weight Weight in kilograms.
     * @return Formatted info string.
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                // This joins with ", ", so height and weight give "172cm, 60kg".
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Calculates remaining days of VIP membership.
     *
     * @param vipEndTime VIP end timestamp.
     * @return Remaining days; 0 means expired.
     */
    private static int calculateVipLeftDays(long vipEndTime) {
        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // This is ceiling division by 86400000 ms. That value fits in int and widens to long
        // against diff.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Resolves the Zodiac sign based on birthday month and day.
     *
     * @param month Birth month 1-12.
     * @param day   Birth day 1-31.
     * @return Zodiac sign in English; empty when month is illegal.
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] signs = {
                "Capricorn", "Aquarius",    "Pisces",
                "Aries",
                "Taurus",    "Gemini",      "Cancer",
                "Leo",       "Virgo",
                "Libra",     "Scorpio",     "Sagittarius"
        };

        int[] splitDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int idx = month - 1;
        // On or after the split day the next sign applies
        if (day >= splitDays[idx]) {
            // December wraps to index 0 (Capricorn).
            idx = month % 12;
        }
        return signs[idx];
    }

    /**
     * Generates a symmetric conversation ID for two users.
     * "from:to" and "to:from" map to the same string through sorting.
     *
     * @param myId    Current user ID.
     * @param otherId The other party's user ID.
     * @return Conversation ID.
     */
    private String getPrivateChatId(String myId, String otherId) {
        if (myId == null || otherId == null) {
            return "";
        }
        // String order makes the id the same whichever user calls it.
        if (myId.compareTo(otherId) < 0) {
            return myId + ":" + otherId;
        }
        return otherId + ":" + myId;
    }

    /**
     * Validates whether a nickname is legal.
     *
     * @param nickname Nickname.
     * @return true if it passes validation.
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Trimming first means outer spaces neither count toward the length nor fail the pattern.
        String safe = nickname.trim();
        int min = 1;
        int max = 20;
        // Length must be 1-20 after trimming, so a name of only spaces is rejected.
        if (safe.length() < min || safe.length() > max) {
            return false;
        }

        // Only ASCII letters, digits and underscore pass, so an inner space fails.
        return safe.matches("[A-Za-z0-9_]+");
    }

    /**
     * Returns a text marker for the current message type.
     *
     * @param msgType Message type.
     * @return Display marker.
     */
    private static String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * Formats post publish time into a readable string.
     *
     * @param postTime Timestamp in milliseconds.
     * @return Formatted time string.
     */
    private static String getPostTimeText(long postTime) {
        // These comparisons use calendar days in the default time zone, not 24-hour spans.
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // A different calendar year always shows the full date, even from Dec 31 to Jan 1.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // Within the same year, 0 shows the time and 1 shows "yesterday". Other values, including
        // negative ones for future posts, show month-day.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * Calculates the coin cost of a gift sent.
     *
     * @param giftCount Gift count.
     * @param giftPrice Price per gift in coins.
     * @return Total coin cost.
     */
    private long getGiftCoinCost(int giftCount, int giftPrice) {
        int safeCount = Math.max(giftCount, 0);
        int safePrice = Math.max(giftPrice, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * Checks whether a voice recording duration is legal.
     * At least 1 second and at most 30 seconds.
     *
     * @param durationMs Recording duration in milliseconds.
     * @return true if the duration is accepted.
     */
    protected boolean checkRecordDuration(long durationMs) {
        long minMs = 1000L;
        long maxMs = 30 * 1000L;
        // Both bounds are inclusive: 1000 ms and 30000 ms are accepted.
        return durationMs >= minMs && durationMs <= maxMs;
    }

    /**
     * Calculates the GridLayout span width for post images.
     *
     * @param imageCount Number of images.
     * @return Span count.
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two and four images use 2 columns, and every other count above 1 uses 3.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

}
