/*
 * Formats profile, post time, distance, price and visitor values for display, and decides
 * closeness levels, gift costs, age, share links and VIP reminders. No fields are shared; every
 * method works from its arguments, with post time, age and the VIP reminder also reading the
 * current time. Money is handled in whole cents or coins and converted to text only at the end,
 * trimming a ".00" suffix. Numeric formats use Locale.US and date patterns use the device locale
 * and time zone.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintManager {

    private String limitNicknameLength(String text, int maxLength) {
        if (text == null) return "";
        // A non-positive maxLength disables truncation; otherwise the cut text gets a "..." suffix
        // beyond maxLength.
        if (maxLength <= 0 || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // Height and weight are joined by " / " only when both are positive: (170, 60) gives
            // "170cm / 60kg".
            if (builder.length() > 0) builder.append(" / ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Counts calendar days within one year; a timestamp from yesterday in another year takes
        // the full-date branch above.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private int resolveClosenessLevel(int closenessValue) {
        // Each threshold reached raises the level by one, checked in ascending order.
        int[] thresholds = new int[]{10, 73, 230, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closenessValue >= thresholds[i]) {
                level++;
            } else {
                // The loop stops at the first unmet threshold, so 300 passes 10, 73 and 230 and
                // returns level 3; values below 10 give 0.
                break;
            }
        }
        return level;
    }

    protected String formatDistance(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) {
            // Truncates to whole metres: 999.9 shows "999m".
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    public static String formatVoiceDuration(int seconds) {
        int totalSeconds = Math.max(seconds, 0);
        int hour = totalSeconds / 3600;
        int minute = (totalSeconds % 3600) / 60;
        int second = totalSeconds % 60;
        if (hour > 0) {
            // Example: 3725 seconds prints "1:02:05"; under an hour the hour part is dropped, so
            // 65 prints "01:05".
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public long getGiftCoinCost(int priceCoin, int count) {
        // A negative price counts as 0 and a count below 1 as 1; the long cast keeps the product
        // from overflowing int.
        return (long) Math.max(priceCoin, 0) * Math.max(count, 1);
    }

    protected String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        // 1250 gives "12.50" while 1200 gives "12", since only an exact ".00" is removed.
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    private String buildShareLink(String shareUrl, String tempUserId) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (tempUserId == null || tempUserId.isEmpty()) return shareUrl;
        // Uses "&" when the URL already has a query string, otherwise "?": "a?x=1" with id "u"
        // becomes "a?x=1&code=u". A missing id leaves the URL unchanged.
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "code=" + tempUserId;
    }

    private static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Blank text needs at least one image; non-blank text may have up to 200 characters after
        // trimming.
        return text.length() <= 200;
    }

    private String buildBodyInfo(int height, int weight) {
        StringBuilder body = new StringBuilder();
        if (height > 0) {
            body.append(height).append("cm");
        }
        if (weight > 0) {
            if (body.length() > 0) body.append(" / ");
            body.append(weight).append("kg");
        }
        return body.toString();
    }

    private static boolean needShowVipDialog(long memberExpire) {
        long diff = memberExpire - System.currentTimeMillis();
        // True only while the membership is still active and ends within seven days; expired or
        // non-positive expiries give false.
        return diff > 0 && diff <= 7L * 24L * 60L * 60L * 1000L;
    }

    protected int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            // Subtracts a year if this year's birthday has not yet come, comparing month and then
            // day of month.
            age--;
        }
        // A birthday in the future would give a negative age, so the result is floored at 0.
        return Math.max(age, 0);
    }

    private String formatPriceText(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        // Same conversion as formatCentToYuan: 99 gives "0.99".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private static boolean checkSmsCode(String smsCode) {
        // Requires exactly six characters accepted by Character.isDigit.
        if (smsCode == null || smsCode.length() != 6) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    private int getVipPackagePrice(int originPrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        // Charges safePercent of the original price, rounded down: 199 at 50 gives 99.
        return originPrice * safePercent / 100;
    }

    private static String formatVisitorCount(int value) {
        // 1500 gives "1.5k" and 25000 gives "2.5w"; zero or negative gives "0".
        if (value <= 0) return "0";
        if (value < 1000) return String.valueOf(value);
        if (value < 10000) return String.format(Locale.US, "%.1fk", value / 1000f);
        return String.format(Locale.US, "%.1fw", value / 10000f);
    }

    private boolean canAffordGift(long coinBalance, int priceCoin, int count) {
        // Widening to long before multiplying keeps large totals from overflowing int.
        return coinBalance >= (long) priceCoin * count;
    }

    private static boolean hasMoreData(int currentTotal, int sessionTotal) {
        if (sessionTotal <= 0) return false;
        // True only while fewer items are loaded than the positive session total.
        return currentTotal < sessionTotal;
    }

}
