/*
 * Turns raw profile, feed and membership values into display strings and yes/no checks. It covers
 * phone masking, height and weight text, hashtag extraction, nickname and phone validation, age,
 * remaining days, zodiac signs, shortened counters, image grid spans and relative message times.
 * No method reads or writes shared state, so the calls can be made in any order. The time-based
 * methods read the system clock on every call, so the same input gives different output as time
 * passes.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseParser {
    /**
     * Keeps the first three and the last four characters and puts four asterisks between them, so
     * "13812345678" becomes "138****5678". Null, and strings shorter than seven characters, come
     * back unchanged.
     */
    protected String maskPhoneNumber(String phone) {
        return phone != null && phone.length() >= 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
    }

    /**
     * Non-positive values are skipped, and the separator is written only when height came first.
     * So (170, 60) gives "170cm | 60kg", (0, 60) gives "60kg" and (0, 0) gives an empty string.
     */
    public String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weightKg);
            builder.append("kg");
        }
        return builder.toString();
    }

    /**
     * Returns the tag bodies without '#', in order of appearance, with duplicates kept. A tag ends
     * at the first character that is not an ASCII letter, digit or underscore, so "#fun-day"
     * yields "fun". Null or empty input yields an empty array.
     */
    protected String[] parseHashTags(String content) {
        if (content != null && !content.isEmpty()) {
            List<String> tags = new ArrayList<>();
            Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
            while (matcher.find()) {
                tags.add(matcher.group(1));
            }
            return tags.toArray(new String[0]);
        }
        return new String[0];
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked after trimming, so surrounding spaces pass but inner spaces fail the
        // pattern. The upper limit here is 20 characters, while checkNicknameLegal allows only 16.
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Starts from the year difference, taken in the default time zone, and removes one when
        // this year's birthday has not come yet. For a birthday on 15 August checked on 14 August,
        // the months match and the day is lower, so one is subtracted. Math.max turns a future
        // birthday into 0 instead of a negative age.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Below 1000 the count is shown whole. Below 10000 it is divided by 1000 with a "k" suffix, so
     * 1530 gives "1.5k" and 9999 rounds to "10.0k". From 10000 up it is divided by 10000 with a
     * "w" suffix, so 25000 gives "2.5w". Locale.US keeps the decimal separator a dot.
     */
    public String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * Two or four images use two columns, one or none use one column, and every other count uses
     * three.
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Counts the days left until an epoch-millisecond expiry. Because partial days round up, 25
     * hours left gives 2, and 1 millisecond left still gives 1. An expiry at or before now returns
     * 0.
     */
    public static int getVipRemainDays(long vipExpire) {
        long remainMillis = vipExpire - System.currentTimeMillis();
        if (remainMillis <= 0) {
            return 0;
        }
        // round partial days up
        return (int) ((remainMillis + 24L * 60L * 60L * 1000L - 1) / (24L * 60L * 60L * 1000L));
    }

    /**
     * A non-positive month count returns "0" so nothing is divided by zero. Otherwise float
     * division is shown with one decimal, so 10 over 3 gives "3.3".
     */
    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // first day of the next sign within each month
        int[] splitDays = {20, 20 - 1, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // The month's own index is used before its split day, and the next index from that day on.
        // Month 3, day 25 passes the split of 21 and gives "Aries". Month 12, day 25 gives index
        // 12, which % 12 wraps to "Capricorn".
        int index = month - 1;
        if (day >= splitDays[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    public static boolean isValidPhone(String phone) {
        // String.matches needs the whole string to match: eleven digits, a leading 1, then a digit
        // from 3 to 9. Spaces or a leading "+" make it fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static int getVipPackagePrice(int basePrice, int discountRate) {
        // The rate is clamped to 0..100 and applied as a percentage, with integer division
        // truncating. A price of 999 at 85 gives 84915 / 100 = 849, and a rate of 150 charges the
        // full price.
        int safeDiscountRate = Math.max(0, Math.min(100, discountRate));
        return basePrice * safeDiscountRate / 100;
    }

    /**
     * Same thresholds and suffixes as formatLikeCount, but callable without an instance.
     */
    public static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * Under a minute gives "just now", under an hour gives whole minutes and under a day gives
     * whole hours, truncated so that 119 minutes shows "1 h ago". Older messages show a
     * year-month-day date. A future timestamp makes the delta negative and also gives "just now".
     */
    public String getChatTimeLabel(long messageTime) {
        long delta = System.currentTimeMillis() - messageTime;
        if (delta < 60 * 1000L) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000L) {
            return (delta / (60 * 1000L)) + " min ago";
        }
        if (delta < 24L * 60L * 60L * 1000L) {
            return (delta / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Same pattern as isValidNickname, but with a 16-character maximum.
        return trimmed.length() >= 1 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Non-positive counts give an empty label so no badge text is shown, and counts above 999
     * collapse to "999+".
     */
    private String buildBadgeLabel(int badgeCount) {
        if (badgeCount <= 0) {
            return "";
        }
        if (badgeCount > 999) {
            return "999+";
        }
        return String.valueOf(badgeCount);
    }

    private static int calculateNextOffset(int offset, int pageSize) {
        // Negative inputs count as zero, so (20, 10) gives 30 and (-5, 10) gives 10.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Works like buildBadgeLabel, but caps at "99+" instead of "999+".
     */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Unlike formatLikeCount, zero or negative input returns an empty string rather than "0".
     */
    public static String formatVisitorCount(int visitorCount) {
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

    public boolean isVipExpired(long vipExpire) {
        // A non-positive expiry counts as expired. An expiry equal to the current millisecond is
        // not yet expired here, even though getVipRemainDays returns 0 for it.
        return vipExpire <= 0 || vipExpire < System.currentTimeMillis();
    }

}
