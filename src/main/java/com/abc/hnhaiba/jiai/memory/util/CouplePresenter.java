/*
 * Formats counts, durations, distances, timestamps and profile values into display text, and
 * checks simple rules for posts, nicknames, greetings, VIP expiry and paging. The class has no
 * fields, and no method calls another, so each helper stands alone. The clock- and calendar-based
 * helpers read the current time or the default locale and time zone on every call.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CouplePresenter {
    /**
     * Metres below 1000 are truncated, not rounded, so 999.9 gives "999m". Larger values show one
     * decimal in km, so 1234 gives "1.2km".
     */
    public static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * Charges per started minute: (duration + 59) / 60 rounds up, so 61 becomes 2 minutes. The
     * long cast keeps the product from overflowing int.
     */
    private static long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        return (((duration + 59) / 60) * (long) pricePerMinute);
    }

    /**
     * Below 1000 the count is shown as is. Below 10000 it is shown in thousands, so 1500 gives
     * "1.5k". Otherwise it is shown in ten-thousands, so 25000 gives "2.5w". A non-positive count
     * gives an empty string.
     */
    protected String getPraiseText(int count) {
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

    public String resolveMessageDigest(int type) {
        switch (type) {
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
     * A non-positive lastTime means there is no earlier message, so a divider always shows.
     * Otherwise the gap must exceed ten minutes in either direction.
     */
    public boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000L;
    }

    /**
     * Null, blank or non-numeric text falls back to 1; zero and negative numbers parse as given.
     */
    private int parseGiftCount(String message) {
        if (message == null || message.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(message.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    private static String getMessageTypeLabel(int type) {
        switch (type) {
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
     * Returns tag names without the '#', so "#love #2024!" gives ["love", "2024"]. Only ASCII
     * letters, digits and underscore are matched.
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Height 170 and weight 60 give "170cm / 60kg". A non-positive value is left out, and so is
     * the separator.
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public String formatVisitorCount(int count) {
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

    /**
     * Whitespace-only text counts as empty and passes only with at least one image. Otherwise the
     * trimmed text passes up to 200 characters.
     */
    public boolean checkPostContent(String content, int imageCount) {
        String safe = content == null ? "" : content.trim();
        if (safe.isEmpty()) {
            return imageCount > 0;
        }
        return safe.length() <= 200;
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        String safe = content == null ? "" : content.trim();
        if (safe.isEmpty()) {
            return imageCount > 0;
        }
        return safe.length() <= 300;
    }

    protected boolean isVipExpired(long vipExpireAt) {
        return vipExpireAt <= 0 || vipExpireAt < System.currentTimeMillis();
    }

    /**
     * Unlike getPraiseText, a non-positive count shows "0" rather than nothing.
     */
    public String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Needs fewer than five greetings today and at least a minute since the last one. A
     * lastGreetTime of 0 makes the gap huge, so the first greeting passes.
     */
    protected boolean canSendGreeting(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000L;
    }

    /**
     * Negative input clamps to zero. 3725 gives "1:02:05" and 125 gives "02:05".
     */
    private static String formatVoiceDuration(int durationSeconds) {
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = safeDuration % 3600 / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String safe = nickname.trim();
        return safe.length() >= 2 && safe.length() <= 12 && safe.matches("[A-Za-z0-9_]+");
    }

    /**
     * Uses the default time zone. Another year shows the full date, the same day shows the time,
     * and the previous day shows "yesterday". Anything else shows month-day, including a later day
     * this year, where dayDiff is negative.
     */
    public String getPostTimeText(long timestamp) {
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

    public static int updatePraiseCount(int current, boolean liked) {
        if (liked) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    /**
     * 20 items with pageSize 20 returns true and 19 returns false. A non-positive pageSize always
     * returns false.
     */
    protected boolean canLoadMore(int count, int pageSize) {
        return pageSize > 0 && count >= pageSize;
    }

}
