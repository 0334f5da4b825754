/*
 * Chat, profile, like, gift and call helpers that format values for display or validate them. Each
 * method reads only its arguments, plus the system clock for relative times, recall and VIP
 * checks. No state is held, so the methods can be called independently. Several rules use the same
 * names as helpers in TravelManager but with other limits, for example the nickname minimum
 * length, the greeting quota and the VIP warning window.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelParser {
    /**
     * 格式化会话列表中的时间文案。
     */
    private static String getChatTimeLabel(long timestamp) {
        // A future timestamp gives a negative delta and shows "just now". Elapsed time floors to
        // whole units: 150,000 ms gives "2 min ago" and 7,200,000 ms gives "2 h ago". After a day
        // the label is an absolute "MM/dd HH:mm" in the default time zone.
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60_000) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000) {
            return (delta / (60 * 1000)) + " min ago";
        }
        if (delta < 24L * 60 * 60 * 1000) {
            return (delta / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean isVipExpired(long vipExpireTime) {
        // A non-positive expiry counts as expired, and so does any time strictly before now. An
        // expiry equal to the current millisecond is still valid.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Official ids here start with "sys_" or equal "8888", which differs from TravelManager's
     * rule.
     */
    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    /**
     * The recall window is 2 minutes inclusive. An unset time cannot be recalled, while a future
     * send time gives a negative difference and passes.
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2L * 60 * 1000;
    }

    /**
     * Skips null or blank entries, trims the rest and joins them with ", ". It stops after five
     * kept tags, so [" a", "", "b"] gives "a, b".
     */
    protected String joinProfileTags(String[] tags) {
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
                builder.append(", ");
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
     * A missing previous time always shows a divider. Otherwise the gap must exceed 5 minutes in
     * either direction, so exactly 300,000 ms apart shows none.
     */
    public static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    /** 根据价格和数量计算礼物消耗总额。 */
    protected long calculateGiftTotal(int price, int quantity) {
        // A negative price counts as 0 and a quantity below 1 counts as 1. The product is taken in
        // long so large totals don't wrap: price 50 with quantity 0 costs 50.
        return (long) Math.max(price, 0) * Math.max(quantity, 1);
    }

    /**
     * Whole years of age in the default time zone, lowered by one before this year's birthday. A
     * future birth time clamps to 0.
     */
    protected int getAgeFromBirthday(long userBirthday) {
        if (userBirthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(userBirthday);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Uses the same rule as TravelManager's nickname check, except that at least 2 characters are
     * needed after trimming.
     */
    public boolean isValidNickname(String userName) {
        if (userName == null) {
            return false;
        }
        String value = userName.trim();
        return value.length() >= 2
                && value.length() <= 20
                && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Requires exactly 11 digits starting with 1 and then 3–9.
     */
    private boolean isValidPhone(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean isCurrentlyLiked) {
        // True decrements the count, never below zero; false increments it.
        if (isCurrentlyLiked) {
            return Math.max(0, currentCount - 1);
        }
        return currentCount + 1;
    }

    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * Warns only when expiry is more than 0 and at most 3 days ahead. 259,200,000 still fits in an
     * int, so no long is needed.
     */
    protected boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000;
    }

    /**
     * A non-positive unit returns "0" before dividing. Float division then rounds to one decimal,
     * so 10 over 3 gives "3.3".
     */
    private String calculateMonthlyAverage(int total, int unit) {
        if (unit <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) unit);
    }

    /**
     * 将通话时长格式化为可直接显示的文本。
     */
    protected String formatCallDuration(int seconds) {
        // Negatives count as 0, and hours show only when nonzero: 59 gives "00:59" and 3600 gives
        // "1:00:00".
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Zero or negative shows "0". From 1,000 the count uses one decimal with "k", and from 10,000
     * it is in units of ten thousand with "w", so 12,345 gives "1.2w".
     */
    private static String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /** 判断当前是否允许再次发起打招呼操作。 */
    public static boolean canSendGreeting(long lastGreetTime, int greetCountToday) {
        // Allows at most 5 greetings a day, at least 60 s apart. A lastGreetTime of 0 passes the
        // spacing check.
        if (greetCountToday >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60000;
    }

    /**
     * 判断当前会话是否属于系统会话。
     */
    public static boolean isSystemConversation(String uid) {
        // System conversations start with "official_" or equal "8888".
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        return uid.startsWith("official_") || "8888".equals(uid);
    }

    /**
     * Null, blank, non-numeric or out-of-int-range text all give 0. Surrounding spaces are trimmed
     * before parsing.
     */
    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private boolean isVoiceDurationValid(long duration) {
        // Duration is in milliseconds; only 2,000 through 30,000 inclusive is accepted.
        return duration >= 2000
                && duration <= 30000;
    }
}
