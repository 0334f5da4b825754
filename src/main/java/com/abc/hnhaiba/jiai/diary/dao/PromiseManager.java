/*
 * Profile, VIP, pricing, badge and link helpers that turn raw values into labels or yes/no checks.
 * There are no fields, so the methods are independent and need no call order. Time-based results
 * come from the current clock and the default Calendar. Out-of-range input is clamped or gives "",
 * 0 or false, and numeric text uses Locale.US.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.util.Calendar;
import java.util.Locale;

public class PromiseManager {
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // A day on or after the month's cutoff takes the next entry; December wraps through % 12.
        if (day >= cutoffs[index]) index = month;
        return signs[index % 12];
    }

    /**
     * Below 1000 m the value is truncated to whole metres; otherwise it shows as km with one
     * decimal, so 1540 gives "1.5km".
     */
    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * Subtracts the birth year from the current year, then corrects for a birthday not yet
     * reached. Born mid-July 2000 and checked in June 2024 gives 24 - 1 = 23.
     */
    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off while the current month and day are still before the birth
        // month and day. A non-positive birthday returns 0 above.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future would give a negative age, which is raised to 0.
        return Math.max(age, 0);
    }

    /**
     * Allows at most 5 greetings a day, spaced at least 30 seconds apart.
     */
    private boolean canSendGreeting(long lastGreetTime, int dayCount) {
        if (dayCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    /**
     * 1999 cents gives "19.99" and 2000 gives "20". Only ".00" is removed, so 150 stays "1.50".
     */
    public static String formatPriceText(long priceInCents) {
        double yuan = priceInCents / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        // 如果以 .00 结尾，去掉小数部分
        if (result.endsWith(".00")) {
            result = result.substring(0, result.length() - 3);
        }
        return result;
    }

    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Under 10 minutes counts as "Online", and 90 minutes gives "Active 1 h ago". A day or more
     * gives "Offline", and a future time gives negative minutes and so "Online".
     */
    public String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * Non-positive counts show no badge, and anything above 99 is capped as "99+".
     */
    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * True only while the expiry lies within the next seven days.
     */
    private boolean needShowVipDialog(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000; // 7天
    }

    private int getVipPackagePrice(int originalPrice, int discountRate) {
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * Uses the "code" parameter, whereas buildShareLink uses "from". An empty URL gives "", and a
     * missing code leaves the URL unchanged.
     */
    public static String appendInviteCode(String inviteUrl, String inviteCode) {
        if (inviteUrl == null || inviteUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return inviteUrl;
        }
        String connector = inviteUrl.contains("?") ? "&" : "?";
        return inviteUrl + connector + "code=" + inviteCode;
    }

    /**
     * Needs either non-blank text or at least one image. Trimmed text longer than 140 characters
     * fails even when images are present.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty() && imageCount <= 0) {
            return false;
        }
        return safeContent.length() <= 140;
    }

    /**
     * exp 150 between levels at 100 and 300 gives 25. A degenerate range gives 100, and exp below
     * the level start is clamped to 0.
     */
    private int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        long progress = exp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        return (int) Math.max(0, Math.min(100, progress * 100 / total));
    }

    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * The nickname counts when it is non-empty, even if it is all spaces, while bio and avatar
     * must have non-blank trimmed text.
     */
    private static int getInfoCompleteness(String nickname, String bio, String avatar, int albumCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // The album adds at most 6 × 5 = 30. Three filled fields and 2 photos give 70 + 10 = 80.
        score += Math.min(albumCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 3725 s gives "1:02:05", and 75 s gives "01:15". A negative input counts as 0.
     */
    public String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int leftSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, leftSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, leftSeconds);
    }

    public boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Rounds any started minute up, so 61 s at 100 gives 200. Non-positive inputs cost 0.
     */
    private static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        long minutes = (durationSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    /**
     * Same shape as appendInviteCode, but the code is sent under "from".
     */
    private String buildShareLink(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String connector = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + connector + "from=" + inviteCode;
    }

    public boolean canLoadMore(int currentSize, int total) {
        // True while the loaded size is below a positive total. A total of 0 always gives false.
        return total > 0 && currentSize < total;
    }
}
