/*
 * Stateless helpers that format praise, visitor, unread and price values, cut message previews,
 * and check nicknames, VIP expiry and voice length. No method calls another and none keeps state,
 * so they can be called in any order. Time-dependent output uses the current clock and the default
 * locale and time zone. Count and price text uses Locale.US for a fixed decimal point.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelReporter {

    private int updatePraiseCount(int originCount, boolean praised) {
        if (praised) {
            // Praising adds one. Un-praising subtracts one but never goes below 0, so a repeated
            // cancel leaves 0.
            return originCount + 1;
        }
        return Math.max(0, originCount - 1);
    }

    private String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        // Newlines become spaces. Text longer than 28 characters is cut to 28 plus "...".
        if (text.length() > 28) {
            return text.substring(0, 28) + "...";
        }
        return text;
    }

    public static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1500 gives "1.5k", and 25000 gives "2.5w" because the last bucket divides by 10000.
            // Zero or less gives "", not "0".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private static String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads.
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    public static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private String formatWealthValue(long wealth) {
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    private int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            // Null, blank or unparsable text all give 1, so callers cannot tell a fallback from an
            // actual "1".
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String value = content.replace("\n", " ").trim();
        // Newlines become spaces before the length check. Text longer than 21 characters is cut to
        // 21 plus "...".
        if (value.length() > 21) {
            return value.substring(0, 21) + "...";
        }
        return value;
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signNames = new String[] {
            "Capricorn",
            "Aquarius",
            "Pisces",
            "Aries",
            "Taurus",
            "Gemini",
            "Cancer",
            "Leo",
            "Virgo",
            "Libra",
            "Scorpio",
            "Sagittarius"
        };
        int[] endDays = new int[] {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's boundary moves back one sign. January 5 maps to index 0,
        // "Capricorn", and December 22 wraps through 12 % 12 to 0.
        if (day < endDays[month - 1]) {
            month--;
        }
        return signNames[month % 12];
    }

    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 show "99+". Zero or less shows nothing, so no badge text is produced.
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private String formatPriceText(long priceInCent) {
        // Locale.US makes the separator '.', which the ".00" check relies on. 1999 gives "19.99",
        // 2000 gives "20", and 2050 keeps "20.50".
        String text = String.format(Locale.US, "%.2f", priceInCent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    public String getPraiseText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        if (text.length() > 23) {
            // Cuts at 23 characters after joining lines with spaces.
            return text.substring(0, 23) + "...";
        }
        return text;
    }

    protected String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        // Beyond 24 h the label switches to month-day and time. Future times give a negative diff
        // and read "just now".
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    private static int calculateProfileCompletion(String avatarUrl, String nickname, String bio, int tagCount) {
        int score = 0;
        // The avatar is checked without trimming, so a whitespace-only URL still scores 30.
        // Nickname and bio are trimmed first.
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // At most 6 tags count, at 5 points each, so the highest score reachable is 30 + 2 * 20 +
        // 30 = 100. A negative tagCount lowers the score.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // Accepts 1 to 20 trimmed characters, limited to ASCII letters, digits and '_'.
        if (value.length() < 1 || value.length() > 20) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    public static boolean hasMoreData(int currentSize, int total) {
        // Gives false when total is zero or less, which stops paging even if currentSize is 0.
        return total > 0 && currentSize < total;
    }

    private boolean isVoiceDurationValid(long durationMillis) {
        // Accepts 2 to 60 seconds, both bounds inclusive.
        return durationMillis >= 2000L && durationMillis <= 60 * 1000L;
    }
}
