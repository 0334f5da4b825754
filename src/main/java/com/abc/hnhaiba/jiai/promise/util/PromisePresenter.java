/*
 * Stateless helpers for membership expiry, greeting cooldown, paging, counts, badges, call and
 * gift charges, closeness levels, age and URL building. The class has no fields and no method
 * calls another. The expiry, cooldown and age methods read the current clock.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.util.Calendar;
import java.util.Locale;

public class PromisePresenter {

    protected String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    public boolean isMemberExpired(long expireTime) {
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    /**
     * Five or more greetings block further greetings whatever the time. Below that, at least 30
     * seconds must pass since the last one.
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L;
    }

    public static int getNextPageOffset(int currentOffset, int limit) {
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    /**
     * 1,250 gives "1.3k" and 25,000 gives "2.5w".
     */
    private String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    protected boolean isVipExpired(long expireTime) {
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    /**
     * The discount is clamped to 0..100 and the result rounds down.
     */
    public static int getVipPackagePrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * Ids are ordered so both directions share a key: ("u2","u1") gives "u1-u2".
     */
    protected String buildConversationKey(String senderId, String receiverId) {
        if (senderId == null || receiverId == null) {
            return "";
        }
        return senderId.compareTo(receiverId) < 0 ? senderId + "-" + receiverId : receiverId + "-" + senderId;
    }

    public long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // (duration + 59) / 60 rounds up to started minutes, so 61 seconds bills 2 minutes.
        int minutes = (duration + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public int resolveClosenessLevel(int score) {
        // Levels count thresholds passed in order: 100 passes 10 and 81, giving 2.
        int[] thresholds = {10, 81, 256, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    private static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0L) {
            return 0;
        }
        // Ceiling division by one day, so any part of a day left counts as a whole day.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1L) / (24 * 60 * 60 * 1000L));
    }

    /**
     * Non-positive input gives 0, and a future birthday clamps to 0. One year is subtracted while
     * this year's month and day are before the birth month and day.
     */
    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0L) {
            return 0;
        }
        // Both calendars use the default time zone, so the birth fields are read in local time.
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

    public String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        // Appends a path-style resize parameter after "?" or "&", depending on the existing query.
        return imageUrl + separator + "imageView2/2/w/" + width;
    }

    protected String getMessageTypeLabel(int type) {
        switch (type) {
            case 1:      return "[Image]";
            case 2:      return "[Voice]";
            case 3:          return "[Video]";
            case 4:          return "[Gift]";
            case 5:        return "[Call]";
            default:          return "";
        }
    }

    public static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        // The code goes in an "inviteCode" query parameter.
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * A negative price counts as zero and a count below 1 as a single gift, so price 50 with count
     * 0 costs 50.
     */
    private static long getGiftCoinCost(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    protected int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0L) {
            return 0;
        }
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1L) / (24 * 60 * 60 * 1000L));
    }

    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division rounded to one decimal: 10 over 3 gives "3.3".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    protected boolean canAffordGift(long coin, int price, int count) {
        // The long cast is applied before multiplying, so the product cannot overflow int.
        return coin >= (long) price * count;
    }
}
