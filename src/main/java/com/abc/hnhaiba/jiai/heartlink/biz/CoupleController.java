/*
 * Turns raw numbers, epoch-millisecond times and user strings into short display text or yes/no
 * checks: counts, durations, ages, badges, star signs, image URLs, and recall and greeting limits.
 * The class has no fields, so its methods share no state and can be called in any order. The
 * time-based methods also read the system clock and the default time zone or locale, so their
 * output depends on when and where they run.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * HeartLink 业务扩展
 */
public class CoupleController {

    /**
     * Values below 1000 print whole, with negatives clamped to 0. From 1000 the value is scaled to
     * one decimal with k, and from one million with m; for example 1500 gives 1.5k and 2500000
     * gives 2.5m.
     */
    public static String formatCharmValue(long charm) {
        if (charm < 1000L) {
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1000000L) {
            return String.format(Locale.US, "%.1fk", charm / 1000D);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000D);
    }

    /**
     * Counts whole days until expireMs, and 86399999 is one day in ms minus one. So 1 ms left
     * gives 1, exactly 48 h left gives 2, and an expiry now or earlier gives 0.
     */
    public static int calculateVipLeftDays(long expireMs) {
        long diff = expireMs - System.currentTimeMillis();
        if (diff <= 0L) {
            return 0;
        }
        // rounds a partial day up to a full day
        return (int) ((diff + 86399999L) / (24L * 60L * 60L * 1000L));
    }

    /**
     * Picks the largest unit that fits and truncates, so 90 minutes gives 1 h ago. Anything a day
     * or older shows month, day and time in the default zone, and a future sendTime gives a
     * negative diff and so shows just now.
     */
    private String formatMessageTime(long sendTime) {
        long diff = System.currentTimeMillis() - sendTime;
        if (diff < 60L * 1000L) {
            return "just now";
        }
        if (diff < 60L * 60L * 1000L) {
            return (diff / (60L * 1000L)) + " min ago";
        }
        if (diff < 24L * 60L * 60L * 1000L) {
            return (diff / (60L * 60L * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(sendTime));
    }

    /**
     * Null, blank or non-numeric text, including values beyond int range, gives 0. Surrounding
     * spaces are ignored, and negative numbers pass through.
     */
    public static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Negative input clamps to 0, and hours appear only when nonzero; for example 75 gives 01:15
     * and 3725 gives 1:02:05.
     */
    public static String formatCallDuration(int durationSeconds) {
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * The parameter joins with & when the URL already has a query, else with ?. A null or empty
     * URL, or a non-positive width, returns the URL unchanged.
     */
    public static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    public int getNextPageOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    /**
     * A zero or negative expiry counts as expired, while an expiry equal to the current time still
     * counts as active.
     */
    protected boolean isMemberExpired(long expireMs) {
        return expireMs <= 0L || expireMs < System.currentTimeMillis();
    }

    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Reads calendar fields in the default time zone; a non-positive birthTime gives 0.
     */
    private int calculateAge(long birthTime) {
        if (birthTime <= 0L) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes a year off when this year's month and day haven't reached the birth month and day.
        // Birth times in the future clamp to 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Negative counts cost 0 and prices below 1 count as 1. The cast to long comes before the
     * multiply, so the product is not limited to int.
     */
    private long getGiftCoinCost(int giftCount, int giftPrice) {
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    /**
     * Five or more greetings block outright; otherwise at least one minute must have passed since
     * lastGreetTime.
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60L * 1000L;
    }

    /**
     * Below 1000 the count is exact, up to 9999 it is shown in k with one decimal, and from 10000
     * in w; for example 2345 gives 2.3k and 123456 gives 12.3w.
     */
    protected String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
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
     * Keeps at most four trimmed, non-blank tags joined by a comma and a space. Null or blank
     * entries are skipped and don't use up a slot.
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Newlines become spaces so the preview stays on one line. Text longer than 18 characters is
     * cut to 18 plus three dots.
     */
    protected String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String trimmed = content.replace("\n", " ").trim();
        int maxLength = 18;
        if (trimmed.length() <= maxLength) {
            return trimmed;
        }
        return trimmed.substring(0, maxLength) + "...";
    }

    /**
     * Months outside 1 to 12 give an empty string; the day is not range-checked.
     */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // first day of the following sign within each month
        int[] boundaries = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // A day before the boundary keeps the month's own sign, and a later day takes the next
        // one, with month % 12 wrapping month 12 to index 0. So month 1 day 20 gives Aquarius and
        // month 12 day 22 gives Capricorn.
        return signs[day < boundaries[idx] ? idx : month % 12];
    }

    /**
     * Only a positive sendTime at most two minutes in the past passes, and a future time passes as
     * well.
     */
    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2L * 60L * 1000L;
    }

    /**
     * Same scale as formatVisitorCount, except that zero or less gives an empty string.
     */
    private static String getPraiseText(int count) {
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

    protected int updatePraiseCount(int current, boolean isLiked) {
        if (isLiked) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    /**
     * Counts above 99 collapse to 99+, and zero or less gives no badge.
     */
    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }
}
