/*
 * Turns raw counts, timestamps, ids and profile fields into labels, keys and yes/no checks for
 * chat, moment and profile screens. Every method depends only on its arguments. The time-based
 * ones also read the current clock and default calendar. No state is shared between calls and they
 * can come in any order.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TracePresenter {

    /**
     * A first message (an earlier time of 0 or less) always shows its time. Later ones show it
     * only when more than ten minutes apart in either direction, so a gap of exactly 10 min does
     * not.
     */
    private static boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - lastMessageTime) > 10 * 60 * 1000;
    }

    /**
     * Picks a format by calendar distance from now. Another year prints the full date, today
     * prints hour:minute, and the previous day of the same year prints "yesterday". Older dates
     * print month-day, all in the default locale.
     */
    protected String formatMomentPublishTime(long timestamp) {
        Calendar currentCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timestamp);

        if (currentCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(targetCal.getTime());
        }

        // The year check runs first, so on 1 Jan a post from 31 Dec shows the full date rather
        // than "yesterday".
        int dayDiff = currentCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(targetCal.getTime());
        }
        if (dayDiff == 1) return "yesterday";

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return dateFormat.format(targetCal.getTime());
    }

    /**
     * Counts above 99 cap at "99+"; zero or negative hide the badge with "".
     */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * Minutes since last activity are truncated. Under 5 counts as online, under an hour shows
     * minutes, and under a day shows whole hours, so 150 min gives "Active 2 h ago". A day or more
     * gives "Offline".
     */
    protected String getOnlineStatusText(long lastActiveTime) {
        long inactiveMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (inactiveMinutes < 5) return "Online";
        if (inactiveMinutes < 60) return "Active " + inactiveMinutes + " min ago";
        if (inactiveMinutes < 24 * 60) return "Active " + (inactiveMinutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * Rounds the remaining ms up to whole days: 1 ms left gives 1 and 25 h gives 2. An expired
     * time gives 0.
     */
    public int getVipRemainDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Partial days count as a full day
        return (int) ((remain + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Float division keeps the fraction and one decimal is shown: 7 over 2 months gives "3.5". No
     * active months gives "0", which avoids dividing by zero.
     */
    public static String getAveragePerMonth(int totalCount, int activeMonthCount) {
        if (activeMonthCount <= 0) return "0";
        float avg = totalCount / (float) activeMonthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    // Number of closeness thresholds reached
    protected int resolveClosenessLevel(int closenessValue) {
        int[] thresholdArray = new int[] { 10, 94, 254, 520, 1314 };
        int closenessLevel = 0;
        // Thresholds are checked in ascending order and the loop stops at the first one not met.
        // Example: 300 meets 10, 94 and 254 but not 520, giving 3; values below 10 give 0.
        for (int threshold : thresholdArray) {
            if (closenessValue >= threshold) {
                closenessLevel++;
            } else {
                break;
            }
        }
        return closenessLevel;
    }

    /**
     * Each part is added only when positive, with ", " only when both are present. So 170, 0 gives
     * "170cm" and 0, 0 gives "".
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder bodyBuilder = new StringBuilder();
        if (height > 0) bodyBuilder.append(height).append("cm");
        if (weight > 0) {
            if (bodyBuilder.length() > 0) bodyBuilder.append(", ");
            bodyBuilder.append(weight).append("kg");
        }
        return bodyBuilder.toString();
    }

    /**
     * Same inclusion rule with " / " between parts: 170, 60 gives "170cm / 60kg".
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder heightWeightBuilder = new StringBuilder();
        if (height > 0) heightWeightBuilder.append(height).append("cm");
        if (weight > 0) {
            if (heightWeightBuilder.length() > 0) heightWeightBuilder.append(" / ");
            heightWeightBuilder.append(weight).append("kg");
        }
        return heightWeightBuilder.toString();
    }

    /**
     * Divides by 100, rounds to two decimals, then drops a ".00" tail. So 1200 gives "12", 1250
     * gives "12.50" and 5 gives "0.05".
     */
    private static String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /**
     * Returns each '#' word without the mark, in order and with repeats. Matching stops at the
     * first char outside letters, digits and '_', so "#a-b" yields "a".
     */
    private static String[] parseHashTags(String momentContent) {
        if (momentContent == null || momentContent.isEmpty()) return new String[0];
        List<String> hashTagList = new ArrayList<>();
        Matcher hashTagMatcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(momentContent);
        while (hashTagMatcher.find()) {
            hashTagList.add(hashTagMatcher.group(1));
        }
        return hashTagList.toArray(new String[0]);
    }

    // Order-independent key for a pair of users
    protected String buildConversationKey(String userOneId, String userTwoId) {
        if (userOneId == null || userTwoId == null) return "";
        if (userOneId.compareTo(userTwoId) < 0) return userOneId + ":" + userTwoId;
        return userTwoId + ":" + userOneId;
    }

    /**
     * Levels from 3 up append the number, so 3 gives "SVIP3"; zero or negative gives "".
     */
    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Takes up to five non-blank tags, trimmed and joined with " / ". Blanks and nulls are skipped
     * without using up a slot.
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder tagBuilder = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (validCount > 0) tagBuilder.append(" / ");
                tagBuilder.append(tag.trim());
                validCount++;
                if (validCount >= 5) break;
            }
        }
        return tagBuilder.toString();
    }

    /**
     * Matches "M" or "F" ignoring case. Null or any other value, such as "male", gives "Unknown".
     */
    public String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Under a day shows truncated minutes or hours ago. A day or more shows the full date in the
     * default locale.
     */
    private String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    /**
     * The input comes back unchanged when it is null or empty, or when the width is not positive.
     * Otherwise the width segment follows '?' or '&': "a.jpg" with 200 gives
     * "a.jpg?imageView2/2/w/200".
     */
    public static String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    /**
     * Values under 1000 print as they are, with negatives shown as 0. Below a million they show
     * thousands with one decimal (1500 gives "1.5k"), and above that millions (2000000 gives
     * "2.0m").
     */
    public static String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1000000) return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
    }

    /**
     * A full page (loaded count at least the page size) means more may exist, and a short page
     * ends loading. A non-positive page size never loads more.
     */
    public boolean canLoadMore(int loadedCount, int pageSize) {
        if (pageSize <= 0) return false;
        return loadedCount >= pageSize;
    }

    /**
     * Accepts recordings from 1 s to 60 s inclusive, given in milliseconds.
     */
    protected boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 60000;
    }
}
