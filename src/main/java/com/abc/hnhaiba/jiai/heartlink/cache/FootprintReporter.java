/*
 * Builds display text for contacts, memberships and calls, and validates short inputs such as SMS
 * codes and moment posts. The class holds no fields and no method calls another, so each runs
 * alone in any order. Date helpers use SimpleDateFormat or Calendar with the default locale and
 * time zone, so their results depend on device settings and the current clock.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintReporter {

    public String formatDisplayPhone(String phone) {
        // Null and strings under 7 chars are returned unchanged, and "12345678901" becomes
        // "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches the prefix "sys_" or exactly "10000". Null and empty ids return false.
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }

    private String resolveSexLabel(String gender) {
        // Calling equalsIgnoreCase on the constant makes null input return "Unknown", and "m"
        // matches as "Male".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private static int getInfoCompleteness(String nickname, String intro, String website, int photoCount) {
        int score = 0;
        // The nickname scores 30 if non-empty, even when it is only whitespace. Intro and website
        // score 20 each only after trimming, and photos score 5 each up to 6. For example, a
        // nickname, an intro and 3 photos give 30+20+15 = 65, and the total is capped at 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        if (website != null && !website.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    public static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Counts of 1000 and above show "999+", and zero or negative counts show nothing.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private static int getLevelProgress(long currentMinutes, long currentLevelMinutes, long nextLevelMinutes) {
        // A non-positive span returns 100 instead of dividing by zero. Otherwise the percentage
        // through the span is clamped to 0..100.
        if (nextLevelMinutes <= currentLevelMinutes) return 100;
        return (int) Math.max(0, Math.min(100,
                (currentMinutes - currentLevelMinutes) * 100 / (nextLevelMinutes - currentLevelMinutes)));
    }

    public static long getMinuteCharge(int callSeconds, int ratePerMinute) {
        if (callSeconds <= 0 || ratePerMinute <= 0) return 0L;
        // Adding 59 rounds partial minutes up: 61 s bills 2 minutes and 60 s bills 1. The long
        // cast before multiplying keeps the product out of int range limits, so 2 minutes at rate
        // 50 gives 100.
        int billableMinutes = (callSeconds + 59) / 60;
        return (long) billableMinutes * ratePerMinute;
    }

    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or less turns truncation off. Otherwise the "..." is added after
        // maxLength chars, so "abcdef" at 4 gives "abcd...".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Ordering by compareTo makes the id independent of argument order: ("bob","alice") and
        // ("alice","bob") both give "alice-bob".
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, so only the length and
            // digit class are checked.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Uses the same ordering rule as getPrivateChatId, so both produce identical keys for the
        // same pair.
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // Parts are separated by dots here, while getMemberExpireText uses dashes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    private int getAgeFromBirthday(long birthdayTimestamp) {
        // Non-positive timestamps return 0 before any calendar is read.
        if (birthdayTimestamp <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Age drops by one until this year's month and day reach the birth month and day; a future
        // timestamp clamps to 0.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = (content == null) ? "" : content.trim();
        // Empty text passes only with at least one image, and non-empty text is limited to 300
        // trimmed chars.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 300;
    }

    public static String formatCallDuration(int seconds) {
        // Negative input clamps to "00:00". 3725 gives "1:02:05" and 125 gives "02:05"; hours are
        // not zero-padded.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Matches the prefix "official_" or exactly "10001".
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    public static int calculateGridColumns(int imageCount) {
        // Counts of 2 and 4 give two columns, 0 or 1 give one, and any other count gives three;
        // getImageGridSpan computes the same result.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
