/*
 * Formatting and yes/no helpers for calls, membership, distances, chat timelines and profile
 * cards. No fields are held. Each method works from its arguments, and the time checks also use
 * the system clock and the default calendar. Only getConstellation calls another method, passing
 * its arguments to resolveZodiacSign.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 通话、会员、距离、资料展示等相关的格式化与判断方法。
 */
public class TracePresenter {

    private boolean needShowVipDialog(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        // True only when the expiry is still ahead and at most 86,400,000 ms (one day) away.
        return diff > 0 && diff <= 86400000;
    }

    private static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Different years show the full date. In the same year, today shows HH:mm, one day back
        // shows "yesterday", and anything else shows MM-dd, all in local time.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) {
            return "";
        }
        if (distanceMeter < 1000) {
            // The cast drops the fraction, so 999.9 gives "999m". From 1,000 the distance is shown
            // in km with one decimal, so 1,234 gives "1.2km".
            return (int) distanceMeter + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000);
    }

    private static int calculateVipLeftDays(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long left = vipExpireTime - now;
        if (left <= 0) {
            return 0;
        }
        return (int) ((left + 86400000 - 1) / 86400000);
    }

    public String formatDisplayPhone(String phone) {
        // Null, or a string under 7 chars, comes back unchanged. Otherwise the first 3 and last 4
        // chars are kept, so "12345678901" becomes "123****8901".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String formatVoiceDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        // Hours appear only when non-zero: 125 s gives "02:05" and 3,725 s gives "1:02:05".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 打招呼冷却是否结束：次数未达上限且距上次超过 10 秒
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Reaching 20 greets blocks greeting whatever the time. Below that, at least 10,000 ms
        // must have passed since lastGreetTime.
        if (greetCount >= 20) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 10_000L;
    }

    protected String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1_000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1_000);
    }

    /**
     * 构建会话 key（按 uid 顺序）
     */
    private String buildConversationKey(String myUid, String targetUid) {
        if (myUid == null || targetUid == null) {
            return "";
        }
        // Ordering the two uids by compareTo gives both users the same key: ("b", "a") and ("a",
        // "b") both give "a:b".
        return myUid.compareTo(targetUid) < 0 ? myUid + ":" + targetUid : targetUid + ":" + myUid;
    }

    private static String formatCallDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public boolean shouldShowTimeDivider(long lastTime, long newTime) {
        // A lastTime of zero or less means there is no earlier message, so a divider is shown.
        // Otherwise a gap over 180,000 ms (three minutes), in either direction, shows one.
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(newTime - lastTime) > 180_000;
    }

    public static String getMessageTypeLabel(int type) {
        // Codes 1 to 5 map to bracketed labels; any other code gives "".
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
     * 计算费用（按分钟）
     */
    public static long calculateCallCost(int callDurationSeconds, int pricePerMinute) {
        if (callDurationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before dividing rounds partial minutes up: 61 s bills 2 minutes and 60 s bills
        // 1. The long cast keeps the product from wrapping.
        int minutes = (callDurationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private static int calculateDiscountPrice(int original, int discount) {
        // discount is the percent paid, clamped to 0–100. Integer division drops the remainder, so
        // 199 at 80 gives 159.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return original * safeDiscount / 100;
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // A day before the month's entry in days keeps the sign at month - 1; otherwise the next
        // sign applies. March 20 gives Pisces, March 21 gives Aries, and December 22 wraps to
        // Capricorn.
        if (day < days[idx]) {
            idx = idx % 12;
        } else {
            idx = (idx + 1) % 12;
        }
        return signs[idx];
    }

    public static String getConstellation(int month, int day) {
        return resolveZodiacSign(month, day);
    }

    private String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Null or empty URLs, or a width of zero or less, come back unchanged. Otherwise thumb is
        // joined with '&' if a '?' is present.
        String join = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + join + "thumb=" + width;
    }

    private static String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out: (170, 0) gives "170cm", (170, 60) gives "170cm, 60kg",
        // and neither gives "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    public String formatCharmValue(long value) {
        if (value < 1_000) {
            // Negative values show as "0"; 1,500 gives "1.5k" and 2,500,000 gives "2.5m".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1_000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    private static boolean isBalanceEnough(long balance, int pricePerCall, int duration) {
        // The long cast keeps the required amount from wrapping int before the comparison.
        return balance >= (long) pricePerCall * duration;
    }
}
