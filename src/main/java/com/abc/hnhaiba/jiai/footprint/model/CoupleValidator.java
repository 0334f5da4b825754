/*
 * Stateless checks and formatters for chat, gifting, membership and profiles: time windows
 * measured against the system clock, cost and discount arithmetic, truncated previews and relative
 * time labels. The class has no fields, and its methods do not call each other. Clock-based
 * methods compare millisecond timestamps with System.currentTimeMillis when called, so their
 * answers change as time passes.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleValidator {
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellation = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        // January 19 falls before the cutoff of 20 and gives Capricorn at index 0. January 20
        // gives Aquarius through month % 12 = 1.
        int[] boundDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int dateIndex = month - 1;
        // Days before the month's cutoff still belong to the previous sign.
        return constellation[day < boundDay[dateIndex] ? dateIndex % 12 : month % 12];
    }

    /**
     * A unit price below 0 becomes 0 and an amount below 1 becomes 1, so 10 with 0 gives 10. The
     * long cast makes the product long.
     */
    public static long calculateGiftTotal(int priceUnit, int amount) {
        int validUnitPrice = Math.max(priceUnit, 0);
        int validAmount = Math.max(amount, 1);
        return (long) validUnitPrice * validAmount;
    }

    /**
     * True only while the end time is still ahead and at most three days away.
     */
    private static boolean shouldShowRenewTip(long expireTime) {
        long leftTime = expireTime - System.currentTimeMillis();
        long threeDay = 3L * 24 * 3600 * 1000;
        return leftTime > 0 && leftTime <= threeDay;
    }

    /**
     * A null or empty URL, or a non-positive size, returns the input. Otherwise thumb=size is
     * appended, joined with & when a ? exists, so "p.png" and 120 give "p.png?thumb=120".
     */
    private static String buildThumbnailUrl(String orignialUrl, int pixelSize) {
        if (orignialUrl == null || orignialUrl.isEmpty()) {
            return orignialUrl;
        }
        if (pixelSize <= 0) {
            return orignialUrl;
        }
        String splitChar = orignialUrl.contains("?") ? "&" : "?";
        return orignialUrl + splitChar + "thumb=" + pixelSize;
    }

    /**
     * A non-positive end time counts as expired.
     */
    public static boolean isMemberExpired(long endTs) {
        return endTs <= 0 || endTs < System.currentTimeMillis();
    }

    /**
     * Ten or more greetings today block sending. Below that, at least 60,000 ms must lie between
     * now and the last greeting.
     */
    protected boolean canSendGreeting(long lastGreetTime, int dailyCount) {
        if (dailyCount >= 10) {
            return false;
        }
        long cooldown = 60 * 1000;
        return System.currentTimeMillis() - lastGreetTime >= cooldown;
    }

    /**
     * Seconds round up to whole minutes, so 125 s is (125+59)/60 = 3 minutes times the per-minute
     * price.
     */
    public long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int minute = (duration + 59) / 60;
        return (long) minute * pricePerMinute;
    }

    /**
     * Newlines become spaces before trimming, and the cut comes at 15 characters, so a
     * 16-character text becomes its first 15 plus "...".
     */
    public static String buildNotificationContent(String msgContent) {
        if (msgContent == null) {
            return "";
        }
        String clean = msgContent.replace("\n", " ").trim();
        if (clean.length() > 15) {
            return clean.substring(0, 15) + "...";
        }
        return clean;
    }

    /**
     * Sorts the message age into buckets: under a minute, whole minutes under an hour, whole hours
     * under a day, and otherwise month-day and time. A future msgTime gives a negative difference
     * and reads "just now".
     */
    private static String getChatTimeLabel(long msgTime) {
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(msgTime));
    }

    public static String getOnlineStatusText(long lastActiveTime) {
        // The whole minutes since the last activity are truncated. Under 5 reads "Online", under
        // 60 shows minutes, and under 1440 shows whole hours, so 130 minutes gives 2 h. A future
        // time gives a non-positive offset and reads "Online".
        long offset = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (offset < 5) {
            return "Online";
        }
        if (offset < 60) {
            return "Active " + offset + " min ago";
        }
        if (offset < 60 * 24) {
            return "Active " + (offset / 60) + " h ago";
        }
        return "Offline";
    }

    private long getGiftCoinCost(int unitCoin, int sendCount) {
        return (long) Math.max(unitCoin, 0) * Math.max(sendCount, 1);
    }

    /**
     * Above 99 shows "99+", and zero or less shows nothing.
     */
    private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Rounds up to whole minutes the same way as getMinuteCharge. Non-positive seconds or rates
     * give 0.
     */
    private long calculateCallCost(int seconds, int rmbPerMinute) {
        if (seconds <= 0 || rmbPerMinute <= 0) {
            return 0;
        }
        int minuteCount = (seconds + 59) / 60;
        return (long) minuteCount * rmbPerMinute;
    }

    /**
     * Clamps the rate to 0..100 and truncates, so 199 at 50 gives 99.
     */
    public int calculateDiscountPrice(int rawPrice, int discountRate) {
        return rawPrice * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    /**
     * A message can be recalled up to 120,000 ms after sending, with the limit itself included. A
     * non-positive time is never recallable.
     */
    private boolean isMessageRecallable(long msgTime) {
        if (msgTime <= 0) {
            return false;
        }
        long tow = 2 * 60 * 1000;
        return System.currentTimeMillis() - msgTime <= tow;
    }

    public static String getGenderText(String genderCode) {
        if ("M".equalsIgnoreCase(genderCode)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(genderCode)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Joins lines with spaces and cuts at 19 characters plus "...".
     */
    protected String trimMessagePreview(String messageText) {
        if (messageText == null) {
            return "";
        }
        String clean = messageText.replace("\n", " ").trim();
        if (clean.length() > 19) {
            return clean.substring(0, 19) + "...";
        }
        return clean;
    }

    public static int getVipPackagePrice(int basePrice, int discountRate) {
        return basePrice * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    /**
     * Accepts 1,000 to 60,000 ms, with both ends included.
     */
    private boolean isVoiceDurationValid(long duration) {
        long min = 1000;
        long max = 60 * 1000;
        return duration >= min && duration <= max;
    }

    /**
     * 100 gives "1" and 105 gives "1.05".
     */
    private static String formatCentToYuan(long cent) {
        String res = String.format(Locale.US, "%.2f", cent / 100.0);
        if (res.endsWith(".00")) {
            return res.substring(0, res.length() - 3);
        }
        return res;
    }
}
