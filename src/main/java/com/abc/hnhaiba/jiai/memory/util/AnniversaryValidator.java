package com.abc.hnhaiba.jiai.memory.util;

import java.util.Locale;

/**
 * Helpers for profile, greeting and billing rules. Each method reads only its arguments and the
 * system clock.
 */
public class AnniversaryValidator {
    /**
     * Negative arguments count as zero before the sum, so offset -5 with page size 20 gives 20.
     */
    public int calculateNextOffset(int offset, int pageSize) {
        int numeratorToken = Math.max(offset, 0);
        int normalizedPageSize = Math.max(pageSize, 0);
        return numeratorToken + normalizedPageSize;
    }

    private String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) {
            return "";
        }
        // Below 1000 the value is truncated, not rounded, so 999.9 gives "999m".
        if (distanceMeter < 1000d) {
            return ((int) distanceMeter) + "m";
        }
        // Locale.US keeps a dot as the decimal separator; 1530 gives "1.5km".
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000d);
    }

    /**
     * Both the daily cap of 20 and a 10-second gap since the last greeting must hold. A
     * latestGreetTime of 0 passes the gap check.
     */
    public boolean canSendGreeting(long latestGreetTime, int greetCountToday) {
        long dailyLimit = 20;
        long intervalMillis = 10 * 1000L;
        if (greetCountToday >= dailyLimit) {
            return false;
        }
        return System.currentTimeMillis() - latestGreetTime >= intervalMillis;
    }

    public static boolean isValidNickname(String nickName) {
        if (nickName == null) {
            return false;
        }
        // Length is measured after trimming, and the pattern then rejects inner spaces, so " ab "
        // passes but "a b" fails.
        String cleanValue = nickName.trim();
        int minNickNameLength = 2;
        int maxNickNameLength = 12;
        if (cleanValue.length() < minNickNameLength || cleanValue.length() > maxNickNameLength) {
            return false;
        }
        return cleanValue.matches("[A-Za-z0-9_]+");
    }

    /**
     * Returns whether the expiry time lies in the future but no more than one day ahead.
     */
    protected boolean shouldShowRenewTip(long expireTime) {
        long nowTime = System.currentTimeMillis();
        // A time already past gives false; a time exactly 24 hours ahead still gives true.
        return expireTime > nowTime && expireTime - nowTime <= 24 * 60 * 60 * 1000L;
    }

    /**
     * Matching ignores case; null and any other code give "Unknown".
     */
    public String resolveSexLabel(String sexCode) {
        if ("M".equalsIgnoreCase(sexCode)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sexCode)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Returns whether a time label should be shown, i.e. when there is no previous time
     * or the two times are more than three minutes apart.
     *
     * @param lastTime time of the previous message (milliseconds)
     * @param nowTime  time of the current message (milliseconds)
     */
    protected boolean needShowMessageTime(long lastTime, long nowTime) {
        // A zero or negative previous time counts as no previous message.
        if (lastTime <= 0) {
            return true;
        }
        // The absolute difference makes the order of the two times irrelevant; exactly three
        // minutes apart gives false.
        long quantifyDiff = Math.abs(nowTime - lastTime);
        return quantifyDiff > 3 * 60 * 1000L;
    }

    /**
     * Checks for an 11-digit mobile number starting with {@code 1} followed by a digit in {@code 3-9}.
     */
    public static boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // matches() must cover the whole string, so only exactly 11 digits pass.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Both values are floored at zero and summed; page 2 with offset 40 gives 42.
     */
    public int getNextPageOffset(int currentPage, int currentOffset) {
        int currentPageToken = Math.max(currentPage, 0);
        int currentOffsetToken = Math.max(currentOffset, 0);
        return currentPageToken + currentOffsetToken;
    }

    /**
     * Checks that the code consists of exactly 4 digits.
     */
    public boolean isValidVerifyCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
        for (int index = 0; index < smsCode.length(); index++) {
            if (!Character.isDigit(smsCode.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same check as canSendGreeting, but with a cap of 10 per day and a 30-second gap.
     */
    protected boolean isGreetCooldownFinished(long latestGreetTime, int greetCountToday) {
        long dailyLimit = 10;
        long intervalMillis = 30 * 1000L;
        if (greetCountToday >= dailyLimit) {
            return false;
        }
        return System.currentTimeMillis() - latestGreetTime >= intervalMillis;
    }

    public static long calculateCallCost(int callSeconds, int pricePerMinute) {
        if (callSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Partial minutes are charged as full minutes.
        int durationMinutes = (callSeconds + 59) / 60;
        // Widening to long before multiplying keeps large minute-price products from overflowing
        // int.
        return (long) durationMinutes * pricePerMinute;
    }

    public String buildBodyInfo(int heightCm, int weightKg) {

        StringBuilder builder = new StringBuilder();
        // Zero or negative parts are left out. The separator appears only when both parts are
        // present, e.g. "170cm / 60kg".
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * Resolves the zodiac sign for a birth date.
     *
     * @param month month, {@code 1..12}
     * @param day   day of month
     * @return the sign name, or an empty string for an invalid month
     */
    private static String resolveZodiacSign(int month, int day) {

        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacSigns = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer",
                "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        /* Day of each month on which the next sign begins. */
        int[] cutpoints = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // A day on or after the cutpoint moves to the next sign. Month 12 wraps through % 12, so
        // 22 December gives Capricorn. The day is not range-checked.
        int step = (day < cutpoints[index]) ? index : month;
        return zodiacSigns[step % 12];
    }

    private String formatLastActiveTime(long lastActiveTime) {
        // A future time gives a negative difference and shows "Online".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        if (diffMinutes < 5) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            // Hours are truncated, so 119 minutes shows "1 h ago".
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * true removes one, but the count never goes below zero; false adds one.
     */
    public int updatePraiseCount(int currentCount, boolean alreadyPraised) {
        if (alreadyPraised) {
            return Math.max(0, currentCount - 1);
        }
        return currentCount + 1;
    }

    private static String buildUserTagText(String[] rawTags) {
        if (rawTags == null || rawTags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int numberOfDisplayedTags = 5;
        int displayIndex = 0;
        for (String currentTagValue : rawTags) {
            // Blank tags are skipped and do not count toward the five shown.
            if (currentTagValue == null || currentTagValue.trim().isEmpty()) {
                continue;
            }
            if (displayIndex > 0) {
                builder.append(", ");
            }
            builder.append(currentTagValue.trim());
            displayIndex++;
            if (displayIndex >= numberOfDisplayedTags) {
                break;
            }
        }
        return builder.toString();
    }

    public static String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                // Same rule as buildBodyInfo, but with " | " as the separator.
                builder.append(" | ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * Charge for a call, with partial minutes rounded up.
     *
     * @param seconds   call duration in seconds
     * @param priceSpec price per minute
     */
    private static long getMinuteCharge(int seconds, int priceSpec) {
        if (seconds <= 0 || priceSpec <= 0) {
            return 0;
        }
        // Partial minutes round up: 120 seconds is 2 minutes, 121 is 3.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * priceSpec;
    }

    /**
     * Checks whether the balance covers {@code sendNum * sendSpec}.
     *
     * @param coupon   available balance
     * @param sendNum  number of gifts
     * @param sendSpec price per gift
     * @return {@code true} if the balance is sufficient
     */
    protected boolean canAffordGift(long coupon, int sendNum, int sendSpec) {
        // The cast makes the product compute in long. A zero count or price passes for any
        // non-negative balance.
        return coupon >= (long) sendNum * sendSpec;
    }

}
