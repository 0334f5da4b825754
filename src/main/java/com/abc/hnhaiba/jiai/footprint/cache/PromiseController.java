package com.abc.hnhaiba.jiai.footprint.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseController {

    /**
     * Check whether nickname meets registration rules (2-12 letters, digits or underscores).
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length is checked after trimming. Inner spaces still fail, because matches() must cover
        // the whole string.
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Formatting distance text, accurate to meters within 1km and one decimal place beyond 1km.
     */
    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            // Meters are truncated, not rounded: 999.9 gives "999m", and 1500 gives "1.5km".
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * Generate friendly time text: display only time today, show 'yesterday' for yesterday, and date for others.
     */
    private String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Any other calendar year shows the full date, so the day difference below only compares
        // days within the same year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Format call duration as "H:mm:ss" or "mm:ss".
     */
    public String formatCallDuration(int totalSeconds) {
        // Negative input shows as "00:00". Worked: 3725 s gives "1:02:05", and 125 s gives
        // "02:05".
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Determine whether the message time layer needs to be displayed.
     */
    private boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        // With no previous message (zero or negative time), the time is always shown.
        if (lastMessageTime <= 0) return true;
        // Uses the absolute difference, so the order of the two times does not matter. A gap over
        // 180,000 ms (3 minutes) shows the time.
        return Math.abs(currentMessageTime - lastMessageTime) > 3 * 60 * 1000;
    }

    /**
     * Check if VIP is expired.
     */
    public boolean isVipExpired(long expireTime) {
        // Zero or negative means no membership and counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Truncate conversation preview text.
     */
    public static String trimMessagePreview(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        return text.length() > 21 ? text.substring(0, 21) + "..." : text;
    }

    /**
     * Calculate the remaining days of VIP, rounding up to one day if less than 1 day.
     */
    public int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // Worked: 1 ms left gives 1 day, and 86,400,001 ms gives 2 days.
        if (diff <= 0) return 0;
        // A partial day counts as a full day
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Determine if message can be recalled under default rules (3 minutes).
     */
    private boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) return false;
        // Exactly 3 minutes after sending is still recallable. A non-positive time never is.
        return System.currentTimeMillis() - messageTime <= 3 * 60 * 1000;
    }

    /**
     * Calculate next pagination offset.
     */
    private static int calculateNextOffset(int currentOffset, int loadedCount) {
        // Negative offsets and counts are clamped to zero, so the offset never moves backwards.
        int safeOffset = Math.max(currentOffset, 0);
        int safeCount = Math.max(loadedCount, 0);
        return safeOffset + safeCount;
    }

    /**
     * Extract tag list from content, following the "#Tag" rule.
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(content);
        // Each tag ends at the first character outside letters, digits and underscore, so "#a-b"
        // yields "a". Duplicates are kept in order of appearance.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Format height and weight text.
     */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only after a height. A lone weight gives "60kg", both give
            // "170cm, 60kg", and neither gives "".
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Calculate average consumption data per month.
     */
    protected String calculateMonthlyAverage(int totalConsume, int consumeMonths) {
        if (consumeMonths <= 0) return "0";
        return String.format(Locale.US, "%.1f", totalConsume / (float) consumeMonths);
    }

    /**
     * Append invite code to link, support for links with '?' parameters.
     */
    public static String appendInviteCode(String link, String inviteCode) {
        if (link == null || link.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return link;
        String splitter = link.contains("?") ? "&" : "?";
        return link + splitter + "inviteCode=" + inviteCode;
    }

    /**
     * Nickname truncation.
     */
    public static String ellipsizeNickname(String nickname, int maxChars) {
        if (nickname == null) return "";
        return maxChars > 0 && nickname.length() > maxChars
                ? nickname.substring(0, maxChars) + "..."
                : nickname;
    }

    /**
     * Mobile phone number format verification.
     */
    protected boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // The whole string must be 11 digits, starting with 1 and then 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    public static int calculateGridColumns(int count) {
        if (count <= 1) return 1;
        // Same layout rule as getImageGridSpan: 2 or 4 use two columns, and other counts above one
        // use three.
        if (count != 2 && count != 4) return 3;
        return 2;
    }

    /**
     * Voice duration verification.
     */
    private boolean checkRecordDuration(long durationMillis) {
        // Both 1 s and 15 s are accepted.
        return durationMillis >= 1000 && durationMillis <= 15000;
    }

    /**
     * Check whether the balance covers the given number of gifts.
     */
    public boolean canAffordGift(long balance, int price, int count) {
        // Widening price to long keeps the total exact: 100,000 × 50,000 = 5,000,000,000 would
        // overflow int.
        return balance >= (long) price * count;
    }

    protected boolean canLoadMore(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }
}
