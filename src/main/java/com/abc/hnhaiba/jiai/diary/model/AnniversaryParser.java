/*
 * Stateless helpers for display text and small checks: expiry dates, ages, post and chat times,
 * counters, call and gift costs, and message previews. No method keeps a field or calls another.
 * The time-based ones read the system clock, and their date text comes from Calendar and
 * SimpleDateFormat using the default locale and time zone. A new SimpleDateFormat is built on
 * every call, so no formatter instance is shared between calls.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryParser {

    /**
     * Blank text passes only with at least one image; otherwise the trimmed text may hold up to
     * 500 characters.
     */
    protected boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 500;
    }

    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Counts how many thresholds the value reaches, from 0 to 5. For example, 300 passes 10, 55
     * and 256, so it returns 3.
     */
    public int getIntimacyLevel(int intimacy) {
        int[] thresholds = new int[]{10, 55, 256, 520, 1314};
        int result = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) result++;
        }
        return result;
    }

    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * A maxLength of zero or less turns cutting off. Otherwise a longer name keeps maxLength
     * characters plus "...".
     */
    public static String ellipsizeNickname(String name, int maxLength) {
        if (name == null) return "";
        if (maxLength <= 0 || name.length() <= maxLength) return name;
        return name.substring(0, maxLength) + "...";
    }

    /**
     * Subtracts the calendar years, then one more if this year's birthday has not yet come. For
     * example, a birth on 15 June with a year gap of 30 gives 29 on 10 June. A future birthday
     * clamps to 0.
     */
    public int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * DAY_OF_YEAR differences only make sense inside one year, which is why the year check comes
     * first. So 31 Dec seen on 1 Jan shows the full date, not "yesterday". Same day shows the
     * time, the day before shows "yesterday", and any other day shows month-day.
     */
    private static String getPostTimeText(long time) {
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        if (current.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int diff = current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (diff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Counts over 99 collapse to "99+", and zero or less gives an empty label.
     */
    public static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Negative values show as "0". For example, 1500 gives "1.5k" and 2,500,000 gives "2.5m".
     */
    protected String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000 * 1000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / (1000.0 * 1000.0));
    }

    /**
     * A divider is shown when there is no earlier time, or when the two times are more than three
     * minutes apart in either order.
     */
    private boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    /**
     * Minutes and hours come from whole-number division, so 125,000 ms gives "2 min ago". From one
     * day on, a month-day time is shown. A time in the future makes diff negative and gives "just
     * now".
     */
    private static String getChatTimeLabel(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    protected String formatDistance(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * Every started minute is billed in full: 61 seconds rounds up to 2 minutes. The multiply is
     * done in long.
     */
    protected long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Newlines become spaces, and text over 29 characters keeps 29 plus "...".
     */
    private String trimMessagePreview(String text) {
        if (text == null) return "";
        String compacted = text.replace("\n", " ").trim();
        return compacted.length() > 29 ? compacted.substring(0, 29) + "..." : compacted;
    }

    public static int calculateProfileCompletion(String nickname, String bio, String videoUrl, int photoCount) {
        int result = 0;
        if (nickname != null && !nickname.isEmpty()) result += 30;
        if (bio != null && !bio.trim().isEmpty()) result += 20;
        if (videoUrl != null && !videoUrl.trim().isEmpty()) result += 20;
        result += Math.min(photoCount, 6) * 5;
        return Math.min(result, 100);
    }

    /**
     * The percent is clamped to 0..100 and is the share of the price returned. Integer division
     * drops the remainder, so 999 at 50 gives 499.
     */
    private int calculateDiscountPrice(int price, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return price * safeDiscount / 100;
    }

    /**
     * A negative price counts as 0 and a count below 1 as 1, so the total is never negative.
     * Multiplying in long avoids int overflow.
     */
    public long calculateGiftTotal(int giftPrice, int count) {
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    private static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * Both bounds are inclusive: 2000 and 30000 pass, 1999 does not.
     */
    private static boolean checkRecordDuration(long duration) {
        return duration >= 2000 && duration <= 30_000;
    }
}
