/*
 * Builds display text, share and invite links, conversation keys and simple validity and paging
 * checks for profiles, chats, moments and gifts. No fields are kept, so each method works only
 * from its arguments and, for times, the current clock. Relative labels compare the current time
 * in milliseconds with a timestamp. Calendar-based labels use the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryReporter {

    /**
     * Only exactly 11 digits, starting with 1 and then a digit from 3 to 9, pass, because matches
     * covers the whole string.
     */
    public boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * An empty base gives an empty string, and a missing user id leaves the base unchanged. For
     * example, "page?b=1" with "u7" gives "page?b=1&from=u7".
     */
    protected String buildShareLink(String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (userId == null || userId.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + userId;
    }

    /**
     * Other years show the full date. Within the year, a day difference of 0 shows HH:mm, 1 shows
     * "yesterday" and others show MM-dd.
     */
    protected String formatMomentPublishTime(long publishTimestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTimestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * Minutes are floored: 9 minutes ago is "Online", 150 is "Active 2 h ago", and 1440 or more is
     * "Offline".
     */
    public static String getOnlineStatusText(long lastActiveTimestamp) {
        long diff = System.currentTimeMillis() - lastActiveTimestamp;
        long minutesAgo = diff / 60000;
        if (minutesAgo < 10) return "Online";
        if (minutesAgo < 60) return "Active " + minutesAgo + " min ago";
        if (minutesAgo < 1440) return "Active " + (minutesAgo / 60) + " h ago";
        return "Offline";
    }

    /**
     * Surrounding spaces are trimmed. Blank, non-numeric or out-of-int-range text returns 0, so
     * "12 " gives 12 and "abc" gives 0.
     */
    public int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The clamped percent is the share paid, so 200 at 80 gives 160, and 300 at 150 is clamped to
     * 100 and gives 300.
     */
    public int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safePercent / 100;
    }

    public static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1, so (50, 0) gives 50.
     */
    private static long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private static String formatHeightWeight(int height, int weight) {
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

    /**
     * Values above 9999 are shown in units of 10000 with "w". For example, 1234 gives "1.2k",
     * 25000 gives "2.5w", and 9999 rounds to "10.0k".
     */
    private static String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Uses the same query-joining rule as buildShareLink, but with a "code=" parameter.
     */
    public static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    private int parseSafeInt(String input) {
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) return yuan.substring(0, yuan.length() - 3);
        return yuan;
    }

    /**
     * Null or blank tags are skipped and the rest are trimmed, stopping after three: ["a", " ",
     * "b", "c", "d"] gives "a, b, c".
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(", ");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    /**
     * Blank text is allowed only with at least one image. Non-blank text passes up to 140 trimmed
     * characters, whatever the image count.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 140;
    }

    private String getChatTimeLabel(long messageTimestamp) {
        long now = System.currentTimeMillis();
        long diff = now - messageTimestamp;

        // A timestamp in the future gives a negative difference and lands in "just now".
        if (diff < 60 * 1000) {
            // Less than 1 min
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            // Within 1 hour
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            // Within 24 hours
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            // Long ago
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTimestamp));
        }
    }

    /**
     * Equal ids fall to the else branch, so "a" and "a" give "a_a". A null id on either side gives
     * an empty string.
     */
    private String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // 按字典序排列，确保两人无论谁发起都生成相同key
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_" + userId2;
        } else {
            return userId2 + "_" + userId1;
        }
    }

    /**
     * A total of 0 or less means nothing more to load, whatever the current count.
     */
    private boolean canLoadMore(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }

    private static boolean hasMoreData(int currentLoaded, int totalCount) {
        return totalCount > 0 && currentLoaded < totalCount;
    }

    /**
     * Both bounds are inclusive, so 2000 and 60000 ms pass.
     */
    public boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000 && durationMs <= 60000;
    }
}
