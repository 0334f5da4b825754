/*
 * Helpers for couple, membership and private-chat features: intimacy levels, private chat ids,
 * cent-to-yuan prices, age and zodiac from dates, phone masking, nickname truncation, URL
 * parameters and paging offsets. The class holds no state. Each method computes from its
 * arguments, and the time-based ones also read the system clock, default locale and time zone.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 情侣、VIP 和隐私聊天逻辑。
 */
public class CoupleController {

    /**
     * The whole string must be 11 digits: a leading 1, then 3 to 9.
     */
    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * One decimal with a dot separator: 100 days over 3 months gives "33.3". Zero or negative
     * months give "0".
     */
    protected String calculateMonthlyAverage(int totalDays, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) totalDays / months);
    }

    /**
     * The thresholds ascend, so the level equals how many were reached. 300 gives 3, anything
     * below 10 gives 0, and 1314 or more gives 5.
     */
    public int getIntimacyLevel(int intimacy) {
        // 亲密度阈值。
        int[] levelThresholds = {10, 68, 260, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacy >= levelThresholds[i]) {
                level = i + 1;
            }
        }
        return level;
    }
    /**
     * A non-positive time means no VIP and counts as expired.
     */
    protected boolean isVipExpired(long expireTime) {
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }
    public String getPrivateChatId(String myId, String targetId) {
        // 按字典序组合私聊 ID，保证双方最终落到同一会话 key。
        if (myId == null || targetId == null) {
            return "";
        }
        // The separator here is '_', so for ids "b" and "a" both sides get "a_b".
        return myId.compareTo(targetId) < 0 ? myId + "_" + targetId : targetId + "_" + myId;
    }

    /**
     * Floors the elapsed time into minutes or hours. After a day it prints month/day and time in
     * the default time zone; future times read "just now".
     */
    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * Formats with two decimals and drops only an exact ".00". 1999 gives "19.99", 2000 gives
     * "20", and 2050 keeps "20.50". Locale.US keeps the dot separator.
     */
    public String formatCentToYuan(long cent) {
        String price = String.format(Locale.US, "%.2f", cent / 100.0);
        if (price.endsWith(".00")) {
            price = price.substring(0, price.length() - 3);
        }
        return price;
    }
    /**
     * Same rule as isVipExpired: non-positive or past times count as expired.
     */
    public boolean isMemberExpired(long expireTime) {
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }
    /**
     * The discount is the percentage kept, clamped to 0..100 and truncated: 50 at 33 gives 1650 /
     * 100 = 16.
     */
    private int calculateDiscountPrice(int originPrice, int discount) {
        int discountValue = Math.max(0, Math.min(100, discount));
        return originPrice * discountValue / 100;
    }
    /**
     * Days before the month's cutoff keep that month's sign and later days take the next one. June
     * 22 reaches cutoff 22 and becomes Cancer; December 25 wraps to Capricorn.
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        return signs[day < cutoffs[month - 1] ? month - 1 : month % 12];
    }
    /**
     * Keeps three leading and four trailing characters around "****". Null or fewer than 7
     * characters is returned unchanged.
     */
    public static String maskPhoneNumber(String rawPhone) {
        if (rawPhone == null || rawPhone.length() < 7) {
            return rawPhone;
        }
        return rawPhone.substring(0, 3) + "****" + rawPhone.substring(rawPhone.length() - 4);
    }
    /**
     * The result can be maxLen + 3 characters because the ellipsis is added after truncation.
     */
    public static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }
    /**
     * A non-positive birthday means unset and gives 0.
     */
    public int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age drops by one until the birthday's month and day; future birthdays clamp to 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Blank or non-numeric text gives level 0. A number is parsed after trimming, negatives
     * included.
     */
    protected int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Adds the imageView2 width parameter after '&' or '?' depending on whether a query exists.
     * Invalid input returns the URL as is.
     */
    private String appendImageResizeParam(String baseUrl, int targetWidth) {
        if (baseUrl == null || baseUrl.isEmpty() || targetWidth <= 0) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + targetWidth;
    }
    /**
     * Only codes 1 to 5 have labels; every other code gives empty text.
     */
    private String getMessageTypeLabel(int type) {
        switch (type) {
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
     * A null or empty URL gives empty text. Without a code the URL is returned unchanged.
     */
    protected String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    /**
     * Same cent formatting as formatCentToYuan: 500 gives "5" and 505 gives "5.05".
     */
    private String formatPriceText(long cent) {
        String price = String.format(Locale.US, "%.2f", cent / 100.0);
        if (price.endsWith(".00")) {
            price = price.substring(0, price.length() - 3);
        }
        return price;
    }
    /**
     * Negative inputs count as zero, so offset 20 with page size 20 gives 40, and -5 with 20 gives
     * 20.
     */
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Counts of one or less map to span 1, two or four to span 2, and everything else to span 3.
     */
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
