/*
 * Gathers billing, masking, validation and formatting helpers for gifts, calls, phone numbers,
 * images and VIP terms. The methods keep no state and can be called in any order. The VIP time
 * checks compare against the system clock on each call. Number formats use Locale.US, so decimals
 * use a dot.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryParser {

    public long getGiftCoinCost(int giftCount, int coinPerGift) {
        // Casting to long before multiplying keeps large totals exact. A negative count costs 0,
        // and a per-gift price below 1 is charged as 1.
        return ((long) Math.max(giftCount, 0)) * Math.max(coinPerGift, 1);
    }

    public static String resolveSexLabel(String sex) {
        return "M".equalsIgnoreCase(sex) ? "Male" : "F".equalsIgnoreCase(sex) ? "Female" : "Unknown";
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Trimmed names need 2 to 12 ASCII letters, digits or underscores.
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String getDistanceText(double meters) {
        if (meters < 0.0d) {
            return "";
        }
        if (meters < 1000.0d) {
            return ((int) meters) + "m";
        }
        Locale locale = Locale.US;
        return String.format(locale, "%.1fkm", new Object[]{Double.valueOf(meters / 1000.0d)});
    }

    public static String getGenderText(String gender) {
        return "M".equalsIgnoreCase(gender) ? "Male" : "F".equalsIgnoreCase(gender) ? "Female" : "Unknown";
    }

    /**
     * Blank or non-numeric text falls back to 1, while "-3" still parses to -3.
     */
    private int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Keeps the first three and last four characters, so "13812345678" becomes "138****5678". Null
     * or anything under seven characters comes back unchanged.
     */
    public static String maskPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    protected long calculateCallCost(int durationSec, int coinPerMinute) {
        if (durationSec <= 0 || coinPerMinute <= 0) {
            return 0;
        }
        // Rounds up to started minutes: 61 s at 4 coins bills 2 × 4 = 8.
        return ((long) ((durationSec + 59) / 60)) * coinPerMinute;
    }

    protected String formatDistance(double meters) {
        if (meters < 0.0d) {
            return "";
        }
        if (meters < 1000.0d) {
            return ((int) meters) + "m";
        }
        Locale locale = Locale.US;
        return String.format(locale, "%.1fkm", new Object[]{Double.valueOf(meters / 1000.0d)});
    }

    /**
     * True only while the remaining time is positive and at most 72 hours (259200000 ms).
     */
    public boolean shouldShowRenewTip(long vipExpireAt) {
        long left = vipExpireAt - System.currentTimeMillis();
        return left > 0 && left <= 72 * 60 * 60 * 1000;
    }

    private static boolean isValidPhone(String phone) {
        // matches() must cover the whole string: 11 digits, a leading 1, then a digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String appendImageResizeParam(String imageUrl, int px) {
        if (imageUrl == null || imageUrl.isEmpty() || px <= 0) {
            return imageUrl;
        }
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + px;
    }

    public static int calculateVipLeftDays(long vipExpireAt) {
        // A zero or past expiry gives 0. With 1 ms left the result is one day, and exactly
        // 86400000 ms is also one.
        long left = vipExpireAt - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // round up to whole days
        return (int) ((left + 86399999L) / 86400000L);
    }

    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 3725 s gives "1:02:05" and 65 s gives "01:05"; negative input counts as 0.
     */
    private static String formatVoiceDuration(int sec) {
        int safeSec = Math.max(sec, 0);
        int h = safeSec / 3600;
        int m = (safeSec % 3600) / 60;
        int s = safeSec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", new Object[]{Integer.valueOf(h), Integer.valueOf(m), Integer.valueOf(s)});
        }
        return String.format(Locale.US, "%02d:%02d", new Object[]{Integer.valueOf(m), Integer.valueOf(s)});
    }

    public boolean isVipExpired(long expireAt) {
        if (expireAt <= 0) {
            return true;
        }
        return expireAt < System.currentTimeMillis();
    }

    private String formatCentToYuan(long centAmount) {
        String val = String.format(Locale.US, "%.2f", new Object[]{Double.valueOf(((double) centAmount) / 100.0d)});
        // 1999 cents formats as "19.99", while 500 gives "5.00", which is trimmed to "5".
        return val.endsWith(".00") ? val.substring(0, val.length() - 3) : val;
    }

    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * Two or four images span 2, one or fewer span 1, and all other counts span 3.
     */
    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
