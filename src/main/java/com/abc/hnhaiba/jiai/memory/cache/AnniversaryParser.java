/*
 * Stateless helpers that turn numbers, timestamps and strings into display text or simple yes/no
 * answers: counts, durations, distances, dates, ages, badges, prices and cooldowns. Each method
 * reads only its arguments. The time-based ones also read the clock through
 * System.currentTimeMillis() or Calendar.getInstance(), so the same input gives a different result
 * as time passes. No fields are shared and no call order is needed. The count formatters use one
 * pattern: below 1000 the plain number, below 10000 one decimal with "k", and from there on one
 * decimal with "w".
 */
package com.abc.hnhaiba.jiai.memory.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryParser {

    /**
     * Returns whole days until whenMillis, rounding any partial day up, and 0 once the moment is
     * reached. Example: 25 hours ahead is 90,000,000 ms, and (90,000,000 + 86,399,999) /
     * 86,400,000 = 2.
     */
    public static int calculateVipLeftDays(long whenMillis) {
        long d = whenMillis - System.currentTimeMillis();

        // A difference of exactly 0 also gives 0, so the deadline itself counts as no days left.
        if (d <= 0) {
            return 0;
        }

        // One day is 86,400,000 ms, which fits in int before it is widened to long.
        long i = 24 * 60 * 60 * 1000;
        int leftDays = (int) ((d + i - 1) / i); // 向上取整
        return leftDays;
    }

    /**
     * Zero or less gives empty text. 1500 becomes 1500 / 1000f = 1.5, shown as "1.5k", and 25,000
     * becomes "2.5w". Locale.US keeps the decimal separator a dot whatever the device locale.
     */
    private static String formatCommentCount(int commentCount) {
        if (commentCount <= 0)
            return "";
        if (commentCount < 1000)
            return String.valueOf(commentCount);
        if (commentCount < 10000)
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    /**
     * Negative input is clamped to 0. 3725 seconds splits into 1 hour, 2 minutes and 5 seconds and
     * gives "1:02:05". 125 seconds has no hour and gives "02:05". The hour is not zero-padded, but
     * minutes and seconds are.
     */
    private String formatCallDuration(int duration) {
        duration = Math.max(duration, 0);
        int hour = duration / 3600;
        int min = (duration % 3600) / 60;
        int sec = duration % 60;
        return hour > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hour, min, sec)
                : String.format(Locale.US, "%02d:%02d", min, sec);
    }

    /**
     * Output is capped at "99+", so the text is never longer than three characters; zero or less
     * shows nothing.
     */
    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Below 1000 the metres are truncated, not rounded, so 999.9 gives "999m". From 1000 on the
     * value is shown in kilometres with one decimal, so 2500 gives "2.5km".
     */
    public static String getDistanceText(double meters) {
        if (meters < 0)
            return "";
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * 相对时间（just now、前 x 分钟、前 x 小时、日期）
     */
    private static String getChatTimeLabel(long timestamp) {
        // The thresholds are one minute, one hour and one day in milliseconds. Integer division
        // gives whole units, so 119,999 ms shows "1 min ago". A timestamp in the future gives a
        // negative diff and shows "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000)
            return "just now";
        if (diff < 3600000)
            return (diff / 60000) + " min ago";
        if (diff < 86400000)
            return (diff / 3600000) + " h ago";
        // From one day on the date is formatted in the default time zone and locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    /**
     * Same steps as formatCommentCount, including empty text for zero or less.
     */
    public String getPraiseText(int num) {
        if (num <= 0)
            return "";
        if (num < 1000)
            return String.valueOf(num);
        if (num < 10000)
            return String.format(Locale.US, "%.1fk", num / 1000f);
        return String.format(Locale.US, "%.1fw", num / 10000f);
    }

    /**
     * Same split as formatCallDuration: 59 gives "00:59" and 3600 gives "1:00:00".
     */
    public String formatVoiceDuration(int duration) {
        duration = Math.max(duration, 0);
        int hour = duration / 3600;
        int min = (duration % 3600) / 60;
        int sec = duration % 60;
        return hour > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hour, min, sec)
                : String.format(Locale.US, "%02d:%02d", min, sec);
    }

    /**
     * cutoff[i] is the first day of month i+1 that belongs to the next sign, and signs[i] covers
     * the start of month i+1. Example: month 3, day 21 gives index 2; since 21 >= cutoff[2] = 21,
     * the index becomes 3, which is Aries. Day 20 stays Pisces. Only the month is range-checked.
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12)
            return "";

        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutoff = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
        int index = month - 1;
        if (day >= cutoff[index])
            index = month;
        // A December day from the cutoff on sets index to 12, and % 12 wraps it to the first entry.
        return signs[index % 12];
    }

    /**
     * VIP是否过期
     */
    protected boolean isVipExpired(long expireTime) {
        // A time of zero or less counts as expired. Otherwise the comparison is strict, so a time
        // equal to now is not yet expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }


    /**
     * Input is trimmed before parsing, so " 5 " gives 5; null, blank or non-numeric text falls
     * back to 1.
     */
    private int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * The null and empty checks run first, so startsWith is never called on null.
     */
    public static boolean isSystemConversation(String conversationId) {
        return conversationId != null && !conversationId.isEmpty() &&
                (conversationId.startsWith("system_") || "10000".equals(conversationId));
    }

    /**
     * Same ceiling day count as calculateVipLeftDays: exactly one day ahead gives 1, and one
     * millisecond more gives 2.
     */
    public static int getVipRemainDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0)
            return 0;
        return (int) ((remain + 86399999L) / 86400000L);
    }

    /**
     * Newlines become spaces before trimming, so a preview stays on one line. Over 30 characters,
     * the first 30 are kept plus "...", 33 in total; exactly 30 is returned unchanged.
     */
    public static String trimMessagePreview(String content) {
        if (content == null)
            return "";
        content = content.replace("\n", " ").trim();
        return content.length() > 30 ? content.substring(0, 30) + "..." : content;
    }

    /**
     * VIP等级角标
     */

    public String resolveVipBadge(int vipLevel) {
        // Level 1 gives "VIP" and level 2 gives "SVIP"; higher levels append the number, e.g. 4
        // gives "SVIP4".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        } else {
            return "SVIP" + vipLevel;
        }
    }

    /**
     * 格式化消息时间，转化成可读性更强的字符舒服，根据当前时间距离，显示对应的友好提示
     */
    protected String formatMessageTime(long messageTime) {
        // Uses the same minute, hour and day thresholds as getChatTimeLabel. Past one day it shows
        // month, day and 24-hour time without the year, in the default time zone.
        long now = System.currentTimeMillis();
        long diff = now - messageTime;

        if (diff < 60000) {
            return "just now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }

    /**
     * The age is the year difference, reduced by one while this year's month and day are before the
     * birth month and day. A future birthday is clamped to 0.
     */
    public static int calculateAge(long birthday) {
        // A birthday of zero or less counts as unknown and gives 0. Both calendars use the default
        // time zone.
        if (birthday <= 0) {
            return 0;
        }

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // With a year difference of 24 and a birth date of June 15, June 14 gives 23 and June 15
        // stays 24.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * The rate is clamped to 0..100 and used as the percentage that is paid. Integer division
     * truncates, so 999 at 85 gives 84,915 / 100 = 849.
     */
    private static int getVipPackagePrice(int originalPrice, int discountRate) {
        int rate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * rate / 100;
    }


    /**
     * 将以分为单位的金额，转成以元为单位的金额，最多保留两位小数，如果解出来是整数，不显示小数
     */
    protected String formatCentToYuan(long cent) {
        // Two decimals are always printed first, then a trailing ".00" is dropped: 1500 gives
        // "15", but 1550 gives "15.50", keeping the single zero.
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }


    /**
     * 打招呼冷却规则
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int greetedCount) {
        // Once 10 greetings are reached, further greetings are blocked whatever the time. Below
        // that, at least 30,000 ms must have passed since lastGreetTime, and a lastGreetTime of 0
        // counts as long ago.
        int maxGreetCount = 10;
        int cooldownInterval = 30 * 1000;

        if (greetedCount >= maxGreetCount) {
            return false;
        }

        long passedTime = System.currentTimeMillis() - lastGreetTime;
        return passedTime >= cooldownInterval;
    }
}
