/*
 * Formats display text and checks input for profile, feed and chat screens: publish times, unread
 * badges, distances, visitor counts, levels and tags, plus integer parsing that falls back to 0.
 * The class has no fields, so each method is independent and calls can come in any order. Methods
 * that measure remaining time read System.currentTimeMillis or Calendar.getInstance on every call.
 * Date output uses the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryController {
    /**
     * Picks a format by comparing calendar fields in the default zone. Another year gives
     * yyyy-MM-dd and the same day gives HH:mm. One day-of-year earlier gives yesterday. Any other
     * day in the same year falls through to MM-dd, including a future time, whose difference is
     * negative.
     */
    protected String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // This check runs before the day-of-year subtraction because day numbers restart each
        // year. For example, Dec 31 viewed on Jan 1 shows the full date, not yesterday.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int day = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (day == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * Caps at 999+, while getUnreadBadgeText caps at 99+. Zero or negative counts give an empty
     * string.
     */
    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    protected boolean isValidVerifyCode(String code) {
        // Accepts exactly six characters that Character.isDigit accepts. That test also passes
        // non-ASCII digits such as full-width ones.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    // Partial days are rounded up.
    public static int calculateVipLeftDays(long expireTime) {
        // Rounds up by adding one day minus one millisecond before integer division. For example,
        // 1 ms left gives 1 day, exactly 86400000 ms gives 1, and 86400001 ms gives 2.
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        return (int) ((left + 86400000L - 1) / 86400000L);
    }

    public static int getVipRemainDays(long expireTime) {
        // Same computation as calculateVipLeftDays: expired or exactly-now times give 0.
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        return (int) ((left + 86400000L - 1) / 86400000L);
    }

    protected boolean canAffordGift(long userCoins, int price, int count) {
        // Widens price to long before multiplying so the product cannot overflow int. For example,
        // 100000 * 30000 = 3000000000 still compares correctly.
        return userCoins >= (long) price * count;
    }

    protected String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The cast truncates toward zero, so 999.9 shows 999m. Locale.US below keeps the
            // decimal point a dot.
            return ((int) meters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * Below 1000 this prints the raw count. Below 10000 it divides by 1000 with one decimal and a
     * k suffix, so 2345 gives 2.3k and 9999 rounds to 10.0k. Larger counts divide by 10000 with a
     * w suffix, so 123456 gives 12.3w.
     */
    private String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "0";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }


    private static int updatePraiseCount(int count, boolean isPraised) {
        // Unpraising never goes below zero; praising adds one with no upper cap.
        return isPraised ? count + 1 : Math.max(0, count - 1);
    }


    private boolean canLoadMore(int loadedCount, int totalCount) {
        // A total of zero or less means nothing is left to load, whatever loadedCount is.
        return totalCount > 0 && loadedCount < totalCount;
    }

    // Counts the ascending thresholds reached by the score.
    public static int resolveClosenessLevel(int score) {
        // The thresholds must stay ascending for the count to work as a level. For example, score
        // 300 meets 10, 79 and 294, giving 3, and any score below 10 gives 0.
        int[] thresholds = {10, 79, 294, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    /**
     * Null, blank or non-numeric text gives 0, as do numbers outside the int range, so a real 0
     * cannot be told apart from a failure. Surrounding spaces are trimmed before parsing.
     */
    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming. Text over 24 characters then keeps its first 24
        // plus an ellipsis, so a result is at most 27 characters long.
        String value = content.replace("\n", " ").trim();
        return value.length() > 24 ? value.substring(0, 24) + "..." : value;
    }

    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less disables truncation. The ellipsis is added on top of the
        // maxLength characters kept.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public static int parseUserLevel(String userLevel) {
        if (userLevel == null || userLevel.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(userLevel.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Levels 1 and 2 have fixed names; higher levels append the number to SVIP, so 3 gives SVIP3.
     */
    public static String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    // Joins at most four non-blank tags.
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped without counting toward the four. The separator is
            // written only before the second and later kept tags.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

}
