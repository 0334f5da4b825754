/*
 * Parses and formats values for chat, membership and profile views: hashtags, per-minute call
 * charges, level progress, lenient integer parsing, VIP names, joined tags, age and star sign from
 * dates, recall windows, remaining days, previews and paging. The class has no fields, so no
 * method depends on earlier calls and any order works. Methods that read System.currentTimeMillis
 * or Calendar.getInstance change with the clock and the default time zone.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleReporter {

    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each "#" followed by ASCII letters, digits or underscores yields that word without the
        // "#", so "#hi!" gives "hi".
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 计算通话费用（每分钟收费）
    public long getMinuteCharge(int totalSeconds, int pricePerMinute) {
        // There is no charge when either the duration or the price is 0 or less.
        if (totalSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // (totalSeconds + 59) / 60 rounds up, so any started minute is billed in full and 61
        // seconds bills 2 minutes.
        int minutes = (totalSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public static int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long progress = currentExp - currentLevelExp;
        long range = nextLevelExp - currentLevelExp;
        // At 150 between 100 and 200 the result is 50. Experience below the level start gives 0,
        // and experience past the next level gives 100.
        return (int) Math.max(0, Math.min(100, (progress * 100) / range));
    }

    // 安全地将字符串解析为整数，解析失败返回0
    public int parseSafeInt(String value) {
        // Surrounding whitespace is trimmed first, so " 42 " gives 42. Out-of-range text such as
        // "3000000000" throws NumberFormatException and returns 0.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String getVipLevelName(int vipLevel) {
        // Levels 1 and 2 have fixed names, 3 and above get "SVIP" plus the number (as in "SVIP3"),
        // and 0 or less gives empty.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    public boolean isMemberExpired(long endTime) {
        // A non-positive end time counts as expired.
        if (endTime <= 0) {
            return true;
        }
        return endTime < System.currentTimeMillis();
    }

    private static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps one decimal, and a month count of 0 or less returns "0" first.
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * Joins up to three non-blank trimmed tags with " | ". Skipped entries don't count toward the
     * limit.
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    private static int getAgeFromBirthday(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) {
            return 0;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayTimestamp);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // One year is subtracted when today's month and day are before the birth month and day. Future
        // birthdays clamp to 0.
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        // Below 1000 the int cast drops the fraction. From 1000 the value is shown in kilometres
        // with one decimal, so 2340 gives "2.3km".
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // "..." is appended after maxLength characters, so the result can be maxLength + 3 long. A
        // maxLength of 0 or less disables cutting.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sendTime;
        // Recall is allowed up to three minutes after sending, inclusive.
        return diff <= 3 * 60 * 1000;
    }

    public static int calculateVipLeftDays(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding 86399999, one millisecond short of a day, rounds up, so any part of a day counts
        // as a whole day: 1 ms left gives 1, and exactly one day also gives 1.
        return (int) ((diff + 86399999L) / (24 * 60 * 60 * 1000));
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer",
                "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the month's end day the sign at index month - 1 is kept, and on or after it the
        // next sign is used. % 12 wraps late December to Capricorn. January 10 gives Capricorn and
        // January 25 gives Aquarius.
        int index = day < endDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * Uses the same sign list, day table and wrap as resolveZodiacSign, so both return the same
     * sign for any input.
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer",
                "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < endDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The age drops by one until this year's birth month and day are reached. A birthday in
        // the future gives a negative age, which clamps to 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static boolean checkSmsCode(String code) {
        // Accepts exactly four characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces and the ends are trimmed before measuring. Anything over 18
        // characters keeps 18 and adds "...", so the longest result is 21 characters.
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 18) {
            return trimmed.substring(0, 18) + "...";
        }
        return trimmed;
    }

    private boolean isBalanceEnough(long balance, int giftPrice, int count) {
        // The cost is computed in long so that large price × count values don't wrap. The check is
        // inclusive, so an exact balance is enough.
        long totalCost = (long) giftPrice * count;
        return balance >= totalCost;
    }

    // 本页结果数达到页大小时认为还能加载更多
    protected boolean canLoadMore(int resultCount, int pageSize) {
        // A page size of 0 or less returns false. When the total is an exact multiple of the page
        // size, one more empty load happens before this returns false.
        if (pageSize <= 0) return false;
        return resultCount >= pageSize;
    }

}
