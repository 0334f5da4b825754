/*
 * Helpers for chat and profile screens: relative-time and last-active labels, recall and divider
 * checks, and name and message trimming. They also give intimacy levels, SMS and verify code
 * checks, experience and completion percentages, zodiac signs, official-account tests,
 * conversation keys, comment counts, post dates and image grid spans. Each method uses only its
 * arguments and, where time matters, the system clock and default time zone. No state is shared
 * between calls.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryParser {
    /**
     * Timestamps in the future make diff negative and show "just now". Integer division floors, so
     * 125 minutes gives "2 h ago". From 24 hours on, the date is shown.
     */
    public static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Under 3 minutes counts as "Online" and 24 hours or more as "Offline". 150 minutes gives
     * "Active 2 h ago".
     */
    public String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    /**
     * A message is recallable for up to two minutes after sending. Non-positive send times never
     * are.
     */
    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    /**
     * Matches the "sys_" prefix or the exact ID "8888".
     */
    public boolean isSystemConversation(String targetId) {
        if (targetId == null || targetId.isEmpty()) return false;
        return targetId.startsWith("sys_") || "8888".equals(targetId);
    }

    /**
     * A non-positive maxLength turns off truncation. Otherwise ("Alexander", 4) gives "Alex...".
     */
    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Counts the ascending thresholds reached before the first miss: 300 passes 10, 51 and 260, so
     * it gives 3.
     */
    public static int getIntimacyLevel(int intimacyScore) {
        int[] thresholds = {10, 51, 260, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyScore >= threshold) level++;
            else break;
        }
        return level;
    }

    /**
     * Requires six characters accepted by Character.isDigit.
     */
    protected boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * A non-positive message time always shows a divider. Otherwise the gap counts in either
     * direction and must exceed three minutes.
     */
    protected boolean shouldShowTimeDivider(long messageTime, long currentTime) {
        if (messageTime <= 0) return true;
        long diff = Math.abs(currentTime - messageTime);
        return diff > 3 * 60 * 1000;
    }

    /**
     * An empty or inverted range counts as complete. The result is clamped to 0–100.
     */
    private int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) return 100;
        // Experience 150 in the range 100–300 gives 50 × 100 / 200 = 25.
        long result = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, result));
    }

    /**
     * Nickname gives 30, avatar 20 and signature 20. The blank checks trim avatar and signature
     * but not nickname.
     */
    public int calculateProfileCompletion(String nickname, String avatar,
                                        String signature, int tagCount) {
        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) completion += 30;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 20;
        if (signature != null && !signature.trim().isEmpty()) completion += 20;
        // Tags add up to 30, so the highest total here is 100.
        completion += Math.min(tagCount, 6) * 5;
        return Math.min(completion, 100);
    }

    /**
     * Newlines become spaces before trimming. Anything longer than 19 characters keeps the first
     * 19 plus "...".
     */
    private static String getLastMessageDigest(String message) {
        if (message == null) return "";
        String digest = message.replace("\n", " ").trim();
        if (digest.length() > 19) digest = digest.substring(0, 19) + "...";
        return digest;
    }

    /**
     * Each sign starts in the month before the one it is named for. The index begins at month − 1
     * and moves to the next sign on or after that month's boundary day.
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
            "Capricorn", "Aquarius", "Pisces", "Aries",
            "Taurus", "Gemini", "Cancer", "Leo",
            "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Boundary days by month: the first day of the next sign in January through December.
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int signMonth = month - 1;
        // Example: March 25 starts at index 2, and boundary 21 moves it to 3, "Aries". December 25
        // moves to 12, and % 12 wraps it to "Capricorn".
        if (day >= boundary[signMonth]) signMonth++;
        return signs[signMonth % 12];
    }

    /**
     * Gives 30, 20 and 20 for the text fields, plus 5 per tag up to six tags, with the total
     * capped at 100.
     */
    private static int getInfoCompleteness(String nickname, String avatar, String signature, int tagCount) {
        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) completion += 30;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 20;
        if (signature != null && !signature.trim().isEmpty()) completion += 20;
        completion += Math.min(tagCount, 6) * 5;
        return Math.min(completion, 100);
    }

    /**
     * Uses the same index shift and wrap as resolveZodiacSign, so equal dates give equal signs.
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
            "Capricorn", "Aquarius", "Pisces", "Aries",
            "Taurus", "Gemini", "Cancer", "Leo",
            "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int signIndex = month - 1;
        if (day >= boundary[signIndex]) signIndex++;
        return signs[signIndex % 12];
    }

    /**
     * Matches the "official_" prefix or the exact ID "10000". The prefix and ID differ from
     * isSystemConversation's.
     */
    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    /**
     * Null or any length other than four fails. Then every character must pass Character.isDigit.
     */
    private static boolean isValidVerifyCode(String code) {
        if (code == null) return false;
        if (code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * The lexicographically smaller ID goes first, so both users build one key.
     */
    public static String buildConversationKey(String myUserId, String otherUserId) {
        if (myUserId == null || otherUserId == null) return "";
        if (myUserId.compareTo(otherUserId) < 0) return myUserId + ":" + otherUserId;
        return otherUserId + ":" + myUserId;
    }

    /**
     * 999 gives "999", 1500 gives "1.5k" and 25000 gives "2.5w". Non-positive counts give "".
     */
    private static String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * Other years show the full date. In the current year it shows today's time, "yesterday", or
     * month and day.
     */
    public String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }

        // The subtraction is within one year only, so a post from Dec 31 viewed on Jan 1 takes the
        // year branch instead.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
    }

    /**
     * Two or four images span two columns, one or fewer span one, and other counts span three.
     */
    private static int getImageGridSpan(int totalCount) {
        if (totalCount <= 1) return 1;
        if (totalCount == 2 || totalCount == 4) return 2;
        return 3;
    }
}
