/*
 * Turns raw profile, chat, gift and membership values into display text or numbers through
 * standalone helpers. The class has no fields, and its methods do not call one another. Several
 * read the clock through System.currentTimeMillis or Calendar.getInstance, so their results change
 * with time and the default time zone, and the date formatters use the default locale. Null or
 * non-positive input usually maps to an empty string, zero or a default count rather than an
 * exception.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryParser {

    /**
     * Each month spans two signs split at splitDay; from the split day on, the index moves to the
     * next sign. So March 10 stays at index 2, Pisces, while December 25 gives 12, which the
     * modulo wraps to 0, Capricorn.
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] splitDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= splitDay[index]) {
            index = month;
        }
        return names[index % names.length];
    }

    /**
     * 59 gives "00:59", and 3600 gives "1:00:00".
     */
    protected String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int restSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, restSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, restSeconds);
    }

    protected int calculateProfileCompletion(String nickname, String avatar, String bio, int imageCount) {
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) {
            // The nickname is not trimmed, so a whitespace-only nickname still earns these 30
            // points.
            percent += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            percent += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            percent += 20;
        }
        // Each image adds 5 points, up to 6 images, so the highest reachable total is 100. A
        // negative imageCount lowers the score.
        percent += Math.min(imageCount, 6) * 5;
        return Math.min(percent, 100);
    }

    private boolean isValidVerifyCode(String code) {
        // Requires exactly six characters, each passing Character.isDigit.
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

    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        // Compares calendar fields only, with both dates in the default time zone.
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age drops by one while today's month and day are still before the birth month and day. A
        // future birthday clamps to 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Returns tag names without "#" in order found, keeping duplicates.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        // Below 1000 the meters are truncated, so 999.9 gives "999m"; 1500 gives "1.5km".
        if (meters < 1000) {
            return ((int) meters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private String getAveragePerMonth(int count, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) count / months);
    }

    public String formatVipExpireDate(long expireAt) {
        if (expireAt <= 0) {
            return "";
        }
        // A new formatter is built on each call, using the default locale and time zone.
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireAt));
    }

    public static boolean canLoadMore(int pageSize, int total) {
        // True only when total is positive and pageSize is below it.
        return total > 0 && pageSize < total;
    }

    public static String resolveMessageDigest(int messageType) {
        // Codes 1 to 5 get bracketed labels, and every other code gives an empty string.
        switch (messageType) {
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
     * Blank or non-numeric text falls back to 1, while parsed values such as "0" or "-3" are
     * returned unchanged.
     */
    protected int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException exception) {
            return 1;
        }
    }

    private static long calculateGiftTotal(int unitPrice, int count) {
        // A negative price counts as zero and a count below one counts as one, so price 10 with
        // count 0 gives 10; the long multiply avoids int overflow.
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    private boolean isMessageRecallable(long timestamp) {
        if (timestamp <= 0) {
            return false;
        }
        // Passes within 120000 ms after the timestamp, and also for future timestamps because the
        // difference is then negative.
        return System.currentTimeMillis() - timestamp <= 2 * 60 * 1000L;
    }

    public static boolean isGreetCooldownFinished(long lastGreetAt, int todayCount) {
        // Twenty or more greetings today block the send; otherwise ten seconds must have passed.
        if (todayCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetAt >= 10 * 1000L;
    }

    private static String getChatTimeLabel(long timestamp) {
        // Under a minute gives "just now", then whole minutes, then whole hours, so 90 minutes
        // reads "1 h ago"; from 24 hours on, the result is a MM-dd HH:mm date.
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 60000L) {
            return "just now";
        }
        if (elapsed < 3600000L) {
            return (elapsed / 60000L) + " min ago";
        }
        if (elapsed < 86400000L) {
            return (elapsed / 3600000L) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public int getVipPackagePrice(int price, int discount) {
        // The discount is a percentage clamped to 0..100, so price 300 at 80 gives 240, and 150
        // acts as 100.
        discount = Math.max(0, Math.min(100, discount));
        return price * discount / 100;
    }

    // Remaining days, rounded up to whole days.
    private int calculateVipLeftDays(long expireAt) {
        long left = expireAt - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Adding one day minus a millisecond makes any partial day count, so 25 hours left gives
        // 2.
        return (int) ((left + 86399999L) / 86400000L);
    }

    /**
     * Non-positive counts give an empty string here; 1000 and up scale to "k" or "w" with one
     * decimal.
     */
    private static String formatFansCount(int count) {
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

    private static boolean isBalanceEnough(long currentBalance, int price, int count) {
        // Casting price to long keeps price times count from overflowing int.
        return currentBalance >= (long) price * count;
    }

}
