/*
 * Stateless helpers for paging, validation, relative and calendar time labels, gift and call
 * costs, distances, star signs, greeting limits and membership reminders. No field is shared and
 * no method calls another. Several methods read the system clock on each call, so the same input
 * gives different answers as time passes. Counts and distances use Locale.US for a fixed dot,
 * while dates use the default locale.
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

public class DiaryController {

    /**
     * This is true only when total is positive and currentSize is still below it. A zero or negative
     * total always gives false.
     */
    protected boolean hasMoreData(int currentSize, int total) {
        return total > 0 && currentSize < total;
    }

    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static boolean isMemberExpired(long vipExpireTime) {
        // A non-positive expiry is read as no membership and counts as expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        if (value.length() < 1 || value.length() > 16) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    private static String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * Unliking subtracts one but never goes below zero, so 0 stays 0.
     */
    public int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    public static String formatConversationTime(long time) {
        // The difference is elapsed milliseconds, turned into units by integer division. So
        // 125,000 gives "2 min ago" and 7,300,000 gives "2 h ago". From one day on, the absolute
        // date is shown. A time in the future gives a negative difference and shows "just now".
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // A new SimpleDateFormat is built on each call because instances are not thread-safe and
        // must not be shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(time));
    }

    private String getChatTimeLabel(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(time));
    }

    private String getPostTimeText(long timestamp) {
        // Calendar days are compared, not elapsed hours, so a post from 23:50 read at 00:10 the
        // next day is "yesterday". A post from another calendar year takes the full-date branch
        // before any day comparison. Same day shows the clock time, and earlier days show month
        // and day.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static boolean canLoadMore(int currentSize, int total) {
        return total > 0 && currentSize < total;
    }

    public long getGiftCoinCost(int unitPrice, int quantity) {
        // A negative unit price counts as zero and a quantity below one counts as one, so (20, 0)
        // costs 20.
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }

    protected String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Below 1000 metres the value is cut to whole metres, so 850.7 gives "850m". From 1000 it
     * shows kilometres with one decimal, so 1234 gives "1.2km".
     */
    public static String getDistanceText(double distanceM) {
        if (distanceM < 0) {
            return "";
        }
        if (distanceM < 1000) {
            return (int) distanceM + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceM / 1000.0);
    }

    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Minutes are already whole here, so nothing is rounded. Non-positive minutes or rates cost
     * nothing.
     */
    private long calculateCallCost(int minutes, int perMinuteCost) {
        if (minutes <= 0 || perMinuteCost <= 0) {
            return 0;
        }
        return (long) minutes * perMinuteCost;
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Each boundary is the first day of the next sign within that month. A day before it
        // selects index month-1; otherwise index month. So 25 January gives 1, Aquarius, and 25
        // December gives 12, which % 12 wraps back to Capricorn. The day is not range-checked.
        int index = day < boundary[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int todayCount) {
        // Ten greetings in a day block further ones at any time. Below that, at least 30 seconds
        // must have passed since the last greeting.
        if (todayCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each '#' followed by ASCII letters, digits or underscores yields that run without the
        // '#'. Duplicates stay in order of appearance.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // True only while membership is active and ends within three days (259,200,000 ms). An
        // already expired membership gives false.
        return remain > 0 && remain <= 3 * 24 * 60 * 60 * 1000L;
    }

    private boolean isVoiceDurationValid(long durationMillis) {
        // Both ends are inclusive, so 1,000 and 30,000 ms pass and 999 fails.
        return durationMillis >= 1000L && durationMillis <= 30 * 1000L;
    }

}
