/*
 * Stateless helpers for a chat and social-profile screen: count and duration formatting,
 * time-divider checks, coin affordability checks, input validation and a profile completeness
 * score. There are no fields, and no method calls another, so each can be changed on its own.
 * Every method reads only its arguments, apart from calculateAge, which also reads the current
 * clock and default time zone through Calendar.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.util.Calendar;
import java.util.Locale;

public class TravelManager {
    /**
     * Zero and negatives give "0", values below 1000 are shown as is, values below 10000 are
     * divided by 1000 with suffix k, and larger ones by 10000 with suffix w; e.g. 1500 gives
     * "1.5k" and 12345 gives "1.2w".
     */
    private String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            // Locale.US keeps the decimal separator a dot whatever the device locale is.
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    private boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive, so exactly 2000 ms and 60000 ms are accepted.
        return durationMillis >= 2000 && durationMillis <= 60000;
    }

    protected boolean shouldShowTimeDivider(long lastMessageTime, long currentTime) {
        // A non-positive last time stands for no earlier message, so the first message gets a
        // divider.
        if (lastMessageTime <= 0) {
            return true;
        }
        // Math.abs lets out-of-order timestamps compare the same way; the gap must exceed 180000
        // ms, so a gap of exactly 3 minutes gives false.
        return Math.abs(currentTime - lastMessageTime) > 3 * 60 * 1000;
    }

    public String getMessageTypeLabel(int type) {
        switch (type) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                // Any type outside 1 to 5, including 0, gives an empty label.
                return "";
        }
    }

    private static int calculateNextOffset(int offset, int limit) {
        // Negative inputs count as zero before adding, e.g. offset -5 and limit 20 give 20.
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    public static boolean canAffordGift(long myCoins, int unitPrice, int giftCount) {
        // The long cast happens before the multiply, so 100000 × 50000 gives 5000000000 instead of
        // wrapping as an int.
        return myCoins >= (long) unitPrice * giftCount;
    }

    public static boolean isBalanceEnough(long currentBalance, int price, int count) {
        return currentBalance >= (long) price * count;
    }

    protected boolean isValidPhone(String phone) {
        // matches() must cover the whole string: a 1, a digit from 3 to 9, then nine more digits,
        // 11 digits in all.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String getAveragePerMonth(int totalMoments, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction, e.g. 7 moments over 2 months gives "3.5".
        return String.format(Locale.US, "%.1f", totalMoments / (float) months);
    }

    public boolean isSystemConversation(String targetId) {
        if (targetId == null || targetId.isEmpty()) {
            return false;
        }
        // Either the prefix or the exact id "10000" marks a system conversation.
        return targetId.startsWith("official_") || "10000".equals(targetId);
    }

    private static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Year difference first, then lowered by one below if this year's birthday is still ahead.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Birthday not reached yet this year
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future would give a negative age, so it is raised to 0.
        return Math.max(age, 0);
    }

    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 999 are capped as "999+"; zero and negatives give an empty string so no
        // badge text shows.
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    public int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            // Blank or non-numeric text falls back to level 1; a signed value such as "-3" parses
            // as -3.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String formatVoiceDuration(int durationSeconds) {
        // Negative input counts as zero; e.g. 3725 seconds gives "1:02:05" and 65 gives "01:05".
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int rest = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, rest);
    }

    public static String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values also land here and print as "0"; e.g. 1500 gives "1.5k" and 2500000
            // gives "2.5m".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    private boolean needShowMessageTime(long lastMsgTime, long currentMsgTime) {
        if (lastMsgTime <= 0) {
            return true;
        }
        // Same rule as shouldShowTimeDivider, but the gap must exceed 10 minutes (600000 ms).
        return Math.abs(currentMsgTime - lastMsgTime) > 10 * 60 * 1000;
    }

    public static int parseGiftCount(String giftCountText) {
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            // Blank or invalid text gives 0 here, whereas TravelParser's parseGiftCount falls back
            // to 1.
            return 0;
        }
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int getInfoCompleteness(String avatar, String bio, String tags, int momentCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (tags != null && !tags.trim().isEmpty()) {
            score += 20;
        }
        // Each moment adds 5, up to 6 moments. With 30 for the avatar and 20 per other text field,
        // the highest reachable total is 100. A negative momentCount lowers the score.
        score += Math.min(momentCount, 6) * 5;
        return Math.min(score, 100);
    }

    // Text may be empty only when at least one image is attached
    private static boolean checkPostContent(String content, int imageCount) {
        // Null counts as empty text, and the 140 limit applies to the trimmed length.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    private static boolean isVoiceDurationValid(long durationMillis) {
        // Inclusive 2 to 30 seconds, a shorter upper bound than checkRecordDuration.
        return durationMillis >= 2000 && durationMillis <= 30000;
    }
}
