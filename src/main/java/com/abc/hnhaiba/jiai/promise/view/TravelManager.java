/*
 * Stateless helpers for posts, chat and profile views: pulling hashtags from text, trimming
 * nicknames and previews, building share and image URLs, formatting counts, times and body info,
 * masking phone numbers, parsing counts, and short checks on expiry, recall, paging and voice
 * length. The class has no fields and no method calls another, so the helpers are independent of
 * call order. Clock-based checks read the current time on each call, dates use the default locale
 * and time zone, and numbers pin Locale.US.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelManager {

    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Each "#" followed by ASCII letters, digits or underscores yields the word without the
        // "#", in order and with repeats kept: "hi #a #b_1 #a" gives {"a","b_1","a"}, while a lone
        // "#" adds nothing. The pattern is compiled on every call.
        Matcher matcher =
                Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }

        // A non-positive limit turns truncation off; otherwise the first maxLength characters plus
        // "..." are kept, so ("abcdef", 3) gives "abc...".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }

        return nickname.substring(0, maxLength) + "...";
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        int index = month - 1;
        // Cutoff days and wrap-around as elsewhere: month 12 day 22 gives index 12, wrapped to 0,
        // "Capricorn".
        int constellationIndex = day < days[index] ? index : month;
        return constellations[constellationIndex % 12];
    }

    protected String buildShareLink(String baseUrl, String shareCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }

        if (shareCode == null || shareCode.isEmpty()) {
            return baseUrl;
        }

        // Adds the code as an inviteCode query parameter, using "&" when the URL already has a
        // "?".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + shareCode;
    }

    private String formatWealthValue(long value) {
        if (value < 1000) {
            // Values under 1000 print as they are, with negatives shown as "0"; 12300 gives
            // "12.3k".
            return String.valueOf(Math.max(value, 0));
        }

        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }

        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private String formatLastActiveTime(long lastActiveTime) {
        long diffMinutes =
                (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);

        // Ten-minute online window here; beyond it truncated minutes, then truncated hours below a
        // day, then "Offline".
        if (diffMinutes < 10) {
            return "Online";
        }

        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }

        if (diffMinutes < 24 * 60) {
            return "Active " + diffMinutes / 60 + " h ago";
        }

        return "Offline";
    }

    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }

        // Newlines become spaces, and text longer than 15 characters keeps its first 15 plus
        // "...".
        String clean = content.replace("\n", " ").trim();

        if (clean.length() > 15) {
            return clean.substring(0, 15) + "...";
        }

        return clean;
    }

    public static boolean needShowVipDialog(long expireTime) {
        // True only when expiry is still ahead but within 24 hours; already expired or more than a
        // day left gives false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 24 * 60 * 60 * 1000;
    }

    private String getUnreadBadgeText(int unreadCount) {
        // The badge is hidden (empty string) for zero or negative counts and capped at "99+" above
        // 99.
        if (unreadCount <= 0) {
            return "";
        }

        if (unreadCount > 99) {
            return "99+";
        }

        return String.valueOf(unreadCount);
    }

    public static String formatHeightWeight(int height, int weight) {
        // Each part appears only when positive and " | " only when both do, so (0, 55) gives
        // "55kg".
        StringBuilder builder = new StringBuilder();

        if (height > 0) {
            builder.append(height).append("cm");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }

            builder.append(weight).append("kg");
        }

        return builder.toString();
    }

    private String formatMessageTime(long messageTime) {
        // Relative buckets with truncation; past a day the month, day and clock time are shown.
        long diffMs = System.currentTimeMillis() - messageTime;

        if (diffMs < 60 * 1000) {
            return "just now";
        }

        if (diffMs < 60 * 60 * 1000) {
            return diffMs / (60 * 1000) + " min ago";
        }

        if (diffMs < 24 * 60 * 60 * 1000) {
            return diffMs / (60 * 60 * 1000) + " h ago";
        }

        SimpleDateFormat format =
                new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(messageTime));
    }

    protected String maskPhoneNumber(String phoneNumber) {
        // Null or strings shorter than 7 come back unchanged; otherwise the first 3 and last 4
        // characters surround four asterisks whatever the length, so "12345678901" gives
        // "123****8901".
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }

        return phoneNumber.substring(0, 3) + "****" +
                phoneNumber.substring(phoneNumber.length() - 4);
    }

    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }

        // Two-minute recall window, inclusive at exactly 120000 ms; a non-positive send time never
        // qualifies.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    protected boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired, as does any time strictly before now.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static String appendImageResizeParam(String imageUrl, int targetWidth) {
        // Null, empty URL or non-positive width return the URL unchanged; otherwise a resize
        // parameter carrying the width is added after "?" or "&" as the URL needs.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }

        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + targetWidth;
    }

    public static int parseGiftCount(String countText) {
        // Trims before parsing, so " 12 " gives 12 and "-3" gives -3; null, blank, non-numeric or
        // out-of-int-range text gives 0.
        if (countText == null || countText.trim().isEmpty()) {
            return 0;
        }

        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    private static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }

        // Ids starting with "sys_" or exactly "10000" count as system conversations; both checks
        // are case-sensitive.
        return userId.startsWith("sys_")
                || "10000".equals(userId);
    }

    private static String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal makes null fall through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }

        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }

        return "Unknown";
    }

    // A full page suggests that more data may follow.
    private boolean hasMoreData(int loadedCount, int pageSize) {
        // A non-positive page size always reports no more data.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    public static boolean isVoiceDurationValid(long durationMs) {
        // Valid lengths run from 2 to 60 seconds inclusive, in milliseconds: 1999 fails, 2000 and
        // 60000 pass.
        return durationMs >= 2 * 1000 && durationMs <= 60 * 1000;
    }
}
