/*
 * Formats profile, post and chat values for display and checks a few inputs, such as post text and
 * phone numbers. It holds no fields and no method calls another; the time-based ones read the
 * device clock and the default calendar, locale and time zone. Its rules differ from the similar
 * helpers in the sibling classes: posts allow 300 characters, height and weight are joined with a
 * comma, the online window is ten minutes, and message digests keep 21 characters. getMinuteCharge
 * is the one billing calculation, rounding a duration up to whole minutes before applying the
 * per-minute price.
 */
package com.abc.hnhaiba.jiai.habit.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelReporter {

    // Empty text is allowed only when images are attached.
    protected boolean checkPostContent(String text, int imageCount) {
        // Null text counts as empty, and the limit applies after trimming.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        // Once there is text, images are ignored; up to 300 characters are allowed.
        return content.length() <= 300;
    }

    // Converts cents to a yuan string, dropping a ".00" suffix.
    protected String formatCentToYuan(long cent) {
        // 1,999 gives "19.99", 500 gives "5", and 5 gives "0.05".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    // Each cut day is the first day of the following sign in that month.
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] sign = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = Math.max(0, Math.min(month - 1, 11));
        // The next sign wraps from index 11 to 0: month 6 day 22 reaches the cut day and gives
        // "Cancer", and month 12 day 22 gives "Capricorn".
        return day < cutDay[index] ? sign[index] : sign[index + 1 > 11 ? 0 : index + 1];
    }

    protected String formatCharmValue(long val) {
        // Negative values show as "0"; 1,500 gives "1.5k" and 2,500,000 gives "2.5m".
        if (val < 1000) {
            return String.valueOf(Math.max(val, 0L));
        }
        if (val < 1_000_000) {
            return String.format(Locale.US, "%.1fk", val / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", val / 1_000_000.0);
    }

    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                // The comma appears only when both parts are present: 180 and 65 give "180cm,
                // 65kg", and 0 and 65 give "65kg".
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    // The argument is the birth time in milliseconds.
    public int calculateAge(long birthYear) {
        // Zero or a negative argument gives 0 without reading the calendar.
        if (birthYear <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        // Both calendars use the default time zone, so the birth date is read as local time.
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthYear);
        // One year is taken off when today's month and day precede the birth month and day. Birth
        // times in the future are clamped to 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String getVipLevelName(int vipLevel) {
        // Levels 1 and 2 have fixed names, higher levels append the number, and zero or below
        // gives an empty string.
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

    private static String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are floored; under 10 gives "Online", so 9 minutes is online while 10 gives
        // "Active 10 min ago".
        long minutes = diff / 1000 / 60;
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    private static String formatLastActiveTime(long lastActive) {
        long diff = System.currentTimeMillis() - lastActive;
        // Same ten-minute window; 1,440 minutes or more gives "Offline".
        long minutes = diff / 60_000;
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    private int updatePraiseCount(int current, boolean isLiked) {
        // Unliking never takes the count below zero.
        return isLiked ? current + 1 : Math.max(0, current - 1);
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // A tag ends at the first character outside letters, digits and underscore; repeated tags
        // are kept in order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String formatPriceText(long priceCnts) {
        // 150 gives "1.50" and 200 gives "2".
        String price = String.format(Locale.US, "%.2f", priceCnts / 100.0);
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    // Bills every started minute.
    public static long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before dividing rounds up: 60 gives 1 minute, 61 gives 2, and 1 gives 1.
        int minute = (duration + 59) / 60;
        // Widened to long before multiplying; 2 minutes at 300 gives 600.
        return (long) minute * pricePerMinute;
    }

    private static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
        // Anything from an earlier year in the default time zone shows its full date.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(target.getTime());
        }
        // A difference of 0 days shows the time and 1 shows "yesterday"; others, including
        // negative ones, show month and day.
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(target.getTime());
        }
        if (days == 1) {
            return "yesterday";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return format.format(target.getTime());
    }

    protected String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // The cast truncates, so 999.9 gives "999m".
            return ((int) distance) + "m";
        }
        // 1,500 gives "1.5km".
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    // Flattens line breaks and truncates to 21 characters.
    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Each "\n" becomes a space before trimming.
        String text = content.replace("\n", " ").trim();
        // Text longer than 21 characters is cut to 21 plus "...".
        return text.length() > 21 ? text.substring(0, 21) + "..." : text;
    }

    private static boolean isValidPhone(String phone) {
        // matches() must cover the whole string: 11 digits, starting with 1 followed by a digit
        // from 3 to 9, so a "+" prefix or spaces fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String formatVoiceDuration(int durationSec) {
        // Negative durations count as zero; 3,725 s gives "1:02:05" and 65 s gives "01:05".
        int seconds = Math.max(durationSec, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remain = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remain);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remain);
    }

    private static boolean canAffordGift(long balance, int price, int count) {
        // A long product, and a balance equal to the total is enough.
        return balance >= (long) price * count;
    }

    protected boolean canLoadMore(int currentCount, int totalCount) {
        // True only while currentCount is below a positive totalCount. A total of zero or less
        // always gives false.
        return totalCount > 0 && currentCount < totalCount;
    }

}
