/*
 * Turns raw values into display text (tag lists, distances, prices, relative times, height and
 * weight, zodiac signs, message previews) and runs small yes-or-no checks on codes, phone strings,
 * account ids and greeting limits. The class has no fields, so calls share no state and can run in
 * any order. The time-based methods read System.currentTimeMillis() at the moment of the call, so
 * the same input gives different text as time passes. Most methods clamp or default bad input
 * (null, blank, negative, out of range) to a fixed value instead of throwing.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseReporter {

    /**
     * Joins at most three tags with " / ". Each tag is trimmed first. Null or blank entries are
     * skipped and do not count toward the limit, so {" a ", null, "b", "c", "d"} gives "a / b /
     * c".
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes before every tag except the first, so the result never starts or
            // ends with " / ".
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Negative input gives "". Below 1000 the value is cut to whole meters, so 999.9 gives "999m".
     * From 1000 up it shows kilometers with one decimal, so 2500 gives "2.5km".
     */
    public static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * Locale.US fixes the decimal point, which the ".00" check relies on. For example, 150 gives
     * "1.50" and 200 gives "2".
     */
    private String formatPriceText(long priceInCents) {
        String text = String.format(Locale.US, "%.2f", priceInCents / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * A future timestamp gives a negative diff and falls into "just now". Otherwise the diff is
     * floored to whole units: 90 minutes is 5,400,000 ms, which gives "1 h ago". From one day up
     * the method shows the date in the default time zone.
     */
    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) {
            return "just now";
        }
        if (diff < 3600000) {
            return diff / 60000 + " min ago";
        }
        if (diff < 86400000) {
            return diff / 3600000 + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Rounds the remaining time up to whole days. 1 ms left gives 1, exactly 24 h gives 1, and 24
     * h plus 1 ms gives 2. An expiry at or before now gives 0.
     */
    public int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * The discount is clamped to 0..100. The method multiplies before dividing and truncates the
     * result, so price 199 at 85 gives 16915 / 100 = 169. The product is computed as an int.
     */
    public static int getVipPackagePrice(int price, int discountPercent) {
        return price * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    private int calculateDiscountPrice(int price, int discount) {
        return price * Math.max(0, Math.min(100, discount)) / 100;
    }

    /**
     * Null, blank or non-numeric text gives 1, and " 3 " gives 3. Negative numbers are returned as
     * parsed.
     */
    private int parseGiftCount(String giftCount) {
        if (giftCount == null || giftCount.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(giftCount.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Non-positive parts are left out, so (170, 0) gives "170cm" and (0, 0) gives "".
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Day of each month on which the next sign begins
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // When the day reaches the cutoff, the index moves to the following sign. March 21 meets
        // days[2] = 21, giving index 3, "Aries". December 22 gives index 12, which wraps through %
        // 12 to "Capricorn". The day is not checked against the length of the month.
        if (day >= days[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    private static String trimMessagePreview(String message) {
        if (message == null) return "";
        // Newlines become spaces before trimming, so a multi-line message shows as one line. Past
        // 22 characters it is cut and "..." is added, so the result is at most 25 characters.
        String processed = message.replace("\n", " ").trim();
        if (processed.length() > 22) return processed.substring(0, 22) + "...";
        return processed;
    }

    private String buildNotificationContent(String content) {
        if (content == null) return "";
        String processed = content.replace("\n", " ").trim();
        // Works like the preview trim above but cuts at 14 characters.
        if (processed.length() > 14) return processed.substring(0, 14) + "...";
        return processed;
    }

    public boolean needShowMessageTime(long prevTime, long currentTime) {
        // A non-positive prevTime means there is no earlier message, so the time is always shown.
        // Otherwise the gap must be more than three minutes in either direction; exactly 180,000
        // ms gives false.
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 3 * 60 * 1000;
    }

    private String formatLastActiveTime(long lastActiveTime) {
        // A future time gives negative minutes and shows "Online". Minutes are floored, so 179
        // minutes gives "Active 2 h ago". From one day up the method gives "Offline".
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 60 * 24) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private boolean isValidVerifyCode(String code) {
        // Needs exactly six characters, each of which passes Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("system_") || "10001".equals(accountId);
    }

    private boolean isValidPhone(String phone) {
        // Matches the whole string: eleven digits, where the first is 1 and the second is 3 to 9.
        // Spaces or a leading plus sign fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return diff / 60000 + " min ago";
        if (diff < 86400000) return diff / 3600000 + " h ago";
        // Uses the same thresholds as formatMessageTime. From one day up it shows month, day and
        // time without the year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        // Unliking never takes the count below 0.
        return Math.max(0, currentCount - 1);
    }

    private boolean isGreetCooldownFinished(long currentTime, int sentCount) {
        // Once 10 have been sent the result is false whatever the time. Otherwise at least 60 s
        // must have passed since the time passed in.
        if (sentCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - currentTime >= 60000;
    }

}
