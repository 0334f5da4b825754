/*
 * Stand-alone helpers that check user input such as nicknames and verification codes, score
 * profile completeness, and turn counts, prices, durations and timestamps into display text for
 * chat, profile, moments and gifts. The class has no fields, so calls share no state and can run
 * in any order. Results depend on the arguments, and the time-based methods also read the system
 * clock and the default locale and time zone. Where a method checks for null or out-of-range
 * input, it returns false, 0 or an empty string instead.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Footprint validator.
 *
 * <p>Collects validation rules, formatters, parsers and view-state helpers for the
 * chat, profile, moments and gift modules.</p>
 */
public class FootprintValidator {

    /**
     * Length is measured after trimming, so "  ab  " passes with length 2. Inner spaces or
     * non-ASCII letters fail the pattern, which allows only A–Z, a–z, 0–9 and underscore.
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 12
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Two limits apply: from the 20th greeting on it is false whatever the time, otherwise at
     * least 10 000 ms must have passed; a lastGreetTime in the future gives a negative gap and
     * false.
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 20) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 10_000;
    }

    /**
     * giftPrice is widened to long before multiplying, so a large price times count cannot
     * overflow int; e.g. balance 1000, price 300, count 3 needs 900 and returns true.
     */
    private static boolean canAffordGift(long coinBalance, int giftPrice, int count) {
        return coinBalance >= (long) giftPrice * count;
    }

    /**
     * Example: nickname and intro set, tags blank, four photos gives 30 + 20 + 0 + 20 = 70.
     */
    public int getInfoCompleteness(String nickname, String intro, String tags, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        if (tags != null && !tags.trim().isEmpty()) score += 20;
        // Photos add at most 30 (six photos at 5 each), so all fields filled gives 100. A negative
        // photoCount lowers the score.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Negative values print as "0"; 12345 gives "12.3k" and 2500000 gives "2.5m", and Locale.US
     * keeps a dot as the decimal mark.
     */
    public String formatCharmValue(long charm) {
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1_000_000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1_000_000.0);
    }

    /**
     * Non-positive parts are dropped, and the separator only appears when both are present: (170,
     * 0) gives "170cm", (0, 60) gives "60kg", (0, 0) gives "".
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Both inputs are clamped to 0 first, so offset 20 with page 10 gives 30, and offset -5 with
     * page 10 gives 10.
     */
    public int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Levels above 2 carry their number, e.g. 5 gives "SVIP5".
     */
    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Day of each month on which the next sign begins
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Example: March 25 has days[2] = 21 and 25 ≥ 21, so idx 3 gives Aries; December 25 gives
        // idx 12, which % 12 wraps to Capricorn. The day itself is not range-checked.
        int idx = day < days[month - 1] ? month - 1 : month;
        return names[idx % 12];
    }

    /**
     * Returns the text after each '#' in order of appearance, with duplicates kept: "#fun and
     * #run_2!" gives ["fun", "run_2"].
     */
    private static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[]{};
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * The percent is clamped to 0–100 and integer division truncates: 999 cents at 85 gives 84915
     * / 100 = 849.
     */
    private static int calculateDiscountPrice(int cent, int discountPercent) {
        return cent * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * Character.isDigit also accepts non-ASCII Unicode digits.
     */
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Values that cannot be parsed, including those outside the int range, return 0, the same as a
     * real "0".
     */
    private int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int updatePraiseCount(int currentCount, boolean liked) {
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * Thresholds are in ms: 150 000 gives "2 min ago", and anything a day or older falls back to
     * month-day time in the default time zone. A future timestamp makes diff negative and shows
     * "just now".
     */
    private String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * The cut string plus "..." is maxLen + 3 characters long; maxLen of 0 or less turns
     * truncation off.
     */
    protected String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        return maxLen > 0 && nickname.length() > maxLen ? nickname.substring(0, maxLen) + "..." : nickname;
    }

    /**
     * Null or blank entries are skipped without counting, and the loop stops after five kept tags.
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int appended = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (appended > 0) sb.append(" | ");
            sb.append(tag.trim());
            appended++;
            if (appended >= 5) break;
        }
        return sb.toString();
    }

    /**
     * Hours show only when non-zero: 75 gives "01:15", 3725 gives "1:02:05"; negative input is
     * treated as 0.
     */
    protected String formatVoiceDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * Fields are compared in the default time zone, so December 31 seen on January 1 differs in
     * year and gets the full date rather than "yesterday".
     */
    protected String formatMomentPublishTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        if (diffDay == 1) return "yesterday";
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    /**
     * A sender counts as official if its id has the prefix "official_" or is exactly "10001".
     */
    protected boolean isOfficialAccount(String fromId) {
        if (fromId == null || fromId.isEmpty()) return false;
        return fromId.startsWith("official_") || "10001".equals(fromId);
    }
}
