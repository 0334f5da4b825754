package com.abc.hnhaiba.jiai.footprint.cache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Declares no fields, so every result depends only on the arguments and, for the time-based
 * methods, on the system clock and default time zone.
 */
public class FootprintController {

    /**
     * Checks whether a conversation is a system conversation by matching known system message prefixes.
     * Conversations with the system prefix or the reserved system ID are classified as system messages.
     *
     * @param conversationId the conversation ID
     * @return true if the conversation is a system conversation
     */
    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Both checks are exact and case-sensitive: "System_1" or " 10001" is not a system
        // conversation.
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    /**
     * Masks the middle four digits of a phone number for secure display.
     * Shows the first three and last four digits, replacing the middle with asterisks.
     *
     * @param phone the raw phone number string
     * @return masked phone number, or the original if the number is too short or null
     */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // An 11-digit number "13812345678" becomes "138****5678". For a 7-character input such as
        // "1234567", the first three and last four cover the whole string, giving "123****4567".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Checks whether the given account ID belongs to an official / system account.
     * Accounts with system prefixes or reserved IDs are classified as official.
     *
     * @param accountId the user account ID
     * @return true if the account is an official account
     */
    public boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        // The "sys_" prefix is separate from the "system_" prefix used for conversations, and
        // matching is case-sensitive.
        return accountId.startsWith("sys_") || "8888".equals(accountId);
    }

    /**
     * Calculates the progress percentage between two points.
     *
     * @param current  current value
     * @param start    start baseline
     * @param end      end target
     * @return progress percentage in range [0, 100]
     */
    protected int getLevelProgress(long current, long start, long end) {
        // Guards the division below. A zero-width or inverted range counts as complete instead of
        // dividing by zero.
        if (end <= start) {
            return 100;
        }
        // Integer division truncates. For example, current 150, start 100 and end 300 give 50 *
        // 100 / 200 = 25. Values below start give a negative result and values past end exceed
        // 100; the clamp maps them to 0 and 100.
        long progress = (current - start) * 100 / (end - start);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Formats a relative time string for the last online timestamp.
     * Returns "Online" if active within the last 5 minutes, otherwise returns a human-readable
     * elapsed time such as "Active 30 min ago", "Active 3 h ago", or "Offline".
     *
     * @param lastOnlineTime last online time in milliseconds
     * @return formatted online status text
     */
    private String getOnlineStatusText(long lastOnlineTime) {
        // A timestamp in the future makes diff negative, so minutes is negative and the result is
        // "Online".
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Whole minutes, truncated, so 59 min 59 s still reads "59 min ago".
        long minutes = diff / (1000 * 60);
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            // Hours are truncated as well, so 119 minutes shows "1 h ago".
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Resolves a display label for the user's gender.
     * Maps "M" to "Male", "F" to "Female", and anything else to "Unknown".
     *
     * @param gender the user gender: "M", "F", or other values
     * @return gender display text
     */
    private String resolveSexLabel(String gender) {
        // equalsIgnoreCase returns false for null, so null falls through to "Unknown" without a
        // separate check.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Calculates the call billing cost when charging per minute with minute-level granularity.
     * Partial minutes are rounded up, so any fraction of a minute is billed as a full minute.
     *
     * @param totalDurationSeconds total call duration in seconds
     * @param pricePerMinute       price per minute in app currency
     * @return total billing amount, or 0 if billing parameters are invalid
     */
    public long getMinuteCharge(int totalDurationSeconds, int pricePerMinute) {
        if (totalDurationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before dividing rounds up to whole minutes: 60 s bills 1 minute and 61 s bills
        // 2.
        int billingMinutes = (totalDurationSeconds + 59) / 60;
        // The cast widens before multiplying, so the product is computed in long and does not wrap
        // as an int.
        return (long) billingMinutes * pricePerMinute;
    }

    /**
     * Calculates the final display price after applying a discount percentage.
     *
     * @param originalPrice   original price
     * @param discountPercent discount percentage in range [0, 100]
     * @return discounted final price
     */
    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // Percentages outside [0, 100] are clamped first. The result is that percentage of the
        // price, truncated: price 250 at 80 gives 200.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * Calculates the intimacy level from an accumulated count, where level 0 indicates no relationship.
     * Uses progressive thresholds (10, 58, 212, 520, 1314).
     *
     * @param count accumulated interaction count
     * @return level in range [0, 5]
     */
    public int getIntimacyLevel(int count) {
        int[] thresholds = {10, 58, 212, 520, 1314};
        int level = 0;
        // Counts how many ascending thresholds are met and stops at the first miss, so the array
        // must stay sorted. For example, 60 meets 10 and 58 but not 212, giving level 2. Negative
        // counts give 0.
        for (int i = 0; i < thresholds.length; i++) {
            if (count >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Checks whether a cached membership period has expired.
     * Returns true if expireTime is non-positive or is earlier than the current system time.
     *
     * @param expireTime membership expiration timestamp in milliseconds
     * @return true if the membership is expired
     */
    protected boolean isMemberExpired(long expireTime) {
        // A timestamp exactly equal to the current time is still active. Zero or negative means no
        // membership.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Converts an internal VIP level number to its corresponding tier display name.
     * Returns "VIP" for level 1, "SVIP" for level 2, "SVIP" followed by the level for higher levels, or empty for 0.
     *
     * @param level VIP level: 0 = normal user, 1 = VIP, 2+ = SVIP tiers
     * @return VIP tier display name
     */
    private static String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        // Levels above 2 carry their number: 3 gives "SVIP3".
        return "SVIP" + level;
    }

    /**
     * Joins multiple profile tag strings into a single display string,
     * filtering out empty or null entries and limiting to the first five tags.
     *
     * @param tags array of profile tag strings
     * @return joined display string with " / " separated tags
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the five-tag limit. For
            // example, {" a ", null, "", "b"} gives "a / b".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            // Stops after the fifth kept tag, so later entries are never examined.
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Appends an OSS image resize processing parameter to an image URL.
     * If the URL already contains query parameters, appends with '&'; otherwise uses '?'.
     *
     * @param imageUrl   original image URL
     * @param targetWidth resize target width
     * @return image URL with resize parameter appended
     */
    private static String appendImageResizeParam(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        StringBuilder result = new StringBuilder(imageUrl);
        // Any '?' in the string selects '&'. An existing x-oss-process parameter is not detected,
        // so a second call appends another one.
        if (imageUrl.contains("?")) {
            result.append("&");
        } else {
            result.append("?");
        }
        // For example, "a.jpg" with width 200 gives "a.jpg?x-oss-process=image/resize,w_200".
        result.append("x-oss-process=image/resize,w_").append(targetWidth);
        return result.toString();
    }

    /**
     * Calculates the VIP membership days remaining based on the current time.
     * Returns 0 if the membership has already expired, otherwise rounds up partial days.
     *
     * @param expireTime VIP membership expiration timestamp in milliseconds
     * @return remaining VIP days (ceiling), or 0 if expired
     */
    public int getVipRemainDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) {
            return 0;
        }
        // Calculate days, round up for fractional days
        long dayMs = 24 * 60 * 60 * 1000;
        // Ceiling division: 1 ms left gives 1 day, exactly 86,400,000 ms gives 1, and 86,400,001
        // ms gives 2.
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    /**
     * Appends an invite code parameter to the target URL,
     * using '&' if the URL already contains query parameters, otherwise '?'.
     *
     * @param targetUrl  target URL
     * @param inviteCode invite code
     * @return URL with invite code appended as a query parameter
     */
    protected String appendInviteCode(String targetUrl, String inviteCode) {
        if (targetUrl == null || targetUrl.isEmpty()) {
            // A null or empty target yields an empty string, whereas the image helper returns its
            // input unchanged.
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return targetUrl;
        }
        StringBuilder sb = new StringBuilder(targetUrl);
        if (targetUrl.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        sb.append("code=").append(inviteCode);
        return sb.toString();
    }

    /**
     * Builds the unread message badge label, displaying the count or capping at "99+" for large values.
     *
     * @param unreadCount unread message count
     * @return badge label: empty string for 0, the number for 1-99, or "99+" for 100+
     */
    private static String buildBadgeLabel(int unreadCount) {
        // Zero and negative counts produce no badge text.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Determines whether the VIP expiry reminder dialog should be shown based on remaining time.
     * Only shows for non-expired VIP memberships with at most 24 hours remaining.
     *
     * @param expireTime VIP expiration timestamp in milliseconds
     * @return true if the dialog should be shown and VIP has at most a day remaining
     */
    private boolean needShowVipDialog(long expireTime) {
        long currentTime = System.currentTimeMillis();
        long diff = expireTime - currentTime;
        // The window is (0, 86,400,000] ms. An already expired time gives false, while exactly 24
        // hours left gives true. The product fits in int.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    /**
     * Calculates the VIP membership days remaining based on the current time.
     * Returns 0 if the membership has already expired, otherwise rounds up partial days.
     *
     * @param expireTime VIP membership expiration timestamp in milliseconds
     * @return remaining VIP days (ceiling), or 0 if expired
     */
    private static int calculateVipLeftDays(long expireTime) {
        long nowMs = System.currentTimeMillis();
        long diff = expireTime - nowMs;
        if (diff <= 0) {
            return 0;
        }
        long dayMs = 24 * 60 * 60 * 1000;
        // Uses the same ceiling as getVipRemainDays, so 1 ms left counts as a full day.
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    /**
     * Calculates the age from a birth timestamp in milliseconds.
     * Takes into account whether the birthday has occurred yet in the current year.
     *
     * @param birthTimestamp birth timestamp in milliseconds
     * @return age in years, or 0 if the timestamp is invalid
     */
    private int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) {
            return 0;
        }
        // Both calendars use the default time zone, so year and day boundaries follow the device
        // settings.
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTimestamp);

        int years = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Only month and day are compared. Before the birthday is reached in the
        // current year, the last year is not yet complete.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        // A birth timestamp in the future gives a negative difference, which is reported as 0.
        return Math.max(years, 0);
    }

    /**
     * Extracts topic tags (prefixed with #) from the moment text content.
     * Matches ASCII letters, digits and underscores following the '#' marker.
     *
     * @param content the moment text content
     * @return array of extracted topic tag strings
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // Only ASCII letters, digits and underscores after '#' form a tag. "#abc#def" gives "abc"
        // and "def", a '#' inside a word still starts a tag, and duplicates are kept in order.
        Pattern hashPattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = hashPattern.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }
}
