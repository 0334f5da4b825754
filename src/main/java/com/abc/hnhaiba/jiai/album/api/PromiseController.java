/*
 * Stateless helpers for profile, messaging and feed screens. They format charm values and message
 * times, build share and thumbnail URLs, parse and validate input, compute charges and level
 * progress, and decide paging and time-divider display. There are no fields, and no method calls
 * another. Time-based methods read System.currentTimeMillis on each call, and date text uses the
 * device default locale and time zone.
 */
package com.abc.hnhaiba.jiai.album.api;

import java.util.Locale;

public class PromiseController {
    /**
     * Prints values below 1000 as an integer, with negatives shown as 0. 1500 gives "1.5k" and
     * 2500000 gives "2.5m".
     */
    private String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    /**
     * Requires six characters, all digits as judged by Character.isDigit.
     */
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Clamps both inputs to zero before adding: offset 40 with pageSize 20 gives 60.
     */
    public static int calculateNextOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    public static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * Returns a null or empty URL unchanged, as well as any URL with a non-positive size.
     * Otherwise the size goes after the fixed path, joined with "&" or "?" depending on whether a
     * query already exists.
     */
    public String buildThumbnailUrl(String videoUrl, int size) {
        if (videoUrl == null || videoUrl.isEmpty()) return videoUrl;
        if (size <= 0) return videoUrl;
        String separator = videoUrl.contains("?") ? "&" : "?";
        return videoUrl + separator + "imageView2/2/w/" + size;
    }

    /**
     * Formats in the default locale and time zone; a non-positive expiry gives empty.
     */
    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expires on " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    /**
     * Returns the ASCII word characters that follow each "#", in order, so "#a #b" gives {"a",
     * "b"}.
     */
    public static String[] extractTopicTags(String postContent) {
        if (postContent == null || postContent.isEmpty()) return new String[0];
        java.util.List<String> labels = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(postContent);
        while (matcher.find()) {
            labels.add(matcher.group(1));
        }
        return labels.toArray(new String[0]);
    }

    /**
     * Shows "just now" under a minute, whole minutes under an hour, whole hours under a day, else
     * the date. The int constants fit in int; a day is 86,400,000. A future timestamp gives a
     * negative diff and so "just now".
     */
    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * Appends the user id as the from parameter, unencoded. With no id the URL comes back as is;
     * with no URL the result is empty.
     */
    private String buildShareLink(String videoUrl, String userId) {
        if (videoUrl == null || videoUrl.isEmpty()) return "";
        if (userId == null || userId.isEmpty()) return videoUrl;
        String separator = videoUrl.contains("?") ? "&" : "?";
        return videoUrl + separator + "from=" + userId;
    }

    /**
     * Returns 0 on null, blank or unparseable input.
     */
    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Bills each started minute: 90 s at 5 per minute is 2 minutes, costing 10.
     */
    protected long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Ten sends block further greetings; otherwise 30 seconds must pass since the last one.
     */
    private boolean canSendGreeting(long lastSendTime, int sendCount) {
        if (sendCount >= 10) return false;
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000L;
    }

    /**
     * A divider is needed for the first message, which has no earlier time. It is also needed when
     * two messages are more than five minutes apart, in either order.
     */
    private boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentMessageTime - lastMessageTime) > 5 * 60 * 1000L;
    }

    /**
     * Gives the integer percent of the level range, clamped to 0..100; an empty or inverted range
     * counts as complete.
     */
    protected int calculateExpPercent(long currentExp, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) return 100;
        long percent = (currentExp - levelStart) * 100 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Blank text passes only with images; non-blank text passes up to 300 trimmed characters.
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 300;
    }

    /**
     * Maps types 1 to 5 to bracketed labels; any other type yields empty.
     */
    public String getMessageTypeLabel(int msgType) {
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
                return "";
        }
    }

    /**
     * Widens both factors to long before multiplying.
     */
    private static boolean isBalanceEnough(long balance, int price, int quantity) {
        long total = (long) price * (long) quantity;
        return balance >= total;
    }

    /**
     * Accepts 2 to 60 seconds inclusive.
     */
    private boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 2000 && durationMillis <= 60_000;
    }

    /**
     * Accepts 1 to 15 seconds inclusive.
     */
    protected boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 15_000;
    }

    /**
     * True when limit is positive and offset has reached it: offset 20 with limit 20 is true, and
     * offset 10 is false.
     */
    protected boolean hasMoreData(int offset, int limit) {
        return limit > 0 && offset >= limit;
    }
}
