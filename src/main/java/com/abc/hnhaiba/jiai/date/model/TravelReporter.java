/*
 * Stateless helpers that check input such as phone numbers and SMS codes. They also turn raw
 * numbers into display text: ages, call lengths, charm values, publish times and expiry dates.
 * Others compute small scores, levels and prices. The class has no fields, so the methods share no
 * state and may be called in any order. Methods that depend on the present moment read the clock
 * or `Calendar.getInstance()` on each call, so their output follows the current time, the default
 * time zone and, for `SimpleDateFormat`, the default locale.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelReporter {

    protected boolean isValidPhone(String phone) {
        // Accepts exactly 11 digits: a leading 1, a second digit from 3 to 9, then nine more
        // digits. `matches` must cover the whole string, so spaces or a plus prefix fail.
        return phone != null
                && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * A non-positive timestamp returns 0. The result is the year difference, minus one if the
     * birthday has not yet come this year. It is never negative.
     */
    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Month is compared before day, so a birthday in a later month, or later in the current
        // month, has not been reached yet. For example, a birthday on day 20 of this month while
        // today is day 10 gives the year difference minus one.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    public static boolean checkSmsCode(String code) {
        // Length is checked first, so the loop only runs on six-character strings.
        // `Character.isDigit` also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // Every started minute is charged in full.
    private static long getMinuteCharge(int durationSeconds, int ratePerMin) {
        if (durationSeconds <= 0 || ratePerMin <= 0) return 0L;
        // Adding 59 before the integer division rounds up: 61 seconds gives 120 / 60 = 2 minutes,
        // while 60 seconds gives exactly 1.
        int minutes = (durationSeconds + 59) / 60;
        // Casting to long before multiplying keeps the product from wrapping in int arithmetic.
        return (long) minutes * ratePerMin;
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the word after each '#' and stops at the first character that is not a letter,
        // digit or underscore. "#trip_2 and #sea!" yields trip_2 and sea, and a tag that repeats
        // is kept each time it appears.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The clamped percent is the share of the price that is returned, and integer division
        // truncates: 199 at 85 gives 16915 / 100 = 169.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * percent / 100;
    }

    public int getVipPackagePrice(int originalPrice, int discountPercent) {
        // Out-of-range percents are clamped to 0..100 first. 50 percent of 99 gives 4950 / 100 =
        // 49.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * percent / 100;
    }

    protected boolean isOfficialAccount(String userId) {
        // A null id is rejected before any string call. Otherwise the "sys_" prefix or that exact
        // literal id qualifies.
        return userId != null && (userId.startsWith("sys_") || "10001".equals(userId));
    }

    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // A new formatter is built on each call and uses the default time zone. Non-positive times
        // return an empty string instead of a formatted epoch.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + fmt.format(new Date(expireTime));
    }

    private static String getAveragePerMonth(int value, int months) {
        if (months <= 0) return "0";
        // Float division keeps the fraction: 7 over 2 months gives 3.5, formatted with one decimal
        // as "3.5".
        float avg = value / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    public static boolean needShowMessageTime(long lastMsgTime, long currentMsgTime) {
        if (lastMsgTime <= 0) return true;
        // The absolute value makes the check independent of order, so a message older than the
        // last one also shows its time. A gap of exactly ten minutes does not count.
        return Math.abs(currentMsgTime - lastMsgTime) > 10 * 60 * 1000L;
    }

    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(timestamp);
        // A different calendar year shows the full date, even for two moments one day apart across
        // the new year.
        if (now.get(Calendar.YEAR) != date.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date.getTime());
        }
        // Day-of-year difference within the same year. A future timestamp gives a negative value
        // and falls through to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - date.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(date.getTime());
    }

    public boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as already expired. An expiry equal to the current
        // millisecond is not yet expired.
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    public int calculateProfileCompletion(String nickname, String signature, String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // Each photo adds 5 points up to six photos, for a maximum of 30+20+20+30 = 100. The
        // nickname is not trimmed, so a nickname of only spaces still scores 30.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public int getIntimacyLevel(int intimacyValue) {
        int[] thresholds = {10, 59, 215, 520, 1314};
        int level = 0;
        // Counts thresholds met from the lowest and stops at the first miss, so the level runs
        // from 0 to 5. A value of 300 passes 10, 59 and 215, fails at 520, and gives 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) return 100;
        // Multiplying by 100 before dividing keeps integer precision. Start 100, end 300 and
        // current 150 give 50*100/200 = 25. Results outside the range are clamped to 0 or 100.
        long percent = (currentExp - levelStartExp) * 100 / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    protected String formatCallDuration(int durationSeconds) {
        // Negative durations are shown as "00:00".
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        // Hours appear only when non-zero: 3725 seconds gives "1:02:05" and 125 seconds gives
        // "02:05".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private boolean canLoadMore(int currentCount, int totalCount) {
        // A zero or negative total reports no more pages, even when nothing has been loaded yet.
        return totalCount > 0 && currentCount < totalCount;
    }

    protected boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive, from 2 to 30 seconds.
        return durationMillis >= 2000 && durationMillis <= 30 * 1000L;
    }

    protected String formatCharmValue(long value) {
        // Negative values display as "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) {
            // Values get one decimal and a suffix: 1500 gives "1.5k" and 2,400,000 gives "2.4m".
            double k = value / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = value / 1000000.0;
        return String.format(Locale.US, "%.1fm", m);
    }
}
