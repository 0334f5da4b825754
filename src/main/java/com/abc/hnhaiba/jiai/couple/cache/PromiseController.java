/*
 * Turns raw profile, chat and membership values into display text and simple yes/no checks. The
 * class has no fields, so each method works only on its arguments, no state is shared and calls
 * can come in any order. Several methods compare against System.currentTimeMillis(), so their
 * result depends on when they run. A future timestamp gives a negative difference, which falls
 * into the first, most recent branch.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseController {

    /**
     * Unliking clamps at zero, so a count of 0 stays 0 instead of becoming -1. Liking adds one
     * with no upper cap.
     */
    protected int computeLikeCountAfterToggle(int currentCount, boolean isLikedNow) {
        if (isLikedNow) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Null, blank and non-numeric text all give 0. Values outside the int range also give 0,
     * because parseInt throws for them.
     */
    public int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Zero and negatives give an empty string, so no label shows. 1234 gives "1.2k" and 15000
     * gives "1.5w". 9999 gives "10.0k", because 9.999 is formatted to one decimal.
     */
    public String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Whole minutes since last activity choose the label. Under 5 is online, 5 to 59 shows
     * minutes, and up to a day shows whole hours, so 150 minutes gives "Active 2 h ago".
     */
    public static String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minute = diff / (60 * 1000);

        if (minute < 5) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        if (minute < 24 * 60) {
            return "Active " + (minute / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Keeps the first three and last four characters, so "12345678901" becomes "123****8901". Null
     * or anything shorter than 7 characters comes back unchanged.
     */
    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Once a day or more has passed, the label switches from a relative phrase to a calendar date
     * in the default locale and time zone.
     */
    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Day of each month on which the next sign begins
        int[] boundaries = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
        // A day before the month's boundary keeps the sign at index month - 1; any later day moves
        // to the next sign. December 25 gives index 12, which the modulo wraps to 0, Capricorn.
        int index = day < boundaries[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    private String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        // Below one kilometre the metres are truncated, not rounded, so 999.9 shows as "999m".
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * Negative offsets or page sizes are clamped to zero, so a negative page size leaves the
     * offset where it is.
     */
    private int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // The gained share of the level span is scaled to a percentage and clamped to 0..100. For
        // example, exp 150 between levels at 100 and 300 gives 50 * 100 / 200 = 25. A span of zero
        // or less returns 100 before any division.
        return (int) Math.max(0, Math.min(100, (exp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp)));
    }

    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public String buildShareLink(String baseUrl, String roomId) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (roomId == null || roomId.isEmpty()) {
            return baseUrl;
        }
        // If the base already has a query string, the parameter is added with & instead of
        // starting a second ?.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + roomId;
    }

    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp)));
    }

    public static boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only while expiry lies in the future and at most three days away.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000;
    }

    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    protected String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Ordering the two ids lexically makes the key the same whichever user is passed first.
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    private boolean isVoiceDurationValid(long duration) {
        return duration >= 2 * 1000 && duration <= 30 * 1000;
    }

    public boolean hasMoreData(int lastPageLastId, int newDataLastId) {
        // True only when the new page's last id is positive and no greater than the previous
        // page's last id.
        return newDataLastId > 0 && lastPageLastId >= newDataLastId;
    }
}
