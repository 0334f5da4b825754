/*
 * Stateless helpers for money text, phone masking, sex labels, system-conversation checks,
 * membership expiry, message recall, zodiac lookup, voice duration and paging. Its shared state is
 * constant only: two zodiac tables and two time limits read by isMessageRecallable and
 * needShowVipDialog. Each method reads its arguments, plus the system clock or default time zone
 * where time is involved, so calls need no order.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseReporter {


    public boolean isBalanceEnough(long balanceCents, int priceCents, int giftCount) {
        // The long cast keeps price times count from overflowing int.
        return balanceCents >= (long) priceCents * giftCount;
    }

    /**
     * Balance Fen to Yuan
     */
    protected String formatCentToYuan(long cents) {
        // Two-decimal text, dropping only ".00": 1,000 gives "10", 990 gives "9.90", and -50 gives
        // "-0.50".
        String text = String.format(Locale.US, "%.2f", cents / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    public String formatDisplayPhone(String phone) {
        // Null or under 7 chars is returned unchanged; otherwise the first 3 and last 4 frame
        // "****".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Map a sex code to its label
     */
    public static String resolveSexLabel(String sex) {
        // The constant-first equalsIgnoreCase makes null fall through to "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Determine whether it is a system conversation
     */
    public static boolean isSystemConversation(String chatId) {
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        // True for ids starting with "sys_" or equal to "10001".
        return chatId.startsWith("sys_") || "10001".equals(chatId);
    }

    /**
     * Build the membership expiry text
     */
    private String getMemberExpireText(long expireTime) {
        // Zero or less gives no text; otherwise the date is in the default time zone.
        if (expireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Can I recall
     */
    public static boolean isMessageRecallable(long timestamp) {
        // Inclusive limit of 120,000 ms; a timestamp in the future also counts as recallable.
        if (timestamp <= 0) {
            return false;
        }
        return System.currentTimeMillis() - timestamp <= RECALL_TIME_LIMIT_MS;
    }

    private long getGiftCoinCost(int number, int unitPriceCents) {
        // A negative count becomes 0 and a price under 1 becomes 1 cent.
        return (long) Math.max(number, 0) * Math.max(unitPriceCents, 1);
    }

    /**
     * Does it need to pop up membership prompt
     */
    private static boolean needShowVipDialog(long expireTime) {
        long remainTime = expireTime - System.currentTimeMillis();
        // True only for expiry within the next three days; already expired gives false.
        return remainTime > 0 && remainTime <= VIP_REMIND_TIME_MS_3DAY;
    }

    /**
     * Assemble unread bubble digital text
     */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // 100 and up shows "99+".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int index = month - 1;
        // Day before the month's split keeps that month's sign, otherwise the next; month 12 wraps
        // to index 0.
        return CONSTELLATION_NAMES[day < CONSTELLATION_SPLIT_DAYS[index] ? index : (month) % 12];
    }

    private int getVipPackagePrice(int priceCents, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        // The rate is clamped to 0..100 percent, with truncating integer division.
        return priceCents * safeRate / 100;
    }

    public String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Floored minutes: under 5 online, under 60 minutes shown as minutes, under 1,440 as whole
        // hours, else offline.
        long minutes = diff / (60 * 1000);
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < (24 * 60)) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    private static final int[] CONSTELLATION_SPLIT_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String[] CONSTELLATION_NAMES = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};

    /**
     * Unified time label
     */
    public String formatMomentPublishTime(long timestamp) {
        // Compares year and day-of-year: same day gives HH:mm, previous day "yesterday", other
        // days this year MM-dd, other years the full date.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayOfYearDelta = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDelta == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOfYearDelta == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Age in whole years from a birthday timestamp
     */
    public static int calculateAge(long birthday) {
        // Zero or less yields 0; a future birthday clamps to 0.
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // One year is taken off when today's month and day are before the birthday's.
        if (today.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Calculation of remaining membership days
     */
    public static int getVipRemainDays(long expireTime) {
        long remainTime = expireTime - System.currentTimeMillis();
        if (remainTime <= 0) {
            return 0;
        }
        long oneDay = 24 * 60 * 60 * 1000L;
        // Ceiling division by one day: 25 hours left gives 2, 1 ms gives 1.
        return (int) ((remainTime + oneDay - 1) / oneDay);
    }

    /*
     * Format Voice Length
     */
    private static String formatVoiceDuration(int seconds) {
        // Negatives show as zero. 3,725 s gives "1:02:05", and 125 s gives "02:05" with no hour
        // field.
        int value = Math.max(seconds, 0);
        int hour = value / 3600;
        int minute = (value % 3600) / 60;
        int second = value % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Call fee calculation
     *
     * @param durationSeconds Call duration (seconds)
     * @param pricePerMinuteCents Billing per minute (in cents, 9.9 yuan/minute is 990 cents/minute)
     * @return Charged Fees (Unit: Cents) (Rounding)
     */
    private long calculateCallCost(int durationSeconds, int pricePerMinuteCents) {
        if (durationSeconds <= 0 || pricePerMinuteCents <= 0) return 0;
        // Rounding
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinuteCents;
    }

    /**
     * Determine whether it can be loaded further
     */
    private boolean canLoadMore(int currentCount, int totalCount) {
        // An unknown or zero total stops paging.
        return totalCount > 0 && currentCount < totalCount;
    }

    /**
     * Calculation of layout columns for Grid ImageView dynamically
     */
    protected int calculateGridColumns(int imageCount) {
        // Two and four images use 2 columns, one or none uses 1, and the rest use 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 120,000 ms window for isMessageRecallable; static finals resolve fine here despite being
     * declared after their users.
     */
    private static final long RECALL_TIME_LIMIT_MS = 2 * 60 * 1000L;
    /**
     * 259,200,000 ms, the three-day window read by needShowVipDialog.
     */
    private static final long VIP_REMIND_TIME_MS_3DAY = 3 * 24 * 60 * 60 * 1000L;
}
