/*
 * Builds display text for online status, wealth, distance, prices, badges, dates and ages, and
 * checks recall windows, greeting cooldowns, post length and membership expiry. The class keeps no
 * fields and no method calls another, so there is no order of calls to respect. Time checks read
 * System.currentTimeMillis or Calendar.getInstance at call time; dates use the default locale,
 * while String.format calls use Locale.US.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PromisePresenter {

    public static String getOnlineStatusText(long lastActiveTime) {
        // Under 5 minutes is "Online", 75 minutes gives "Active 1 h ago", and 1440 minutes or more
        // gives "Offline".
        long elapsedMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (elapsedMinutes < 5) {
            return "Online";
        }
        if (elapsedMinutes < 60) {
            return "Active " + elapsedMinutes + " min ago";
        }
        if (elapsedMinutes < 24 * 60) {
            return "Active " + elapsedMinutes / 60 + " h ago";
        }
        return "Offline";
    }

    public static String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values show as 0; 1500 gives "1.5k" and 2500000 gives "2.5m".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Recall is allowed up to 5 * 60 * 1000 = 300000 ms after sending, inclusive.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    private boolean isGreetCooldownFinished(long lastGreetTime, int dailyGreetCount) {
        // A daily count of 20 blocks greeting outright; otherwise 30 s must have passed since the
        // last greeting.
        if (dailyGreetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    public int calculateProfileCompletion(String avatar, String nickname, String motto, int tagCount) {
        int value = 0;
        if (avatar != null && !avatar.isEmpty()) {
            value += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            value += 20;
        }
        if (motto != null && !motto.trim().isEmpty()) {
            value += 20;
        }
        // Tags add 5 each up to 6, so avatar, nickname, motto and 6 tags reach exactly 100.
        value += Math.min(tagCount, 6) * 5;
        return Math.min(value, 100);
    }

    public String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Below 1000 m the int cast drops the fraction, so 12.8 gives "12m".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    public boolean isMomentContentValid(String text, int imageCount) {
        String safeText = text == null ? "" : text.trim();
        if (safeText.isEmpty()) {
            return imageCount > 0;
        }
        // Whitespace-only text needs an image; non-empty trimmed text is valid up to 500
        // characters.
        return safeText.length() <= 500;
    }

    public static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public int calculateDiscountPrice(int price, int discountPercent) {
        // The percent is clamped to 0..100 and is the share of the price kept: 999 at 85 gives 999
        // * 85 / 100 = 849, with integer division dropping the remainder.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return price * percent / 100;
    }

    public static String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        // 1250 gives "12.50" and 1200 gives "12".
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    public static String getMemberExpireText(long expireTime) {
        // A non-positive expiry gives no text.
        if (expireTime <= 0) {
            return "";
        }
        return "Expires on " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    public String calculateMonthlyAverage(int totalAmount, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", totalAmount / (float) months);
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // The cap here is "99+".
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    protected String formatMessageTime(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        // Beyond 24 hours the full date is shown; a future time gives a negative diff and shows
        // "just now".
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timeMillis));
    }

    private String getPostTimeText(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within the same year a gap of 0 gives clock time, 1 gives "yesterday", and any other
        // value gives month-day; a different year gives the full date.
        int dayOfYear = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOfYear == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOfYear == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static String resolveMessageDigest(int type) {
        // Only types 1 to 5 have labels; other types give an empty string.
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

    protected String resolveSexLabel(String sex) {
        // With the literal on the left, null input gives "Unknown", and matching ignores case.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // From level 3 the number is appended, so 4 gives "SVIP4".
        return "SVIP" + vipLevel;
    }

    /**
     * one year is taken off while this year's month and day are still before the birth month and day; a
     * non-positive birthday gives 0
     */
    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Math.max keeps a future birthday from giving a negative age.
        return Math.max(age, 0);
    }

    private static int parseSafeInt(String source) {
        // Blank or non-numeric input, including digits outside int range, falls back to 1.
        if (source == null || source.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(source.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

}
