/*
 * Stateless helpers that turn raw values such as timestamps, counts, cents and tags into display
 * text, or check input against fixed rules. The class has no fields, and no method calls another,
 * so they can be used in any order. The time-based methods compare against
 * System.currentTimeMillis at call time, so their results depend on when they run. Null, blank or
 * malformed input is met by early returns with fallback values such as 0, 1, an empty string or
 * false.
 */
package com.abc.hnhaiba.jiai.footprint.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelController {

    /**
     * Whitespace is trimmed before parsing, so " 7 " gives 7. Blank text, non-numeric text and
     * numbers outside int range such as "99999999999" all give 0.
     */
    public static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Picks the coarsest label that fits: just now, whole minutes, whole hours, then an absolute
     * date. For example, 150000 ms truncates to "2 min ago". A future timestamp makes diff
     * negative and also gives "just now".
     */
    private String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // calls. It uses the default locale and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Collects each #name made of ASCII letters, digits or underscores, in order and keeping
     * duplicates. "#trip to #Rome_2!" gives ["trip", "Rome_2"], and a lone # adds nothing.
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> tags = new java.util.ArrayList<String>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Joins at most five trimmed, non-blank tags with " | ". Null or blank entries are skipped and
     * don't count toward the five, so [" a ", null, "b"] gives "a | b".
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Each endDays value is the first day of that month mapped to the next sign, and names starts
     * at Capricorn. For March 21, endDays[2] is 21, so index becomes 3, which is Aries. December
     * 22 sets index to 12, and % 12 wraps it to Capricorn. day itself is not range-checked.
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= endDays[index]) {
            index = month;
        }
        return names[index % 12];
    }

    /**
     * Uses & when the URL already has a query and ? otherwise, so "/home?a=1" with code AB gives
     * "/home?a=1&code=AB".
     */
    private String buildShareLink(String homeUrl, String shareCode) {
        if (homeUrl == null || homeUrl.isEmpty()) {
            return "";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return homeUrl;
        }
        return homeUrl + (homeUrl.contains("?") ? "&" : "?") + "code=" + shareCode;
    }

    /**
     * Bills each started minute. 61 s gives (61 + 59) / 60 = 2 minutes, which at 3 per minute
     * costs 6. The multiplication is done in long.
     */
    public long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        int billingMinutes = (durationSeconds + 59) / 60;
        return (long) billingMinutes * pricePerMinute;
    }

    /**
     * Falls back to 1, not 0. A parsed zero or negative value is returned unchanged.
     */
    private int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String resolveSexLabel(String sexCode) {
        if ("M".equalsIgnoreCase(sexCode)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sexCode)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Treats the value as cents, formats two decimals in US style and drops a trailing ".00". 1250
     * gives "12.50", 1200 gives "12" and -300 gives "-3".
     */
    public static String formatPriceText(long priceCents) {
        String priceLabel = String.format(java.util.Locale.US, "%.2f", priceCents / 100.0);
        if (priceLabel.endsWith(".00")) {
            return priceLabel.substring(0, priceLabel.length() - 3);
        }
        return priceLabel;
    }

    /**
     * matches tests the whole string: 11 digits, starting with 1, then a digit from 3 to 9. Spaces
     * or a leading + fail.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * The result can be up to three characters longer than maxLength because "..." is appended. A
     * maxLength of 0 or less disables the cut.
     */
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Below 1000 the meters are truncated, so 999.9 gives "999m". From 1000 on, one decimal of km
     * is shown, so 1234 gives "1.2km".
     */
    private String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * The nickname adds 30, each other filled field 20 and each tag up to 6 adds 5. Nickname
     * counts even when it is only whitespace, unlike the trimmed checks below.
     */
    public static int calculateProfileCompletion(String nickname, String avatar,
                                                  String signature, int tagCount) {
        int total = 0;
        if (nickname != null && !nickname.isEmpty()) {
            total += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            total += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            total += 20;
        }
        // Example: a nickname, an avatar and 2 tags give 30 + 20 + 10 = 60.
        total += Math.min(tagCount, 6) * 5;
        return Math.min(total, 100);
    }

    /**
     * The two-minute window is inclusive. A non-positive sendTime is refused, while a future one
     * gives a negative gap and passes.
     */
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long recallLimitMillis = 2L * 60L * 1000L;
        return System.currentTimeMillis() - sendTime <= recallLimitMillis;
    }

    /**
     * Without text, a post needs at least one image. With text, only the 300-character limit on
     * the trimmed text applies.
     */
    private static boolean checkPostContent(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 300;
    }

    private static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Values from 1000 to 9999 are divided by 1000 and larger ones by 10000, each shown with one
     * decimal: 1500 gives "1.5k" and 25000 gives "2.5w".
     */
    protected String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000.0f);
    }

    private static String calculateMonthlyAverage(int totalAmount, int dayCount) {
        if (dayCount <= 0) {
            return "0";
        }
        // 45 over 900 days gives "1.5".
        return String.format(java.util.Locale.US, "%.1f", totalAmount * 30f / dayCount);
    }

    public int updatePraiseCount(int currentCount, boolean praised) {
        // Unpraising never takes the count below 0.
        return praised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }


}
