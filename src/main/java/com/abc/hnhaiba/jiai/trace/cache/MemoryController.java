/*
 * Turns raw timestamps, counts, cent amounts and message codes into short display strings, and
 * answers yes/no checks on phone numbers, SMS codes, post content, gift costs and expiry windows.
 * The class has no fields, so each method depends only on its arguments. The time-based methods
 * also read the system clock and the default Calendar, time zone and locale, and no call order is
 * needed. Numbers are formatted with Locale.US, so decimals always print with a dot.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryController {

    private String buildNotificationContent(String message) {
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message shows on one line. Text
        // longer than 17 characters is cut to 17 and "..." is appended, giving at most 20
        // characters.
        String text = message.replace("\n", " ").trim();
        return text.length() > 17 ? text.substring(0, 17) + "..." : text;
    }

    public static boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // The cast to long happens before the multiply, so a price of 2,000,000 times 2,000 gives
        // 4,000,000,000 instead of wrapping as int arithmetic would.
        return balance >= (long) giftPrice * giftCount;
    }

    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault()).format(new Date(expireTime));
    }

    protected boolean checkMobileNumber(String mobile) {
        // matches() must cover the whole string: exactly 11 digits, starting with 1, with a second
        // digit from 3 to 9; "13900000000" passes and "12900000000" fails.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private String getMessageTypeLabel(int messageType) {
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

    /**
     * Counts completed years in the default time zone: subtract the calendar years, then take one
     * off if this year's birth month and day are still ahead. For example, born in August and now
     * March, 24 years apart, gives 23.
     */
    public static int getAgeFromBirthday(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);

        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Birthday not yet reached this year
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future makes the difference negative, and it is clamped to 0.
        return Math.max(age, 0);
    }

    protected String appendImageResizeParam(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        // "a.jpg" becomes "a.jpg?thumb=200", while "a.jpg?x=1" becomes "a.jpg?x=1&thumb=200". A
        // null, empty or non-positive width returns the input unchanged.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + targetWidth;
    }

    public int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        Calendar nowCalendar = Calendar.getInstance();
        int age = nowCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        if (nowCalendar.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (nowCalendar.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && nowCalendar.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static boolean isMessageRecallable(long timestamp) {
        if (timestamp <= 0) {
            return false;
        }
        long differ = System.currentTimeMillis() - timestamp;
        // 5 * 60 * 1000 = 300,000 ms, and a message exactly five minutes old still qualifies. A
        // timestamp ahead of the clock gives a negative difference and also returns true.
        return differ <= 5 * 60 * 1000;
    }

    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String trim = content == null ? "" : content.trim();
        // Blank text passes only when at least one image is attached. The 300-character cap is
        // measured after trimming, so surrounding whitespace does not count.
        if (trim.isEmpty() && imageCount <= 0) {
            return false;
        }
        return trim.length() <= 300;
    }

    public long getGiftCoinCost(int giftPrice, int giftCount) {
        // A negative price counts as 0 and a count below 1 counts as 1, so (-5, 3) costs 0 and
        // (20, 0) costs 20.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    protected String calculateMonthlyAverage(int totalCount, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction: 10 over 3 months is 3.333..., printed as "3.3".
        float avgCount = (float) totalCount / months;
        return String.format(Locale.US, "%.1f", avgCount);
    }

    private static String formatCentToYuan(long cent) {
        // 1999 cents prints "19.99" and 2000 prints "20.00", which the next step shortens to "20";
        // -500 ends as "-5".
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        // Drop the decimals for whole amounts
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    private static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        return text.length() > 30 ? text.substring(0, 30) + "..." : text;
    }

    protected String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        // Rounding to one decimal means 9999 shows "10.0k" and 12345 shows "1.2w".
        if (count < 10000) {
            float thousand = count / 1000f;
            return String.format(Locale.US, "%.1fk", thousand);
        } else {
            float tenThousand = count / 10000f;
            return String.format(Locale.US, "%.1fw", tenThousand);
        }
    }

    protected boolean canLoadMore(int currentSize, int pageSize) {
        // A full page means more rows may exist. A short page, or a page size of zero or less,
        // stops paging.
        return pageSize > 0 && currentSize >= pageSize;
    }

    private static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public boolean needShowVipDialog(long vipExpireTime) {
        long leftDayTime = vipExpireTime - System.currentTimeMillis();
        // 24 * 60 * 60 * 1000 = 86,400,000 ms. Returns true only when expiry falls within the next
        // 24 hours, and false once it has passed.
        return leftDayTime > 0 && leftDayTime <= 24 * 60 * 60 * 1000;
    }

    public boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, still within int range, so the check covers
        // the next seven days.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000;
    }

}
