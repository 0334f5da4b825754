/*
 * Converts chat, profile and level data into labels, counts and validity checks, including
 * greeting throttling, closeness levels, distances, ages and message times. No fields are shared;
 * time-dependent results read the system clock on each call, and age uses the default calendar and
 * time zone. The two greeting checks apply the same rule with different daily limits and
 * cooldowns.
 */
package com.abc.hnhaiba.jiai.habit.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintParser {
    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Anything above 99 shows as "99+", and zero or negative shows no badge text.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private static int getVipRemainDays(long endTime) {
        long remainMillis = endTime - System.currentTimeMillis();
        if (remainMillis <= 0) return 0;
        // Partial days round up; exactly 86400000 ms left gives 1, and one more millisecond gives
        // 2.
        return (int) ((remainMillis + 86400000L - 1) / 86400000L);
    }

    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean canSendGreeting(long lastSendTime, int sendTimesToday) {
        // A greeting is allowed only while under 5 sends today and at least 30 seconds after the
        // previous one; a lastSendTime of 0 always passes the cooldown.
        int dailyLimit = 5;
        long cooldownMs = 30 * 1000L;
        if (sendTimesToday >= dailyLimit) return false;
        return (System.currentTimeMillis() - lastSendTime) >= cooldownMs;
    }

    public static boolean isGreetCooldownFinished(long lastSendTime, int sendTimesToday) {
        // Same rule with a limit of 10 per day and a 10-second cooldown; the limit is checked
        // first, so a full day fails regardless of elapsed time.
        int dailyLimit = 10;
        long cooldownMs = 10 * 1000L;
        if (sendTimesToday >= dailyLimit) return false;
        return (System.currentTimeMillis() - lastSendTime) >= cooldownMs;
    }

    public int parseSafeInt(String text) {
        // Blank or unparseable text yields 1, so bad input never reaches the caller as an
        // exception.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static int resolveClosenessLevel(int intimacyValue) {
        // Thresholds must stay ascending because the loop stops at the first unmet one; a value of
        // 300 passes 10, 83 and 246 for level 3, and anything under 10 is level 0.
        int[] levelThreshold = {10, 83, 246, 520, 1314};
        int currentLevel = 0;
        for (int i = 0; i < levelThreshold.length; i++) {
            if (intimacyValue >= levelThreshold[i]) {
                currentLevel = i + 1;
            } else {
                break;
            }
        }
        return currentLevel;
    }

    public static String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Below a kilometre the metres are truncated to a whole number; 1540 gives "1.5km", and
        // negative distances give an empty string.
        if (meters < 1000) return (int) meters + "m";
        double km = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String name = nickname.trim();
        // The trimmed name must be 2 to 20 ASCII letters, digits or underscores.
        return name.length() >= 2 && name.length() <= 20 && name.matches("[A-Za-z0-9_]+");
    }

    protected int calculateAge(long birthDate) {
        // A non-positive birth date gives age 0.
        if (birthDate <= 0) return 0;
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one when this year's birthday has not yet arrived, for
        // example born on June 15 and checked on June 14.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Clamps to zero for birth dates in the future.
        return Math.max(age, 0);
    }

    private boolean isValidVerifyCode(String code) {
        // Requires exactly four characters, each passing Character.isDigit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A timestamp in the future gives a negative difference and also reads "just now"; 90
        // minutes reads "1 h ago".
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        // Messages a day or older show month/day and time without a year, in the device locale.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        // Previews longer than 16 characters are cut to 16 plus "...", after newlines become
        // spaces.
        if (trimmed.length() > 16) {
            return trimmed.substring(0, 16) + "...";
        }
        return trimmed;
    }

    public int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        // Percentage of the level's experience span reached, clamped to 0..100; 250 exp between
        // 200 and 400 gives 25, and a zero or inverted span reports 100.
        return (int) Math.max(0, Math.min(100, (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp)));
    }

    protected String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String limitNicknameLength(String nickname, int max) {
        if (nickname == null) return "";
        // A non-positive max disables truncation; "abcdef" with max 3 gives "abc...".
        if (max > 0 && nickname.length() > max) {
            return nickname.substring(0, max) + "...";
        }
        return nickname;
    }

    public static String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public int computeLikeCountAfterToggle(int current, boolean isLiked) {
        if (isLiked) return current + 1;
        // Removing a like never takes the count below zero.
        return Math.max(0, current - 1);
    }

    private static String getMemberExpireText(long endTime) {
        // A non-positive end time gives no text; otherwise the date is formatted in the default
        // time zone and locale.
        if (endTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(endTime));
    }
}
