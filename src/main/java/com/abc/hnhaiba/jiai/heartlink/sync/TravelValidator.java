/*
 * Stateless helpers that check user input (nickname, post content, recording length), work out
 * levels, days, charges and prices, and format counts, times and money for display. The class has
 * no fields and no method calls another, so each call stands alone. Methods that compare with the
 * current time read System.currentTimeMillis on each call.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelValidator {

    private static int resolveClosenessLevel(int closenessDays) {
        // Thresholds are checked in ascending order and counting stops at the first one not
        // reached: 100 days passes 10 and 81 but not 227, giving level 2; under 10 gives 0 and the
        // top is 5.
        int[] levelDays = {10, 81, 227, 520, 1314};
        int level = 0;
        for (int days : levelDays) {
            if (closenessDays >= days) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscores after "#" form a tag; the "#" itself is not
        // kept.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Rounds up to whole days, so 1 ms left counts as 1 day, exactly 24 h is 1, and 24 h plus
        // 1 ms is 2.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    private static boolean isMomentContentValid(String text, int imgCount) {
        // Null counts as empty text; a post with no text is valid only with at least one image,
        // while text up to 140 trimmed characters is valid whatever the image count.
        String clean = text == null ? "" : text.trim();
        if (clean.isEmpty()) {
            return imgCount > 0;
        }
        return clean.length() <= 140;
    }

    private String buildBadgeLabel(int count) {
        // Empty for zero or less, "99+" above 99.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        // Minutes since last activity: under 5 is "Online", under a day shows minutes or whole
        // hours, otherwise "Offline".
        long diff = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diff < 5) {
            return "Online";
        }
        if (diff < 60) {
            return "Active " + diff + " min ago";
        }
        if (diff < 24 * 60) {
            return "Active " + (diff / 60) + " h ago";
        }
        return "Offline";
    }

    protected String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1234 gives "1.2k"; from 10000 up the unit is ten thousands with a "w" suffix, so
            // 25000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String resolveSexLabel(String sexText) {
        // Case is ignored, and null gives "Unknown".
        if ("M".equalsIgnoreCase(sexText)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sexText)) {
            return "Female";
        }
        return "Unknown";
    }

    private String formatCentToYuan(long cent) {
        // A whole amount drops ".00", so 300 cents gives "3".
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    private static String formatVisitorCount(int visitors) {
        // Same scale as comment counts: 999 stays "999" and 12000 gives "1.2w".
        if (visitors <= 0) {
            return "0";
        }
        if (visitors < 1000) {
            return String.valueOf(visitors);
        }
        if (visitors < 10000) {
            return String.format(Locale.US, "%.1fk", visitors / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitors / 10000f);
    }

    protected long getMinuteCharge(int totalSeconds, int pricePerMinute) {
        if (totalSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Any started minute is charged in full, so 61 seconds at 5 per minute is 2 minutes, 10;
        // the product is taken in long.
        int minutes = (totalSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    protected String getChatTimeLabel(long timeMillis) {
        // Past a day the label switches to a "MM-dd HH:mm" date in the default time zone.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    public static int getVipPackagePrice(int originPrice, int discount) {
        // The discount is a percent clamped to 0..100 and integer division truncates, so 999 at 85
        // gives 849.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    protected boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A missing previous time always shows a divider; otherwise a gap of more than 10 minutes
        // in either direction does.
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000;
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // After trimming, 2 to 16 characters of ASCII letters, digits or underscores; an inner
        // space fails the pattern.
        return value.length() >= 2 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    protected String calculateMonthlyAverage(int total, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // One decimal of float division; a zero or negative month count gives "0".
        return String.format(Locale.US, "%.1f", (float) total / (float) monthCount);
    }

    protected int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthdayCalendar = Calendar.getInstance();
        birthdayCalendar.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthdayCalendar.get(Calendar.YEAR);
        // The age drops by one until this year's month and day reach the birthday's.
        if (now.get(Calendar.MONTH) < birthdayCalendar.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthdayCalendar.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthdayCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static long getGiftCoinCost(int giftPrice, int giftCount) {
        // A negative price counts as 0 and a count below 1 as 1; the long product cannot overflow
        // int range.
        int safePrice = Math.max(giftPrice, 0);
        int safeCount = Math.max(giftCount, 1);
        return (long) safePrice * safeCount;
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // names[i] is the sign that starts the month i + 1 and runs until the cutoff day days[i].
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // On or after the cutoff the next sign applies and "% 12" wraps December to Capricorn:
        // March 21 gives Aries and December 22 gives Capricorn. The day itself is not
        // range-checked.
        if (day >= days[index]) {
            index = month;
        }
        return names[index % 12];
    }

    protected boolean checkRecordDuration(long durationMillis) {
        // Recordings from 2 to 60 seconds, both ends included, pass.
        return durationMillis >= 2000 && durationMillis <= 60000;
    }

}
