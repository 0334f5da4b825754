/*
 * Stateless display and validation helpers: phone checks, VIP expiry and renewal-window tests, age
 * from a birthday, counts and hundredths turned into short text, and parsing of numeric strings
 * with fallback values. The expiry, renewal and age methods read the current clock, and the age
 * methods also read the default-time-zone Calendar, so their results depend on when and where they
 * run. There are no fields and no call order.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.util.Calendar;
import java.util.Locale;

public class TravelValidator {

    private String formatLikeCount(int count) {
        // Same bands as the other count formatters: raw below 1000, k for count/1000 below 10000,
        // w for count/10000 above, with 0 for non-positive.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static long calculateGiftTotal(int unitPrice, int count) {
        // A negative price counts as 0 and a count below 1 as 1, so the total is never negative,
        // e.g. -5 x 0 gives 0 and 50 x 3 gives 150.
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    protected boolean isVipExpired(long vipExpireTime) {
        // A non-positive expiry counts as expired; otherwise it is expired once strictly before
        // now.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Uses the default time zone. An earlier month and day means the birthday has not come yet this
     * year. Future birthdays give 0.
     */
    public int calculateAge(long birthdayMs) {
        if (birthdayMs <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based for both values, so comparing them directly stays
        // consistent.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public boolean isOfficialAccount(String accUser) {
        if (accUser == null || accUser.isEmpty()) return false;
        // Prefix "system_" and id "10001" here, while TravelReporter.isOfficialAccount uses "sys_"
        // and "10000".
        return accUser.startsWith("system_") || "10001".equals(accUser);
    }

    private static int parseGiftCount(String countStr) {
        // Blank or unparsable input, including out-of-range numbers, gives 0.
        if (countStr == null || countStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String resolveVipBadge(int vipLevel) {
        // Levels 1 and 2 have fixed names, and higher levels append the number, e.g. 4 gives
        // SVIP4.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    protected boolean needShowVipDialog(long vipExpireTime) {
        long remaining = vipExpireTime - System.currentTimeMillis();
        // True only while the expiry is ahead and at most three days (259200000 ms) away; a past
        // expiry gives a non-positive remainder and false.
        return remaining > 0 && remaining <= 3 * 24 * 60 * 60 * 1000L;
    }

    public String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    protected String formatVisitorCount(int count) {
        // Unlike formatFansCount, a non-positive count gives an empty string here.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public static int parseUserLevel(String value) {
        // Blank or unparsable input falls back to level 1, not 0.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static boolean shouldShowRenewTip(long vipExpireTime) {
        long remaining = vipExpireTime - System.currentTimeMillis();
        // Same three-day window as needShowVipDialog.
        return remaining > 0 && remaining <= 3 * 24 * 60 * 60 * 1000L;
    }

    private String formatCentToYuan(long cent) {
        // Two decimals of cent / 100, with a ".00" ending dropped: 1250 gives 12.50, 1200 gives 12
        // and -100 gives -1.
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    public static String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String formatPriceText(long priceYuan) {
        // The argument is divided by 100, so it is read as hundredths: 999 gives 9.99.
        String yuan = String.format(Locale.US, "%.2f", priceYuan / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    private static int getVipPackagePrice(int monthPrice, int discountPercent) {
        // The clamped percent is the share charged, truncated, e.g. 300 at 70 gives 210.
        return monthPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * Same rule as calculateAge: the default time zone, month-and-day comparison and 0 for a future
     * birthday.
     */
    private int getAgeFromBirthday(long birthdayMs) {
        if (birthdayMs <= 0) return 0;
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected boolean hasMoreData(int currentSize, int totalCount) {
        // A non-positive total always means no more data.
        return totalCount > 0 && currentSize < totalCount;
    }
}
