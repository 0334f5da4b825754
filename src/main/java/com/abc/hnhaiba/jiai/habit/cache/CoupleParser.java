/*
 * Stateless helpers that turn raw numbers, timestamps and strings into short display text or
 * yes/no checks for chat, profile and post screens. The class has no fields and no method calls
 * another, so each can be changed on its own. Methods that read System.currentTimeMillis or
 * Calendar.getInstance depend on the current clock and the default time zone. Out-of-range input
 * is mapped to an empty string, zero or a default value.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.util.Calendar;
import java.util.Locale;

public class CoupleParser {
    public String formatCentToYuan(long cent) {
        // Dividing by 100.0 under Locale.US gives yuan with two decimals and a dot separator, so
        // 12345 becomes "123.45" and 500 becomes "5.00".
        String formatted = String.format(Locale.US, "%.2f", cent / 100.0);
        // Only a whole amount drops its ".00", so 500 shows as "5" while 250 stays "2.50".
        return formatted.endsWith(".00") ? formatted.substring(0, formatted.length() - 3) : formatted;
    }

    private static boolean canRecallMessage(long messageTime) {
        // A zero or negative time counts as unset and is not recallable.
        if (messageTime <= 0) {
            return false;
        }
        // The window is 180000 ms, three minutes. A message time in the future gives a negative
        // difference and also passes.
        return System.currentTimeMillis() - messageTime <= 3 * 60 * 1000L;
    }

    public static int updatePraiseCount(int currentCount, boolean liked) {
        // Unliking stops at 0, so a count of 0 stays 0 instead of becoming -1.
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * The nickname scores 30, each other text field 20 and each photo 5, with at most 6 photos
     * counted. A nickname, an avatar and 4 photos give 70.
     */
    private static int getInfoCompleteness(String nickname, String bio, String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            // Unlike bio and avatar, the nickname is not trimmed, so a nickname of only spaces
            // still earns the 30.
            score = 0 + 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        // With all three texts (70) and 6 or more photos (30), the score reaches exactly 100. A
        // negative photoCount lowers the score.
        return Math.min(score + Math.min(photoCount, 6) * 5, 100);
    }

    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Anything above 99 is capped, so 100 and 5000 both show "99+".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    protected int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // Percent is clamped into 0..100 before use, so -5 acts as 0 and 150 as 100.
        if (discountPercent <= 0) {
            discountPercent = 0;
        }
        if (discountPercent >= 100) {
            discountPercent = 100;
        }
        // Returns the clamped percent of originalPrice, truncated by integer division: 999 at 15
        // gives 14985 / 100 = 149.
        return (originalPrice * discountPercent) / 100;
    }

    protected String getLastMessageDigest(String lastMsg) {
        if (lastMsg == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        String msg = lastMsg.replace("\n", " ").trim();
        if (msg.length() > 24) {
            // Text over 24 characters keeps its first 24 plus "...", so a preview is at most 27
            // characters.
            return msg.substring(0, 24) + "...";
        }
        return msg;
    }

    public String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        // Ordering the two ids with compareTo makes the key independent of argument order: ("b",
        // "a") and ("a", "b") both give "a_b".
        return uid1.compareTo(uid2) < 0 ? uid1 + "_" + uid2 : uid2 + "_" + uid1;
    }

    private static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        // Fields 1, 2 and 5 are Calendar.YEAR, Calendar.MONTH and Calendar.DAY_OF_MONTH. One year
        // is taken off while the birth month and day are not yet reached, and a birth time in the
        // future yields 0.
        int age = today.get(1) - birthDate.get(1);
        if (today.get(2) < birthDate.get(2)
                || (today.get(2) == birthDate.get(2)
                && today.get(5) < birthDate.get(5))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // day of each month on which the next sign begins
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Worked case: month 3, day 25 starts at idx 2, and 25 >= 21 moves it to 3, giving
        // "Aries".
        int idx = month - 1;
        // On or after the cutoff, a day takes the next name. December's index 12 then wraps to 0
        // through the modulo.
        if (day >= days[idx]) {
            idx = month;
        }
        return names[idx % 12];
    }

    /**
     * Scores exactly like getInfoCompleteness: nickname 30, bio and avatar 20 each, 5 per photo up
     * to 6, capped at 100.
     */
    private static int calculateProfileCompletion(String nickname, String bio, String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score = 0 + 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        return Math.min(score + Math.min(photoCount, 6) * 5, 100);
    }

    private String getMessageTypeLabel(int type) {
        // Types 1 to 5 map to Image, Voice, Video, Gift and Call labels; any other type gives "".
        return type != 1 ? type != 2 ? type != 3 ? type != 4 ? type != 5 ? "" : "[Call]" : "[Gift]" : "[Video]" : "[Voice]" : "[Image]";
    }

    protected String formatLikeCount(int likes) {
        if (likes <= 0) {
            return "";
        }
        if (likes < 1000) {
            return String.valueOf(likes);
        }
        if (likes < 10000) {
            // Values from 1000 to 9999 get one decimal in thousands: 1500 gives "1.5k", and 9999
            // rounds up to "10.0k".
            return String.format(Locale.US, "%.1fk", likes / 1000.0f);
        }
        // From 10000 the unit is ten thousand, so 25000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", likes / 10000.0f);
    }

    private static boolean checkPostContent(String content, int imageCount) {
        String content2 = content == null ? "" : content.trim();
        if (content2.isEmpty()) {
            // Empty or blank text is accepted only when at least one image is attached.
            return imageCount > 0;
        }
        // Non-empty text must be at most 200 characters after trimming, whatever the image count.
        return content2.length() <= 200;
    }

    public static String formatWealthValue(long value) {
        if (value < 1000) {
            // Negatives show as "0".
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000) {
            // 1500 gives "1.5k" and 2500000 gives "2.5m".
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A maxLen of zero or below turns the limit off.
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        // The added "..." makes a cut nickname maxLen + 3 characters long.
        return nickname.substring(0, maxLen) + "...";
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    private int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            // Blank and unparseable input default to 1. A parsed value is returned unchecked, so
            // "0" or "-3" pass through.
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 2 s to 60 s.
        return durationMs >= 2000 && durationMs <= 60000;
    }

    public int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1;
        }
        // Counts 2 and 4 use 2 columns, so 4 images form a 2 by 2 grid. Counts of 3, or 5 and
        // above, use 3 columns.
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }
}
