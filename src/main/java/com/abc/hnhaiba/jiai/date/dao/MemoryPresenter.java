/*
 * Stateless helpers that check, parse and format values for display: nicknames, ages, call
 * durations, chat and post times, membership days, share links, tag text, paging offsets and star
 * signs. The class has no fields and no method calls another, so each can be used alone and in any
 * order. Results from the time-based methods depend on the moment of the call, because they read
 * System.currentTimeMillis or Calendar.getInstance, which uses the default time zone.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryPresenter {
    // 校验昵称合法性：2-12 位字母、数字或下划线。
    public static boolean isValidNickname(String value) {
        if (value == null) {
            return false;
        }

        // The length bounds apply to the trimmed text, so " ab " passes as "ab"; matches() tests
        // the whole string, so one space inside fails.
        String text = value.trim();
        return text.length() >= 2
                && text.length() <= 12
                && text.matches("[A-Za-z0-9_]+");
    }

    // 把当前值在区间内的位置换算成进度百分比。
    private int getLevelProgress(long currentDay, long minDay, long maxDay) {
        // A zero or inverted range counts as full progress instead of dividing by zero.
        if (maxDay <= minDay) {
            return 100;
        }
        // Integer division truncates: 15 in the range 10..30 gives 5 * 100 / 20 = 25, and values
        // outside the range are clamped to 0 or 100 on the next line.
        long progress = ((currentDay - minDay) * 100L) / (maxDay - minDay);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    // VIP 剩余天数按 24 小时向上取整。
    private int getVipRemainDays(long expireMillis) {
        long left = expireMillis - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Adding one day minus one millisecond rounds up: 1 ms left gives 1, exactly 86,400,000 ms
        // gives 1, and 86,400,001 ms gives 2.
        return (int) ((left + 86_399_999L) / 86_400_000L);
    }

    // 计算周岁年龄，生日未来或非法时统一返回 0。
    public int calculateAge(long birthDay) {
        if (birthDay <= 0) {
            return 0;
        }

        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthDay);

        // The year difference drops by one if this year's birthday has not come yet, comparing
        // month first and then day: born on the 15th of a month and checked on the 10th of that
        // month 24 years later gives 24 - 1 = 23.
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (today.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && today.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth time in the future gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    // 把通话秒数统一格式化成 mm:ss 或 h:mm:ss。
    protected String formatCallDuration(int seconds) {
        // Negative input counts as zero; 3725 s splits into 1 h, 2 min, 5 s and prints "1:02:05",
        // while 125 s prints "02:05" with no hour field.
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    // 礼物数量解析失败时兜底为 0。
    public int parseGiftCount(String text) {
        // Null, blank, non-numeric and out-of-range text all give 0, and surrounding spaces are
        // ignored.
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignore) {
            return 0;
        }
    }

    // 聊天列表时间一天内显示相对时间，更早显示日期。
    public static String getChatTimeLabel(long timeMillis) {
        // The diff is in milliseconds and each unit is truncated, so 150,000 ms gives "2 min ago";
        // a future time makes diff negative and shows "just now".
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60_000L) return "just now";
        if (diff < 60L * 60_000L) return (diff / 60_000L) + " min ago";
        if (diff < 24L * 60L * 60_000L) return (diff / (60L * 60_000L)) + " h ago";
        // Anything a day or more old shows month, day and time without the year, in the default
        // time zone.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timeMillis));
    }

    // 动态发布时间做简洁展示。
    private static String getPostTimeText(long time) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        // The year is compared first because DAY_OF_YEAR offsets only mean something within one
        // calendar year.
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // An offset of 0 shows the time of day and 1 shows "yesterday"; any other value, including
        // a negative one for a later day this year, shows month and day.
        int dayOffset = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    // 会员剩余天数按 24 小时向上取整。
    public int calculateVipLeftDays(long expireTime) {
        // Same rounding as getVipRemainDays: any part of a day left counts as a whole day.
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        return (int) ((left + 86_399_999L) / 86_400_000L);
    }

    // 分页偏移量累加，负数按 0 处理。
    public static int calculateNextOffset(int currentOffset, int increment) {
        // Each argument is clamped on its own, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(increment, 0);
    }

    // 判断会员是否已经过期，未设过期时间时视为过期。
    public static boolean isVipExpired(long expireTime) {
        // Zero or negative means no expiry was set; an expiry exactly equal to now still counts as
        // valid, because the comparison is strict.
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    /**
     * Newlines become spaces before trimming; text over 27 chars keeps the first 27 plus "...", so
     * the result is at most 30 chars.
     */
    public String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        if (text.length() > 27) {
            return text.substring(0, 27) + "...";
        }
        return text;
    }

    /**
     * Adds an inviteCode parameter with "&" if the URL already has a query and "?" otherwise; an
     * empty base gives "" and a missing code returns the base unchanged.
     */
    public String buildShareLink(String baseUrl, String invitationCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (invitationCode == null || invitationCode.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "inviteCode=" + invitationCode;
    }

    /**
     * Joins at most five trimmed tags with " / "; null and blank tags are skipped and do not count
     * toward the limit, so {"a", " ", "b"} gives "a / b".
     */
    private String buildUserTagText(String[] tags) {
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
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Null, blank or unparseable level text falls back to 0.
     */
    private static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignore) {
            return 0;
        }
    }

    // 折扣百分比限制在 0-100 后按整数计算价格。
    public int calculateDiscountPrice(int coins, int discountPercent) {
        // The percent is clamped to 0..100 and multiplied before dividing, so truncation happens
        // once: 99 coins at 85 gives 8415 / 100 = 84.
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return coins * safePercent / 100;
    }

    /**
     * A null or empty id is never a system conversation; otherwise the "sys_" prefix or one fixed
     * id matches.
     */
    private boolean isSystemConversation(String accid) {
        if (accid == null || accid.isEmpty()) {
            return false;
        }
        return accid.startsWith("sys_") || "8888".equals(accid);
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Each argument is clamped to at least zero and then they are added.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Unlike the other parsers here, this one falls back to 1.
     */
    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignore) {
            return 1;
        }
    }

    /**
     * A month outside 1..12 gives ""; the day is not range-checked.
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {
                "Capricorn",
                "Aquarius",
                "Pisces",
                "Aries",
                "Taurus",
                "Gemini",
                "Cancer",
                "Leo",
                "Virgo",
                "Libra",
                "Scorpio",
                "Sagittarius"
        };
        // A day on or after its month's cutoff moves to the next sign: March 25 gives index 2, and
        // 25 >= 21 moves it to 3, "Aries"; December 25 gives 12 % 12 = 0, "Capricorn"; January 10
        // stays at 0.
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= cutoffs[index]) {
            index = month;
        }
        return names[index % 12];
    }
}
