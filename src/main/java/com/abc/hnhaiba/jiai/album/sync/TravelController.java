/*
 * Formats chat, moment, payment and profile values for display and makes simple checks. Counts and
 * money become short strings, timestamps become relative or calendar text, and offsets, charges
 * and balances are computed from plain integers. The class keeps no fields, so each method depends
 * only on its arguments and, for time text, the clock, default locale and time zone. Calls can
 * come in any order.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelController {

    /**
     * Null, blank or unparsable text, including numbers outside int range, yields 1 rather than 0.
     */
    public int parseSafeInt(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Non-positive counts give an empty string. Otherwise 999 shows as "999", 2500 as "2.5k" and
     * 12000 as "1.2w".
     */
    public String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000F);
        }
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    /**
     * With no earlier time the label always shows. Otherwise it shows only for gaps over three
     * minutes in either direction.
     */
    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    /**
     * Future times read "just now". Minutes and hours are truncated, so 90 minutes gives "1 h
     * ago", and a day or more shows month-day with hour:minute.
     */
    private String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Negative values display as "0". From 1000 one decimal is used, in k below one million and in
     * m above it.
     */
    private String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    /**
     * Matching ignores case. Null falls through to "Unknown", because equalsIgnoreCase is called
     * on the literal.
     */
    private String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Divides in float, so 5 over 2 gives "2.5" rather than 2. Zero or negative months give "0".
     */
    public static String calculateMonthlyAverage(int totalCount, int totalMonth) {
        if (totalMonth <= 0) {
            return "0";
        }
        float average = (float) totalCount / totalMonth;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * A different year shows the full date, and the same day shows hour:minute. The previous day
     * within the same year shows "yesterday", and any other day, including later days this year,
     * shows month-day.
     */
    public String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        
        int nowYear = now.get(Calendar.YEAR);
        int postYear = postTime.get(Calendar.YEAR);
        
        if (nowYear != postYear) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
        
        int nowDayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int postDayOfYear = postTime.get(Calendar.DAY_OF_YEAR);
        
        if (nowDayOfYear == postDayOfYear) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postTime.getTime());
        } else if (nowDayOfYear - postDayOfYear == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
    }

    /**
     * Divides by 100 to two decimals and drops a trailing ".00". So 1200 gives "12", 1250 gives
     * "12.50" and 5 gives "0.05".
     */
    private String formatCentToYuan(long cent) {
        String result = String.format(Locale.US, "%.2f", cent / 100.0);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * Line breaks become spaces before trimming. Text over 14 characters is cut to 14 and followed
     * by "...".
     */
    private static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String cleanContent = content.replace("\n", " ").trim();
        if (cleanContent.length() > 14) {
            return cleanContent.substring(0, 14) + "...";
        }
        return cleanContent;
    }

    /**
     * Both inputs are floored at zero before they are added, so a negative offset restarts from 0:
     * (-5, 20) gives 20.
     */
    private int getNextPageOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    /**
     * Rejects non-positive times and allows a three-minute window after sending, inclusive.
     */
    protected boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        return diff <= 3 * 60 * 1000;
    }

    /**
     * Each cutoff is the first day of the month's second sign. On or after it the index moves one
     * on, and December wraps to Capricorn through modulo 12. For example, March 21 gives index 3,
     * "Aries".
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= cutoffDay[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    /**
     * Values below 1000 are shown whole, with negatives as "0". Larger values get one decimal, so
     * 12,345 gives "12.3k".
     */
    public String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1_000_000.0);
    }

    /**
     * Any started minute is billed in full, so 1 second is charged as one minute and 120 seconds
     * as two.
     */
    public long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // 向上取整到分钟
        int minutes = (duration + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Null and empty ids are rejected first. After that only the "sys_" prefix or one exact fixed
     * id matches.
     */
    protected boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        return uid.startsWith("sys_") || "8888".equals(uid);
    }

    /**
     * A negative offset or limit is treated as zero before summing, so (40, -1) gives 40.
     */
    private int calculateNextOffset(int currentOffset, int limit) {
        int safeOffset = Math.max(currentOffset, 0);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }

    /**
     * Four images give two columns and three images give three.
     */
    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * The total is computed in long so that large counts can't overflow int. A balance exactly
     * equal to the total is enough.
     */
    private boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    /**
     * Accepts values from 1000 to 15000, both ends included.
     */
    public boolean checkRecordDuration(long duration) {
        return duration >= 1000 && duration <= 15 * 1000;
    }
}
