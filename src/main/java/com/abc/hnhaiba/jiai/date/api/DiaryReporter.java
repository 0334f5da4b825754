/*
 * Computes charges, costs, prices in yuan, VIP expiry, time labels, zodiac signs, distances and
 * durations, builds link query strings, and checks phone numbers, codes and official accounts. The
 * class has no fields and no method calls another, so each helper stands alone and calls need no
 * order. Methods that take a time read System.currentTimeMillis() at call time, and date text
 * depends on the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日记本处理工具
 */
public class DiaryReporter {


    /**
     * Any started minute is billed in full: 61 s gives (61 + 59) / 60 = 2 minutes. The cast to
     * long before multiplying keeps a large price from wrapping int.
     */
    public long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }

        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }


    /**
     * Matches ids with the "system_" prefix or the single fixed id; null and empty give false.
     */
    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }

        return userId.startsWith("system_") || "10001".equals(userId);
    }

    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        // 验证码必须全是数字
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Clamps negatives to 0 and adds the hour field only from 3,600 s up.
     */
    private static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    private boolean checkMobileNumber(String number) {
        if (number == null) {
            return false;
        }

        String regex = "1[3-9]\\d{9}";
        return number.matches(regex);
    }

    /**
     * cutoffDays[m - 1] is the first day in month m that belongs to the next sign, and index m - 1
     * is the sign before that day. Example: March 25 reaches 21, so the index becomes 3, giving
     * "Aries". December 22 gives index 12, and % 12 wraps it to "Capricorn". The day itself is not
     * range-checked.
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int index = month - 1;
        if (day >= cutoffDays[index]) {
            index = month;
        }

        return signs[index % 12];
    }


    /**
     * Zero or negative expiry gives an empty string; otherwise the date is shown as year.month.day
     * in the default time zone.
     */
    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        Date date = new Date(expireTime);
        return "Expire: " + sdf.format(date);
    }

    private static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * Blank or non-numeric text falls back to 1. Spaces are trimmed before parsing, and a number
     * outside int range also throws NumberFormatException, so it too gives 1.
     */
    private int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    public String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        // 不是同一年
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat(
                    "yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }

        // 同一年，算相差天数
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);

        // 今天
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat(
                    "HH:mm", Locale.getDefault()).format(publish.getTime());
        }

        // 昨天
        if (dayDiff == 1) {
            return "yesterday";
        }

        // 更早
        return new java.text.SimpleDateFormat(
                "MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * A count below 0 becomes 0 and a price below 1 becomes 1, so the cost is never negative: 3
     * gifts priced at 0 cost 3.
     */
    protected long getGiftCoinCost(int count, int coinPerGift) {
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(coinPerGift, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * Appends "thumb=size", joined with "&" when the URL already has a "?", else with "?". Null,
     * empty or non-positive size input is returned unchanged.
     */
    public static String buildThumbnailUrl(String avatarUrl, int size) {
        if (avatarUrl == null || avatarUrl.isEmpty() || size <= 0) {
            return avatarUrl;
        }

        boolean hasQuery = avatarUrl.contains("?");
        String separator = hasQuery ? "&" : "?";
        return avatarUrl + separator + "thumb=" + size;
    }

    /**
     * All three products are int, and the largest, 86,400,000, fits; a future timestamp gives a
     * negative diff and reads "just now".
     */
    public static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                    .format(new Date(timestamp));
        }
    }

    public static String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }

        if (distance < 1000) {
            return (int) distance + "m";
        } else {
            double km = distance / 1000.0;
            return String.format(Locale.US, "%.1fkm", km);
        }
    }

    /**
     * Same rules as formatHeightWeight in the other classes, but with " / " as the separator.
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();

        if (height > 0) {
            sb.append(height).append("cm");
        }

        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }

        return sb.toString();
    }

    /**
     * Always two decimals, except that ".00" alone is dropped: 1,200 gives "12", 1,250 gives
     * "12.50", and 12,345 gives "123.45".
     */
    private static String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;

        String value = String.format(Locale.US, "%.2f", yuan);

        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }

        return value;
    }

    /**
     * Rounds up to whole days, so 1 ms left gives 1 and an expired time gives 0.
     */
    public int getVipRemainDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }

        long dayMillis = 24L * 60L * 60L * 1000L;

        return (int) ((left + dayMillis - 1) / dayMillis);
    }

    /**
     * Zero or negative counts as expired; an expiry equal to the current millisecond does not yet.
     */
    public static boolean isVipExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return true;
        }

        return vipExpireTime < System.currentTimeMillis();
    }

    private String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }

        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }

        double km = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * A null or empty URL becomes an empty string, and a missing code leaves the URL as it is. The
     * code is appended as given, without URL encoding.
     */
    private String appendInviteCode(String url, String myInviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }

        if (myInviteCode == null || myInviteCode.isEmpty()) {
            return url;
        }

        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "inviteCode=" + myInviteCode;
    }

}
