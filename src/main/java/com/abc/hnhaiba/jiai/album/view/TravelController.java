/*
 * Turns raw numbers, timestamps and text into short display strings or small values for a view:
 * prices, abbreviated counts, relative times, ages, durations, grid sizes and zodiac signs. The
 * methods keep no state and never call one another, so each depends only on its arguments and,
 * where it reads them, the system clock, default time zone and default locale. Out-of-range input
 * is mostly clamped or defaulted rather than rejected.
 */
package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelController {
    /**
     * Price is in hundredths: 1999 gives "19.99", while 500 gives "5.00", trimmed to "5".
     */
    public static String formatPriceText(long price) {
        String text = String.format(Locale.US, "%.2f", price / 100.0);
        // Drop zero decimals from whole prices.
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public static String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            // Return raw number below 1000.
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Use one decimal place in k unit.
            float value = count / 1000f;
            // Rounds to one decimal, so 1234 gives "1.2k" and 9999 gives "10.0k".
            return String.format(Locale.US, "%.1fk", value);
        }
        // Use one decimal place in w unit.
        float value = count / 10000f;
        // There is no higher tier: 12345 gives "1.2w", and larger counts stay in w.
        return String.format(Locale.US, "%.1fw", value);
    }
    protected int updatePraiseCount(int currentCount, boolean praised) {
        if (praised) {
            return currentCount + 1;
        }
        // Un-praising never takes the count below zero.
        return Math.max(0, currentCount - 1);
    }

    /**
     * Non-positive values are omitted and the separator appears only when both parts exist: (170,
     * 60) gives "170cm, 60kg", (0, 60) gives "60kg", and (0, 0) gives an empty string.
     */
    public String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder body = new StringBuilder();
        if (heightCm > 0) {
            body.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (body.length() > 0) {
                body.append(", ");
            }
            body.append(weightKg).append("kg");
        }
        return body.toString();
    }

    private static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        final long DAY_TIME = 24 * 60 * 60 * 1000L;
        // Round remaining time up to whole days.
        return (int) ((diff + DAY_TIME - 1) / DAY_TIME);
    }

    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches either the prefix or one exact id.
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    public static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int y1 = today.get(Calendar.YEAR);
        int y2 = birth.get(Calendar.YEAR);
        int age = y1 - y2;
        // Packs month and day into one comparable number; Calendar months start at 0, so March 5
        // becomes 205. If today's number is smaller, this year's birthday hasn't passed yet.
        int d1 = today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH);
        int d2 = birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH);
        if (d1 < d2) {
            age--;
        }
        // A birthday in the future gives a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    protected String formatCallDuration(int seconds) {
        // Negative input shows as "00:00"; 3725 gives "1:02:05" and 125 gives "02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d", minute, second);
        }
    }

    public static int calculateGridColumns(int imageCount) {
        // One image uses 1 column, 2 or 4 use 2, and 3 or 5 and above use 3.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private String formatConversationTime(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        // A future time makes diff negative and also lands here. Later branches floor, so 150000
        // ms gives "2 min ago"; from one day on the absolute date is shown in the default time
        // zone.
        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
        }
    }

    public static String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder result = new StringBuilder();
        if (heightCm > 0) {
            result.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (result.length() > 0) {
                result.append(", ");
            }
            result.append(weightKg).append("kg");
        }
        return result.toString();
    }

    public static int parseUserLevel(String levelText) {
        // Trims whitespace; null, blank, non-numeric or out-of-int text gives 0, and signed text
        // like "-3" parses as -3.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Same parsing and fallback of 0 as parseUserLevel.
     */
    private int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        } else if (count > 999) {
            // Any count from 1000 upward gives "999+"; zero or negative gives an empty string.
            return "999+";
        }
        return String.valueOf(count);
    }

    protected boolean canLoadMore(int loadedCount, int pageSize) {
        // A full page means more data may follow.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        final String[] ZODIAC_SIGNS = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Use cutoff day in each month.
        final int[] ZODIAC_MONTH_CUTOFF_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Resolve zodiac by month cutoff.
        int index = month - 1;
        // Each cutoff is the first day of the next sign: January 19 stays Capricorn and January 20
        // moves to Aquarius. The day is not checked against the month's length.
        if (day < ZODIAC_MONTH_CUTOFF_DAYS[index]) {
            // Keep current month zodiac.
        } else {
            // Move to next month zodiac.
            index = month;
        }
        // Only December at or after its cutoff reaches index 12, which wraps to Capricorn.
        return ZODIAC_SIGNS[index % 12];
    }

    public static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Round up duration to whole minutes.
        int minuteCount = (durationSeconds + 59) / 60;
        // The long cast keeps the product from overflowing int; 61 seconds bills as 2 minutes.
        return (long) minuteCount * pricePerMinute;
    }

    protected boolean isValidPhone(String phone) {
        // Reject invalid phone number.
        if (phone == null) {
            return false;
        }
        // Allow China mobile phone regex.
        return phone.matches("1[3-9]\\d{9}");
    }

    protected int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        // Calculate exp progress in level range.
        long percent = 100 * (currentExp - minExp) / (maxExp - minExp);
        return (int) Math.max(0, Math.min(percent, 100));
    }

    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Recognize common system account id prefixes.
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }
}
