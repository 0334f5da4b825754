/*
 * Gathers independent helpers that shorten counts into "k", "w" or "m" forms, clamp progress to
 * 0..100, append an invite code to a URL, score profile completeness, validate nicknames and voice
 * lengths, and compare times with the current clock. There are no fields and no method calls
 * another. Results of the methods that read System.currentTimeMillis depend on when they are
 * called.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.util.Locale;

public class AnniversaryController {
    private static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Counts from 1000 to 9999 are shown in thousands with one decimal, so 1234 gives "1.2k".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // From 10000 up the unit is 10000 with a "w" suffix, so 12345 gives "1.2w". Zero and
        // negative counts give an empty string.
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // An empty text is only allowed when images are attached.
    public static boolean checkPostContent(String content, int imageCount) {
        // Null is treated as empty text, so it passes only with at least one image.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 140;
    }

    private static int getLevelProgress(long growthValue, long minValue, long maxValue) {
        if (maxValue <= minValue) return 100;
        // Growth 150 between 100 and 300 gives 25. Results are clamped to 0..100, and an empty or
        // reversed range reports 100.
        return (int) Math.max(0, Math.min(100, (growthValue - minValue) * 100 / (maxValue - minValue)));
    }

    private static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The separator depends on an existing '?': "a" with code x gives "a?code=x", and "a?b=1"
        // gives "a?b=1&code=x".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    private static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            // Blank, null, unparsable or out-of-range input yields 0.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    public String buildNotificationContent(String rawContent) {
        if (rawContent == null) return "";
        String trimmed = rawContent.replace("\n", " ").trim();
        // Newlines become spaces, and text past 21 characters is cut there with "..." added.
        if (trimmed.length() > 21) {
            return trimmed.substring(0, 21) + "...";
        }
        return trimmed;
    }

    protected String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // Values below 1000 are shown whole, and negatives show as "0".
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1_000_000) {
            // For example, 1500 gives "1.5k" and 2500000 gives "2.5m".
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1_000_000.0);
    }

    private String calculateMonthlyAverage(int total, int divisor) {
        if (divisor <= 0) return "0";
        // For example, 10 over 4 gives "2.5". A non-positive divisor returns "0".
        return String.format(Locale.US, "%.1f", (float) total / divisor);
    }

    private static int getInfoCompleteness(String nickname, String tags, String location, int avatarCount) {
        int progress = 0;
        // A nickname scores 30 even if it is only spaces, while tags and location score 20 each
        // only when non-blank after trimming.
        if (nickname != null && !nickname.isEmpty()) progress += 30;
        if (tags != null && !tags.trim().isEmpty()) progress += 20;
        if (location != null && !location.trim().isEmpty()) progress += 20;
        // Each avatar adds 5, up to 6 avatars. Nickname, location and 2 avatars give 30 + 20 + 10
        // = 60.
        progress += Math.min(avatarCount, 6) * 5;
        return Math.min(progress, 100);
    }

    private String resolveMessageDigest(int type) {
        // Types 1 to 5 map to labels, and other values give an empty string.
        switch (type) {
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

    public int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative offset or page size counts as 0.
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    // A started day counts as a full day.
    protected int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long dayMillis = 24 * 60 * 60 * 1000L;
        // Ceiling division: 1 ms left gives 1 day, exactly one day gives 1, and one day plus 1 ms
        // gives 2.
        return (int) ((diff + dayMillis - 1) / dayMillis);
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int length = trimmed.length();
        // Length is checked after trimming, so " ab_1 " is accepted as "ab_1".
        if (length < 1 || length > 12) return false;
        for (int i = 0; i < trimmed.length(); i++) {
            char c = trimmed.charAt(i);
            // Only ASCII letters, digits and '_' are allowed, so any space inside the name fails.
            if (!((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_')) {
                return false;
            }
        }
        return true;
    }

    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // The limit is 180 seconds inclusive. A send time in the future gives a negative
        // difference and is also allowed.
        return System.currentTimeMillis() - sendTime <= 180 * 1000L;
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        // Zero and negative counts give an empty string, and anything above 99 becomes "99+".
        return String.valueOf(count);
    }

    private int calculateExpPercent(long exp, long start, long end) {
        if (end <= start) return 100;
        // Clamped to 0..100, and an empty or reversed range returns 100.
        return (int) Math.max(0, Math.min(100, (exp - start) * 100 / (end - start)));
    }

    private static long getMinuteCharge(int billingSeconds, int coinPerMinute) {
        if (billingSeconds <= 0 || coinPerMinute <= 0) return 0;
        // Rounds up to whole minutes: 61 seconds at 5 per minute gives 10.
        int minutes = (billingSeconds + 59) / 60;
        return (long) minutes * coinPerMinute;
    }

    private long getGiftCoinCost(int giftCount, int unitPrice) {
        int safeCount = Math.max(giftCount, 0);
        // Negative counts become 0 and prices below 1 become 1, so 3 gifts at price 0 cost 3.
        int safePrice = Math.max(unitPrice, 1);
        return (long) safeCount * safePrice;
    }

    private static String formatPriceText(long priceFen) {
        // For example, 990 gives "9.90" and 1000 gives "10".
        String formatted = String.format(Locale.US, "%.2f", priceFen / 100.0);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    private boolean isVoiceDurationValid(long duration) {
        long min = 1000L;
        // Accepted range is 1000 to 30000 ms, both ends included.
        long max = 30 * 1000L;
        return duration >= min && duration <= max;
    }

}
