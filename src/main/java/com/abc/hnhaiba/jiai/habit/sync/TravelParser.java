/*
 * Display, parsing and validation helpers. Activity and post times become status or relative
 * labels, and profile fields are scored for completeness. User-supplied strings such as levels,
 * gift counts and hashtags are parsed with fallbacks, and ids, codes and nicknames are checked
 * against fixed patterns. The class keeps no state: each method works from its arguments plus the
 * system clock or default calendar, so calls are independent of order.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelParser {

    /**
     * Minutes since last activity are truncated: 0 to 9 gives "Online", 10 to 59 shows minutes,
     * and up to a day shows whole hours (e.g. 150 minutes is "Active 2 h ago"). A day or more
     * gives "Offline". A future lastActiveTime gives negative minutes and counts as online.
     */
    public String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long minutes = (now - lastActiveTime) / 60000L;
        if (minutes <= 9L) {
            return "Online";
        } else if (minutes < 60L) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 60L * 24L) {
            return "Active " + (minutes / 60L) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Requires exactly four characters, each a digit per Character.isDigit.
     */
    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Scores nickname 30, non-blank signature 20, non-blank avatar 20, and 5 per photo up to six
     * photos (30), so the maximum is 100; e.g. a nickname plus 2 photos gives 40. Only the
     * nickname check accepts whitespace-only text. A negative photoCount lowers the score.
     */
    protected int calculateProfileCompletion(String nickname, String avatarUrl, String signature, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        int photoScore = Math.min(photoCount, 6) * 5; // 每张照片 5 分，最多 30 分
        score += photoScore;
        return Math.min(score, 100);
    }

    public static boolean hasMoreData(int loadedCount, int totalCount) {
        // True while the loaded count is below a positive total; a total of 0 or less always gives
        // false.
        return totalCount > 0 && loadedCount < totalCount;
    }

    /**
     * One or fewer images get one column, exactly two or four get two columns, and every other
     * count gets three.
     */
    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Uses the same scoring as calculateProfileCompletion.
     */
    public static int getInfoCompleteness(String nickname, String avatarUrl, String signature, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * A non-positive expiry counts as expired. An expiry equal to the current millisecond still
     * counts as active.
     */
    public boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Looser than the TraceValidator version: the trimmed name must be 1 to 16 ASCII letters,
     * digits or underscores.
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Blank or non-numeric text, including values beyond int range, falls back to 0. Surrounding
     * spaces are trimmed first, so " 12 " gives 12.
     */
    private static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Same labelling as getPostTimeText in TraceValidator.
     */
    private String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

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
     * Appends a "thumb" parameter, using '&' when a query already exists; e.g. ("a.jpg?x=1", 200)
     * gives "a.jpg?x=1&thumb=200".
     */
    private String buildThumbnailUrl(String originalUrl, int targetWidth) {
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        String sep = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + sep + "thumb=" + targetWidth;
    }

    public String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * Same tiers as TravelManager.getChatTimeLabel, but the fallback date uses a dash between
     * month and day.
     */
    private static String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * Joins the sorted pair with ':' so either argument order gives the same id.
     */
    protected String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        return uid1.compareTo(uid2) < 0 ? uid1 + ":" + uid2 : uid2 + ":" + uid1;
    }

    /**
     * Bills whole minutes, rounding any partial minute up: 61 seconds is (61+59)/60 = 2 minutes.
     * The product is widened to long.
     */
    private static long calculateCallCost(int seconds, int ratePerMinute) {
        if (seconds <= 0 || ratePerMinute <= 0) return 0;
        int minutes = (seconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    private int calculateAge(long birthday) {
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

    /**
     * Counts the leading thresholds reached; e.g. 100 passes 10 and 86 but not 258, giving 2.
     */
    protected int getIntimacyLevel(int score) {
        int[] thresholds = {10, 86, 258, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Defaults to 1 for blank or unparseable input. Zero and negative numbers are returned as
     * parsed.
     */
    private static int parseGiftCount(String countStr) {
        if (countStr == null || countStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Collects the word after each '#' (ASCII letters, digits, underscore) in order of appearance,
     * keeping duplicates; e.g. "#a b #c_1 #" gives ["a", "c_1"]. The pattern is compiled anew on
     * each call.
     */
    public String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
