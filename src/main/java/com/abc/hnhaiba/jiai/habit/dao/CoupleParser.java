package com.abc.hnhaiba.jiai.habit.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formatting and validation helpers.
 */
public class CoupleParser {

    /**
     * Formats distance text into an easy-to-read string.
     */
    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Meters are truncated, not rounded: 999.9 shows "999m"; 1500 shows "1.5km".
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * Builds notification content text, shortened to one line.
     */
    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        // Only "\n" is replaced before trimming. Text over 15 characters is cut to 15 plus "...",
        // 18 in total.
        String normalized = content.replace("\n", " ").trim();
        return normalized.length() > 15
                ? normalized.substring(0, 15) + "..."
                : normalized;
    }

    /**
     * Formats like count into an easy-to-read string.
     */
    private String formatLikeCount(int praiseCount) {
        // Zero yields an empty string here, whereas formatFansCount and getPraiseText yield "0".
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * Builds user tag text from up to five non-empty tags.
     */
    protected String buildUserTagText(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (String tag : tagArray) {
            // Null or blank tags are skipped without using one of the five slots.
            if (tag == null || tag.trim().isEmpty()) continue;
            // index counts appended tags only, so the separator never leads the result.
            if (index > 0) sb.append(", ");
            sb.append(tag.trim());
            index++;
            // Stops after the fifth kept tag; any later entries are ignored.
            if (index >= 5) break;
        }
        return sb.toString();
    }

    /**
     * Checks whether the nickname is legal.
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Trimmed first; only 1 to 16 ASCII letters, digits or underscores pass.
        return trimmed.length() >= 1
                && trimmed.length() <= 16
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Resolves the sex label.
     */
    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Checks whether the VIP has expired.
     */
    private boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Appends image resize param and returns the merged result.
     */
    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Same query joining as the other resize helpers, but with this parameter form.
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Formats fans count into an easy-to-read string.
     */
    private String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * Resolves the zodiac sign for a month and day.
     */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] zodiacArray = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] splitDayArray = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Reaching the split day selects the next sign. Index 12 from late December wraps to
        // Capricorn through the modulo.
        if (day >= splitDayArray[index]) {
            index = month;
        }
        return zodiacArray[index % 12];
    }

    /**
     * Builds the chat time label.
     */
    public String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        // Older than a day shows month, day and time with no year, in the default time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Formats display phone for UI rendering.
     */
    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Gets profile completeness as a percentage.
     */
    private int getInfoCompleteness(String currentAvatar, String nickname, String selfDesc, int photoUrlCount) {
        int score = 0;
        // Weights are avatar 30, nickname 20, description 20, and 5 per photo up to 6. The maximum
        // is exactly 100; avatar, nickname and 2 photos give 60.
        if (currentAvatar != null && !currentAvatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (selfDesc != null && !selfDesc.trim().isEmpty()) score += 20;
        // Photos above six add nothing.
        score += Math.min(photoUrlCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Formats praise text into an easy-to-read string.
     */
    public static String getPraiseText(int count) {
        // Zero and negatives show "0" rather than an empty string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Appends invite code and returns the merged result.
     */
    public static String appendInviteCode(String link, String inviteCode) {
        // A missing link yields "" rather than null; a missing code returns the link untouched.
        if (link == null || link.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return link;
        // Uses "&" when the link already has a query: "x?a=1" with "Q" gives "x?a=1&from=Q".
        return link + (link.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    /**
     * Checks the mobile number format locally.
     */
    protected boolean checkMobileNumber(String phone) {
        // matches() requires the whole string: 11 digits, a leading 1, second digit 3 to 9, no
        // spaces or country prefix.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Calculates call cost, billing each started minute.
     */
    private static long calculateCallCost(int callDurationSeconds, int coinPerMinute) {
        if (callDurationSeconds <= 0 || coinPerMinute <= 0) return 0L;
        // Partial minutes bill as full ones: 121 seconds bills 3 minutes.
        return (long) ((callDurationSeconds + 59) / 60) * coinPerMinute;
    }

    /**
     * Gets the VIP package price after a percentage discount.
     */
    private static int getVipPackagePrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // Truncating integer division: 199 at 50 gives 99.
        return originalPrice * safeDiscount / 100;
    }

    /**
     * Check record duration locally.
     */
    private boolean checkRecordDuration(long durationMs) {
        // Accepts 1 to 15 seconds inclusive, in milliseconds.
        return durationMs >= 1 * 1000L && durationMs <= 15 * 1000L;
    }

    /**
     * Checks whether the voice duration is valid.
     */
    protected boolean isVoiceDurationValid(long durationMs) {
        // Accepts 2 to 60 seconds inclusive; CoupleReporter's version allows 1 to 30.
        return durationMs >= 2 * 1000L && durationMs <= 60 * 1000L;
    }
}
