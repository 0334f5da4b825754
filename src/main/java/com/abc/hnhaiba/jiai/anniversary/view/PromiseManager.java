/*
 * Turns numbers, timestamps and strings into display text, such as dates, badge counts, distances,
 * prices, relative times and masked phone numbers. It also checks small inputs such as four-digit
 * codes, mobile numbers and post text. The class holds no fields, so each method works alone and
 * no call order matters. Several methods read the system clock or the default locale, so their
 * results change with the current time and device settings.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseManager {
    private int parseUserLevel(String levelStr) {
        // Blank, null or non-numeric text falls back to level 1, while a parsed zero or negative
        // value is returned as is.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String formatVipExpireDate(long timestamp) {
        if (timestamp <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(timestamp));
    }

    protected boolean checkSmsCode(String smsCode) {
        // Needs exactly four characters, each passing Character.isDigit, which also accepts digits
        // from non-Latin scripts.
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    protected boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        // Blank text is accepted only when at least one image is attached; otherwise the trimmed
        // text may hold up to 300 characters.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 300;
    }

    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public static String buildBadgeLabel(int number) {
        if (number <= 0) return "";
        if (number > 999) return "999+";
        return String.valueOf(number);
    }

    private static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    protected int getAgeFromBirthday(long birthTimestamp) {
        if (birthTimestamp <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes a year off when this year's birthday has not come yet, comparing the month and
        // then the day, so a year difference of 24 becomes 23. A future birth time gives a
        // negative age, which is clamped to zero.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static int updatePraiseCount(int currentCount, boolean isPraised) {
        return isPraised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        // Below 1000 the meters are truncated, so 999.9 gives "999m"; from 1000 on one decimal is
        // kept, so 1234 gives "1.2km", and Locale.US keeps the dot as the separator.
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000L;
    }

    public boolean shouldShowRenewTip(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // True only while the expiry lies within the next 24 hours; an expiry that has already
        // passed gives false.
        return remain > 0 && remain <= 24 * 60 * 60 * 1000L;
    }

    private static String formatPriceText(long priceCent) {
        // Cents become a two-decimal amount and only a whole ".00" is dropped, so 12345 gives
        // "123.45", 500 gives "5" and 150 stays "1.50".
        String temp = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (temp.endsWith(".00")) {
            return temp.substring(0, temp.length() - 3);
        }
        return temp;
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private String formatConversationTime(long timestamp) {
        // A future timestamp gives a negative diff and reads "just now". 150 seconds gives "2 min
        // ago", 90 minutes gives "1 h ago", and a day or more switches to month-day and time.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first three and last four characters, so "12345678901" becomes "123****8901";
        // null input or input under seven characters is returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static boolean needShowVipDialog(long vipExpireTime) {
        long remaining = vipExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 24 * 60 * 60 * 1000L;
    }

    private static boolean isSystemConversation(String imUserId) {
        if (imUserId == null || imUserId.isEmpty()) return false;
        return imUserId.startsWith("official_") || "10000".equals(imUserId);
    }

    public boolean checkMobileNumber(String mobile) {
        if (mobile == null) return false;
        // matches must cover the whole string: eleven digits, a leading 1 and a second digit from
        // 3 to 9.
        return mobile.matches("1[3-9]\\d{9}");
    }

    private boolean canAffordGift(long coinBalance, int giftCoinPrice, int giftCount) {
        // The long cast keeps the product from overflowing int, so 100000 coins times 100000 gifts
        // still compares correctly.
        return coinBalance >= (long) giftCoinPrice * giftCount;
    }
}
