/*
 * Checks input and state against fixed rules, including phone numbers, post content, message
 * recall, greeting limits and load-more. It also formats values for display, such as age, VIP
 * days, counts, badges and grid columns. Without fields, the methods share nothing and can run in
 * any order. The date and time ones read the system clock and default calendar. Some pairs apply
 * identical rules, such as checkMobileNumber and isValidPhone, or calculateVipLeftDays and
 * getVipRemainDays.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.util.Calendar;
import java.util.Locale;

public class DiaryValidator {
    /**
     * Rounds the remaining time up to whole days, so 25 hours left gives 2. An end time now or
     * past gives 0.
     */
    public int calculateVipLeftDays(long vipEndTime) {
        long diffMillis = vipEndTime - System.currentTimeMillis();
        if (diffMillis <= 0) {
            return 0;
        }
        return (int) ((diffMillis + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Allows fewer than five sends counted in todaySendCount, each at least one minute after
     * lastSendTime.
     */
    public static boolean canSendGreeting(long lastSendTime, int todaySendCount) {
        if (todaySendCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 60 * 1000;
    }

    protected boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        // Ids starting with "sys_" or exactly "8888" count. Null or empty ids do not.
        return uid.startsWith("sys_") || "8888".equals(uid);
    }

    /**
     * String.matches needs the whole string to fit: 11 digits, a leading 1, and a second digit
     * from 3 to 9. Strings with spaces, a prefix, or 10 or 12 digits fail.
     */
    protected boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public int getAgeFromBirthday(long birthday) {
        // Timestamps at or before the epoch return 0 without any calendar work.
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        // Plain year difference in the default calendar, corrected below. For someone born 10
        // June, on 9 June this count is one too high before the correction.
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Takes one year off when this year's month and day are before the birth month and day. A
        // future birthday clamps to 0.
        if (now.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected boolean checkPostContent(String content, int picCount) {
        // Blank text needs at least one picture. Otherwise up to 500 trimmed characters are
        // allowed.
        String postContent = content == null ? "" : content.trim();
        if (postContent.isEmpty()) {
            return picCount > 0;
        }
        return postContent.length() <= 500;
    }

    /**
     * Same clamped percentage as calculateExpPercent: (150, 100, 200) gives 50, and exp below the
     * start gives 0.
     */
    private static int getLevelProgress(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        long progress = (currentExp - levelStartExp) * 100 / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Same 11-digit whole-string pattern as checkMobileNumber.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    public static int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long progress = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Line feeds become spaces, then anything over 14 characters is cut to 14 plus "...".
     */
    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        if (text.length() > 14) {
            return text.substring(0, 14) + "...";
        }
        return text;
    }

    /**
     * Same ceiling-to-days rule as calculateVipLeftDays.
     */
    private static int getVipRemainDays(long vipEndTime) {
        long remainTime = vipEndTime - System.currentTimeMillis();
        if (remainTime <= 0) {
            return 0;
        }
        return (int) ((remainTime + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Negatives show "0". 1500 gives "1.5k" and 2,500,000 gives "2.5m", each rounded to one
     * decimal.
     */
    private String formatCharmValue(long charmNum) {
        if (charmNum < 1000) {
            return String.valueOf(Math.max(charmNum, 0));
        } else if (charmNum < 1000000) {
            return String.format(Locale.US, "%.1fk", charmNum / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", charmNum / 1000000.0);
        }
    }

    /**
     * The discount is clamped to 0..100 percent and the result floored by integer division, so 999
     * at 85 gives 849.
     */
    private static int calculateDiscountPrice(int originPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    /**
     * Matches "M" or "F" in either case. Null or anything else gives "Unknown".
     */
    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Caps at "99+" and hides zero or negative counts with "".
     */
    public String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private static boolean canLoadMore(int currentSize, int total) {
        // True while currentSize is below total. A non-positive total gives false.
        return total > 0 && currentSize < total;
    }

    /**
     * Two or four items get two columns and one or fewer get one. All other counts get three.
     */
    public int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }
}
