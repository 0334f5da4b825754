/*
 * Formats counts, durations, prices and levels for display and answers affordability, pagination
 * and verification-code checks. The class holds no fields and its methods are independent, so no
 * call order matters. Only the relative time label and the days-left count read the system clock.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelPresenter {
    private long getMinuteCharge(int seconds, int videoRatePerMin) {
        if (seconds <= 0 || videoRatePerMin <= 0) {
            return 0;
        }
        // Started minutes bill in full: 61 seconds bills two.
        int chargeMinutes = (seconds + 59) / 60;
        return (long) chargeMinutes * videoRatePerMin;
    }


    public int calculateNextOffset(int currentOffset, int limit) {
        // Negative offsets and limits count as 0.
        int safeOffset = Math.max(currentOffset, 0);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }


    private int parseUserLevel(String digits) {
        // Unlike parseSafeInt, blank or unparsable input gives 0 rather than 1.
        if (digits == null || digits.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(digits.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }


    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutOffDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // A day on or after the month's cut-off moves to the next sign: month 1 day 25 reaches
        // cut-off 20 and gives index 1, Aquarius; month 12 day 25 gives index 12, which % 12 wraps
        // to Capricorn.
        if (day < cutOffDays[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        return signs[index % 12];
    }


    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }


    public String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        // Under 1000 the count shows as is; under 10000 it is divided by 1000 with "k", otherwise
        // by 10000 with "w", so 1234 gives "1.2k" and 12345 "1.2w".
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }


    private long calculateGiftTotal(int count, int price) {
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(price, 1);
        return (long) safeCount * safePrice;
    }


    private int getLevelProgress(long exp, long levelStart, long nextLevelExp) {
        // Zero-width levels report 100; otherwise progress is clamped to 0..100 and truncated.
        if (nextLevelExp <= levelStart) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (exp - levelStart) * 100 / (nextLevelExp - levelStart)));
    }


    public static String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }


    protected String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        // Hours appear only when non-zero: 75 seconds gives "01:15" and 3725 gives "1:02:05";
        // negatives show "00:00".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }


    public int calculateVipLeftDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) {
            return 0;
        }
        // Any remaining part of a day counts as a whole day.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }


    public static String getPraiseText(int praiseCount) {
        // Zero and negatives show "0"; larger counts scale as in formatCommentCount.
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }


    private int parseSafeInt(String digits) {
        // Blank or unparsable input falls back to 1.
        if (digits == null || digits.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(digits.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }


    public static int getNextPageOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }


    private String formatMessageTime(long timestamp) {
        // A future timestamp reads "just now"; a day or more shows month/day and time.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }


    public boolean isValidVerifyCode(String code) {
        // Exactly six characters, each a digit.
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


    public static int computeLikeCountAfterToggle(int currentCount, boolean likedAfter) {
        // Unliking never goes below zero.
        return likedAfter ? currentCount + 1 : Math.max(0, currentCount - 1);
    }


    public static int calculateDiscountPrice(int price, int discount) {
        // The discount is clamped to 0..100 and the result truncates: 199 at 85 gives 169.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return price * safeDiscount / 100;
    }


    public boolean canAffordGift(long balance, int giftPrice, int count) {
        // The cast makes the product long, so price times count is not computed in int.
        return balance >= (long) giftPrice * count;
    }


    public boolean isBalanceEnough(long balanceCent, int callPrice, int seconds) {
        // Compares the balance with price times seconds, multiplied in long.
        return balanceCent >= (long) callPrice * seconds;
    }

}
