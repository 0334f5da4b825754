/*
 * Stateless display helpers that turn counts, distances, message types, phone numbers, dates, body
 * measurements and money amounts into short UI strings, and compute a profile completion score and
 * paging checks. The class has no fields, so each method stands alone and call order does not
 * matter. formatLastActiveTime reads the current clock, so its result changes with the time of the
 * call. Numbers are formatted with Locale.US, while date patterns follow the default locale.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 交友应用 UI 辅助与格式化工具
 */
public class AnniversaryController {

    /**
     * Below 1000 the number is shown as is, from 1000 to 9999 in thousands with "k", and from
     * 10000 up in ten-thousands with "w": 1234 gives "1.2k" and 25000 gives "2.5w". Zero or
     * negative gives an empty string.
     */
    public static String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Under 1 km the value is cut to whole meters (999.9 gives "999m"); otherwise it is shown
        // in km with one decimal (2500 gives "2.5km"). Negative input gives an empty string.
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    protected String getMessageTypeLabel(int messageType) {
        // Types 1 to 5 map to bracketed labels; any other value, including 0, gives an empty
        // string.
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
     * Gives the same labels for types 1 to 5 as getMessageTypeLabel, and an empty string for
     * anything else.
     */
    private static String resolveMessageDigest(int messageType) {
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

    protected String formatDisplayPhone(String phone) {
        // Null and strings under 7 characters come back unchanged; longer ones keep the first 3
        // and last 4 characters around four asterisks.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String resolveSexLabel(String sex) {
        // Matching ignores case; null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Scores are nickname 30, avatar 20, self-intro 20 and 5 per photo for up to 6 photos, capped
     * at 100. A nickname, an avatar and 2 photos give 60. The nickname is not trimmed, so
     * whitespace still counts.
     */
    public int calculateProfileCompletion(String nickname, String avatar, String selfIntro, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (selfIntro != null && !selfIntro.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Uses the same k/w scale as formatCommentCount: 9999 gives "10.0k" and 10000 gives "1.0w".
     */
    public static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static boolean shouldShowTimeDivider(long previous, long current) {
        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown.
        if (previous <= 0) return true;
        // 超过 5 分钟显示一次时间分隔
        return Math.abs(current - previous) > 5 * 60 * 1000L;
    }

    private int resolveClosenessLevel(int score) {
        // The level is the number of thresholds reached, from 0 to 5; a score of 100 reaches 10
        // and 77, giving level 2.
        int thresholds[] = {10, 77, 247, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
        }
        return level;
    }

    public String ellipsizeNickname(String nick, int maxLen) {
        if (nick == null) return "";
        // A non-positive maxLen turns off truncation; otherwise the first maxLen characters plus
        // "..." are kept, so ("abcdef", 3) gives "abc...".
        if (maxLen <= 0 || nick.length() <= maxLen) return nick;
        return nick.substring(0, maxLen) + "...";
    }

    public String resolveZodiacSign(int month, int day) {
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        if (month < 1 || month > 12) return "";
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // January 19 is below boundary 20 and stays Capricorn, while January 20 moves to index 1,
        // Aquarius.
        int signIndex = (day < boundary[idx]) ? month - 1 : month % 12;
        return signs[signIndex];
    }

    public static String getMemberExpireText(long endTime) {
        if (endTime <= 0) return "";
        // A new formatter is built on each call. A non-positive end time gives an empty string
        // rather than a date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(endTime));
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Only positive values are shown, and the separator appears only when both are present:
        // (170, 0) gives "170cm" and (170, 60) gives "170cm / 60kg".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public String formatCentToYuan(long cent) {
        // Formats to two decimals and drops only an exact ".00": 1500 gives "15", 1505 gives
        // "15.05" and 1550 gives "15.50".
        String result = String.format(Locale.US, "%.2f", cent / 100.0);
        if (result.endsWith(".00")) return result.substring(0, result.length() - 3);
        return result;
    }

    public static String formatVipExpireDate(long endTime) {
        if (endTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(endTime));
    }

    protected String buildNotificationContent(String msg) {
        if (msg == null) return "";
        String clean = msg.replace("\n", " ").trim();
        // Newlines become spaces, then text longer than 17 characters is cut to 17 plus "...".
        return clean.length() > 17 ? clean.substring(0, 17) + "..." : clean;
    }

    private String formatLastActiveTime(long timestamp) {
        // Whole minutes come from integer division. Under 5 minutes shows "Online", under an hour
        // shows minutes, under a day shows whole hours (150 minutes gives "2 h"), and anything
        // older shows "Offline". A future timestamp gives negative minutes and "Online".
        long diff = System.currentTimeMillis() - timestamp;
        long min = diff / (60 * 1000);
        if (min < 5) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        if (min < 24 * 60) return "Active " + (min / 60) + " h ago";
        return "Offline";
    }

    protected int calculateGridColumns(int imageCount) {
        // Zero or one image uses 1 column, two or four use 2 (four form a 2x2 grid), and every
        // other count uses 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public boolean canLoadMore(int current, int total) {
        // A non-positive total always means there is nothing more to load; otherwise loading
        // continues while current is below total.
        if (total <= 0) return false;
        return current < total;
    }

}
