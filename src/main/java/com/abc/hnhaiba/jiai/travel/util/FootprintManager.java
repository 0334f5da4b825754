/*
 * Turns timestamps, counts, durations, prices and user fields into display strings, and answers
 * small checks such as phone format or voice length. The class has no fields, and none of its
 * methods calls another, so each call stands alone and needs no set-up or order. Time-based
 * results read the clock at call time, so the same input can give different text later. Dates use
 * the device default locale, while number formats pin Locale.US so the decimal mark is always ".".
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintManager {
    /**
     * Picks the coarsest unit that fits the age of the timestamp. A future timestamp makes the
     * difference negative and lands on "just now". 150000 ms ago gives "2 min ago", and 7200000 ms
     * ago gives "2 h ago".
     */
    public String formatConversationTime(long timestamp) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - timestamp < 60000) {
            return "just now";
        }
        long diff = currentTimeMillis - timestamp;
        if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * The separator is "&" when the URL already has a query and "?" otherwise, so "/p?x=1" with
     * code "K" becomes "/p?x=1&from=K". A null or empty base gives "", and a null or empty code
     * returns the base unchanged.
     */
    private static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        sb.append(baseUrl.contains("?") ? "&" : "?");
        sb.append("from=");
        sb.append(inviteCode);
        return sb.toString();
    }

    /**
     * The two ids are put in lexicographic order before joining, so ("bob","alice") and
     * ("alice","bob") both give "alice_bob". Equal ids take the second branch, and a null id gives
     * "".
     */
    protected String buildConversationKey(String userA, String userB) {
        if (!(userA == null || userB == null)) {
            if (userA.compareTo(userB) < 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(userA);
                sb.append("_");
                sb.append(userB);
                return sb.toString();
            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append(userB);
            sb2.append("_");
            sb2.append(userA);
            return sb2.toString();
        }
        return "";
    }

    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        // A non-positive lastTime means there is no earlier message. Otherwise the time shows when
        // the two times are more than 300000 ms (five minutes) apart, in either direction.
        return lastTime <= 0 || Math.abs(currentTime - lastTime) > 300000;
    }

    public static String getConstellation(int month, int day) {
        int signIndex;
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // day of each month on which the next sign begins
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int monthIndex = month - 1;
        // A day below the cutoff keeps the sign that began in the previous month. January 25 gives
        // signIndex 1, "Aquarius". December 25 gives 12, which the modulo wraps to "Capricorn".
        // The day itself is not range-checked.
        if (day < cutoffDays[monthIndex]) {
            signIndex = monthIndex;
        } else {
            signIndex = month;
        }
        return signs[signIndex % 12];
    }

    /**
     * Only positive parts are written, with ", " between them only when both exist: (175, 0) gives
     * "175cm", and (175, 60) gives "175cm, 60kg".
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height);
            sb.append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight);
            sb.append("kg");
        }
        return sb.toString();
    }

    protected String formatVoiceDuration(int seconds) {
        // Negative input is clamped to zero, and hours appear only when nonzero: 65 gives "01:05",
        // and 3725 gives "1:02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(secs)});
        }
        return String.format(Locale.US, "%02d:%02d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(secs)});
    }

    /**
     * 150 gives "99+". Zero or a negative count gives "", so no badge text shows.
     */
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private boolean checkMobileNumber(String phone) {
        // String.matches must fit the whole string: exactly 11 digits, starting with 1 and then a
        // digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public String getMemberExpireText(long j) {
        if (j <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(j));
    }

    protected String buildThumbnailUrl(String url, int width) {
        // The input is returned unchanged, null included, when it is empty or the width is not
        // positive.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        sb.append(url.contains("?") ? "&" : "?");
        sb.append("thumb=");
        sb.append(width);
        return sb.toString();
    }

    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        // 1234 gives "1.2k". From 10000 the divisor becomes 10000, so 12345 gives "1.2w".
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", new Object[]{Float.valueOf(((float) count) / 1000.0f)});
        }
        return String.format(Locale.US, "%.1fw", new Object[]{Float.valueOf(((float) count) / 10000.0f)});
    }

    private static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(secs)});
        }
        return String.format(Locale.US, "%02d:%02d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(secs)});
    }

    public static int parseUserLevel(String levelText) {
        // Blank or non-numeric text falls back to level 1. The text is trimmed first, so " 7 "
        // parses to 7.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException unused) {
            return 1;
        }
    }

    private int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100, and integer division truncates: 999 at 85 gives 84915
        // / 100 = 849.
        return (originalPrice * Math.max(0, Math.min(100, discountPercent))) / 100;
    }

    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, so 3 gives "SVIP3".
        StringBuilder sb = new StringBuilder();
        sb.append("SVIP");
        sb.append(vipLevel);
        return sb.toString();
    }

    private String formatPriceText(long priceCent) {
        String text = String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(((double) priceCent) / 100.0d)});
        // A ".00" tail is dropped: 1200 gives "12", while 1250 stays "12.50".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000 && durationMs <= 15000;
    }

    /**
     * Two or four images use two columns. Three, or five and more, use three.
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
