/*
 * Holds display and rule helpers for greeting cooldowns, post content checks, VIP and membership
 * expiry, online status, phone masking, age from a birth time, prices, conversation keys and
 * paging. No fields are declared, so calls share no state. The expiry, status and cooldown methods
 * compare against System.currentTimeMillis at call time.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.util.Calendar;
import java.util.Locale;

public class FootprintPresenter {
    public static boolean isGreetCooldownFinished(long lastSendTime, int clickCount) {
        // At five or more clicks this stays false. Below that, 30 seconds must have passed since
        // lastSendTime.
        if (clickCount >= 5) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        return currentTime - lastSendTime >= 30 * 1000;
    }

    public static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Blank text passes only with at least one image. Non-blank text passes up to 300 trimmed
        // characters, whatever the image count.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 300;
    }

    protected boolean isVipExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    private String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);

        // Anything under five minutes reads "Online", including future times, and hours are
        // floored.
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "Active " + hours + " h ago";
        } else {
            return "Offline";
        }
    }

    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public String buildNotificationContent(String content) {
        if (content == null) return "";
        String one = content.replace("\n", " ").trim();
        // Newlines become spaces, and text over 25 characters is cut to 25 plus "...".
        return one.length() > 25 ? one.substring(0, 25) + "..." : one;
    }

    private static boolean isMemberExpired(long memberExpireTime) {
        if (memberExpireTime <= 0) {
            return true;
        }
        return memberExpireTime < System.currentTimeMillis();
    }

    private static long getGiftCoinCost(int price, int sendCount) {
        // A negative price counts as 0 and a count below 1 counts as 1, so price 50 with count 0
        // costs 50. The cast makes the multiplication long.
        return (long) Math.max(price, 0) * Math.max(sendCount, 1);
    }

    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            // Null, or anything under 7 characters, comes back unchanged. Example: "13812345678"
            // gives "138****5678".
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public boolean canSendGreeting(long greetTime, int clickCount) {
        // Refused at 10 or more clicks; otherwise 60 seconds must pass between greetings.
        if (clickCount >= 10) return false;
        long currentTime = System.currentTimeMillis();
        return currentTime - greetTime >= 60 * 1000;
    }

    public int calculateAge(long birthday) {
        // A non-positive birth time is treated as unknown and gives 0. Both calendars use the
        // default time zone.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year while this year's month and day are still before the birth month and day. A
        // birth time in the future ends below zero and is clamped to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected int getVipPackagePrice(int origin, int discount) {
        discount = Math.max(0, Math.min(100, discount));
        return origin * discount / 100;
    }

    private String formatCentToYuan(long cent) {
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    protected String buildConversationKey(String from, String to) {
        if (from == null || to == null) return "";
        // Orders the two ids lexicographically so both directions share one key: ("b", "a") and
        // ("a", "b") both give "a:b".
        return from.compareTo(to) < 0 ? from + ":" + to : to + ":" + from;
    }

    public static int calculateDiscountPrice(int originPrice, int discount) {
        discount = Math.max(0, Math.min(100, discount));
        // discount is the percent paid, clamped to 0–100, so 99 at 50 floors to 49.
        return originPrice * discount / 100;
    }

    /**
     * 安全整数解析，空白或非法输入返回0。
     */
    public int parseSafeInt(String numberText) {
        if (numberText == null || numberText.trim().isEmpty()) return 0;
        try {
            // "12" and " 12 " both give 12, while an int overflow such as "3000000000" gives 0.
            return Integer.parseInt(numberText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isBalanceEnough(long balance, int price, int count) {
        // Widening price to long before multiplying keeps the product from wrapping in int.
        return balance >= (long) price * count;
    }

    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public boolean canAffordGift(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    public boolean canLoadMore(int currentSize, int pageSize) {
        // A full last page suggests more data. A short page, or a non-positive page size, stops
        // loading.
        return pageSize > 0 && currentSize >= pageSize;
    }
}
