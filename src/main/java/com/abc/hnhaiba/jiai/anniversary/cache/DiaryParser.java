/*
 * Validation and display helpers for chat, profile, gift and membership features: message
 * previews, badge counts, nickname and phone checks, profile completeness, discount prices,
 * closeness levels and share links. The class has no fields and its methods do not call each
 * other. Clock-based checks use the system time, so their results change as time passes. Most
 * methods map null, empty or out-of-range input to an empty string, zero or false.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.util.Calendar;

public class DiaryParser {

    /**
     * True only when the expiry is strictly in the future and at most 259,200,000 ms (three days)
     * away.
     */
    protected boolean needShowVipDialog(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long threeDays = 3 * 24 * 60 * 60 * 1000L;
        return vipExpireTime > 0 && (vipExpireTime - now) <= threeDays && (vipExpireTime - now) > 0;
    }

    private static boolean isMemberExpired(long expireAt) {
        // A non-positive or past expiry is treated as expired.
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    /**
     * Codes 1 to 5 map to bracketed placeholders, and any other code gives an empty string.
     */
    protected String resolveMessageDigest(int messageType) {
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
     * Hidden when non-positive, and capped at "999+".
     */
    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * Blank or unparseable input gives 0, not 1. Parsed negatives pass through unchanged.
     */
    private static int parseGiftCount(String rawCount) {
        if (rawCount == null || rawCount.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * The discount percent is clamped to 0..100, then integer division truncates: base 999 at 85
     * gives 84915 / 100 = 849.
     */
    private static int getVipPackagePrice(int basePrice, int discountPercent) {
        int percent = Math.max(0, Math.min(100, discountPercent));
        return basePrice * percent / 100;
    }

    /**
     * Counts the thresholds reached, giving 0 to 5. 300 meets 10, 94 and 209, so it is level 3.
     */
    private int resolveClosenessLevel(int totalScore) {
        int[] levels = {10, 94, 209, 520, 1314};
        int level = 0;
        for (int score : levels) {
            if (totalScore >= score) level++;
        }
        return level;
    }

    /**
     * Capped at 20 greetings per day, with at least 60,000 ms between them.
     */
    protected boolean canSendGreeting(long lastGreetTime, int greetCountToday) {
        if (greetCountToday >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    /**
     * Trims first, then requires 1 to 16 characters made only of ASCII letters, digits or
     * underscore, so a space inside the name fails.
     */
    protected boolean isValidNickname(String name) {
        if (name == null) return false;
        String trimmed = name.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * The nickname earns 30, untrimmed, so whitespace counts. The signature and avatar earn 20
     * each when not blank, and each photo earns five up to six photos. The total is capped at 100,
     * and a negative photo count lowers it.
     */
    public int getInfoCompleteness(String nickname, String signature, String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static int updatePraiseCount(int count, boolean isPraised) {
        return isPraised ? count + 1 : Math.max(0, count - 1);
    }

    /**
     * The whole string must match: 11 digits, starting with 1, with a second digit from 3 to 9.
     */
    protected boolean isValidPhone(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches ids beginning with "sys_" or exactly equal to "8888". Null or empty is not a
        // system conversation.
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    /**
     * Only a positive height or weight is shown, joined by ", " when both are present.
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Completed years, minus one while this year's birthday is still ahead, and clamped at 0.
     */
    protected int calculateAge(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) {
            return 0;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Newlines become spaces, then the text is trimmed. Longer than 30 characters keeps 30 plus
     * "...".
     */
    public static String buildNotificationContent(String message) {
        if (message == null) return "";
        String normalized = message.replace("\n", " ").trim();
        return normalized.length() > 30 ? normalized.substring(0, 30) + "..." : normalized;
    }

    /**
     * Empty without a base URL, and unchanged without a code. Otherwise inviteCode= is appended
     * after "?" or "&".
     */
    private String buildShareLink(String baseUrl, String inviterCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviterCode == null || inviterCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviterCode;
    }

    /**
     * maxWords is compared with the character length, so it limits characters. A non-positive
     * value disables truncation.
     */
    protected String limitNicknameLength(String nickname, int maxWords) {
        if (nickname == null) {
            return "";
        }
        if (maxWords <= 0 || nickname.length() <= maxWords) {
            return nickname;
        }
        return nickname.substring(0, maxWords) + "...";
    }

    /**
     * Caps at "999+".
     */
    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * More remains only when a positive total exceeds what is loaded. A total of 0 or less always
     * means no more.
     */
    private boolean hasMoreData(int loadedSize, int totalCount) {
        return totalCount > 0 && loadedSize < totalCount;
    }
}
