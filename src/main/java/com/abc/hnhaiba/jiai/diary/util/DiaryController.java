/*
 * Stateless display and rule helpers for VIP badges and expiry, greeting and recall limits, zodiac
 * signs, chat and post time labels, paging, notification previews and message-type tags. No state
 * is kept between calls. Time-based methods compare against the current clock and format in the
 * default locale and time zone. Null, empty or out-of-range input returns an empty string, zero or
 * false.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryController {

    /**
     * Levels above 2 append the number, e.g. 3 gives "SVIP3"; zero or negative gives "".
     */
    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * Formats with slashes in the default locale and time zone; zero or negative gives "".
     */
    public String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    /**
     * Ten or more greetings block further ones whatever the time. Below that, at least 30 seconds
     * must have passed since the last greeting.
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int greetedCount) {
        if (greetedCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    /**
     * Recall is allowed up to and including two minutes (120000 ms) after sending. A send time in
     * the future also passes, since the difference is negative.
     */
    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 120000L;
    }

    /**
     * Negative charm shows "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    private String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    /**
     * Days before the month's boundary belong to the sign listed at that month's index, and later
     * days to the next one. For example, Jan 10 gives Capricorn and Jan 20 gives Aquarius. Dec 25
     * yields index 12, which % 12 wraps to Capricorn. The day itself is not range-checked.
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // first day of the next sign within each month
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < boundary[month - 1] ? month - 1 : month;
        return constellations[index % 12];
    }

    /**
     * Any id with the "system_" prefix, or exactly "10001", counts as a system conversation.
     */
    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("system_")
                || "10001".equals(conversationId);
    }

    /**
     * Example: 25 hours left gives 2.
     */
    public static int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // rounds up to whole days
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    /**
     * Same buckets as the relative chat labels elsewhere; older than a day shows month, day and
     * time without the year.
     */
    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000L) {
            return "just now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min ago";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Minutes are truncated; under 10 reads "Online", and a future time does too because the
     * difference is negative.
     */
    protected String getOnlineStatusText(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (diffMinutes < 10) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Compares calendar dates in the default time zone, not elapsed time.
     */
    public String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A different calendar year gets the full date, so Dec 31 seen on Jan 1 shows a date, not
        // "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Within one year DAY_OF_YEAR subtraction gives whole calendar days; a future date gives a
        // negative value and falls through to "MM-dd".
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (days == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Negative inputs are clamped to 0 before adding, so (-5, 20) gives 20.
     */
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    /**
     * Newlines become spaces before trimming. Text over 28 characters keeps its first 28 plus
     * "...".
     */
    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        if (text.length() > 28) {
            return text.substring(0, 28) + "...";
        }
        return text;
    }

    /**
     * Null, blank or unparsable text gives 0.
     */
    public int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The percent is the share paid after clamping to 0..100; 300 at 70 gives 210.
     */
    private static int getVipPackagePrice(int originalPrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safePercent / 100;
    }

    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Empty or blank text is valid only when there is at least one image. Non-empty text must be
     * at most 500 trimmed characters, whatever the image count.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    /**
     * Shows the first three and last four characters around "****"; under seven characters, or
     * null, comes back unchanged.
     */
    public static String maskPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * True only during the final day before expiry.
     */
    private static boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 86400000L;
    }

    /**
     * Codes 1 to 5 map to bracketed tags; any other value, text messages included, gives "".
     */
    protected String getMessageTypeLabel(int messageType) {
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
}
