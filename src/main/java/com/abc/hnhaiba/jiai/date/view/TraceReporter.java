/*
 * Stateless helpers that turn profile, chat and payment values into display text and yes/no
 * decisions. They cover sex and zodiac labels, activity and post times, closeness levels, profile
 * completion scores, recall windows, tag lists, prices and balance checks. There are no fields.
 * Methods that read the current time or the Calendar depend on the system clock and default time
 * zone. None of them call each other, and none hold state between calls.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TraceReporter {
    /**
     * Matching ignores case, so "m" gives "Male". Null or any other value gives "Unknown", because
     * equalsIgnoreCase returns false for null.
     */
    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * This variant counts anything under 10 minutes as "Online"; beyond that it uses the same
     * minute and hour steps.
     */
    protected String formatLastActiveTime(long lastActiveMs) {
        long diff = System.currentTimeMillis() - lastActiveMs;
        long minutes = diff / (60 * 1000);

        if (minutes < 10) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Rounds any partial remaining day up to a whole day. An expiry in the past gives 0.
     */
    private int calculateVipLeftDays(long vipExpireTime) {
        long leftMs = vipExpireTime - System.currentTimeMillis();
        if (leftMs <= 0) {
            return 0;
        }
        return (int) ((leftMs + 24L * 60L * 60L * 1000L - 1L) / (24L * 60L * 60L * 1000L));
    }

    /**
     * Counts how many of the ascending thresholds the value reaches, so the result is 0 to 5. For
     * example, 300 reaches 10, 53 and 244, giving 3.
     */
    private static int resolveClosenessLevel(int closenessValue) {
        int[] levels = new int[]{10, 53, 244, 520, 1314};
        int level = 0;
        for (int item : levels) {
            if (closenessValue >= item) {
                level++;
            }
        }
        return level;
    }

    /**
     * A nickname only has to be non-empty, while the signature and avatar must be non-blank. Each
     * photo adds 5, up to 6 photos. A negative photoCount lowers the score, because only the top
     * is clamped. For example, a nickname with 4 photos gives 50.
     */
    private int getInfoCompleteness(String nickname, String signature, String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Non-positive send times are never recallable. Otherwise the window is 2 minutes inclusive,
     * and a send time in the future also passes.
     */
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    protected String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    private static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * Compares calendar fields rather than elapsed time. Another year shows the full date, the
     * same day shows the time, the previous day gives "yesterday", and anything else shows month
     * and day.
     */
    private static String formatMomentPublishTime(long createTime) {
        Calendar currentCal = Calendar.getInstance();
        Calendar createCal = Calendar.getInstance();
        createCal.setTimeInMillis(createTime);

        if (currentCal.get(Calendar.YEAR) != createCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(createCal.getTime());
        }

        int currentDayOfYear = currentCal.get(Calendar.DAY_OF_YEAR);
        int createDayOfYear = createCal.get(Calendar.DAY_OF_YEAR);
        int dayDiff = currentDayOfYear - createDayOfYear;

        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(createCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(createCal.getTime());
        }
    }

    /**
     * Same rule as isMessageRecallable, but with a 3-minute window.
     */
    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
    }

    /**
     * Skips null or blank tags, trims the rest, and joins at most three with ", ". So {"a", " ",
     * "b", "c", "d"} gives "a, b, c".
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String item : tags) {
            if (item == null || item.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(item.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    public String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * days[i] is the first day in month i+1 that belongs to the next sign. So month 3 day 25 gives
     * index 2, and 25 >= 21 moves it to 3, "Aries". Month 12 day 25 reaches index 12, which wraps
     * to "Capricorn". The day itself is not range-checked.
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int index = month - 1;
        if (day >= days[index]) {
            index = month;
        }
        return names[index % 12];
    }

    private int computeLikeCountAfterToggle(int currentCount, boolean active) {
        if (active) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    private static int getVipPackagePrice(int originalPrice, int discountPercent) {
        // The discount is clamped to 0–100 percent and the division truncates. So 99 at 85 gives
        // 8415 / 100 = 84, and 150 percent acts as 100.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * Bad input gives 1, not 0, so a caller needing 0 must check first.
     */
    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Same one-line cleanup as the other previews, but cut at 28 characters plus "...".
     */
    public String buildNotificationContent(String msg) {
        if (msg == null) {
            return "";
        }
        String clean = msg.replace("\n", " ").trim();
        if (clean.length() > 28) {
            return clean.substring(0, 28) + "...";
        }
        return clean;
    }

    /**
     * A nickname only has to be non-empty; the signature and avatar must be non-blank. With a
     * nickname, a signature and 2 photos the score is 60.
     */
    protected int calculateProfileCompletion(String nickname, String signature, String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        // The max here is 30 + 2*20 + 6*5 = 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static boolean canAffordGift(long balance, int giftPrice, int count) {
        // The price times count is multiplied in long, so large gift counts do not overflow int
        // before the comparison.
        return balance >= (long) giftPrice * count;
    }

    private static boolean isBalanceEnough(long availableCoin, int requiredCoin, int messageCount) {
        // The multiplication is widened to long, so large message counts do not overflow before
        // the balance comparison.
        long total = (long) requiredCoin * messageCount;
        return availableCoin >= total;
    }
}
