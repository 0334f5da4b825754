/*
 * Stateless helpers that turn raw profile, call, gift, VIP and count values into display text,
 * limits and yes/no checks for a view layer. The class has no fields and no method calls another,
 * so calls can come in any order. Each result depends only on the arguments and, for the
 * time-based checks, the device clock read through System.currentTimeMillis or
 * Calendar.getInstance. Negative or zero inputs are clamped or mapped to a fixed fallback such as
 * 0, "0", false or an empty string instead of throwing.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.util.Calendar;
import java.util.Locale;

public class MemoryManager {
    /**
     * Removing a praise never drops below zero: count 0 with isPraise false returns 0, and count 5
     * returns 4.
     */
    public static int updatePraiseCount(int currentCount, boolean isPraise) {
        return isPraise ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private int calculateAge(long birthTime) {
        // A non-positive birth time is treated as unknown and gives age 0.
        if (birthTime <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One fewer full year while this year's month and day are still before the birth month and day.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth time in the future gives a negative year difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    protected long getMinuteCharge(int callDuration, int pricePerMinute) {
        if (callDuration <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 before integer division rounds partial minutes up: 61 seconds gives 2 minutes,
        // and 60 seconds gives 1.
        int minutes = (callDuration + 59) / 60;
        // Casting to long before multiplying keeps minutes times price from overflowing int.
        return (long) minutes * pricePerMinute;
    }

    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static int getVipRemainDays(long vipExpireTime) {
        long current = System.currentTimeMillis();
        long remain = vipExpireTime - current;
        if (remain <= 0) return 0;
        // Ceiling division by one day in milliseconds, so any leftover counts as a full day: 25
        // hours left gives 2 days, and exactly 24 hours gives 1.
        return (int) ((remain + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    private static long getGiftCoinCost(int giftCount, int giftPrice) {
        // Negative counts become 0 and prices below 1 become 1, so the cost is never negative: 3
        // gifts at price 0 cost 3.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    private static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // Float division with Locale.US keeps a dot as the separator: 10 over 3 months gives
        // "3.3".
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    public static boolean needShowVipDialog(long vipExpireTime) {
        long current = System.currentTimeMillis();
        long remain = vipExpireTime - current;
        // True only inside the last day before expiry; an already expired time gives false.
        return remain > 0 && remain <= 24L * 60 * 60 * 1000;
    }

    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number: level 5 gives "SVIP5".
        return "SVIP" + vipLevel;
    }

    private static String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) return "";
        // Under a kilometre the meters are truncated, not rounded: 999.9 gives "999m", and 1500
        // gives "1.5km".
        if (distanceMeter < 1000) return (int) distanceMeter + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000);
    }

    public String getOnlineStatusText(long lastActiveTime) {
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMin < 5) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        // Between one hour and one day the text shows whole hours: 135 minutes gives "Active 2 h
        // ago".
        if (diffMin < 24 * 60) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    private String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            // Hours appear only when non-zero: 3725 seconds gives "1:02:05", while 125 seconds
            // gives "02:05".
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private static String resolveSexLabel(String rawSex) {
        // Calling equalsIgnoreCase on the constant makes null input fall through to "Unknown".
        if ("M".equalsIgnoreCase(rawSex)) return "Male";
        if ("F".equalsIgnoreCase(rawSex)) return "Female";
        return "Unknown";
    }

    protected String formatWealthValue(long value) {
        // Negative values print as "0". Values from 1000 to 999999 use a one-decimal k suffix, so
        // 1500 gives "1.5k". Larger values use an m suffix.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000_000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000_000.0);
    }

    private boolean canAffordGift(long currentBalance, int giftPrice, int giftCount) {
        // The long cast before multiplying keeps price times count from wrapping in int.
        return currentBalance >= (long) giftPrice * giftCount;
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] endDay = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // 从 endDay 当天起属于下一个星座
        if (day >= endDay[index]) index = month;
        // The modulo wraps December past its end day back to index 0: month 12, day 25 gives index
        // 12, which becomes "Capricorn".
        return constellations[index % 12];
    }

    public String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        // 1500 gives "1.5k". From 10000 the divisor is 10000 with suffix w, so 25000 gives "2.5w".
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private static boolean canSendGreeting(long lastSendTime, int sendCount) {
        // Ten sends block further greetings whatever the time; otherwise 30 seconds must have
        // passed since the last send.
        if (sendCount >= 10) return false;
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000;
    }

    public boolean checkMobileNumber(String number) {
        // Requires exactly 11 digits starting with 1, with a second digit from 3 to 9; matches
        // tests the whole string.
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    public int calculateGridColumns(int totalCount) {
        // A count of 2 or 4 uses two columns, 0 or 1 uses one, and every other count uses three.
        if (totalCount <= 1) return 1;
        if (totalCount == 2 || totalCount == 4) return 2;
        return 3;
    }
}
