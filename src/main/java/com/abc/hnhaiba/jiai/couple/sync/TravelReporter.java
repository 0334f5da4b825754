package com.abc.hnhaiba.jiai.couple.sync;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelReporter {

    /**
     * Resolves the VIP badge label based on VIP level.
     * Level 0: none (normal user), Level 1: VIP, Level 2: SVIP, Level 3: SVIP3, etc.
     *
     * @param vipLevel user VIP level
     * @return badge label text e.g. "VIP", "SVIP", "SVIP3"
     */
    public String resolveVipBadge(int vipLevel) {
        // Zero and negative levels get no badge.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels 3 and above append the number, so 3 gives "SVIP3" and 5 gives "SVIP5".
        return "SVIP" + vipLevel;
    }

    /**
     * Parses hashtags from post content.
     *
     * @param content post text content
     * @return array of extracted hashtag strings (without '#' prefix)
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // A tag ends at the first character that is not a letter, digit or underscore. A lone "#"
        // is skipped, and duplicates are kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Formats a phone number for display, masking middle digits.
     * E.g. "13812345678" -> "138****5678"
     *
     * @param phone raw phone number
     * @return masked display phone number
     */
    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            // Null is returned unchanged, and strings under 7 characters are not masked.
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Calculates total gift coin cost for buying N gifts.
     *
     * @param giftCount number of gifts to buy
     * @param unitPrice price per gift in virtual coins
     * @return total cost
     */
    private static long getGiftCoinCost(int giftCount, int unitPrice) {
        // The long cast comes before the multiply, so 100000 gifts at 100000 coins gives
        // 10000000000 without int overflow. Negative counts give 0, and prices below 1 are charged
        // as 1.
        return (long) Math.max(giftCount, 0) * Math.max(unitPrice, 1);
    }

    /**
     * Formats a price in cents to a display string with two decimals,
     * dropping a trailing ".00".
     * E.g. 2500 cents -> "25"
     *
     * @param priceInCents raw price in cents
     * @return formatted price string
     */
    private String formatPriceText(long priceInCents) {
        double yuan = priceInCents / 100.0;
        String formatted = String.format(Locale.US, "%.2f", yuan);
        // Only an exact ".00" is dropped: 2500 cents gives "25", 2550 gives "25.50", and -150
        // gives "-1.50".
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * Formats voice chat duration as "mm:ss", or "h:mm:ss" from one hour on.
     * E.g. 65s -> "01:05", 600s -> "10:00"
     *
     * @param durationSec audio duration in seconds
     * @return formatted duration string
     */
    private String formatVoiceDuration(int durationSec) {
        int safeDuration = Math.max(durationSec, 0);
        // Negative durations display as "00:00".
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            // Hours are not zero-padded: 3725 s gives "1:02:05".
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Gets a human-readable display text for a message type label.
     * Maps message type codes to descriptive labels for conversation list preview.
     *
     * @param msgType message type code (1=image, 2=voice, 3=video, 4=gift, 5=call)
     * @return display label for the message type
     */
    public static String getMessageTypeLabel(int msgType) {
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
                // Unknown types, including 0, map to an empty string.
                return "";
        }
    }

    /**
     * Calculates display string for distance between two users.
     * E.g. 500m -> "500m", 1500m -> "1.5km"
     *
     * @param distanceMeters distance in meters
     * @return formatted distance string
     */
    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // The int cast truncates, so 999.9 shows as "999m". From 1000 on, the value switches
            // to km, e.g. "1.0km".
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * Determines whether to show a time separator divider between messages.
     * Shows divider when the gap between current and previous message is more than 10 minutes.
     *
     * @param previousTime timestamp of the previous message in milliseconds
     * @param currentTime timestamp of the current message in milliseconds
     * @return true if a time separator should be shown
     */
    public boolean needShowMessageTime(long previousTime, long currentTime) {
        // A non-positive previous time means there is no earlier message, so a separator is always
        // shown.
        if (previousTime <= 0) {
            return true;
        }
        // abs makes the order of the two timestamps irrelevant. A gap of exactly 600000 ms shows
        // no separator.
        long diff = Math.abs(currentTime - previousTime);
        return diff > 10 * 60 * 1000; // 10 minutes
    }

    /**
     * Builds a notification content summary.
     * Replaces line breaks and truncates the text to 13 characters.
     *
     * @param content raw message content
     * @return notification-friendly summary text
     */
    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Trimming happens before the 13-character cut. The result is at most 16 characters.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 13) {
            return clean.substring(0, 13) + "...";
        }
        return clean;
    }

    /**
     * Computes updated like count after a like/unlike toggle,
     * clamped to a non-negative value.
     *
     * @param currentCount current like count
     * @param isLike true if the user just liked
     * @return updated like count, never negative
     */
    private int computeLikeCountAfterToggle(int currentCount, boolean isLike) {
        if (isLike) {
            return currentCount + 1;
        }
        // Unliking at 0 stays at 0.
        return Math.max(0, currentCount - 1);
    }

    /**
     * Validates nickname format.
     * Rules: 2-16 characters, letters, digits and underscore only.
     *
     * @param nickname raw nickname input
     * @return true if nickname passes validation
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked after trimming, so surrounding spaces do not count.
        if (trimmed.length() < 2 || trimmed.length() > 16) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Formats fans count for display, compacting larger numbers.
     * E.g. 1200 -> "1.2k", 15000 -> "1.5w"
     *
     * @param fansCount raw fans count
     * @return compact display string
     */
    private String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            // One-decimal rounding makes 9999 show as "10.0k". 15000 shows as "1.5w".
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * Computes profile completion percentage.
     * Nickname counts 30%, bio and tags 20% each, each photo 5% (up to 6 photos).
     *
     * @param nickname user nickname
     * @param bio user bio
     * @param tags user interest tags
     * @param photoCount number of uploaded photos
     * @return completion percentage (at most 100)
     */
    private int calculateProfileCompletion(String nickname, String bio, String tags, int photoCount) {
        int score = 0;
        // Only the nickname is not trimmed, so a spaces-only nickname still scores. A full profile
        // with 6 or more photos totals exactly 100.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (tags != null && !tags.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Checks if a sent message is still within the recall time window.
     *
     * @param sendTime message send time in millisecond timestamp
     * @return true if the message can still be recalled (within 2 minutes)
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // 2 * 60 * 1000 = 120000 ms, inclusive. A send time in the future also counts as
        // recallable.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    /**
     * Gets the display price for a VIP package with discount applied.
     *
     * @param originalPrice original package price
     * @param discount discount value (0-100), 80 means 80% of original price
     * @return discounted price, using integer division
     */
    public static int getVipPackagePrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // Multiplying before dividing keeps precision: 199 * 80 / 100 = 159, with 159.2 truncated.
        return originalPrice * safeDiscount / 100;
    }

    /**
     * Gets display label for a chat digest based on message type.
     * Replaces plain text content in conversation list preview.
     *
     * @param messageType type of the last message
     * @return label string to display in conversation preview
     */
    public static String resolveMessageDigest(int messageType) {
        // Same mapping as getMessageTypeLabel. Unknown types give "".
        switch (messageType) {
            case 1: // image
                return "[Image]";
            case 2: // voice
                return "[Voice]";
            case 3: // video
                return "[Video]";
            case 4: // gift
                return "[Gift]";
            case 5: // call
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * Calculates the total gift coin cost for a bulk gift purchase.
     * Multiplies the unit price by the quantity.
     *
     * @param giftCount number of gifts to purchase
     * @param unitPrice price per gift in gift coins
     * @return total coin cost, minimum 0
     */
    protected long calculateGiftTotal(int giftCount, int unitPrice) {
        // The long cast comes before the multiply, so large orders do not overflow int. Negative
        // counts give 0, and prices below 1 are charged as 1.
        return (long) Math.max(giftCount, 0) * Math.max(unitPrice, 1);
    }

    /**
     * Joins up to 4 tags into a comma-separated display string.
     *
     * @param tags array of tag strings
     * @return joined tag string
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of 4.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(", ");
                }
                sb.append(tag.trim());
                count++;
                // Stops after the fourth non-blank tag, so any later tags are dropped.
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    /**
     * Checks if a voice message duration is within acceptable range.
     * Voice messages must be between 2 seconds and 30 seconds.
     *
     * @param durationMillis recording duration in milliseconds
     * @return true if duration is within valid range
     */
    private boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive, so exactly 2000 and 30000 ms pass.
        return durationMillis >= 2000 && durationMillis <= 30000;
    }

}
