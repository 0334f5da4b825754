/*
 * Validates nicknames and SMS codes, and formats durations, distances, message times, previews,
 * badges and expiry dates. It also derives intimacy levels, VIP names, star signs, per-minute
 * charges and hashtag lists from plain numbers and strings. The methods share no state.
 * isMessageRecallable and formatMessageTime depend on the system clock, and the date text follows
 * the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.footprint.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseController {

    /**
     * Length must be 2 to 20 after trimming, using letters, digits and underscore only; the regex
     * must match the whole string.
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 20) {
            return false;
        }
        String regex = "[A-Za-z0-9_]+";
        return trimmed.matches(regex);
    }

    private static int getIntimacyLevel(int intimacy) {
        // Counts thresholds reached; 100 passes 10 and 82, giving level 2.
        int[] thresholds = {10, 82, 237, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    /**
     * Formats the display duration of a voice message.
     */
    protected String formatVoiceDuration(int totalSeconds) {
        // Negative seconds count as 0; 3725 gives "1:02:05" and 65 gives "01:05".
        int safeTotal = Math.max(totalSeconds, 0);
        int hour = safeTotal / 3600;
        int minute = (safeTotal % 3600) / 60;
        int second = safeTotal % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private int parseSafeInt(String value) {
        // Null, blank or unparseable text, out-of-range numbers included, gives 0.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isMessageRecallable(long sendTime) {
        // A non-positive time is never recallable; the window is 300000 ms, inclusive.
        if (sendTime <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 5 * 60 * 1000;
    }

    private static boolean checkSmsCode(String value) {
        // Needs exactly six characters, each accepted by Character.isDigit, so Unicode digits
        // count too.
        if (value == null || value.length() != 6) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isDigit(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String getDistanceText(double meters) {
        // Negative input gives empty text. Under 1000 metres are truncated, so 999.9 gives "999m";
        // otherwise kilometres are shown with one decimal, so 1500 gives "1.5km".
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return ((int) meters) + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000.0);
    }

    private String getVipLevelName(int level) {
        // Level 1 is "VIP" and 2 is "SVIP"; higher levels append the number, so 3 gives "SVIP3".
        // Zero or negative gives empty text.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    /**
     * Uses the same mapping as getVipLevelName.
     */
    protected String resolveVipBadge(int vipLevel) {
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

    public static String getMemberExpireText(long endTimeMillis) {
        // A non-positive end time gives empty text. Otherwise the date follows "Expire: " in the
        // default locale and zone.
        if (endTimeMillis <= 0) {
            return "";
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + fmt.format(new Date(endTimeMillis));
    }

    private long getMinuteCharge(int seconds, int pricePerMin) {
        // Partial minutes round up, so 61 s counts as 2 minutes, and the product is taken in long.
        if (seconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMin;
    }

    /**
     * Uses "&" if a query already exists and "?" otherwise. Null, empty input or a non-positive
     * size returns the input as is.
     */
    public String buildThumbnailUrl(String imageUrl, int targetSize) {
        if (imageUrl == null || imageUrl.isEmpty() || targetSize <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + targetSize;
    }

    protected String formatMessageTime(long millis) {
        // A future time gives a negative diff and "just now", and minutes and hours truncate. From
        // one day on, month, day and time are shown without the year.
        long diff = System.currentTimeMillis() - millis;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(millis));
    }

    protected String trimMessagePreview(String source) {
        // Newlines become spaces before trimming, and text over 28 chars keeps 28 plus "...".
        if (source == null) {
            return "";
        }
        String flat = source.replace("\n", " ").trim();
        int limit = 28;
        return flat.length() > limit ? flat.substring(0, limit) + "..." : flat;
    }

    private String getConstellation(int month, int day) {
        // The sign changes on day boundary[month - 1]: before it, the index is month - 1, and from
        // it on, month. March 25 (boundary 21) gives index 3, Aries. December 25 (boundary 22)
        // gives 12, which % wraps to 0, Capricorn.
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < boundary[month - 1] ? month - 1 : month;
        return names[index % names.length];
    }

    /**
     * Codes 1 to 5 map to labels, and others give empty text.
     */
    public static String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static String buildBadgeLabel(int count) {
        // Zero or less gives empty text, and anything above 99 gives "99+".
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private static String[] extractTopicTags(String content) {
        // Collects each #word of letters, digits or underscores, without the #, in order and
        // keeping duplicates: "#a x #b_1 #a" gives [a, b_1, a]. A # followed by any other
        // character is skipped, and null or empty input gives an empty array.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * A zero or negative maxLength means no limit; longer names keep maxLength chars plus "...".
     */
    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Truncates the same way as ellipsizeNickname, but is reachable as public static.
     */
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }
}
