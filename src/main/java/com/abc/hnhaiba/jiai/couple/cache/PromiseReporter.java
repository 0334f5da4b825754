/*
 * Checks greeting limits and post content, and builds moment time labels, thumbnail urls,
 * conversation keys, counters, body info, zodiac signs and image grid spans. The class has no
 * fields, so calls share nothing and can come in any order. The clock- and calendar-based methods
 * depend on the current time and the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseReporter {

    /**
     * The daily cap of ten sends is checked first. Below it, at least one minute must have passed
     * since the previous greeting.
     */
    public boolean canSendGreeting(long lastGreetingTime, int todaySentCount) {
        if (todaySentCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetingTime >= 60 * 1000;
    }

    /**
     * Timestamps in the current year are compared by day of year. Today shows the time, the day
     * before shows "yesterday", and any other day, including future ones, shows month and day. A
     * different year always shows the full date, so December 31 seen on January 1 is not
     * "yesterday".
     */
    private String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Adds an imageView2 width directive after ? or &, whichever fits. A null or empty url, or a
     * width of zero or less, returns the url as is.
     */
    private static String buildThumbnailUrl(String originalUrl, int targetWidth) {
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "imageView2/2/w/" + targetWidth;
    }

    protected String getAveragePerMonth(int totalGiftCount, int activeMonths) {
        if (activeMonths <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so 10 gifts over 3 months gives "3.3". Zero or
        // negative months give "0".
        return String.format(Locale.US, "%.1f", (float) totalGiftCount / activeMonths);
    }

    private static String getPrivateChatId(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) {
            return "";
        }
        // Ids are ordered lexically, so both users get the same underscore-joined key.
        return userIdA.compareTo(userIdB) < 0
                ? userIdA + "_" + userIdB
                : userIdB + "_" + userIdA;
    }

    public static String getOnlineStatusText(long lastHeartbeatTime) {
        // Integer division truncates to whole minutes, so 9 minutes 59 seconds still reads online.
        long diffMinute = (System.currentTimeMillis() - lastHeartbeatTime) / (60 * 1000);
        if (diffMinute < 10) {
            return "Online";
        }
        if (diffMinute < 60) {
            return "Active " + diffMinute + " min ago";
        }
        if (diffMinute < 24 * 60) {
            return "Active " + (diffMinute / 60) + " h ago";
        }
        return "Offline";
    }

    public String getPraiseText(int praiseCount) {
        // Zero and negatives show "0". 1234 gives "1.2k" and 15000 gives "1.5w".
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private String[] parseHashTags(String contentText) {
        if (contentText == null || contentText.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // The pattern is compiled on every call. Only the captured text after each # is kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(contentText);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Same ordering idea as the chat id, joined with a hyphen: ("b", "a") and ("a", "b") both give
     * "a-b".
     */
    public static String buildConversationKey(String myId, String otherId) {
        if (myId == null || otherId == null) return "";
        return myId.compareTo(otherId) < 0
                ? myId + "-" + otherId
                : otherId + "-" + myId;
    }

    /**
     * Unliking clamps at zero. Liking adds one.
     */
    public static int computeLikeCountAfterToggle(int originalCount, boolean isLikedNow) {
        if (isLikedNow) {
            return originalCount + 1;
        }
        return Math.max(0, originalCount - 1);
    }

    /**
     * Text-free posts need at least one image. Posts with text allow up to 140 characters after
     * trimming.
     */
    protected boolean checkPostContent(String content, int selectedImageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return selectedImageCount > 0;
        }
        return trimmed.length() <= 140;
    }

    private static String getMessageTypeLabel(int messageType) {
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

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Day of each month on which the next sign begins
        int[] boundaries = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
        // A day before the month's boundary keeps the sign at index month - 1; otherwise it is the
        // next one. March 20 stays Pisces and March 21 gives Aries, and the modulo wraps December
        // 22 onward to Capricorn.
        int index = day < boundaries[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    protected boolean isVipExpired(long expireAt) {
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    /**
     * A part that is zero or negative is left out, and the separator appears only when both parts
     * are present. So 170 and 60 give "170cm, 60kg", and 0 and 60 give "60kg".
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public static String formatLikeCount(int likeCount) {
        // Zero and negatives give an empty string, unlike getPraiseText, which shows "0".
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trim = nickname.trim();
        // After trimming, the nickname must be 2 to 12 ASCII letters, digits or underscores.
        return trim.length() >= 2 && trim.length() <= 12 && trim.matches("[A-Za-z0-9_]+");
    }

    public static boolean checkRecordDuration(long durationMs) {
        // Accepts 1000 to 60000 milliseconds inclusive.
        return durationMs >= 1 * 1000 && durationMs <= 60 * 1000;
    }

    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // One image or fewer gives a span of 1, exactly two or four give 2, and every other count
        // gives 3.
        return (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }

}
