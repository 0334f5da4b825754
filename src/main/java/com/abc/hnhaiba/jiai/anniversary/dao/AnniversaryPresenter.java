/*
 * Formats counts, dates, ages, online status and per-minute charges for display, and checks SMS
 * codes, nicknames, post content and voice length. There are no fields and no method calls
 * another; the clock-based methods (expiry, age, online status) read the current time on every
 * call, so their answers change as time passes. The k/w count formatters share one scaling scheme
 * but differ on zero: formatCommentCount returns "0", while formatVisitorCount, formatLikeCount
 * and getPraiseText return an empty string.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryPresenter {

    public boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private String getAveragePerMonth(int count, int days) {
        if (days <= 0) {
            return "0";
        }
        // Scales to a 30-day month: 12 over 90 days gives 12 * 30 / 90 = "4.0".
        float perMonth = (float) count * 30 / days;
        return String.format(Locale.US, "%.1f", perMonth);
    }

    public String getPrivateChatId(String myUserId, String peerUserId) {
        if (myUserId == null || peerUserId == null) {
            return "";
        }
        // Ordering the two ids lexicographically makes the result the same whichever side calls,
        // so ("b", "a") and ("a", "b") both give "a-b".
        if (myUserId.compareTo(peerUserId) < 0) {
            return myUserId + "-" + peerUserId;
        }
        return peerUserId + "-" + myUserId;
    }

    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Take off one year while this year's month and day are still before the birth month and day. A
        // future birthday ends at 0 through the final max.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // One decimal with a k suffix, so 1234 gives "1.2k"; from 10000 up the count is
            // divided by 10000 with a w suffix, so 25000 gives "2.5w".
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Text-only content is valid up to 500 characters after trimming; blank text needs at
        // least one image.
        return text.length() <= 500;
    }

    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // The date uses the default locale, in year.month.day order.
        return "Expires on "
                + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    public boolean checkSmsCode(String code) {
        if (code == null) {
            return false;
        }
        // Exactly six characters, each a digit by Character.isDigit, are required.
        if (code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String getOnlineStatusText(long lastOnlineTime) {
        // Whole minutes since last online, rounded down: under 3 shows "Online", 90 minutes gives
        // "Active 1 h ago", a day or more gives "Offline". A time in the future gives a negative
        // count and also shows "Online".
        long minute = (System.currentTimeMillis() - lastOnlineTime) / 60000L;
        if (minute < 3) {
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

    protected long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before integer division bills every started minute, so 61 seconds bills 2
        // minutes; the long cast keeps the product from overflowing int.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String text = nickname.trim();
        // Accepts 1 to 16 letters, digits or underscores after trimming.
        return text.length() >= 1 && text.length() <= 16 && text.matches("[A-Za-z0-9_]+");
    }

    private int computeLikeCountAfterToggle(int count, boolean isLike) {
        // Unliking never drops the count below zero.
        return isLike ? count + 1 : Math.max(0, count - 1);
    }

    protected String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] value = {
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Each entry is the day of that month from which the next sign applies, so reaching it
        // moves the index one forward: month 1 day 20 gives index 1, "Aquarius"; month 12 day 22
        // gives index 12, which the modulo wraps to 0, "Capricorn".
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= days[index]) {
            index = month;
        }
        return value[index % value.length];
    }

    protected String getPraiseText(int count) {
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

    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Expires on "
                + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static String getMessageTypeLabel(int messageType) {
        // Types 1 to 5 map to bracketed labels; 0 and any other value give an empty string.
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            case 0:
            default:
                return "";
        }
    }

    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public boolean isVoiceDurationValid(long durationMillis) {
        // Accepts 2 to 60 seconds inclusive, given in milliseconds.
        return durationMillis >= 2000 && durationMillis <= 60000;
    }
}
