/*
 * Stateless formatting and rule helpers for feed, profile and membership screens. They pull
 * hashtags from text, render follower, wealth and price numbers, choose date labels, build share
 * links, and decide time dividers, expiry, renewal prompts, level progress and recording length.
 * The class holds no fields; the hashtag pattern is compiled on each call and each date helper
 * creates its own formatter. Time-based methods compare against the current clock and default time
 * zone, so their results depend on when they run.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintPresenter {

    /**
     * Returns the run of ASCII letters, digits and underscores after each '#', in order of
     * appearance and with duplicates kept; "#Fun day #fun #x-y" gives {"Fun", "fun", "x"}.
     */
    public static String[] parseHashTags(String momentContent) {
        if (momentContent == null || momentContent.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        Matcher hashTagMatcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(momentContent);
        while (hashTagMatcher.find()) {
            tagList.add(hashTagMatcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * The month's cutoff day chooses between the sign of the month's own slot and the next one:
     * January 19 stays at index 0, "Capricorn", while January 20 moves to index 1, "Aquarius".
     */
    private String resolveZodiacSign(int birthMonth, int birthDay) {
        if (birthMonth < 1 || birthMonth > 12) {
            return "";
        }
        int[] zodiacBoundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] zodiacNames = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int index = birthDay < zodiacBoundaries[birthMonth - 1] ? birthMonth - 1 : birthMonth;
        return zodiacNames[index % 12];
    }

    /**
     * Non-positive counts give an empty string; under 1000 the plain number is shown, under 10000
     * one decimal of thousands with "k" (2500 gives "2.5k"), and from 10000 one decimal of
     * ten-thousands with "w" (123456 gives "12.3w").
     */
    private static String formatFansCount(int followerCount) {
        if (followerCount <= 0) {
            return "";
        } else if (followerCount < 1000) {
            return String.valueOf(followerCount);
        } else if (followerCount < 10000) {
            float kCount = followerCount / 1000f;
            return String.format(Locale.US, "%.1fk", kCount);
        } else {
            float wCount = followerCount / 10000f;
            return String.format(Locale.US, "%.1fw", wCount);
        }
    }

    /**
     * True for the first message, when there is no earlier time, or when two messages are more
     * than five minutes apart in either direction.
     */
    private boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        long fiveMinutesInMillis = 5 * 60 * 1000;
        return Math.abs(currentMessageTime - lastMessageTime) > fiveMinutesInMillis;
    }

    /**
     * Null, blank or unparseable text gives level 0; surrounding spaces are trimmed, so " 7 "
     * gives 7.
     */
    public int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    /**
     * A different year gives the full date, today gives the clock time, the previous day of the
     * same year gives "yesterday", and anything else gives month and day, all in the default time
     * zone.
     */
    public static String getPostTimeText(long timestamp) {
        Calendar nowCalendar = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(timestamp);
        if (nowCalendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
        int dayOffset = nowCalendar.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
        } else if (dayOffset == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
        }
    }

    /**
     * Uses the same year check and day-of-year offset as getPostTimeText, so both give the same
     * label for the same time.
     */
    public static String formatMomentPublishTime(long momentTime) {
        Calendar nowCalendar = Calendar.getInstance();
        Calendar momentCalendar = Calendar.getInstance();
        momentCalendar.setTimeInMillis(momentTime);
        if (nowCalendar.get(Calendar.YEAR) != momentCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(momentCalendar.getTime());
        }
        int dayOffset = nowCalendar.get(Calendar.DAY_OF_YEAR) - momentCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(momentCalendar.getTime());
        } else if (dayOffset == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(momentCalendar.getTime());
        }
    }

    /**
     * Negative values are shown as 0; from 1000 up to a million one decimal of thousands is shown,
     * so 15300 gives "15.3k", and from a million one decimal of millions.
     */
    public String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", wealthValue / 1_000_000.0);
        }
    }

    /**
     * Non-positive end times give an empty string; otherwise the date is written with slashes in
     * the default time zone.
     */
    private String getMemberExpireText(long memberEndTime) {
        if (memberEndTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(memberEndTime));
    }

    /**
     * A null or empty URL gives an empty string and a missing invite code returns the URL
     * unchanged; otherwise the code is added as a query parameter joined with "&" or "?",
     * depending on whether the URL already has a query.
     */
    protected String buildShareLink(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String connector = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + connector + "inviteCode=" + inviteCode;
    }

    /**
     * A non-positive end time counts as expired, as does any end time strictly before now.
     */
    public static boolean isMemberExpired(long memberEndTime) {
        return memberEndTime <= 0 || memberEndTime < System.currentTimeMillis();
    }

    /**
     * Formats cents with two decimals in a US locale and drops a trailing ".00": 1500 gives "15"
     * while 1550 gives "15.50".
     */
    private String formatCentToYuan(long priceInCent) {
        String decimalText = String.format(Locale.US, "%.2f", priceInCent / 100.0);
        return decimalText.endsWith(".00") ? decimalText.substring(0, decimalText.length() - 3) : decimalText;
    }

    /**
     * Matches "M" or "F" in either case; null and any other value give "Unknown".
     */
    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    /**
     * The rate is clamped to 0..100 and taken as the percentage of the price kept, with the result
     * truncated: 3000 at 68 gives 204000 / 100 = 2040.
     */
    public int getVipPackagePrice(int originalPrice, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeRate / 100;
    }

    /**
     * String.matches needs the whole string to match, so only 11 digits starting with 1 whose
     * second digit is 3 to 9 pass.
     */
    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1; widening to long before
     * multiplying means two ints cannot overflow the product.
     */
    private static long getGiftCoinCost(int unitPrice, int count) {
        int safePrice = Math.max(unitPrice, 0);
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    /**
     * True only when the end time is still ahead and at most seven days away; expired end times
     * and ones further off give false.
     */
    protected boolean needShowVipDialog(long vipEndTime) {
        long diffTime = vipEndTime - System.currentTimeMillis();
        long sevenDaysInMillis = 7L * 24 * 60 * 60 * 1000;
        return diffTime > 0 && diffTime <= sevenDaysInMillis;
    }

    /**
     * A level whose ceiling is not above its floor counts as complete at 100; otherwise progress
     * is scaled to a percentage and clamped to 0..100, so 150 exp with floor 100 and ceiling 300
     * gives 50 * 100 / 200 = 25.
     */
    protected int calculateExpPercent(long currentExp, long levelExpFloor, long levelExpCeiling) {
        if (levelExpCeiling <= levelExpFloor) {
            return 100;
        }
        long currentLevelProgress = currentExp - levelExpFloor;
        long totalLevelRange = levelExpCeiling - levelExpFloor;
        return (int) Math.max(0, Math.min(100, currentLevelProgress * 100 / totalLevelRange));
    }

    /**
     * A zero or negative total never allows loading more; otherwise it is allowed while the
     * current count is below the total.
     */
    private static boolean canLoadMore(int currentCount, int totalCount) {
        if (totalCount <= 0) {
            return false;
        }
        return currentCount < totalCount;
    }

    /**
     * Accepts recordings from 2 to 60 seconds, both ends included.
     */
    public boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2000L && durationMs <= 60000L;
    }
}
