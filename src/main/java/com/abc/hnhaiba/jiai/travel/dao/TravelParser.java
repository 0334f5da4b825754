/*
 * Turns raw values such as message text, counts, timestamps, distances, experience points and coin
 * amounts into display strings or small numbers. The class has no fields, so its methods share no
 * state and can be called in any order. Each method reads only its arguments, and
 * formatMessageTime also reads the system clock. Text shorteners turn newlines into spaces and
 * trim before cutting, and every numeric String.format call passes Locale.US so decimals always
 * use a dot.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelParser {
    /**
     * Text over 25 characters keeps its first 25 plus "...". Null gives an empty string.
     */
    protected String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        return text.length() > 25 ? text.substring(0, 25) + "..." : text;
    }

    /**
     * Each bucket truncates to whole units, so a message 90 minutes old reads "1 h ago". A gap of
     * a day or more falls back to a month-day clock string in the default locale and time zone. A
     * future timestamp makes the difference negative, so it reads "just now".
     */
    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Negative inputs count as 0. Offset 20 with size 10 gives 30, and offset -5 with size 10
     * gives 10.
     */
    public int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private String trimMessagePreview(String text) {
        if (text == null) return "";
        String normalized = text.replace("\n", " ").trim();
        return normalized.length() > 29 ? normalized.substring(0, 29) + "..." : normalized;
    }

    private static String buildNotificationContent(String rawText) {
        if (rawText == null) return "";
        String text = rawText.replace("\n", " ").trim();
        return text.length() > 21 ? text.substring(0, 21) + "..." : text;
    }

    /**
     * The nickname adds 30 if it is non-empty, even if it is only whitespace. Signature and avatar
     * add 20 each only if they are non-blank after trimming. Each live tag adds 5, up to six tags,
     * so the top score is 30+20+20+30 = 100. A negative tag count subtracts from the score.
     */
    protected int calculateProfileCompletion(String nickName, String signature, String avatar, int liveTagCount) {
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(liveTagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 25 hours over 3 months is 8.333, printed as "8.3". A non-positive month count returns "0"
     * before any division happens.
     */
    protected String calculateMonthlyAverage(int totalHours, int activeMonthCount) {
        if (activeMonthCount <= 0) return "0";
        return String.format(Locale.US, "%.1f", totalHours / (float) activeMonthCount);
    }

    public int getInfoCompleteness(String nickname, String desc, String avatar, int liveTagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (desc != null && !desc.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(liveTagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 1500 gives "1.5k" and 12345 gives "1.2w". Zero and negatives give an empty string.
     */
    public static String formatFansCount(int fanCount) {
        if (fanCount <= 0) return "";
        if (fanCount < 1000) return String.valueOf(fanCount);
        if (fanCount < 10000) return String.format(Locale.US, "%.1fk", fanCount / 1000f);
        return String.format(Locale.US, "%.1fw", fanCount / 10000f);
    }

    /**
     * The int cast truncates, so 850.7 prints "850m". From 1000 on the value switches to
     * kilometers, so 1234 prints "1.2km".
     */
    protected String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * Math.abs lets the three-minute gap count in either direction.
     */
    protected boolean needShowMessageTime(long lastMsgTime, long currentMsgTime) {
        if (lastMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - lastMsgTime) > 3 * 60 * 1000;
    }

    /**
     * With bounds 100 and 200, an experience of 150 gives 50 * 100 / 100 = 50. The result is
     * clamped to 0–100. An empty or inverted band returns 100 instead of dividing by zero.
     */
    private static int getLevelProgress(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) return 100;
        long progress = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * "#beach_day and #sea!" yields ["beach_day", "sea"]. The '#' is dropped, order and duplicates
     * are kept, and a tag ends at the first character that is not an ASCII letter, digit or
     * underscore.
     */
    private static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * (seconds + 59) / 60 bills every started minute, so 61 seconds counts as 2 minutes. The long
     * cast keeps minutes times price from overflowing int.
     */
    protected long calculateCallCost(int callTimeSeconds, int coinPerMin) {
        if (callTimeSeconds <= 0 || coinPerMin <= 0) return 0;
        int minutes = (callTimeSeconds + 59) / 60;
        return (long) minutes * coinPerMin;
    }

    /**
     * 3725 seconds gives "1:02:05". Under an hour the hour field is left out, so 125 seconds gives
     * "02:05". Negative input is clamped to 0.
     */
    private String formatVoiceDuration(int second) {
        int safeSecond = Math.max(second, 0);
        int hours = safeSecond / 3600;
        int minutes = (safeSecond % 3600) / 60;
        int seconds = safeSecond % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static String resolveMessageDigest(int msgType) {
        switch (msgType) {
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
     * A day at or past days[month-1] takes names[month % 12], and earlier days take
     * names[month-1]. So January 25 gives Aquarius, and December 25 wraps to index 0, Capricorn.
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries",
            "Taurus", "Gemini", "Cancer", "Leo",
            "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        return names[day < days[month - 1] ? month - 1 : month % 12];
    }

    private static String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "0";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * 1500 gives "15" because the trailing ".00" is removed, while 1550 keeps "15.50".
     */
    protected String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        return result.endsWith(".00") ? result.substring(0, result.length() - 3) : result;
    }

}
