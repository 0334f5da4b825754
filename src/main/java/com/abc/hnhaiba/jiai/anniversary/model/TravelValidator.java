/*
 * Stateless formatting and check helpers for profile, VIP, feed, phone and message values. No
 * fields are shared, so each method stands alone and any call order works. Some methods repeat one
 * another: parseHashTags and extractTopicTags apply the same pattern, and formatVoiceDuration and
 * formatCallDuration build the same clock text. formatFansCount differs from formatVisitorCount
 * only in returning "0" rather than "" for non-positive counts. The recall and VIP-days checks
 * read the system clock, so their results change over time.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.util.Locale;

public class TravelValidator {

    /**
     * Uses ceiling division by one day in milliseconds: 1 ms left reports 1 day, exactly 24 hours
     * reports 1, and past times report 0.
     */
    private int getVipRemainDays(long vipEndTime) {
        long remain = vipEndTime - System.currentTimeMillis();
        if (remain <= 0L) {
            return 0;
        }
        long dayMs = 24 * 60 * 60 * 1000L;
        return (int) ((remain + dayMs - 1L) / dayMs);
    }

    /**
     * Counts the thresholds passed in order until the first miss; 100 passes 10 and 76 for level
     * 2, and the top level is 5.
     */
    private int getIntimacyLevel(int intimacy) {
        int[] levelThreshold = new int[]{10, 76, 291, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelThreshold.length; i++) {
            if (intimacy >= levelThreshold[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Returns the word after each "#", made of ASCII letters, digits or underscores, in order and
     * with repeats; null or empty text gives an empty array.
     */
    public static String[] extractTopicTags(String feedContent) {
        if (feedContent == null || feedContent.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> topics = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(feedContent);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /**
     * A missing base gives "", and a missing id returns the base unchanged. Otherwise "from=" is
     * joined with "&" after an existing query, else with "?": "u?a=1" with "9" gives
     * "u?a=1&from=9".
     */
    protected String buildShareLink(String baseUrl, String fromUserId) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (fromUserId == null || fromUserId.isEmpty()) {
            return baseUrl;
        }
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "from=" + fromUserId;
    }

    /**
     * Each part appears only when positive; 170 and 60 give "170cm / 60kg", and a lone weight has
     * no separator.
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Treats the value as cents: 199 gives "1.99", and 200 gives "2" because only an exact ".00"
     * tail is dropped.
     */
    public static String formatPriceText(long giftPrice) {
        String text = String.format(Locale.US, "%.2f", giftPrice / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Returns "" for zero or negative counts and caps at "999+" above 999.
     */
    private static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * Requires a trimmed length of 1 to 12 made only of ASCII letters, digits or underscore.
     */
    private boolean isValidNickname(String value) {
        if (value == null) {
            return false;
        }
        String name = value.trim();
        return name.length() >= 1 && name.length() <= 12 && name.matches("[A-Za-z0-9_]+");
    }

    public static String getGenderText(String sex) {
        // Matching ignores case and is called on the literal, so a null sex falls through to
        // "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> tags = new java.util.ArrayList<>();

        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");

        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    private boolean isValidPhone(String phone) {
        // matches tests the whole string: exactly 11 digits, starting with 1 and then a digit from
        // 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Keeps the first three and last four characters with four asterisks between: "13812345678"
     * gives "138****5678". Null or strings under 7 characters come back unchanged.
     */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String resolveVipBadge(int level) {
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
     * Splits clamped seconds into hours, minutes and seconds: 59 gives "00:59", and 3600 gives
     * "1:00:00".
     */
    private static String formatVoiceDuration(int duration) {
        int total = Math.max(duration, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Counts below 1000 print as they are; 1234 gives "1.2k"; from 10000 they are divided by 10000
     * with a "w" suffix, so 25000 gives "2.5w".
     */
    public static String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    public static String formatCallDuration(int duration) {
        int total = Math.max(duration, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minute, second);
    }

    private static int computeLikeCountAfterToggle(int count, boolean liked) {
        if (liked) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    /**
     * Uses the same k and m scale as formatCharmValue in TravelReporter.
     */
    private String formatCharmValue(long value) {
        if (value < 1000L) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000L) return String.format(java.util.Locale.US, "%.1fk", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", value / 1000000.0);
    }

    public static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * True only within three minutes after a positive send time; a send time in the future also
     * passes, since the difference is negative.
     */
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
    }
}
