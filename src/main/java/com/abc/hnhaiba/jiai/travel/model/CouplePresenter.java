/*
 * Holds stateless presentation helpers: VIP expiry and remaining days, last-active and chat time
 * labels, money, distance and count text, and checks for phone, nickname, SMS code, account and
 * voice length. There are no fields and no method calls another, so each can be called alone.
 * Time-based methods read the system clock, the default time zone or the default locale when
 * called.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CouplePresenter {

    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public boolean isVipExpired(long expireTime) {
        // Zero or negative counts as expired, and a time equal to now does not.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Partial days round up: 1 ms left gives 1, exactly 86,400,000 gives 1, and 86,400,001 gives
     * 2. Past or current expiry gives 0.
     */
    public static int calculateVipLeftDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        return (int) ((left + 24L * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    /**
     * Same guard as formatVipExpireDate, but with dashes in the date pattern.
     */
    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    /**
     * Counts as online within 3 minutes; 150 minutes gives "Active 2 h ago" and 1440 or more gives
     * "Offline".
     */
    private String formatLastActiveTime(long lastLoginTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastLoginTime;
        long minute = diff / (1000 * 60);

        if (minute < 3) return "Online";
        if (minute < 60) return "Active " + minute + " min ago";
        if (minute < 24 * 60) return "Active " + (minute / 60) + " h ago";
        return "Offline";
    }

    public String formatCentToYuan(long cent) {
        // Drops a ".00" ending: 1500 gives "15", 1550 gives "15.50".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) return yuan.substring(0, yuan.length() - 3);
        return yuan;
    }

    public String formatDistance(double meters) {
        if (meters < 0) return "";
        // 999.9 gives "999m", 1500 gives "1.5km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public String buildNotificationContent(String latestMsg) {
        if (latestMsg == null) return "";
        // Newlines become spaces; text over 17 characters is cut to 17 with "...".
        String text = latestMsg.replace("\n", " ").trim();
        return text.length() > 17 ? text.substring(0, 17) + "..." : text;
    }

    /**
     * Zero or negative gives "0"; 9999 rounds to "10.0k".
     */
    private static String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // 100 or more shows "99+".
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    protected long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) return 0;
        // Rounds up in blocks of 60: 60 gives 1 block and 61 gives 2. The long cast comes before
        // the multiply by price, and a non-positive duration or price gives 0.
        int minute = (duration + 59) / 60;
        return (long) minute * pricePerMinute;
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String name = nickname.trim();
        // After trimming, 1 to 12 ASCII letters, digits or underscores.
        return name.length() >= 1 && name.length() <= 12
                && name.matches("[A-Za-z0-9_]+");
    }

    private boolean checkSmsCode(String code) {
        // Needs exactly 4 characters, each passing Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public boolean isOfficialAccount(String sessionId) {
        if (sessionId == null || sessionId.isEmpty()) return false;
        // Matches the "system_" prefix or the exact id; null or empty gives false.
        return sessionId.startsWith("system_") || "10001".equals(sessionId);
    }

    protected boolean isVoiceDurationValid(long durationMs) {
        // Inclusive range of 1,000 to 60,000 ms.
        return durationMs >= 1000 && durationMs <= 60000;
    }

    private static String formatVisitorCount(int count) {
        // Zero or negative gives an empty string, unlike getPraiseText.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * A different year gives the full date, today gives "HH:mm", one day of year earlier gives
     * "yesterday", and anything else gives "MM-dd", all in the default time zone.
     */
    private String formatMomentPublishTime(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(posted.getTime());
        }

        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = posted.get(Calendar.DAY_OF_YEAR);
        if (nowDay - postDay == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(posted.getTime());
        }
        if (nowDay - postDay == 1) {
            return "yesterday";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(posted.getTime());
    }

    /**
     * Uses elapsed time with division that cuts: 150,000 ms gives "2 min ago". A day or more gives
     * the date, and a future timestamp gives "just now".
     */
    private static String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static String resolveSexLabel(String code) {
        // equalsIgnoreCase on the literal accepts "m" or "f", and a null code gives "Unknown".
        if ("M".equalsIgnoreCase(code)) return "Male";
        if ("F".equalsIgnoreCase(code)) return "Female";
        return "Unknown";
    }
}
