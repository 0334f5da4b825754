/*
 * Formats counts, times, body measurements, zodiac signs, chat keys, message previews, links, and
 * VIP and greeting limits for display. The class holds no fields and no method calls another, so
 * each can be used alone and in any order. Methods that compare against the present read the
 * system clock or Calendar.getInstance on every call. Their output therefore depends on the device
 * clock and the default time zone, and the date patterns also use the default locale.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintParser {

    /**
     * Below 1000 the count prints as is. Below 10000 it is divided by 1000 and shown with one
     * decimal and a k suffix: 1500 gives "1.5k", and 9999 rounds to "10.0k". From 10000 it is
     * divided by 10000 and shown with a w suffix. Zero and negatives give "0".
     */
    protected String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timestamp);

        // A timestamp in any other calendar year gives the full date, so a post from late on Dec
        // 31 that is seen on Jan 1 shows its year rather than "yesterday".
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
        }

        // The years are equal here, so a later day in the same year gives a negative difference
        // and falls through to MM-dd.
        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
        }
        if (dayOfYearDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime());
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator goes in only when a height was written: (175, 60) gives "175cm / 60kg"
            // and (0, 60) gives "60kg".
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Uses & when the url already has a query string, and ? otherwise.
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "x-oss-process=image/resize,w_" + width;
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Day of each month on which the next sign begins
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the cutoff the sign is the one at the month's own index, and from the cutoff on
        // it is the next one. January 19 gives Capricorn and January 20 gives Aquarius. December
        // 22 gives index 12, which the modulo wraps to Capricorn.
        int signIndex = day < cutoffDays[month - 1] ? month - 1 : month;
        return signs[signIndex % 12];
    }

    private static String getOnlineStatusText(long lastActiveAt) {
        long diff = System.currentTimeMillis() - lastActiveAt;
        long minutes = diff / (60 * 1000L);
        // A lastActiveAt in the future makes minutes negative, so it also reads Online. Hours are
        // truncated: 90 minutes gives "Active 1 h ago".
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    protected String getPraiseText(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    protected String buildConversationKey(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) {
            return "";
        }
        // Ordering by compareTo gives one key per pair whatever the argument order: ("b", "a") and
        // ("a", "b") both give "a-b".
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "-" + userIdB;
        }
        return userIdB + "-" + userIdA;
    }

    public String getPrivateChatId(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) {
            return "";
        }
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "-" + userIdB;
        }
        return userIdB + "-" + userIdA;
    }

    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming. Text over 17 characters is cut to 17 plus "...",
        // 20 characters in all.
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 17 ? trimmed.substring(0, 17) + "..." : trimmed;
    }

    private String formatVipExpireDate(long vipEndTime) {
        if (vipEndTime <= 0L) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(vipEndTime));
    }

    private static boolean canSendGreeting(long lastGreetingTime, int freeGreetingCount) {
        // Refused once 20 free greetings are used. Below that, at least 10 seconds must have
        // passed since the last greeting, which a lastGreetingTime of 0 satisfies.
        if (freeGreetingCount >= 20) {
            return false;
        }
        long diff = System.currentTimeMillis() - lastGreetingTime;
        return diff >= 10 * 1000L;
    }

    public static int calculateVipLeftDays(long vipEndTime) {
        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0L) {
            return 0;
        }
        // Ceiling division into whole days: 1 ms left gives 1, exactly 24 hours gives 1, and 24
        // hours plus 1 ms gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1L) / (24 * 60 * 60 * 1000L));
    }

    public String appendInviteCode(String shareLink, String inviteCode) {
        if (shareLink == null || shareLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareLink;
        }
        // The code is joined with & if the link already has a query, and with ? otherwise.
        String separator = shareLink.contains("?") ? "&" : "?";
        return shareLink + separator + "code=" + inviteCode;
    }

    public static boolean isGreetCooldownFinished(long lastGreetingTime, int todayGreetingCount) {
        if (todayGreetingCount >= 20) {
            return false;
        }
        long diff = System.currentTimeMillis() - lastGreetingTime;
        // Same checks as canSendGreeting, but the required gap is 30 seconds.
        return diff >= 30 * 1000L;
    }

    private static int getInfoCompleteness(String nickname, String circleId, String interest, int photoCount) {
        // The weights are nickname 30, non-blank circle id 20, non-blank interest 20 and 5 per
        // photo up to 6, so a full profile reaches exactly 100. The nickname is not trimmed, so
        // spaces alone still score.
        int score = nickname != null && !nickname.isEmpty() ? 30 : 0;
        if (circleId != null && !circleId.trim().isEmpty()) {
            score += 20;
        }
        if (interest != null && !interest.trim().isEmpty()) {
            score += 20;
        }
        // Only the top is capped, so a negative photoCount subtracts from the score.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected String getMessageTypeLabel(int messageType) {
        // Codes 1 to 5 map to bracketed placeholders, and every other code gives an empty string.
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

    private String formatLikeCount(int likeCount) {
        // Same scaling as formatFansCount, except that zero and negatives give an empty string.
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    protected int getVipRemainDays(long vipEndTime) {
        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0L) {
            return 0;
        }
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1L) / (24 * 60 * 60 * 1000L));
    }

    private boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive: 1000 ms and 30000 ms pass, while 999 ms fails.
        return durationMs >= 1000L && durationMs <= 30 * 1000L;
    }
}
