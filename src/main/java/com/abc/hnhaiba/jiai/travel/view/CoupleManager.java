/*
 * Stateless helpers for counts, prices, VIP status, ages, phone checks, URL parameters and message
 * timing. Each method computes its result only from its arguments, plus the system clock for the
 * time checks. Count labels use the US locale, so decimals always use a dot. Date text uses the
 * default locale and zone. Some methods repeat the same rule under another name, such as the
 * discount and age calculations.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleManager {

    public static String formatVisitorCount(int count) {
        // Zero and negatives give "0". 1200 gives "1.2k" and 25000 gives "2.5w".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces. Trimmed text over 15 chars is cut to 15 plus "...".
        String value = content.replace("\n", " ").trim();
        if (value.length() > 15) {
            return value.substring(0, 15) + "...";
        }
        return value;
    }

    public static String buildThumbnailUrl(String imageUrl, int width) {
        // Null, empty or non-positive width returns the URL as given. "a.jpg" with 300 gives
        // "a.jpg?imageView2/2/w/300".
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        char joinChar = imageUrl.contains("?") ? '&' : '?';
        return imageUrl + joinChar + "imageView2/2/w/" + width;
    }

    protected int getVipPackagePrice(int originPrice, int discountRate) {
        // The rate is clamped to 0..100 and the result floors: 250 at 80 gives 200.
        int rate = Math.max(0, Math.min(100, discountRate));
        return originPrice * rate / 100;
    }

    public static boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // True only when expiry is in the future and at most 24 hours away.
        return diff > 0 && diff <= 24 * 3600 * 1000L;
    }

    public boolean isVipExpired(long vipExpireTime) {
        // A non-positive time counts as expired. A time equal to now is not yet expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is dropped when this year's month and day come before the birth day. The result
        // is never below 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public int computeLikeCountAfterToggle(int currentCount, boolean isPraised) {
        // A true flag adds one. A false flag subtracts one but never goes below zero.
        if (isPraised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    protected boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        // The first message, with no previous time, always gets a divider. Later ones get one when
        // the gap exceeds five minutes in either direction.
        if (prevTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - prevTime) > 5 * 60 * 1000L;
    }

    private int calculateDiscountPrice(int originPrice, int discountRate) {
        // Same clamped, floored discount as getVipPackagePrice: 199 at 50 gives 99.
        int rate = Math.max(0, Math.min(100, discountRate));
        return originPrice * rate / 100;
    }

    public static String getVipLevelName(int vipLevel) {
        // Non-positive levels give "", 1 gives "VIP", 2 gives "SVIP", and higher levels give
        // "SVIP" plus the number.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    private static String appendInviteCode(String url, String code) {
        // An empty url gives "", and an empty code leaves the url unchanged. Otherwise "code=" is
        // appended after "?" or "&".
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        char joinChar = url.contains("?") ? '&' : '?';
        return url + joinChar + "code=" + code;
    }

    public static boolean isValidPhone(String phone) {
        // The whole string must be eleven digits, starting with 1 and with a second digit from 3
        // to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private boolean checkMobileNumber(String number) {
        // Same eleven-digit rule as isValidPhone.
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    protected String formatVipExpireDate(long expireTime) {
        // Non-positive times give an empty string. Otherwise the date shows as "Expire: " with a
        // year-month-day date.
        if (expireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public static String formatFansCount(int count) {
        // Same labels as formatVisitorCount: "0", plain digits, then "k" and "w".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String formatWealthValue(long value) {
        // Values below 1000 are clamped at 0. 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        // Same rule as calculateAge: year difference, minus one before this year's birthday, never
        // negative.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String formatMessageTime(long time) {
        // Buckets are floored: under a minute, minutes, then hours. From one day on, the format is
        // month-day with time.
        long diff = System.currentTimeMillis() - time;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 60 * 60_000) {
            return (diff / 60_000) + " min ago";
        }
        if (diff < 24 * 60 * 60_000) {
            return (diff / (60 * 60_000)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    private static boolean canAffordGift(long userCoin, int coinCost, int quantity) {
        // The cost is multiplied in long so large prices times quantities stay exact before
        // comparing with the balance.
        return userCoin >= (long) coinCost * quantity;
    }

}
