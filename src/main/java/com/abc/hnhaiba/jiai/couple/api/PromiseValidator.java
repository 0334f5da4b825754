/*
 * Stateless display helpers for activity and conversation times, durations, gift costs, phone
 * masking, age, VIP badges and closeness levels. There are no fields, so each method is
 * self-contained and calls need no order. The time-based methods read the system clock, and the
 * Calendar and SimpleDateFormat code uses the default time zone and locale. Limits here include
 * ten minutes for "Online", a three-day renew window and a 999 unread cap.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseValidator {

    public String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes truncate: 9 min 59 s still gives 9 and "Online", and 75 minutes gives "Active 1
        // h ago". From a full day on the text is "Offline".
        long minutes = diff / 60000L;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private static String formatVoiceDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        // Hours appear only when present: 59 gives "00:59" and 3725 gives "1:02:05". Negative
        // input clamps to 0.
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    private long getGiftCoinCost(int price, int num) {
        // Negative prices count as 0 and quantities below 1 count as 1, using long math.
        return (long) Math.max(price, 0) * Math.max(num, 1);
    }

    private String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            // 1500 gives "1.5k" and 2340000 gives "2.3m"; values below 1000 print plainly, with
            // negatives shown as 0.
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public String formatCallDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        // Same layout as formatVoiceDuration: 600 gives "10:00" and 3600 gives "1:00:00".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public int getNextPageOffset(int pageNo, int pageSize) {
        // Pages count from 0, and negatives clamp to 0: page 3 with size 10 gives 30.
        return Math.max(pageNo, 0) * Math.max(pageSize, 0);
    }

    private String formatMomentPublishTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // Different calendar years print the full date, even when the times are only a day apart
        // across New Year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // The day-of-year difference within one year picks the text: 0 gives the clock time, 1
        // gives "yesterday", and anything else, including future days, gives month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static boolean canAffordGift(long balance, int price, int quantity) {
        // Price is widened to long before multiplying, so the product does not wrap.
        return balance >= (long) price * quantity;
    }

    public static String formatConversationTime(long timeMillis) {
        // 90 seconds gives "1 min ago" and 5 h 59 min gives "5 h ago". From one day on, a
        // month/day clock time is shown.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60L * 1000L) {
            return "just now";
        }
        if (diff < 60L * 60L * 1000L) {
            return (diff / (60L * 1000L)) + " min ago";
        }
        if (diff < 24L * 60L * 60L * 1000L) {
            return (diff / (60L * 60L * 1000L)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timeMillis));
    }

    public static String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 99 show "99+"; zero or less gives an empty string.
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private static int calculateVipLeftDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        long day = 24L * 60L * 60L * 1000L;
        // Partial days round up, so 1 hour left counts as 1 day and 25 hours as 2.
        return (int) ((remain + day - 1) / day);
    }

    private boolean shouldShowRenewTip(long vipExpireTime) {
        long remainTime = vipExpireTime - System.currentTimeMillis();
        // True within the final three days before expiry, inclusive; times already past give
        // false.
        long threeDays = 3L * 24L * 60L * 60L * 1000L;
        return remainTime > 0 && remainTime <= threeDays;
    }

    private static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 999 show "999+"; zero or less gives an empty string.
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    private static String maskPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        // Keeps the first three and last four characters around four stars, so "13800001111"
        // becomes "138****1111". A 7-character input keeps every character, with the stars
        // inserted between.
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    private static int getLevelProgress(long current, long min, long max) {
        if (max <= min) {
            return 100;
        }
        long value = (current - min) * 100 / (max - min);
        return (int) Math.max(0, Math.min(100, value));
    }

    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Same masking as maskPhoneNumber; null or inputs shorter than 7 are returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static int getAgeFromBirthday(long birthDate) {
        if (birthDate <= 0) {
            return 0;
        }
        Calendar nowCalendar = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthDate);
        // Starts from the difference in calendar years; the check below lowers it by one if the
        // birthday has not yet come this year.
        int age = nowCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // Takes off a year when this year's month and day have not yet reached the birth month and day.
        if (nowCalendar.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (nowCalendar.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && nowCalendar.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth date in the future makes the age negative, which is clamped to 0.
        return Math.max(age, 0);
    }

    private static String resolveVipBadge(int vipLevel) {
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
        return "SVIP" + vipLevel;
    }

    private static int resolveClosenessLevel(int closeness) {
        // The thresholds are ascending and counting stops at the first miss: 100 gives level 2,
        // and 1314 or more gives 5.
        int[] thresholds = {10, 96, 260, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming. Text longer than 15 characters is cut to 15 plus
        // "...".
        String value = content.replace("\n", " ").trim();
        if (value.length() > 15) {
            return value.substring(0, 15) + "...";
        }
        return value;
    }
}
