/*
 * Stateless helpers for profile and chat screens. They format counts, prices, durations and times,
 * parse tags, check recall and recording windows, and compute age, zodiac signs, levels and level
 * progress. There are no fields, so calls are independent. Time-based methods read the system
 * clock, and calendar output follows the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleValidator {

    public String formatVisitorCount(int count) {
        // Zero or less shows "0". 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // A tag is '#' followed by ASCII letters, digits or underscore. "#a1 #b-c" gives ["a1",
        // "b"].
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    private static String getGenderText(String gender) {
        // A null gender falls through to "Unknown" because equalsIgnoreCase is called on the
        // literal.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    protected String formatCallDuration(int durationSeconds) {
        int total = Math.max(durationSeconds, 0);
        // Negative durations clamp to 0. 3725 seconds split into 1 h, 2 min and 5 s and show
        // "1:02:05", while 125 seconds show "02:05" without hours.
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public long calculateGiftTotal(int quantity, int unitPrice) {
        // Negative quantity becomes 0 and a price below 1 becomes 1. The multiplication runs in
        // long, so 4 at 99 gives 396.
        return (long) Math.max(quantity, 0) * Math.max(unitPrice, 1);
    }

    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // True only in the last three days before expiry. A past expiry gives false.
        return remain > 0 && remain <= 3L * 24 * 60 * 60 * 1000;
    }

    private static String formatPriceText(long priceCent) {
        // Locale.US fixes the dot. 999 cents give "9.99" and 1200 give "12".
        String text = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    protected int getIntimacyLevel(int intimacy) {
        int[] levels = {10, 91, 276, 520, 1314};
        int now = 0;
        // 300 reaches 10, 91 and 276 but not 520, giving level 3. Below 10 gives 0.
        for (int t : levels) { if (intimacy >= t) now++; else break; }
        return now;
    }

    public String calculateMonthlyAverage(int total, int monthCount) {
        if (monthCount <= 0) return "0";
        // Float division means 10 over 4 months gives "2.5". No months gives "0".
        float avg = (float) total / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] zodiac = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Month 1, day 20: idx 0 and 20 >= 20, so "Aquarius". Day 19 stays "Capricorn".
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // from the cut-off day on, the sign of the following entry applies
        if (day >= days[idx]) idx = month;
        return zodiac[idx % 12];
    }

    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public boolean canLoadMore(int currentCount, int totalCount) {
        // More can load only while the total is positive and the current count is below it.
        return totalCount > 0 && currentCount < totalCount;
    }

    private static boolean checkRecordDuration(long duration) {
        // Duration is in milliseconds, from 2 to 30 seconds inclusive.
        return duration >= 2000 && duration <= 30 * 1000;
    }

    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // The window is 120 seconds. A future send time still counts as recallable.
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 120L * 1000;
    }

    public int calculateAge(long birthdayTimestamp) {
        // A non-positive timestamp gives 0 without touching the calendar.
        if (birthdayTimestamp <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        // The year difference is reduced by one when this year's month and day have not yet reached
        // the birth month and day. A future birthday is clamped to 0.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String formatConversationTime(long lastMsgTime) {
        // A future time gives a negative difference and shows "just now". 90 minutes shows "1 h
        // ago", and a day or more shows the full date.
        long diff = System.currentTimeMillis() - lastMsgTime;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(lastMsgTime));
    }

    protected String formatFansCount(int fansCount) {
        // Non-positive counts show nothing, unlike formatVisitorCount, which shows "0".
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // Same 120-second window as canRecallMessage.
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 120L * 1000;
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] zodiac = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // Month 12, day 22 moves idx to 12, and % 12 wraps it to "Capricorn".
        if (day >= days[idx]) idx = month;
        return zodiac[idx % 12];
    }

    public static int getLevelProgress(long current, long currentLevelMin, long nextLevelMin) {
        // A zero or negative span returns 100, so the division never sees zero. Current 150
        // between 100 and 200 gives 50, and values outside the span clamp to 0 or 100.
        if (nextLevelMin <= currentLevelMin) return 100;
        long progress = (current - currentLevelMin) * 100 / (nextLevelMin - currentLevelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }
}
