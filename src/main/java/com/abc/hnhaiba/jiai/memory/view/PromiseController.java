/*
 * Stateless helpers for chat and profile views that format counts, durations and distances, parse
 * text to numbers with fallbacks, and validate codes and names. Each method depends only on its
 * arguments, except the greeting check, which also reads the current clock.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseController {
    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A conversation counts as a system one if its ID has the "official_" prefix or equals
        // "10001" exactly.
        return conversationId.startsWith("official_") || "10001".equals(conversationId);
    }

    public static boolean canSendGreeting(long lastGreetingTime, int countToday) {
        // At most 5 greetings may be counted, and at least 10 seconds must pass since the last
        // one.
        if (countToday >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetingTime >= 10 * 1000;
    }

    public static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Anything above 999 collapses to "999+"; zero or negative shows nothing.
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    public String formatVoiceDuration(int seconds) {
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int remainSeconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    public int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed; text that is not an int, or that overflows int,
            // throws NumberFormatException and falls back to 0.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1500 gives "1.5k"; 12345 gives "1.2w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public int getNextPageOffset(int currentCount, int pageSize) {
        // Negative inputs count as 0: 20 loaded with a page size of 20 gives offset 40.
        return Math.max(currentCount, 0) + Math.max(pageSize, 0);
    }

    protected int getIntimacyLevel(int intimacyValue) {
        int[] levelStart = new int[]{10, 67, 268, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelStart.length; i++) {
            // The level is the number of thresholds reached: 300 passes 10, 67 and 268, giving 3;
            // values under 10 give 0, and the maximum is 5.
            if (intimacyValue >= levelStart[i]) level++;
        }
        return level;
    }

    public static long calculateGiftTotal(int giftNum, int singlePrice) {
        // Prices below 1 are billed as 1, and the long cast keeps the product from overflowing
        // int.
        return (long) Math.max(giftNum, 0) * Math.max(singlePrice, 1);
    }

    public String getAveragePerMonth(int totalCount, int months) {
        if (months <= 0) return "0";
        // Float division keeps the fraction: 7 over 2 months gives "3.5".
        return String.format(Locale.US, "%.1f", (float) totalCount / (float) months);
    }

    private boolean checkSmsCode(String code) {
        // Needs exactly four characters, each accepted by Character.isDigit, which also accepts
        // non-ASCII digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return ((int) distanceMeters) + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    protected boolean needShowMessageTime(long prevTime, long currentTime) {
        if (prevTime <= 0) return true;
        // A gap of exactly ten minutes does not show a time; the absolute value makes the argument
        // order irrelevant.
        return Math.abs(currentTime - prevTime) > 10 * 60 * 1000;
    }

    public boolean isOfficialAccount(String username) {
        if (username == null || username.isEmpty()) return false;
        // Matches the "system_" prefix or the exact name "10000".
        return username.startsWith("system_") || "10000".equals(username);
    }

    private long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Partial minutes are billed in full: 61 seconds gives 2 minutes.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            // Stops after three non-blank trimmed tags, joined by " | ".
            if (count >= 3) break;
        }
        return sb.toString();
    }

    public static boolean isValidVerifyCode(String code) {
        // Same digit check as checkSmsCode, but requires six characters.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private int parseSafeInt(String text) {
        // Unlike parseUserLevel, blank or unparsable text falls back to 1.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // Formats with the default locale and time zone; non-positive times give "".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }
}
