/*
 * Stateless display and validation helpers for counts, distances, times, URLs, tags and phone
 * numbers. Each method works only on its arguments; none calls another or keeps any fields.
 * Methods that read the clock call System.currentTimeMillis or Calendar.getInstance on every call,
 * so the same input can give different text later. Numbers are formatted with Locale.US, so the
 * decimal mark is always a dot, while dates use the device's default locale.
 */
package com.abc.hnhaiba.jiai.travel.cache;

public class CouplePresenter {
    /**
     * matches() must cover the whole string: exactly 11 digits, starting with 1 and then a digit
     * from 3 to 9.
     */
    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * A non-positive total always means nothing more to load; with 20 loaded of 50 it returns
     * true.
     */
    private boolean canLoadMore(int currentCount, int totalCount) {
        if (totalCount <= 0) {
            return false;
        }
        return currentCount < totalCount;
    }

    /**
     * A non-positive month count returns "0" instead of dividing by zero; 25 likes over 2 months
     * gives "12.5".
     */
    public String calculateMonthlyAverage(int totalLikes, int activeMonths) {
        if (activeMonths <= 0) {
            return "0";
        }
        return String.format(java.util.Locale.US, "%.1f", totalLikes / (float) activeMonths);
    }

    private static String formatConversationTime(long timestamp) {
        // Each bucket uses integer division and so rounds down: 150,000 ms gives "2 min ago" and
        // 90 minutes gives "1 h ago". A future timestamp makes diff negative and shows "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    protected String buildThumbnailUrl(String imageUrl, int targetWidth) {
        // Null, empty or non-positive width returns the input unchanged, so null stays null.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        // Uses "&" if a query string is already present and "?" otherwise, so existing parameters
        // are kept.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + targetWidth;
    }

    protected String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // The cast truncates, so 999.9 shows "999m"; 1234 falls through to "1.2km".
            return (int) distance + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", distance / 1000.0);
    }

    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit; {"a", " ", "b"}
            // gives "a / b".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            // At most five tags are shown
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // 1000 or more shows "999+", and zero or negative shows an empty badge.
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    private String buildShareLink(String shareTemplate, String inviteCode) {
        if (shareTemplate == null || shareTemplate.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareTemplate;
        }
        // Appends the code as "inviteCode="; a null or empty code returns the template untouched.
        String separator = shareTemplate.contains("?") ? "&" : "?";
        return shareTemplate + separator + "inviteCode=" + inviteCode;
    }

    public static String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        // 1500 gives "1.5k" and 12345 gives "1.2w", because the value is divided by 10000 at or
        // above that mark.
        if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, and text over 24 characters is cut to 24 plus
        // "...", so the result is at most 27 characters.
        String normalized = content.replace("\n", " ").trim();
        return normalized.length() > 24 ? normalized.substring(0, 24) + "..." : normalized;
    }

    public static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // Older than a day shows month, day and time instead of a relative label.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures only ASCII letters, digits and underscore after "#": "#trip and #day_1!" gives
        // {"trip", "day_1"}.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // True only inside the window from just after now to three days ahead; past expiry gives
        // false.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    public static boolean isOfficialAccount(String targetUserId) {
        if (targetUserId == null || targetUserId.isEmpty()) {
            return false;
        }
        // Matches either a "system_" prefix or that one exact id.
        return targetUserId.startsWith("system_") || "8888".equals(targetUserId);
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to 0, so (20, 10) gives 30 and (-5, 10) gives 10.
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    public String formatMomentPublishTime(long timestamp) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A different calendar year shows the full date; below this point both dates share a year,
        // so comparing day-of-year is enough.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }

        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        // Same day shows the time only and the previous day shows "yesterday"; any other
        // difference, including a later date this year, shows month and day.
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }

    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    public String appendInviteCode(String shareTemplate, String inviteCode) {
        if (shareTemplate == null || shareTemplate.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareTemplate;
        }
        String separator = shareTemplate.contains("?") ? "&" : "?";
        // Unlike buildShareLink, the code is appended under the key "from=".
        return shareTemplate + separator + "from=" + inviteCode;
    }

    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Allows recall up to five minutes after sending; a non-positive send time is refused.
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 5 * 60 * 1000;
    }
}
