/*
 * Standalone helpers for chat and profile screens: VIP names, praise and gift arithmetic, phone
 * and recording checks, recall and greeting windows, and price and date text. Also zodiac lookup
 * and tag joining. No fields are kept and no method calls another, so no call order is needed.
 * Results depend on the arguments, on the system clock for the time windows, and on the default
 * locale and time zone for dates.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TracePresenter {

    /**
     * 0 or less means no VIP. Levels 1 and 2 have fixed names, and higher levels add the number,
     * so 3 gives SVIP3.
     */
    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * Un-praising never goes below 0, so (0, false) gives 0.
     */
    private int updatePraiseCount(int count, boolean isPraised) {
        if (isPraised) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    public static boolean isValidPhone(String phone) {
        // matches needs the whole string: a 1, a digit from 3 to 9, then nine digits, for 11
        // digits in all. Spaces or a country prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private long getGiftCoinCost(int amount, int count) {
        // Widens to long before multiplying. A negative amount counts as 0 and a count below 1
        // counts as 1, so (50, 0) gives 50.
        return (long) Math.max(amount, 0) * Math.max(count, 1);
    }

    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCountToday) {
        // Five or more greetings today block at once. Otherwise 60000 ms must have passed since
        // lastGreetTime, which a lastGreetTime of 0 always meets.
        int dailyLimit = greetCountToday >= 5 ? 1 : 0;
        if (dailyLimit == 1) {
            return false;
        }
        long cooldown = 60_000L;
        return System.currentTimeMillis() - lastGreetTime >= cooldown;
    }

    protected String calculateMonthlyAverage(int incomeValue, int spendValue) {
        if (spendValue <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", incomeValue / (float) spendValue);
    }

    private long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long recallWindow = 2 * 60 * 1000;
        // Inclusive window of 120000 ms after sending. A send time ahead of the clock gives a
        // negative difference and also passes.
        return System.currentTimeMillis() - sendTime <= recallWindow;
    }

    public static String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        // A nonpositive time gives empty text; otherwise a hyphenated date in the default locale
        // and time zone.
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    private static String formatMessageTime(long targetTime) {
        // Under one minute gives just now. Under an hour gives whole minutes (150000 ms gives 2
        // min ago), and under a day gives whole hours. Anything older gives the calendar date. A
        // future time has a negative delta, so it also gives just now.
        long delta = System.currentTimeMillis() - targetTime;
        if (delta < 60_000) {
            return "just now";
        }
        if (delta < 60 * 60_000) {
            return (delta / 60_000) + " min ago";
        }
        if (delta < 24 * 60 * 60_000) {
            return (delta / (60 * 60_000)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(targetTime));
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // first day of the next sign within each month
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Reaching the cutoff moves on to the next sign, and % 12 wraps December into Capricorn:
        // (1, 25) gives Aquarius.
        if (day >= cutoffDays[index]) {
            index = month;
        }
        return names[index % 12];
    }

    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long maxRecallTime = 120_000;
        // The same inclusive 120000 ms window as isMessageRecallable.
        return System.currentTimeMillis() - sendTime <= maxRecallTime;
    }

    private boolean canSendGreeting(long lastGreetTime, int todayCount) {
        // Caps greetings at 20 a day, then needs 60000 ms since the last one.
        if (todayCount >= 20) {
            return false;
        }
        long interval = 60_000;
        return System.currentTimeMillis() - lastGreetTime >= interval;
    }

    private static boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        long interval = 5 * 60 * 1000;
        // Gap must exceed 300000 ms in either direction; a nonpositive previous time always shows.
        return Math.abs(currentMessageTime - lastMessageTime) > interval;
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] lastDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= lastDays[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        // A 20-character text becomes its first 17 characters plus three dots; newlines were
        // turned into spaces first.
        return text.length() > 17 ? text.substring(0, 17) + "..." : text;
    }

    public String formatPriceText(long priceCent) {
        // Cents become two decimals with US separators, and a trailing .00 is dropped: 1990 gives
        // 19.90, 2000 gives 20 and 5 gives 0.05.
        String text = String.format(Locale.US, "%.2f", priceCent / 100d);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Skips null or blank tags and trims the rest, stopping after four kept tags: {" a",
            // "", "b"} gives a, b.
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

    public boolean checkRecordDuration(long durationMs) {
        int minDuration = 2000;
        int maxDuration = 15000;
        // Bounds are inclusive milliseconds, so 2000 and 15000 both pass.
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

}
