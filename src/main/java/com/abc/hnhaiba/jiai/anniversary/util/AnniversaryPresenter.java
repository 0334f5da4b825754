/*
 * Turns raw numbers, timestamps and IDs into display strings and yes/no checks for a user
 * interface: counts become short k/w or k/m forms, cents become yuan text, seconds become clock
 * strings, and URLs get query parameters appended. The class has no fields, and no method calls
 * another, so call order never matters. Each result depends only on the arguments, plus
 * System.currentTimeMillis() or the default Calendar for the time checks. Numeric formats pin
 * Locale.US so the decimal mark stays a dot, while formatMomentPublishTime uses the default locale
 * and time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.util.Locale;

public class AnniversaryPresenter {

    public boolean shouldShowRenewTip(long expireTimestamp) {
        long remain = expireTimestamp - System.currentTimeMillis();
        // True only while expiry is still ahead and at most three days away (259,200,000 ms), so
        // an already expired timestamp gives false.
        return remain > 0 && remain <= 3 * 24 * 60 * 60 * 1000L;
    }

    private static boolean isValidVerifyCode(String code) {
        // Exactly four characters, each passing Character.isDigit, which accepts any Unicode
        // decimal digit and not only 0-9.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private int getVipPackagePrice(int originPrice, int discountRate) {
        // The discount is clamped to 0..100 and applied as a percent with truncating integer
        // division: 999 at 85 gives 84915 / 100 = 849.
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        return originPrice * safeDiscount / 100;
    }

    private static String formatDistance(double meters) {
        if (meters < 0) return "";
        // Below a kilometre the int cast truncates, so 999.9 gives "999m", while 1500 gives
        // "1.5km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private String formatVisitorCount(int count) {
        if (count <= 0) return "";
        // Values from 1 to 999 print as they are, and 2500 gives "2.5k". From 10000 up the unit is
        // ten thousand, so 25000 gives "2.5w"; zero and negatives give an empty string.
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String formatPriceText(long cent) {
        String yuan = String.format(java.util.Locale.US, "%.2f", cent / 100.0);
        // Only an exact ".00" tail is dropped, so 1200 gives "12" but 1250 keeps "12.50".
        if (yuan.endsWith(".00")) {
            yuan = yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    public static String formatCharmValue(long val) {
        // Negatives show as "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (val < 1000) return String.valueOf(Math.max(val, 0));
        if (val < 1000000) return String.format(Locale.US, "%.1fk", val / 1000.0);
        return String.format(Locale.US, "%.1fm", val / 1000000.0);
    }

    private String appendInviteCode(String baseUrl, String code) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (code == null || code.isEmpty()) return baseUrl;
        // If a query already exists, "&" is used, so "a?x=1" with code "c" becomes "a?x=1&from=c".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + code;
    }

    protected String formatCallDuration(int totalSeconds) {
        int safe = Math.max(totalSeconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        // Hours appear only when present: 3725 seconds gives "1:02:05", 125 gives "02:05".
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator is written only when a height was already appended, so (170, 0) gives
            // "170cm" and (170, 60) gives "170cm, 60kg".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static String getPrivateChatId(String targetUserId, String myId) {
        if (targetUserId == null || myId == null) return "";
        // Ordering by String.compareTo lets both participants derive the same ID whichever side
        // calls it: ("b", "a") and ("a", "b") both give "a_b".
        if (targetUserId.compareTo(myId) < 0) {
            return targetUserId + "_" + myId;
        }
        return myId + "_" + targetUserId;
    }

    private String formatMomentPublishTime(long timestamp) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A different calendar year shows the full date. Within the same year the day-of-year
        // difference picks the time for today, "yesterday" for one day, or month-day otherwise.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }

        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
    }

    private boolean isGreetCooldownFinished(long lastGreetTimestamp, int sentCount) {
        // Reaching 20 sends blocks regardless of time; below that, at least 60 seconds must have
        // passed.
        if (sentCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTimestamp >= 60000;
    }

    public static String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negatives count as zero: offset 20 with page size 10 gives 30.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels above 2 carry the number, so 3 gives "SVIP3".
        return "SVIP" + level;
    }

    private static String buildThumbnailUrl(String originalUrl, int sizePx) {
        if (originalUrl == null || originalUrl.isEmpty() || sizePx <= 0) {
            return originalUrl;
        }
        // A null or empty URL, or a size of zero or less, returns the URL unchanged; otherwise the
        // width joins with "&" or "?" as in appendInviteCode.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "x-oss-process=image/resize,w_" + sizePx;
    }

    protected int resolveClosenessLevel(int score) {
        int[] magnitudes = {10, 71, 274, 520, 1314};
        int level = 0;
        // Thresholds are ascending and counting stops at the first one not met, so the level runs
        // 0..5: a score of 300 meets 10, 71 and 274, giving 3.
        for (int i = 0; i < magnitudes.length; i++) {
            if (score >= magnitudes[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two or four images use two columns, one or fewer use one, and every other count uses
        // three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected boolean isVoiceDurationValid(long durationMillis) {
        // Accepts 1 to 15 seconds inclusive; AnniversaryValidator.isVoiceDurationValid accepts 2
        // to 60.
        return durationMillis >= 1000 && durationMillis <= 15000;
    }
}
