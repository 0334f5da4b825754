/*
 * Supplies stand-alone parsing, validation and formatting helpers: intimacy levels from points,
 * distances, call durations and charges, discount prices, paging offsets, verify codes and
 * nicknames, and time labels for messages and posts. The class has no fields, so nothing is shared
 * between calls and order does not matter. The parsers fall back to 1 on blank or bad input rather
 * than throwing. Time-based checks read the system clock, and dates are formatted in the default
 * locale and time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleParser {

    /**
     * Counts thresholds reached in ascending order and stops at the first one missed, giving 0 to
     * 5. Example: 300 points passes 10, 65 and 207 but not 520, so the level is 3. The array must
     * stay sorted ascending for the early break to give the right count.
     */
    public static int getIntimacyLevel(int points) {
        int[] nodes = {10, 65, 207, 520, 1314};
        int level = 0;
        for (int node : nodes) {
            if (points >= node) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public boolean isVipExpired(long endTime) {
        // A non-positive end time counts as expired, as does any time already past.
        return endTime <= 0 || endTime < System.currentTimeMillis();
    }

    /**
     * Under a kilometre, the cast truncates to whole metres, so 999.9 gives "999m". 1500 gives
     * "1.5km", with a dot from Locale.US. Negative distances give an empty string.
     */
    private static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String text = nickname.trim();
        // The length is checked on the trimmed text and must be 1 to 20. Only ASCII letters,
        // digits and underscore are allowed, so inner spaces fail.
        return text.length() >= 1 && text.length() <= 20
                && text.matches("[A-Za-z0-9_]+");
    }

    /**
     * discountRate is the percent paid, clamped to 0..100. Integer division truncates, so 199 at
     * 80 gives 15920 / 100 = 159.
     */
    private static int calculateDiscountPrice(int originalPrice, int discountRate) {
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeDiscount / 100;
    }

    protected int calculateNextOffset(int currentOffset, int dataSize) {
        // Negative inputs count as zero: an offset of 20 with 10 rows gives 30, and a negative
        // size leaves 20.
        return Math.max(currentOffset, 0) + Math.max(dataSize, 0);
    }

    public long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Partial minutes round up: 125 seconds bills 3 minutes. The long cast comes before the
        // multiply.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Requires exactly six characters, each passing Character.isDigit, which also accepts
     * non-ASCII Unicode digits.
     */
    public boolean isValidVerifyCode(String code) {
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

    /**
     * Blank or non-numeric text gives 1. A parsed value is returned unchanged, so "0" or "-3" come
     * back as they are.
     */
    private int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * Negative seconds count as 0. Hours appear only when nonzero: 3725 gives "1:02:05" and 65
     * gives "01:05".
     */
    private String formatCallDuration(int seconds) {
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int remain = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remain);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remain);
    }

    private String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    /**
     * Uses the same fallback as parseGiftCount: null, blank or unparseable text yields 1, not 0.
     */
    public int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * Each part appears only when positive, and the " | " separator only when both do. 170 and 60
     * give "170cm | 60kg"; 0 and 60 give "60kg".
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Non-positive end times give an empty string; otherwise the date uses the default locale and
     * time zone.
     */
    protected String getMemberExpireText(long endTime) {
        if (endTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(endTime));
    }

    /**
     * Uses the same clamped percent-paid formula as calculateDiscountPrice.
     */
    private int getVipPackagePrice(int originalPrice, int discountRate) {
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeDiscount / 100;
    }

    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Recall is allowed up to and including two minutes after sending. A send time in the
        // future gives a negative gap and also passes.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * Newlines become spaces before trimming. Over 21 characters, it keeps 21 and adds "...", for
     * 24 in all.
     */
    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String value = content.replace("\n", " ").trim();
        if (value.length() > 21) {
            return value.substring(0, 21) + "...";
        }
        return value;
    }

    /**
     * The absolute gap makes argument order irrelevant. A divider appears when the gap is over ten
     * minutes or when lastTime is not positive.
     */
    protected boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000L;
    }

    /**
     * Applies the same calendar rules as the post label: today gives HH:mm, the day before in the
     * same year gives yesterday, other days that year give MM-dd, and another year gives
     * yyyy-MM-dd.
     */
    private static String formatMomentPublishTime(long timestamp) {
        Calendar nowCalendar = Calendar.getInstance();
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTimeInMillis(timestamp);

        int currentYear = nowCalendar.get(Calendar.YEAR);
        int targetYear = timeCalendar.get(Calendar.YEAR);

        if (currentYear != targetYear) {
            SimpleDateFormat dateFormat =
                    new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(timeCalendar.getTime());
        }

        int currentDay = nowCalendar.get(Calendar.DAY_OF_YEAR);
        int targetDay = timeCalendar.get(Calendar.DAY_OF_YEAR);
        int dayGap = currentDay - targetDay;

        if (dayGap == 0) {
            SimpleDateFormat timeFormat =
                    new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(timeCalendar.getTime());
        }

        if (dayGap == 1) {
            return "yesterday";
        }

        SimpleDateFormat dateFormat =
                new SimpleDateFormat("MM-dd", Locale.getDefault());
        return dateFormat.format(timeCalendar.getTime());
    }

    private boolean hasMoreData(int currentSize, int total) {
        // A non-positive total reports no more data, whatever currentSize is.
        return total > 0 && currentSize < total;
    }
}
