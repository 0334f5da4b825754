package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleParser {
    /**
     * Counts above 99 are capped as "99+", and zero or negative counts give an empty string.
     */
    protected String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public static String formatFansCount(int count) {
        // Zero or negative gives "". For example, 1500 gives "1.5k".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", Float.valueOf(count / 1000.0F));
        }
        return String.format(Locale.US, "%.1fw", Float.valueOf(count / 10000.0F));
    }

    private boolean checkSmsCode(String code) {
        // Accepts exactly six characters, each a digit by Character.isDigit.
        if (code != null && code.length() == 6) {
            for (int index = 0; index < code.length(); index++) {
                if (!Character.isDigit(code.charAt(index))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static int calculateExpPercent(long exp, long levelStartExp, long levelEndExp) {
        // Progress is clamped to 0..100, and an inverted range gives 100.
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        return (int) Math.max(0L, Math.min(100L, (exp - levelStartExp) * 100L / (levelEndExp - levelStartExp)));
    }

    protected long calculateGiftTotal(int count, int unitPrice) {
        // Negative counts become 0 and unit prices below 1 become 1, with the product taken in
        // long, so (3, 0) gives 3.
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    /**
     * Age drops by one when today's month and day are before the birth month and day. A non-positive
     * birth time, or one in the future, gives 0.
     */
    protected int calculateAge(long birthTime) {
        if (birthTime <= 0L) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        // Field 1 is YEAR, field 2 is MONTH, field 5 is DAY_OF_MONTH
        int yearDiff = now.get(1) - birth.get(1);
        // When this year's birthday is still ahead, a yearDiff of 24 becomes 23. A birth time in
        // the future makes the difference negative, which max turns into 0.
        return Math.max(now.get(2) < birth.get(2)
                || (now.get(2) == birth.get(2)
                && now.get(5) < birth.get(5)) ? yearDiff - 1 : yearDiff, 0);
    }

    public static int calculateNextOffset(int offset, int delta) {
        // Negative inputs count as 0 before adding.
        return Math.max(offset, 0) + Math.max(delta, 0);
    }

    public static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String formatCharmValue(long value) {
        // Negative values print as "0". From 1000 the value is shown in thousands and from a
        // million with "m": 1500 gives "1.5k", and 999999 rounds to "1000.0k".
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", Double.valueOf(value / 1000.0));
        }
        return String.format(Locale.US, "%.1fm", Double.valueOf(value / 1E06));
    }

    public boolean canSendGreeting(long lastSentTime, int sentCount) {
        // Five sent greetings block more. Below that, 30 seconds must pass since the last one.
        if (sentCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSentTime >= 30000L;
    }

    public String formatWealthValue(long value) {
        // Same scaling as formatCharmValue: 2500000 gives "2.5m".
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", Double.valueOf(value / 1000.0));
        }
        return String.format(Locale.US, "%.1fm", Double.valueOf(value / 1E06));
    }

    private boolean isSystemConversation(String conversationId) {
        if (conversationId != null && !conversationId.isEmpty()) {
            // Matches ids with the "official_" prefix or exactly "10001"; null or empty ids give
            // false.
            return conversationId.startsWith("official_") || "10001".equals(conversationId);
        }
        return false;
    }

    private static boolean needShowVipDialog(long expireTime) {
        // True only within three days before expiry; past expiry gives false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0L && remaining <= 259200000L;
    }

    private static String formatMomentPublishTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar timeCal = Calendar.getInstance();
        timeCal.setTimeInMillis(time);
        // Field 1 is YEAR, field 6 is DAY_OF_YEAR
        if (now.get(1) != timeCal.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(timeCal.getTime());
        }
        // A different calendar year prints the full date. Within the year, the day-of-year gap
        // gives the time for today, "yesterday" for one day back and month-day otherwise. So the
        // last day of the previous year takes the year branch, and future days in the same year
        // give month-day.
        int dayDiff = now.get(6) - timeCal.get(6);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(timeCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(timeCal.getTime());
    }

    private static boolean canRecallMessage(long sentTime) {
        if (sentTime <= 0L) {
            return false;
        }
        // The recall window is five minutes.
        return System.currentTimeMillis() - sentTime <= 300000L;
    }

    private static int calculateDiscountPrice(int price, int discountPercent) {
        // The percent is clamped to 0..100 and the result truncated: (999, 85) gives 84915 / 100 =
        // 849.
        return price * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    private static String getChatTimeLabel(long time) {
        // Future times read "just now", and times a day or older show month, day and time.
        long diff = System.currentTimeMillis() - time;
        if (diff < 60000L) {
            return "just now";
        }
        if (diff < 3600000L) {
            return diff / 60000L + " min ago";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    private String formatPriceText(long cents) {
        // 1250 cents gives "12.50" and 1200 gives "12".
        String text = String.format(Locale.US, "%.2f", Double.valueOf(cents / 100.0));
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private boolean isVoiceDurationValid(long durationMillis) {
        // The accepted voice length is 2 to 60 seconds, both ends inclusive.
        return durationMillis >= 2000L && durationMillis <= 60000L;
    }
}
