/*
 * Stateless helpers that turn profile, chat, gift, call and membership numbers into display text,
 * scores and yes/no checks. The class holds no fields, so no method depends on another and calls
 * need no particular order. Methods that read System.currentTimeMillis() measure their thresholds
 * from the moment of the call, so the same input can give a different result later. Counts go from
 * plain digits to one-decimal "k" or "w" labels, and times go from relative phrases to a month-day
 * clock.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryPresenter {

    // 分配网格位
    private int calculateGridColumns(int photoCount) {
        // Counts of 0 or below also get one column. Exactly 2 or 4 photos get two columns, and any
        // other count above 1, such as 3 or 5, gets three.
        if (photoCount <= 1) {
            return 1;
        }
        if (photoCount == 2 || photoCount == 4) {
            return 2;
        }
        return 3;
    }

    // 计算资料完整度
    public int calculateProfileCompletion(String nickname, String bio, String tags, int photoCount) {
        // Nickname 30, bio 20 and tags 20, plus 5 per photo with at most six photos counted, gives
        // 100 at most. A nickname of only spaces still scores because it is not trimmed, while bio
        // and tags are. Example: a nickname, a bio and 3 photos give 30 + 20 + 15 = 65.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (tags != null && !tags.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected String formatMessageTime(long sendTime) {
        // A sendTime in the future makes diff negative, so it shows as "just now". Minutes and
        // hours are truncated: 119 s gives "1 min ago" and 90 minutes gives "1 h ago".
        long diff = System.currentTimeMillis() - sendTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // Past a day the absolute month, day and time are shown without a year, in the default
        // locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(sendTime));
    }

    protected String formatLikeCount(int likeCount) {
        // Zero and negative counts give an empty label rather than "0".
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            // One decimal in thousands, then in units of ten thousand: 1234 gives "1.2k" and 25000
            // gives "2.5w". Locale.US keeps the decimal point a dot.
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    public boolean checkRecordDuration(long durationMs) {
        // Both ends are inclusive: 2000 ms and 30000 ms pass, and 1999 ms fails.
        return durationMs >= 2 * 1000 && durationMs <= 30 * 1000;
    }

    public boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // Five or more greetings block sending whatever the time. Below that, at least 60 s must
        // have passed since lastGreetTime.
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    // 计算升级进度
    public int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        // A zero-width or inverted span reports full progress, which also keeps the division below
        // from dividing by zero.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // Multiplying before dividing keeps integer precision. Example: current 150, level start
        // 100, next 300 gives 50 * 100 / 200 = 25. Exp below the start or above the next level is
        // clamped to 0..100.
        long progress = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    // 格式化月均
    protected String calculateMonthlyAverage(int totalRecords, int activeDays) {
        // With no active days the result is "0", not "0.0", and no division happens.
        if (activeDays <= 0) {
            return "0";
        }
        // Scales the per-day rate to 30 days: 12 records over 20 days gives 12 * 30 / 20 = "18.0".
        return String.format(Locale.US, "%.1f", totalRecords * 30f / activeDays);
    }

    // 不足一分钟按一分钟计费
    private long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before integer division rounds up: 60 s is 1 minute and 61 s is 2. The long
        // cast comes before the multiply.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private String formatLastActiveTime(long lastActiveTime) {
        // A diff under 3 minutes is "Online", under an hour whole minutes, and under a day whole
        // hours, e.g. 150 minutes gives "Active 2 h ago". Anything older is "Offline".
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    public static long getGiftCoinCost(int count, int unitPrice) {
        // Negative counts become 0 and prices below 1 become 1, so the cost is never negative.
        // Widening to long before multiplying keeps the product from overflowing int.
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(unitPrice, 1);
        return (long) safeCount * safePrice;
    }

    public static String getGenderText(String sex) {
        // Calling equalsIgnoreCase on the literal lets a null sex fall through to "Unknown".
        // Lowercase "m" and "f" match too.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length is checked after trimming, 1 to 20 characters. The pattern allows only ASCII
        // letters, digits and underscore, so inner spaces fail.
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 20
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    // 格式化
    private String formatFansCount(int fansCount) {
        // Unlike the like label, zero and negative counts show "0" here.
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    private static boolean needShowMessageTime(long previousTime, long currentTime) {
        // A non-positive previous time means there is no earlier message, so the time is shown.
        // Otherwise the gap must exceed three minutes in either direction, so exactly 180000 ms
        // hides it.
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }

    public int updatePraiseCount(int currentCount, boolean isPraised) {
        // Un-praising never drops below 0.
        return isPraised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    // 格式化
    private static String buildBodyInfo(int height, int weight) {
        // The separator is added only when a height was already written: (170, 60) gives "170cm,
        // 60kg", (0, 60) gives "60kg", and two non-positive values give an empty string.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    // 剩余天数向上取整
    public static int getVipRemainDays(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing rounds up: 1 ms left gives 1 day, exactly 24 h
        // gives 1, and 24 h + 1 ms gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Same rounding up as the minute charge: 125 s at 3 per minute bills 3 minutes, which is
        // 9.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private static int calculateAge(long birthday) {
        // A non-positive birthday gives age 0.
        if (birthday <= 0) {
            return 0;
        }
        // Both calendars use the default time zone, so the year, month and day compared are local
        // ones.
        Calendar today = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // Subtract one year if the birth month and day have not yet come this year. The clamp below
        // turns future birthdays into 0.
        if (today.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
}
