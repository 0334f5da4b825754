/*
 * Turns profile fields, timestamps, prices and counts into scores, yes/no decisions and short
 * display strings. The class has no fields, so each method works only from its arguments and, for
 * the time checks, the current system clock, default calendar and default locale; calls can come
 * in any order. Some rules appear twice under different names with the same body, such as
 * getLevelProgress and calculateExpPercent, or shouldShowRenewTip and needShowVipDialog.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintValidator {
    /**
     * Scores a profile out of 100: 30 for a non-empty nickname, 20 each for an introduction and a
     * hobby that are not blank after trimming, and 5 per photo. A nickname of only spaces still
     * counts because it is not trimmed. Example: nickname, hobby and 2 photos give 30 + 20 + 10 =
     * 60.
     */
    public static int getInfoCompleteness(String nickname, String introduction, String hobby, int photoCount) {
        int completeness = 0;
        if (nickname != null && !nickname.isEmpty()) completeness += 30;
        if (introduction != null && !introduction.trim().isEmpty()) completeness += 20;
        if (hobby != null && !hobby.trim().isEmpty()) completeness += 20;
        // Capping at six photos limits this part to 30, so the four parts can reach exactly 100; a
        // negative photoCount lowers the score instead.
        int photoScore = Math.min(photoCount, 6) * 5;
        completeness += photoScore;
        return Math.min(completeness, 100);
    }

    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Counts whole years from an epoch-millisecond birthday to now in the default time zone; zero
     * or negative input gives 0, and a future birthday is clamped to 0 by the final max.
     */
    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        } else {
            Calendar currentTime = Calendar.getInstance();
            Calendar birthTime = Calendar.getInstance();
            birthTime.setTimeInMillis(birthday);
            int age = currentTime.get(Calendar.YEAR) - birthTime.get(Calendar.YEAR);
            // Subtracts a year while today's month and day are still before the birth month and day.
            // Example: year difference 25, day not yet reached, gives 24.
            int currentMonth = currentTime.get(Calendar.MONTH);
            int birthMonth = birthTime.get(Calendar.MONTH);
            if (currentMonth < birthMonth || (currentMonth == birthMonth
                    && currentTime.get(Calendar.DAY_OF_MONTH) < birthTime.get(Calendar.DAY_OF_MONTH))) {
                age--;
            }
            return Math.max(age, 0);
        }
    }

    /**
     * A full page is taken to mean more rows may follow: 20 returned with pageSize 20 gives true,
     * 15 gives false. A pageSize of zero or less always gives false.
     */
    public boolean hasMoreData(int returnedCount, int pageSize) {
        if (pageSize <= 0) {
            return false;
        } else {
            return returnedCount >= pageSize;
        }
    }

    /**
     * Gives the share of the way from levelMinExp to levelMaxExp, clamped to 0..100; an empty or
     * inverted range counts as complete. Example: 350 in 200..500 gives 150 * 100 / 300 = 50.
     */
    protected int getLevelProgress(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) {
            return 100;
        } else {
            long progress = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
            return (int) Math.max(0, Math.min(100, progress));
        }
    }

    /**
     * True only while the expiry is still ahead and at most 24 hours away; an expiry already
     * passed gives false.
     */
    private boolean shouldShowRenewTip(long expireTime) {
        long remainTime = expireTime - System.currentTimeMillis();
        return remainTime > 0 && remainTime <= 24 * 60 * 60 * 1000;
    }

    /**
     * Zero or negative means no expiry and gives an empty string; otherwise the date is printed in
     * the default locale and time zone.
     */
    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            String dateStr = dateFormat.format(new Date(expireTime));
            return "Expire: " + dateStr;
        }
    }

    /**
     * Clamps the percent to 0..100 and takes that share, rounding down by integer division: 999 at
     * 50 gives 499.
     */
    private static int calculateDiscountPrice(int originPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safeDiscount / 100;
    }

    protected int calculateExpPercent(long currentExp, long levelMin, long levelMax) {
        if (levelMax <= levelMin) {
            return 100;
        } else {
            long percent = (currentExp - levelMin) * 100 / (levelMax - levelMin);
            return (int) Math.max(0, Math.min(100, percent));
        }
    }

    /**
     * Falls back to level 1 for null, blank or non-numeric text; spaces are trimmed first, so " 3
     * " gives 3.
     */
    public static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Allows recall while no more than two minutes have passed since sendTime by the local clock;
     * zero or negative send times are refused.
     */
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    /**
     * Orders the two ids so that both orders of the same pair give one key: ("b", "a") and ("a",
     * "b") both give "a:b".
     */
    private String buildConversationKey(String uidA, String uidB) {
        if (uidA == null || uidB == null) return "";
        return uidA.compareTo(uidB) < 0 ? uidA + ":" + uidB : uidB + ":" + uidA;
    }

    /**
     * Under a kilometre shows whole metres, cut rather than rounded (850.7 gives "850m");
     * otherwise one decimal in km with a dot separator from Locale.US (1530 gives "1.5km").
     */
    private String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) return "";
        if (distanceMeter < 1000) return ((int) distanceMeter) + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000);
    }

    private boolean needShowVipDialog(long expireTime) {
        long remainTime = expireTime - System.currentTimeMillis();
        return remainTime > 0 && remainTime <= 24 * 60 * 60 * 1000;
    }

    public static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Each started minute is billed in full: 61 seconds become (61 + 59) / 60 = 2 minutes, so at 3
     * per minute the cost is 6. The long cast keeps the product from overflowing int.
     */
    public static long calculateCallCost(int callSeconds, int minuteAmount) {
        if (callSeconds <= 0 || minuteAmount <= 0) {
            return 0;
        }
        int billMinutes = (callSeconds + 59) / 60;
        return (long) billMinutes * minuteAmount;
    }

    /**
     * Each month maps to two signs: before that month's dayLimit it gives the sign at index month
     * - 1, from that day on the next one, with December wrapping to index 0. Example: March 25 is
     * past 21, so index 3, Aries. The day is not range-checked.
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer",
                "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dayLimit = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        return constellations[day < dayLimit[index] ? index : month % 12];
    }

    /**
     * A divider goes before the first message (lastTime zero or less) and wherever the gap either
     * way exceeds three minutes.
     */
    public static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    /**
     * Gives one decimal with a dot separator, e.g. 7 over 2 months is "3.5"; no months gives "0".
     */
    private String calculateMonthlyAverage(int total, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) monthCount);
    }

    /**
     * Null becomes an empty string and a maxLength of zero or less means no limit; longer names
     * are cut and given "...", so ("abcdef", 4) gives "abcd...".
     */
    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

}
