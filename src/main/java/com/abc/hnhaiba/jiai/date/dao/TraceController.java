/*
 * Stateless display and parsing helpers for chat and profile screens: message previews, unread
 * badges, prices, VIP labels, progress percentages, zodiac signs and distances. No fields exist,
 * so each method is independent and can be called in any order. The time-based checks read the
 * system clock, and date formatting uses the JVM default time zone and locale, while numeric
 * formats pin Locale.US so the decimal point stays a dot.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceController {
    private static String getMessageTypeLabel(int type) {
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
                return "";
        }
    }

    private String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    protected String formatPriceText(long cents) {
        String text = String.format(Locale.US, "%.2f", cents / 100.0);
        if (text.endsWith(".00")) {
            text = text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Non-positive times mean no expiry and give an empty string instead of a date near the epoch.
     */
    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + formatter.format(new Date(expireTime));
    }

    /**
     * Levels above 2 append the number, so 3 gives "SVIP3"; non-positive levels give no name.
     */
    private String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "VIP";
        } else if (level == 2) {
            return "SVIP";
        } else {
            return "SVIP" + level;
        }
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * True only in the final 24 hours before expiry; a past expiry gives false.
     */
    private static boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    private static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // A different calendar year always shows the full date, even for yesterday; a later day
        // within the same year gives a negative day difference and falls through to MM-dd.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
        }
    }

    /**
     * Null, blank, non-numeric or out-of-int-range text all give 0, because Integer.parseInt
     * throws NumberFormatException for the last two; surrounding spaces are trimmed first.
     */
    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * A non-positive previous time always shows a timestamp; otherwise only gaps of more than five
     * minutes in either direction do.
     */
    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000L;
    }

    /**
     * Skips null and blank entries, trims the rest and stops after three, so {" a", null, "b", "",
     * "c", "d"} gives "a, b, c".
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Points 150 in the range 100..300 give 50 * 100 / 200 = 25; points outside the range clamp to
     * 0 or 100, and an empty or inverted range reports 100.
     */
    public static int getLevelProgress(long points, long levelMin, long levelMax) {
        if (levelMax <= levelMin) {
            return 100;
        }
        long progress = (points - levelMin) * 100L / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming; text over 30 characters is cut to 30 and "..."
        // is appended.
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 30) {
            return trimmed.substring(0, 30) + "...";
        }
        return trimmed;
    }

    /**
     * Scores 30 for a non-empty nickname (whitespace counts), 20 each for a non-blank avatar and
     * signature, and 5 per tag up to six tags, so the top score is exactly 100.
     */
    private int getInfoCompleteness(String nickname, String avatar, String signature, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each entry is the day in that month from which the next sign applies: (3, 21) reaches
        // cutoff 21 and moves to index 3, Aries, while (12, 22) wraps through 12 % 12 to
        // Capricorn.
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // On or after the cutoff day the sign is the next one in the list
        if (day >= days[index]) index = month % 12;
        return names[index];
    }

    public static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Lexicographic ordering makes ("b", "a") and ("a", "b") both give "a-b"; the separator
        // here is a dash.
        return userA.compareTo(userB) < 0
                ? userA + "-" + userB
                : userB + "-" + userA;
    }

    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        // Below 1 km the meters are truncated, so 999.9 gives "999m"; from 1000 up one decimal of
        // kilometers is shown, so 1234 gives "1.2km".
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
        }
    }

    private static String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    protected int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division by one day: 1 ms left counts as 1 day, and 24 h plus 1 ms counts as 2.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * A page filled to pageSize suggests more items may exist; a non-positive pageSize gives
     * false.
     */
    public boolean canLoadMore(int loadedSize, int pageSize) {
        return pageSize > 0 && loadedSize >= pageSize;
    }
}
