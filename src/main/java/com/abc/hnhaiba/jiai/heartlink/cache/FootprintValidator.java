/*
 * Formats counts, money, durations, distances and post or message times for display, and checks
 * recall windows, content length and voice length. The class has no fields and no method calls
 * another. Several helpers read System.currentTimeMillis() or the current Calendar, and date
 * strings use the default locale and time zone. resolveClosenessLevel and getIntimacyLevel run the
 * same counting loop over different threshold arrays.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintValidator {

    public String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k". From 10000 the divisor becomes 10000 with unit "w", so 25000 gives
        // "2.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 65, 262, 520, 1314};
        int level = 0;
        // Counting stops at the first unmet threshold, so a score of 100 meets 10 and 65 and
        // yields level 2.
        for (int t : thresholds) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    private static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // Capped at "99+", while buildBadgeLabel caps at "999+".
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private int parseUserLevel(String levelStr) {
        // Blank or non-numeric input falls back to level 1.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        // Only a ".00" tail is removed, so 1990 cents gives "19.90" and 2000 gives "20".
        if (yuan.endsWith(".00")) {
            yuan = yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    public static String formatCallDuration(int seconds) {
        // Negative seconds clamp to "00:00", and 3725 gives "1:02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so the 22-char limit counts a single line. A
        // 30-char text becomes 22 chars plus "...".
        String sanitized = content.replace("\n", " ").trim();
        if (sanitized.length() <= 22) return sanitized;
        return sanitized.substring(0, 22) + "...";
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = (content == null) ? "" : content.trim();
        // Empty text needs at least one image, and non-empty text is limited to 300 trimmed chars.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 300;
    }

    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or less turns truncation off. Otherwise "..." follows the first
        // maxLength chars.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private String getPostTimeText(long time) {
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(time);

        // The year is compared first, so a post from December 31 viewed on January 1 shows the
        // full yyyy-MM-dd date.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(postCal.getTime());
        }
        // DAY_OF_YEAR difference counts calendar days, not 24-hour spans: 23:50 yesterday viewed
        // at 00:10 is "yesterday". A later time in the same year gives a negative value and falls
        // to MM-dd.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(postCal.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return dateFormat.format(postCal.getTime());
    }

    private static String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        // A future time has a negative diff and shows "just now". 90 minutes gives "1 h ago", and
        // 24 hours or more switch to a dated string.
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    private static String formatDisplayPhone(String phone) {
        // Null and short input come back unchanged; otherwise only the first 3 and last 4 chars
        // stay visible.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // The cast truncates, so 850.7 shows "850m" and 1234 shows "1.2km". Negative distances
        // give "".
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    public String formatCharmValue(long count) {
        // Negative counts print "0", 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (count < 1000) return String.valueOf(Math.max(count, 0));
        if (count < 1000000) return String.format(Locale.US, "%.1fk", count / 1000.0);
        return String.format(Locale.US, "%.1fm", count / 1000000.0);
    }

    public String resolveSexLabel(String gender) {
        // Null or any other code gives "Unknown"; the match ignores case.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // month % 12 wraps December to index 0, so December 22 gives Capricorn and January 20
        // gives Aquarius.
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // 在跨月边界前则用当月，否则用下月
        if (day < boundaries[index]) return signs[index];
        return signs[month % 12];
    }

    private static int getIntimacyLevel(int score) {
        int[] thresholds = {10, 79, 208, 520, 1314};
        int level = 0;
        // A score of 300 meets 10, 79 and 208 but not 520, giving level 3.
        for (int t : thresholds) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    public boolean canRecallMessage(long sendTime) {
        // Non-positive send times are rejected. Exactly 120000 ms still passes, and a future
        // sendTime gives a negative difference that also passes.
        if (sendTime <= 0) return false;
        // 2 minutes
        return (System.currentTimeMillis() - sendTime) <= 120000;
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 2000 and 60000 ms pass.
        return durationMs >= 2000 && durationMs <= 60000;
    }
}
