/*
 * Validation and display helpers for nicknames, phone numbers, chat list entries, membership
 * expiry, prices, durations, zodiac signs and level progress. The class has no fields, so each
 * method works only from its arguments. The expiry, renewal and remaining-day methods also read
 * the system clock when called.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.util.Locale;

public class MemoryValidator {

    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming and must be 2 to 20 characters. matches then requires
        // the whole string to be ASCII letters, digits or underscores.
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private static boolean checkMobileNumber(String mobileNumber) {
        // matches covers the whole string: exactly eleven digits, with 1 first and then a digit
        // from 3 to 9.
        return mobileNumber != null && mobileNumber.matches("1[3-9]\\d{9}");
    }

    private static String formatDisplayPhone(String phone) {
        // Null and strings shorter than 7 characters come back unchanged. Otherwise the first 3
        // and last 4 characters frame the mask, so "13812345678" gives "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String getLastMessageDigest(String lastMsg) {
        if (lastMsg == null) return "";
        // Newlines become spaces before trimming, so the digest stays on one line. Text over 22
        // characters is cut to 22 and gets "..." appended.
        String text = lastMsg.replace("\n", " ").trim();
        int maxLength = 22;
        if (text.length() > maxLength) {
            return text.substring(0, maxLength) + "...";
        }
        return text;
    }

    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    public boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // A non-positive previous time always shows a divider.
        if (lastTime <= 0) {
            return true;
        }
        // Math.abs makes the result the same for either argument order, and the gap must be more
        // than five minutes.
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000L;
    }

    public static boolean isMemberExpired(long expireTime) {
        // A non-positive expiry time counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Casting before dividing keeps the fraction, so a total of 10 over 3 months gives "3.3".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    public static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // Distances under 1000 are truncated to whole metres, so 999.9 gives "999m". From 1000
            // up, 1500 gives "1.5km".
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    protected String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        // Two decimals with ".00" removed: 2000 cents gives "20", and 1999 gives "19.99".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    private static String formatCallDuration(int seconds) {
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        return h > 0
                ? String.format(Locale.US, "%d:%02d:%02d", h, m, sec)
                : String.format(Locale.US, "%02d:%02d", m, sec);
    }

    public static int calculateDiscountPrice(int originPrice, int discountPercent) {
        // The percent is clamped to 0..100, and integer division drops the remainder: 199 at 85
        // gives 16915/100 = 169.
        return originPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * 根据星座规则计算星座名称。
     *
     * @param month 月份。
     * @param day 日期。
     * @return 显示文本。
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int signIndex = month - 1;
        // January 19 is before the cutoff of 20 and gives "Capricorn", while January 20 moves to
        // index 1, "Aquarius".
        if (day >= cutoffDays[signIndex]) {
            signIndex = month;
        }
        // Index 12, reached for December days on or after the cutoff, wraps to 0.
        return signs[signIndex % 12];
    }

    protected int calculateExpPercent(long exp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        // Scaling by 100 before integer division keeps precision, and the clamp keeps values
        // outside the range at 0 or 100.
        return (int) Math.max(0L, Math.min(100L, (exp - minExp) * 100L / (maxExp - minExp)));
    }

    private static int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        return (int) Math.max(0L, Math.min(100L, (exp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp)));
    }

    protected int computeLikeCountAfterToggle(int currentLikeCount, boolean wasLiked) {
        // True removes one but never goes below 0; false adds one.
        return wasLiked ? Math.max(0, currentLikeCount - 1) : currentLikeCount + 1;
    }

    // 会员到期前七天内显示续费提示
    public boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most seven days away. An already
        // expired membership gets no tip.
        return diff > 0 && diff <= 7L * 24 * 60 * 60 * 1000;
    }

    // ——— VIP 是否需要显示续费提示 ———
    private boolean needShowVipDialog(long appreciation) {
        long now  = System.currentTimeMillis();
        long diff = appreciation - now;
        final long sevenDayMs = 7L * 24 * 60 * 60 * 1000;
        // Uses the same window as the renewal tip: strictly in the future and no more than seven
        // days ahead.
        return diff > 0 && diff <= sevenDayMs;
    }

    //vip显示的剩余天数
    private static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // For example, 1 ms left gives 1 day, and one day plus 1 ms gives 2.
        return (int) ((diff + 86_400_000L - 1) / 86_400_000L); // 向上取整
    }

}
