/*
 * Formats prices, post times, distances, activity status, durations, experience progress and body
 * info into display text, and checks phone numbers, nicknames and gift affordability. The class
 * holds no fields, so each method reads only its arguments. The time-based methods also read the
 * system clock and the default Calendar. Numbers use Locale.US so the decimal mark is always a
 * dot.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MemoryManager {

    private int getVipPackagePrice(int originalPrice, int discount) {
        // The discount is a percentage clamped to 0..100. Integer math multiplies first, then
        // truncates, so 199 at 85 gives 16915 / 100 = 169.
        int validDiscount = Math.min(100, Math.max(0, discount));
        return originalPrice * validDiscount / 100;
    }

    private String formatPriceText(long priceCent) {
        String text = String.format(Locale.US, "%.2f", priceCent / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    private String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);

        // The year test comes first, so a post from the last day of the previous year shows a full
        // date, not "yesterday", on the first day of a new year.
        boolean isSameYear = now.get(Calendar.YEAR) == target.get(Calendar.YEAR);
        if (!isSameYear) {
            return new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault()).format(target.getTime());
        }

        // Day-of-year difference counts calendar days, not 24-hour spans, so 23:50 the day before
        // reads "yesterday" at 00:10. A future time in the same year gives a negative value and
        // falls to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm",
                    Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd",
                    Locale.getDefault()).format(target.getTime());
        }
    }

    public static String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // The int cast truncates, so 999.9 shows "999m", while 1530 shows "1.5km".
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    public static String getOnlineStatusText(long lastActiveTime) {
        // Integer division floors to whole minutes: under 3 shows "Online", 125 shows "Active 2 h
        // ago", and 1440 or more shows "Offline". A last-active time ahead of the clock gives a
        // negative count and reads "Online".
        long differ = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (differ < 3) {
            return "Online";
        }
        if (differ < 60) {
            return "Active " + differ + " min ago";
        }
        if (differ < 24 * 60) {
            return "Active " + (differ / 60) + " h ago";
        }
        return "Offline";
    }

    private static int getImageGridSpan(int count) {
        if (count <= 1) {
            return 1;
        }
        // Two or four images lay out in 2 columns, forming a 1x2 or 2x2 grid. Every other count
        // above one uses 3 columns.
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    public int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public String formatLastActiveTime(long lastActiveTime) {
        // Uses the same bands as getOnlineStatusText, except "Online" lasts 10 minutes.
        long differ = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (differ < 10) {
            return "Online";
        }
        if (differ < 60) {
            return "Active " + differ + " min ago";
        }
        if (differ < 24 * 60) {
            return "Active " + (differ / 60) + " h ago";
        }
        return "Offline";
    }

    public static String formatVoiceDuration(int durationSecond) {
        int safeDuration = Math.max(durationSecond, 0);
        int hour = safeDuration / 3600;
        // 3725 seconds splits into 1 h, 2 min and 5 s and prints "1:02:05". 125 seconds has no
        // hour part and prints "02:05".
        int minute = (safeDuration % 3600) / 60;
        int second = safeDuration % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d", minute, second);
        }
    }

    private static int resolveClosenessLevel(int closenessValue) {
        int level = 0;
        // Each reached threshold raises the level by one
        int[] levelRule = new int[]{10, 63, 206, 520, 1314};
        // Thresholds must stay ascending because the loop stops at the first one not reached. A
        // value of 300 passes 10, 63 and 206 but fails 520, giving level 3. The highest level is
        // 5.
        for (int i = 0; i < levelRule.length; i++) {
            if (closenessValue >= levelRule[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public boolean canAffordGift(long coin, int price, int number) {
        return coin >= (long) price * number;
    }

    private static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    public static String getMessageTypeLabel(int messageType) {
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

    private String trimMessagePreview(String value) {
        if (value == null) {
            return "";
        }
        String text = value.replace("\n", " ").trim();
        // The preview is cut at 24 characters plus "...".
        return text.length() > 24 ? text.substring(0, 24) + "..." : text;
    }

    public static int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        // An empty or inverted range counts as full, which also avoids dividing by zero.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // Multiplying by 100 before dividing keeps integer precision: exp 150 between 100 and 200
        // gives 50 * 100 / 100 = 50. Values below the level start are clamped to 0, and values
        // past the next level to 100.
        long result = (currentExp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, result));
    }

    private String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only after a height, giving "170cm / 60kg", "60kg" alone, or
            // an empty string.
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private int getVipRemainDays(long vipExpireTime) {
        // A day is 86,400,000 ms, and adding one day minus 1 ms before dividing rounds up. So 1 ms
        // left gives 1 day, and one day plus 1 ms gives 2.
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Partial days count as a full day
        return (int) ((left + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    protected String formatCallDuration(int seconds) {
        int validSeconds = Math.max(seconds, 0);
        int hour = validSeconds / 3600;
        int minute = (validSeconds % 3600) / 60;
        int second = validSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d", minute, second);
        }
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trim = nickname.trim();
        // Length is checked after trimming and must be 1 to 16. Only ASCII letters, digits and
        // underscore match, so an inner space fails.
        return trim.length() >= 1 && trim.length() <= 16 && trim.matches("[A-Za-z0-9_]+");
    }

}
