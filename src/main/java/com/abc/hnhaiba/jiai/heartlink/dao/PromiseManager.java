/*
 * Static and instance helpers for feed layout, star signs, package pricing, greeting limits,
 * online status, membership expiry, chat timestamps and previews, link parameters, SMS codes,
 * profile tags, per-minute billing and paging. Each method reads only its arguments plus, where
 * time matters, the current clock and default locale, so there is no shared state or required call
 * order. Rejected or empty input returns false, 0, an empty string or the input unchanged.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseManager {
    /**
     * One column for up to one image, two for exactly two or four, and three otherwise.
     */
    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    // A day before the month's split day belongs to the previous sign.
    public static String getConstellation(int month, int day) {
        // Months outside 1..12 give an empty string. Otherwise January 19 stays Capricorn, since
        // 19 < 20, while January 20 moves to index 1, Aquarius.
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] splitDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        int signIndex = day < splitDays[index] ? index : month;
        return signs[signIndex % 12];
    }

    public int getVipPackagePrice(int originPrice, int discountRate) {
        // The rate is clamped to 0..100, so 120 charges the full price and a negative rate charges
        // 0. Integer division floors the result.
        return originPrice * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] splitDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // December 22 or later yields index 12, which % 12 turns back into Capricorn.
        int signIndex = day < splitDays[index] ? index : month;
        return signs[signIndex % 12];
    }

    /**
     * Five greetings today stop it outright. Below that, a full minute must pass since the last
     * greeting.
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    private static int updatePraiseCount(int praiseCount, boolean liked) {
        // Liking adds one, and unliking subtracts one without going below zero.
        return liked ? praiseCount + 1 : Math.max(0, praiseCount - 1);
    }

    protected String getOnlineStatusText(long lastActiveTime) {
        // Whole minutes since the last activity: under five reads "Online", under an hour shows
        // minutes, under a day shows whole hours, and beyond that "Offline". A future time also
        // reads "Online".
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minute = diff / (60 * 1000);
        if (minute < 5) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        if (minute < 24 * 60) {
            return "Active " + (minute / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Zero or negative expiry shows nothing. Otherwise the date is rendered as yyyy.MM.dd in the
     * default time zone after a fixed prefix.
     */
    public String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(vipExpireTime));
    }

    private static boolean isValidPhone(String phone) {
        // The whole string must be 11 digits, starting with 1 and then a digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private boolean isVipExpired(long vipExpireTime) {
        // A non-positive expiry counts as expired, and so does one strictly before the current
        // millisecond.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * True with no earlier message, or when the two times lie more than ten minutes apart in
     * either order.
     */
    public boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000;
    }

    /**
     * Zero or negative expiry gives no text. Otherwise the date is formatted as yyyy-MM-dd after a
     * fixed prefix.
     */
    private static String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(vipExpireTime));
    }

    /**
     * A null or empty base gives "", and a missing code returns the base unchanged. The code goes
     * after & when the URL already has ?, otherwise after ?.
     */
    private String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String split = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + split + "code=" + inviteCode;
    }

    private String trimMessagePreview(String message) {
        // Newlines become spaces before trimming, so a 30-character message shows its first 23
        // characters followed by "...".
        String text = message == null ? "" : message.replace("\n", " ").trim();
        if (text.length() > 23) {
            return text.substring(0, 23) + "...";
        }
        return text;
    }

    // Adds a width-based resize parameter to the image URL.
    private static String appendImageResizeParam(String imageUrl, int width) {
        // Null or empty URLs and non-positive widths come back untouched. Otherwise & or ? is
        // chosen by whether a query already exists.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String symbol = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + symbol + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Accepts exactly six characters that are all digits.
     */
    public static boolean checkSmsCode(String code) {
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

    /**
     * Keeps up to four non-blank trimmed tags joined by " | ". Blank or null entries do not use a
     * slot.
     */
    private String joinProfileTags(String[] tags) {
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
                builder.append(" | ");
            }
            builder.append(item.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * True with no earlier message, or when the gap exceeds five minutes in either direction.
     */
    public boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    // Every started minute is billed in full.
    private static long getMinuteCharge(int seconds, int pricePerMinute) {
        // Zero or negative seconds or price charge nothing. Adding 59 before dividing rounds up,
        // so 61 seconds bills 2 minutes and 60 bills 1. The minute count is widened to long before
        // multiplying.
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Negative page or size clamps to 0, and offset is page times size.
     */
    public int getNextPageOffset(int currentPage, int pageSize) {
        return Math.max(currentPage, 0) * Math.max(pageSize, 0);
    }
}
