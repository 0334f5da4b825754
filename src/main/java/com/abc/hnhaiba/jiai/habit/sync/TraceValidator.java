/*
 * Formatting and validation helpers for message, gift, profile and post screens. Counts are
 * shortened to k/w strings and timestamps become relative labels. Input such as nicknames, mobile
 * numbers and post text is checked against length and pattern rules. Experience and closeness
 * values are mapped to percentages or tiers. The class has no fields, so each method works only
 * from its arguments plus the system clock or default calendar, and the methods can be called in
 * any order.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TraceValidator {

    public boolean isBalanceEnough(long userBalance, int giftPrice, int giftCount) {
        // Widening to long before multiplying keeps price times count from wrapping as int; e.g.
        // 100000 * 50000 = 5,000,000,000 fits in a long but not in an int.
        long totalCost = (long) giftPrice * giftCount;
        return userBalance >= totalCost;
    }

    /**
     * Returns an empty string for zero or negative counts, the number itself from 1 to 999, and
     * "999+" for anything larger.
     */
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999+";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * Orders the two ids lexicographically so both participants get the same key: ("b","a") and
     * ("a","b") both give "a-b". Equal ids take the else branch and give "x-x". A null id yields
     * an empty string.
     */
    private String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        return uid1.compareTo(uid2) < 0 ? uid1 + "-" + uid2 : uid2 + "-" + uid1;
    }

    private static boolean checkMobileNumber(String mobile) {
        // Accepts exactly 11 digits that start with 1 and have a second digit from 3 to 9.
        // String.matches needs the whole string to match, so surrounding spaces fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private int calculateNextOffset(int offset, int pageSize) {
        // A negative offset or page size is clamped to 0 before adding; e.g. (-5, 20) gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * True only when sendTime is positive and no more than 300000 ms (five minutes) before now.
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        long window = 5 * 60 * 1000L; // 5 分钟内可撤回
        return now - sendTime <= window;
    }

    /**
     * Blank text is accepted only when at least one image is attached. Otherwise the trimmed text
     * may be at most 140 characters, whatever the image count.
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0; // 纯图动态
        }
        return text.length() <= 140; // 文本限制
    }

    /**
     * Percentage of the way from startExp to endExp, clamped to 0..100; e.g. current 150, start
     * 100, end 300 gives 50*100/200 = 25. An empty or inverted range counts as complete (100).
     */
    public static int getLevelProgress(long currentExp, long startExp, long endExp) {
        if (endExp <= startExp) return 100;
        long progress = (currentExp - startExp) * 100 / (endExp - startExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * The trimmed length must be 2 to 20, and only ASCII letters, digits and underscores are
     * allowed, so inner spaces and non-ASCII characters are rejected.
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Joins at most the first three non-blank tags, trimmed, with ", "; e.g. {" a ", null, "b",
     * "", "c", "d"} gives "a, b, c". The count only rises for kept tags, so skipped entries don't
     * use up the limit.
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * A null or empty url, or a non-positive width, returns the url unchanged. Otherwise the
     * resize segment is appended after '&' if the url already has a query, else after '?'.
     */
    public String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        // 基于约定参数拼接缩略图
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "imageView2/2/w/" + width;
    }


    /**
     * Matching is case-insensitive. Null or any other value gives "Unknown", because
     * equalsIgnoreCase called on the literal accepts a null argument.
     */
    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * Picks the label from calendar fields in the default time zone: a different year prints the
     * full date, the same day prints the time, exactly one day earlier prints "yesterday", and any
     * other gap prints month-day.
     */
    private String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        // Comparing day of year only works inside one year, which the year check above ensures;
        // Jan 1 against Dec 31 of the year before takes the full-date path instead of "yesterday".
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (diffDays == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    /**
     * From 1000 the count is shown in thousands ("k") and from 10000 in ten-thousands ("w"), with
     * one decimal under Locale.US so the separator is a dot; e.g. 1234 gives "1.2k", 25000 gives
     * "2.5w", and 9999 rounds to "10.0k".
     */
    public static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        } else if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", (float) praiseCount / 1000);
        } else {
            return String.format(Locale.US, "%.1fw", (float) praiseCount / 10000);
        }
    }

    /**
     * Uses the same tiers as getPraiseText, except that zero or negative counts give an empty
     * string instead of "0".
     */
    protected String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", (float) count / 1000);
        } else {
            return String.format(Locale.US, "%.1fw", (float) count / 10000);
        }
    }

    /**
     * Uses the same tiers as getPraiseText, including "0" for non-positive counts.
     */
    protected String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        } else if (fansCount < 1000) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", (float) fansCount / 1000);
        } else {
            return String.format(Locale.US, "%.1fw", (float) fansCount / 10000);
        }
    }

    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * The first message (lastMsgTime not positive) always shows a time. Later ones show it only
     * when more than five minutes apart, taking the gap as an absolute value so the order of the
     * two times doesn't matter.
     */
    public static boolean needShowMessageTime(long lastMsgTime, long msgTime) {
        if (lastMsgTime <= 0) return true;
        long interval = Math.abs(msgTime - lastMsgTime);
        long fiveMinutes = 5 * 60 * 1000L;
        return interval > fiveMinutes;
    }

    /**
     * The level is the number of leading thresholds reached, scanning upward and stopping at the
     * first miss; e.g. 300 reaches 10, 72 and 261 but not 520, giving 3. Values below 10 give 0,
     * and 1314 or more gives 5.
     */
    private static int resolveClosenessLevel(int closenessValue) {
        int[] thresholds = {10, 72, 261, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closenessValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Takes the year difference, minus one if this year's birth month and day haven't come yet;
     * e.g. a June birthday checked in May loses one year. Non-positive timestamps and negative
     * results both give 0.
     */
    public int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar todayCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = todayCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (todayCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (todayCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && todayCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
}
