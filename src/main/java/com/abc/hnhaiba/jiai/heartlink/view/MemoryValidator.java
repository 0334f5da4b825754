/*
 * Standalone validation and display helpers: hashtag parsing, membership expiry, profile
 * completion, counts, codes, chat keys, nickname shortening, phone checks, labels, recall and
 * greeting windows, star signs and levels. No fields are kept and no method calls another. The
 * expiry, recall and greeting checks compare against the current clock.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryValidator {

    /**
     * Returns the words after each "#", without it and in order, keeping repeats; null or empty
     * input gives an empty array.
     */
    private String[] parseHashTags(String input) {
        if (input == null || input.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(input);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * A non-positive end time counts as expired; otherwise it is expired once that time has
     * passed.
     */
    private static boolean isMemberExpired(long vipEndTime) {
        return vipEndTime <= 0 || vipEndTime < System.currentTimeMillis();
    }

    /**
     * Adds 30 points for avatar, 20 each for nickname and intro, plus 5 per photo for up to six
     * photos. Avatar, nickname and 2 photos give 60.
     */
    public static int calculateProfileCompletion(String avatar, String nickname, String intro, int photoCount) {
        int score = 0;
        // The avatar counts when non-empty even if it is only spaces, while nickname and intro are
        // trimmed first.
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        // All three fields plus six photos give 30 + 20 + 20 + 30 = 100.
        return Math.min(score, 100);
    }

    /**
     * 1234 gives "1.2k" and 25000 gives "2.5w".
     */
    protected String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        float average = total / (float) months;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * Six characters, each accepted by Character.isDigit.
     */
    private static boolean isValidVerifyCode(String code) {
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

    /**
     * compareTo ordering makes the key symmetric: ("b", "a") gives "a_b".
     */
    public static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        if (userA.compareTo(userB) < 0) {
            return userA + "_" + userB;
        }
        return userB + "_" + userA;
    }

    /**
     * A non-positive maxLength means no limit; "abcdefgh" at 5 gives "abcde...", with the suffix
     * added after the cut.
     */
    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Eleven digits, a 1 followed by a digit from 3 to 9.
     */
    protected boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Case-insensitive, so "m" gives "Male"; null and any other value give "Unknown".
     */
    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Non-positive counts give no badge; 100 and up give "99+".
     */
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Builds the same symmetric underscore key as getPrivateChatId.
     */
    public static String buildConversationKey(String currentUserId, String targetUserId) {
        if (currentUserId == null || targetUserId == null) {
            return "";
        }
        if (currentUserId.compareTo(targetUserId) < 0) {
            return currentUserId + "_" + targetUserId;
        }
        return targetUserId + "_" + currentUserId;
    }

    /**
     * Two-minute window; a non-positive send time is never recallable.
     */
    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long recallLimit = 2 * 60 * 1000L;
        return System.currentTimeMillis() - sendTime <= recallLimit;
    }

    /**
     * days[m - 1] is the first day of month m in the next sign: March 20 gives Pisces, March 21
     * Aries, and December 22 wraps 12 % 12 to Capricorn.
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio",
                "Sagittarius"};
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        int constellationIndex = day < days[index] ? index : month;
        return names[constellationIndex % 12];
    }

    /**
     * Stops at the first threshold not reached, so 100 reaches 10 and 71 but not 247, giving level
     * 2.
     */
    protected int getIntimacyLevel(int intimacyValue) {
        int[] thresholds = new int[]{10, 71, 247, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Same truncation as ellipsizeNickname.
     */
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * "13812345678" gives "138****5678"; null and inputs under 7 characters are returned as is.
     */
    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Unknown types give an empty label.
     */
    protected String getMessageTypeLabel(int messageType) {
        switch (messageType) {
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
                return "";
        }
    }

    /**
     * Ten or more greetings block regardless of time; otherwise a full minute must have passed
     * since lastGreetTime.
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 10) {
            return false;
        }
        if (System.currentTimeMillis() - lastGreetTime >= 60 * 1000) {
            return true;
        }
        return false;
    }

    /**
     * The rate is clamped to 0–100 percent and the result truncated: 199 at 85 gives 169.
     */
    public static int calculateDiscountPrice(int originPrice, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originPrice * safeRate / 100;
    }
}
