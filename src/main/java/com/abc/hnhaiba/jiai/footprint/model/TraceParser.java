/*
 * Holds stateless checks and conversions for posts, chats, gifts, profiles and VIP status: phone
 * and nickname validation, greeting cooldown, relative times, like counts, prices and per-minute
 * charges, zodiac signs, message-type placeholders and level progress. There are no fields. Each
 * method works only on its arguments and, where time matters, the current system clock and default
 * locale.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * TraceParser - Distinct parsing and formatting helpers
 */
public class TraceParser {

    
    private static boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        // String.matches requires the whole string to match: eleven digits, a leading 1 and a
        // second digit from 3 to 9, so spaces or a country prefix fail.
        return phone.matches("1[3-9]\\d{9}");
    }
    
    public static boolean isGreetCooldownFinished(long lastSendTime, int dailyCount) {
        // Five sends reach the daily cap regardless of time; below that, 10 seconds must have
        // passed since the last send.
        if (dailyCount >= 5) return false;
        long now = System.currentTimeMillis();
        return (now - lastSendTime) >= 10 * 1000;
    }
    
    private static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Past-year timestamps show the full date. Within the year, a day-of-year gap of 0 shows
        // the clock time, 1 shows "yesterday", and anything else shows month and day.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (days == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }
    
    
    private int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        // liked is the new state: liking adds one, and unliking subtracts one but never goes below
        // zero.
        if (liked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }
    
    
    protected long calculateGiftTotal(int singlePrice, int quantity) {
        // A negative price becomes 0 and a quantity below 1 becomes 1. Widening to long before
        // multiplying keeps 100000 × 50000 = 5,000,000,000 from overflowing int.
        int safePrice = Math.max(singlePrice, 0);
        int safeQty = Math.max(quantity, 1);
        return (long) safePrice * (long) safeQty;
    }
    
    
    public boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // The system ids here are the "official_" prefix or exactly "10001".
        return userId.startsWith("official_") || "10001".equals(userId);
    }
    
    
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed name must be 2 to 12 ASCII letters, digits or underscores, so outer spaces
        // are dropped and inner ones fail.
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }
    
    
    protected String getAveragePerMonth(int total, int months) {
        // Non-positive months return "0" instead of dividing; 10 over 3 months gives "3.3".
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }
    
    
    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Same character rule as checkNicknameLegal, but up to 20 characters.
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }
    
    protected int calculateDiscountPrice(int basePrice, int discountPercent) {
        // The clamped percentage is the share charged: 250 at 80 gives 200, and at 0 gives 0.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return (basePrice * safeDiscount) / 100;
    }
    
    
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = new String[]{
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // cutoff[i] is the first day of month i+1 that belongs to the following sign.
        int[] cutoff = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // Reaching the cutoff moves on one sign. March 25 starts at idx 2, and 25 ≥ 21 makes it 3,
        // Aries; December 25 reaches 12, which % 12 wraps to Capricorn. The day is not
        // range-checked.
        if (day >= cutoff[idx]) {
            idx = month;
        }
        return signs[idx % 12];
    }
    
    
    public static String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        long minutes = diff / (60 * 1000);
        // Under 3 minutes counts as online. 125 minutes gives "Active 2 h ago", and a full day or
        // more gives "Offline"; a future time gives negative minutes and "Online".
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }
    
    
    private static String buildNotificationContent(String raw) {
        if (raw == null) {
            return "";
        }
        String clean = raw.replace("\n", " ").trim();
        // The preview keeps 14 characters before adding "...".
        if (clean.length() > 14) {
            return clean.substring(0, 14) + "...";
        }
        return clean;
    }
    
    
    protected int calculateVipLeftDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) return 0;
        // Adding one day less a millisecond rounds up: 1 ms left counts as 1 day, exactly one day
        // as 1, and one day plus 1 ms as 2.
        long days = (diff + (24L * 60L * 60L * 1000L - 1L)) / (24L * 60L * 60L * 1000L);
        return (int) days;
    }
    
    
    public static String resolveMessageDigest(int messageType) {
        // Only types 1 to 5 map to bracketed placeholders; every other type gives "".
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
    
    
    public int calculateExpPercent(long exp, long levelExp, long nextLevelExp) {
        // A level with no span counts as complete, which also avoids dividing by zero.
        if (nextLevelExp <= levelExp) {
            return 100;
        }
        long cur = exp - levelExp;
        long total = nextLevelExp - levelExp;
        // exp 150 between 100 and 300 gives 50 × 100 / 200 = 25. exp below the level floor goes
        // negative and is clamped to 0, and exp past the next level is clamped to 100.
        long percent = cur * 100 / total;
        return (int) Math.max(0L, Math.min(100L, percent));
    }
    
    
    public long getMinuteCharge(int durationSeconds, int costPerMinute) {
        if (durationSeconds <= 0 || costPerMinute <= 0) return 0;
        // Any started minute is charged in full: 61 s gives (61+59)/60 = 2 minutes, and 60 s gives
        // 1.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * costPerMinute;
    }
    
    private long calculateCallCost(int durationSeconds, int costPerMinute) {
        if (durationSeconds <= 0 || costPerMinute <= 0) return 0;
        long minutes = (durationSeconds + 59) / 60;
        return minutes * costPerMinute;
    }
    
    
    private static String getGenderText(String gender) {
        // equalsIgnoreCase also accepts "m" and "f"; null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }
    
    protected int calculateGridColumns(int imageCount) {
        // Up to one image uses 1 column, two or four use 2, and any other count uses 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
