/*
 * Stand-alone helpers that turn raw values into display text or yes/no checks: message labels, SMS
 * codes, hashtag extraction, relative times, prices, profile scores, levels, URL parameters,
 * distances, online status, paging and recording limits. The class has no fields, and no method
 * calls another, so there is no shared state and no required call order. Results depend only on
 * the arguments, except for the time-relative methods, which read System.currentTimeMillis on each
 * call and so change with the moment they run.
 */
package com.abc.hnhaiba.jiai.habit.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceController {

    /**
     * Get message type label (for conversation list preview)
     */
    private static String getMessageTypeLabel(int type) {
        // Any type outside 1 to 5, including 0 and negatives, maps to an empty string, so callers
        // can concatenate the result without a null check.
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Check SMS code (4-digit)
     */
    public static boolean checkSmsCode(String code) {
        // The length check runs first, so null and any string that is not exactly four characters
        // fail before the digit scan.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode digit, not only ASCII 0-9, so full-width
            // digits also pass.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Extract topic tags from text (#tag)
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // Only letters, digits and underscore after '#' are captured, and a tag ends at the first
        // other character, so "#a-b #c #c" yields a, c, c, keeping duplicates in order.
        Pattern p = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = p.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * Format conversation time
     */
    public static String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        // A future timestamp makes diff negative, which lands in the "just now" branch.
        long diff = now - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            // Integer division floors, so 119 seconds gives "1 min ago" and 23.9 hours gives "23 h
            // ago".
            return (diff / 60000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / 3600000) + " h ago";
        }
        // Past one day the absolute date is shown in the default time zone and locale, and a new
        // formatter is built on every call.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Format price text
     */
    private static String formatPriceText(long cents) {
        double yuan = cents / 100.0;
        // Locale.US fixes '.' as the separator, and only a trailing ".00" is cut, so 1500 gives
        // "15" while 1550 gives "15.50".
        String result = String.format(Locale.US, "%.2f", yuan);
        if (result.endsWith(".00")) {
            result = result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * Get profile completeness percentage
     */
    public static int getInfoCompleteness(String nick, String avatar, String summary, int tagCount) {
        int score = 0;
        // nick scores even if it is only whitespace, unlike avatar and summary, which are trimmed.
        // For example, nick, avatar and 3 tags give 30+20+15=65.
        if (nick != null && !nick.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (summary != null && !summary.trim().isEmpty()) score += 20;
        // Tags are capped at 6, so they add at most 30 points and the total can reach 100. A
        // negative tagCount lowers the score.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Validate phone number
     */
    public boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // matches() must cover the whole string: exactly 11 digits, starting with 1 and then 3-9,
        // so surrounding spaces or a country prefix fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Get intimacy level by value
     */
    protected int getIntimacyLevel(int value) {
        int[] thresholds = {10, 56, 280, 520, 1314};
        int level = 0;
        // The loop stops at the first threshold not reached. Value 300 passes 10, 56 and 280 and
        // returns 3, values below 10 return 0, and 1314 or more returns 5.
        for (int i = 0; i < thresholds.length && value >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Format charm value
     */
    private static String formatCharmValue(long charm) {
        // Negative charm is shown as "0".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) {
            // Values are divided and rounded to one decimal, so 1550 gives "1.6k" and 2,340,000
            // gives "2.3m".
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    /**
     * Check if message can be recalled (within 2 min)
     */
    private boolean canRecallMessage(long msgTime) {
        if (msgTime <= 0) return false;
        long diff = System.currentTimeMillis() - msgTime;
        // The window includes exactly 120000 ms, and a future msgTime gives a negative diff, which
        // also counts as recallable.
        return diff <= 2 * 60 * 1000;
    }

    /**
     * Build share link with channel
     */
    private String buildShareLink(String link, String channel) {
        if (link == null || link.isEmpty()) return "";
        String base = link;
        if (channel != null && !channel.isEmpty()) {
            // "from" is added as a query parameter, joined with '&' when the link already has a
            // '?', and the channel text is appended as given.
            base += (base.contains("?") ? "&" : "?") + "from=" + channel;
        }
        return base;
    }

    /**
     * Build image thumbnail URL (Aliyun OSS)
     */
    public static String buildThumbnailUrl(String originUrl, int size) {
        // Null, empty or non-positive size returns the input unchanged, which can be null.
        if (originUrl == null || originUrl.isEmpty() || size <= 0) return originUrl;
        // "a.jpg" with size 200 becomes "a.jpg?x-oss-process=image/resize,w_200".
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + size;
    }

    /**
     * Format distance display
     */
    public String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            // The cast truncates, so 999.9 shows "999m". From 1000 on, one decimal in km is used,
            // so 1250 gives "1.3km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Append image resize param
     */
    protected String appendImageResizeParam(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        String join = originUrl.contains("?") ? "&" : "?";
        // Uses the same '?' or '&' joining as buildThumbnailUrl but adds a thumb parameter
        // instead.
        return originUrl + join + "thumb=" + width;
    }

    /**
     * Get online status text
     */
    private String getOnlineStatusText(long lastTime) {
        long diff = System.currentTimeMillis() - lastTime;
        // Minutes are floored. Under 10 minutes gives "Online", 125 minutes gives "Active 2 h
        // ago", and 1440 or more gives "Offline".
        long min = diff / (60 * 1000);
        if (min < 10) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        if (min < 60 * 24) return "Active " + (min / 60) + " h ago";
        return "Offline";
    }

    /**
     * Calculate next page offset
     */
    public int getNextPageOffset(int offset, int pageSize) {
        // Negative offset or page size is clamped to 0 before adding, so (-5, 20) gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Calculate profile completeness
     */
    private int calculateProfileCompletion(String nick, String avatar, String summary, int tagCount) {
        // Uses the same scoring as getInfoCompleteness, capped at 100.
        int score = 0;
        if (nick != null && !nick.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (summary != null && !summary.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Check if has more data
     */
    private static boolean hasMoreData(int currentLen, int totalCount) {
        // A non-positive total always means no more data, whatever currentLen is.
        if (totalCount <= 0) return false;
        return currentLen < totalCount;
    }

    /**
     * Check voice duration limit (2s-15s)
     */
    public static boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive and in milliseconds: 2000 and 15000 pass, 1999 fails.
        return durationMs >= 2000 && durationMs <= 15000;
    }

    /**
     * Check video/voice recording duration (2s-30s)
     */
    public boolean checkRecordDuration(long duration) {
        // Shares the 2000 ms lower bound with isVoiceDurationValid but allows up to 30000 ms
        // inclusive.
        return duration >= 2000 && duration <= 30000;
    }
}
