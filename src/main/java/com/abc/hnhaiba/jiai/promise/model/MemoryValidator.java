/*
 * Gathers independent helpers that format chat, profile and payment values for display and apply
 * small time, duration and paging rules. There are no fields, so nothing is shared between calls
 * and their order does not matter. Time checks compare epoch-millisecond inputs with
 * System.currentTimeMillis or a default-time-zone Calendar, so results change as time passes.
 * Count and price formats use Locale.US so the decimal point stays a dot.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryValidator {
    /**
     * Works in whole minutes: under 10, including a future time whose difference is negative,
     * reads Online; 90 minutes gives Active 1 h ago; a day or more gives Offline.
     */
    public static String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000L);

        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    private String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);

        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    /**
     * Null, empty or non-positive width returns the url untouched; otherwise thumb is added with &
     * when a query string already exists.
     */
    public String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    /**
     * Only an exact .00 is dropped: 1250 gives 12.50, 1200 gives 12.
     */
    public String formatPriceText(long priceCent) {
        String text = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Years are compared first, so any post from another calendar year shows a full date; e.g. a
     * post on Dec 31 seen on Jan 1 shows yyyy-MM-dd, not yesterday.
     */
    protected String getPostTimeText(long timestamp) {
        Calendar postDate = Calendar.getInstance();
        postDate.setTimeInMillis(timestamp);
        Calendar today = Calendar.getInstance();
        if (postDate.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postDate.getTime());
        }
        // Day-of-year difference within the same year: 0 shows the time, 1 shows yesterday,
        // anything else the month and day.
        int diffDay = today.get(Calendar.DAY_OF_YEAR) - postDate.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postDate.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postDate.getTime());
        }
    }

    protected String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * Non-positive send times can never be recalled; otherwise recall is allowed up to and
     * including two minutes after sending.
     */
    private boolean canRecallMessage(long msgSendTime) {
        if (msgSendTime <= 0) return false;
        long recallTimeLimit = 2 * 60 * 1000L;
        return System.currentTimeMillis() - msgSendTime <= recallTimeLimit;
    }

    private int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Ordering the ids with compareTo gives both participants the same key: (b, a) and (a, b) both
     * produce a_b. Either id null gives an empty string.
     */
    private String buildConversationKey(String userId, String targetId) {
        if (userId == null || targetId == null) return "";
        if (userId.compareTo(targetId) < 0) {
            return userId + "_" + targetId;
        }
        return targetId + "_" + userId;
    }

    protected String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Math.abs makes argument order irrelevant; a non-positive lastTime always shows the time,
     * otherwise only gaps over ten minutes do.
     */
    private static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000L;
    }

    public static int getAgeFromBirthday(long birthTimestamp) {
        if (birthTimestamp <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birthTimestamp);

        int age = today.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        // Subtracts a year while this year's birthday hasn't arrived. A future
        // birthday clamps to 0.
        if (today.get(Calendar.MONTH) < birthDay.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDay.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDay.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 1 * 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (1 * 60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }

    }

    private String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private boolean checkRecordDuration(long duration) {
        // Bounds are inclusive, 2000 to 15000 in the unit of duration, i.e. 2 to 15 seconds for
        // milliseconds.
        return duration >= 2 * 1000 && duration <= 15 * 1000;
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            // The separator is written only after a height, so (0, 60) gives 60kg.
            if (builder.length() > 0) builder.append(" | ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Skips null and blank tags, trims the rest and stops after three: { " a ", null, "b", "c",
     * "d" } gives a / b / c.
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" / ");
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    private static String getMessageTypeLabel(int messageType) {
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

    private static String formatFansCount(int fans) {
        if (fans <= 0) return "0";
        if (fans < 1000) return String.valueOf(fans);
        if (fans < 10000) return String.format(Locale.US, "%.1fk", fans / 1000f);
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    public int calculateDiscountPrice(int originPrice, int discount) {
        // Discount is a percentage clamped to 0..100, so 150 charges the full price and a negative
        // value gives 0.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }
}
