/*
 * Provides profile, pricing and membership helpers: days of VIP left, ages, cent prices, activity
 * labels, share links, greeting limits, per-minute charges, star signs, phone masking, paging and
 * count formatting. The class has no fields. Each method reads only its arguments and, where time
 * matters, the current clock, default calendar and locale. The methods are independent of one
 * another.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceValidator {
    private static int calculateVipLeftDays(long memberExpireTime) {
        long leftMillis = memberExpireTime - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        // This is ceiling division by one day in milliseconds. One millisecond left gives 1 day,
        // exactly 86,400,000 ms gives 1, and one more millisecond gives 2.
        return (int) ((leftMillis + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    protected String getGenderText(String gender) {
        // equalsIgnoreCase returns false for null, so a null gender falls through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public static int calculateAge(long birthday) {
        if (birthday <= 0L) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthdayTime = Calendar.getInstance();
        birthdayTime.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthdayTime.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthdayTime.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthdayTime.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthdayTime.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String formatPriceText(long amountCent) {
        // 1999 cents gives "19.99". 2000 gives "20.00", which loses ".00" and becomes "20". 2050
        // stays "20.50".
        String amount = String.format(Locale.US, "%.2f", amountCent / 100.0);
        if (amount.endsWith(".00")) {
            return amount.substring(0, amount.length() - 3);
        }
        return amount;
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 5) {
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

    public static String buildShareLink(String link, String inviteCode) {
        if (link == null || link.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return link;
        }
        String connector = link.contains("?") ? "&" : "?";
        return link + connector + "inviteCode=" + inviteCode;
    }

    private boolean canSendGreeting(long lastGreetingTime, int currentDayGreetingCount) {
        // At most ten greetings are allowed per day, at least a minute apart. A last time of 0
        // always passes the time check.
        if (currentDayGreetingCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetingTime >= 60 * 1000;
    }

    private static long getMinuteCharge(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // Partial minutes round up, so 61 s counts as 2 minutes and at rate 5 charges 10.
        long minuteCount = (durationSeconds + 59) / 60;
        return minuteCount * ratePerMinute;
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dayOfMonth = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // A day before the month's cut-off keeps that month's sign; otherwise the index moves to
        // the next sign. Month 1, day 25 gives index 1, Aquarius. Month 12, day 25 gives index 12,
        // which the modulo turns into 0, Capricorn.
        int finalIndex = day < dayOfMonth[index] ? index : month;
        return constellations[finalIndex % 12];
    }

    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // The first three and last four characters are kept around four asterisks, so
        // "12345678901" gives "123****8901". Null or fewer than seven characters is returned
        // unchanged.
        String startNum = phone.substring(0, 3);
        String endNum = phone.substring(phone.length() - 4);
        return startNum + "****" + endNum;
    }

    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }

    private boolean needShowVipDialog(long memberExpireTime) {
        long leftMillis = memberExpireTime - System.currentTimeMillis();
        // This is true only within the last day before expiry.
        return leftMillis > 0 && leftMillis <= 24 * 60 * 60 * 1000;
    }

    private String getMemberExpireText(long memberExpireTime) {
        if (memberExpireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(memberExpireTime));
    }

    protected int getNextPageOffset(int currentOffset, int limit) {
        // Negative offsets or limits are clamped to zero before adding.
        int safeOffset = Math.max(currentOffset, 0);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }

    private static int getIntimacyLevel(int intimacyValue) {
        // This uses the same stepwise threshold count as above, so 100 passes 10 and 86 and gives
        // level 2.
        int[] levels = new int[]{10, 86, 220, 520, 1314};
        int level = 0;
        for (int value : levels) {
            if (intimacyValue >= value) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static int parseUserLevel(String value) {
        // Blank or non-numeric text defaults to level 1.
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static long calculateGiftTotal(int giftPrice, int giftCount) {
        int safePrice = Math.max(giftPrice, 0);
        // A count below one is treated as one and a negative price as zero, so price 100 with
        // count 0 totals 100.
        int safeCount = Math.max(giftCount, 1);
        return safePrice * (long) safeCount;
    }

    public static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // For example, 1500 gives "1.5k" and 25,000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String formatWealthValue(long wealthValue) {
        // Negative values show "0". 1500 gives "1.5k" and 2,500,000 gives "2.5m".
        if (wealthValue < 1000L) {
            return String.valueOf(Math.max(wealthValue, 0L));
        }
        if (wealthValue < 1000000L) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
    }
}
