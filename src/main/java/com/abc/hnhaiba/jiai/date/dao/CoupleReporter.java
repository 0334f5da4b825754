/*
 * Builds display text and small calculations for profiles, calls and payments: distances,
 * remaining membership days, tag lists, durations, badge counts, thumbnail links, prices and ages.
 * With no fields, no method depends on another or on call order. Methods that compare with the
 * current time or date read the system clock or a fresh Calendar on each call.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.util.Calendar;
import java.util.Locale;

public class CoupleReporter {

    public static String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Below a kilometre the value is truncated to whole metres; above, one decimal is shown,
        // so 2560 gives "2.6km".
        if (meters < 1000) return ((int) meters) + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public static int calculateVipLeftDays(long vipEndTime) {
        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding one day minus a millisecond before dividing rounds up, so any part of a day
        // counts as a whole one: 1.2 days left gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private static int calculateDiscountPrice(int original, int discount) {
        // The discount is clamped to 0 through 100 percent and the division truncates: 999 at 85
        // gives 849.
        return original * Math.max(0, Math.min(100, discount)) / 100;
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Only the first three non-blank tags are kept, trimmed and joined with " / ".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    private boolean isValidVerifyCode(String code) {
        // Requires exactly four digit characters.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public int calculateNextOffset(int currentSize, int pageSize) {
        // Negative sizes count as zero.
        return Math.max(currentSize, 0) + Math.max(pageSize, 0);
    }

    public static String formatCallDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        // Hours appear only when non-zero: 3725 seconds gives "1:02:05" and 125 gives "02:05";
        // negative input shows "00:00".
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    private String formatVoiceDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 99 collapse to "99+", and zero or less shows nothing.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    protected String buildThumbnailUrl(String sourceUrl, int width) {
        // A null or empty URL or a non-positive width returns the source unchanged, which may be
        // null.
        if (sourceUrl == null || sourceUrl.isEmpty() || width <= 0) return sourceUrl;
        String join = sourceUrl.contains("?") ? "&" : "?";
        return sourceUrl + join + "thumb=" + width;
    }

    public String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // 2500 gives "2.5k" and 15000 gives "1.5w"; zero or less gives an empty string.
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static boolean canRecallMessage(long createTime) {
        if (createTime <= 0) return false;
        // Recall stays allowed through exactly two minutes after creation; a non-positive time is
        // refused.
        return System.currentTimeMillis() - createTime <= 2 * 60 * 1000;
    }

    private String formatPriceText(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        // A trailing ".00" is dropped, so 900 cents gives "9" while 950 gives "9.50".
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    private boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        // Blank text needs at least one image; the limit here is 140 characters rather than 200.
        return text.length() <= 140;
    }

    private long getMinuteCharge(int minutes, int pricePerMinute) {
        if (minutes <= 0 || pricePerMinute <= 0) return 0;
        // Each minute costs pricePerMinute. The result is long so large products do not overflow.
        return (long) minutes * pricePerMinute;
    }

    private String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return ((int) meters) + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Both dates use the default time zone; a non-positive birthday returns 0.
     */
    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's month and day have not yet reached the birth month and day.
        // Future birthdays clamp to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    private int parseSafeInt(String s) {
        // Null, blank or non-numeric text returns 0 here, not 1.
        if (s == null || s.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean checkMobileNumber(String phone) {
        // The whole string must be 11 digits beginning with 1 and then 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }


}
