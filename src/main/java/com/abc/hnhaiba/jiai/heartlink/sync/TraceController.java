/*
 * Converts raw profile, call, voice, post and payment values into display strings, small numbers
 * and yes/no checks. Each method works only from its arguments, plus the clock, default locale and
 * time zone for the date and age methods. No method calls another. The only shared state is the
 * three constant fields: the recording-duration check reads two of them, and the two per-minute
 * charge methods read the third.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

public class TraceController {

    /**
     * Bounds in milliseconds for checkRecordDuration, inclusive at both ends, so 2000 and 15000
     * pass and 1999 fails.
     */
    private static final int AUDIO_RECORD_MIN_TIME = 2000;

    private static final int AUDIO_RECORD_MAX_TIME = 15000;

    /**
     * Seconds per billed unit. calculateCallCost and getMinuteCharge round durations up to whole
     * multiples of it.
     */
    private static final int CALL_BILLING_UNIT_SECONDS = 60;

    /**
     * Collects, in order and keeping duplicates, every run of ASCII letters, digits and
     * underscores that follows a '#', without the '#'. For example, "hi #Cat_1 and #dog!" gives
     * ["Cat_1", "dog"], and a bare "#" matches nothing. Null or empty input returns an empty array
     * rather than null.
     */
    private String[] extractTopicTags(String plainText) {
        if (plainText == null || plainText.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)").matcher(plainText);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Unliking at 0 stays at 0 because of the floor. Liking has no upper cap, so Integer.MAX_VALUE
     * plus one wraps to a negative value.
     */
    private static int computeLikeCountAfterToggle(int current, boolean isLiked) {
        return isLiked ? current + 1 : Math.max(0, current - 1);
    }

    /**
     * Formats in the default time zone as four-digit year, then two-digit month and day, separated
     * by dots, after the prefix. A timestamp of 0 or less returns an empty string.
     */
    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "yyyy.MM.dd", java.util.Locale.getDefault());
        return "Valid until " + sdf.format(new java.util.Date(expireTime));
    }

    /**
     * Counts whole years, minus one while today's month and day are still before the birthday's. A
     * future birthday clamps to 0.
     */
    public static int getAgeFromBirthday(long birthdayMillis) {
        // A timestamp of 0 or less, including the epoch itself, returns 0 before any calendar
        // work.
        if (birthdayMillis <= 0) return 0;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // Example: born in March of some year, today is February thirty years later. The year
        // difference is 30, the month test holds, so the result is 29.
        int age = today.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.MONTH) < birthday.get(java.util.Calendar.MONTH)
                || (today.get(java.util.Calendar.MONTH) == birthday.get(java.util.Calendar.MONTH)
                && today.get(java.util.Calendar.DAY_OF_MONTH) < birthday.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Minutes are truncated, so 179 seconds is 2 minutes and still "Online". At 150 minutes the
     * hour count is 2, giving "Active 2 h ago". From 24 hours on the result is "Offline". A future
     * timestamp makes the difference negative, which also lands in "Online".
     */
    private String formatLastActiveTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        long minutes = diff / (60 * 1000);
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        long hours = minutes / 60;
        if (hours < 24) return "Active " + hours + " h ago";
        return "Offline";
    }

    /**
     * Negative input clamps to 0 and prints "00:00". For example, 3725 seconds splits into 1 h, 2
     * min and 5 s, printed "1:02:05", while 125 seconds prints "02:05". Locale.US keeps the digits
     * ASCII whatever the device locale.
     */
    private String formatVoiceDuration(int totalSeconds) {
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Null and blank entries are skipped without using up one of the five slots, and the kept tags
     * are trimmed, so [" a ", null, "b"] gives "a, b".
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    // Started minutes are billed in full.
    public static long calculateCallCost(int durationSeconds, int pricePerMinuteInCents) {
        // Ceiling division: 61 seconds becomes (61 + 59) / 60 = 2 minutes, so at 150 cents per
        // minute the cost is 300, while exactly 60 seconds stays 1 minute. A duration or price of
        // 0 or less costs 0.
        if (durationSeconds <= 0 || pricePerMinuteInCents <= 0) return 0;
        long billingMinutes = (durationSeconds + CALL_BILLING_UNIT_SECONDS - 1) / CALL_BILLING_UNIT_SECONDS;
        return billingMinutes * pricePerMinuteInCents;
    }

    /**
     * Gives the same rounded-up charge and zero handling as calculateCallCost.
     */
    private static long getMinuteCharge(int durationSeconds, int pricePerMinuteInCents) {
        if (durationSeconds <= 0 || pricePerMinuteInCents <= 0) return 0;
        long billingMinutes = (durationSeconds + CALL_BILLING_UNIT_SECONDS - 1) / CALL_BILLING_UNIT_SECONDS;
        return billingMinutes * pricePerMinuteInCents;
    }

    /**
     * Divides by 100 and prints two decimals, dropping a trailing ".00". So 1500 gives "15", 1550
     * gives "15.50", and 5 gives "0.05".
     */
    private String formatCentToYuan(long cents) {
        String text = String.format(java.util.Locale.US, "%.2f", cents / 100.0);
        if (text.endsWith(".00")) return text.substring(0, text.length() - 3);
        return text;
    }

    /**
     * Produces the same text as formatVipExpireDate for the same input.
     */
    public String getMemberExpireText(long expireTimestamp) {
        if (expireTimestamp <= 0) return "";
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(
                "yyyy.MM.dd", java.util.Locale.getDefault());
        return "Valid until " + format.format(new java.util.Date(expireTimestamp));
    }

    /**
     * String.matches must cover the whole string, so only 11 digits pass, starting with 1 and then
     * 3 through 9. Spaces, a leading "+" or a country code fail.
     */
    protected boolean isValidPhone(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Uses the same clamping and layout as formatVoiceDuration: 59 gives "00:59" and 3600 gives
     * "1:00:00".
     */
    protected String formatCallDuration(int totalSeconds) {
        int safe = Math.max(totalSeconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Returns how many thresholds the value reaches, from 0 to 5, stopping at the first one it
     * misses. So 9 gives 0, 78 gives 2, 300 gives 3, and 1314 or more gives 5. The early break
     * relies on the array staying ascending.
     */
    private int resolveClosenessLevel(int intimacy) {
        int[] thresholds = {10, 78, 298, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 1234 gives "1.2k" and 25000 gives "2.5w". Float rounding turns 9999 into "10.0k" rather than
     * moving it to the "w" form.
     */
    public String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    /**
     * Input is trimmed before parsing, so " 42 " gives 42. Null, blank, non-numeric and
     * out-of-range text all return 0, so a literal "0" looks the same as a failure.
     */
    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= AUDIO_RECORD_MIN_TIME
                && durationMillis <= AUDIO_RECORD_MAX_TIME;
    }

    /**
     * Returns 1 for one image or fewer (negative counts included), 2 for exactly two or four, and
     * 3 for every other count.
     */
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public boolean isBalanceEnough(long currentBalance, int pricePerMinute, int durationSeconds) {
        // The cast to long happens before multiplying, so the product cannot overflow int.
        long requiredBalance = ((long) pricePerMinute) * durationSeconds;
        return currentBalance >= requiredBalance;
    }
}
