/*
 * Formats chat, profile and membership data for display and checks simple rules: call durations,
 * message digests, masked phones, ages, star signs, remaining VIP days and closeness levels. No
 * fields are kept and no method calls another. Clock-based methods use the current time and the
 * default time zone.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TracePresenter {

    protected boolean isSystemConversation(String userId) {
        // A system conversation is an id that starts with "system_" or is exactly "10000".
        return userId != null && !userId.isEmpty()
                && (userId.startsWith("system_") || "10000".equals(userId));
    }

    private boolean checkMobileNumber(String number) {
        // String.matches must match the whole string: eleven digits, a leading 1, then a digit
        // from 3 to 9. Spaces or a "+" prefix make it fail.
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    public String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        // Negative seconds become 0. 3725 gives "1:02:05" and 65 gives "01:05"; hours appear only
        // when non-zero.
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        return hour > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hour, minute, second)
                : String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static boolean canSendGreeting(long sendTime, int sendCount) {
        int dailyLimit = 20;
        // Twenty or more sends blocks the greeting. Otherwise at least 30 seconds must have passed
        // since sendTime, so a sendTime of 0 passes.
        if (sendCount >= dailyLimit) return false;
        long diff = System.currentTimeMillis() - sendTime;
        long interval = 30 * 1000;
        return diff >= interval;
    }

    public String getLastMessageDigest(String msg) {
        if (msg == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line. Text
        // over 13 characters is cut to 13 plus "...".
        String clean = msg.replace("\n", " ").trim();
        int maxLen = 13;
        return clean.length() > maxLen ? clean.substring(0, maxLen) + "..." : clean;
    }

    private static String buildNotificationContent(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        // Works like getLastMessageDigest but cuts at 14 characters.
        return text.length() > 14 ? text.substring(0, 14) + "..." : text;
    }

    private String formatDisplayPhone(String phone) {
        // Null or anything shorter than seven characters is returned as is, so head and tail never
        // overlap. "12345678901" gives "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        String head = phone.substring(0, 3);
        String tail = phone.substring(phone.length() - 4);
        return head + "****" + tail;
    }

    private String resolveVipBadge(int vipCode) {
        if (vipCode <= 0) return "";
        if (vipCode == 1) return "VIP";
        if (vipCode == 2) return "SVIP";
        return "SVIP" + vipCode;
    }

    public static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar postDate = Calendar.getInstance();
        postDate.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != postDate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postDate.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - postDate.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postDate.getTime());
        }
        if (days == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postDate.getTime());
    }

    public String getGenderText(String sex) {
        return "M".equalsIgnoreCase(sex) ? "Male" : "F".equalsIgnoreCase(sex) ? "Female" : "Unknown";
    }

    /**
     * Someone born in month 6 on day 15 is one year under the year gap when checked on month 6,
     * day 14, and reaches the full gap on day 15.
     */
    private static int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // One year less while this year's month and day are behind the birth month and day; unset or
        // future dates give 0.
        if (today.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String formatVisitorCount(int count) {
        // Zero or less shows "0", unlike TraceManager's formatLikeCount, which shows an empty
        // string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String buildUserTagText(String[] tags) {
        // Nulls and blanks are skipped, tags are trimmed, and at most five are joined with ", ".
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        int max = 5;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(", ");
                sb.append(tag.trim());
                count++;
                if (count >= max) break;
            }
        }
        return sb.toString();
    }

    protected String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // Float division rounded to one decimal, so (10, 3) gives "3.3".
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    private static int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 79, 219, 520, 1314};
        int lv = 0;
        // The thresholds ascend, so the loop counts how many are reached and stops at the first
        // one missed. 300 gives 3, and the level runs from 0 to 5.
        for (int need : thresholds) {
            if (score >= need) lv++;
            else break;
        }
        return lv;
    }

    protected int calculateVipLeftDays(long expire) {
        long diff = expire - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long day = 24 * 60 * 60 * 1000L;
        // Rounds up to whole days: 1 ms left counts as 1 day, exactly one day as 1, and one day
        // plus 1 ms as 2. An expiry now or in the past gives 0.
        return (int) ((diff + day - 1) / day);
    }

    protected int getNextPageOffset(int page, int pageSize) {
        int safePage = Math.max(page, 0);
        int safeSize = Math.max(pageSize, 0);
        // Page index times page size, with negatives taken as 0: (2, 20) gives 40.
        return safePage * safeSize;
    }

    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        // signs[i] is the sign that month i+1 begins with, before its start day, so January begins
        // with Capricorn.
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        // startDays[i] is the first day of month i+1 that belongs to the next sign. Month 3, day
        // 21 gives signs[3], "Aries", and day 20 gives signs[2], "Pisces". The % 12 wraps late
        // December back to index 0.
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int monthIndex = month - 1;
        // From the month's start day on, the sign moves to the next one.
        return signs[(day < startDays[monthIndex] ? monthIndex : month) % 12];
    }

    public static boolean isVoiceDurationValid(long durationMs) {
        // Accepts 1 to 30 seconds inclusive, while TraceParser.checkRecordDuration accepts 2 to
        // 60.
        return durationMs >= 1000 && durationMs <= 30000;
    }
}
