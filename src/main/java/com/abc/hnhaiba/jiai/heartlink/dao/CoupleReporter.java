/*
 * Stateless helpers for message lists, VIP prompts, greetings, prices, ages and profile scoring.
 * There are no fields and no calls between methods, so each method stands alone. Clock-based
 * methods read System.currentTimeMillis or Calendar.getInstance on every call, so results depend
 * on when they run and on the default time zone. Numeric text uses Locale.US.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleReporter {
    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Sorts by elapsed time with truncating division: under a minute gives "just now", then
        // minutes, then hours; a future timestamp also reads "just now".
        if (diff < 60000) return "just now";
        if (diff < 3600000) return diff / 60000 + " min ago";
        if (diff < 86400000) return diff / 3600000 + " h ago";
        // Beyond a day, shows the month-day and time in the default zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and no more than one day away; 1000 * 60 * 60
        // * 24 is 86,400,000 and fits in int.
        return diff > 0 && diff <= 1000 * 60 * 60 * 24;
    }

    protected int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long oneDayMs = 24 * 60 * 60 * 1000l;
        // Rounds up, so any part of a day counts as a whole day.
        return (int) ((diff + oneDayMs - 1) / oneDayMs);
    }

    public String getAveragePerMonth(int totalConsume, int monthSpan) {
        if (monthSpan <= 0) return "0";
        float avg = (float) totalConsume / monthSpan;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected long calculateGiftTotal(int singlePrice, int count) {
        // A count below 1 is treated as 1 and a negative price as 0; the multiply is done in long.
        return (long) Math.max(singlePrice, 0) * Math.max(count, 1);
    }

    private int computeLikeCountAfterToggle(int likeCount, boolean nextLiked) {
        if (nextLiked) return likeCount + 1;
        return Math.max(0, likeCount - 1);
    }

    public static boolean canSendGreeting(long lastSendTime, int todaySendCount) {
        // Two limits apply: at most 20 sends counted today, and at least 60 seconds since the last
        // one, inclusive. A lastSendTime of 0 passes the gap check.
        if (todaySendCount >= 20) return false;
        long intervalMs = 60_000L;
        long now = System.currentTimeMillis();
        return now - lastSendTime >= intervalMs;
    }

    private boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // A non-positive lastTime means there is no earlier message, so the first one always gets
        // a divider.
        if (lastTime <= 0) return true;
        long dividerGapMs = 1000 * 60 * 10;
        // The absolute value lets the ten-minute gap work whichever order the two times arrive in;
        // a gap of exactly ten minutes adds no divider.
        return Math.abs(currentTime - lastTime) > dividerGapMs;
    }

    public boolean canLoadMore(int currentLoadSize, int totalSize) {
        if (totalSize <= 0) return false;
        return currentLoadSize < totalSize;
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's cut-off keeps index month - 1, otherwise the index is month %
        // 12: 3/20 gives Pisces and 3/21 gives Aries.
        return signs[day < cutDay[month - 1] ? month - 1 : month % 12];
    }

    private String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen > 0 && nickname.length() > maxLen) {
            // A non-positive maxLen keeps the full nickname; a longer nickname keeps maxLen
            // characters plus "...".
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    private static String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // 1500 gives "1.5k" and 25000 gives "2.5w"; zero or negative counts show "0".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected int calculateGridColumns(int photoCount) {
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }

    private int parseSafeInt(String intStr) {
        if (intStr == null || intStr.trim().isEmpty()) {
            return 0;
        }
        try {
            // Blank, non-numeric or out-of-int-range text all give 0; surrounding spaces are
            // trimmed first.
            return Integer.parseInt(intStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String formatPriceText(long priceCent) {
        String formatFull = String.format(Locale.US, "%.2f", priceCent / 100.0);
        // Drops ".00" so whole amounts show no decimals: 2000 cents gives "20", 2050 gives "20.50"
        // and 1999 gives "19.99".
        if (formatFull.endsWith(".00")) {
            return formatFull.substring(0, formatFull.length() - 3);
        }
        return formatFull;
    }

    protected int getAgeFromBirthday(long birthdayMs) {
        if (birthdayMs <= 0L) return 0;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMs);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Subtracts a year when this year's month/day for the birthday is still ahead; a birthday
        // in the future clamps to 0.
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    protected int getLevelProgress(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) return 100;
        long span = levelMaxExp - levelMinExp;
        long gained = currentExp - levelMinExp;
        // A span of 200 with 50 gained gives 25; gained below 0 clamps to 0 and gained above the
        // span clamps to 100.
        long percent = gained * 100 / span;
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        String safeCont = content == null ? "" : content.trim();
        // Empty or whitespace-only text is accepted only with at least one image; non-empty text
        // must be at most 300 characters after trimming, and the image count is then not checked.
        if (safeCont.isEmpty()) {
            return imageCount > 0;
        }
        int limitLen = 300;
        return safeCont.length() <= limitLen;
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        Pattern tagPattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher tagMatcher = tagPattern.matcher(content);
        // Only letters, digits and underscore after the hash are captured, so any other character
        // ends the tag: "#hi-there" gives "hi".
        while (tagMatcher.find()) {
            tagList.add(tagMatcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    private int calculateProfileCompletion(String avatar, String nickname, String signature, int photoCount) {
        int score = 0;
        // The avatar adds 30, each other filled field 20 and each photo 5, counting up to 6
        // photos, so the maximum reached here is 100.
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }
}
