package com.abc.hnhaiba.jiai.footprint.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The type Trace manager.
 */
public class TraceManager {


    /**
     * Format visitor count string.
     *
     * @param count the count
     * @return the string
     */
    protected String formatVisitorCount(int count) {
        // Zero and negative counts give an empty string, so no label is shown. 1500 gives "1.5k"
        // and 25000 gives "2.5w", each with one rounded decimal in US format.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Counts above 999 collapse to "999+"; zero or less gives an empty badge.
     */
    private String formatUnreadCount(int count) {
        if (count <= 0) return "";
        return count > 999 ? "999+" : String.valueOf(count);
    }

    /**
     * Negative values print as "0"; 1500 gives "1.5k" and 2345678 gives "2.3m".
     */
    private String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000d);
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    /**
     * True only within the last 24 hours before expiry; an already expired time gives false.
     */
    protected boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 86400000L;
    }

    /**
     * Format vip expire date string.
     *
     * @param expireTime the expire time
     * @return the string
     */
    public String formatVipExpireDate(long expireTime) {
        // Non-positive times mean no date and give "". Formatting uses the default locale and time
        // zone.
        if (expireTime <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * The discount is clamped to 0–100 first. Integer division truncates, so 999 at 85 gives 849.
     */
    protected int getVipPackagePrice(int originPrice, int discountPercent) {
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * discountPercent / 100;
    }

    /**
     * Gets vip remain days.
     *
     * @param expireTime the expire time
     * @return the vip remain days
     */
    public static int getVipRemainDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Ceiling division by one day: 1 ms left counts as 1 day, and one day plus 1 ms counts as
        // 2.
        return (int) ((remain + 24L * 60L * 60L * 1000L - 1L) / (24L * 60L * 60L * 1000L));
    }

    /**
     * Mask phone number string.
     *
     * @param phone the phone
     * @return the string
     */
    public static String maskPhoneNumber(String phone) {
        // Null and strings under seven characters are returned unchanged. Otherwise the first
        // three and last four characters are kept, so "13812345678" becomes "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Calculate monthly average string.
     *
     * @param total       the total
     * @param intimacyDay the intimacy day
     * @return the string
     */
    public String calculateMonthlyAverage(int total, int intimacyDay) {
        // A non-positive divisor returns "0" instead of dividing; 7 over 60 gives "3.5".
        if (intimacyDay <= 0) return "0";
        float avg = total * 30f / intimacyDay;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Check post content boolean.
     *
     * @param content  the content
     * @param imgCount the img count
     * @return the boolean
     */
    public static boolean checkPostContent(String content, int imgCount) {
        // Length is measured after trimming. Blank text passes only with at least one image, and
        // text up to 200 characters passes with or without images.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imgCount > 0;
        }
        return text.length() <= 200;
    }

    /**
     * Gets info completeness.
     *
     * @param nickname      the nickname
     * @param signature     the signature
     * @param avatarUrl     the avatar url
     * @param albumPhotoNum the album photo num
     * @return the info completeness
     */
    public int getInfoCompleteness(String nickname, String signature, String avatarUrl, int albumPhotoNum) {
        int score = 0;
        // The nickname adds 30, each other filled field 20 and each photo 5, counting at most six
        // photos. Only the nickname is checked untrimmed, so a space-only nickname still counts.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        score += Math.min(albumPhotoNum, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Resolve closeness level int.
     *
     * @param closenessValue the closeness value
     * @return the int
     */
    public static int resolveClosenessLevel(int closenessValue) {
        // Thresholds must stay ascending because counting stops at the first unmet one; 300 gives
        // level 3 and anything below 10 gives 0.
        int[] levelRequire = {10, 76, 280, 520, 1314};
        int level = 0;
        for (int require : levelRequire) {
            if (closenessValue >= require) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Trim message preview string.
     *
     * @param content the content
     * @return the string
     */
    public static String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming. Past 18 characters, the first 18 are kept and
        // "..." is appended.
        String text = content.replace("\n", " ").trim();
        return text.length() > 18 ? text.substring(0, 18) + "..." : text;
    }

    /**
     * Format charm value string.
     *
     * @param charmValue the charm value
     * @return the string
     */
    public static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0L));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk", charmValue / 1000d);
        return String.format(Locale.US, "%.1fm", charmValue / 1000000d);
    }

    /**
     * Gets message type label.
     *
     * @param messageType the message type
     * @return the message type label
     */
    public static String getMessageTypeLabel(int messageType) {
        // Codes without a label give an empty preview.
        switch (messageType) {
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

    private String resolveVipBadge(int vipLevel) {
        // Grades above 2 append the number, so 3 gives "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Format message time string.
     *
     * @param timestamp the timestamp
     * @return the string
     */
    public String formatMessageTime(long timestamp) {
        // A future timestamp makes the difference negative and shows "just now". Anything a day or
        // older falls back to "MM-dd HH:mm".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return diff / 60000 + " min ago";
        if (diff < 86400000) return diff / 3600000 + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Compute like count after toggle int.
     *
     * @param currentCount current count
     * @param isLiked      the is liked
     * @return the int
     */
    public static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // isLiked is the state after the toggle; unliking never goes below zero.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * Is valid nickname boolean.
     *
     * @param nickname the nickname
     * @return the boolean
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        nickname = nickname.trim();
        return nickname.length() >= 1 && nickname.length() <= 16
                && nickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * Accepts 1 to 15 seconds, given in milliseconds, with both ends inclusive.
     */
    private boolean checkRecordDuration(long duration) {
        return duration >= 1000 && duration <= 15000;
    }
}
