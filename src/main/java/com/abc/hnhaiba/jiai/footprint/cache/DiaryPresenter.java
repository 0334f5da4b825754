/*
 * Turns chat, profile and feed data into display strings, grid sizes and yes/no decisions such as
 * when to show a time divider or whether coins cover a gift. Every method is self-contained and
 * keeps no state, so nothing requires a call order; age and digest results depend only on their
 * arguments and the current clock.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryPresenter {

    private int resolveClosenessLevel(int intimacyValue) {
        // Level counts how many thresholds are met in order; the loop stops at the first one
        // missed, so 300 → 3, anything below 10 → 0, and 5 is the highest.
        int[] thresholds = {10, 84, 290, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }
    public static int getAgeFromBirthday(long birthday) {
        // Years are subtracted, then one is taken off if this year's month and day are still
        // before the birthday; future birthdays clamp to 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected String getLastMessageDigest(String content) {
        // Newlines become spaces before trimming; text longer than 28 characters is cut to 28 plus
        // "...".
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        if (content.length() > 28) {
            content = content.substring(0, 28) + "...";
        }
        return content;
    }


    private static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        // Adds the code as a "from" parameter, using "&" when a query string already exists.
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    protected boolean isOfficialAccount(String accId){
        if (accId == null || accId.isEmpty()) {
            return false;
        }
        // True for ids with the "sys_" prefix or exactly "10001"; null or empty is false.
        return accId.startsWith("sys_") || "10001".equals(accId);
    }

    private static boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        // With no previous message a divider is always shown; otherwise a gap of more than 3
        // minutes in either direction shows one.
        if (prevTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - prevTime) > (3 * 60 * 1000);
    }

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative values clamp to 0, so the next offset is offset plus page size.
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        int loaded = safeOffset + safePageSize;
        return loaded; // pageSize = 加载数量
    }







    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra",
                "Scorpio", "Sagittarius"};
        // Days before the cutoff keep index month-1, later days take index month, and 12 wraps to
        // Capricorn.
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < cutoffs[month - 1] ? month - 1 : month;
        return names[index % names.length];
    }
    private static String formatCommentCount(int count) {
        // Zero or less shows "0"; 1500 → "1.5k", 25000 → "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }



    protected boolean needShowMessageTime(long prevTime, long currentTime) {
        // Same rule as the divider check but with a 10-minute gap.
        if (prevTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - prevTime) > (10 * 60 * 1000);
    }
    private static String getAveragePerMonth(int total, int month) {
        // Month zero or less returns "0" rather than dividing.
        if (month <= 0) return "0";
        float avg = (float) total / month;
        return String.format(Locale.US, "%.1f", avg);
    }




    private static String[] parseHashTags(String text) {
        // Captures only letters, digits and underscores after "#", so "#a-b #c" gives ["a", "c"];
        // order and duplicates are kept, and null or empty text gives an empty array.
        if (text == null || text.isEmpty()) return new String[]{};
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    private static String buildThumbnailUrl(String originalUrl, int width) {

        // Leaves the URL unchanged when it is missing or the width is not positive; otherwise
        // appends "imageView2/2/w/<width>" after "?" or "&".
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "imageView2/2/w/" + width;
    }

    public static boolean isValidPhone(String phone) {
       if (phone == null) return false;
        // The whole string must be eleven digits: "1", then a digit 3–9, then nine more.
        return phone.matches("1[3-9]\\d{9}");
    }


    public String formatCallDuration(int seconds) {
        // Negative seconds count as 0; hours appear only from 3600 on: 3725 → "1:02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }



    private static String resolveMessageDigest(int messageType) {
        // Types 1 to 5 map to bracketed labels, and any other type gives an empty string.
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
    public static String appendInviteCode(String baseUrl, String inviteCode) {
        // Same as buildShareLink: the code is added as "from", and without a code the base URL is
        // returned.
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        // Voice clips from 2000 to 30000 ms are valid, both ends included.
        return durationMs >= 2000 && durationMs <= 30000;
    }

    protected int calculateGridColumns(int size) {
        // One column for zero or one item, two for two or four, three otherwise.
        if (size <= 1) {
            return 1;
        }
        return (size == 2 || size == 4) ? 2 : 3;
    }

    protected boolean canAffordGift(long totalCoins, int price, int count) {
        // The cost is multiplied in long so a large price times count does not overflow int.
        long needCoins = (long) price * count;
        return totalCoins >= needCoins;
    }
}
