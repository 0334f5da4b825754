/*
 * Input checks and display formatting for posts, messages, profiles and invites: post length
 * rules, SMS code shape, recall and greeting time windows, voice length limits, calendar-based
 * post times and age, a zodiac lookup, shortened values and distances, and lenient integer
 * parsing. The class has no fields and no method calls another. The time checks read the system
 * clock, and the calendar formatters use the default time zone and locale in effect at each call.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 行程校验工具：输入校验与格式化。
 */
public class TravelValidator {

    /**
     * Empty content is valid only with pictures; otherwise the content may have at most 200 characters.
     */
    public boolean checkPostContent(String content, int pictureCount) {
        // Trimming first makes whitespace-only content count as empty, which then needs at least
        // one picture; the 200 limit counts the trimmed length, so padding is ignored.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return pictureCount > 0;
        }
        return trimmed.length() <= 200;
    }

    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String preview = content.replace("\n", " ").trim();
        // The cut here is 28 characters, so a 30-character text becomes its first 28 characters
        // plus "...".
        if (preview.length() > 28) {
            preview = preview.substring(0, 28) + "...";
        }

        return preview;
    }

    public static String appendInviteCode(String downloadUrl, String inviteCode) {
        if (downloadUrl == null || downloadUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return downloadUrl;
        }
        // "&" joins an existing query, otherwise "?" starts one; the parameter name here is
        // "code".
        String separator = downloadUrl.contains("?") ? "&" : "?";
        return downloadUrl + separator + "code=" + inviteCode;
    }

    /** Post time: today in HH:mm, yesterday as text, earlier this year in MM-dd, other years in yyyy-MM-dd. */
    protected String getPostTimeText(long publishTime) {
        Calendar today = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // Any different calendar year takes the full date, so a post from 31 December viewed on 1
        // January shows "yyyy-MM-dd", not "yesterday".
        if (today.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat =
                    new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(publishCal.getTime());
        }

        // The day-of-year difference within the same year decides the text: 0 gives HH:mm and 1
        // gives "yesterday". A future time gives a negative difference and falls through to MM-dd.
        int dayOfYearDiff = today.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(publishCal.getTime());
        }
        if (dayOfYearDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return monthDayFormat.format(publishCal.getTime());
    }

    /** Moment time: today in HH:mm, yesterday as text, earlier this year in MM-dd, other years in yyyy-MM-dd. */
    public static String formatMomentPublishTime(long timestamp) {
        // Same rules as getPostTimeText, callable without an instance.
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat dateFormat =
                    new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(target.getTime());
        }

        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return monthDayFormat.format(target.getTime());
    }

    private String resolveZodiacSign(int month, int day) {
        // Only the month is range-checked; the day is compared against the cutoff as given.
        if (month < 1 || month > 12) {
            return "";
        }

        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutoffDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's cutoff takes the sign at month - 1, otherwise the next one:
        // January 10 gives index 0 (Capricorn) and January 25 gives index 1 (Aquarius). December
        // 25 gives index 12, which wraps to 0 through the modulo.
        int index = day < cutoffDays[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // Integer division rounds down: 199 at 50 percent gives 9950 / 100 = 99.
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safePercent / 100;
    }

    private boolean checkSmsCode(String code) {
        // Exactly 6 characters are required, each passing Character.isDigit, which also accepts
        // Unicode digits outside 0 to 9.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Captures the word after each "#": "#trip #A_1" yields ["trip", "A_1"], with duplicates
        // kept.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /** Unread badge text capped at 999+; empty when the count is zero or less. */
    protected String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        // 999 still shows in full, and 1000 and above show "999+".
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * A message can be recalled within 2 minutes after sending.
     */
    public boolean isMessageRecallable(long sendTime) {
        // A send time of zero or less means no recall; exactly 120000 ms after sending is still
        // recallable.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    private int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        // A zero or negative span counts as full and keeps the division below from dividing by
        // zero.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }

        // Example: current 150, level start 100, next 300 gives 50 * 100 / 200 = 25, then clamped
        // to 0..100.
        long percent =
                (currentExp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp);

        return (int) Math.max(0, Math.min(100, percent));
    }

    /** Age in years from the birthday timestamp; 0 when the birthday is missing. */
    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        // Born 15 March 2000 and checked on 10 March 2024: 2024 - 2000 = 24, then the same month
        // with an earlier day lowers it to 23.
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // One year is subtracted before the birthday is reached. Math.max keeps
        // birthdays in the future at 0.
        if (today.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String formatWealthValue(long valueYuan) {
        // Negatives show "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (valueYuan < 1000) {
            return String.valueOf(Math.max(valueYuan, 0));
        }
        if (valueYuan < 1000000) {
            return String.format(Locale.US, "%.1fk", valueYuan / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", valueYuan / 1000000.0);
    }

    /**
     * Greeting is allowed below 5 greetings and at least 30 seconds after the last one.
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // The greeting count is checked first, so at 5 or more the cooldown is never consulted.
        if (greetCount >= 5) {
            return false;
        }

        // A last greet time of 0 makes the gap the whole current epoch time, so a first greeting
        // passes.
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L;
    }

    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private int parseGiftCount(String count) {
        // Blank, non-numeric or out-of-range input yields 0, since parseInt throws
        // NumberFormatException for each of these.
        if (count == null || count.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String formatDistance(double meters) {
        // Negatives give ""; under 1000 the int cast drops the fraction, so 999.9 shows "999m",
        // and 1234 shows "1.2km".
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Show a time divider when there is no previous time or the gap exceeds 10 minutes.
     */
    protected boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // The first message always gets a divider; abs ignores the order of the two times, and a
        // gap of exactly 600000 ms shows none.
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000L;
    }

    /**
     * Voice messages must last from 2 to 30 seconds.
     */
    protected boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive: 2000 ms and 30000 ms are valid, 1999 ms is not.
        return durationMillis >= 2 * 1000L && durationMillis <= 30 * 1000L;
    }
}
