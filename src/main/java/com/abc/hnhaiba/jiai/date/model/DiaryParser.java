/*
 * Formats distances, membership time, levels, call lengths, counts and dates for display, and
 * checks phone numbers, SMS codes and voice lengths. Every method stands alone: there are no
 * fields, and no method calls another. Methods that use the system clock or Calendar.getInstance
 * depend on the moment and the default time zone of the call.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryParser {

    private static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        // Below 1000 the value is truncated to whole meters, so 999.9 gives "999m". From 1000 up
        // it switches to km with one decimal, so 1500 gives "1.5km".
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private static int calculateVipLeftDays(long expireTimeMillis) {
        long leftMillis = expireTimeMillis - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        // Remaining time is rounded up to whole days: 1 ms left counts as 1 day, exactly 24 h as 1
        // day, and 24 h plus 1 ms as 2 days.
        return (int) ((leftMillis + 86_399_999) / 86_400_000);
    }

    private static boolean isValidPhone(String phone) {
        // The whole string must be eleven digits, starting with 1 and then a digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private int getLevelProgress(long currentExp, long levelMin, long levelMax) {
        // An empty or inverted band reports full progress and avoids dividing by zero.
        if (levelMax <= levelMin) {
            return 100;
        }
        // Example: 150 exp in a 100..300 band gives 50 * 100 / 200 = 25. Values outside the band
        // clamp to 0 or 100.
        long progress = (currentExp - levelMin) * 100 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public static int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 96, 208, 520, 1314};
        int level = 0;
        // Thresholds are checked in ascending order and the loop stops at the first miss. So 100
        // gives level 2, since 10 and 96 are met but 208 is not.
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String formatCallDuration(int seconds) {
        int duration = Math.max(seconds, 0);
        // 3725 s splits into 1 h, 2 min and 5 s and prints "1:02:05". Under an hour the hours
        // field is dropped, so 65 s prints "01:05". Negative input counts as 0.
        int hours = duration / 3600;
        int minutes = duration % 3600 / 60;
        int remainSeconds = duration % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    protected String formatVisitorCount(int count) {
        // Non-positive counts print "0", 1500 prints "1.5k" and 23456 prints "2.3w".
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

    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, so level 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    private String getPostTimeText(long timeMillis) {
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);

        // A different year always shows the full date. So a post from the last day of last year,
        // read on New Year's Day, gets "yyyy-MM-dd" rather than "yesterday".
        if (current.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Within one year this is the day-of-year difference. 0 shows the time, 1 shows
        // "yesterday", and anything else shows month and day, future days included.
        int dayDiff = current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private long getMinuteCharge(int duration, int price) {
        if (duration <= 0 || price <= 0) {
            return 0;
        }
        // A partial minute is charged in full: 61 s counts as 2 minutes, so price 10 charges 20.
        int minutes = (duration + 59) / 60;
        return (long) minutes * price;
    }

    public static String formatCharmValue(long charm) {
        // Negative values print "0", and 2500000 prints "2.5m".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1_000_000.0);
    }

    public static String resolveMessageDigest(int type) {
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

    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The two-minute window includes its end. A future send time also passes, because the
        // difference is negative.
        return System.currentTimeMillis() - sendTime <= 120_000;
    }

    private static String formatCommentCount(int count) {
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

    protected boolean checkSmsCode(String code) {
        // The code needs exactly six characters. Character.isDigit also accepts non-ASCII digits.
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

    protected int calculateAge(long birthTimeMillis) {
        // A birth time of zero or less is taken as unset and gives age 0.
        if (birthTimeMillis <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birthTimeMillis);

        int age = today.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        // Age drops by one while this year's month and day haven't reached the birth month and day. A
        // future birth time clamps to 0.
        if (today.get(Calendar.MONTH) < birthDay.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDay.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDay.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected String getMemberExpireText(long expireTimeMillis) {
        if (expireTimeMillis <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireTimeMillis));
    }

    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // 2 or 4 images use two columns; 3, and 5 or more, use three.
        return imageCount == 2 || imageCount == 4 ? 2 : 3;
    }

    private boolean canAffordGift(long balance, int price, int count) {
        // Widening to long before multiplying keeps large price times count products from
        // overflowing int. The count is not clamped.
        long total = (long) price * count;
        return balance >= total;
    }

    public static boolean isVoiceDurationValid(long durationMs) {
        // Voice clips must last 2 to 60 seconds, both ends included.
        return durationMs >= 2000 && durationMs <= 60_000;
    }
}
