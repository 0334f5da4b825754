package com.abc.hnhaiba.jiai.promise.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formatting and parsing helpers for diary text.
 */
public class DiaryParser {

    /**
     * Extract hashtags from content text.
     * @param content moment content
     * @return tag array
     */
    protected String[] parseHashTags(String content) {
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        // The group leaves out the '#'. A tag ends at the first char outside [A-Za-z0-9_]. "hi
        // #fun_day! #x #x" gives ["fun_day", "x", "x"]; duplicates and order are kept.
        Pattern pattern = Pattern.compile(
                "#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        List<String> tags = new ArrayList<>();
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Resolve zodiac sign from month and day.
     * @param month month number
     * @param day day number
     * @return zodiac sign
     */
    public String resolveZodiacSign(int month,
            int day) {
        // This guard also keeps cutDay[month - 1] inside the array.
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiac = {"Capricorn", "Aquarius", "Pisces",
                "Aries", "Taurus", "Gemini", "Cancer",
                "Leo", "Virgo", "Libra", "Scorpio",
                "Sagittarius"};
        int[] cutDay = {20, 19, 21, 20, 21, 22, 23,
                23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= cutDay[index]) {
            index = month;
        }
        // For December, index can reach 12; % 12 wraps it back to 0.
        return zodiac[index % 12];
    }

    /**
     * Format call duration text.
     * @param durationSeconds duration seconds
     * @return call duration text
     */
    private static String formatCallDuration(
            int durationSeconds) {
        // Negative durations are shown as 0. 3725 gives "1:02:05", and 125 gives "02:05".
        int sec = Math.max(durationSeconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        // The hour field shows only from one hour up and is not zero-padded.
        if (h > 0) {
            return String.format(Locale.US,
                    "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US,
                "%02d:%02d", m, s);
    }

    /**
     * Compute average value text with one decimal.
     * @param monthlyTotal total value
     * @param monthDays divisor
     * @return average text, "0" when divisor is not positive
     */
    public static String calculateMonthlyAverage(
            int monthlyTotal, int monthDays) {
        // A non-positive divisor gives "0" instead of dividing by zero.
        if (monthDays <= 0) {
            return "0";
        }
        // Float division keeps the fraction: 100 over 30 days gives "3.3".
        float val = monthlyTotal
                / (float) monthDays;
        return String.format(Locale.US, "%.1f", val);
    }

    /**
     * Check if message need show time divider.
     * @param previousTime previous message millis
     * @param currentTime current message millis
     * @return true when time gap is larger
     */
    private static boolean needShowMessageTime(
            long previousTime, long currentTime) {
        // No earlier message means the divider is always shown.
        if (previousTime <= 0) {
            return true;
        }
        // The absolute value makes argument order irrelevant. A gap of exactly 300000 ms shows no
        // divider.
        long diff = Math.abs(
                currentTime - previousTime);
        return diff > 5 * 60 * 1000L;
    }

    /**
     * Resolve sex label from sex code.
     * @param sex sex code
     * @return label text
     */
    private String resolveSexLabel(String sex) {
        // The constant is the receiver, so a null code falls through to "Unknown" without a null
        // check.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Get wealth number display text.
     * @param wealthValue wealth value
     * @return display text
     */
    public String formatWealthValue(
            long wealthValue) {
        // Negative values land here and are shown as "0".
        if (wealthValue < 1000) {
            return String
                    .valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000L) {
            // 1500 gives "1.5k". Values near the upper bound round up: 999950 gives "1000.0k".
            return String
                    .format(Locale.US, "%.1fk",
                            wealthValue / 1000.0);
        }
        // 2500000 gives "2.5m".
        return String
                .format(Locale.US, "%.1fm",
                        wealthValue / 1000000.0);
    }

    /**
     * Get message preview by type.
     * @param msgType message type
     * @return preview text
     */
    protected String getMessageTypeLabel(int msgType) {
        // Unknown type codes, including 0 for plain text, give "".
        switch (msgType) {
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
     * Format chat message time label.
     * @param timestamp message timestamp
     * @return formatted time
     */
    public static String getChatTimeLabel(
            long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A future timestamp gives a negative difference and shows as "just now".
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            // Integer division floors: 119999 ms gives "1 min ago".
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        // Past 24 hours the absolute date and time are shown, formatted with the default locale.
        SimpleDateFormat format = new SimpleDateFormat(
                "MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(
                timestamp));
    }

    /**
     * Build unread badge text.
     * @param unreadCount unread count
     * @return badge text
     */
    private static String getUnreadBadgeText(
            int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Read age from birthday.
     * @param birthday birthday timestamp
     * @return age years
     */
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR)
                - birth.get(Calendar.YEAR);
        int todayMonth = today
                .get(Calendar.MONTH);
        int birthMonth = birth
                .get(Calendar.MONTH);
        int todayDay = today
                .get(Calendar.DAY_OF_MONTH);
        int birthDay = birth
                .get(Calendar.DAY_OF_MONTH);
        if (todayMonth < birthMonth || (todayMonth == birthMonth && todayDay < birthDay)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Get absolute moment text.
     * @param postTime post timestamp
     * @return display text
     */
    public static String getPostTimeText(
            long postTime) {
        Calendar nowCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(postTime);
        // A different calendar year gets the full date. So Dec 31 seen on Jan 1 shows as a date,
        // not "yesterday".
        if (nowCal.get(Calendar.YEAR) != targetCal
                .get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd",
                    Locale.getDefault());
            return sdf.format(targetCal.getTime());
        }
        // Day-of-year difference within the same year. A future time in the same year gives a
        // negative value and falls to "MM-dd".
        int dayDiff = nowCal
                .get(Calendar.DAY_OF_YEAR)
                - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "HH:mm",
                    Locale.getDefault());
            return sdf.format(targetCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(
                "MM-dd",
                Locale.getDefault());
        return sdf.format(targetCal.getTime());
    }

    /**
     * Resolve display distance text.
     * @param distanceMeters distance meters
     * @return distance text
     */
    public static String getDistanceText(
            double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String
                .format(Locale.US, "%.1fkm",
                        distanceMeters / 1000.0);
    }

    /**
     * Format comment count text.
     * @param count comment count
     * @return display text
     */
    private static String formatCommentCount(
            int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk",
                    count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw",
                count / 10000.0f);
    }

    /**
     * Format unread count text.
     * @param unreadCount unread count
     * @return display text
     */
    private static String formatUnreadCount(
            int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 999 collapse to "999+".
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Format public phone text for display.
     * @param phoneNumber phone
     * @return formatted phone
     */
    protected String formatDisplayPhone(
            String phoneNumber) {
        if (phoneNumber == null
                || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3)
                + "****"
                + phoneNumber.substring(
                        phoneNumber.length() - 4);
    }

    /**
     * Check post content validity.
     * @param content post text
     * @param imageCount attached image count
     * @return true when text is within 300 chars, or empty with images
     */
    protected boolean checkPostContent(String content,
            int imageCount) {
        String text;
        // Null is treated as empty text.
        if (content == null) {
            text = "";
        } else {
            text = content.trim();
        }
        // Text-free posts are valid only with at least one image.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // The 300-char limit counts trimmed text, and images do not relax it.
        return text.length() <= 300;
    }

    /**
     * Check verification code format validity.
     * @param smsCode sms code
     * @return true if valid
     */
    private boolean checkSmsCode(
            String smsCode) {
        // The code must be exactly 4 chars.
        if (smsCode == null
                || smsCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only '0'..'9'.
            if (!Character.isDigit(
                    smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Check current user can recall message.
     * @param sendTimeMillis send timestamp
     * @return true when recallable
     */
    protected boolean canRecallMessage(
            long sendTimeMillis) {
        if (sendTimeMillis <= 0) {
            return false;
        }
        // This window is 3 * 60 * 1000 = 180000 ms.
        return System.currentTimeMillis()
                - sendTimeMillis
                <= 3 * 60 * 1000L;
    }

    /**
     * Compute infoCompleteness.
     * @param nickname nickname value
     * @param avatarUrl avatar value
     * @param bio bio value
     * @param interestCount count value
     * @return result
     */
    private static int getInfoCompleteness(String nickname,
            String avatarUrl, String bio,
            int interestCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // Interests give at most 30. The maximum 30 + 20 + 20 + 30 is exactly 100.
        score += Math.min(interestCount, 6) * 5;
        return Math.min(score, 100);
    }
}
