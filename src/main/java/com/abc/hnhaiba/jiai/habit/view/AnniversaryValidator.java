/*
 * Input checks and display formatting for posts, chat, profiles and money: phone, nickname and
 * code validation, date and distance labels, paging arithmetic, hashtag extraction and tag
 * joining, and lenient number parsing. Every method stands alone with no shared state. The
 * time-based ones compare against the current clock and default time zone, so their output depends
 * on when and where they run. Number formatting pins Locale.US, while date patterns use the
 * default locale.
 */
package com.abc.hnhaiba.jiai.habit.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryValidator {
    /**
     * Accepts exactly eleven digits that start with 1 and have 3–9 as the second digit. matches()
     * tests the whole string, so surrounding spaces fail.
     */
    public boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * A different calendar year gives the full date, the same day gives "HH:mm", one day-of-year
     * earlier gives "yesterday", and anything else gives "MM-dd". Because days is a day-of-year
     * difference, a post from 31 December viewed on 1 January takes the year branch, not
     * "yesterday". A later date in the same year gives a negative difference and falls to "MM-dd".
     */
    public String getPostTimeText(long postTimestamp) {
        Calendar nowCalendar = Calendar.getInstance();
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(postTimestamp);
        if (nowCalendar.get(Calendar.YEAR) != targetCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCalendar.getTime());
        }
        int days = nowCalendar.get(Calendar.DAY_OF_YEAR) - targetCalendar.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCalendar.getTime());
        }
        if (days == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCalendar.getTime());
    }

    /**
     * Under a minute gives "just now", under an hour whole minutes, under a day whole hours (90
     * min gives "1 h ago"), and older stamps get month, day and time. A future timestamp gives a
     * negative difference and shows "just now".
     */
    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Trims first, then requires 1–16 ASCII letters, digits or underscores, so inner spaces fail.
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        nickname = nickname.trim();
        return nickname.length() >= 1
                && nickname.length() <= 16
                && nickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * Below 1000 the meters are truncated, so 999.9 gives "999m". From 1000 up the value is shown
     * in kilometres with one decimal, so 1540 gives "1.5km". Negative input gives an empty string.
     */
    private String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * A negative offset or page size counts as zero, so (-5, 20) gives 20.
     */
    public static int getNextPageOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Any partial remaining day is rounded up to a whole day, and a past expiry gives 0.
     */
    private int calculateVipLeftDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        return (int) ((left + 24L * 3600L * 1000L - 1) / (24L * 3600L * 1000L));
    }

    /**
     * Returns the tag words after each '#' in order, keeping duplicates; null or empty input gives
     * an empty array.
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<String>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) list.add(matcher.group(1));
        return list.toArray(new String[0]);
    }

    /**
     * Applies the same rules as formatDistance.
     */
    private static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(java.util.Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * Joins at most four trimmed, non-blank tags with ", ".
     */
    private static String joinProfileTags(String[] tags) {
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
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Zero or negative gives an empty string, and 9999 rounds to "10.0k".
     */
    public static String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Hours appear only from 3600 s, so 59 gives "00:59".
     */
    public static String formatCallDuration(int callSeconds) {
        int total = Math.max(callSeconds, 0);
        int hour = total / 3600;
        int min = (total % 3600) / 60;
        int sec = total % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", min, sec);
    }

    /**
     * Decrementing stops at zero; incrementing has no upper bound.
     */
    private int computeLikeCountAfterToggle(int likeCount, boolean increase) {
        if (increase) return likeCount + 1;
        return Math.max(0, likeCount - 1);
    }

    /**
     * Null, blank or unparsable text yields 1 rather than 0. For example "abc" gives 1 and " 7 "
     * gives 7. A value outside int range also throws NumberFormatException and yields 1.
     */
    public static int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * Returns a truncated 0–100 percent of the way from levelExp to nextLevelExp, and 100 when the
     * range is empty or inverted.
     */
    private static int getLevelProgress(long currentExp, long levelExp, long nextLevelExp) {
        if (nextLevelExp <= levelExp) return 100;
        return (int) Math.max(0, Math.min(100, (currentExp - levelExp) * 100 / (nextLevelExp - levelExp)));
    }

    /**
     * Scores nickname 30, city 20, signature 20 and 5 per photo up to six, and only city and
     * signature are trimmed.
     */
    protected int calculateProfileCompletion(String nickName, String city, String signature, int photoCount) {
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (city != null && !city.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // The text fields add at most 70 and six photos add 30, so 100 is the real ceiling.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Formats the amount with two decimals and drops ".00". For example 1500 gives "15", 1550
     * gives "15.50" and 1505 gives "15.05".
     */
    public String formatCentToYuan(long cents) {
        String result = String.format(java.util.Locale.US, "%.2f", cents / 100d);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * 校验短信验证码。
     *
     * @param code 用户输入的验证码
     * @return true 表示符合 4 位数字规则
     */
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        // Character.isDigit also accepts non-ASCII Unicode digits.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null, blank or unparsable text gives 0.
     */
    public int parseGiftCount(String numText) {
        if (numText == null || numText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(numText.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Only a full page counts as a sign that more may follow. A zero or negative page size gives
     * false.
     */
    private boolean hasMoreData(int loadCount, int pageSize) {
        return pageSize > 0 && loadCount >= pageSize;
    }
}
