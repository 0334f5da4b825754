/*
 * Input checks and display formatting for SMS codes, phone numbers, nicknames, paging, membership,
 * feed posts and activity times. Each method reads only its arguments and, in the time-based ones,
 * the current clock or the default calendar, time zone and locale. There is no shared state, so
 * calls can happen in any order. Rejections come back as false, and empty results as "0", 0 or an
 * empty string.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryValidator {
    protected String calculateMonthlyAverage(int totalCount, int totalDays) {
        // Scales the count per day up to a 30-day month. Zero or negative days return "0" so the
        // division never runs with a zero divisor.
        if (totalDays <= 0) {
            return "0";
        }
        // One decimal in US format: 45 over 900 days gives "1.5".
        return String.format(Locale.US, "%.1f", totalCount * 30f / totalDays);
    }

    /**
     * Accepts exactly four characters that are all digits. Character.isDigit also accepts
     * non-ASCII Unicode digits.
     */
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same four-character, all-digit check, applied to a verification code.
     */
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * String.matches anchors the pattern to the whole input, so the phone must be exactly 11
     * digits: a leading 1, then 3 to 9, then nine more. Spaces or a + prefix fail.
     */
    public boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // Partial days count as a whole day.
    public static int calculateVipLeftDays(long expireTime) {
        // Ceiling division of the time left by one day, so 36 hours left gives 2 and anything not
        // yet expired yields at least 1.
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) {
            return 0;
        }
        long oneDayMillis = 24L * 60L * 60L * 1000L;
        return (int) ((diff + oneDayMillis - 1) / oneDayMillis);
    }

    /**
     * Zero or below gives no badge, and 1 and 2 map to fixed labels. Higher levels append the
     * number, e.g. 3 gives "SVIP3".
     */
    public static String resolveVipBadge(int vipLevelType) {
        if (vipLevelType <= 0) {
            return "";
        }
        if (vipLevelType == 1) {
            return "VIP";
        }
        if (vipLevelType == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevelType;
    }

    /**
     * Counts remaining days rounded up, e.g. 1 ms left gives 1. A past expiry returns 0.
     */
    public int getVipRemainDays(long memberExpire) {
        long now = System.currentTimeMillis();
        long diff = memberExpire - now;
        if (diff <= 0) {
            return 0;
        }
        long oneDay = 24L * 60L * 60L * 1000L;
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    /**
     * Keeps the first three and last four characters around four asterisks, so "13812345678"
     * becomes "138****5678". Null or input shorter than seven characters comes back unchanged.
     */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Negative page or size clamps to 0, then offset is page times size, e.g. page 2 with size 20
     * starts at 40.
     */
    private int getNextPageOffset(int currentPage, int pageSize) {
        return Math.max(currentPage, 0) * Math.max(pageSize, 0);
    }

    /**
     * A total of zero or less means nothing more to load, whatever has been loaded.
     */
    private boolean hasMoreData(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    /**
     * Trims first, then demands 2 to 12 characters made only of ASCII letters, digits and
     * underscore. Inner spaces therefore fail.
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        if (value.length() < 2 || value.length() > 12) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Zero or negative gives an empty string and counts below 1,000 show exactly. Below 10,000 the
     * count takes a k suffix; beyond that it is divided by 10,000 with a w suffix, e.g. 12,000
     * gives "1.2w".
     */
    public String formatFansCount(int count) {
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
     * Blank text passes only with at least one image. Otherwise the trimmed text may be up to 140
     * characters.
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    /**
     * Liking adds one, and unliking subtracts one but never drops below zero.
     */
    protected int updatePraiseCount(int praiseCount, boolean liked) {
        return liked ? praiseCount + 1 : Math.max(0, praiseCount - 1);
    }

    /**
     * Picks a format by calendar distance in the default time zone: another year shows the full
     * date, the same day shows the clock time, the previous day shows "yesterday", and any other
     * day shows month and day. The year test runs first, so a post from Dec 31 viewed on Jan 1
     * shows the full date. A future date in the same year gives a negative dayDiff and falls
     * through to month-day.
     */
    protected String formatMomentPublishTime(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(createTime);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(publish.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return format.format(publish.getTime());
    }

    /**
     * Below 1,000 the value prints whole, with negatives shown as "0". Up to 999,999 it uses a k
     * suffix, and beyond that an m suffix, with one decimal in US format.
     */
    public String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    /**
     * Elapsed time since messageTime, truncated to whole units, so 150 seconds gives "2 min ago".
     * A day or more switches to a month-day clock stamp, and a future time reads "just now".
     */
    public static String formatConversationTime(long messageTime) {
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(messageTime));
    }

    private int getLevelProgress(long currentValue, long currentLevelStart, long nextLevelStart) {
        // A zero or reversed span counts as complete, which also keeps the division below from
        // running with a zero divisor.
        if (nextLevelStart <= currentLevelStart) {
            return 100;
        }
        // Percent of the way from one level's start to the next, clamped to 0..100, e.g. 150
        // between 100 and 300 gives 50 * 100 / 200 = 25.
        long progress = (currentValue - currentLevelStart) * 100 / (nextLevelStart - currentLevelStart);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Fewer than five whole minutes since the last activity reads "Online". Under an hour shows
     * minutes, under a day shows whole hours, and a day or more shows "Offline". A future time
     * gives negative minutes and shows "Online".
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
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
     * Accepts 2 to 30 seconds inclusive, given in milliseconds.
     */
    public boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2 * 1000 && durationMs <= 30 * 1000;
    }
}
