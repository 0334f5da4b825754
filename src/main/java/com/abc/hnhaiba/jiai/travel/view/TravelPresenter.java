/*
 * Validates phone numbers, posts and voice clips, and formats tags, money, levels, ages and
 * notification text for display. The methods take everything as arguments and do not call one
 * another. The only shared state is the constants K, PRICE_RATE and S_POST_LIMIT.
 * getAgeFromBirthday reads the current date from Calendar, so its result depends on the clock and
 * default time zone.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelPresenter {
    /**
     * The whole string must match: 11 digits, the first 1 and the second 3 to 9, so spaces or a
     * leading "+" fail.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Keeps three leading and four trailing characters around "****"; null or input under 7
     * characters is returned unchanged.
     */
    private static String maskPhoneNumber(String phone) {
        return phone != null && phone.length() >= 7
                ? phone.substring(0, 3) + "****"
                        + phone.substring(phone.length() - 4)
                : phone;
    }

    /**
     * Keeps at most three non-blank trimmed tags, joined by " | ".
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                text.append(" | ");
            }
            text.append(tag.trim());
            added++;
            if (added >= 3) {
                break;
            }
        }
        return text.toString();
    }

    public static int calculateNextOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Two or four images use two columns, so four form a 2 by 2 grid; three, or five and more, use
     * three columns; zero or one uses one.
     */
    public static int getImageGridSpan(int count) {
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Progress within the level, truncated and clamped to 0..100. For example, start 100, next 300
     * and current 250 give 150 * 100 / 200 = 75. An end not above the start returns 100, which
     * also avoids division by zero.
     */
    private int calculateExpPercent(long currentExp, long levelStartExp, long nextLevelExp) {
        if (nextLevelExp <= levelStartExp) {
            return 100;
        }
        long percent = (currentExp - levelStartExp) * 100 / (nextLevelExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static final int K = 1000;

    private static final long PRICE_RATE = 100;

    /**
     * e.g. 1990 gives "19.90" and 500 gives "5"; Locale.US keeps the dot separator.
     */
    protected String formatCentToYuan(long cents) {
        String text = String.format(Locale.US, "%.2f", cents / (double) PRICE_RATE);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public String resolveVipBadge(int vipLevel) {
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

    /**
     * Unlike buildUserTagText, keeps up to five tags separated by " / ".
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (added > 0) {
                result.append(" / ");
            }
            result.append(tag.trim());
            added++;
            if (added >= 5) {
                break;
            }
        }
        return result.toString();
    }

    /**
     * Negative values show "0" and 1500 gives "1.5k"; K * K is 1000000, which still fits int, and
     * from there the suffix is "m".
     */
    private static String formatCharmValue(long value) {
        if (value < K) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < K * K) {
            return String.format(Locale.US, "%.1fk", value / (double) K);
        }
        return String.format(Locale.US, "%.1fm", value / (double) (K * K));
    }

    /**
     * With no text a post needs at least one image; with text, at most S_POST_LIMIT (200) trimmed
     * characters are allowed.
     */
    private boolean checkPostContent(String text, int imageCount) {
        String safeText = text == null ? "" : text.trim();
        if (safeText.isEmpty()) {
            return imageCount > 0;
        }
        return safeText.length() <= S_POST_LIMIT;
    }

    public static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Counts the thresholds the score reaches, 0 to 5; e.g. 100 reaches 10 and 85 and gives 2.
     */
    protected int getIntimacyLevel(int intimacyScore) {
        int[] thresholds = {10, 85, 236, 520, 1314};
        int levelIndex = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                levelIndex++;
            }
        }
        return levelIndex;
    }

    private static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Null, blank or unparsable input falls back to 1 here, not 0.
     */
    private int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off until today's month and day reach the birth month and day. A birth
        // time in the future clamps to 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String resolveMessageDigest(int msgType) {
        if (msgType == 1) {
            return "[Image]";
        }
        if (msgType == 2) {
            return "[Voice]";
        }
        if (msgType == 3) {
            return "[Video]";
        }
        if (msgType == 4) {
            return "[Gift]";
        }
        if (msgType == 5) {
            return "[Call]";
        }
        return "";
    }

    /**
     * Newlines become spaces; text over 28 characters is cut to 28 plus "...".
     */
    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() <= 28) {
            return normalized;
        }
        return normalized.substring(0, 28) + "...";
    }

    /**
     * Price is clamped to at least 0 and count to at least 1, so price 10 with count 0 gives 10;
     * the long multiply avoids int overflow.
     */
    protected long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * Accepts 1 to 30 seconds inclusive.
     */
    private static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000L && durationMs <= 30000L;
    }

    private static final int S_POST_LIMIT = 200;
}
