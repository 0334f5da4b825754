/*
 * Turns raw profile, chat and count values into display text and simple yes/no checks for a
 * couple-chat style app. The class has no fields, so each method works alone on its arguments and
 * calls need no order. Message recall, last-active text, publish time and age read the current
 * clock, default time zone or default locale, so the same input can give different results later.
 * Count and price formatting pins Locale.US so the decimal separator stays a dot whatever the
 * device setting.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoupleManager {
    public static boolean canAffordGift(long balance, int price, int count) {
        // Widening price to long before multiplying keeps price * count from wrapping around int:
        // 100000 * 30000 = 3,000,000,000 exceeds Integer.MAX_VALUE but still compares correctly as
        // a long.
        return balance >= (long) price * count;
    }

    /**
     * Zero or negative counts give an empty string so the label can be hidden. 1000 to 9999 become
     * thousands with one decimal (1530 gives "1.5k"), and 10000 and above become units of ten
     * thousand with a "w" suffix (25300 gives "2.5w").
     */
    private static String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** Level is the number of ascending thresholds the score has reached. */
    public int resolveClosenessLevel(int score) {
        // The loop checks every threshold without breaking, so the last one reached wins. For
        // example, 300 passes 10, 73 and 208 but not 520, giving 3; under 10 gives 0, and 1314 or
        // more gives 5.
        int level = 0;
        int[] thresholds = new int[] {10, 73, 208, 520, 1314};
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    /** Formats an amount in cents, dropping a trailing ".00". */
    public static String formatPriceText(long amount) {
        // Dividing by 100.0 turns cents into a decimal amount, and %.2f rounds it to two places:
        // 1999 gives "19.99", while 2000 gives "20.00", which is then cut to "20". A negative
        // amount keeps its minus sign, so -1500 gives "-15".
        String text = String.format(Locale.US, "%.2f", amount / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * A height or weight of zero or less is left out. The comma is added only when height already
     * wrote text, so (170, 0) gives "170cm", (0, 60) gives "60kg" and (170, 60) gives "170cm,
     * 60kg".
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * A send time of zero or less is treated as unknown and is never recallable. Otherwise recall
     * stays allowed while at most five minutes (300000 ms) have passed.
     */
    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    /**
     * Null, empty and whitespace-only tags are skipped and don't count toward the limit. The
     * others are trimmed and joined with " | ", stopping once four are kept; {" a ", "", "b"}
     * gives "a | b".
     */
    public static String joinProfileTags(String[] tags) {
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
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /** Builds a chat id that is the same whichever user starts the chat. */
    protected String getPrivateChatId(String userId1, String userId2) {
        // Ordering the ids with String.compareTo puts the smaller one first, so ("u2", "u1") and
        // ("u1", "u2") both give "u1_u2". A null on either side gives an empty id.
        if (userId1 == null || userId2 == null) {
            return "";
        }
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_" + userId2;
        }
        return userId2 + "_" + userId1;
    }

    public static int getIntimacyLevel(int intimacyValue) {
        int level = 0;
        // Counts reached thresholds the same way as resolveClosenessLevel, but with this table;
        // 232 reaches 10, 80 and 232, giving 3.
        int[] thresholds = new int[] {10, 80, 232, 520, 1314};
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    protected String calculateMonthlyAverage(int total, int monthCount) {
        // A month count of zero or less returns "0" instead of dividing by zero. Otherwise float
        // division keeps one decimal, so (10, 3) gives "3.3".
        if (monthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) monthCount);
    }

    private static String formatLastActiveTime(long lastActiveTime) {
        // Elapsed time is truncated to whole minutes. Under 5 minutes reads as online, under 60
        // shows minutes, and under 1440 (one day) shows whole hours, so 150 minutes gives "Active
        // 2 h ago". A day or more reads as offline.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 5) {
            return "Online";
        }
        if (diff < 60) {
            return "Active " + diff + " min ago";
        }
        if (diff < 1440) {
            return "Active " + (diff / 60) + " h ago";
        }
        return "Offline";
    }

    private static String formatMomentPublishTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // A different calendar year shows the full date. Within the same year, the difference in
        // day-of-year picks the form: the same day shows the clock time, one day back shows
        // "yesterday", and anything else shows month and day. All patterns use the default locale
        // and time zone.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int diff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive, so 1000 ms and 60000 ms pass, while 999 ms and 60001 ms fail.
        return durationMillis >= 1000 && durationMillis <= 60000;
    }

    public static String formatCommentCount(int count) {
        // Buckets counts the same way as formatLikeCount, except that zero or negative shows "0"
        // instead of an empty string.
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String resolveMessageDigest(int type) {
        // Codes 1 to 5 map to a bracketed placeholder for message previews; any other code gives
        // an empty string.
        switch (type) {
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
     * Weights are 30 for a non-empty photo string, 20 each for a non-blank user id and intro, and
     * 5 per cover up to six. The photo check doesn't trim, so a whitespace-only string still
     * scores. Example: photos and intro set, no id and 2 covers give 30 + 20 + 10 = 60.
     */
    protected int calculateProfileCompletion(String showPhotos, String userId, String intro, int coverCount) {
        int score = 0;
        if (showPhotos != null && !showPhotos.isEmpty()) {
            score += 30;
        }
        if (userId != null && !userId.trim().isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        // Covers count up to 6 at 5 points each, so the raw total here tops out at 100.
        score += Math.min(coverCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Scores with the same weights and cap as calculateProfileCompletion.
     */
    private int getInfoCompleteness(String showPhotos, String userId, String intro, int coverCount) {
        int score = 0;
        if (showPhotos != null && !showPhotos.isEmpty()) {
            score += 30;
        }
        if (userId != null && !userId.trim().isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(coverCount, 6) * 5;
        return Math.min(score, 100);
    }

    private String getGenderText(String sex) {
        // The comparison ignores case, so "m" and "f" match too; null or any other value gives
        // "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        // The comparison below uses only month and day. For example, a birthday three months after
        // today's date, 24 calendar years back, gives 24 - 1 = 23.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Birthday not yet reached this year
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth time later in the current year makes the age -1, so it is clamped to 0.
        return Math.max(age, 0);
    }

    /** Masks the middle of a phone number, keeping the first 3 and last 4 digits. */
    public String formatDisplayPhone(String phone) {
        // Null and strings shorter than seven characters come back unchanged. Otherwise the first
        // 3 and last 4 characters frame "****", so "1234567" becomes "123****4567" (stars added,
        // nothing hidden), and an 11-digit number has its middle four hidden.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
