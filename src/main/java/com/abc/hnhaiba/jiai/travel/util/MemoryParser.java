/*
 * Stateless helpers that parse and format user-facing values: hashtags pulled from text, mobile
 * number checks and masking, call and balance costs, profile completeness, experience progress,
 * and short time, count and price strings. Nothing is stored between calls. Methods that read
 * System.currentTimeMillis or the default locale and time zone give clock- and device-dependent
 * output. Most bad input maps to a fallback such as "", 0, an empty array or the input itself
 * rather than an exception.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryParser {
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] name = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // In June, day 21 stays on index 5 (Gemini), while day 22 reaches the boundary and gives
        // Cancer.
        int index = day < boundaryDay[month - 1] ? month - 1 : month;
        return name[index % 12];
    }

    private String formatConversationTime(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60 * 1000) return "just now";
        if (delta < 60 * 60 * 1000) return (delta / (60 * 1000)) + " min ago";
        if (delta < 24 * 60 * 60 * 1000) return (delta / (60 * 60 * 1000)) + " h ago";
        // Past one day, the label shows month, day and 24-hour time without the year, in the
        // default time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private boolean checkMobileNumber(String mobile) {
        // Requires exactly 11 digits: a 1, then a digit from 3 to 9, then nine more. matches()
        // needs the whole string to fit, so any prefix or spaces fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private static int getInfoCompleteness(String nickname, String signature, String location, int photoCount) {
        int ratio = 0;
        // The nickname only needs to be non-empty, while the signature and location must contain a
        // non-whitespace character.
        if (nickname != null && !nickname.isEmpty()) ratio += 30;
        if (signature != null && !signature.trim().isEmpty()) ratio += 20;
        if (location != null && !location.trim().isEmpty()) ratio += 20;
        // The nickname adds 30, each other filled text field 20 and each photo 5, up to six; the
        // most reachable is 70 + 30 = 100. A negative photoCount lowers the score.
        ratio += Math.min(photoCount, 6) * 5;
        return Math.min(ratio, 100);
    }

    private static String buildShareLink(String wxPath, String code) {
        if (wxPath == null || wxPath.isEmpty()) return "";
        if (code == null || code.isEmpty()) return wxPath;
        String split = wxPath.contains("?") ? "&" : "?";
        return wxPath + split + "code=" + code;
    }

    public static long calculateCallCost(int callSeconds, int coinPerMinute) {
        if (callSeconds <= 0 || coinPerMinute <= 0) return 0;
        // Seconds round up to whole minutes, so 61 s bills as 2 minutes and 60 s as 1. The product
        // is widened to long.
        int minute = (callSeconds + 59) / 60;
        return (long) minute * coinPerMinute;
    }

    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // Prints day precision as dot-separated year, month and day in the default time zone. A
        // non-positive time gives "".
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected String formatDisplayPhone(String mobile) {
        // Null or fewer than 7 characters is returned unchanged. Otherwise the first three and
        // last four characters frame four stars, so an 11-digit number hides its middle four,
        // while a 7-character input keeps every character with stars inserted.
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The pattern is compiled on each call. Only ASCII letters, digits and underscore are
        // captured, the # is dropped, and duplicates are kept in order: "#a b #a" gives [a, a].
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String getPrivateChatId(String uidA, String uidB) {
        if (uidA == null || uidB == null) return "";
        // Orders the ids with String.compareTo so that either argument order gives the same key:
        // ("b","a") and ("a","b") both give "a-b".
        if (uidA.compareTo(uidB) < 0) return uidA + "-" + uidB;
        return uidB + "-" + uidA;
    }

    public String buildThumbnailUrl(String rawUrl, int width) {
        if (rawUrl == null || rawUrl.isEmpty() || width <= 0) return rawUrl;
        String split = rawUrl.contains("?") ? "&" : "?";
        // A null or empty URL, or a non-positive width, returns the input unchanged. Otherwise the
        // image parameter joins with & or ?, depending on whether a query already exists.
        return rawUrl + split + "imageView2/2/w/" + width;
    }

    protected String formatCommentCount(int commentCount) {
        if (commentCount <= 0) return "";
        if (commentCount < 1000) return String.valueOf(commentCount);
        // 1500 gives "1.5k", and 23000 gives "2.3w". Zero and negative counts give "".
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000.0f);
        return String.format(Locale.US, "%.1fw", commentCount / 10000.0f);
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] name = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < boundaryDay[month - 1] ? month - 1 : month;
        return name[index % 12];
    }

    protected int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            // Parses the trimmed text as an int. Non-numeric text, decimals and values beyond int
            // range give 0, but "-3" comes back as -3.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    private int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) return 100;
        // Integer percent through the current level, truncated and clamped: with start 100, end
        // 300 and current 250, the result is 150*100/200 = 75. Exp below the start clamps to 0,
        // and an empty or reversed level range counts as full.
        long value = (currentExp - levelStartExp) * 100 / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, value));
    }

    protected String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        // 990 cents gives "9.90", while 1000 gives "10".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    private String buildNotificationContent(String message) {
        if (message == null) return "";
        String content = message.replace("\n", " ").trim();
        // Newlines become spaces before trimming, and only texts longer than 25 characters are cut
        // and given "...".
        return content.length() > 25 ? content.substring(0, 25) + "..." : content;
    }

    public static String buildBadgeLabel(int unread) {
        if (unread <= 0) return "";
        // 0 or less hides the badge, and anything above 999 shows as "999+".
        if (unread > 999) return "999+";
        return String.valueOf(unread);
    }

    protected boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 30 * 1000L;
    }

    protected boolean isBalanceEnough(long balanceCent, int priceCent, int count) {
        // The price is widened to long before multiplying. A zero count makes any non-negative
        // balance enough.
        return balanceCent >= (long) priceCent * count;
    }
}
