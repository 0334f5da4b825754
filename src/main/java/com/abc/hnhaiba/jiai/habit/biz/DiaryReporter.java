/*
 * Stateless helpers that turn counts, money, times, profile fields and message text into short
 * display strings, and check nicknames, SMS codes and conversation ids. No method keeps state or
 * calls another, so each can be called alone and in any order. The time-based methods read the
 * system clock, and the date-based ones also read the default locale and time zone, on every call.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryReporter {
    /**
     * Notes per 30-day month to one decimal, e.g. 45 notes over 900 days gives "1.5"; zero or
     * negative days return "0" instead of dividing.
     */
    private static String getAveragePerMonth(int totalNotes, int totalDays) {
        if (totalDays <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) totalNotes * 30 / totalDays);
    }

    /**
     * Counts below 1000 print as they are. Counts from 1000 to 9999 become thousands with one
     * rounded decimal, so 1234 gives "1.2k" and 9999 gives "10.0k". Counts of 10000 or more are
     * divided by 10000 and suffixed "w", so 25000 gives "2.5w".
     */
    private static String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so the 30-character cut counts what will be
        // shown on one line; longer text keeps its first 30 characters plus "...".
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 30 ? clean.substring(0, 30) + "..." : clean;
    }

    private static String formatWealthValue(long value) {
        // Negative values are clamped to "0" here; from 1000000 up the value is shown in millions,
        // e.g. 1500000 gives "1.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // True for any id with the "sys_" prefix or equal to exactly "10000"; null and empty ids
        // are never system ids.
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }

    private static String maskPhoneNumber(String phone) {
        // At least 7 characters are needed so the kept first 3 and last 4 do not overlap, e.g.
        // "13812345678" becomes "138****5678"; null and shorter input come back unchanged.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder result = new StringBuilder();
        if (height > 0) result.append(height).append("cm");
        if (weight > 0) {
            // The separator is written only after a height, so a weight alone gives "60kg" and two
            // non-positive values give "".
            if (result.length() > 0) result.append(" / ");
            result.append(weight).append("kg");
        }
        return result.toString();
    }

    public int calculateExpPercent(long currentExp, long currentLevelExp, long nextExp) {
        // A zero or negative span between level thresholds counts as full, which avoids dividing
        // by zero.
        if (nextExp <= currentLevelExp) return 100;
        // For example, exp 150 in a level spanning 100 to 300 gives 50 * 100 / 200 = 25; exp
        // outside the span is clamped to 0..100.
        long percent = ((currentExp - currentLevelExp) * 100) / (nextExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 28 ? clean.substring(0, 28) + "..." : clean;
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming (1 to 16), and the regex then allows only ASCII
        // letters, digits and underscore.
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private static String formatVisitorCount(int count) {
        // Unlike formatCommentCount, zero or negative counts give an empty string so the label can
        // be hidden.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public int parseUserLevel(String levelText) {
        // Null, blank and unparsable text such as "2.5" all fall back to level 1.
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String formatCentToYuan(long cents) {
        double yuan = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f", yuan);
        // Only an exact ".00" ending is removed: 1200 cents gives "12", while 1250 keeps "12.50".
        if (formatted.endsWith(".00")) {
            formatted = formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    private String getChatTimeLabel(long timeMillis) {
        // A time in the future gives a negative diff and is shown as "just now".
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        // From 24 hours on, the full date replaces the relative label.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    private int calculateNextOffset(int offset, int pageSize) {
        // Negative inputs count as 0, so the next offset never falls below the current one.
        offset = Math.max(offset, 0);
        pageSize = Math.max(pageSize, 0);
        return offset + pageSize;
    }

    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String calculateMonthlyAverage(int totalNotes, int totalDays) {
        if (totalDays <= 0) return "0";
        // The float cast comes before multiplying so the fraction is kept, e.g. 10 notes over 60
        // days gives "5.0".
        return String.format(Locale.US, "%.1f", (float) totalNotes * 30 / totalDays);
    }

    private String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        // A different calendar year always shows the full date, even when the post is only hours
        // old across the new year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // The day-of-year difference is valid only within one year; a later time in the same year
        // gives a negative value and falls through to "MM-dd".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected boolean checkSmsCode(String code) {
        // Exactly 4 characters are needed, and each must pass Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String getVipLevelName(int vipLevel) {
        // Levels above 2 get their number appended, e.g. 3 gives "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }
}
