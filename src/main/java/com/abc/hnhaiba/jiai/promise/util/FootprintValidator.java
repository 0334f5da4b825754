/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, and check
 * nicknames, codes and post text against length and character rules. There are no fields, and no
 * method calls another, so each can be used alone and in any order. Results depend only on the
 * arguments, except where a method reads the system clock or the default calendar, time zone and
 * locale.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintValidator {

    /**
     * Trimming comes before the checks, so "  ab " passes as two characters. Inner spaces or
     * non-ASCII letters fail the pattern.
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        nickname = nickname.trim();
        return nickname.length() >= 1 && nickname.length() <= 12 && nickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * Below 1000 the meters are truncated, not rounded, so 999.9 gives "999m". Above that, one
     * decimal in km is used, so 2345 gives "2.3km". Locale.US keeps the decimal point a dot.
     * Negative input gives an empty string.
     */
    private String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Negatives clamp to "0". From 1000 the value shows in thousands, so 12,345 gives "12.3k".
     * From one million it shows in millions, so 2,500,000 gives "2.5m".
     */
    private static String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    /**
     * Uses the same thresholds and rounding as formatWealthValue, so 1,500 gives "1.5k".
     */
    private static String formatCharmValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    /**
     * True only while the expiry lies ahead and is at most seven days (604,800,000 ms) away. An
     * expiry already past returns false.
     */
    private boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 7L * 24 * 60 * 60 * 1000;
    }

    /**
     * A timestamp from another calendar year shows as a full date. Within the same year, the
     * day-of-year difference picks the label: 0 gives "HH:mm", 1 gives "yesterday", and anything
     * else gives "MM-dd".
     */
    public String formatMomentPublishTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Null and wrong lengths are rejected first, so the loop only sees six characters. Each one
     * must satisfy Character.isDigit.
     */
    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) if (!Character.isDigit(code.charAt(i))) return false;
        return true;
    }

    /**
     * Counts the ascending thresholds the score reaches and stops at the first miss. For example,
     * 250 passes 10, 84 and 203 but not 520, so it returns level 3.
     */
    public int getIntimacyLevel(int score) {
        int[] thresholds = {10, 84, 203, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) level++;
        return level;
    }

    /**
     * Lexicographic ordering makes the key independent of argument order: ("b7","a3") and
     * ("a3","b7") both give "a3-b7".
     */
    public String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        if (uid1.compareTo(uid2) < 0) return uid1 + "-" + uid2;
        return uid2 + "-" + uid1;
    }

    /**
     * Null or blank text passes only when at least one image is attached. Otherwise only the
     * trimmed length, at most 140, is checked.
     */
    public static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 140;
    }

    /**
     * Uses the same rule as checkPostContent, but with a 300-character limit.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 300;
    }

    /**
     * Negatives clamp to zero before the sum, so (-5, 20) returns 20.
     */
    public int calculateNextOffset(int currentOffset, int limit) {
        int safeOffset = Math.max(currentOffset, 0);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }

    protected String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // If a query string already exists, "&" continues it, so "a.jpg?x=1" at width 200 becomes
        // "a.jpg?x=1&thumb=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + width;
    }

    protected int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        // An empty or inverted range reports full progress. Otherwise long arithmetic truncates
        // and clamps the result to 0–100: 150 within 100–300 gives 25.
        if (maxExp <= minExp) return 100;
        return (int) Math.max(0, Math.min(100, (currentExp - minExp) * 100 / (maxExp - minExp)));
    }

    /**
     * From 1,000 the count shows in thousands ("2.3k" for 2,340). From 10,000 it is divided by
     * 10,000 with a "w" suffix ("2.5w" for 25,000).
     */
    private static String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * The weights are 30 for a non-empty avatar, 20 each for non-blank intro and tags, and 5 per
     * photo up to six. The total is capped at 100.
     */
    private static int getInfoCompleteness(String avatar, String intro, String tags, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        if (tags != null && !tags.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * The "..." is added after cutting, so the result is maxLen + 3 characters long. A maxLen of
     * zero or less disables truncation.
     */
    public static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * A non-positive lastTime always gets a divider. Otherwise the gap must exceed five minutes,
     * in either direction.
     */
    private static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        long threshold = 5 * 60 * 1000;
        return Math.abs(currentTime - lastTime) > threshold;
    }

    public static int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * Elapsed whole minutes choose the label, so 150 minutes gives "Active 2 h ago". A future
     * timestamp gives a negative diff and shows "Online".
     */
    public String getOnlineStatusText(long lastOnlineTime) {
        long diff = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (diff < 10) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 1440) return "Active " + diff / 60 + " h ago";
        return "Offline";
    }
}
