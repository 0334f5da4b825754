/*
 * Stateless rules and formatters for posts, greetings, video charges, nicknames, membership and
 * gifts, with nothing shared between methods. They check input lengths and limits, parse counts
 * with a fallback of 1, and render times, like counts, badges, wealth values and zodiac signs. The
 * methods that involve time read System.currentTimeMillis or a fresh Calendar in the default time
 * zone on each call, so their results change as time passes.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DiaryValidator {

    /**
     * Uses the same rules as a moment's publish time: a different year shows the full date, the
     * same day shows "HH:mm", the day before shows "yesterday", and anything else shows "MM-dd".
     */
    protected String getPostTimeText(long publishTime) {
        Calendar today = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);

        if (today.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }

        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCalendar.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
    }

    private boolean canSendGreeting(long lastSendTime, int todaySendCount) {
        // Greetings stop at 10 for the day; below that, a 60 s cooldown since lastSendTime
        // applies.
        if (todaySendCount >= 10) {
            return false;
        }
        long cooldown = 60 * 1000L;
        return System.currentTimeMillis() - lastSendTime >= cooldown;
    }

    public long getMinuteCharge(int videoTotalTime, int goldPerMinute) {
        if (videoTotalTime <= 0 || goldPerMinute <= 0) {
            return 0;
        }
        // Rounds seconds up to whole minutes: 90 s at 4 per minute bills 2 minutes, which is 8.
        long minutes = (videoTotalTime + 59) / 60;
        return minutes * goldPerMinute;
    }

    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Unlike an empty result, a non-positive count shows "0" here. Larger counts use the "k"
     * suffix from 1000 and the "w" suffix from 10000.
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

    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String text = nickname.trim();
        // A single character is enough here. The trimmed name must be 1 to 16 ASCII letters,
        // digits or underscores.
        return text.length() >= 1
                && text.length() <= 16
                && text.matches("[A-Za-z0-9_]+");
    }

    private int getVipRemainDays(long memberExpireTime) {
        long diff = memberExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long oneDay = 24 * 60 * 60 * 1000L;
        // Rounds up to whole days, so any part of a day still left counts as a full day.
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    private boolean needShowVipDialog(long memberExpireTime) {
        long remainTime = memberExpireTime - System.currentTimeMillis();
        // True only during the final 24 hours before expiry, and false once the time has passed.
        return remainTime > 0 && remainTime <= 24 * 60 * 60 * 1000L;
    }

    public static String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * Counts the thresholds reached, which gives 0 to 5. For example, 100 reaches 10 and 89, so
     * the result is 2.
     */
    public int resolveClosenessLevel(int likeCount) {
        int[] thresholds = {10, 89, 254, 520, 1314};
        int level = 0;
        for (int value : thresholds) {
            if (likeCount >= value) {
                level++;
            }
        }
        return level;
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"
        };
        // First day of the next sign in each month
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Month 1, day 19: 19 is below the cutoff of 20, so the result stays signs[0],
        // "Capricorn". Day 20 moves it to signs[1], "Aquarius".
        return signs[day < days[index] ? index : (month % 12)];
    }

    private static int calculateAge(long birthdayTime) {
        if (birthdayTime <= 0) {
            return 0;
        }
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthdayTime);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // One year is taken off while this year's birth month and day have not yet been reached. A
        // birth time in the future ends up clamped to 0.
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Blank or unparsable text falls back to 1 rather than 0, while "0" still parses as 0.
     */
    private static int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Blank or unparsable text gives 1, so "abc" counts as one gift. Explicit text such as "0" or
     * "-3" is returned as it was parsed.
     */
    public int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The window is 300000 ms after sendTime; a non-positive sendTime is never recallable.
        return System.currentTimeMillis() - sendTime <= 300000L;
    }

    private static boolean isMemberExpired(long expireTime) {
        // A non-positive expire time counts as expired. An expire time equal to the current
        // millisecond does not count as expired yet.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long oneDay = 24 * 60 * 60 * 1000L;
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Text-free posts need an image. Otherwise, the trimmed text may be up to 140 characters.
        return text.length() <= 140;
    }

    public boolean canAffordGift(long userGold, int giftPrice, int giftCount) {
        // The price is cast to long before multiplying, so the total cost does not overflow int. A
        // count of 0 costs 0 and is always affordable with non-negative gold.
        return userGold >= (long) giftPrice * giftCount;
    }
}
