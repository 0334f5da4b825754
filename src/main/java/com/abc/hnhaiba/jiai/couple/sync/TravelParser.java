package com.abc.hnhaiba.jiai.couple.sync;

import java.util.Locale;

public class TravelParser {

    /**
     * Determines whether a time divider should be shown in the chat,
     * based on the gap between two message timestamps.
     * Shows a divider when the gap exceeds 5 minutes.
     *
     * @param previousTime  the timestamp of the previous message in milliseconds
     * @param currentTime   the timestamp of the current message in milliseconds
     * @return true if a time divider should be displayed between the two messages
     */
    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A non-positive previous time means there is no earlier message, so the first message
        // always gets a divider.
        if (previousTime <= 0) {
            return true;
        }
        // abs makes the order of the two timestamps irrelevant. A gap of exactly 300000 ms (5
        // minutes) shows no divider.
        long diff = Math.abs(currentTime - previousTime);
        return diff > 5 * 60 * 1000; // 5 minutes
    }

    /**
     * Validates a verification code (e.g., 6-digit SMS code).
     *
     * @param code the verification code entered by the user
     * @return true if the code is a valid 6-digit number
     */
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts Unicode digits outside 0-9, such as full-width
            // digits.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Calculates the average amount per month.
     *
     * @param totalSpent  total amount
     * @param monthCount  number of months span
     * @return monthly average formatted string
     */
    public static String getAveragePerMonth(int totalSpent, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Casting to float avoids integer division: 7 over 2 months gives "3.5", not "3".
        float avg = totalSpent / (float) monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Formats a list of tag strings into a readable comma-separated string.
     * Shows at most 4 tags.
     *
     * @param tags array of tag strings
     * @return comma-separated string of tags, or empty string if no tags
     */
    public static String joinProfileTags(String[] tags) {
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
     * Formats the online status as human-readable text.
     * Returns "Online", "Active X min ago", "Active X h ago", or "Offline".
     *
     * @param lastActiveTime timestamp of last activity in milliseconds
     * @return online status text
     */
    public static String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // A future timestamp gives a negative gap and shows "Online". 150 minutes shows "Active 2
        // h ago", and 1440 minutes or more shows "Offline".
        long minutes = diff / 60000;
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Formats charm (hot) value as a compact string.
     * 1200 → "1.2k", 1500000 → "1.5m".
     *
     * @param charm raw charm/popularity value
     * @return formatted display string
     */
    private String formatCharmValue(long charm) {
        if (charm < 1000) {
            // Negative charm shows "0". One-decimal rounding makes 999999 show as "1000.0k".
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    /**
     * Checks whether a user can send a greeting to someone.
     * Limit: fewer than 5 greetings sent, 30-second cooldown between sends.
     *
     * @param lastSendTime timestamp of last greeting sent
     * @param todayCount   number of greetings sent today
     * @return true if greeting can be sent
     */
    protected boolean canSendGreeting(long lastSendTime, int todayCount) {
        // The daily count is checked first, then the 30000 ms cooldown. A lastSendTime of 0 always
        // passes the cooldown.
        if (todayCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 30000;
    }

    /**
     * Formats height and weight into a display string.
     * E.g. "178cm / 68kg". Shows only available values.
     *
     * @param height height in cm, 0 if not set
     * @param weight weight in kg, 0 if not set
     * @return formatted string for display
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only after a height was written. Weight alone gives "68kg",
            // and both zero give "".
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Gets a human-readable label for a message type to display in the
     * conversation list instead of raw message content.
     * E.g., [Image], [Voice], [Video], [Gift], [Call].
     *
     * @param messageType the message type constant (1=image, 2=voice, 3=video, 4=gift, 5=call)
     * @return display label for the message type
     */
    public static String getMessageTypeLabel(int messageType) {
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
            // Unknown types, including 0, map to an empty string.
            default:
                return "";
        }
    }

    /**
     * Formats a distance for display.
     * Distances < 1000m shown in meters, >= 1000m shown in km.
     *
     * @param meters distance in meters
     * @return human-readable distance string (e.g., "500m", "1.2km")
     */
    private static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The int cast truncates, so 999.9 shows as "999m". From 1000 on, the value switches
            // to km, e.g. "1.0km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * Builds a unique but consistent conversation key for two user IDs.
     * The smaller ID always comes first so the key is symmetric.
     *
     * @param userId1 first user ID
     * @param userId2 second user ID
     * @return consistent conversation key
     */
    private String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        // compareTo orders by character, not by number: "10" sorts before "9", so either argument
        // order gives "10-9". Equal IDs give e.g. "a-a".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "-" + userId2;
        }
        return userId2 + "-" + userId1;
    }

    /**
     * Calculates how many days of VIP membership remain.
     *
     * @param vipExpireTime VIP expiry timestamp in milliseconds
     * @return remaining days, 0 if expired or never activated
     */
    public int calculateVipLeftDays(long vipExpireTime) {
        long leftMillis = vipExpireTime - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        // Ceiling division: any partial day counts as a whole one, so 25 hours left gives 2.
        return (int) ((leftMillis + 86400000L - 1) / 86400000L);
    }

    /**
     * Formats a phone number for display, masking the middle digits.
     * E.g., "13812345678" → "138****5678".
     *
     * @param phone raw phone number
     * @return masked phone string
     */
    public static String maskPhoneNumber(String phone) {
        // Null is returned unchanged, and strings under 7 characters are not masked.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Truncates a nickname to a maximum display length.
     * Appends "..." if the nickname exceeds maxLength.
     *
     * @param nickname raw nickname
     * @param maxLength maximum allowed display length
     * @return truncated nickname
     */
    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            // The result can be up to maxLength + 3 characters. A maxLength of 0 or less disables
            // truncation.
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Computes user level progress as a percentage towards the next level.
     *
     * @param currentCharm current charm value
     * @param levelMin     charm value required for current level
     * @param levelMax     charm value required for next level
     * @return progress percentage (0-100)
     */
    public int getLevelProgress(long currentCharm, long levelMin, long levelMax) {
        if (levelMax <= levelMin) {
            // Also keeps the division below from dividing by zero when the range is empty.
            return 100;
        }
        // Example: min 100, max 300, current 150 gives 50 * 100 / 200 = 25. A value below min
        // comes out negative and is clamped to 0. A value above max is clamped to 100.
        long progress = (currentCharm - levelMin) * 100 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Gets the VIP discounted price using integer division.
     * Discount of 80 means 80% of original price.
     *
     * @param originalPrice original price
     * @param discount      discount percentage (0-100)
     * @return actual payable price
     */
    private static int getVipPackagePrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // Multiplying before dividing keeps precision: 199 * 80 / 100 = 159, with 159.2 truncated.
        return originalPrice * safeDiscount / 100;
    }

    /**
     * Determines the unread badge display text.
     * Returns empty string if count <= 0, shows "99+" if count > 99.
     *
     * @param unreadCount number of unread messages
     * @return formatted badge text
     */
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // 100 and above show as "99+".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Calculates the number of grid columns for a given image count.
     *
     * @param imageCount number of images
     * @return 1 for a single image, 2 for two or four images, otherwise 3
     */
    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // 4 images in 2 columns make two rows of two. 3 images use 3 columns.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Calculates the image grid span for a given image count.
     *
     * @param imageCount number of images
     * @return 1 for a single image, 2 for two or four images, otherwise 3
     */
    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Same mapping as calculateGridColumns: 1 or fewer gives 1, 2 and 4 give 2, and everything
        // else gives 3.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Checks whether a recording duration is between 1 and 15 seconds.
     *
     * @param durationMillis recording duration in milliseconds
     * @return true if duration is between 1000ms and 15000ms
     */
    public boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive.
        return durationMillis >= 1000 && durationMillis <= 15000;
    }
}
