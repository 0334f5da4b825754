/*
 * Stateless profile and feed display helpers: completeness scoring, photo grid columns, zodiac
 * lookup, intimacy levels, paging offsets, and text for durations, counts, gender and time. Each
 * method uses only its arguments and, for the time-based ones, the current clock, so calls can be
 * made in any order.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryPresenter {
    private int calculateNextOffset(int currentOffset, int pageCount) {
        return Math.max(currentOffset, 0) + Math.max(pageCount, 0);
    }

    private boolean isMemberExpired(long memberEndTime) {
        return memberEndTime <= 0 || memberEndTime < System.currentTimeMillis();
    }

    private int calculateProfileCompletion(String name, String avatar, String signature, int moments) {
        // Name is worth 30, avatar 20, signature 20 and each post 5 for up to six posts, so
        // everything filled gives exactly 100; e.g. a name plus 3 posts gives 45. Avatar and
        // signature are trimmed before the check but the name is not.
        int percent = 0;
        if (name != null && !name.isEmpty()) percent += 30;
        if (avatar != null && !avatar.trim().isEmpty()) percent += 20;
        if (signature != null && !signature.trim().isEmpty()) percent += 20;
        percent += Math.min(moments, 6) * 5;
        return Math.min(percent, 100);
    }

    private static int calculateGridColumns(int imageCount) {
        // Zero or one image gives 1 column, 2 or 4 give 2, and any other count such as 3 or 5
        // gives 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public String calculateMonthlyAverage(int total, int monthCount) {
        if (monthCount <= 0) return "0";
        // Float division keeps the fraction, e.g. a total of 10 over 4 months gives "2.5".
        return String.format(Locale.US, "%.1f", total / (float) monthCount);
    }

    private String getChatTimeLabel(long timeMillis) {
        long delta = System.currentTimeMillis() - timeMillis;
        if (delta < 60 * 1000) return "just now";
        if (delta < 60 * 60 * 1000) return (delta / (60 * 1000)) + " min ago";
        // The day threshold 24 * 60 * 60 * 1000 is 86,400,000 and fits in int.
        if (delta < 24 * 60 * 60 * 1000) return (delta / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(timeMillis));
    }

    public boolean hasMoreData(int resultSize, int pageSize) {
        return pageSize > 0 && resultSize >= pageSize;
    }

    public String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        // signs[i] is the sign in force on the first day of month i + 1.
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // First day of the next sign within each month
        int[] cutDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Before the cut day the month's starting sign applies; from the cut day on, the next
        // index applies, with month % 12 wrapping December to Capricorn at 0. E.g. March 21 gives
        // index 3, Aries.
        if (day < cutDay[index]) {
            index = month - 1;
        } else {
            index = month % 12;
        }
        return signs[index];
    }

    public int getNextPageOffset(int currentOffset, int pageCount) {
        // Computes the same sum as calculateNextOffset, with negatives clamped to 0.
        return Math.max(currentOffset, 0) + Math.max(pageCount, 0);
    }

    protected String getGenderText(String gender) {
        // Case-insensitive single letters; null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public static String getPraiseText(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // The w unit is ten thousand, e.g. 12000 gives "1.2w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    private String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private boolean isMomentContentValid(String text, int mediaCount) {
        String value = text == null ? "" : text.trim();
        if (value.isEmpty()) return mediaCount > 0;
        // Blank text needs at least one media item; otherwise at most 140 trimmed characters.
        return value.length() <= 140;
    }

    protected boolean canSendGreeting(long lastSendTime, int sendCount) {
        // At most ten sends in total, each at least 30 seconds after the previous one.
        if (sendCount >= 10) return false;
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000;
    }

    public int getIntimacyLevel(int intimacy) {
        // Thresholds ascend, so counting the ones reached gives a level from 0 to 5; e.g. 300
        // passes 10, 86 and 217 for level 3.
        int[] thresholds = {10, 86, 217, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level++;
        }
        return level;
    }

    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 999 collapse to "999+".
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    private static int getInfoCompleteness(String name, String avatar, String signature, int moments) {
        // Uses the same scoring as calculateProfileCompletion: 30, 20 and 20 for the text fields
        // plus 5 per post up to six, capped at 100.
        int percent = 0;
        if (name != null && !name.isEmpty()) percent += 30;
        if (avatar != null && !avatar.trim().isEmpty()) percent += 20;
        if (signature != null && !signature.trim().isEmpty()) percent += 20;
        percent += Math.min(moments, 6) * 5;
        return Math.min(percent, 100);
    }
}
