/*
 * Stateless checks and formatters for profile, post and chat data: time labels from timestamps,
 * counts shortened with k, w or m suffixes, verification-code and content validation, hashtag
 * extraction and level progress. No fields exist and methods don't call each other. Time-based
 * results depend on System.currentTimeMillis() or Calendar at call time and on the default locale
 * and time zone.
 */
package com.abc.hnhaiba.jiai.diary.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleValidator {
    /**
     * The year is checked first; within one year a DAY_OF_YEAR difference of 0 gives HH:mm, 1
     * gives "yesterday", and anything else, including negative differences for future times, gives
     * MM-dd.
     */
    private static String getPostTimeText(long publishAtMs) {
        Calendar now = Calendar.getInstance();
        Calendar publishedAt = Calendar.getInstance();
        publishedAt.setTimeInMillis(publishAtMs);
        if (now.get(Calendar.YEAR) != publishedAt.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishedAt.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishedAt.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishedAt.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishedAt.getTime());
    }

    /**
     * Limit 3 turns "hello" into "hel..."; a non-positive limit keeps the text whole.
     */
    protected String limitNicknameLength(String nickname, int limit) {
        if (nickname == null) return "";
        if (limit <= 0 || nickname.length() <= limit) return nickname;
        return nickname.substring(0, limit) + "...";
    }

    /**
     * 10 albums over 4 months gives "2.5"; non-positive months give "0".
     */
    private static String getAveragePerMonth(int albumCount, int registerMonth) {
        if (registerMonth <= 0) return "0";
        return String.format(Locale.US, "%.1f", albumCount / (float) registerMonth);
    }

    protected String calculateMonthlyAverage(int totalCount, int monthCount) {
        if (monthCount <= 0) return "0";
        return String.format(Locale.US, "%.1f", totalCount / (float) monthCount);
    }

    /**
     * Non-positive times give ""; others get a yyyy.MM.dd date in the default time zone.
     */
    private static String formatVipExpireDate(long vipExpireMs) {
        if (vipExpireMs <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireMs));
    }

    /**
     * Count is clamped to 0 and price to at least 1, then multiplied as long.
     */
    public long calculateGiftTotal(int count, int price) {
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    /**
     * Exactly six characters, each passing Character.isDigit, which also accepts non-ASCII Unicode
     * digits.
     */
    public static boolean isValidVerifyCode(String inputCode) {
        if (inputCode == null || inputCode.length() != 6) return false;
        for (int i = 0; i < inputCode.length(); i++) {
            if (!Character.isDigit(inputCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Under 60000 ms is "just now", under 3600000 whole minutes, under 86400000 whole hours, else
     * yyyy-MM-dd; 5400000 ms gives "1 h ago" because the division truncates.
     */
    public static String getChatTimeLabel(long createAtMs) {
        long delta = System.currentTimeMillis() - createAtMs;
        if (delta < 60 * 1000) return "just now";
        if (delta < 3600 * 1000) return delta / (60 * 1000) + " min ago";
        if (delta < 24 * 3600 * 1000) return delta / (3600 * 1000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(createAtMs));
    }

    /**
     * Non-positive gives "0"; 12000 gives "1.2w".
     */
    private static String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 999 stays "999", 1000 gives "1.0k", 1000000 gives "1.0m"; negatives show "0".
     */
    public static String formatCharmValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * Accepts 1000 to 15000 ms inclusive.
     */
    private static boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 15 * 1000;
    }

    /**
     * Same buckets as the chat label, but a day or older shows MM/dd HH:mm without the year.
     */
    private String formatConversationTime(long createAtMs) {
        long deltaTime = System.currentTimeMillis() - createAtMs;
        if (deltaTime < 60 * 1000) return "just now";
        if (deltaTime < 3600 * 1000) return deltaTime / (60 * 1000) + " min ago";
        if (deltaTime < 24 * 3600 * 1000) return deltaTime / (3600 * 1000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(createAtMs));
    }

    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    // Profile completeness in percent, capped at 100.
    private static int getInfoCompleteness(String userName, String userAvatar, String userIntro, int picCount) {
        int percent = 0;
        // The name counts 30 when non-empty even if it is only spaces, while avatar and intro must
        // be non-blank after trimming.
        if (userName != null && !userName.isEmpty()) percent += 30;
        if (userAvatar != null && !userAvatar.trim().isEmpty()) percent += 20;
        if (userIntro != null && !userIntro.trim().isEmpty()) percent += 20;
        // Pictures add 5 each up to six, so a full profile sums 30 + 20 + 20 + 30 = 100.
        percent += Math.min(picCount, 6) * 5;
        return Math.min(percent, 100);
    }

    /**
     * Each "#" followed by ASCII letters, digits or underscores yields the text after it: "hi #a_1
     * #b!" gives ["a_1", "b"]; duplicates are kept in order of appearance.
     */
    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * Newlines become spaces before trimming, then text over 22 characters is cut to 22 plus
     * "...".
     */
    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        String sentShorts = content.replace("\n", " ").trim();
        int sentShortMax = 22;
        return sentShorts.length() > sentShortMax ? sentShorts.substring(0, sentShortMax) + "..." : sentShorts;
    }

    /**
     * Non-positive times count as expired; a time equal to now is not yet expired.
     */
    public boolean isVipExpired(long userDepositTime) {
        if (userDepositTime <= 0) return true;
        long now = System.currentTimeMillis();
        return userDepositTime < now;
    }

    // A moment needs either text of at most 300 chars or at least one image.
    private boolean isMomentContentValid(String content, int totalImage) {
        if (content == null) content = "";
        String trimmed = content.trim();
        // Whitespace-only text counts as empty, so the moment then needs at least one image; with
        // text present, only its trimmed length matters.
        if (trimmed.isEmpty()) {
            return totalImage > 0;
        }
        return trimmed.length() <= 300;
    }

    /**
     * Non-positive gives "0"; 2500 gives "2.5k".
     */
    protected String formatCommentCount(int cmtCount) {
        if (cmtCount <= 0) return "0";
        if (cmtCount < 1000) return String.valueOf(cmtCount);
        if (cmtCount < 10000) return String.format(Locale.US, "%.1fk", cmtCount / 1000f);
        return String.format(Locale.US, "%.1fw", cmtCount / 10000f);
    }

    /**
     * Integer percent of the span between thresholds: 150 between 100 and 300 gives 50 * 100 / 200
     * = 25; below the current threshold clamps to 0, above the next to 100, and an empty or
     * inverted span reports 100.
     */
    public static int getLevelProgress(long userDiamond, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        long percent = (userDiamond - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }
}
