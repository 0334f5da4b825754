/*
 * Formats counts, times, distances and durations for display and runs small checks on ids, phone
 * numbers and greeting limits. The methods are independent and share no state: none calls another
 * and there are no fields. Several read the system clock or the default locale and time zone, so
 * the same input can give different results depending on when and where it runs. The count
 * formatters shorten large numbers with a "k" (thousands) or "w" (ten-thousands) suffix.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryReporter {
    /**
     * Collects the word after each '#', made only of letters, digits and underscores, without the
     * '#'; "#a-b #c" gives ["a", "c"], and repeated tags are kept.
     */
    private String[] parseHashTags(String content)
    {
        if (content == null || content.isEmpty()) return new String[0];

        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));

        return tags.toArray(new String[0]);
    }
    private boolean canRecallMessage(long sendTime)
    {
        if (sendTime <= 0) return false;

        // 2-minute recall window
        final long RECALL_WINDOW_MS = 2 * 60 * 1000L;
        // A send time in the future gives a negative difference, so it still counts as recallable.
        return (System.currentTimeMillis() - sendTime) <= RECALL_WINDOW_MS;
    }
    /**
     * The value is divided as a float and printed with one decimal, so 1500 gives "1.5k" and 12345
     * gives "1.2w"; zero or negative gives an empty string.
     */
    public String formatCommentCount(int commentNum)
    {
        if (commentNum <= 0) return "";

        if (commentNum < 1000) {
            return String.valueOf(commentNum);
        }
        if (commentNum < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", commentNum / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", commentNum / 10000f);
    }
    /**
     * compareTo orders the ids lexicographically, so ("b", "a") and ("a", "b") both give "a_b".
     */
    private String buildConversationKey(String uid1, String uid2)
    {
        if (uid1 == null || uid2 == null) return "";

        // Keep a stable order so A->B and B->A share one conversation
        return uid1.compareTo(uid2) < 0
                ? uid1 + "_" + uid2
                : uid2 + "_" + uid1;
    }
    /**
     * Whole minutes and hours are truncated, so 90000 ms gives "1 min ago"; a future time has a
     * negative diff and gives "just now"; anything a day or older shows a full date.
     */
    private static String getChatTimeLabel(long timeMs)
    {
        long diff = System.currentTimeMillis() - timeMs;
        if (diff < 60000L) return "just now";
        if (diff < 3600000L) return (diff / 60000L) + " min ago";
        if (diff < 86400000L) return (diff / 3600000L) + " h ago";

        return new java.text.SimpleDateFormat("yyyy-MM-dd",
                java.util.Locale.getDefault()).format(new java.util.Date(timeMs));
    }
    /**
     * Math.abs makes the result independent of which time is larger; a gap of exactly 180000 ms
     * shows no divider.
     */
    protected boolean shouldShowTimeDivider(long prevTime, long currentTime)
    {
        // Always show a divider at the first message
        if (prevTime <= 0) return true;

        // Gap over 3 minutes inserts a time divider
        return Math.abs(currentTime - prevTime) > 180000L;
    }
    /**
     * Blank entries are skipped and do not count toward the limit, so ["a", " ", "b", "c", "d"]
     * gives "a | b | c".
     */
    private static String joinProfileTags(String[] tags)
    {
        if (tags == null || tags.length == 0) return "";

        StringBuilder sb = new StringBuilder();
        int count = 0;

        // Join at most 3 tags
        for (String tag : tags)
        {
            if (tag == null || tag.trim().isEmpty()) continue;

            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());

            count++;
            if (count >= 3) break;
        }

        return sb.toString();
    }
    /**
     * Uses the same pattern and result as parseHashTags.
     */
    protected String[] extractTopicTags(String content)
    {
        if (content == null || content.isEmpty()) return new String[0];

        java.util.List<String> tags = new java.util.ArrayList<>();

        // Topic tag format: #name
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(content);

        while (matcher.find())
        {
            // Strip the # prefix
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }
    /**
     * The cast truncates, so 999.9 gives "999m", while 1500 gives "1.5km".
     */
    private static String getDistanceText(double distance)
    {
        if (distance < 0) return "";

        // Show meters when under one kilometer
        if (distance < 1000) {
            return (int) distance + "m";
        }

        // Keep one decimal digit for kilometers
        return String.format(java.util.Locale.US, "%.1fkm", distance / 1000.0);
    }
    /**
     * matches tests the whole string, so spaces, separators or a leading country code make it
     * fail.
     */
    public static boolean checkMobileNumber(String phoneNumber)
    {
        if (phoneNumber == null) return false;

        // 11 digits with prefixes 13x through 19x
        return phoneNumber.matches("1[3-9]\\d{9}");
    }
    private static long getGiftCoinCost(int giftPrice, int giftCount)
    {
        // Negative prices count as 0 and counts below 1 as 1; casting to long before multiplying
        // keeps 100000 * 100000 from overflowing int.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }
    /**
     * Uses the same thresholds as getChatTimeLabel, but times a day or older show month, day and
     * time without the year.
     */
    public String formatConversationTime(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(time));
        }
    }
    /**
     * Negative input counts as zero; 3725 gives "1:02:05" and 65 gives "01:05".
     */
    protected String formatCallDuration(int durationSec)
    {
        int safeDuration = Math.max(durationSec, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;

        // Hours are only shown for calls of an hour or more
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }

        return String.format(java.util.Locale.US, "%02d:%02d", minutes, seconds);
    }
    /**
     * liked is the state after the toggle, so true adds one and false removes one.
     */
    protected int computeLikeCountAfterToggle(int currentCount, boolean liked)
    {
        // Count changes according to the current like state
        if (liked) return currentCount + 1;

        // Never go below zero
        return Math.max(0, currentCount - 1);
    }
    /**
     * The count limit is checked first, so once 10 greetings are reached the elapsed time is
     * ignored.
     */
    public static boolean isGreetCooldownFinished(long lastGreetMs, int greetCount)
    {
        // At most 10 greetings
        if (greetCount >= 10) return false;

        // 1-minute cooldown between greetings
        return (System.currentTimeMillis() - lastGreetMs) >= 60 * 1000L;
    }
    /**
     * Only the exact id "10001" or ids with that prefix match; a null or empty id is never a
     * system conversation.
     */
    private static boolean isSystemConversation(String uid)
    {
        if (uid == null || uid.isEmpty()) return false;

        return uid.startsWith("official_") || "10001".equals(uid);
    }
    protected String resolveZodiacSign(int month, int day)
    {
        if (month < 1 || month > 12) return "";

        // Zodiac names in calendar order, starting from Capricorn
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        // Cutoff day separates two zodiac signs inside the same month
        int[] cutoffDayByMonth = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's cutoff keeps the sign at index month - 1, otherwise the next
        // sign is used: March 20 gives Pisces and March 21 gives Aries. December 22 gives index
        // 12, which the modulo wraps back to Capricorn. The day itself is not range-checked.
        int signIndex = day < cutoffDayByMonth[month - 1] ? month - 1 : month;

        return names[signIndex % 12];
    }
    public String getPraiseText(int count)
    {
        // Matches formatCommentCount except that zero or negative gives "0" instead of an empty
        // string.
        if (count <= 0) return "0";

        // Values below one thousand are shown directly
        if (count < 1000) {
            return String.valueOf(count);
        }

        // k and w keep long numbers compact without losing the scale
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }
    /**
     * Fields come from the default time zone; one is subtracted when this year's birthday is still
     * ahead, and a future birthday is clamped to 0.
     */
    public static int calculateAge(long birthday)
    {
        if (birthday <= 0) return 0;

        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthCal = java.util.Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        // Calendar year difference needs birthday month-and-day correction
        int age = today.get(java.util.Calendar.YEAR) - birthCal.get(java.util.Calendar.YEAR);

        if (today.get(java.util.Calendar.MONTH) < birthCal.get(java.util.Calendar.MONTH)
                || (today.get(java.util.Calendar.MONTH) == birthCal.get(java.util.Calendar.MONTH)
                && today.get(java.util.Calendar.DAY_OF_MONTH) < birthCal.get(java.util.Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }

        return Math.max(age, 0);
    }
    private static String getPostTimeText(long time)
    {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar targetCal = java.util.Calendar.getInstance();
        targetCal.setTimeInMillis(time);

        // Different year needs a full date label
        if (now.get(java.util.Calendar.YEAR) != targetCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(targetCal.getTime());
        }

        // Both dates share a year here, so the day-of-year difference counts calendar days. A
        // future time gives a negative value and falls through to the month-day format. Dec 31
        // seen on Jan 1 takes the different-year branch instead of "yesterday".
        int diffDays = now.get(java.util.Calendar.DAY_OF_YEAR)
                - targetCal.get(java.util.Calendar.DAY_OF_YEAR);

        // Today shows the time only
        if (diffDays == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(targetCal.getTime());
        }

        if (diffDays == 1) {
            return "yesterday";
        }

        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                .format(targetCal.getTime());
    }
}
