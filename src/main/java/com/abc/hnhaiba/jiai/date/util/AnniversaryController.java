/*
 * Stateless formatting and checking helpers. They cover limits on voice, recording and post
 * lengths, money and average formatting, level and closeness calculations, zodiac lookup,
 * message-type labels and relative-time text. There are no fields, so calls share nothing and need
 * no order. The relative-time methods read `System.currentTimeMillis()` on every call, and older
 * message times follow the default locale and time zone. Number formatting uses `Locale.US` so the
 * decimal separator stays a dot.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryController {

    public boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive, from 1 to 30 seconds.
        return durationMillis >= 1000 && durationMillis <= 30 * 1000L;
    }

    public String calculateMonthlyAverage(int total, int months) {
        // A non-positive month count returns "0" instead of dividing by zero.
        if (months <= 0) return "0";
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    private boolean isOfficialAccount(String userId) {
        // A null id is rejected first. Otherwise only the "official_" prefix or that exact literal
        // id qualifies.
        return userId != null && (userId.startsWith("official_") || "10001".equals(userId));
    }

    public String formatCentToYuan(long cent) {
        // Formats two decimals, then drops a trailing ".00". 1234 gives "12.34", 1250 keeps
        // "12.50", and 1200 becomes "12".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    public int getLevelProgress(long currentExp, long levelStartExp, long levelEndExp) {
        // Equal or inverted bounds report full progress. Otherwise a current value below the start
        // clamps to 0 and one past the end clamps to 100.
        if (levelEndExp <= levelStartExp) return 100;
        long percent = (currentExp - levelStartExp) * 100 / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public int resolveClosenessLevel(int intimacyValue) {
        // A value of 100 meets 10 and 89, stops at 279, and gives level 2.
        int[] thresholds = {10, 89, 279, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and not counted. Kept tags are trimmed and joined
            // with " | ", and the loop stops after four, so ["a", " ", "b"] gives "a | b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    public String resolveMessageDigest(int type) {
        // Only type codes 1 to 5 have a label; any other code yields an empty string.
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private String getOnlineStatusText(long lastOnlineTime) {
        long now = System.currentTimeMillis();
        // Counts whole minutes, truncated. A future `lastOnlineTime` gives a negative count and so
        // "Online".
        long minutes = (now - lastOnlineTime) / 60000;
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        // 90 minutes gives "Active 1 h ago". A full day or more is "Offline".
        if (minutes < 1440) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    private String formatVoiceDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        // 3661 seconds gives "1:01:01". Under an hour the hour field is left out, as in "59:59".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces",
                "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        // Each entry is the day the month's later sign starts. For month m, days before it keep
        // signs[m-1] and later days take signs[m], with index 12 wrapping to Capricorn through %
        // 12. January 19 gives Capricorn, January 20 gives Aquarius, and December 22 gives
        // Capricorn. The day itself is not range-checked.
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        int index = day < boundaries[idx] ? idx : month;
        return signs[index % 12];
    }

    private static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // A post without text is valid only with at least one image. Non-empty text is checked by
        // trimmed length, at most 140 characters, whatever the image count.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 140;
    }

    private boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Same rule as the moment check, with a 500-character limit.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 500;
    }

    private boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive, from 2 to 15 seconds.
        return durationMillis >= 2000 && durationMillis <= 15 * 1000L;
    }

    public int getVipPackagePrice(int originalPrice, int discountPercent) {
        int percent = Math.max(0, Math.min(100, discountPercent));
        // 80 percent of 250 gives 20000 / 100 = 200, and integer division truncates any remainder.
        return originalPrice * percent / 100;
    }

    private static int calculateProfileCompletion(String nickname, String signature,
                                                  String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // Photo points stop at six, so the total reaches 100 only with every field filled and six
        // photos.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) return 100;
        long percent = (currentExp - levelStartExp) * 100 / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static String formatMessageTime(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        // A future message time gives a negative difference and shows "just now". Later steps
        // report truncated minutes, then hours.
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / 60 / 1000) + " min ago";
        if (diff < 24 * 3600 * 1000L) return (diff / 60 / 60 / 1000) + " h ago";
        // Anything a day or older shows month/day and 24-hour time without the year.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }
}
