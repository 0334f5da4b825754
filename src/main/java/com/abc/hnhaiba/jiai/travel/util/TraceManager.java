/*
 * Stateless helpers for feed, chat and profile display covering online status, profile
 * completeness, image grid columns, durations, gift cost, moment and conversation times, height
 * and weight text, VIP days and unread badges, plus a few input checks. Nothing is shared between
 * calls. The time-based methods read the system clock and the default calendar, locale and zone
 * each time they run.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceManager {

    public static String getOnlineStatusText(long lastOnlineTime) {
        long diffMinute = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        // "Online" lasts ten minutes here. 75 minutes gives "Active 1 h ago" and a day or more
        // gives "Offline".
        if (diffMinute < 10) return "Online";
        if (diffMinute < 60) return "Active " + diffMinute + " min ago";
        if (diffMinute < 24 * 60) return "Active " + diffMinute / 60 + " h ago";
        return "Offline";
    }

    public int getInfoCompleteness(String avatar, String nickname, String address, int photoCount) {
        int score = 0;
        // The avatar is worth 30, the nickname and address 20 each, and each photo 5 up to six. An
        // avatar, a nickname and four photos give 30+20+20 = 70.
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (address != null && !address.trim().isEmpty()) score += 20;
        int photoScore = Math.min(photoCount, 6) * 5;
        score += photoScore;
        return Math.min(score, 100);
    }

    public static int calculateGridColumns(int imageCount) {
        // Two or four images use two columns, zero or one use one, and three, five or more use
        // three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    protected String formatCallDuration(int second) {
        // Negative seconds count as 0. An hour field appears only from one hour up, so 3725 gives
        // "1:02:05".
        second = Math.max(second, 0);
        int hour = second / 3600;
        int minute = (second % 3600) / 60;
        int sec = second % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec);
        }
        return String.format(Locale.US, "%02d:%02d", minute, sec);
    }

    public static long getGiftCoinCost(int unitPrice, int num) {
        // The value is widened to long before multiplying. A negative price counts as 0 and a
        // count below 1 as 1.
        return (long) Math.max(unitPrice, 0) * Math.max(num, 1);
    }

    public String formatMomentPublishTime(long timestamp) {
        Calendar currentCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timestamp);
        // A different calendar year shows the full date, so even the previous day across New Year
        // does. Within the year, the day-of-year difference picks "HH:mm" for today and
        // "yesterday" for one day back. Any other difference, future days included, shows
        // month-day.
        if (currentCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
        int dayDiff = currentCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
    }

    public String ellipsizeNickname(String nickname, int max) {
        if (nickname == null) return "";
        // A non-positive max leaves the nickname whole. Otherwise the result can be max plus three
        // characters long.
        if (max <= 0 || nickname.length() <= max) return nickname;
        return nickname.substring(0, max) + "...";
    }

    public boolean isMemberExpired(long memberExpireTime) {
        // A non-positive expiry is treated as expired, as is any time already past.
        return memberExpireTime <= 0L || memberExpireTime < System.currentTimeMillis();
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the comma only between two parts. 170 and 60
        // give "170cm, 60kg"; 0 and 60 give "60kg".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Future times read as "just now". Under a day, minutes or hours are whole numbers; older
        // times use month-day and time in the default locale and zone.
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public boolean isVoiceDurationValid(long durationMs) {
        // The range is 1 to 15 seconds in milliseconds, both ends inclusive.
        return durationMs >= 1000 && durationMs <= 15 * 1000;
    }

    public boolean shouldShowTimeDivider(long lastShowTime, long currentTime) {
        if (lastShowTime <= 0) return true;
        // A divider shows when nothing has been shown yet, and after that when the gap in either
        // direction exceeds five minutes.
        return Math.abs(currentTime - lastShowTime) > 5 * 60 * 1000;
    }

    protected int calculateDiscountPrice(int originalPrice, int discount) {
        // The discount is the percentage paid, clamped to 0..100, with truncating integer
        // division.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    public String formatDistance(double distanceMeter) {
        if (distanceMeter < 0) return "";
        // Metres are truncated below 1000. From 1000 up, one decimal of km is shown, so 2340 gives
        // "2.3km".
        if (distanceMeter < 1000) return (int) distanceMeter + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000);
    }

    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private static int getVipRemainDays(long vipExpireTime) {
        long remainTime = vipExpireTime - System.currentTimeMillis();
        if (remainTime <= 0) {
            return 0;
        }
        long dayMillis = 24 * 60 * 60 * 1000L;
        // This is ceiling division by one day, so 1 millisecond left counts as 1 day.
        return (int) ((remainTime + dayMillis - 1) / dayMillis);
    }

    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 999 collapse to "999+", and zero or less shows nothing.
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    // A full page means more data may follow
    private boolean canLoadMore(int loadedSize, int pageSize) {
        // A page size of 0 or less never allows loading more.
        return pageSize > 0 && loadedSize >= pageSize;
    }

    public boolean checkSmsCode(String smsCode) {
        // The code needs exactly six characters, each accepted by Character.isDigit, which also
        // accepts non-ASCII digits.
        if (smsCode == null || smsCode.length()!=6) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }
}
