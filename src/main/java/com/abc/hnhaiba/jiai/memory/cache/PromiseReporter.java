/*
 * Builds display text for profiles, messages, VIP status and links, plus a few count and score
 * calculations. Every method is independent, reading only its arguments, the system clock or the
 * default locale and time zone. No method uses shared fields, so callers can use them in any
 * order. Bad or missing input falls back to "", "0", 0 or false rather than throwing.
 */
package com.abc.hnhaiba.jiai.memory.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseReporter {
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Keeps only ASCII letters, digits and underscores after "#", so "#go_1 #x!" gives
        // ["go_1", "x"], and the pattern is compiled on every call.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A limit of zero or less disables truncation. A longer name keeps maxLength characters
        // and then gets "...".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int maxItem = 5;
        int used = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped without using one of the five slots. Entries are
            // trimmed and joined with ", ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (used > 0) builder.append(", ");
            builder.append(tag.trim());
            used++;
            if (used >= maxItem) break;
        }
        return builder.toString();
    }

    public String getOnlineStatusText(long lastActiveTime) {
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // Under 3 minutes counts as online. After that the text moves to minutes, floored hours,
        // and "Offline" from 1440 minutes.
        if (diffMin < 3) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels from 3 up add the number, so level 3 gives "SVIP3", while level 0 or below shows
        // nothing.
        return "SVIP" + vipLevel;
    }

    protected String buildShareLink(String baseUrl, String shareCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return baseUrl;
        }
        // The share code is appended as a query parameter, using "&" when the URL already has a
        // "?". A missing code returns the base URL unchanged.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + shareCode;
    }

    private static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative diff and also shows "just now".
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 60 * 60_000L) {
            return (diff / 60_000L) + " min ago";
        }
        if (diff < 24 * 60 * 60_000L) {
            return (diff / (60 * 60_000L)) + " h ago";
        }
        // Past one day, the date and time are shown without the year, in the default time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up to whole days, so 1 ms left counts as 1 day and 86,400,001 ms counts as 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacNames = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // 每月分界日之前属于上一个星座
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Each boundaryDays entry is the first day of month's second sign. Before it the index
        // stays month - 1, and on or after it the index moves to month. For example, 19 January
        // stays at 0 (Capricorn), 20 January moves to 1 (Aquarius), and 22 December gives 12 % 12
        // = 0, wrapping to Capricorn. The day itself is not range-checked.
        int index = month - 1;
        return zodiacNames[(day < boundaryDays[index] ? index : month) % 12];
    }

    public String formatVoiceDuration(int totalSeconds) {
        int safeSeconds = Math.max(totalSeconds, 0);
        // 3725 seconds splits into 1 hour, 2 minutes and 5 seconds and prints "1:02:05". Without
        // hours, 125 gives "02:05", and negative input counts as 0.
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String appendImageResizeParam(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + targetWidth;
    }

    public String getAveragePerMonth(int totalMessageCount, int activeMonthCount) {
        if (activeMonthCount <= 0) return "0";
        // The float division keeps the fraction, so 10 messages over 4 months gives "2.5". A month
        // count of zero or less returns "0" without dividing.
        return String.format(Locale.US, "%.1f", totalMessageCount / (float) activeMonthCount);
    }

    private static String formatCommentCount(int count) {
        // Zero and negative counts print "0". 1234 gives "1.2k" and 12345 gives "1.2w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String calculateMonthlyAverage(int totalMessageCount, int activeMonthCount) {
        if (activeMonthCount <= 0) return "0";
        return String.format(Locale.US, "%.1f", totalMessageCount / (float) activeMonthCount);
    }

    /**
     * The nickname adds 30, each other filled field 20, and photos add 5 each up to six. The
     * nickname is not trimmed, so whitespace still scores. The full total is 100.
     */
    private static int calculateProfileCompletion(String nickname, String avatar, String selfIntroduce, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (selfIntroduce != null && !selfIntroduce.trim().isEmpty()) score += 20;
        // Photos are clamped only from above, so a negative photoCount lowers the score: -2 photos
        // take away 10.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private int parseGiftCount(String rawCount) {
        if (rawCount == null || rawCount.trim().isEmpty()) {
            return 0;
        }
        try {
            // The trim lets " 12 " parse to 12. Signed text such as "-3" passes through, and
            // non-numeric text or an int overflow returns 0.
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String formatWealthValue(long coins) {
        // Negative coins print "0" through Math.max, and 1,500,000 gives "1.5m".
        if (coins < 1000) return String.valueOf(Math.max(coins, 0));
        if (coins < 1000_000) return String.format(Locale.US, "%.1fk", coins / 1000.0);
        return String.format(Locale.US, "%.1fm", coins / 1000000.0);
    }

    public static boolean isGreetCooldownFinished(long lastSendTime, int sendCount) {
        // Five or more sends blocks greetings regardless of elapsed time.
        if (sendCount >= 5) return false;
        long now = System.currentTimeMillis();
        return now - lastSendTime >= 10_000L; // 10秒
    }

    public static boolean hasMoreData(int currentCount, int totalCount) {
        // A total of zero or less always means no more data.
        if (totalCount <= 0) return false;
        return currentCount < totalCount;
    }

    public String trimMessagePreview(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        String content = rawContent.replace("\n", " ").trim();
        // Newlines are replaced before trimming, and text over 22 characters becomes the first 22
        // plus "...".
        return content.length() > 22 ? content.substring(0, 22) + "..." : content;
    }
}
